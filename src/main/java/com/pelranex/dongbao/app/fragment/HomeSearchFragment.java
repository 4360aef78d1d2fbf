/*
 * Home-screen search overlay with a keyword field and back, search and clear buttons. A search can
 * be started by the keyboard's search action, by Enter, or by the search icon. Each of these hides
 * the keyboard, passes the text to NewMainActivity.searchCallback and empties the field. Tapping
 * the content area or back empties the field, hides the overlay with ViewRevealHelper and calls
 * hideSearch. A text watcher shows the clear button only while there is text, and the host must be
 * a NewMainActivity.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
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
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.util.ViewRevealHelper;

/**
 * 首页搜索框
 */
public class HomeSearchFragment extends MyBaseFragment implements View.OnClickListener {

    private View contentView;

    private ImageView backButton;
    private ImageView searchButton;
    private ImageView clearButton;//x

    private EditText keywordInput;

    /**
     * Every handler fetches the service again before using it, so this field always holds the most
     * recently fetched instance.
     */
    private InputMethodManager inputMethodManager;//键盘管理

    private Intent intent = null;

    @Override
    protected int getLayoutId() {
        return R.layout.home_search;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        super.initView();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);

        contentView = rootView.findViewById(R.id.content);
        contentView.setOnClickListener(this);

        backButton = (ImageView) rootView.findViewById(R.id.back);
        clearButton = (ImageView) rootView.findViewById(R.id.clear_keyword);
        searchButton = (ImageView) rootView.findViewById(R.id.search);

        keywordInput = (EditText) rootView.findViewById(R.id.keyword);
        // The hint text means "please enter what you want to search for".
        keywordInput.setHint("请输入要搜索的内容");
        keywordInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置Enter按下后的动作
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // 66 is KeyEvent.KEYCODE_ENTER. event is null-checked because editor actions can
                // arrive without a key event.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == 66)) {
                    inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    ((NewMainActivity) getActivity()).searchCallback(keywordInput.getText() + "");
                    keywordInput.setText("");
                    // Returning true consumes the action, so the editor does not handle it
                    // further.
                    return true;
                }
                return false;
            }
        });
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This checks the field itself after each change. Clearing the text, including by
                // setText(""), hides the button.
                if(TextUtils.isEmpty(keywordInput.getText())){
                    clearButton.setVisibility(View.GONE);
                }else{
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.content:
                //关闭软件盘
                keywordInput.setText("");
                inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ViewRevealHelper.hideWithReveal(contentView, contentView.getWidth(), 618L);
                ((NewMainActivity) getActivity()).hideSearch();
                break;
            case R.id.search:
                inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ((NewMainActivity) getActivity()).searchCallback(keywordInput.getText() + "");
                keywordInput.setText("");
                break;
            case R.id.back:
                // Unlike the content branch, this one does not hide the keyboard before closing.
                keywordInput.setText("");
                ViewRevealHelper.hideWithReveal(contentView, contentView.getWidth(), 618L);
                ((NewMainActivity) getActivity()).hideSearch();
                break;
            case R.id.clear_keyword:
                keywordInput.setText("");
                // The button is hidden here directly, and the text watcher also hides it once the
                // text becomes empty.
                clearButton.setVisibility(View.GONE);
                break;
        }
    }
}
