/*
 * Binds each JSONObject of a JSONArray to a row in a list. A row shows the masked PHONE value, a
 * name or status text chosen by FREEZE_STATUS, the CREATE_TIME date and a level label with its
 * icon. Rows are recycled through a ViewHolder stored as the view's tag. WodeKehuActivity builds
 * these arrays, and WodeKehuItemActivity parses them from its intent.
 */
package com.elnolor.com.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.CommonUtils;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class WodeKehuAdapter extends BaseAdapter {
    private Context context;
    private JSONArray list;
    /**
     * The array is stored as given; getCount reads its length, so it must not be null.
     */
    public WodeKehuAdapter(Context context, JSONArray list) {
        super();
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {

        return list.length();
    }


    @Override
    public Object getItem(int position) {
        try {
            // JSONArray.get throws JSONException for an index out of range, which ends in a null
            // return.
            return list.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public long getItemId(int position) {

        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated without a parent and its views are looked up once. Recycled rows
        // reuse the holder from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.kehu_list_item,
                    null);
            viewHolder.mImg_lev = (ImageView) view.findViewById(R.id.kehu_lev);
            viewHolder.mTv_lev = (TextView) view.findViewById(R.id.kehu_lev_name);
            viewHolder.mTv_data = (TextView) view.findViewById(R.id.kehu_data);
            viewHolder.mTv_name = (TextView) view.findViewById(R.id.kehu_name);
            viewHolder.mTv_phone = (TextView) view.findViewById(R.id.kehu_phone);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = list.getJSONObject(position);
            //LINK_PERSON 法人姓名
            //FREEZE_STATUS 认证状态
            viewHolder.mTv_phone.setText(CommonUtils.translateShortNumber(jsonObject.getString("PHONE"), 3, 4));
            // Only "10B" shows LINK_PERSON, read with optString so that a missing key gives an
            // empty name. "10C" and "10D" get their own status text, and an empty or any other
            // value shows the same text as "10A".
            String freeze = jsonObject.getString("FREEZE_STATUS");
            if (TextUtils.isEmpty(freeze)) {
                viewHolder.mTv_name.setText("未认证");
            } else {
                if (freeze.equals("10A")) {
                    viewHolder.mTv_name.setText("未认证");
                } else if (freeze.equals("10B")) {
                    viewHolder.mTv_name.setText(jsonObject.optString("LINK_PERSON"));
                } else if (freeze.equals("10C")) {
                    viewHolder.mTv_name.setText("认证拒绝");

                } else if (freeze.equals("10D")) {
                    viewHolder.mTv_name.setText("重新认证");

                } else {
                    viewHolder.mTv_name.setText("未认证");
                }
            }
            // CREATE_TIME is itself JSON text holding a millisecond "time", formatted as
            // yyyy-MM-dd in the device's time zone.
            JSONObject json = new JSONObject(jsonObject.getString("CREATE_TIME"));

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
            long l = json.getLong("time");
            String dateString = df.format(l);
            viewHolder.mTv_data.setText(dateString);
            // LEVEL "1", "2" and "3" pick a label and icon; any other value falls back to the "1"
            // label and icon.
            String s = jsonObject.getString("LEVEL");
            if (s.equals("1")) {
                viewHolder.mTv_lev.setText("普通会员");
                viewHolder.mImg_lev.setImageResource(R.drawable.profite_putong);
            } else if (s.equals("2")) {
                viewHolder.mTv_lev.setText("黄金会员");
                viewHolder.mImg_lev.setImageResource(R.drawable.profite_huangjin);
            } else if (s.equals("3")) {
                viewHolder.mTv_lev.setText("钻石会员");
                viewHolder.mImg_lev.setImageResource(R.drawable.profite_zuanshi);
            } else {
                viewHolder.mTv_lev.setText("普通会员");
                viewHolder.mImg_lev.setImageResource(R.drawable.profite_putong);
            }

        } catch (JSONException e) {
            // A missing key stops binding partway through. The remaining views keep what they
            // showed, which on a recycled row is the previous item's data.
            e.printStackTrace();
        }
        return view;
    }

    private class ViewHolder {
        private ImageView mImg_lev;
        private TextView mTv_lev, mTv_name, mTv_phone, mTv_data;
    }
}
