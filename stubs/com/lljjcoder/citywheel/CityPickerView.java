// Stand-in for the CityPicker library: a dialog of three lists (province, city, district) fed from the
// region file /com/lljjcoder/regions.json; OK reports the three choices, cancel reports a dismissal.
package com.lljjcoder.citywheel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    private final Context context;
    private final ListView[] lists = new ListView[3];
    private final JSONArray[] levels = new JSONArray[3];
    private OnCityItemClickListener listener;

    public CityPickerView(CityConfig config) {
        context = config.context;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        int height = (int) (240 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            lists[i] = new ListView(context);
            lists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (level < 2) {
                        fill(level + 1, levels[level].optJSONObject(position).optJSONArray("children"));
                    }
                }
            });
            row.addView(lists[i], new LinearLayout.LayoutParams(0, height, 1f));
        }
        fill(0, readRegions());
        // The picker appears as a dialog of three plain lists, where the library shows three
        // scroll wheels in a pop-up window at the bottom of the screen.
        new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            JSONObject p = chosen(0);
                            JSONObject c = chosen(1);
                            JSONObject d = chosen(2);
                            listener.onSelected(new ProvinceBean(p.optString("id"), p.optString("name")),
                                    new CityBean(c.optString("id"), c.optString("name")),
                                    new DistrictBean(d.optString("id"), d.optString("name")));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    // Shows the items of one level, ticks the first and fills the levels below it.
    private void fill(int level, JSONArray items) {
        levels[level] = items;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            names.add(items.optJSONObject(i).optString("name"));
        }
        lists[level].setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        lists[level].setItemChecked(0, true);
        if (level < 2) {
            fill(level + 1, items.optJSONObject(0).optJSONArray("children"));
        }
    }

    private JSONObject chosen(int level) {
        return levels[level].optJSONObject(lists[level].getCheckedItemPosition());
    }

    private static JSONArray readRegions() {
        try (InputStream in = CityPickerView.class.getResourceAsStream("/com/lljjcoder/regions.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("region file unreadable", e);
        }
    }
}
