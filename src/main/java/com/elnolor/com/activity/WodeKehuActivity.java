/*
 * Loads the signed-in user's customer and promoter figures from the server in one request and
 * shows them on this screen. requestData builds a keyed field map from the stored phone number and
 * signs it. The callback fills the two header contacts from response keys 9 and 10. When key 39 is
 * "00", it splits the arrays under keys 5 and 6 by IS_TUIGUANG into four lists, each with a total
 * and a count created today. The lists are kept as JSON text in fields, and onClick hands each
 * one, with a type code from 1 to 4, to WodeKehuItemActivity; the summary row opens
 * AgentMerchantActivity.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.CommonUtils;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.MyAsyncTask;
import com.elnolor.com.utils.StorageCustomerInfo02Util;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的客户
 */
@SuppressWarnings("deprecation")
public class WodeKehuActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout back_ll;
    private LinearLayout yijikehu, erjikehu, yijituiguang_ll, erjituiguang_ll;
    private TextView yiji, yiji_xz, erji, erji_xz, count, jiantuiguang_xinzeng, jiantuiguang_shuliang, zhituiguang_xinzeng, zhituiguang_shuliang;
    private TextView tv_daili, tv_tuiguang;
    private TextView tv_daili_name, tv_tuiguang_name;
    /**
     * JSON array text of the IS_TUIGUANG "0" entries from key 5. It stays null until a "00"
     * response with a non-zero key 4 is parsed.
     */
    private String yijiString;
    /**
     * JSON array text of the IS_TUIGUANG "0" entries from key 6. It stays null until a "00"
     * response with a non-zero key 8 is parsed.
     */
    private String erjiString;
    /**
     * JSON array text of the IS_TUIGUANG "1" entries from keys 6 and 5 respectively. Both are null
     * until the matching branch runs.
     */
    private String jiantuiString, zhituiString;
    // the full counts (keys 4 and 8, promoters included) that the total and AgentMerchantActivity's lists use
    private String yijiNum = "0", erjiNum = "0";
    private String phone, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wode_kehu);
        setImmerseLayout(findViewById(R.id.setting_common_back));
        back_ll = (LinearLayout) findViewById(R.id.ll_back);
        count = (TextView) findViewById(R.id.kehu_shuzi);

        back_ll.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_des)).setText("我的客户");
        // init binds every view before requestData starts the request, so the callback can write
        // to them.
        init();
    }

    private void init() {
        yiji = (TextView) findViewById(R.id.yiji_shuliang);
        yiji_xz = (TextView) findViewById(R.id.yiji_xinzeng);
        erji = (TextView) findViewById(R.id.erji_shuliang);
        erji_xz = (TextView) findViewById(R.id.erji_xinzeng);
        yijikehu = (LinearLayout) findViewById(R.id.yijikehu_ll);
        erjikehu = (LinearLayout) findViewById(R.id.erjikehu_ll);
        yijituiguang_ll = (LinearLayout) findViewById(R.id.yijituiguang_ll);
        erjituiguang_ll = (LinearLayout) findViewById(R.id.erjituiguang_ll);
        jiantuiguang_shuliang = (TextView) findViewById(R.id.jiantuiguang_shuliang);
        jiantuiguang_xinzeng = (TextView) findViewById(R.id.jiantuiguang_xinzeng);

        zhituiguang_xinzeng = (TextView) findViewById(R.id.zhituiguang_xinzeng);
        zhituiguang_shuliang = (TextView) findViewById(R.id.zhituiguang_shuliang);

        tv_daili = (TextView) findViewById(R.id.tv_daili);
        tv_tuiguang = (TextView) findViewById(R.id.tv_tuiguang);
        tv_daili_name = (TextView) findViewById(R.id.tv_daili_name);
        tv_tuiguang_name = (TextView) findViewById(R.id.tv_tuiguang_name);

        yijikehu.setOnClickListener(this);
        erjikehu.setOnClickListener(this);
        yijituiguang_ll.setOnClickListener(this);
        erjituiguang_ll.setOnClickListener(this);
        findViewById(R.id.kehu_ll).setOnClickListener(this);
        requestData();

    }

    /**
     * Sends one request per call; each later response overwrites the shown figures and the stored
     * list strings.
     */
    void requestData() {
        HashMap<Integer, String> map = new HashMap<>();
        String phone = StorageCustomerInfo02Util.getInfo("phone", context);
        map.put(0, "0700");
        map.put(1, phone);
        map.put(3, "190114");
        map.put(59, Constant.VERSION);
        // Field 64 is put after all the others because Constant.getMacData receives the map as it
        // stands at that moment.
        map.put(64, Constant.getMacData(map));
        String url = Constant.getUrl(map);
        LogUtil.i("login", url);

        // The callback shows a blocking loading dialog when loading starts, then parses the
        // response text once it arrives.
        new MyAsyncTask(new MyAsyncTask.LoadResourceCall() {

            @Override
            public void isLoadingContent() {
                loadingDialog = ViewUtils.createLoadingDialog(context, "获取客户...", false);
                loadingDialog.show();
            }

            @Override
            public void isLoadedContent(String content) {
                LogUtil.syso("content==" + content);
                loadingDialog.dismiss();

                // An empty response only shows a toast, so every view and field keeps its earlier
                // value.
                if (StringUtil.isEmpty(content)) {
                    ViewUtils.makeToast(context, getString(R.string.server_error), 1500);
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(content);
                        // Key 39 is read as a String; a missing key throws JSONException, which
                        // lands in the catch below.
                        String code = (String) jsonObject.get("39");
                        JSONObject jsonObject1 = null;
                        String tuiguang = (String) jsonObject.get("9");
                        String daili = (String) jsonObject.get("10");
                        JSONObject jsonObject2 = null;

                        Log.i("TAG", tuiguang);
                        // Keys 9 and 10 hold JSON array text, and only the first element is read.
                        // An empty string means none and leaves jsonObject1 or jsonObject2 null,
                        // which is why the later blocks repeat the same emptiness checks.
                        if (!tuiguang.equals("")) {
                            JSONArray array1 = new JSONArray(tuiguang);
                            JSONObject object = array1.getJSONObject(0);
                            jsonObject1 = new JSONObject(object.toString());
                        }
                        if (!daili.equals("")) {
                            JSONArray array2 = new JSONArray(daili);
                            JSONObject object = array2.getJSONObject(0);
                            jsonObject2 = new JSONObject(object.toString());

                        }
                        // The header contacts are filled before the code check, so they show even
                        // when key 39 is not "00". Empty phone or name values leave the view's
                        // current text.
                        if (!tuiguang.equals("")) {
                            String phone = jsonObject1.getString("phone");
                            if (!phone.equals("")) {
                                tv_tuiguang.setText(CommonUtils.translateShortNumber(jsonObject1.getString("phone"), 3, 4));
                            }
                            String merchantCnName = jsonObject1.getString("merchantCnName");
                            if (!merchantCnName.equals("")) {
                                tv_tuiguang_name.setText(jsonObject1.getString("merchantCnName"));
                            }
                        }
                        if (!daili.equals("")) {
                            String corpPhone = jsonObject2.getString("corpPhone");
                            if (!corpPhone.equals("")) {
                                tv_daili.setText(CommonUtils.translateShortNumber(jsonObject2.getString("corpPhone"), 3, 4));
                            }
                            String agentName = jsonObject2.getString("agentName");
                            if (!agentName.equals("")) {
                                tv_daili_name.setText(jsonObject2.getString("agentName"));
                            }
                        }

                        // The total "a" is the sum of the numbers under keys 4 and 8, not of the
                        // list sizes. For example, "12" and "3" show 15. Entries whose IS_TUIGUANG
                        // is neither "0" nor "1" are counted in the total but in no list.
                        if ("00".equals(code)) {
                            int a = 0;
                            int b = 0;

                            Object suoyou = jsonObject.get("4");

                            // When key 4 is "0", key 5 is never read; yijiNum and the two list
                            // strings keep their previous values.
                            if (suoyou != null && !suoyou.equals("0")) {
                                a += Integer.parseInt(suoyou.toString());
                                yijiNum = suoyou.toString();
                                String yiji = jsonObject.get("5").toString();
                                Log.i("TAG", "suoyou ---->" + jsonObject);
                                Log.i("TAG", "yiji ---->" + yiji);
                                JSONArray array = new JSONArray(yiji);

                                JSONArray yijijson = new JSONArray();
                                JSONArray im_kehu = new JSONArray();
                                int online = 0;
                                int xinzeng = 0;
                                int zhituiguang = 0;
                                // Each entry's CREATE_TIME is JSON text with a millisecond "time".
                                // It counts as today when its yyyy-MM-dd text in the device's time
                                // zone equals today's. For example, 5 entries, of which 2 are "1"
                                // (1 created today) and 3 are "0" (2 today), give zhituiguang 2,
                                // online 1, xinzeng 3 and b 2.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject customer = array.getJSONObject(i);
                                    String createTimeText = customer.getString("CREATE_TIME");

                                    JSONObject createTime = new JSONObject(createTimeText);
                                    Long l = createTime.getLong("time");
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    String dateString = sdf.format(new Date());
                                    if (customer.getString("IS_TUIGUANG").equals("1")) {
                                        im_kehu.put(array.getJSONObject(i));
                                        zhituiguang++;
                                        if (sdf.format(l).equals(dateString)) {
                                            online++;
                                        }
                                    }
                                    if (customer.getString("IS_TUIGUANG").equals("0")) {
                                        yijijson.put(array.getJSONObject(i));
                                        xinzeng++;
                                        if (sdf.format(l).equals(dateString)) {
                                            b++;
                                        }
                                    }
                                }
                                // These strings are what onClick passes on as the "list" extra for
                                // types 1 and 3.
                                yijiString = yijijson.toString();
                                zhituiString = im_kehu.toString();

                                // The today count b goes to the new-customer view, and xinzeng,
                                // the total of "0" entries, goes to yiji.
                                yiji_xz.setText(b + "");

                                if (xinzeng == 0) {
                                    WodeKehuActivity.this.yiji.setText("0");

                                } else {
                                    WodeKehuActivity.this.yiji.setText(xinzeng + "");

                                }
                                if (zhituiguang == 0) {
                                    zhituiguang_shuliang.setText("0");
                                } else {
                                    zhituiguang_shuliang.setText(zhituiguang + "");
                                }

                                zhituiguang_xinzeng.setText(online + "");
                            } else {
                                // Only the two totals are reset here; the today counts keep
                                // whatever text they had.
                                yiji.setText("0");
                                zhituiguang_shuliang.setText("0");
                            }

                            // Key 8 follows the same pattern over the array under key 6, with c
                            // and jiantuiXinzeng as the today counts.
                            Object erji2 = jsonObject.get("8");
                            if (erji2 == null || erji2.equals("0")) {
                                erji.setText("0");
                                jiantuiguang_shuliang.setText("0");
                            } else {

                                a += Integer.parseInt(erji2.toString());
                                erjiNum = erji2.toString();
                                String erji1 = jsonObject.get("6").toString();
                                JSONArray array = new JSONArray(erji1);

                                JSONArray erjijson = new JSONArray();
                                int c = 0;
                                int xinzeng = 0;

                                JSONArray jiantuiList = new JSONArray();
                                int jiantuiTotle = 0;
                                int jiantuiXinzeng = 0;

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject customer = array.getJSONObject(i);
                                    String createTimeText = customer.getString("CREATE_TIME");

                                    JSONObject createTime = new JSONObject(createTimeText);
                                    Long l = createTime.getLong("time");
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    String dateString = sdf.format(new Date());

                                    if (customer.getString("IS_TUIGUANG").equals("1")) {
                                        jiantuiList.put(array.getJSONObject(i));

                                        if (sdf.format(l).equals(dateString)) {
                                            jiantuiXinzeng++;
                                        }
                                        jiantuiTotle++;

                                    }

                                    if (customer.getString("IS_TUIGUANG").equals("0")) {
                                        erjijson.put(array.getJSONObject(i));
                                        xinzeng++;
                                        if (sdf.format(l).equals(dateString)) {
                                            c++;
                                        }

                                    }
                                }
                                // Today's count of "0" entries; the total xinzeng is written to
                                // erji at both 272 and 282.
                                erji_xz.setText(c + "");

                                erji.setText(xinzeng + "");

                                if (jiantuiTotle == 0) {
                                    jiantuiguang_shuliang.setText("0");

                                } else {
                                    jiantuiguang_shuliang.setText(jiantuiTotle + "");

                                }

                                if (xinzeng == 0) {
                                    erji.setText("0");

                                } else {
                                    erji.setText(xinzeng + "");

                                }

                                jiantuiguang_xinzeng.setText(jiantuiXinzeng + "");
                                // These strings become the "list" extras for types 4 and 2.
                                jiantuiString = jiantuiList.toString();

                                erjiString = erjijson.toString();

                            }

                            // The total is only shown for a "00" response.
                            count.setText(a + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ViewUtils.makeToast(context, getString(R.string.server_error), 1500);
                    }
                }
            }
        }).execute(url);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each list row opens WodeKehuItemActivity only when its shown count is not "0". Because a
        // list string is set in the same branch that writes a non-zero count, this check also
        // keeps a null list from being sent.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.kehu_ll:
                intent = new Intent(this, AgentMerchantActivity.class);
                // The summary row passes the raw key 4 and key 8 values as strings; each is "0"
                // until its branch has run.
                intent.putExtra("customerNum", yijiNum);
                intent.putExtra("dailishu", erjiNum);
                startActivity(intent);
                break;
            case R.id.yijikehu_ll:
                intent = new Intent();
                if (!yiji.getText().toString().equals("0")) {
                    intent.putExtra("type", "1");
                    intent.putExtra("list", yijiString);
                    intent.setClass(this, WodeKehuItemActivity.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.erjikehu_ll:
                intent = new Intent();
                if (!erji.getText().toString().equals("0")) {
                    intent.putExtra("type", "2");
                    intent.putExtra("list", erjiString);
                    intent.setClass(this, WodeKehuItemActivity.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.yijituiguang_ll:
                intent = new Intent();
                if (!zhituiguang_shuliang.getText().toString().equals("0")) {
                    // Type codes 1 to 4 tell WodeKehuItemActivity which header image and text to
                    // show.
                    intent.putExtra("type", "3");
                    intent.putExtra("list", zhituiString);
                    intent.setClass(this, WodeKehuItemActivity.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.erjituiguang_ll:
                intent = new Intent();
                if (!jiantuiguang_shuliang.getText().toString().equals("0")) {
                    intent.putExtra("type", "4");
                    intent.putExtra("list", jiantuiString);
                    intent.setClass(this, WodeKehuItemActivity.class);
                    this.startActivity(intent);
                }
                break;
        }
    }
}
