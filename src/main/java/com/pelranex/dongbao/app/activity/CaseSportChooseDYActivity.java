/*
 * Lets the user pick team members from a team's member list and returns the choice to the calling
 * screen. The starting intent gives the team and race ids, a size ("num"), a selection cap ("max")
 * and the members already chosen: a list of pairs when the size is 2 and a flat list otherwise.
 * loadData fetches the team's members and builds one row per member with a checkbox, hiding it for
 * members flagged is_check "1" or already chosen. Checkbox changes update selectedPair in pair
 * mode or selectedMembers otherwise, and the header's right text button checks that selection and
 * finishes with result code 1.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiRaceServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaseSportChooseDYActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Outside pair mode this starts as the already-chosen members from the intent, so new picks
     * are appended to them and the whole list is returned; the cap check in the checkbox listener
     * counts these entries too.
     */
    List<MemberBean> selectedMembers = new ArrayList<>();

    /**
     * Pair mode only: the members ticked on this screen, at most two; this is what the screen
     * returns when the size is 2.
     */
    List<MemberBean> selectedPair = new ArrayList<>();

    /**
     * Pair mode only: previously chosen pairs from the intent, used to hide the checkboxes of
     * members already in a pair.
     */
    List<List<MemberBean>> pairGroups = new ArrayList<>();

    List<MemberBean> memberList;

    private UserPreferences userSession;

    private String teamId = "";

    private String raceId = "";

    private LayoutInflater inflater;

    private LinearLayout memberContainer;

    private TextView countText;

    /**
     * Value of the "num" extra; 2 switches every branch to pair mode, and it is also the
     * denominator of the count text.
     */
    private int teamSize;

    private String pendingId = "";

    /**
     * Cap from the "max" extra, defaulting to 0, in which case every tick is undone with the limit
     * toast.
     */
    int maxSelect = 0;

    private String cacheKey = "";

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_dy;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userSession = UserPreferences.INSTANCE;
        teamSize = getIntent().getIntExtra("num",0);
        // The "members" extra is read into pairGroups or selectedMembers depending on the mode, so
        // the caller must send the matching shape.
        if(teamSize == 2)
            pairGroups = (List<List<MemberBean>>) getIntent().getSerializableExtra("members");
        else
            selectedMembers = (List<MemberBean>)getIntent().getSerializableExtra("members");
        maxSelect = getIntent().getIntExtra("max", 0);
        teamId = getIntent().getStringExtra("tid");
        raceId = getIntent().getStringExtra("race_id");
    }

    @Override
    protected void initView() {
        setTitleText(getResources().getString(R.string.ssbm));
        setRightTxt(getResources().getString(R.string.tj),this);
        countText = (TextView) findViewById(R.id.num);
        // The count text is hidden here, although it is still filled in and updated on every
        // checkbox change.
        countText.setVisibility(View.GONE);
        if(teamSize == 2)
            countText.setText(pairGroups.size()*2 + "/" + teamSize);
        else
            countText.setText(selectedMembers.size() + "/" + teamSize);
        memberContainer = (LinearLayout)findViewById(R.id.dy_linear);
    }

    protected void loadData(){
        super.loadData();

        NormalCallbackImp normalCallbackImp = new NormalCallbackImp() {

            public void bindMembers(MemberBean response) {
                super.onApiLoadSuccess(response);
                memberList = response.getInfo();
                if (memberList.size() > 0) {
                    for (int i = 0;i < memberList.size(); i++) {
                        View row = inflater.inflate(R.layout.activity_choose_dy_item, null);
                        CircleImageView avatarView = (CircleImageView)row.findViewById(R.id.head);
                        TextView nameView = (TextView)row.findViewById(R.id.nick);
                        TextView areaView = (TextView)row.findViewById(R.id.num_area);
                        CheckBox checkBox = (CheckBox)row.findViewById(R.id.is_check);
                        TextView numberView = (TextView)row.findViewById(R.id.number);
                        numberView.setVisibility(View.VISIBLE);
                        if ((memberList.get(i)).getRealname() != null)
                            nameView.setText(memberList.get(i).getRealname());
                        if ((memberList.get(i)).getArea() != null)
                            areaView.setText(memberList.get(i).getArea());
                        if ((memberList.get(i)).getNumber() != null) {
                            numberView.setText(memberList.get(i).getNumber());
                        }
                        // A server flag of "1" hides the checkbox so that member cannot be picked
                        // on this screen.
                        if ((memberList.get(i)).is_check().equals("1")) {
                            checkBox.setVisibility(View.INVISIBLE);
                        }
                        checkBox.setTag(memberList.get(i));
                        // Members already in the intent's selection also lose their checkbox,
                        // matched by id; pair mode searches every pair, the other mode the flat
                        // list.
                        if(teamSize == 2) {
                            for (int j = 0; j < pairGroups.size(); j++) {
                                for (int k = 0; k < pairGroups.get(j).size(); k++) {
                                    if (pairGroups.get(j).get(k).getId().equals(memberList.get(i).getId())) {
                                        checkBox.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }else{
                            for (int j = 0; j< selectedMembers.size(); j++) {
                                if (selectedMembers.get(j).getId().equals(memberList.get(i).getId())) {
                                    checkBox.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                                if (isChecked) {
                                    // A tick is accepted only while selectedMembers holds fewer
                                    // than maxSelect entries; with 3 members passed in and max 5,
                                    // two more ticks are kept and the third is undone.
                                    if (selectedMembers.size() < maxSelect){
                                        if(teamSize == 2){
                                            // In pair mode a third tick is undone with a toast
                                            // saying only two can be chosen at a time.
                                            if(selectedPair.size() < 2)
                                                selectedPair.add((MemberBean)button.getTag());
                                            else{
                                                // setChecked(false) calls this listener again with
                                                // isChecked false, which runs the removal branch for
                                                // the same tag.
                                                button.setChecked(false);
                                                ToastUtils.show(CaseSportChooseDYActivity.this, "一次只能选两个");
                                            }
                                        }else {
                                            selectedMembers.add((MemberBean) button.getTag());
                                        }
                                    }else {
                                        button.setChecked(false);
                                        ToastUtils.show(CaseSportChooseDYActivity.this, "最多只能选" + maxSelect + "人");
                                    }
                                }else{
                                    // Unticking removes the row's member from whichever list the
                                    // current mode fills.
                                    if(teamSize == 2)
                                        selectedPair.remove(button.getTag());
                                    else
                                        selectedMembers.remove(button.getTag());
                                }
                                countText.setText(selectedMembers.size() + "/" + teamSize);
                            }
                        });
                        // The avatar path is appended to API_BASE_URL and loaded without a null
                        // check.
                        MyApplication.getInstance().loadImage(avatarView, ApiConfig.API_BASE_URL + memberList.get(i).getAvator());
                        memberContainer.addView(row);
                    }
                }
            }

            public void onApiLoadSuccess(Object data) {
                this.bindMembers((MemberBean)data);
            }

            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                CaseSportChooseDYActivity.this.addDisposable(d);
            }
        };
        HashMap params = new HashMap();
        params.put("team_id", teamId);
        params.put("race_id", raceId);
        ApiRaceServer.INSTANCE.getParticularMyTeamUserListUrl(params, normalCallbackImp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Submit: pair mode needs exactly two ticked members and the other mode at least one
            // entry in selectedMembers. When that holds, the list goes back under "members" with
            // result code 1 and action "getid" and the screen closes; otherwise a toast explains
            // and the screen stays open.
            case R.id.right_txt:
                Intent intent = new Intent();
                intent.setAction("getid");
                Bundle bundle = new Bundle();
                if(teamSize == 2){
                    if(selectedPair.size()==2){
                        bundle.putSerializable("members",(Serializable)selectedPair);
                        intent.putExtras(bundle);
                        setResult(1, intent);
                        finish();
                    }else{
                        ToastUtils.show(this, "必须选两名对员！");
                    }
                }else{
                    if(selectedMembers.size() > 0){
                        bundle.putSerializable("members",(Serializable)selectedMembers);
                        intent.putExtras(bundle);
                        setResult(1, intent);
                        finish();
                    }else{
                        ToastUtils.show(this, "您未选择对员");
                    }
                }
                break;
        }
    }
}
