/*
 * Shows the schedule groups of the race returned by ScglActivity.getRace() as a stack of
 * collapsible rows, each with a grid of teams or members followed by an add cell. The int field
 * mode decides what loadData sends: 0 fetches groups, 1 adds a group, 2 removes a team from a
 * group, 3 deletes a group and 4 builds the schedule. Click handlers set mode and the selected
 * ids, then call loadData directly or through the confirm dialog. The shared callback reads mode
 * when the response arrives: it rebuilds the rows only for 0, and for 1–4 it shows the server
 * message, resets mode to 0 and fetches again.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.GetGroupTeamActivity;
import com.pelranex.dongbao.app.activity.ScglActivity;
import com.pelranex.dongbao.bean.GroupBean;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.ConfirmDialog2;
import com.pelranex.dongbao.widget.NoScrollGridView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 赛程管理里面的第二个数据表对象
 */

public class ScglTwoFragment extends MyBaseFragment implements View.OnClickListener {


    /**
     * addGroupLayout sends an add-group request at once; groupContainer holds one inflated
     * scgl_group row per group and is emptied before each rebuild.
     */
    private LinearLayout addGroupLayout, groupContainer;

    /**
     * Tapping this layout (R.id.rala) asks for confirmation before the schedule-building request
     * (mode 4) is sent.
     */
    private RelativeLayout raceLayout;

    /**
     * Set in initData and used both for the group rows and for every grid cell in GroupAdapter.
     */
    private LayoutInflater inflater;

    /**
     * Supplies the uid and token that every request carries, whatever the mode.
     */
    private UserPreferences userInfo;

    //0:获取数据 1:添加赛程小组
    private int mode = 0;
    //多选框
    private List<CheckBox> checkBoxes = new ArrayList<>();
    //gridview
    private List<NoScrollGridView> gridViews = new ArrayList<>();
    //赛程小组id
    private String selectedGroupId = "";
    //赛队id
    private String selectedTeamId = "";


    //报名类型为2时为true，显示成员头像和姓名
    private Boolean isTeamMode=false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scgl_two ;
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs the fragment to be attached, since the service is looked up through getActivity().
        inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

        userInfo = UserPreferences.INSTANCE;

        // Entry type "1" means team icons and short names, "2" means member avatars and real
        // names; any other value leaves isTeamMode at its default false.
        if(ScglActivity.getRace().getEntry_type().equals("1")){
            isTeamMode=false;
        }else if(ScglActivity.getRace().getEntry_type().equals("2")){
            isTeamMode=true;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        raceLayout = rootView.findViewById(R.id.rala);
        groupContainer = rootView.findViewById(R.id.linear_group);
        addGroupLayout = rootView.findViewById(R.id.add_group);
        addGroupLayout.setOnClickListener(this);
        //生赛程
        raceLayout.setOnClickListener(this);
        // Resets mode so the next loadData performs a plain fetch.
        mode = 0;
    }


    @Override
    public void onRefresh() {
        // Forces mode back to 0 so a refresh always fetches, even if an action mode was left set
        // by a cancelled dialog.
        mode = 0;
        loadData();
    }

