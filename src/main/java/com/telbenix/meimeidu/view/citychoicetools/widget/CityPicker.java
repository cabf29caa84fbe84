/*
 * Builds a full-screen popup of three linked wheels from a Builder, loading province, city and
 * district names from a bundled JSON raw resource. Each wheel gets its own CityWheelAdapter, and
 * this class listens to all three wheels: a province change rebuilds the city list through
 * updateCities, which in turn rebuilds the district list through updateAreas. The confirm button
 * reads each wheel's current item back through its adapter and hands the three names to the
 * listener, while the cancel button and shade taps call onCancel. The Builder's context must be an
 * Activity, since show places the popup on that Activity's window.
 */
package com.telbenix.meimeidu.view.citychoicetools.widget;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.view.citychoicetools.widget.adapter.WheelViewAdapter;
import com.telbenix.meimeidu.view.citychoicetools.widget.listener.OnWheelChangedListener;
import com.telbenix.meimeidu.view.citychoicetools.widget.listener.OnWheelClickedListener;
import com.telbenix.meimeidu.view.citychoicetools.widget.wheel.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 省市区选择器
 * A popup over the whole screen with three wheels: province, city and district. The data ships
 * with the app in res/raw/city.json: [{"name", "city": [{"name", "area": [..]}]}]. Turning the
 * province wheel refills the city wheel, turning the city wheel refills the district wheel.
 * "确定" hands the three names to the listener, "取消" or a tap on the shade cancels.
 */
public class CityPicker implements OnWheelChangedListener, OnWheelClickedListener {
    /**
     * Must be an Activity: show casts it to reach the window's decor view.
     */
    private Context context;
    private PopupWindow popwindow;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private CityWheelAdapter mProvinceAdapter;
    private CityWheelAdapter mCityAdapter;
    private CityWheelAdapter mDistrictAdapter;
    /**
     * Parsed top-level array; province wheel indexes map straight to entries in it.
     */
    private JSONArray mProvinceDatas;
    private OnCityItemClickListener listener;

    /**
     * Copied from the Builder and applied to every row view the adapters create.
     */
    private int textSize;
    private int textColor;
    private int padding;

    /**
     * Either method runs after the popup has already been dismissed.
     */
    public interface OnCityItemClickListener {
        /**
         * @param citySelected 省, 市, 区
         */
        void onSelected(String... citySelected);

        void onCancel();
    }

    private CityPicker(Builder builder) {
        context = builder.mContext;
        textSize = builder.textSize;
        textColor = builder.textColor;
        padding = builder.padding;

        View popview = LayoutInflater.from(context).inflate(R.layout.pop_city_picker, null);
        popview.setBackgroundColor(builder.backgroundPop);
        TextView tvTitle = (TextView) popview.findViewById(R.id.tv_city_title);
        // Color.parseColor throws IllegalArgumentException if titleTextColor is not a colour
        // string it understands.
        tvTitle.setTextColor(Color.parseColor(builder.titleTextColor));
        mViewProvince = (WheelView) popview.findViewById(R.id.wv_province);
        mViewCity = (WheelView) popview.findViewById(R.id.wv_city);
        mViewDistrict = (WheelView) popview.findViewById(R.id.wv_district);
        // Taps that no child view consumes land on the root, which fills the screen, and count as
        // a cancel; the wheels consume their own touches.
        popview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        popview.findViewById(R.id.tv_city_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        popview.findViewById(R.id.tv_city_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (listener != null) {
                    // getItemText yields an empty string for a wheel with no items, so an empty
                    // district list gives "" as the third name.
                    listener.onSelected(mProvinceAdapter.getItemText(mViewProvince.getCurrentItem()),
                            mCityAdapter.getItemText(mViewCity.getCurrentItem()),
                            mDistrictAdapter.getItemText(mViewDistrict.getCurrentItem()));
                }
            }
        });

        // Adapters are attached before any data is loaded, so each later setItems reaches its
        // wheel through the registered observer.
        mProvinceAdapter = initWheel(mViewProvince, builder.provinceCyclic, builder.visibleItems);
        mCityAdapter = initWheel(mViewCity, builder.cityCyclic, builder.visibleItems);
        mDistrictAdapter = initWheel(mViewDistrict, builder.districtCyclic, builder.visibleItems);

        // A failed read yields an empty array, leaving every wheel empty rather than throwing.
        mProvinceDatas = readCityData();
        List<String> provinces = new ArrayList<>();
        for (int i = 0; i < mProvinceDatas.length(); i++) {
            provinces.add(mProvinceDatas.optJSONObject(i).optString("name"));
        }
        mProvinceAdapter.setItems(provinces);
        // Fills the city and district wheels for province 0, the province wheel's current item at
        // this point, before the defaults move anything.
        updateCities();
        // Each choice refills the wheels after it, so they are set in this order.
        mViewProvince.setCurrentItem(mProvinceAdapter.indexOf(builder.defaultProvinceName));
        // A default city found at a non-zero index changes the wheel and fires onChanged,
        // refilling districts for that city; a missing name gives index 0.
        mViewCity.setCurrentItem(mCityAdapter.indexOf(builder.defaultCityName));
        mViewDistrict.setCurrentItem(mDistrictAdapter.indexOf(builder.defaultDistrict));

