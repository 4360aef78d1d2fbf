/*
 * Lets the user pick team members for one range of slots in a race sign-up, then either posts the
 * new lineup to the server or stores the picks and returns them to the caller. onCreate reads the
 * intent extras and runs initTeamSlots, which finds or claims a row for the zone in the static arr
 * table and works out where the next free slot starts. It then starts the list request.
 * loadInBackground and onDataLoaded share requestType: 0 fetches the member list and draws it with
 * one checkbox per member, and 1 submits the chosen ids. The title-bar button checks the ticked
 * count against the slot's bounds before either path runs.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.SingUpItemType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 选择特殊报名的队员
 */
public class ChooseSpecialPlayersActivity extends AsyncActivity {

    /**
     * Set by onDataLoaded and indexed by each checkbox's tag.
     */
    List<MemberBean> members;
    private TextView numView;
    private LinearLayout listLayout;
    private UserPreferences session;
    private DataJSON dataJson;
    private ResultJSON result;

    private LayoutInflater inflater;
    private String teamId = "", raceId = "";
    /**
     * Holds the ticked ids and, for a new application, the ids already stored for earlier slots of
     * this team. It is what goes back to the caller or to the server.
     */
    private List<String> selectedIds = new ArrayList<>();
    private int requestType = 0; //0-请求所有人的列表，1-提交修改
    /**
     * Set from is_update in onCreate. It chooses between editing a saved application, which is
     * posted to the server, and building a new one locally.
     */
    private Boolean isUpdate;
    private String applyId = "";
    /**
     * Upper bound on selectedIds.size(), enforced by the checkbox listener. For a new application
     * the ids stored for earlier slots are already in selectedIds, so they count toward it.
     */
    private int selectLimit;
    /**
     * Only shown in the counter, as checkNum/selectLimit, when editing.
     */
    private int checkNum;
    /**
     * Set only when the user ticks a box within the limit. It stays empty if no box was ticked by
     * hand, and the submit handler reads that as isOnly.
     */
    private String selectedName = "";

    private String selectedId = "";
    private String selectedAvatar = "";

    private int zoneId = 0;
    private int peopleNum = 0;//该人数队伍的最大报名人数
    private int peopleMin = 0;//报名人数的最小值

    private int visibleFlag = 0;
    /**
     * Stays true until initTeamSlots finds a place to write; both of its loops stop on it.
     */
    private boolean searching = true;
    /**
     * Row of arr used for this team.
     */
    private int teamIndex = 0;
    /**
     * First free column in that row. A new row starts at column 1 because column 0 holds the zone
     * id.
     */
    private int slotStart = 0;
    /**
     * Member id being replaced. initTeamSlots leaves it out of selectedIds and records its column
     * in updateSlot.
     */
    private int updateId;
    /**
     * Column of updateId in arr. A value above 0 makes the submit overwrite that one column
     * instead of appending.
     */
    private int updateSlot;
    private int extraSlot = 0;


