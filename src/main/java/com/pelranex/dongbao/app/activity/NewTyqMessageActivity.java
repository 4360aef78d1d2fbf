/*
 * A hub screen for circle messages that shows count badges on the comment and dz entries and opens
 * the comment, dz and my-notes lists. The counts first come from the launching Intent's "data"
 * extra. They are fetched again from the server on every onResume, and that fetch's success
 * replaces numBean and redraws the badges. refreshBadges is called only from that callback, so the
 * badges always follow the latest fetch.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.NewTyqMessageNumBean;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import q.rorbin.badgeview.QBadgeView;

public class NewTyqMessageActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Latest counts. If this is null, refreshBadges does nothing.
     */
    private NewTyqMessageNumBean numBean;
    /**
     * Badge views created in initView; refreshBadges configures them and attaches them to their
     * rows.
     */
    private QBadgeView commentBadge, dzBadge;

    private LinearLayout commentLayout, dzLayout;
    private TextView myNoteText, commentText, dzText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_tyq_message;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "圈子消息";
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        numBean = (NewTyqMessageNumBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();
        commentBadge = new QBadgeView(this);
        dzBadge = new QBadgeView(this);

        commentText = findViewById(R.id.qz_pl);
        commentText.setOnClickListener(this);
        commentLayout = findViewById(R.id.qz_pl_layout);
        commentLayout.setOnClickListener(this);
        dzLayout = findViewById(R.id.qz_dz_layout);
        dzLayout.setOnClickListener(this);
        dzText = findViewById(R.id.qz_dz);
        dzText.setOnClickListener(this);
        myNoteText = findViewById(R.id.qz_my_tz);
        myNoteText.setOnClickListener(this);
    }

    /**
     * Each count is handled on its own. A non-zero comment_num or support_num attaches and
     * configures its badge on the matching layout and shows the number. A zero count takes the
     * else branch for the same badge, so one row can show a number while the other does not.
     */
    private void refreshBadges() {
        if (numBean != null) {
            if (numBean.comment_num != 0) {
                commentBadge.a(commentLayout);
                commentBadge.b(false);
                commentBadge.a(getResources().getDimension(R.dimen.text_size_microssss), false);
                commentBadge.c(false);
                commentBadge.b(Gravity.END | Gravity.CENTER);
                commentBadge.a(30.0F, 0.0F, true);
                commentBadge.a(numBean.comment_num);
            } else {
                commentBadge.b(true);
            }
            if (numBean.support_num != 0) {
                dzBadge.a(dzLayout);
                dzBadge.b(false);
                dzBadge.a(getResources().getDimension(R.dimen.text_size_microssss), false);
                dzBadge.c(false);
                dzBadge.b(Gravity.END | Gravity.CENTER);
                dzBadge.a(30.0F, 0.0F, true);
                dzBadge.a(numBean.support_num);
            } else {
                dzBadge.b(true);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume updates the badges when the user comes back from one of the
        // list screens.
        fetchNumbers();
    }

    private void fetchNumbers() {
        NormalCallbackImp<NewTyqMessageNumBean> callbackImp = new NormalCallbackImp<NewTyqMessageNumBean>() {
            @Override
            public void onApiLoadSuccess(NewTyqMessageNumBean data) {
                super.onApiLoadSuccess(data);
                numBean = data;
                refreshBadges();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                NewTyqMessageActivity.this.addDisposable(d);
            }
        };
        HashMap<String, String> otherParamsMap = new HashMap<>();
        // The request sends an empty parameter map, and the callback's success handler is the only
        // place the counts change.
        ApiOtherFragmentServer.INSTANCE.getMyCircleListNum(otherParamsMap, callbackImp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The row layout and its label open the same screen, and the other two entries follow
            // the same pattern.
            case R.id.qz_pl_layout:
            case R.id.qz_pl: {
                startActivity(new Intent(this, NewTyqMessageCommentActivity.class));
                break;
            }
            case R.id.qz_dz_layout:
            case R.id.qz_dz: {
                startActivity(new Intent(this, NewTyqMessageDzActivity.class));
                break;
            }
            case R.id.qz_my_tz: {
                startActivity(new Intent(this, NewTyqMyNoteActivity.class));
                break;
            }
        }
    }
}
