// Stand-in for the Baidu location SDK (com.baidu.location), which is not served here.
package com.baidu.location;

/** What a LocationClient is asked for; only openGps changes what this stand-in does. */
public class LocationClientOption {
    /**
     * Only Hight_Accuracy is defined here; Baidu's enum also has Battery_Saving and
     * Device_Sensors.
     */
    public enum LocationMode { Hight_Accuracy }

    LocationMode locationMode;
    String coorType;
    boolean isNeedAddress;
    boolean openGps;
    boolean locationNotify;
    boolean isNeedLocationDescribe;
    boolean isNeedLocationPoiList;
    boolean ignoreKillProcess;
    boolean ignoreCacheException;
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setLocationNotify(boolean notify) {
        locationNotify = notify;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        isNeedLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        isNeedLocationPoiList = need;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        ignoreKillProcess = ignore;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        ignoreCacheException = ignore;
    }

    public void setEnableSimulateGps(boolean enable) {
        enableSimulateGps = enable;
    }

    @Override
    public String toString() {
        return "mode=" + locationMode + " coorType=" + coorType + " address=" + isNeedAddress + " gps=" + openGps
                + " notify=" + locationNotify + " describe=" + isNeedLocationDescribe + " poi=" + isNeedLocationPoiList
                + " ignoreKill=" + ignoreKillProcess + " ignoreCache=" + ignoreCacheException + " simulateGps=" + enableSimulateGps;
    }
}