    /*
     *存储该队伍的人员情况，
     *index=0:保存zid，index>=1：保存各位置的队员id
     */
    public static int[][] arr = new int[150][150];
    /**
     * Indexed by the same row as arr and holds the peopleNum used when ids were appended to that
     * row. Like arr and isback it is static, so it keeps its values across launches of this screen
     * while the process lives.
     */
    public static int[] a_people = new int[200];
    /**
     * Set to true by OnBackClick; nothing here resets it.
     */
    public static boolean isback = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_dy);
        ToastUtils.setTitleText(getResources().getString(R.string.ssbm), this);
        ToastUtils.setRightButton(getResources().getString(R.string.tj), this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean special = peopleNum > 2;//是否开启人数增长选择（false-原有的，true-开启）
                int flag = 1;//计算选择队员的累加数，
                // With peopleNum 4: slotStart 1 gives flag 1, slotStart 3 gives 3, slotStart 4
                // gives 0, and slotStart 5 (all four filled) takes the first inner branch and
                // gives 1. With peopleNum 2 or less, flag stays 1.
                if (special){
                    if(peopleNum == slotStart-1){//该位置为最后一个
                        flag = 1;
                    }else{
                        flag = slotStart%peopleNum;
                    }
                }

                // With peopleNum 4, flag 1 gives 4 and flag 3 gives 2. When slotStart is a
                // multiple of peopleNum (flag 0), the next check cuts max to 1.
                int max = peopleNum-flag+1 ;//该位置上的最大人数
                if(slotStart%peopleNum == 0){
                    max = 1;
                }
                // At the start of a group (flag 1) the user may pick from peopleMin up to max;
                // anywhere else exactly max is needed. With peopleNum 4 and peopleMin 2, slotStart
                // 1 accepts 2 to 4, slotStart 3 needs exactly 2 and slotStart 4 needs exactly 1.
                int min = (flag == 1) ? (peopleMin - flag + 1) : max;
                if (min <= 0) {//若最小人数已达到
                    min = 1;
                }
                if(max<0){
                    max = 0;
                }
                // checkedCount counts every ticked box, pre-ticked ones included. A count equal to
                // max also lies inside the range below, so both branches gather the ticked rows
                // the same way.
                if (checkedCount == max) {

                    collectChosen();

                } else if (checkedCount >= min && checkedCount <= max) {

                    collectChosen();

                } else {

                    if(min == max){
                        Toast.makeText(ChooseSpecialPlayersActivity.this, "只能选择" + max + "个人", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(ChooseSpecialPlayersActivity.this, "只能选择要大于" + min + " 小于" + max + "个人", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                // Because stored ids from earlier slots are in selectedIds, it can be non-empty
                // even when no box was ticked on this screen.
                if (selectedIds.size() > 0) {

                    // Editing posts the whole list through loadInBackground with requestType 1,
                    // and onDataLoaded closes the screen on success.
                    if (isUpdate) {
                        requestType = 1;
                        startLoading();
                    } else {            //将选择的人员数据储存至公共变量中
                        try{
                            // A zone id of 0, from a missing or unparsable zid, skips the shared
                            // table.
                            if(zoneId !=0){//需要储存人数情况
                                // Replacing a member writes the first ticked id over that member's
                                // column. Otherwise the ticked ids fill columns from slotStart:
                                // slotStart 3 with two picks fills columns 3 and 4, and the next
                                // visit to this zone starts at 5.
                                if(updateSlot>0){
                                    arr[teamIndex][updateSlot] = Integer.parseInt(chosenIds.get(0));
                                }else{
                                    for(int i=0;i<chosenIds.size(); i++){
                                        arr[teamIndex][slotStart+i] = Integer.parseInt(chosenIds.get(i));
                                    }
                                    a_people[teamIndex] = peopleNum;
                                }
                            }


                            // True when no box was ticked by hand, since only the listener sets
                            // selectedName.
                            boolean isOnly = selectedName.equals("");
                            SingUpItemType oneSingMode = new SingUpItemType(ChooseSpecialPlayersActivity.this,isOnly);
                            // When onCreate saw the marker update id, addItems gets -1 as the
                            // slot.
                            if(specialFlag){
                                updateSlot = -1;
                            }
                            // flag-1 is the offset inside the group: 0 at its start, and 2 for
                            // slotStart 3 with peopleNum 4.
                            oneSingMode.addItems(chosenAvatars,chosenNames,chosenIds,zoneId+"",peopleNum,peopleMin,flag-1,special,updateSlot);

                        }catch (Exception e) {
                            // A non-numeric id, or a column past the table's end, lands here; the
                            // picks are still returned below.
                            System.out.print("特殊报名");
                        }

                        // Result code 1 with the full id list, stored ids included, goes back to
                        // the caller.
                        Intent intent = new Intent();
                        intent.setAction("getid");
                        intent.putStringArrayListExtra("ids", (ArrayList<String>) selectedIds);
                        setResult(1, intent);

                        finish();
                    }

                } else {
                    ToastUtils.showToast(ChooseSpecialPlayersActivity.this, "您未选择对员");
                }
            }
        });
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // In edit mode check_num and num arrive as strings and are parsed. In new mode num is an
        // int extra and the ids picked so far come as a string list.
        isUpdate = getIntent().getBooleanExtra("is_update", false);
        session = UserPreferences.instance;

        if (isUpdate) {
            applyId = getIntent().getStringExtra("apply_id");
            checkNum = Integer.parseInt(getIntent().getStringExtra("check_num"));
            selectLimit = Integer.parseInt(getIntent().getStringExtra("num"));
        } else {
            selectedIds = getIntent().getStringArrayListExtra("ids");
            selectLimit = getIntent().getIntExtra("num", 0);
        }

        teamId = getIntent().getStringExtra("tid");
        raceId = getIntent().getStringExtra("id");
        // The extras are parsed in order, and the first failure skips the rest. For example, a
        // missing zid leaves zoneId, peopleNum, peopleMin, visibleFlag and updateId all at 0.
        try{
            zoneId = Integer.parseInt(getIntent().getStringExtra("zid"));
            peopleNum = Integer.parseInt(getIntent().getStringExtra("peoplenum"));
            peopleMin = Integer.parseInt(getIntent().getStringExtra("peoplemin"));
            visibleFlag = Integer.parseInt(getIntent().getStringExtra("visableflag"));
            updateId = Integer.parseInt(getIntent().getStringExtra("isupdateid"));
            // The value 11112000 turns on specialFlag, which changes the list URL and the slot
            // passed to addItems. updateId is then set to -1 before initTeamSlots compares it with
            // stored ids.
            if(updateId == 11112000){
                specialFlag = true;
                updateId = -1;
            }
        }catch (Exception e){
            System.out.print("特殊报名");
        }
        // Must run after zoneId and updateId are read, since it matches and claims arr rows by
        // them.
        initTeamSlots();//初始化队伍的选择情况

    }

    /*初始化队伍的选择情况
     *
     */
    private void initTeamSlots() {
        // Scans at most the first 100 rows. An empty row (column 0 is 0) is claimed for this zone
        // at once, with slotStart 1. A row already tagged with zoneId is walked from column 1
        // until its first 0 column becomes slotStart. If that row has no zero column in 1..149,
        // searching stays true and the scan moves on to later rows.
        for (int i = 0; i < 100 && searching; i++) {
            if (arr[i][0] == 0) {
                arr[i][0] = zoneId;//该点可开始添加队员
                selectedIds.clear();
                teamIndex = i;
                slotStart = 1;
                searching = false;
            } else if (arr[i][0] == zoneId) {
                // Cleared again for each matching row, so only the ids of the row finally used
                // remain; ids passed in the intent are dropped.
                selectedIds.clear();
                for (int j = 1; j < 150 && searching; j++) {//人数上限：149
                    if (arr[i][j] != 0) {
                        // Example: row [zid, 12, 15, 0] with updateId 15 gives selectedIds ["12"],
                        // updateSlot 2 and slotStart 3.
                        if(arr[i][j] != updateId){
                            selectedIds.add(arr[i][j]+"");
                        }else{
                            updateSlot = j;
                        }
                    } else {
                        teamIndex = i;
                        slotStart = j;
                        searching = false;
                    }
                }
            }
        }

        numView = (TextView) findViewById(R.id.num);
        if (isUpdate) {
            numView.setText(checkNum + "/" + selectLimit);
        } else {
            numView.setText(peopleMin + "/" + peopleNum);
        }

        listLayout = (LinearLayout) findViewById(R.id.dy_linear);

        // The list request goes out only after the table is scanned, so onDataLoaded can hide
        // members already in selectedIds.
        requestType = 0;
        startLoading();
    }

    /**
     * Closes without setting a result and sets the static isback to true.
     */
    public void OnBackClick(View view) {
        isback = true;
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_dy;
    }

    /**
     * Returns an empty string on success or the message to show. result and dataJson are left in
     * fields for onDataLoaded.
     */
    @Override
    protected String loadInBackground(String... params1) throws Exception {
        String apiUrl = "";
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("token", session.getToken()));
        params.add(new BasicNameValuePair("uid", session.getId()));
        params.add(new BasicNameValuePair("tid", teamId));

        // requestType 0 fetches the member list. Editing always uses getParticularTeamUserListUrl;
        // a new application switches to the my-team list when specialFlag is set and also sends
        // format 0.
        if (requestType == 0) {
            if (isUpdate) {
                apiUrl = ApiConfig.getParticularTeamUserListUrl;
            } else {
                if (specialFlag) {
                    apiUrl = ApiConfig.getParticularMyTeamUserListUrl;
                } else {
                    apiUrl = ApiConfig.getParticularTeamUserListUrl;
                }
                params.add(new BasicNameValuePair("format", "0"));
            }
            params.add(new BasicNameValuePair("team_id", teamId));
            params.add(new BasicNameValuePair("race_id", raceId));
        } else if (requestType == 1) {
            // Ids are joined with a trailing comma: ["5","9"] becomes "5,9," with member_num 2.
            String apiIds = "";
            for (int i = 0; i < selectedIds.size(); i++) {
                apiIds += selectedIds.get(i) + ",";
            }

            apiUrl = ApiConfig.updateRaceApplyTeamUrl;

            params.add(new BasicNameValuePair("team_member", apiIds));
            params.add(new BasicNameValuePair("member_num", selectedIds.size() + ""));
            params.add(new BasicNameValuePair("id", raceId));
            params.add(new BasicNameValuePair("apply_id", applyId));
        }

        result = HttpHelper.request(apiUrl, params,this);

        // A null result returns an empty message. onDataLoaded checks result before reading ret.
        if (result == null) {
            return "";
        } else if (result.ret == 200) {
            // dataJson is set only on a 200 reply, so onDataLoaded reads it only after the same
            // check.
            dataJson = JSON.parseObject(result.data, DataJSON.class);
            if (dataJson.code == 0) {
                return "";
            } else {
                return dataJson.msg;
            }
        } else if (result.ret >= 500) {
            return getResources().getString(R.string.server_error);
        } else {
            return "对接错误";
        }
    }

    private CheckBox[] checkBoxes = null;
    private String[] names = null;
    private String[] avatars = null;
    private String[] ids = null;

    String avatar = "";

    private int checkedCount = 0;

    /**
     * Success needs a non-null 200 result and an empty message; anything else shows the message as
     * a toast.
     */
    @Override
    protected void onDataLoaded(String success) {
        if (result != null && result.ret == 200 && success.equals("")) {

                if (requestType == 0) {

                    // Missing info or an empty JSON array draws nothing.
                    if (dataJson.info != null && !dataJson.info.equals("[]")) {

                        members = JSON.parseArray(dataJson.info, MemberBean.class);

                        if (members.size() > 0) {

                            // checkBoxes, names, avatars and ids run parallel to members, so index
                            // i names the same person in each.
                            checkBoxes = new CheckBox[members.size()];

                            names = new String[members.size()];
                            avatars = new String[members.size()];
                            ids = new String[members.size()];



                            for (int i = 0; i < members.size(); i++) {

                                View v = inflater.inflate(R.layout.activity_choose_dy_item, null);

                                CircleImageView head = (CircleImageView) v.findViewById(R.id.head);
                                TextView nick = (TextView) v.findViewById(R.id.nick);
                                TextView area = (TextView) v.findViewById(R.id.num_area);
                                CheckBox isCheck = (CheckBox) v.findViewById(R.id.is_check);
                                TextView number = (TextView) v.findViewById(R.id.number);

                                number.setVisibility(View.VISIBLE);

                                if (members.get(i).getRealname() != null) {
                                    nick.setText(members.get(i).getRealname());
                                }

                                if (members.get(i).getArea() != null) {
                                    area.setText(members.get(i).getArea());
                                }
                                if (members.get(i).getNumber() != null) {
                                    number.setText(members.get(i).getNumber());
                                }

                                // is_check 1 hides the box so that member can't be picked. Value 2
                                // ticks the box before the listener is attached, so it raises
                                // checkedCount without firing the listener or adding to
                                // selectedIds.
                                if (members.get(i).is_check().equals("1")) {
                                    isCheck.setVisibility(View.INVISIBLE);
                                } else if (members.get(i).is_check().equals("2")) {
                                    isCheck.setChecked(true);
                                    checkedCount++;
                                }

                                checkBoxes[i] = isCheck;
                                names[i] = members.get(i).getRealname();

                                // The default file name goes only into avatars; the image load
                                // below uses the raw avatar value.
                                avatar = members.get(i).getAvator();
                                if (avatar == null) {
                                    avatar = "ic_head_normal_head_normal.png";
                                }

                                avatars[i] = avatar;
                                ids[i] = members.get(i).getId();

                                // The tag holds the row index that the listener uses to find the
                                // member.
                                isCheck.setTag(i);

                                // Editing seeds selectedIds from the pre-ticked members. A new
                                // application instead hides the box of anyone already stored in an
                                // earlier slot, so nobody is placed twice.
                                if (isUpdate) {
                                    if (members.get(i).is_check().equals("2")) {
                                        selectedIds.add(members.get(i).getId());
                                    }
                                } else {

                                    for (int j = 0; j < selectedIds.size(); j++) {
                                        if (selectedIds.get(j).equals(members.get(Integer.parseInt(isCheck.getTag().toString())).getId().toString())) {
                                            isCheck.setVisibility(View.INVISIBLE);

                                        }
                                    }
                                }

                                isCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked) {
                                            // selectLimit caps how many can be picked. When a pick
                                            // goes over the limit, setChecked(false) fires this
                                            // listener again through the else branch, which
                                            // lowers the count; the increment here evens that out,
                                            // so a refused pick leaves checkedCount as it was.
                                            if (selectedIds.size() < selectLimit) {
                                                // Adds the id and remembers the latest hand-ticked
                                                // member's avatar, name and id.
                                                selectedIds.add(members.get(Integer.parseInt(buttonView.getTag().toString())).getId().toString());

                                                avatar = members.get(Integer.parseInt(buttonView.getTag().toString())).getAvator();
                                                if (avatar == null) {
                                                    selectedAvatar = "ic_head_normal_head_normal.png";
                                                } else {
                                                    selectedAvatar = avatar;
                                                }
                                                selectedName = String.valueOf(members.get(Integer.parseInt(buttonView.getTag().toString())).getRealname());
                                                selectedId = members.get(Integer.parseInt(buttonView.getTag().toString())).getId().toString();
                                                checkedCount++;
                                            } else {
                                                buttonView.setChecked(false);
                                                checkedCount++;
                                            }
                                        } else {
                                            // List.remove(Object) drops the first equal id. If the
                                            // id isn't present nothing is removed, but
                                            // checkedCount still drops.
                                            selectedIds.remove(members.get(Integer.parseInt(buttonView.getTag().toString())).getId());
                                            checkedCount--;
                                        }
                                    }
                                });

                                // The image URL is the API base followed by the raw avatar path.
                                MyApplication.getInstance().loadImage(head, ApiConfig.apiBaseUrl + members.get(i).getAvator());

                                // Rows are appended; the layout is not cleared first.
                                listLayout.addView(v);
                            }
                        }
                    }
                } else if (requestType == 1) {
                    // The edit was saved, and the screen closes without a result code.
                    ToastUtils.showTimedToast(this, "修改成功！", 1);
                    finish();
                }
        } else {
            ToastUtils.showTimedToast(this, success, 1);
        }
    }

    /**
     * Filled by collectChosen with the ticked rows in list order and passed to addItems; the three
     * lists stay aligned by position.
     */
    List<String> chosenIds = new ArrayList<>();
    List<String> chosenNames = new ArrayList<>();
    List<String> chosenAvatars = new ArrayList<>();

    /**
     * Set in onCreate from the marker update id; it changes the list URL and makes the submit pass
     * slot -1.
     */
    private boolean specialFlag = false;

    /**
     * Appends without clearing first, so the returned size counts every id gathered since the
     * activity started.
     */
    private int collectChosen() {

        //当前所选人数
        for (int i = 0; i < checkBoxes.length; i++) {
            // Any ticked box counts, including ones ticked by the server.
            if (checkBoxes[i].isChecked()) {
                chosenIds.add(ids[i]);
                chosenAvatars.add(avatars[i]);
                chosenNames.add(names[i]);
            }
        }
        return chosenIds.size();
    }
}
