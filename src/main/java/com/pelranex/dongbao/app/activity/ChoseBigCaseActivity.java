/*
 * Shows the race categories fetched from the server in a grid, where each cell toggles in or out
 * of selectedCases, then hands the chosen list back to the caller. selectedCases starts as the
 * list passed in the intent, so earlier picks show as selected when cells are bound. onCreate
 * builds the view before starting the load, so the grid exists when onDataLoaded sets its adapter.
 * The sx button returns the list with result code 1.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.CaseSportBean;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 选项目
 */
public class ChoseBigCaseActivity extends AsyncActivity {
    List<CaseSportBean> caseTypes;
    /**
     * Replaced in onCreate by the intent's list; cells add beans to it and remove them.
     */
    List<CaseSportBean> selectedCases = new ArrayList<>();

    boolean init = true;
    private ComApdater adapter;
    private GridView gv;
    private ResultJSON result;
    public static final String IS_MULTI_CHOOSE = "isMultiChoose";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.setTitleText("赛事类型", this);
        selectedCases = (List<CaseSportBean>) getIntent().getSerializableExtra("list");
        initView();
        startLoading();
    }

    public void initView() {
        gv = (GridView) findViewById(R.id.case_type);

        findViewById(R.id.sx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("getid");
                Bundle bundle = new Bundle();
                // Put in a Bundle as Serializable; the caller reads it under the key list.
                bundle.putSerializable("list", (Serializable) selectedCases);
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
            }
        });
    }

    public void OnBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chose_big_case;
    }

    @Override
    protected String loadInBackground(String... params1) throws Exception {
        ArrayList<NameValuePair> params = new ArrayList<>();
        // The request sends no parameters.
        result = HttpHelper.request(ApiConfig.getRaceParticularListUrl, params,this);
        if (result == null) {
            // Both a null and a 200 reply return empty; onDataLoaded checks result itself.
            return "";
        } else if (result.ret == 200) {
            return "";
        } else if (result.ret >= 500) {
            return getResources().getString(R.string.server_error);
        } else {
            return "对接错误";
        }
    }

    @Override
    protected void onDataLoaded(String success) {
        // A code of 0 fills the grid. Any other code is ignored quietly. A null result leaves
        // the grid empty.
        if (result == null) {
            return;
        }
        if (result.ret == 200) {
            DataJSON dataJson = JSON.parseObject(result.data, DataJSON.class);
            if (dataJson.code == 0) {
                caseTypes = JSON.parseArray(dataJson.info, CaseSportBean.class);
                adapter = new ComApdater(this, caseTypes);
                gv.setAdapter(adapter);
            } else {
                String msg = dataJson.msg;

            }
        } else {
            // success holds the server-error or mismatch message from loadInBackground.
            ToastUtils.showToast(this, success);
        }
    }

    /**
     * Resources.getIdentifier finds a drawable by name in this package and returns 0 if none
     * exists.
     */
    public int getDrawResourceID(String strResName) {
        return getResources().getIdentifier(strResName, "drawable", getPackageName());
    }

    public class CaseView extends RelativeLayout {
        ImageView iconView;
        TextView nameView;
        RelativeLayout relativeLayout;
        /**
         * The bean bound to this cell; a click adds this same object to selectedCases.
         */
        CaseSportBean tag = new CaseSportBean();
        String id = "";//判断是否需要刷新

        public CaseView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.sporttype_item, this);
            iconView = (ImageView) findViewById(R.id.image);
            nameView = (TextView) findViewById(R.id.name);
            relativeLayout = (RelativeLayout) findViewById(R.id.lin_main);
            // The layout's tag holds 0 for unselected or 1 for selected. bind sets it, and each
            // click flips it along with the background.
            relativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag().toString().equals("0")) {//未选中
                        v.setTag(1);
                        selectedCases.add(tag);
                        nameView.setBackground(getResources().getDrawable(R.drawable.circle_buttom_style_red));

                    } else {
                        v.setTag(0);
                        // Deselecting matches entries by id rather than by object.
                        for (int i = 0; i < selectedCases.size(); i++) {
                            if (selectedCases.get(i).id.equals(tag.id)) {
                                selectedCases.remove(i);
                            }
                        }
                        nameView.setBackground(getResources().getDrawable(R.drawable.circle_buttom_style));

                    }
                }
            });
        }

        public void bind(CaseSportBean tags) {
            // A recycled cell bound again to the same id keeps its state and skips this work. id
            // starts empty, so the first bind always runs.
            if (!id.equals(tags.id)) {
                id = tags.id;
                tag = tags;
                // The icon is a drawable named cate plus the id, so id 3 gives cate3.
                String name = "cate" + tags.id;
                nameView.setText(tags.name);
                relativeLayout.setTag(0);
                nameView.setBackground(getResources().getDrawable(R.drawable.circle_buttom_style));
                // A cell is marked selected when any entry in selectedCases has its id.
                for (int i = 0; i < selectedCases.size(); i++) {
                    if (selectedCases.get(i).id.equals(id)) {
                        relativeLayout.setTag(1);
                        nameView.setBackground(getResources().getDrawable(R.drawable.circle_buttom_style_red));
                    }
                }
                iconView.setImageDrawable(getResources().getDrawable(getDrawResourceID(name)));
            }
        }
    }

    class ComApdater extends BaseAdapter {

        private Context context;
        private List<CaseSportBean> list;

        public ComApdater(Context context, List<CaseSportBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CaseView caseView;
            // Rows are recycled. convertView is always a CaseView made here, and bind refreshes it
            // only when the id changes.
            if (convertView == null) {
                caseView = new CaseView(context);
            } else {
                caseView = (CaseView) convertView;
            }
            caseView.bind(list.get(position));
            return caseView;
        }
    }

}
