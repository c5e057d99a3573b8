/*
 * Shows a full-width pop-up listing the customer's bound bank cards, fetched from the server when
 * the pop-up is constructed. Picking a card closes the pop-up and opens ChannelDescActivity for a
 * result, passing along the card, channel, amount and image URL. The constructor inflates the
 * layout and sets the window properties. It also wires dismissal to touches above the panel and to
 * the fade area, then calls requestDatas. requestDatas fills datas and creates or refreshes
 * MyAdapter, which draws one row per card. datas is shared by the request callback, the adapter
 * and the item click handler, so a clicked position indexes straight into it.
 */
package com.elnolor.com.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.antbyte.mmsh.R;
import com.elnolor.com.activity.ChannelDescActivity;
import com.elnolor.com.activity.MyApplication;
import com.elnolor.com.model.BindCard;
import com.elnolor.com.model.ChannelBean;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.NetUtils;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.Utils;
import com.elnolor.com.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoicePopWindows extends PopupWindow {

    private String TAG = this.getClass().getSimpleName();
    private View choiceView;
    private Activity context;
    private ListView listView;
    private LinearLayout ll_fade;

    /**
     * Cards from the latest successful response. requestDatas clears and refills it, MyAdapter
     * draws it, and the click handler reads it by position, so rows and extras always follow the
     * same order.
     */
    private ArrayList<BindCard> datas;
    /**
     * Created only when the first card arrives, so the ListView has no adapter until a response
     * with at least one card is received.
     */
    private MyAdapter mAdapter;
    public Dialog loadingDialog;
    private String bank_account;
    private String resultValue;
    private ChannelBean.Channel channel;
    String money;
    String imageUrl;

    /**
     * canMerChoice, imageUrl, money and channel are only forwarded as extras to the next screen.
     * money must be non-null because its commas are stripped on click, e.g. "1,000.00" becomes
     * "1000.00".
     */
    public ChoicePopWindows(final Activity context, final String money, final ChannelBean.Channel channel, final String imageUrl, final boolean canMerChoice) {
        super(context);

        this.channel = channel;
        this.context = context;
        this.money = money;
        this.imageUrl = imageUrl;

        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        choiceView = layoutInflater.inflate(R.layout.choice_bank_pop, null);

        listView = (ListView) choiceView.findViewById(R.id.lv_choice_bk);
        ll_fade = (LinearLayout) choiceView.findViewById(R.id.ll_fade);
        loadingDialog = ViewUtils.createLoadingDialog(context, "请稍候...", false);
        datas = new ArrayList<>();

        // 设置弹出窗体的View
        this.setContentView(choiceView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.DropDownUp);

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x0000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // choiceView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        choiceView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // getTop gives pop_layout's offset inside choiceView, and the event y is also
                // relative to choiceView. A release with a y smaller than that offset therefore
                // falls in the area above the card panel.
                int height = choiceView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every event is consumed, and only an ACTION_UP above the panel leads to a
                // dismiss.
                return true;
            }
        });

        // A tap on the fade area closes the pop-up without starting any activity.
        ll_fade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Called after listView is looked up, because the response callback attaches the adapter
        // to it. The list stays empty until that response arrives.
        requestDatas();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The pop-up is closed before the next screen starts, so it is not left showing
                // when the result comes back.
                ChoicePopWindows.this.dismiss();

                Intent intent = new Intent(context, ChannelDescActivity.class);
                intent.putExtra("canMerChoice", canMerChoice);
                intent.putExtra("url", imageUrl);
                intent.putExtra("money", money.replace(",", ""));
                // The cast makes the call use the Serializable overload of putExtra for the chosen
                // card.
                intent.putExtra("bindCard", (Serializable) datas.get(position));
                intent.putExtra("channel", channel);
                // 9002 is the request code that the hosting activity's onActivityResult receives
                // for this screen.
                context.startActivityForResult(intent, 9002);
            }
        });

    }

    /**
     * The request is a map of numbered fields. Field 64 is computed from the map as it stands
     * after the other four puts, which is why it is added last, just before the URL is built.
     */
    private void requestDatas() {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        String customerNum = StorageCustomerInfoUtil.getInfo("customerNum", context);
        map.put(0, "0700");
        map.put(3, "190932");
        map.put(42, customerNum);
        map.put(59, Constant.VERSION);
        map.put(64, Constant.getMacData(map));
        String url = Constant.getUrl(map);
        NetUtils.sendStringRequest(context, url, "Pop", new NetUtils.RequestCallBack() {
            @Override
            public void successful(String response) {
                // An empty response is ignored. The errored and loading callbacks are empty, so a
                // failed request also leaves the list unchanged with no message.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJsonObject = new JSONObject(response);
                        if (mJsonObject.has("39")) {
                            String state = (String) mJsonObject.get("39");
                            // Only "00" counts as success; any other code shows the generic server
                            // error toast, and a response without key 39 is skipped silently.
                            if ("00".equals(state)) {
                                String value = mJsonObject.getString("57");
                                System.out.print("返回的是+++++++++++++++" + value);
                                if (!TextUtils.isEmpty(value)) {
                                    // Field 57 holds a JSON array that is parsed straight into
                                    // BindCard objects.
                                    List<BindCard> list = JSONArray.parseArray(value, BindCard.class);
                                    // Clearing first makes a repeated response replace the list
                                    // rather than append to it.
                                    datas.clear();
                                    for (int i = 0; i < list.size(); i++) {
                                        BindCard bindCard =  list.get(i);
                                        datas.add(bindCard);
                                        // The first card creates and attaches the adapter; each
                                        // later card only calls notifyDataSetChanged. With three
                                        // cards, for example, the adapter is attached once and
                                        // notified twice.
                                        if (mAdapter == null) {
                                            mAdapter = new MyAdapter();
                                            listView.setAdapter(mAdapter);
                                        } else {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {
                                ViewUtils.makeToast(context, context.getString(R.string.server_error), 1000);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ViewUtils.makeToast(context, context.getString(R.string.server_error), 1000);
                    }
                }
            }

            @Override
            public void errored(String result) {

            }

            @Override
            public void loading() {

            }
        });
    }

    /**
     * Reads datas directly, so a position is an index into it and an item id is just that
     * position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; its child views are looked up again and refilled on
            // every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.choice_bank_item, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.head_iv);
            TextView tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            TextView tv_bank_account = (TextView) convertView.findViewById(R.id.tv_bank_account);
            BindCard bindCard = datas.get(position);
            String bank_name = bindCard.getBANK_NAME();
            // The raw bank name is mapped for display, while the unmapped value is what picks the
            // bank icon below.
            String name = MyApplication.getBankName(bank_name);
            tv_bank_name.setText(name);
            tv_bank_account.setText(bindCard.getBANK_ACCOUNT());
            Utils.initBankCode(bank_name, imageView, context);
            return convertView;
        }
    }

    /**
     * Builds a dialog from trade_dialog and shows it at 90% window alpha. Only the success view
     * gets a click handler, and that handler dismisses the dialog.
     */
    private void showBuidler() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.trade_dialog, null);
        dialog.setView(view);
        TextView success = (TextView) view.findViewById(R.id.success);
        final TextView trade = (TextView) view.findViewById(R.id.trade);
        final AlertDialog alertDialog = dialog.create();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.9F;
        window.setAttributes(params);
        alertDialog.show();

        success.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


}
