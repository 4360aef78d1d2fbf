/*
 * Shows the user's wallet balance and opens the withdrawal, withdrawal-record and trade-password
 * screens. loadData asks ApiMyWalterServer for the balance with an empty parameter map and writes
 * the returned text into balanceView. onResume calls it every time the screen is shown, so the
 * figure is fetched again on each return. The withdraw button passes the balance text currently on
 * screen to SqtxActivity under "price".
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.MyWalterBean;
import com.pelranex.dongbao.net.ApiMyWalterServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class MyWalterActivity extends MyBaseActivity implements View.OnClickListener{



    private TextView balanceView;
    private TextView withdrawView;
    private TextView recordView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywalter;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.wdqb));

        balanceView = (TextView) findViewById(R.id.price);

        withdrawView = (TextView) findViewById(R.id.sqtx);
        withdrawView.setOnClickListener(this);

        recordView = (TextView) findViewById(R.id.txjl);
        recordView.setOnClickListener(this);
    }

    public void OnJymxClick(View v){
        this.startActivity(new Intent(this, ChangeJymiActivity.class));
    }


    @Override
    protected void loadData() {
        super.loadData();

        NormalCallbackImp callbackImp = new NormalCallbackImp(){
            @Override
            public void onApiLoadSuccess(Object bean) {
                handleBalance((MyWalterBean)bean);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            public void handleBalance(MyWalterBean bean){
                super.onApiLoadSuccess(bean);

                // The balance is shown exactly as the bean returns it, with no formatting.
                balanceView.setText(bean.getBalance());
            }
        };

        HashMap<String,String> params = new HashMap<>();

        ApiMyWalterServer.getInstance().getUserBalanceUrl(params, callbackImp);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on the first showing too, so this is also where the balance is first loaded.
        loadData();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.sqtx:
                intent = new Intent(this,SqtxActivity.class);
                // Passes whatever text the view holds, which is the layout's own text if the
                // balance has not arrived yet.
                intent.putExtra("price",balanceView.getText());
                startActivity(intent);
                break;

            // Opens the withdrawal records with no extras.
            case R.id.txjl:
                startActivity(new Intent(this,TxjlActivity.class));
                break;
        }
    }
}