    @Override
    protected void loadData() {
        // Builds one callback and a shared parameter map, then dispatches on mode; a mode outside
        // 0–4 sends no request.
        super.loadData();

        NormalCallbackImp normalCallbackImp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(final Object rs) {

                final InfoBean data = (InfoBean) rs;
                // Rendering depends on mode as it is when the response arrives, not when the
                // request was sent.
                renderGroups(data);


            }

            public void renderGroups(final InfoBean data){
                switch (mode) {
                    case 0:
                        //设置小组名字和小组内容
                        if (data.group != null) {
                            final List<GroupBean> group = data.group;
                            // Old rows are removed so each fetch shows only the groups in the
                            // latest response.
                            groupContainer.removeAllViews();
                            if (group.size() > 0) {
                                for (int i = 0; i < group.size(); i++) {
                                    //初始化控件
                                    View parent = inflater.inflate(R.layout.scgl_group, null);
                                    LinearLayout del = parent.findViewById(R.id.delete);
                                    TextView name = parent.findViewById(R.id.name);
                                    final CheckBox show = parent.findViewById(R.id.right);
                                    final NoScrollGridView gridView = parent.findViewById(R.id.group_gridView);
                                    //如果是最后一条数据，设置删除图标可用
                                    if (i == group.size() - 1) {
                                        // Only the last group gets a visible delete button; with
                                        // three groups only index 2 does.
                                        del.setVisibility(View.VISIBLE);
                                    }

                                    //设置CheckBox的tag值是group的id，根据组的id来设置对应的对按钮的状态值
                                    show.setTag(R.string.scfz_tag, group.get(i).id);
                                    // The delete button's tag holds the whole GroupBean, so its
                                    // handler can read is_race and id without the loop index.
                                    del.setTag(R.string.scfz_tag, group.get(i));
                                    // gridViews and checkBoxes are filled in the same iteration,
                                    // so the same index in both lists refers to the same row.
                                    gridViews.add(gridView);

                                    //设置组的名称
                                    if (group.get(i).name != null) {
                                        name.setText(group.get(i).name);
                                    }
                                    //设置删除小组事件-----------------------------------------------------------------start
                                    del.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            GroupBean groupBean = (GroupBean) v.getTag(R.string.scfz_tag);
                                            // A group with is_race 1 is refused locally and no
                                            // request is sent.
                                            if (groupBean.is_race == 1) {
                                                ToastUtils.show(getActivity(), "您已安排有赛程，请先清空赛程");
                                            } else {
                                                // The id and mode 3 must be stored before the dialog
                                                // opens, because the positive button only calls
                                                // loadData.
                                                selectedGroupId = groupBean.id;
                                                mode = 3;
                                                //确定删除小组
                                                showConfirmDialog("确定删除该小组？");
                                            }
                                        }
                                    });
                                    //设置删除小组事件-----------------------------------------------------------------end
                                    //保存checkbox的状态
                                    checkBoxes.add(show);
                                    // Accordion behaviour: checking one box unchecks and collapses
                                    // every other row. For example, with rows A, B, C, checking B
                                    // hides the grids of A and C, resets their arrows, then shows
                                    // B's grid with the down arrow.
                                    show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        // setCompoundDrawablesRelativeWithIntrinsicBounds exists
                                        // only from API 17, which is JELLY_BEAN_MR1.
                                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                            for (int i2 = 0; i2 < checkBoxes.size(); i2++) {
                                                // Rows are matched by comparing their group-id tags
                                                // as strings, so the box that fired is skipped.
                                                if (!checkBoxes.get(i2).getTag(R.string.scfz_tag).toString().equals(compoundButton.getTag(R.string.scfz_tag).toString())) {
                                                    checkBoxes.get(i2).setChecked(false);
                                                    gridViews.get(i2).setVisibility(View.GONE);
                                                    checkBoxes.get(i2).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.right1), null);
                                                }
                                            }
                                            //隐藏显示箭头
                                            if (b) {
                                                compoundButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.right_xia), null);
                                                gridView.setVisibility(View.VISIBLE);
                                            } else {
                                                gridView.setVisibility(View.GONE);
                                                compoundButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.right1), null);
                                            }
                                        }
                                    });
                                    //设置组的GridView数据
                                    List<GroupBean> lists = new ArrayList<>();
                                    // When group_data exists, that list itself is used, so the
                                    // placeholder below is appended to the bean's own list.
                                    if (group.get(i).group_data != null) {
                                        lists = group.get(i).group_data;
                                    }
                                    //添加一个新的队伍图标
                                    GroupBean groupBean = new GroupBean();
                                    // This placeholder carries only group_id and always sits last,
                                    // becoming the add cell; three teams give a count of 4 with
                                    // the add cell at position 3.
                                    groupBean.group_id = group.get(i).id;
                                    lists.add(groupBean);
                                    final GroupAdapter adapter = new GroupAdapter(lists);
                                    gridView.setAdapter(adapter);
                                    //添加按键点击事件
                                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            GroupBean item = adapter.getGroupBean(i);
                                            // The last position opens GetGroupTeamActivity with
                                            // the race id, the placeholder's group_id, is_tt false
                                            // and is_gr set to isTeamMode, using request code 0.
                                            if (i == adapter.getCount() - 1) {
                                                startActivityForResult(new Intent(getActivity(), GetGroupTeamActivity.class)
                                                        .putExtra("race_id", ScglActivity.getRace().getId())
                                                        .putExtra("group_id", item.group_id).putExtra("is_tt",false).putExtra("is_gr",isTeamMode), 0);
                                            } else {
                                                // A team already on the schedule (is_race 1) cannot
                                                // be removed; only a toast is shown.
                                                if (item.is_race == 1) {
                                                    ToastUtils.show(getActivity(), "您已安排有赛程，请先清空赛程");
                                                } else {
                                                    // Both ids and mode 2 are stored before the dialog,
                                                    // so confirming sends group_id and group_team_id for
                                                    // this team.
                                                    selectedGroupId = item.group_id;
                                                    selectedTeamId = item.id;
                                                    mode = 2;
                                                    showConfirmDialog("确定删除该战队？");
                                                }
                                            }
                                        }
                                    });
                                    groupContainer.addView(parent);
                                }
                            }
                        }else {
                            // A null group list still clears any rows shown before.
                            groupContainer.removeAllViews();
                        }
                        break;

                }
            }

            // Errors are ignored, so mode keeps whatever value sent the failed request.
            @Override
            public void onApiLoadError(String s) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // The subscription is handed to the base fragment's addDisposable.
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel model) {
                super.onApiLoadSuccessResponseAll(model);
                // Modes 1 to 4 are handled the same way: show the server message, reset to 0 and
                // fetch again, so the list reflects the change. Mode 0 is rendered in
                // onApiLoadSuccess instead.
                switch (mode) {
                    case 1:
                    case 2:
                    case 3:
                        ToastUtils.show(getActivity(), model.getData().getMsg());
                        mode = 0;
                        loadData();
                        break;
                    case 4:
                        ToastUtils.show(getActivity(), model.getData().getMsg());
                        mode = 0;
                        //获取成功，刷新列表
                        loadData();
                        break;
                }
            }
        };
        //请求参数
        HashMap<String, String> params = new HashMap<>();
        // Every mode sends uid, token and race_id; the cases below add only their own extra keys.
        params.put("uid", userInfo.getId());
        params.put("token", userInfo.getToken());
        params.put("race_id", ScglActivity.getRace().getId());

        //判断执行哪个操作
        switch (mode) {
            //获取
            case 0:
                ApiOtherFragmentServer.INSTANCE.getScheduleGroupTeamUrl(params,normalCallbackImp);
                break;
            //添加
            case 1:
                ApiOtherFragmentServer.INSTANCE.addScheduleGroupUrl(params,normalCallbackImp);
                break;
            //删除战队
            case 2:
                // selectedGroupId and selectedTeamId come from the grid click that set mode 2.
                params.put("group_id", selectedGroupId);
                params.put("group_team_id", selectedTeamId);
                ApiOtherFragmentServer.INSTANCE.delScheduleGroupTeamUrl(params,normalCallbackImp);
                break;
            //删除组
            case 3:
                // selectedGroupId comes from the delete-button click that set mode 3.
                params.put("group_id", selectedGroupId);
                ApiOtherFragmentServer.INSTANCE.delScheduleGroupUrl(params,normalCallbackImp);
                break;
            //生赛程
            case 4:
                // Needs only the common parameters; the confirm text says existing schedules are
                // cleared.
                ApiOtherFragmentServer.INSTANCE.buildRaceScheduleUrl(params,normalCallbackImp);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rala:
                // Mode 4 is only set here; the request is sent when the dialog is confirmed.
                mode = 4;
                showConfirmDialog("确定清空赛程，智能生成赛程表？");
                break;
            case R.id.add_group:
                // Adding a group skips the dialog and sends the request at once.
                mode = 1;
                loadData();
                break;
        }
    }

    /**
     * 提示对话框
     */
    public void showConfirmDialog(String text) {
        // The positive button sends whatever mode the caller set. Cancel only closes the dialog
        // and leaves that mode in place until another entry point sets it.
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(getActivity());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                    loadData();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage(text);
        builder.create().show();
    }

    /**
     * 内置适配器
     */
    class GroupAdapter extends BaseAdapter {


        /**
         * The list passed in, with the add placeholder as its last element.
         */
        List<GroupBean> groups;

        public GroupAdapter(List<GroupBean> groups) {
            this.groups = groups;
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return groups == null ? 0 : groups.size();
        }


        @Override
        public Object getItem(final int position) {
            return getGroupBean(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types, 1 for the add cell and 0 for team cells, let a recycled view return
            // only for a cell of its own type.
            return 2;
        }

        @Override
        public int getItemViewType(final int position) {
            return position == getCount() - 1 ? 1 : 0;
        }

        private class ViewHolder {
            CircleImageView icon;
            TextView nameText, shortName;
        }

        /**
         * One holder field shared by all calls; getView reassigns it each time before use.
         */
        ViewHolder holder;

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                // The add cell and team cells inflate different layouts, and a recycled view is
                // reused only for a cell of its own type. The holder for the add cell has only nameText, so icon
                // and shortName are null there.
                if (position == getCount() - 1) {
                    convertView = inflater.inflate(R.layout.gridview_group_add_item, parent, false);
                    holder.nameText = convertView.findViewById(R.id.group_name);
                } else {
                    convertView = inflater.inflate(R.layout.gridview_group_item, parent, false);
                    holder.icon = convertView.findViewById(R.id.team_image);
                    holder.nameText = convertView.findViewById(R.id.group_name);
                    holder.shortName = convertView.findViewById(R.id.team_shortname);
                }
                // The holder is stored under the same scfz_tag key used elsewhere and read back
                // when the view is recycled.
                convertView.setTag(R.string.scfz_tag, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.string.scfz_tag);
            }
            //这里是设置图标为”添加对员“
            if (isTeamMode) {
                // This runs for every cell in team mode; team cells then overwrite it when
                // group_name is not null.
                holder.nameText.setText("添加对员");
            }
            if (position == getCount() - 1) {
                // In an empty group the add cell is at position 0 and keeps its label. Otherwise
                // it shows the first character of the previous item's group_name plus the count;
                // "Bxx" with 4 cells gives "B4".
                if (position != 0) {
                    holder.nameText.setText(groups.get(position - 1).group_name.substring(0,1) + getCount());
                }

            } else {
                //根据报名类型设置相应的布局
                if (isTeamMode) {
                    //这里是设置普通的个人
                    holder.icon.setImageResource(R.drawable.ic_head_normal);
                    // A default head is set first, so the cell shows an image before the avatar at
                    // BASE_URL plus member_avator loads.
                    MyApplication.getInstance().loadImage(holder.icon, ApiConfig.BASE_URL + groups.get(position).member_avator);
                    // A null name leaves the text view unchanged.
                    if (groups.get(position).member_realname != null) {
                        holder.shortName.setText(groups.get(position).member_realname);
                    }
                } else {
                    //设置赛队的icon
                    MyApplication.getInstance().loadImage(holder.icon, ApiConfig.BASE_URL + groups.get(position).team_image);
                    // A null short name leaves the text view unchanged.
                    if (groups.get(position).team_shortname != null) {
                        holder.shortName.setText(groups.get(position).team_shortname);
                    }
                }
                //设置赛队的名称
                if (groups.get(position).group_name != null) {
                    // Team cells take their label from group_name when it is present.
                    holder.nameText.setText(groups.get(position).group_name);
                }
            }
            return convertView;
        }

        /**
         * [获取item]
         *
         * @param position
         * @return
         */
        public GroupBean getGroupBean(final int position) {
            // An index outside 0..getCount()-1 throws IndexOutOfBoundsException.
            return groups.get(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 0 is Activity.RESULT_CANCELED, so leaving the picker with back also triggers
        // a fresh fetch; requestCode is not checked.
        if (resultCode == 0) {
            mode = 0;
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
