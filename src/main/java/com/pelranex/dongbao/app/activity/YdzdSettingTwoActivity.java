/*
 * Lets the user edit and publish one text: a team's notice, or an institution's introduction when
 * the boolean extra is_ydjg is set. initVariable reads the extras, and initView fills the input
 * from the passed TyjgListBean or from the notity extra. Tapping the header's right text runs
 * validateContent and then submitNotice, which posts to one of two endpoints and closes the screen
 * on success.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.TyjgListBean;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.net.ApiManagerServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

//编辑队伍公告或机构简介
public class YdzdSettingTwoActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * This one input serves both modes; its text is trimmed into content before each submit.
     */
    private EditText notifyInput;
    //团队id
    private String teamId;
    //内容
    private String content;
    //键盘管理器
    private InputMethodManager inputMethodManager;
    //运动机构内容
    private TyjgListBean institutionBean;
    // 是否为运动机构
    private Boolean isInstitution = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ydzd_setting_two;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        teamId = getIntent().getStringExtra("id");
        // This is read only in institution mode, but initView and submitNotice both call methods
        // on it then, so is_ydjg must come with a serialized inf bean.
        institutionBean = (TyjgListBean) getIntent().getSerializableExtra("inf");
        isInstitution = getIntent().getBooleanExtra("is_ydjg", false);
        //键盘管理器
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initView() {
        setTitleText(getResources().getString(R.string.gg));
        // This activity handles the header's right text, and onClick matches it by R.id.right_txt.
        setRightTxt(getResources().getString(R.string.fb), this);
        notifyInput = (EditText) findViewById(R.id.ydzd_setting_two_notify);
        if (isInstitution) {
            ToastUtils.show("机构简介", this);
            notifyInput.setText(institutionBean.getContent());
        } else {
            ToastUtils.show(getResources().getString(R.string.gg), this);
            notifyInput.setText(getIntent().getStringExtra("notity"));
        }
    }

    @Override
    public void OnBackClick(View v) {
        //隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(notifyInput.getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // The soft keyboard is hidden first so it closes along with this screen.
        finish();
    }

    /**
     * 提交公告或机构简介
     */
    private void submitNotice() {
        // On success the server's message is shown and the screen closes; on error only the
        // message is shown and the typed text stays for another try. The subscription goes to
        // addDisposable so the base activity can track it.
        NormalCallbackImp callback = new NormalCallbackImp() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                YdzdSettingTwoActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessWithMsg(String msg) {
                super.onApiLoadSuccessWithMsg(msg);
                ToastUtil.show(msg);
                YdzdSettingTwoActivity.this.finish();
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                ToastUtil.show(msg);
            }
        };
        //提交参数
        HashMap<String, String> map = new HashMap<>();
        // The mode picks both the field names and the endpoint: institution mode sends content and
        // institution_id, and team mode sends notify and id, the team id from the id extra.
        if (isInstitution) {
            map.put("content", content);
            map.put("institution_id", institutionBean.getId());
            ApiManagerServer.getInstance().updateInstitutionContentUrl(map, callback);
        } else {
            map.put("notify", content);
            map.put("id", teamId);
            // 执行接口调用
            ApiManagerServer.getInstance().updateTeamAdminNotifyUrl(map, callback);
        }
    }

    /**
     * 验证内容
     */
    private boolean validateContent() {
        //隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(notifyInput.getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // This assignment is what submitNotice sends, so validateContent must run first. Trimming
        // makes input of only spaces count as empty: "   " becomes "" and is rejected with a toast
        // for the current mode.
        content = notifyInput.getText().toString().trim();
        // 内容不为空
        if (content.equals("")) {
            if (isInstitution) {
                ToastUtil.show("简介内容不能为空");
            } else {
                ToastUtil.show("公告内容不能为空");
            }
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the right header text is handled, and it submits only when validation passes.
        switch (view.getId()) {
            case R.id.right_txt:
                // 验证内容
                if (validateContent()) {
                    // 提交
                    submitNotice();
                }
                break;
        }
    }
}
