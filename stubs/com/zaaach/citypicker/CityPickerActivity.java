// Stand-in for the CityPicker library (com.zaaach.citypicker), which is not served: a screen listing 全国 and the
// main cities; the picked name (without 市) goes back as RESULT_OK in the extra "picked_city".
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class CityPickerActivity extends Activity {
    public static final String KEY_PICKED_CITY = "picked_city";

    /**
     * The cities are a fixed list in code, whereas the library loads its cities from a database it
     * ships and lets the user search for one or locate the current city.
     */
    private static final String[] CITIES = {"全国", "北京", "上海", "广州", "深圳", "天津", "重庆", "杭州", "南京",
            "武汉", "成都", "西安", "苏州", "长沙", "郑州", "青岛", "沈阳", "大连", "厦门", "宁波", "济南", "合肥", "福州",
            "昆明", "哈尔滨", "长春", "石家庄", "太原", "南昌", "南宁", "贵阳", "兰州", "海口", "呼和浩特", "乌鲁木齐",
            "拉萨", "西宁", "银川"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择城市");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CITIES));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra(KEY_PICKED_CITY, CITIES[position]));
            finish();
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
