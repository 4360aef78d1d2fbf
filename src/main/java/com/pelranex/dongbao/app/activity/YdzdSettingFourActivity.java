/*
 * Collects a new team activity's name, time, place and notes and submits it for the team given by
 * the "id" extra. The time field is filled from a wheel picker rather than typed. OnSaveClick
 * trims the four fields and checks them in order, and submitEvent sends them only when none is
 * empty. On success the server message is shown and the screen closes.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.net.ApiManagerServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.widget.time.WheelMain;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class YdzdSettingFourActivity extends MyBaseActivity {
    private EditText addressInput, titleInput, contentInput;
    private TextView timeView;
    /**
     * Hold the trimmed values from the last OnSaveClick, which submitEvent reads when building the
     * request.
     */
    private String name, time, address, notice;
    private String teamId;
    private InputMethodManager inputMethodManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ydzd_setting_four;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        teamId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        setTitleText(getResources().getString(R.string.tjhd));

        addressInput = findViewById(R.id.ydzd_add_address);
        titleInput = findViewById(R.id.ydzd_add_name);
        contentInput = findViewById(R.id.ydzd_add_content);
        timeView = findViewById(R.id.ydzd_add_time);
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not stay open over the picker.
                inputMethodManager.hideSoftInputFromWindow(timeView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The picker starts from timeView's current text and writes wheelMain.getTime()
                // back into it when a time is picked.
                ToastUtils.showTimePicker(YdzdSettingFourActivity.this, ((TextView) v).getText().toString(), false, new ToastUtils.TimePickListener() {
                    @Override
                    public void onTimePicked(DialogInterface dialog, int which, WheelMain wheelMain) {
                        timeView.setText(wheelMain.getTime());
                    }
                });
            }
        });
    }

    public void OnSaveClick(View view) {
        // The view argument is not used; the keyboard is hidden through titleInput's window token.
        inputMethodManager.hideSoftInputFromWindow(titleInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        name = titleInput.getText().toString().trim();
        time = timeView.getText().toString().trim();
        address = addressInput.getText().toString().trim();
        notice = contentInput.getText().toString().trim();

        // Checks run in the order name, time, address, notice, and only the first empty one is
        // reported; for example, an empty name and an empty time show only the name message.
        if (name.equals("")) {
            ToastUtils.showToast(this, "活动名称不能为空");
        } else if (time.equals("")) {
            ToastUtils.showToast(this, "活动时间不能为空");
        } else if (address.equals("")) {
            ToastUtils.showToast(this, "活动地点不能为空");
        } else if (notice.equals("")) {
            ToastUtils.showToast(this, "注意事项不能为空");
        } else {
            submitEvent();
        }
    }

    private void submitEvent() {
        NormalCallbackImp callback = new NormalCallbackImp() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessWithMsg(String msg) {
                super.onApiLoadSuccessWithMsg(msg);
                ToastUtil.show(msg);
                // The screen closes only after the server confirms success.
                finish();
            }

            @Override
            public void onApiLoadError(String failString) {
                super.onApiLoadError(failString);
                // On failure the activity stays open with the input intact, so the user can press
                // save again.
                ToastUtil.show(failString);
            }
        };

        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("tid", teamId);
        apiParams.put("name", name);
        apiParams.put("address", address);
        // The picker text is converted by ToastUtils.toTimestamp before it is sent as start_time;
        // the other values are sent as typed and trimmed.
        apiParams.put("start_time", ToastUtils.toTimestamp(time));
        apiParams.put("content", notice);
        ApiManagerServer.getInstance().addTeamEventsUrl(apiParams, callback);
    }
}
