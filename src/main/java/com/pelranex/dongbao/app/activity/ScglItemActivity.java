/*
 * Lists one race's entries as inflated rows and runs delete and update requests for them, picked
 * by requestMode. Each request goes through startLoading: loadInBackground posts token, rid and
 * uid to the current mode's URL and reduces the reply to an error string, and onDataLoaded then
 * draws rows or reports and reloads. Row buttons store the entry id in noticeid before changing
 * mode. The delete icon switches the toolbar into a selection state that the back button undoes.
 * The race id from the Intent goes with every request.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Screen that loads, deletes and edits items for one race; requestMode picks the request: 0 list, 1 add,
 * 2 delete, 3 update.
 */
public class ScglItemActivity extends AsyncActivity {

    private ResultJSON result;
    private DataJSON data;
    private UserPreferences userSession;
    private int requestMode = 0;
    private ImageView right, add, delete;
    private TextView delete_text, scgl_title;
    private LinearLayout liner_ggort;
    private CheckBox check;
    /**
     * Race id from the "id" extra; it is sent as rid and passed on to AddSCActivity.
     */
    private String id;
    /**
     * Set from a row's tag by its delete or edit button; only the mode 3 request sends it, as nid.
     */
    private String noticeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = UserPreferences.instance;
        id = this.getIntent().getStringExtra("id");
        initViews();
        startLoading();
    }

    private void initViews() {
        right = (ImageView) findViewById(R.id.right);
        add = (ImageView) findViewById(R.id.scgl_add);
        delete = (ImageView) findViewById(R.id.scgl_delete);
        check = (CheckBox) findViewById(R.id.check);
        delete_text = (TextView) findViewById(R.id.delete);
        scgl_title = (TextView) findViewById(R.id.scgl_title);
        liner_ggort = (LinearLayout) findViewById(R.id.scgl_content);
        // Wired here, not in the layout: ScglActivity shares the layout and has no such handlers
        add.setOnClickListener(this::OnAddClick);
        delete.setOnClickListener(this::OnDeleteClick);
    }


    public void OnBackClick(View v) {
        // A visible checkbox means OnDeleteClick put the screen into selection state; back then
        // restores the normal toolbar instead of closing.
        if (check.getVisibility() == View.VISIBLE) {
            check.setVisibility(View.GONE);
            right.setVisibility(View.VISIBLE);
            scgl_title.setText(R.string.scgl);
            add.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            delete_text.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    public void OnAddClick(View v) {
        // is_add true opens AddSCActivity for creating a new entry for this race.
        Intent intent = new Intent(this, AddSCActivity.class).putExtra("id", id).putExtra("is_add", true);
        startActivity(intent);
    }

    public void OnDeleteClick(View v) {
        scgl_title.setText(R.string.xzscsc);
        check.setVisibility(View.VISIBLE);
        right.setVisibility(View.GONE);
        add.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        delete_text.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scgl;
    }

    @Override
    protected String loadInBackground(String... arg0) throws Exception {
        // An empty err is the success signal that onDataLoaded checks.
        String err = "";
        String apiUrl = "";
        List<NameValuePair> map = new ArrayList<NameValuePair>();
        map.add(new BasicNameValuePair("token", userSession.getToken()));
        map.add(new BasicNameValuePair("rid", id));
        map.add(new BasicNameValuePair("uid", userSession.getId()));
        // Any mode other than 0 to 3 leaves apiUrl empty.
        if (requestMode == 0) {
            apiUrl = ApiConfig.getRaceInteractScheduleListUrl;
        } else if (requestMode == 1) {
            apiUrl = ApiConfig.addRaceNotifyUrl;
        } else if (requestMode == 2) {
            apiUrl = ApiConfig.delRaceNotifyUrl;
        } else if (requestMode == 3) {
            apiUrl = ApiConfig.updateRaceNotifyUrl;
            map.add(new BasicNameValuePair("rid", id));
            // Update also sends nid, the entry chosen through a row's edit button.
            map.add(new BasicNameValuePair("nid", noticeid));
        }

        result = HttpHelper.postHttp(apiUrl, map, this);
        // A null result leaves err empty, and onDataLoaded then treats the load as failed.
        if (result != null) {
            // ret 200 with code 0 is success; ret 200 with another code returns the server's msg;
            // ret 500 or above gives the server_error string; any other ret, e.g. 404, gives the
            // fixed text.
            if (result.ret == 200) {
                data = JSON.parseObject(result.data, DataJSON.class);
                if (data.code == 0) {
                    err = "";
                } else {
                    err = data.msg;
                }
            } else if (result.ret >= 500) {
                err = this.getResources().getString(R.string.server_error);
            } else {
                err = "对接错误";
            }
        }
        return err;
    }

    @Override
    protected void onDataLoaded(String err) {
        // Success needs a reply, ret 200 and an empty err together; anything else falls through to
        // the toast.
        if (result != null && result.ret == 200 && err.equals("")) {
            if (requestMode == 0) {
                // The literal "[]" marks an empty list; old rows are cleared in either case.
                // Old rows are removed before the new list is added, so reloading never
                // duplicates entries.
                liner_ggort.removeAllViews();
                if (!data.info.equals("[]")) {
                    // The info string is parsed as an InfoBean whose list field holds the entries.
                    List<InfoBean> list = JSON.parseObject(data.info, InfoBean.class).list;
                    for (int i = 0; i < list.size(); i++) {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View v = inflater.inflate(R.layout.activity_scgl_item, null);
                        ImageView ggitem_delete = (ImageView) v.findViewById(R.id.ggitem_delete);
                        ImageView ggitem_edit = (ImageView) v.findViewById(R.id.ggitem_edit);
                        TextView hftx = (TextView) v.findViewById(R.id.ggitem_title);
                        hftx.setText(list.get(i).title);

                        // Both buttons carry the entry bean as their tag, so each listener reads
                        // the id from the clicked view rather than from the loop index.
                        ggitem_delete.setTag(list.get(i));
                        ggitem_edit.setTag(list.get(i));
                        ggitem_delete.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                noticeid = ((InfoBean) v.getTag()).id;
                                requestMode = 2;
                                startLoading();
                            }
                        });
                        ggitem_edit.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Edit hides the list, retitles the screen and sets mode 3, so the
                                // next startLoading sends an update for this noticeid.
                                liner_ggort.setVisibility(View.GONE);
                                noticeid = ((InfoBean) v.getTag()).id;
                                ToastUtils.setTitle("修改公告", ScglItemActivity.this);
                                requestMode = 3;
                            }
                        });
                        liner_ggort.addView(v);

                    }
                }
            } else if (requestMode == 1) {
                ToastUtils.show(this, "发布成功");
                // After add, delete or update succeeds, requestMode goes back to 0 and the list is
                // reloaded.
                requestMode = 0;
                startLoading();
            } else if (requestMode == 2) {
                ToastUtils.show(this, "删除成功");
                requestMode = 0;
                startLoading();
            } else if (requestMode == 3) {
                ToastUtils.show(this, "修改成功");
                requestMode = 0;
                ToastUtils.setTitle("发布公告", ScglItemActivity.this);
                // After an update succeeds, the title and the hidden list are restored before the
                // reload.
                liner_ggort.setVisibility(View.VISIBLE);
                startLoading();
            }
        } else {
            // Every failure is shown as err; when no reply came back, err is empty and the toast
            // has no text.
            ToastUtils.show(this, err);
        }
    }
}
