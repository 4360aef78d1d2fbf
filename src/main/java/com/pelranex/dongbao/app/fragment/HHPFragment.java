/*
 * Requests the race's foul list and rebuilds one row per player inside hhp_main. The race id comes
 * from the hosting RaceInfoActivity and, when the fragment is nested under
 * RaceInfoIntegralFragment, that fragment's related race id is added. Rows are numbered in the
 * order the server returns them and show the yellow and red card counts and the avatar. Tapping a
 * row opens the player's user page.
 */
package com.pelranex.dongbao.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 红黄牌: the race's players with their yellow and red cards, beside the standings (JFBFragment)
 * and the shooters (SSBFragment); a tap opens the player.
 */
public class HHPFragment extends MyBaseFragment {

    private LinearLayout cardContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hhp;
    }

    @Override
    protected void initView() {
        super.initView();
        cardContainer = (LinearLayout) rootView.findViewById(R.id.hhp_main);
    }

    @Override
    protected void loadData() {
        super.loadData();
        HashMap<String, String> params = new HashMap<>();
        // Assumes the host activity is a RaceInfoActivity; the cast fails under any other host.
        params.put("id", ((RaceInfoActivity) getActivity()).getmRaceBean().getId());
        // relation_race_id is added only under RaceInfoIntegralFragment; under any other parent
        // the request carries just the race id.
        if (getParentFragment() instanceof RaceInfoIntegralFragment) {
            params.put("relation_race_id", ((RaceInfoIntegralFragment) getParentFragment()).getRelationRaceId());
        }
        ApiOtherFragmentServer.INSTANCE.getTeamFoulListUrl(params, new NormalCallbackImp<List<InfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(List<InfoBean> players) {
                // Only success is overridden here, so the rows are rebuilt only when a list
                // arrives.
                showCards(players);
            }
        });
    }

    private void showCards(List<InfoBean> players) {
        // Clears the old rows first, so a reload does not append a second copy.
        cardContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < players.size(); i++) {
            // Rank is the list position plus one, so the first player shows "1."; a null yellow or
            // red count is shown as "0".
            final InfoBean player = players.get(i);
            // Inflated with the container as parent for its layout params but not attached;
            // addView below attaches it.
            View row = inflater.inflate(R.layout.fragment_hhp_item, cardContainer, false);
            ((TextView) row.findViewById(R.id.hhp_rank)).setText((i + 1) + ".");
            ((TextView) row.findViewById(R.id.hhp_name)).setText(player.realname);
            ((TextView) row.findViewById(R.id.hhp_team)).setText(player.team_shortname);
            ((TextView) row.findViewById(R.id.hhp_yellow)).setText(player.yellowcard == null ? "0" : player.yellowcard);
            ((TextView) row.findViewById(R.id.hhp_red)).setText(player.redcard == null ? "0" : player.redcard);
            // The avatar URL is the API base URL with the player's avator path appended;
            // R.drawable.ic_head_normal is passed along with it.
            MyApplication.getInstance().loadImage(R.drawable.ic_head_normal,
                    (CircleImageView) row.findViewById(R.id.hhp_avator), ApiConfig.apiBaseUrl + player.avator);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // player is this row's final copy, so each row opens its own player.
                    ActivityNavigator.startUserData(player.id, activity);
                }
            });
            cardContainer.addView(row);
        }
    }
}
