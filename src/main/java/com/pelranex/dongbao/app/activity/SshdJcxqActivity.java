/*
 * Shows the signed-in member's guessing record. onCreate binds the three summary text views and
 * starts a background load. loadInBackground posts token and uid to the member guess list
 * endpoint, keeps the response in result and returns an error message. onDataLoaded then parses
 * result.data into DataJSON and its info into InfoBean, fills the totals, and inflates one row per
 * TeamBean from guess_schedule into the linear list. The result field carries the response between
 * the two steps, so it is read only when the message is empty.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.bean.TeamBean;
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
 * 赛事活动竞猜详情
 *
 */
public class SshdJcxqActivity extends AsyncActivity {

    private LayoutInflater inflater;
    private UserPreferences session;

    /**
     * Written by loadInBackground and read by onDataLoaded; it holds usable data only after a load
     * that returned an empty error message.
     */
    private ResultJSON result;

    private LinearLayout listLayout;

    private TextView guessAllNumText; // 总参与人数
    private TextView guessWinNumText; // 总获奖人数
    private TextView guessWinPctText; // 总获奖率

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.session = UserPreferences.instance;
        this.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.bindViews();
        // Starts the load with no parameters, because loadInBackground takes everything it needs
        // from the session.
        this.startLoading(new String[0]);
    }

    private void bindViews() {
        this.listLayout = (LinearLayout) this.findViewById(R.id.linear_list);
        this.guessAllNumText = (TextView) this.findViewById(R.id.guess_all_num);
        this.guessWinNumText = (TextView) this.findViewById(R.id.guess_win_num);
        this.guessWinPctText = (TextView) this.findViewById(R.id.guess_win_pct);
    }

    /**
     * 后退
     */
    public void OnBackClick(View v) {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sshd_jcxq;
    }

    @Override
    protected String loadInBackground(String... params) throws Exception {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("token", this.session.getToken()));
        nvps.add(new BasicNameValuePair("uid", this.session.getId()));
        this.result = HttpHelper.request(ApiConfig.getMemberGuessListUrl, nvps, this);
        String errorMessage = "";
        // A null result sets an error message, so an empty message means a successful response.
        if (this.result == null) {
            errorMessage = getResources().getString(com.pelranex.dongbao.R.string.server_error);
        } else {
            // Only ret 200 leaves the message empty; for example ret 404 yields "对接错误" and ret 503
            // yields the server error string.
            if (this.result.ret == 200) {
                // 请求成功
            } else if (this.result.ret >= 500) {
                errorMessage = getResources().getString(com.pelranex.dongbao.R.string.server_error);
            } else {
                errorMessage = "对接错误";
            }
        }
        return errorMessage;
    }

    /**
     * 数据加载完成
     */
    @Override
    protected void onDataLoaded(String errorMessage) {
        // An empty message is the success signal from loadInBackground; any other message is shown
        // in a timed toast instead.
        if (errorMessage.equals("")) {
            DataJSON dataJson = JSON.parseObject(this.result.data, DataJSON.class);
            // A code of 0 is business-level success; any other code shows the server's msg and
            // leaves the screen unchanged.
            if (dataJson.code == 0) {
                InfoBean info = JSON.parseObject(dataJson.info, InfoBean.class);
                this.guessAllNumText.setText(info.guess_all_num); // 本擂台参与人数
                this.guessWinNumText.setText(info.guess_win_num); // 中奖人数
                // The rate is shown with a percent sign appended, so "12.5" appears as "12.5%".
                this.guessWinPctText.setText(info.guess_win_pct + "%"); // 总中奖率
                // A null schedule or the literal "[]" skips the list entirely, leaving whatever
                // rows were already in listLayout.
                if (info.guess_schedule == null || info.guess_schedule.equals("[]")) {

                } else {
                    List<TeamBean> teamGuessInfoList = JSON.parseArray(info.guess_schedule, TeamBean.class);
                    if (teamGuessInfoList.size() > 0) {
                        // Old rows are cleared before new ones are added, so a reload does not
                        // duplicate entries.
                        this.listLayout.removeAllViews();
                        for (int index = 0; index < teamGuessInfoList.size(); index++) {
                            // Inflated with a null parent, so the item root's layout params are
                            // not applied before addView.
                            View view = this.inflater.inflate(R.layout.activity_sshd_jcxq_item, null);
                            RelativeLayout dongbi = (RelativeLayout) view.findViewById(R.id.dongbi);// 显示冬币
                            ImageView jcBqImage = (ImageView) view.findViewById(R.id.jc_bq); // 本竞猜场次的参与状态
                            TextView jcZdText = (TextView) view.findViewById(R.id.jc_zd);// 本场比赛的主队
                            TextView jcKdText = (TextView) view.findViewById(R.id.jc_kd);// 本场比赛的客队
                            TextView jcWcText = (TextView) view.findViewById(R.id.jc_wc);// 竞猜选项
                            TextView jcJgText = (TextView) view.findViewById(R.id.jc_jg);// 本场比赛的结果
                            TextView jcWinedMemberText = (TextView) view.findViewById(R.id.win_member_num_tag);
                            TextView jcWinedMemberNumberText = (TextView) view.findViewById(R.id.win_member_num);
                            TextView allNumText = (TextView) view.findViewById(R.id.all_num);// 几人参与
                            TextView wiNumText = (TextView) view.findViewById(R.id.win_num);// 几人中奖
                            // Each text is set only when its field is non-null; otherwise the item
                            // layout's default text stays.
                            if ((teamGuessInfoList.get(index)).getTeam1_shortname() != null) {
                                jcZdText.setText((teamGuessInfoList.get(index)).getTeam1_shortname());
                            }
                            if ((teamGuessInfoList.get(index)).getTeam2_shortname() != null) {
                                jcKdText.setText((teamGuessInfoList.get(index)).getTeam2_shortname());
                            }
                            if ((teamGuessInfoList.get(index)).getGuess_choice() != null) {
                                jcWcText.setText((teamGuessInfoList.get(index)).getGuess_choice());
                            }
                            if ((teamGuessInfoList.get(index)).getWin_team() != null) {
                                jcJgText.setText((teamGuessInfoList.get(index)).getWin_team());
                            }
                            if ((teamGuessInfoList.get(index)).getAll_num() != null) {
                                allNumText.setText((teamGuessInfoList.get(index)).getAll_num());
                            }
                            // A missing result string is treated like "未结束", which marks an
                            // unfinished match.
                            if ((teamGuessInfoList.get(index)).getWin_team() == null || (teamGuessInfoList.get(index)).getWin_team().equals("未结束")) {// 如果本场比赛没结束，那么则不显示中奖人数相关
                            } else {
                                // The winner label and count become visible only for finished
                                // matches; unfinished ones keep the layout's default visibility
                                // and badge.
                                jcWinedMemberText.setVisibility(View.VISIBLE);
                                jcWinedMemberNumberText.setVisibility(View.VISIBLE);
                                // A non-zero winner count shows the coin area and the jc_get
                                // badge; for example win_num "3" shows the coin, while "0" or null
                                // gives jc_yes.
                                if ((teamGuessInfoList.get(index)).getWin_num() != null && !(teamGuessInfoList.get(index)).getWin_num().equals("0")) {// 如果中奖人数不为0，显示领取冬币
                                    dongbi.setVisibility(View.VISIBLE);
                                    jcBqImage.setImageResource(R.drawable.jc_get);
                                } else {
                                    jcBqImage.setImageResource(R.drawable.jc_yes);
                                }
                            }
                            if ((teamGuessInfoList.get(index)).getWin_num() != null) {
                                wiNumText.setText((teamGuessInfoList.get(index)).getWin_num());
                            }
                            if ((teamGuessInfoList.get(index)).getWin_member_num() != null) {
                                jcWinedMemberNumberText.setText((teamGuessInfoList.get(index)).getWin_member_num());
                            }
                            // Rows are appended in the same order as guess_schedule.
                            this.listLayout.addView(view);
                        }
                    }
                }
            } else {
                ToastUtils.showToast(this, dataJson.msg);
            }
        } else {
            ToastUtils.showTimedToast(this, errorMessage, 1);
        }
    }
}
