/*
 * Loads a province-to-cities table once into a static cache and shows it as two linked
 * NumberPicker wheels inside an AlertDialog. show reads the table through getLocations, fills the
 * province wheel in key order, and fills the city wheel through setCities, which runs again each
 * time the province wheel moves. On confirm, the picked names are read back from the same table
 * and passed to the caller's callback.
 */
package com.tortetra.main.layout;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.common.MainApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Province and city picker. The places come from assets/locations.json: province name → array of
 * its city names, in file order; the first city is a province's default.
 */
public class LocationSelecteDialog {

    /**
     * Cached after the first load, or an empty object when the asset could not be read; reached
     * only through the synchronized getLocations.
     */
    private static JSONObject locations;

    /**
     * The province → cities table, read once from the app's assets.
     */
    public static synchronized JSONObject getLocations() {
        // A failed read caches an empty table, so later calls never retry, and show then returns
        // without opening a dialog.
        if (locations == null) {
            try (InputStream in = MainApplication.getMainApp().getAssets().open("locations.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // The bytes are collected whole and decoded once, so a UTF-8 character split
                // across two 4096-byte reads stays intact.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // Feature.OrderedField keeps the keys in file order; the province wheel's order
                // and the first-entry defaults both depend on it.
                locations = JSON.parseObject(out.toString("UTF-8"), Feature.OrderedField);
            } catch (IOException e) {
                locations = new JSONObject();
            }
        }
        return locations;
    }

    /**
     * Shows the two wheels set to province and city (or the first entries when they are not in
     * the table). "确定" calls back with code 0 and the bundle's "province" and "city".
     */
    public static void show(Activity activity, String province, String city, final CommonCallback callback) {
        final JSONObject locs = getLocations();
        // Province names in key order; a name's index here is its value on the province wheel.
        final String[] provinces = locs.keySet().toArray(new String[0]);
        if (provinces.length == 0) return;

        final NumberPicker provincePicker = new NumberPicker(activity);
        final NumberPicker cityPicker = new NumberPicker(activity);
        provincePicker.setDisplayedValues(provinces);
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(provinces.length - 1);
        provincePicker.setWrapSelectorWheel(false);
        int p = 0;
        // A province that is null or not in the table leaves p at 0, the first province.
        for (int i = 0; i < provinces.length; i++) {
            if (provinces[i].equals(province)) p = i;
        }
        provincePicker.setValue(p);
        // Only this first fill honours the given city; a later province change passes null, which
        // matches no name and so selects that province's first city.
        setCities(cityPicker, locs.getJSONArray(provinces[p]), city);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setCities(cityPicker, locs.getJSONArray(provinces[newVal]), null);
            }
        });

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 gives each wheel an equal half of the row.
        box.addView(provincePicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        box.addView(cityPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setView(box)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Names are read from the wheels' current indexes at click time, so the
                        // result is whatever is showing, not the values passed to show.
                        String pv = provinces[provincePicker.getValue()];
                        Bundle bundle = new Bundle();
                        bundle.putString("province", pv);
                        bundle.putString("city", locs.getJSONArray(pv).getString(cityPicker.getValue()));
                        callback.onCallbackResult(0, bundle);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    static void setCities(NumberPicker picker, JSONArray cities, String city) {
        // Each city name's index here becomes its value on the wheel.
        String[] names = cities.toArray(new String[0]);
        // The old values must go before the range shrinks, or the picker rejects the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(false);
        // The last equal name wins; a null city matches nothing and keeps index 0.
        int c = 0;
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(city)) c = i;
        }
        picker.setValue(c);
    }
}
