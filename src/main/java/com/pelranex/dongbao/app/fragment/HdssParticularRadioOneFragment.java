/*
 * Shows the categories of one race as a grid and opens either the race's entry list or a screen
 * for the tapped category. onCreateView finds the views, wires both click listeners and then calls
 * loadData. loadData runs fetchCategories on a worker thread. fetchCategories sends the request,
 * turns "cate_list" into the categories maps and the static cateNameIds array, and sets isAdmin.
 * The UI thread then installs the adapter and may relabel the button. Grid positions, categories
 * indices and cateNameIds slots must line up, and the host activity must be a RaceInfoActivity.
 */
package com.pelranex.dongbao.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.BigItemActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.RaceParticularEntryTypeListActivity;
import com.pelranex.dongbao.bean.CaseSportBean;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.UserPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HdssParticularRadioOneFragment extends Fragment {
    private GridView caseTypeGrid;
    private View rootView;
    /**
     * Each map has "name" and "id" keys. fetchCategories builds the list on the worker thread, and
     * the UI thread reads it for both the adapter and item clicks.
     */
    List<Map<String, Object>> categories;
    private UserPreferences userInfo;
    private String cateId;
    private Button entryButton;
    /**
     * This array is static, so every instance of the fragment shares it. Slot i holds the
     * cate_name_id of categories entry i, and there are 81 slots (positions 0 to 80).
     */
    private static int cateNameIds[] = new int[81];
    private File cacheDir;
    private ResultJSON resultJson;
    private DataJSON dataJson;
    private List<CaseSportBean> caseSports = new ArrayList<CaseSportBean>();
    private boolean isAdmin = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_race_particular_category, container, false);
        caseTypeGrid = (GridView) rootView.findViewById(R.id.case_type);
        // This value is read from the host activity's intent and is only passed on, unchanged, to
        // the entry list screen.
        cateId = getActivity().getIntent().getStringExtra("cate_id");
        //全局共享
        userInfo = UserPreferences.INSTANCE;//获取用户登录信息及个人信息那些
        entryButton = (Button) rootView.findViewById(R.id.entry_of_case);
        cacheDir = new File(Environment.getExternalStorageDirectory(), "cache");

        entryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RaceParticularEntryTypeListActivity.class);
                intent.putExtra("cate_id", cateId);
                // The cast requires the host to be a RaceInfoActivity, whose race bean supplies
                // the race id.
                intent.putExtra("race_id", ((RaceInfoActivity) getActivity()).getmRaceBean().getId());
                startActivity(intent);

            }
        });

        caseTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BigItemActivity.class);
                intent.putExtra("race_id", ((RaceInfoActivity) getActivity()).getmRaceBean().getId());
                // Concatenating with "" sends the id as a String extra. For example,
                // cateNameIds[2] == 7 sends "7".
                intent.putExtra("cate_name_id", cateNameIds[position] + "");
                // "name" holds whatever object the JSON gave for cate_name, and toString turns it
                // into text.
                intent.putExtra("cate_name", categories.get(position).get("name").toString());
                startActivity(intent);
            }
        });

        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        loadData();
        return rootView;
    }

    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A JSONException is printed and swallowed, so the UI step below still runs
                    // with whatever categories already holds.
                    fetchCategories();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getActivity returns null once the fragment is detached, and in that case the UI
                // update is skipped.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or missing list leaves any earlier adapter in place.
                        if (categories != null && categories.size() > 0) {
                            SimpleAdapter adapter = new SimpleAdapter(activity, categories, R.layout.sporttype_item, new String[]{"name", "image"}, new int[]{R.id.name, R.id.image});

                            caseTypeGrid.setAdapter(adapter);
                        }
                        // isAdmin only ever becomes true, so the label can switch to "添加赛事" but is
                        // never switched back here.
                        if (isAdmin) {
                            entryButton.setText("添加赛事");
                        }
                    }
                });


            }
        }).start();
    }

    private void fetchCategories() throws JSONException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        String url = ApiConfig.getRaceParticularDataUrl;
        parameters.add(new BasicNameValuePair("uid", userInfo.getId()));
        // This is read on the worker thread and goes through the same RaceInfoActivity cast as the
        // click handlers.
        parameters.add(new BasicNameValuePair("race_id", ((RaceInfoActivity) getActivity()).getmRaceBean().getId()));

        resultJson = HttpHelper.request(url, parameters, getActivity());
        if (resultJson != null) {

            // Only a ret of 200 parses into dataJson. Any other result, including a null response,
            // leaves dataJson as it was.
            if (resultJson.ret == 200) { //如果联网成功
                dataJson = JSON.parseObject(resultJson.data, DataJSON.class); //解析json

                if (dataJson.code != 0) {
                    String errorStr = dataJson.msg;
                }
            } else if (resultJson.ret >= 500) {
                // 请求出错的信息
                String serverError = getResources().getString(R.string.server_error);
            }
        }
        // If no data has ever been parsed, the method returns and categories and isAdmin stay
        // unchanged.
        if (dataJson == null) {
            return;
        }
        // info is re-read as an org.json object. A missing "cate_list" or "is_admin" key throws
        // JSONException, which reaches loadData's catch.
        JSONObject dataInfo = new JSONObject(dataJson.info.toString());
        JSONArray cateList = dataInfo.getJSONArray("cate_list");
        // A new list is built on every successful fetch, replacing the previous one rather than
        // appending to it.
        categories = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < cateList.length(); i++) {
            JSONObject cate = cateList.getJSONObject(i);
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("name", cate.get("cate_name"));
            item.put("id", cate.get("id"));
            categories.add(item);
            // Going through toString lets the id arrive as either a JSON number or a string. A
            // non-numeric value throws NumberFormatException.
            HdssParticularRadioOneFragment.cateNameIds[i] = Integer.parseInt(cate.get("cate_name_id").toString());
        }
        JSONObject jsonObject1 = new JSONObject(dataJson.info.toString());
        // Only the exact text "1" grants admin. Any other value leaves isAdmin as it was.
        if (jsonObject1.get("is_admin").toString().equals("1")) {
            isAdmin = true;
        }


    }

}
