<html><head><meta charset="utf-8"><title>运动保险</title></head>
<body><div id="statusholder"></div><div id="progresstextholder"></div><div id="ftsiappholder"></div><div id="tlbstoolbar"></div>
<h3>运动保险</h3><p>投保、支付与保单查看</p></body></html>
