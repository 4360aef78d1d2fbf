/*
 * Edits the award ranking of the race passed in the intent as "ARG_RACE_BEAN": it loads the ranked
 * rows, lets the user move a row up or down and set its rewards, refund or content, and then
 * submits the awards. Each request starts with startLoading. loadInBackground builds the request
 * from action together with typeFlag, selected and input, and onDataLoaded handles the reply, so
 * those fields must be set before startLoading is called. When a row edit succeeds the list is
 * loaded again with type "1", and a successful submit closes the screen. If the race already has
 * an award list, a dialog first asks whether to generate it again: yes loads with type "0" and no
 * with type "1".
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.widget.ConfirmDialog2;
import com.pelranex.dongbao.widget.InputDialog2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SsglbjActivity extends AsyncActivity {
    /**
     * The race's id is sent as race_id with every request, and is_awards() equal to 1 brings up
     * the regenerate prompt.
     */
    private MRaceBean race;
    private UserPreferences session;
    private LinearLayout listContainer;
    private ScrollView scrollView;
    /**
     * From the "is_gr" extra; when true, rows show member_realname, otherwise team_short_name.
     */
    private Boolean isGroup;
    /**
     * Parsed reply of the latest request, set in loadInBackground; onDataLoaded reads its info to
     * build the list.
     */
    DataJSON data;
    private ResultJSON response;
    /**
     * The row last tapped: its id is sent as change_id for actions 1 to 4, and after a reload its
     * level picks the scroll position.
     */
    private InfoBean selected;
    private LayoutInflater inflater;
    ViewTreeObserver treeObserver;
    /**
     * One top offset per row of the current load, indexed by level minus one when scrolling back
     * to the selected row.
     */
    private int[] itemTops;
    // action: 0 = load list, 1 = move level, 2 = rewards, 3 = refund, 4 = content, 5 = submit
    private int action = 0;
    /**
     * Sent as "type" for actions 0 and 1. For a load it is "0" when the user chose to generate
     * again or no list existed, and "1" after any edit. For a move, the shang icon sends "1" and
     * the xia icon sends "0".
     */
    private String typeFlag = "0";
    /**
     * Text from the last confirmed input dialog, sent as rewards, refund or content for actions 2
     * to 4.
     */
    private String input = "";
    private boolean layoutDone = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.show("赛事颁奖", this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        race = (MRaceBean) getIntent().getSerializableExtra("ARG_RACE_BEAN");
        session = UserPreferences.instance;
        isGroup = getIntent().getBooleanExtra("is_gr", false);
        // When the race already has awards, nothing loads until the user picks an answer. Both
        // answers load with action 0 and differ only in typeFlag.
        if (race.is_awards() == 1) {
            ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(SsglbjActivity.this);
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    typeFlag = "0";
                    action = 0;
                    startLoading();
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    typeFlag = "1";
                    action = 0;
                    startLoading();
                }
            });
            builder.setMessage("已存在颁奖列表，是否重新生成？");
            builder.create().show();
        } else {
            typeFlag = "0";
            action = 0;
            startLoading();
        }
        // The submit action asks for confirmation first; confirming sets action 5, which posts
        // only token, uid and race_id.
        ToastUtils.showWithAction(getResources().getString(R.string.tj), this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(SsglbjActivity.this);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        action = 5;
                        startLoading();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage("确定提交？");
                builder.create().show();
            }
        });
        initViews();
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll);
        listContainer = (LinearLayout) findViewById(R.id.linear_list);
    }

    public void OnBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssglbj;
    }

    @Override
    protected String loadInBackground(String... params) throws Exception {
        String msg = "", url = "";
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("token", session.getToken()));
        postData.add(new BasicNameValuePair("uid", session.getId()));
        postData.add(new BasicNameValuePair("race_id", race.getId()));
        if (action == 0) {
            url = ApiConfig.getRaceRankListUrl;
            postData.add(new BasicNameValuePair("type", typeFlag));
        } else if (action == 1) {
            url = ApiConfig.riseRaceRankLevelUrl;
            postData.add(new BasicNameValuePair("type", typeFlag));
            postData.add(new BasicNameValuePair("change_id", selected.id));
        } else if (action == 2) {
            url = ApiConfig.updateRankRewardsUrl;
            postData.add(new BasicNameValuePair("change_id", selected.id));
            postData.add(new BasicNameValuePair("rewards", input));
        } else if (action == 3) {
            url = ApiConfig.updateRankRefundUrl;
            postData.add(new BasicNameValuePair("change_id", selected.id));
            postData.add(new BasicNameValuePair("refund", input));
        } else if (action == 4) {
            url = ApiConfig.updateRankContentUrl;
            postData.add(new BasicNameValuePair("change_id", selected.id));
            postData.add(new BasicNameValuePair("content", input));
        } else if (action == 5) {
            url = ApiConfig.doRaceAwardsUrl;
        }

        response = HttpHelper.request(url, postData, this);
        if (response != null) {
            if (response.ret == 200) {
                data = JSON.parseObject(response.data, DataJSON.class);
                msg = (data.code == 0) ? "" : data.msg;
            } else {
                msg = response.ret >= 500 ? getResources().getString(R.string.server_error) : "对接错误";
            }
        }
        return msg;
    }

    @Override
    protected void onDataLoaded(String msg) {
        // When the request failed, response is null here, so it is checked before its status.
        if (response != null && response.ret == 200 && msg.equals("")) {
            if (action == 0) {
                // Null info or "[]" only clears the list, without parsing, and leaves itemTops as
                // it was.
                if (data.info != null && !data.info.equals("[]")) {
                    List<InfoBean> rows = JSON.parseArray(data.info, InfoBean.class);
                    listContainer.removeAllViews();
                    // Views are removed and itemTops is resized before rows are added, so each
                    // load rebuilds the whole list and every listener gets the new beans.
                    itemTops = new int[rows.size()];

                    if (rows.size() > 0) {
                        for (int i = 0; i < rows.size(); i++) {
                            View view = inflater.inflate(R.layout.activity_ssbj_list_item, null);
                            if (i == 0) {
                                treeObserver = view.getViewTreeObserver();
                                treeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        if (!layoutDone) {
                                            layoutDone = true;
                                        }
                                        return true;
                                    }
                                });
                            }
                            // The row's top is read right after inflating, before it is added to
                            // listContainer.
                            itemTops[i] = view.getTop();
                            TextView id = (TextView) view.findViewById(R.id.id);
                            TextView name = (TextView) view.findViewById(R.id.name);
                            TextView sm = (TextView) view.findViewById(R.id.sm);
                            ImageView shang = (ImageView) view.findViewById(R.id.img_shang);
                            ImageView xia = (ImageView) view.findViewById(R.id.img_xia);
                            TextView jj = (TextView) view.findViewById(R.id.jj);
                            TextView bzj = (TextView) view.findViewById(R.id.bzj);
                            id.setText(rows.get(i).level);
                            if (isGroup) {
                                if (rows.get(i).member_realname != null)
                                    name.setText(rows.get(i).member_realname);
                                else
                                    name.setText("");
                            } else {
                                if (rows.get(i).team_short_name != null)
                                    name.setText(rows.get(i).team_short_name);
                                else
                                    name.setText("");
                            }
                            if (rows.get(i).rewards != null)
                                jj.setText(rows.get(i).rewards);
                            else
                                jj.setText("");
                            if (rows.get(i).refund != null)
                                bzj.setText(rows.get(i).refund);
                            else
                                bzj.setText("");

                            // All five tappable views carry the row's bean as their tag, so each
                            // handler reads the row from the view that was clicked.
                            sm.setTag(rows.get(i));
                            jj.setTag(rows.get(i));
                            bzj.setTag(rows.get(i));
                            shang.setTag(rows.get(i));
                            xia.setTag(rows.get(i));

                            sm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // action is set before the dialog opens and stays set if the
                                    // dialog is cancelled. Content is edited as non-number input;
                                    // rewards and refund below pass true for isNumber, and only
                                    // refund passes true for isLast.
                                    action = 4;
                                    selected = (InfoBean) v.getTag();
                                    if (selected.content != null)
                                        showInputDialog(false, selected.content, false);
                                    else
                                        showInputDialog(false, "", false);
                                }
                            });

                            jj.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    action = 2;
                                    selected = (InfoBean) v.getTag();
                                    if (selected.rewards != null)
                                        showInputDialog(true, selected.rewards, false);
                                    else
                                        showInputDialog(true, "", false);
                                }
                            });

                            bzj.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    action = 3;
                                    selected = (InfoBean) v.getTag();
                                    if (selected.refund != null)
                                        showInputDialog(true, selected.refund, true);
                                    else
                                        showInputDialog(true, "", true);
                                }
                            });

                            shang.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // selected is set on tap, but typeFlag and action change only
                                    // on confirm, so cancelling leaves them untouched.
                                    selected = (InfoBean) v.getTag();
                                    ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(SsglbjActivity.this);
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            typeFlag = "1";
                                            action = 1;
                                            startLoading();
                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setMessage("确定上升？");
                                    builder.create().show();

                                }
                            });

                            xia.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selected = (InfoBean) v.getTag();
                                    ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(SsglbjActivity.this);
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            typeFlag = "0";
                                            action = 1;
                                            startLoading();

                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setMessage("确定下降？");
                                    builder.create().show();
                                }
                            });
                            listContainer.addView(view);
                        }
                    } else {
                        listContainer.removeAllViews();
                    }
                } else {
                    listContainer.removeAllViews();
                }
                // Scrolls to the selected row after a reload. Example: level "3" gives pos 2 and
                // scrolls to itemTops[2]. level must be an integer string from 1 to the row count,
                // or parseInt or the array index throws.
                if (selected != null) {
                    int pos = Integer.parseInt(selected.level) - 1;
                    scrollView.smoothScrollTo(0, itemTops[pos]);
                }
            } else if (action == 5) {
                // Only a successful submit closes the screen; failures fall through to the toast
                // at the end.
                ToastUtils.show(this, "提交成功");
                finish();
            } else {
                // Any successful row edit (actions 1 to 4) loads the list again with type "1"
                // before showing the success toast.
                typeFlag = "1";
                action = 0;
                startLoading();
                ToastUtils.show(this, "操作成功");
            }
        } else {
            // With no reply it shows server_error; otherwise it shows the message from
            // loadInBackground.
            ToastUtils.show(this, response == null ? getResources().getString(R.string.server_error) : msg);
        }
    }

    /**
     * Opens an input dialog filled with message; isNumber and isLast go straight to setInput.
     * Confirming stores the text in input and starts a request for whatever action the caller set;
     * cancelling sends nothing. The builder is final so the confirm listener can read getInput
     * from it.
     */
    private void showInputDialog(Boolean isNumber, String message, Boolean isLast) {
        final InputDialog2.InputDialogBuilder builder = new InputDialog2.InputDialogBuilder(SsglbjActivity.this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                input = builder.getInput();
                startLoading();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setInput(message, isNumber, isLast);

        builder.create().show();
    }
}
