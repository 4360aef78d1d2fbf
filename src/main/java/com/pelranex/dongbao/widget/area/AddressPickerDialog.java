/*
 * Loads every area once from the raw JSON into a list, then shows three linked wheels. Each wheel
 * lists the areas whose pid is the id picked on the wheel to its left. Turning the province wheel
 * therefore refills the cities and then the districts, and turning the city wheel refills the
 * districts. provinces, cities and districts always hold what their wheels show, so a wheel's
 * value is an index into its list.
 */
package com.pelranex.dongbao.widget.area;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.CityBean;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a province, a city of it and a district of that city from the area list in
 * res/raw/area.json (CityBean records; a province has pid 0, a city the province's id, a district
 * the city's id). The confirm button (btn_confirm) goes to the callback, which reads the picked
 * area and closes the dialog; 取消 just closes it.
 */
public class AddressPickerDialog extends Dialog {

    private final List<CityBean> areas;
    private final NumberPicker provinceWheel, cityWheel, districtWheel;
    private List<CityBean> provinces, cities, districts;

    public AddressPickerDialog(Context context, final AddressPickCallback callback) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The whole file is parsed here, on the calling thread, while the dialog is being built.
        CityBean[] all = new Gson().fromJson(new InputStreamReader(
                context.getResources().openRawResource(R.raw.area)), CityBean[].class);
        // This is a fixed-size list over the parsed array and is only read after this point.
        areas = Arrays.asList(all);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = button(context, "确定");
        // The id lets the callback tell which view it was handed.
        confirm.setId(R.id.btn_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(v);
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // The button row is added before the wheels, so it sits above them.
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = wheel(context, wheels);
        cityWheel = wheel(context, wheels);
        districtWheel = wheel(context, wheels);
        root.addView(wheels);
        setContentView(root);

        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts();
            }
        });
        // Provinces must be filled first, because fillCities reads the picked province and then
        // fills the districts.
        provinces = fill(provinceWheel, 0);
        fillCities();
    }

    private TextView button(Context context, String text) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private NumberPicker wheel(Context context, LinearLayout row) {
        NumberPicker wheel = new NumberPicker(context);
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void fillCities() {
        cities = fill(cityWheel, picked(provinces, provinceWheel));
        fillDistricts();
    }

    private void fillDistricts() {
        districts = fill(districtWheel, picked(cities, cityWheel));
    }

    /**
     * Shows the areas whose parent is pid on the wheel, the first one picked.
     */
    private List<CityBean> fill(NumberPicker wheel, int pid) {
        List<CityBean> children = new ArrayList<>();
        for (CityBean area : areas) {
            if (area.pid == pid) {
                children.add(area);
            }
        }
        // There is always at least one entry, so an area with no children still gets a valid wheel
        // showing one blank item; when there are children, the blank is overwritten by the first
        // name.
        String[] names = new String[Math.max(1, children.size())];
        names[0] = "";
        for (int i = 0; i < children.size(); i++) {
            names[i] = children.get(i).name;
        }
        // Displayed values are cleared before the range changes, so a larger max is never checked
        // against the old, shorter names array. For example, 3 cities set max to 2 and only then
        // get their 3 names.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        // Every refill resets the wheel to its first item, so picking a province always shows its
        // first city and that city's districts.
        wheel.setValue(0);
        return children;
    }

    /**
     * The id of the area picked on the wheel, or -1 when the wheel is empty.
     */
    private int picked(List<CityBean> shown, NumberPicker wheel) {
        // Returning -1 for an empty level makes the next fill match nothing unless some area has
        // pid -1, so all lower wheels go blank as well.
        return shown.isEmpty() ? -1 : shown.get(wheel.getValue()).id;
    }

    /**
     * The picked province, city and district names, e.g. "浙江省温州市鹿城区".
     */
    public String getSelectedArea() {
        StringBuilder area = new StringBuilder();
        // Empty levels are skipped, so a city without districts gives just the province and city
        // names.
        if (!provinces.isEmpty()) area.append(provinces.get(provinceWheel.getValue()).name);
        if (!cities.isEmpty()) area.append(cities.get(cityWheel.getValue()).name);
        if (!districts.isEmpty()) area.append(districts.get(districtWheel.getValue()).name);
        return area.toString();
    }

    public String getAddress() {
        return getSelectedArea();
    }

    public String selectedAddress() {
        return getSelectedArea();
    }

    public interface AddressPickCallback {
        void onClick(View v);
    }
}
