/*
 * Shows the current race's schedule as collapsible round groups and lets the user add, edit and
 * delete matches. Every request goes through loadData, which reads the shared mode field when it
 * is called. In mode 0 it fetches the list and the callback rebuilds the rows. In mode 1 it sends
 * the comma-joined ids of the ticked match checkboxes for deletion; once the full response arrives
 * it clears the selection state, switches back to mode 0 and fetches the list again. The add
 * button and each match row open AddSCActivity with request code 1, and a result code of 1
 * triggers the same reload.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.AddSCActivity;
import com.pelranex.dongbao.app.activity.ScglActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on MyBaseFragment for rootView, for the initView, initData and loadData hooks overridden
 * here, and for addDisposable.
 */
public class ScglOneFragment extends MyBaseFragment {
    private UserPreferences userInfo;
    private TextView deleteTextView;
    private LinearLayout listContainer;
    /**
     * Match checkboxes that are currently ticked. Each match checkbox's listener adds and removes
     * entries, and the list is read when the delete is confirmed.
     */
    private List<CheckBox> selectedCheckBoxes = new ArrayList<>();
    /**
     * Built from selectedCheckBoxes only when the delete is confirmed, then sent as
     * schedule_id_str in mode 1.
     */
    private String selectedIds = "";
    /**
     * Assigned in initData and used to inflate every group and match row, so rendering depends on
     * initData having run first.
     */
    private LayoutInflater layoutInflater;
    /**
     * Every rendered match checkbox, used to show or hide all of them at once. It is replaced with
     * an empty list before the reload that follows a delete or an edit.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Header checkboxes and their game containers are appended in the same loop iteration, so
     * index i in this list and in groupLayouts refers to the same round.
     */
    private List<CheckBox> groupCheckBoxes = new ArrayList<>();
    /**
     * Paired by index with groupCheckBoxes; the header listener hides entries by that index.
     */
    private List<LinearLayout> groupLayouts = new ArrayList<>();
    private ImageView addButton, deleteButton;
    // 0: 加载赛程列表, 1: 删除选中的赛程
    private int mode = 0;

    /**
     *
     * @return 布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scgl_one;
    }

    @Override
    protected void initView() {
        super.initView();

        // These lookups use rootView, which the base class must have set before initView runs.
        listContainer = (LinearLayout)rootView.findViewById(R.id.linear_list);
        addButton = (ImageView)rootView.findViewById(R.id.scgl_add);
        deleteButton = (ImageView)rootView.findViewById(R.id.scgl_delete);
        deleteTextView = (TextView)rootView.findViewById(R.id.delete);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends is_add true with only the race id; a row click instead sends is_add false
                // together with the match bean.
                Intent intent = new Intent()
                        .setClass(getActivity(), AddSCActivity.class)
                        .putExtra("id", ScglActivity.getRace().getId())
                        .putExtra("is_add", true);
                // Uses request code 1, but onActivityResult checks only the result code.
                startActivityForResult(intent, 1);
            }
        });

        deleteTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With at least one match ticked, the user is asked to confirm. With none, the
                // else branch leaves selection mode without sending any request.
                if (selectedCheckBoxes.size() > 0) {
                    ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(getActivity());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //选中的团队赛Id
                            selectedIds = "";
                            for (int i = 0; i < selectedCheckBoxes.size(); i++) {
                                // Each selected match id is followed by a comma, so two picks give
                                // "12,15,".
                                selectedIds = selectedIds + selectedCheckBoxes.get(i).getTag(R.string.scgl_tag).toString() + ",";
                            }
                            // Switching mode before loadData makes it call delScheduleUrl with
                            // race_id and schedule_id_str instead of requesting the list.
                            mode = 1;
                            loadData();

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage("确定删除赛程？");
                    builder.create().show();

                } else {
                    // Hides every match checkbox and restores the add and trash icons, undoing
                    // what the trash icon's listener did.
                    for (int i = 0; i < checkBoxes.size(); i++) {
                        checkBoxes.get(i).setVisibility(View.GONE);
                    }
                    addButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteTextView.setVisibility(View.GONE);
                    ToastUtils.show(getActivity(), "未选择赛程");
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals every rendered match checkbox and swaps the two icons for the delete
                // text, which enters selection mode.
                for (int i = 0; i < checkBoxes.size(); i++) {
                    checkBoxes.get(i).setVisibility(View.VISIBLE);
                }
                addButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                deleteTextView.setVisibility(View.VISIBLE);
            }
        });
        // mode starts at 0, so the first loadData from initData requests the schedule list.
        mode = 0;
    }

    @Override
    protected void initData() {
        super.initData();

        // The inflater and userInfo are assigned before onRefresh because loadData reads
        // userInfo's id and token right away, and renderGroup inflates rows with this inflater.
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userInfo = UserPreferences.instance;
        onRefresh();
        mode = 0;
    }

    /**
     * 后台数据获取
     */
    @Override
    protected void loadData() {
        // One callback serves both requests. Which request is sent and how its response is handled
        // both depend on mode at the time.
        super.loadData();
        NormalCallbackImp normalCallbackImp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object object) {
                // Every success is cast to InfoBean and passed to renderGroup. renderGroup only
                // draws in mode 0, so a delete response produces no rows.
                InfoBean infoBean = (InfoBean) object;
                renderGroup(infoBean);
            }

