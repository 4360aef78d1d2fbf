/*
 * Shows a numbered ranking of players for the race open in the hosting RaceInfoActivity. initData
 * keeps a layout inflater and initView finds the row container; both must run before loadData's
 * callback adds rows. loadData shows a loading dialog and sends the race id, along with the
 * relation race id from the parent RaceInfoIntegralFragment, to ApiOtherFragmentServer. On success
 * it inflates one row per entry, and tapping a row's user or team part opens UserDataActivity or
 * TeamInfoActivity for that entry.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.app.activity.UserDataActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class SSBFragment extends MyBaseFragment {
    /**
     * Header label for the score column; its text changes to "得分" only when
     * RaceInfoActivity.getName() is "篮球".
     */
    private TextView scoreLabel;

    /**
     * Static reference to the fragment whose initData ran most recently; nothing shown here clears
     * it.
     */
    public static SSBFragment instance;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ssb;
    }


    /**
     * 方法用途: 初始化数据<br>
     */
    @Override
    protected void initData() {
        super.initData();
        // The inflater is kept in a field because the response callback inflates the rows later.
        inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        instance = this;
    }

    /**
     * 方法用途: 初始化View<br>
     */
    @Override
    protected void initView() {
        super.initView();
        // Rows are appended to this container, so it must be found before a response arrives.
        shooterContainer = (LinearLayout) rootView.findViewById(R.id.ssb_main);
        scoreLabel = (TextView) rootView.findViewById(R.id.df);
        if (RaceInfoActivity.getName().equals("篮球")) {
            scoreLabel.setText("得分");
        }
    }


    /**
     * 方法用途: 加载页面数据<br>
     */
    @Override
    protected void loadData() {
        super.loadData();
        // Both the success path and the API-error path dismiss this dialog.
        showPleaseDialog2("加载中");

        NormalCallbackImp<List<InfoBean>> callback = new NormalCallbackImp<List<InfoBean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadSuccess(List<InfoBean> data) {
                showShooters(data);
            }

            // An empty list adds no rows and leaves the empty layout as it is; a non-empty list
            // hides it after all rows are added.
            public void showShooters(final List<InfoBean> shooters) {
                dismissPleaseDialog2();
                if (shooters.size() > 0) {
                    for (int i = 0; i < shooters.size(); i++) {
                        View viewTemp = (View) inflater.inflate(
                                R.layout.fragment_ssb_item, null);
                        CircleImageView pic = (CircleImageView) viewTemp.findViewById(R.id.avator);
                        CircleImageView teamPic = (CircleImageView) viewTemp.findViewById(R.id.team_image);
                        TextView id = (TextView) viewTemp.findViewById(R.id.id);
                        TextView name = (TextView) viewTemp.findViewById(R.id.nickname);
                        TextView teamName = (TextView) viewTemp.findViewById(R.id.team_shortname);
                        TextView goalNum = (TextView) viewTemp.findViewById(R.id.goal_num);

                        LinearLayout user = (LinearLayout) viewTemp.findViewById(R.id.user);
                        LinearLayout team = (LinearLayout) viewTemp.findViewById(R.id.team);


                        // Rows are labelled by position starting at 1, so the first entry shows
                        // "1.".
                        id.setText((i + 1) + ".");
                        // The list index doubles as the view id of the user and team parts, so the
                        // click handlers find their entry with v.getId(); for example, the third
                        // row's id is 2, which gives shooters.get(2).
                        user.setId(i);
                        team.setId(i);
                        // Null fields leave the row layout's defaults in place; images are loaded
                        // from the API base URL plus the returned path, with a placeholder
                        // drawable.
                        if (shooters.get(i).avator != null) {
                            MyApplication.getInstance().loadImage(R.drawable.ic_head_normal, pic, ApiConfig.apiBaseUrl + shooters.get(i).avator);
                        }

                        if (shooters.get(i).team_image != null) {
                            MyApplication.getInstance().loadImage(R.drawable.t1, teamPic, ApiConfig.apiBaseUrl + shooters.get(i).team_image);
                        }

                        if (shooters.get(i).team_shortname != null) {
                            teamName.setText(shooters.get(i).team_shortname);
                        }

                        if (shooters.get(i).goal_num != null) {
                            goalNum.setText(shooters.get(i).goal_num);
                        }

                        if (shooters.get(i).realname != null) {
                            name.setText(shooters.get(i).realname);
                        }

                        user.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), UserDataActivity.class);
                                intent.putExtra(UserDataActivity.ARG_USER_ID, shooters.get(v.getId()).id);

                                startActivity(intent);
                            }
                        });

                        team.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), TeamInfoActivity.class);
                                intent.putExtra("id", shooters.get(v.getId()).team_id);

                                startActivity(intent);
                            }
                        });
                        // Each row is added after the rows already in the container.
                        shooterContainer.addView(viewTemp);
                    }
                    hideEmptyLayout();
                }
            }

            @Override
            public void onApiLoadError(String errMsg) {
                dismissPleaseDialog2();
            }
        };

        // The casts require the host activity to be a RaceInfoActivity and the parent fragment to
        // be a RaceInfoIntegralFragment.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", ((RaceInfoActivity) getActivity()).getmRaceBean().getId());
        params.put("relation_race_id", ((RaceInfoIntegralFragment) getParentFragment()).getRelationRaceId());

        ApiOtherFragmentServer.INSTANCE.getShooterListUrl(params, callback);
    }

    /**
     * Holds the ranking rows; set in initView.
     */
    private LinearLayout shooterContainer;
    /**
     * Set in initData and used for every row inflation.
     */
    private LayoutInflater inflater;
}