        // MATCH_PARENT both ways makes the background colour a shade over the whole window.
        popwindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the back key closes the picker rather than the screen under it.
        popwindow.setFocusable(true);
    }

    /**
     * Registers this picker as change and click listener, so onChanged and onItemClicked receive
     * events from all three wheels.
     */
    private CityWheelAdapter initWheel(WheelView wheel, boolean cyclic, int visibleItems) {
        CityWheelAdapter adapter = new CityWheelAdapter();
        wheel.setViewAdapter(adapter);
        wheel.setCyclic(cyclic);
        wheel.setVisibleItems(visibleItems);
        wheel.addChangingListener(this);
        wheel.addClickingListener(this);
        return adapter;
    }

    /**
     * Copies the stream into memory in 1 KB chunks and decodes the whole content as UTF-8 before
     * parsing.
     */
    private JSONArray readCityData() {
        try {
            InputStream in = context.getResources().openRawResource(R.raw.city);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /**
     * Never returns null: a province index with no entry or no "city" array yields an empty array,
     * so callers can loop without checks.
     */
    private JSONArray citiesOfCurrentProvince() {
        JSONObject province = mProvinceDatas.optJSONObject(mViewProvince.getCurrentItem());
        JSONArray cities = province == null ? null : province.optJSONArray("city");
        return cities == null ? new JSONArray() : cities;
    }

    private void updateCities() {
        JSONArray cities = citiesOfCurrentProvince();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cities.length(); i++) {
            // optString gives "" for a city without a "name" key.
            names.add(cities.optJSONObject(i).optString("name"));
        }
        // setItems fires the wheel's observer, which clamps its current item and redraws without
        // notifying listeners.
        mCityAdapter.setItems(names);
        mViewCity.setCurrentItem(0);
        // Moving to row 0 notifies onChanged only if the wheel was elsewhere, and not at all on an
        // empty wheel, so updateAreas is also called directly; when both happen the district list
        // is filled twice with the same data.
        updateAreas();
    }

    /**
     * Districts come from the "area" array of the city at the city wheel's current index within
     * the current province; entries are plain strings, and a missing city or array leaves the list
     * empty.
     */
    private void updateAreas() {
        JSONObject city = citiesOfCurrentProvince().optJSONObject(mViewCity.getCurrentItem());
        JSONArray areas = city == null ? null : city.optJSONArray("area");
        List<String> names = new ArrayList<>();
        for (int i = 0; areas != null && i < areas.length(); i++) {
            names.add(areas.optString(i));
        }
        mDistrictAdapter.setItems(names);
        mViewDistrict.setCurrentItem(0);
    }

    /**
     * The district wheel has no dependents, so its changes are ignored here.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        }
    }

    /**
     * A tapped row becomes current through setCurrentItem, which fires onChanged, so the lower
     * wheels refill just as after a drag.
     */
    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shown centred over the Activity's decor view; the isShow check makes repeated calls
     * harmless.
     */
    public void show() {
        if (!isShow()) {
            popwindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void hide() {
        if (isShow()) {
            popwindow.dismiss();
        }
    }

    public boolean isShow() {
        return popwindow.isShowing();
    }

    /**
     * Shared by the shade tap and the cancel button: dismiss first, then tell the listener.
     */
    private void cancel() {
        hide();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * One wheel's names, each shown as a centred line of text.
     */
    private class CityWheelAdapter implements WheelViewAdapter {
        private List<String> items = new ArrayList<>();
        private List<DataSetObserver> observers = new LinkedList<>();

        /**
         * Keeps the given list itself and tells every registered wheel to rebuild its rows.
         */
        void setItems(List<String> items) {
            this.items = items;
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }

        /**
         * The bounds check covers an empty wheel, whose current item stays 0 with no items,
         * returning "".
         */
        String getItemText(int index) {
            return index >= 0 && index < items.size() ? items.get(index) : "";
        }

        /**
         * 0 when the name is missing, so the wheel starts at its first entry.
         */
        int indexOf(String name) {
            int index = TextUtils.isEmpty(name) ? -1 : items.indexOf(name);
            return Math.max(index, 0);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItem(int item, View convertView, ViewGroup parent) {
            return createTextView(items.get(item));
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Fills places above the first row and below the last on a wheel that is not cyclic.
            return createTextView("");
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observers.add(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observers.remove(observer);
        }

        private TextView createTextView(String text) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(0, padding, 0, padding);
            return textView;
        }
    }

    /**
     * Collects options with defaults; the picker reads them once in its constructor, so later
     * changes to the Builder do not reach an already built picker.
     */
    public static class Builder {
        private Context mContext;
        private int textSize = 18;
        private int textColor = 0xFF585858;
        private String titleTextColor = "#000000";
        private int backgroundPop = 0xa0000000;
        private String defaultProvinceName;
        private String defaultCityName;
        private String defaultDistrict;
        private boolean provinceCyclic = false;
        private boolean cityCyclic = false;
        private boolean districtCyclic = false;
        /**
         * Rows each wheel shows at once, with the current one in the centre.
         */
        private int visibleItems = 5;
        private int padding = 5;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 字体大小 (sp)
         */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * 标题颜色, e.g. "#000000"
         */
        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        /**
         * 弹窗遮罩颜色 (ARGB)
         */
        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder province(String province) {
            this.defaultProvinceName = province;
            return this;
        }

        public Builder city(String city) {
            this.defaultCityName = city;
            return this;
        }

        public Builder district(String district) {
            this.defaultDistrict = district;
            return this;
        }

        public Builder provinceCyclic(boolean provinceCyclic) {
            this.provinceCyclic = provinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean districtCyclic) {
            this.districtCyclic = districtCyclic;
            return this;
        }

        public Builder visibleItemsCount(int visibleItems) {
            this.visibleItems = visibleItems;
            return this;
        }

        /**
         * 每项上下内边距 (px)
         */
        public Builder itemPadding(int itemPadding) {
            this.padding = itemPadding;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
