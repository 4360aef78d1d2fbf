/*
 * Withdrawal request screen: it collects the account, real name, amount and, for bank withdrawals,
 * the bank name, and posts them with ApiMyWalterServer.addWithdraw. The available balance arrives
 * in the intent as "price" and appears only in the amount hint. A text watcher keeps the amount in
 * money form while the user types. validateInput checks the fields in order before submitWithdraw
 * runs; a success message closes the screen, while an error only shows a toast.
 */
package com.pelranex.dongbao.app.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.b.b_2;
import com.flyco.dialog.d.a_2;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.net.ApiMyWalterServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class SqtxActivity extends MyBaseActivity implements View.OnClickListener {

    private LinearLayout txTypeLayout;
    private LinearLayout bankNameLayout;
    private TextView txTypeView;
    private EditText accountInput;
    private EditText accountNameInput;
    private EditText moneyInput;
    private EditText bankNameInput;
    private String price;
    /**
     * Type codes sent as the type parameter: 1 for Alipay and 3 for bank card, the only two the
     * selection handler sets.
     */
    private final int typeAlipay = 1;
    private final int typeOther = 2;
    private final int typeBank = 3;
    /**
     * Starts as Alipay, which matches the initial to_alipay text.
     */
    private int withdrawType = typeAlipay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sqtx;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.sqtx);
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        price = getIntent().getStringExtra("price");
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();
        // The header's submit text uses this activity as its listener, and onClick handles it
        // under right_txt.
        setRightTxt("提交", this);
        txTypeLayout = findViewById(R.id.tx_type_layout);
        txTypeLayout.setOnClickListener(this);
        bankNameLayout = findViewById(R.id.bank_name_layout);
        txTypeView = findViewById(R.id.tx_type);
        txTypeView.setText(getString(R.string.to_alipay));
        accountInput = findViewById(R.id.account);
        accountInput.setHint("请输入账号");
        accountInput.setHintTextColor(ContextCompat.getColor(this, R.color.grysss));
        accountNameInput = findViewById(R.id.account_name);
        accountNameInput.setHint("请输入真实姓名");
        accountNameInput.setHintTextColor(ContextCompat.getColor(this, R.color.grysss));
        moneyInput = findViewById(R.id.money);
        moneyInput.setHint("可提现余额：" + price);
        moneyInput.setHintTextColor(ContextCompat.getColor(this, R.color.grysss));
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Allows at most two decimals. For example, "12.345" has three digits after the
                // dot at index 2, so it is cut to "12.34" and the cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        moneyInput.setText(s);
                        moneyInput.setSelection(s.length());
                    }
                }

                // A lone dot becomes "0." with the cursor placed after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyInput.setText(s);
                    moneyInput.setSelection(2);
                }

                // A leading zero followed by anything other than a dot is cut back to "0": "05"
                // becomes "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyInput.setText(s.subSequence(0, 1));
                        moneyInput.setSelection(1);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bankNameInput = findViewById(R.id.bank_name);
        bankNameInput.setHint("例如：中国农业银行");
        bankNameInput.setHintTextColor(ContextCompat.getColor(this, R.color.grysss));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_txt:
                if (validateInput()) {
                    submitWithdraw();
                }
                break;
            case R.id.tx_type_layout:
                final a_2 dialog = new a_2(this, new String[]{getString(R.string.to_alipay), getString(R.string.to_bank)});
                dialog.a(false);
                dialog.a(new b_2() {
                    @Override
                    public void a(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        // Position 0 selects Alipay and hides the bank name row, position 1
                        // selects bank and shows it, and any other position falls back to Alipay.
                        switch (position) {
                            case 0:
                                withdrawType = typeAlipay;
                                bankNameLayout.setVisibility(View.GONE);
                                break;
                            case 1:
                                withdrawType = typeBank;
                                bankNameLayout.setVisibility(View.VISIBLE);
                                break;
                            default:
                                withdrawType = typeAlipay;
                                break;
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 提交提现申请
     */
    private void submitWithdraw() {
        NormalCallbackImp normalCallback = new NormalCallbackImp<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registers the subscription with the activity through addDisposable.
                SqtxActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessWithMsg(String msg) {
                super.onApiLoadSuccessWithMsg(msg);
                ToastUtil.show(msg);
                // The screen closes only on success; on error the input stays so the user can try
                // again.
                SqtxActivity.this.finish();
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                ToastUtil.show(msg);
            }
        };
        HashMap<String, String> hashMap = new HashMap<>();
        // Every value is sent as a string, and money is the text as it stands after the watcher's
        // edits.
        hashMap.put("money", moneyInput.getText() + "");
        hashMap.put("type", withdrawType + "");
        hashMap.put("account_number", accountInput.getText() + "");
        hashMap.put("account_name", accountNameInput.getText() + "");
        // bank_name is sent only with a bank withdrawal.
        if (withdrawType == typeBank) {
            hashMap.put("bank_name", bankNameInput.getText() + "");
        }
        ApiMyWalterServer.getInstance().addWithdraw(hashMap, normalCallback);
    }

    // 验证提现申请内容
    private boolean validateInput() {
        boolean validateResult = false;
        // Checks run in order and stop at the first failure, which shows its toast. For example,
        // an amount of "0." parses to 0.0 and is rejected as not greater than zero.
        if (TextUtils.isEmpty(accountInput.getText())) {
            ToastUtil.show("请输入账号");
            accountInput.setFocusable(true);
        } else if (TextUtils.isEmpty(accountNameInput.getText())) {
            ToastUtil.show("请输入真实姓名");
            accountNameInput.setFocusable(true);
        } else if (TextUtils.isEmpty(moneyInput.getText())) {
            ToastUtil.show("请输入余额");
            moneyInput.setFocusable(true);
        } else if (Double.parseDouble(moneyInput.getText() + "") <= 0) {
            ToastUtil.show("余额必须大于0");
            moneyInput.setFocusable(true);
        } else {
            validateResult = true;
        }
        return validateResult;
    }
}
