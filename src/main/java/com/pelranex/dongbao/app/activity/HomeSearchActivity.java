/*
 * Search overlay: a keyword field with clear, back and search icons, over a content view that is
 * collapsed through ViewRevealHelper. The keyboard's search action, the Enter key and the search
 * icon each hide the keyboard and empty the field; nothing else is done with the keyword. A text
 * watcher shows the clear icon only while the field has text. onClick routes the four clickable
 * views by id.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.util.ViewRevealHelper;

public class HomeSearchActivity extends MyBaseActivity implements View.OnClickListener {


    private ImageView backButton;
    private ImageView clearButton;

    private EditText keywordEdit;

    private View contentView;

    private ImageView searchButton;

    private InputMethodManager inputMethodManager;

    private Intent intent = null;

    @Override
    protected int getLayoutId() {
        return R.layout.home_search;
    }

    @Override
    protected int getTitleBarId() {
        // No title bar id is given for this layout.
        return 0;
    }

    @RequiresApi(api = 21)
    @Override
    protected void initView() {
        super.initView();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        contentView = findViewById(R.id.content);
        contentView.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.back);
        clearButton = (ImageView) findViewById(R.id.clear_keyword);
        searchButton = (ImageView) findViewById(R.id.search);
        keywordEdit = (EditText) findViewById(R.id.keyword);
        keywordEdit.setHint("请输入要搜索的内容");
        keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for IME actions, so it is checked before its key code is read;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 先隐藏键盘
                    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    keywordEdit.setText("");
                    return true;
                }
                return false;
            }
        });

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Toggling here keeps the clear icon hidden whenever the field is empty, including
                // after each setText("") in this class.
                if (TextUtils.isEmpty(keywordEdit.getText())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        // One listener serves all four views, which are told apart by id.
        switch (view.getId()) {
            case R.id.content:
                keywordEdit.setText("");
                // 先隐藏键盘
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Tapping the content view collapses the overlay after clearing the field and
                // hiding the keyboard; the back icon below does the same without hiding the
                // keyboard.
                ViewRevealHelper.hideWithReveal(contentView, contentView.getWidth(), 618L);
                break;
            case R.id.back:
                keywordEdit.setText("");
                ViewRevealHelper.hideWithReveal(contentView, contentView.getWidth(), 618L);
                break;
            case R.id.search:
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                keywordEdit.setText("");

                break;
            case R.id.clear_keyword:
                keywordEdit.setText("");
                // Hidden directly as well, although the watcher also hides it once the text is
                // empty.
                clearButton.setVisibility(View.GONE);
                break;
        }
    }
}