            // Failures are ignored, so mode, selections and rows stay as they were. After a failed
            // delete, mode is still 1 and the next loadData sends the delete again.
            @Override
            public void onApiLoadError(String message) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                ScglOneFragment.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(final NormalResponseModel model) {
                super.onApiLoadSuccessResponseAll(model);

                // After a delete succeeds, both checkbox lists are emptied so that ids and boxes
                // from the old rows are dropped. The server's message is then shown, the icons
                // return to browsing mode, and the list is fetched again in mode 0.
                if (mode==1){
                    selectedCheckBoxes = new ArrayList<>();
                    ToastUtils.show(getActivity(), model.getData().getMsg());
                    checkBoxes = new ArrayList<>();
                    addButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteTextView.setVisibility(View.GONE);
                    mode=0;
                    loadData();
                }

            }

            // Rebuilds listContainer from infoBean.list. Each round becomes an inflated scgl_group
            // with a header checkbox and a container holding one activity_scgl_item row per match.
            public void renderGroup(InfoBean infoBean) {

                switch (mode){
                    case 0:
                        // A null list leaves the old rows on screen.
                        if (infoBean.list != null) {
                            final List<InfoBean> groupList = infoBean.list;

                            // The new list replaces the old rows, an empty one too.
                            listContainer.removeAllViews();
                            for (int i = 0; i < groupList.size(); i++) {
                                final InfoBean info = groupList.get(i);

                                View v1 = layoutInflater.inflate(R.layout.scgl_group, null);
                                TextView name = (TextView) v1.findViewById(R.id.name);
                                final CheckBox checkBox = (CheckBox) v1.findViewById(R.id.right);
                                name.setText(info.round_name);
                                // The header checkbox and its container are both tagged with the
                                // round name, and the listener below pairs them by that tag. Two
                                // rounds with the same name would therefore open and close
                                // together.
                                groupCheckBoxes.add(checkBox);
                                checkBox.setTag(R.string.scgl_tag, info.round_name);
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView,
                                                                 boolean isChecked) {
                                        // Works like an accordion: every header whose round name
                                        // differs is unchecked, its container is hidden and its
                                        // arrow is reset to right1.
                                        for (int i = 0; i < groupCheckBoxes.size(); i++) {
                                            if (!groupCheckBoxes.get(i).getTag(R.string.scgl_tag).toString().equals(buttonView.getTag(R.string.scgl_tag).toString())) {
                                                groupCheckBoxes.get(i).setChecked(false);
                                                groupLayouts.get(i).setVisibility(View.GONE);
                                                groupCheckBoxes.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                                        null, getResources().getDrawable(R.drawable.right1), null);
                                            }
                                        }

                                        // Checking shows the right_xia arrow and the container
                                        // whose tag equals this round name. Unchecking hides that
                                        // container and restores right1.
                                        if (isChecked) {
                                            buttonView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                                    null, getResources().getDrawable(R.drawable.right_xia), null);
                                            for (int i = 0; i < groupLayouts.size(); i++) {
                                                if (groupLayouts.get(i).getTag(R.string.scgl_tag).equals(buttonView.getTag(R.string.scgl_tag))) {
                                                    groupLayouts.get(i).setVisibility(View.VISIBLE);
                                                }
                                            }

                                        } else {
                                            for (int i = 0; i < groupLayouts.size(); i++) {
                                                if (groupLayouts.get(i).getTag(R.string.scgl_tag).equals(buttonView.getTag(R.string.scgl_tag))) {
                                                    groupLayouts.get(i).setVisibility(View.GONE);
                                                }
                                            }
                                            buttonView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                                    null, getResources().getDrawable(R.drawable.right1), null);
                                        }


                                    }

                                });


                                final LinearLayout group = (LinearLayout) v1.findViewById(R.id.group_linear);
                                groupLayouts.add(group);
                                group.setTag(R.string.scgl_tag, info.round_name);

                                // A round with no matches keeps a hidden container, and its view
                                // v1 is never added, so it does not appear on screen. Its header
                                // checkbox and container are still recorded in the paired lists.
                                if (info.round_list.size() == 0) {
                                    group.setVisibility(View.GONE);
                                } else {
                                    final List<InfoBean> gameList = info.round_list;
                                    if (gameList.size() > 0) {
                                        for (int j = 0; j < gameList.size(); j++) {
                                            View v = layoutInflater.inflate(R.layout.activity_scgl_item,
                                                    null);

                                            CircleImageView zhuHead = (CircleImageView) v.findViewById(R.id.zhu_head);
                                            CircleImageView keHead = (CircleImageView) v.findViewById(R.id.ke_head);
                                            TextView startTime = (TextView) v.findViewById(R.id.start_time);
                                            TextView address = (TextView) v.findViewById(R.id.address);
                                            TextView zhuName = (TextView) v.findViewById(R.id.zhu_name);
                                            TextView keName = (TextView) v.findViewById(R.id.ke_name);
                                            TextView zhuScore = (TextView) v.findViewById(R.id.zhu_score);
                                            TextView keScore = (TextView) v.findViewById(R.id.ke_score);
                                            //是否开赛
                                            ImageView g_red = (ImageView) v.findViewById(R.id.g_red);
                                            //删除圆圈
                                            final CheckBox check = (CheckBox) v.findViewById(R.id.check);
                                            checkBoxes.add(check);

                                            // Each match checkbox carries its match id as the tag,
                                            // and that id is what the delete request sends.
                                            check.setTag(R.string.scgl_tag, gameList.get(j).id);
                                            check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView,
                                                                             boolean isChecked) {
                                                    // Checking appends the box. Unchecking removes
                                                    // entries whose tag text equals this box's id, so
                                                    // matching is by id rather than by object.
                                                    if (isChecked == true) {
                                                        selectedCheckBoxes.add((CheckBox) buttonView);

                                                    } else {
                                                        for (int i = 0; i < selectedCheckBoxes.size(); i++) {
                                                            if (selectedCheckBoxes.get(i).getTag(R.string.scgl_tag).toString().equals(buttonView.getTag(R.string.scgl_tag).toString())) {
                                                                selectedCheckBoxes.remove(i);
                                                            }
                                                        }

                                                    }
                                                }
                                            });
                                            zhuName.setText(gameList.get(j).team1_shortname);
                                            keName.setText(gameList.get(j).team2_shortname);

                                            // A consume_time of 0 shows the vs image and hides
                                            // both scores. Any other value shows team1_score and
                                            // team2_score.
                                            if (gameList.get(j).consume_time == 0) {
                                                g_red.setImageResource(R.drawable.vs);
                                                zhuScore.setVisibility(View.INVISIBLE);
                                                keScore.setVisibility(View.INVISIBLE);
                                            } else {
                                                zhuScore.setText(gameList.get(j).team1_score);
                                                keScore.setText(gameList.get(j).team2_score);
                                            }
                                            // A match without its own address falls back to
                                            // race_address.
                                            if (gameList.get(j).address == null) {
                                                address.setText(gameList.get(j).race_address);
                                            } else {
                                                address.setText(gameList.get(j).address);
                                            }

                                            // A null start_time shows 未设置. Otherwise the string is
                                            // parsed as an int timestamp and formatted to the
                                            // minute, and a non-numeric value would make parseInt
                                            // throw NumberFormatException.
                                            if(gameList.get(j).start_time==null){
                                                startTime.setText("未设置");
                                            }else{
                                                startTime.setText(DateUtils2.formatTimestampToMinute(Integer.parseInt(gameList.get(j).start_time)));
                                            }

                                            // Team image paths are appended to
                                            // ApiConfig.apiBaseUrl before loading.
                                            MyApplication.getInstance().loadImage(zhuHead,  ApiConfig.apiBaseUrl + gameList.get(j).team1_image);
                                            MyApplication.getInstance().loadImage(keHead, ApiConfig.apiBaseUrl + gameList.get(j).team2_image);
                                            // The match bean is stored on the row so the click
                                            // listener can pass it to AddSCActivity as the
                                            // serializable info extra.
                                            v.setTag(R.string.scgl_tag,
                                                    gameList.get(j));
                                            v.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(getActivity(), AddSCActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("info", (InfoBean) v.getTag(R.string.scgl_tag));
                                                    // The race id goes into the same bundle as the bean,
                                                    // with is_add false marking an existing match.
                                                    bundle.putString("id", ScglActivity.getRace().getId());
                                                    bundle.putBoolean("is_add", false);
                                                    intent.putExtras(bundle);
                                                    startActivityForResult(intent, 1);
                                                }
                                            });
                                            group.addView(v);
                                        }
                                        // The round view is added only after all its match rows
                                        // are attached.
                                        listContainer.addView(v1);
                                    }
                                }
                            }
                        }
                        break;
                }

            }
        };

        // uid and token are sent with every request. A mode other than 0 or 1 sends nothing.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", userInfo.getId());
        params.put("token", userInfo.getToken());
        // Mode 0 sends the race id as rid, while mode 1 sends it as race_id.
        if (mode == 0) {
            params.put("rid", ScglActivity.getRace().getId());
            ApiOtherFragmentServer.INSTANCE.getScheduleListUrls(params, normalCallbackImp);
        } else if (mode == 1) {
            params.put("race_id", ScglActivity.getRace().getId());
            params.put("schedule_id_str", selectedIds);
            ApiOtherFragmentServer.INSTANCE.delScheduleUrl(params, normalCallbackImp);

        }
    }

    /**
     * Reloads using whatever mode is current.
     */
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 1 resets mode and the checkbox list and then fetches again. Any
        // other result, such as RESULT_CANCELED (0), leaves the list unchanged.
        switch (resultCode) {
            case 1:
                mode = 0;
                checkBoxes = new ArrayList<>();
                loadData();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
