/*
 * Collects a repayment plan for a card: a total repayment amount, a reserved amount, the card's
 * remaining balance, and a start and end date. It checks these values against one another, sends
 * them to the server, and opens a preview screen with the reply. Both dates are filled through
 * pickers, and the end picker refuses to open until the start date is set, because it parses that
 * text. The submit button runs its checks in order and stops at the first failure with a toast. It
 * then copies the values into a result Intent, builds a JSON object from that Intent and passes it
 * to submitplan, whose callback decides the final result code.
 */
package com.elnolor.com.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.SupportCardList;
import com.elnolor.com.utils.Constant;
import com.elnolor.com.utils.MyAsyncTask2;
import com.elnolor.com.utils.StorageCustomerInfoUtil;
import com.elnolor.com.utils.StringUtil;
import com.elnolor.com.utils.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatePlanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The pickers write dates as year-month-day text plus a time, with midnight for the start and
     * 23:59:59 for the end. The submit checks parse this text back with the same pattern.
     */
    TextView date_tv, date2_tv;
    /**
     * Going by the toasts, money_et holds the total repayment, plan_et the reserved amount and
     * shengyu_et the remaining card balance.
     */
    EditText plan_et, money_et, shengyu_et;
    Button credit_btn;

    List<SupportCardList> selectList;
 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_plan);
     date_tv = (TextView) findViewById(R.id.date_tv);
     date2_tv = (TextView) findViewById(R.id.date2_tv);
     credit_btn = (Button) findViewById(R.id.credit_btn);
     plan_et = (EditText) findViewById(R.id.plan_et);
     money_et = (EditText) findViewById(R.id.money_et);
     shengyu_et = (EditText) findViewById(R.id.shengyu_et);

     selectList = new ArrayList<>();

      TextView tv_title_des = (TextView) findViewById(R.id.tv_title_des);
     tv_title_des.setText("创建计划");

     findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View v) {
             finish();
         }
     });

      date_tv.setOnClickListener(new View.OnClickListener() {//弹出日期选择器
          public void onClick(View v) {

              Calendar calendar = Calendar.getInstance();
              // The picker opens on tomorrow, the earliest day the check below accepts.
              calendar.add(Calendar.DAY_OF_MONTH, 1);
              DatePickerDialog pickerDialog = new DatePickerDialog(context,
                      new DatePickerDialog.OnDateSetListener() {
                          @Override
                          public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                              Date now = new Date();
                              // The picker's month is zero-based, hence the +1, and nothing is
                              // zero-padded, so month index 2 and day 5 give text ending in -3-5
                              // 00:00:00.
                              String dateStr = i+"-"+(i1+1)+"-"+i2+" 00:00:00";

                              SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                              Date d;
                              try {
                                  d = sdf.parse(dateStr);
                                  // Midnight of the chosen day is compared with the current
                                  // moment, so picking today is refused along with any past day.
                                  if(d.before(now)){
                                      ViewUtils.makeToast(context,"请选择今天之后的日子",1500);
                                      return;
                                  }
                              } catch (ParseException e) {
                                  e.printStackTrace();
                              }

                              date_tv.setText(dateStr);
                          }
                      }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                      calendar.get(Calendar.DAY_OF_MONTH));
              pickerDialog.show();
          }

      });

     date2_tv.setOnClickListener(new View.OnClickListener() {//弹出日期选择器
         public void onClick(View v) {

             // The start text must exist because it is parsed below as the lower bound of the
             // range.
             if(TextUtils.isEmpty(date_tv.getText())){
                 ViewUtils.makeToast(context,"请先设置开始日期",1500);
                 return;
             }
             Calendar calendar = Calendar.getInstance();
             calendar.add(Calendar.DAY_OF_MONTH, 1);
             DatePickerDialog pickerDialog = new DatePickerDialog(context,
                     new DatePickerDialog.OnDateSetListener() {
                         @Override
                         public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

                             // The end time is the last second of its day, so the chosen end day
                             // counts in full.
                             String dateStr = i+"-"+(i1+1)+"-"+i2+" 23:59:59";

                             SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                             Date d,before;

                             try {
                                 before = sdf.parse(date_tv.getText().toString());
                                 d = sdf.parse(dateStr);

                                 // Only a start after the end is refused here; an end on the start
                                 // day passes this check and is refused at submit.
                                 if(before.after(d)){
                                     ViewUtils.makeToast(context,"结束时间必须在开始时间之后",1500);
                                     return;
                                 }
                                 // This counts whole days by integer division. A start at day 1
                                 // midnight and an end at day 31 23:59:59 give 30.99, which
                                 // truncates to 30 and is allowed; ending on day 32 gives 31 and
                                 // is refused.
                                 if(((d.getTime()-before.getTime())/1000/60/60/24)>30){
                                     ViewUtils.makeToast(context,"时间间隔不能超过30天",1500);
                                     return;
                                 }

                             } catch (ParseException e) {
                                 e.printStackTrace();
                             }


                             date2_tv.setText(dateStr);
                         }
                     }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                     calendar.get(Calendar.DAY_OF_MONTH));
             pickerDialog.show();
         }

     });

      credit_btn.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              Log.i("TAG","-------------->"+shengyu_et.getText()+"---------"+plan_et.getText());
              // Each field's empty check comes before its first BigDecimal parse, because new
              // BigDecimal throws NumberFormatException on empty text.
              if(TextUtils.isEmpty(money_et.getText())){
                  ViewUtils.makeToast(context,"还款总额度不能为空",1500);
                  return;
              }
              // isRepeat looks only at the last three characters, so 2333 is refused while 1233
              // passes.
              if(isRepeat(money_et.getText().toString())){
                  ViewUtils.makeToast(context,"还款总额度后三位不能重复",1500);
                  return;
              }

              if(new BigDecimal(money_et.getText().toString()).doubleValue()<1000){
                  ViewUtils.makeToast(context,"还款总额度不能低于1000元",1500);
                  return;
              }

              if(TextUtils.isEmpty(plan_et.getText())){
                  ViewUtils.makeToast(context,"预留金额不能为空",1500);
                  return;
              }

              if(isRepeat(plan_et.getText().toString())){
                  ViewUtils.makeToast(context,"预留金额额后三位不能重复",1500);
                  return;
              }


              if(TextUtils.isEmpty(shengyu_et.getText())){
                  ViewUtils.makeToast(context,"卡内剩余额度不能为空",1500);
                  return;
              }

              // A zero reserve is stopped here before it is used as a divisor below, where
              // BigDecimal.divide would throw ArithmeticException.
              if(new BigDecimal(plan_et.getText().toString()).signum()==0){
                  ViewUtils.makeToast(context,"预留金额不能低于还款总金额的5%",1500);
                  return;
              }

              // The balance divided by the reserve is rounded to two places before the compare. A
              // balance of 100 with a reserve of 200 gives 0.50 and is refused, while equal values
              // give 1.00 and pass.
              if((new BigDecimal(shengyu_et.getText().toString()).
                      divide(new BigDecimal(plan_et.getText().toString()),2, RoundingMode.HALF_UP)).doubleValue()<1){
                  ViewUtils.makeToast(context,"卡内剩余额度不能小于预留金额",1500);
                  return;
              }

              if(TextUtils.isEmpty(date_tv.getText())){
                  ViewUtils.makeToast(context,"开始时间不能为空",1500);
                  return;
              }

              if(TextUtils.isEmpty(date2_tv.getText())){
                  ViewUtils.makeToast(context,"停止还款时间未设置",1500);
                  return;
              }

              // The total times 0.05 minus the reserve must not be positive. A total of 2000 needs
              // a reserve of at least 100, and a reserve of 99 leaves 1, which is refused.
              if((new BigDecimal(money_et.getText().toString())).multiply(new BigDecimal("0.05")).subtract
                      (new BigDecimal(plan_et.getText().toString())).doubleValue()>0){
                  ViewUtils.makeToast(context,"预留金额不能低于还款总金额的5%",1500);
                  return;
              }
              SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

              Date d,before;

              try {
                  before = sdf.parse(date_tv.getText().toString());
                  d = sdf.parse(date2_tv.getText().toString());

                  // This gives whole days between start midnight and end 23:59:59, truncated;
                  // 1000*3600*24 is 86400000, which fits in an int.
                  long l = (d.getTime()-before.getTime())/(1000*3600*24);

                  // The total divided by the reserve, rounded and then truncated by intValue, caps
                  // the day count. A total of 2000 with a reserve of 100 gives 20, so a range of
                  // 21 or more days is refused.
                  if((new BigDecimal(money_et.getText().toString())).divide(new BigDecimal(plan_et.getText().toString()),2, BigDecimal.ROUND_HALF_UP).intValue()<l){
                      ViewUtils.makeToast(context,"不能高于最大天数",1500);
                      return;
                  }

                  // A same-day plan spans only 86399 seconds, less than one day in milliseconds,
                  // so it stops here.
                  if(d.getTime()-before.getTime()<(1000*3600*24)){
                      ViewUtils.makeToast(context,"计划不能同一天执行",1500);
                      return;
                  }

              } catch (ParseException e) {
                  e.printStackTrace();
              }
              Intent intent = new Intent();
              // The Intent serves as the activity result and as the source of the JSON fields
              // below. cardNo and id are copied unchanged from the Intent that started this
              // activity.
              intent.putExtra("balanceMoney", plan_et.getText().toString());
              intent.putExtra("debtMoney", money_et.getText().toString());
              intent.putExtra("cardNo", getIntent().getStringExtra("cardNo"));
              intent.putExtra("shengyuMoney", shengyu_et.getText().toString());

              try {
                  Date date = sdf.parse(date_tv.getText().toString());
                  Date date2 = sdf.parse(date2_tv.getText().toString());
                  intent.putExtra("startDate", date.getTime());
                  intent.putExtra("endDate", date2.getTime());
                  intent
                          .putExtra("huankuan", money_et.getText().toString());
                  intent.putExtra("id", getIntent().getStringExtra("id"));

                  // This result goes back to the caller when the submission succeeds. A failed
                  // submission replaces it with RESULT_CANCELED.
                  setResult(RESULT_OK, intent);
                  // The JSON is built from the extras just set, so it holds the same strings and
                  // millisecond times as the result.
                  JSONObject jsonOb = new JSONObject();
                  jsonOb.put("debtMoney", intent.getStringExtra("debtMoney"));
                  jsonOb.put("balanceMoney", intent.getStringExtra("balanceMoney"));
                  jsonOb.put("cardNo", intent.getStringExtra("cardNo"));
                  jsonOb.put("bindCardId", intent.getStringExtra("id"));
                  jsonOb.put("startDate", intent.getLongExtra("startDate",0));
                  jsonOb.put("endDate", intent.getLongExtra("endDate",0));

              // balanceMoney, the reserve, becomes needmoney, and debtMoney, the total, becomes
              // allmoney for the preview screen.
              submitplan(jsonOb,intent.getStringExtra("balanceMoney"),intent.getStringExtra("debtMoney"),
                      intent.getLongExtra("startDate",0),intent.getLongExtra("endDate",0));
              } catch (ParseException e) {
                  e.printStackTrace();
              } catch (JSONException e) {
                  e.printStackTrace();
              }

          }

      });
    }
    @Override
    public void onClick(View v) {
        // Every click listener in this class is anonymous, so this activity is not registered as a
        // listener on any view here.
        v.getId();
    }
    /**
     * Sends the plan as a one-element JSON array under key 40 of a numbered-key map and, on
     * success, opens YuLanPlanActivity. The reply's key 39 is read as the result code, and key 57
     * is forwarded as f57.
     */
    private void submitplan(JSONObject jsonOb,final String needmoney,final String allmoney,final long startDate,final long endDate) throws ParseException {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The stored customer number goes into key 42.
        final String customernum = StorageCustomerInfoUtil.getInfo("customerNum", context);

        map.put(0, "0700");
        map.put(3, "193000");
        map.put(7, "1");
        map.put(9, "2");
        JSONArray array = new JSONArray();
        array.put(jsonOb);
        Log.i("TAG","JSONOB-----> 193000");
        map.put(40, array.toString());
        map.put(42, customernum);
        map.put(59, Constant.VERSION);
        // getMacData receives the map with every other key already set, which is why key 64 is put
        // last.
        map.put(64, Constant.getMacData(map));
        Log.i("TAG","request 193000");
        // isLoadingContent creates and shows the loading dialog that isLoadedContent dismisses
        // when the reply text arrives.
        new MyAsyncTask2(new MyAsyncTask2.LoadResourceCall() {
            @Override
            public void isLoadedContent(String content) {
                Log.i("TAG","content=="+content);
                loadingDialog.dismiss();
                // An empty reply sets RESULT_CANCELED and leaves this activity open.
                if (StringUtil.isEmpty(content)) {
                    setResult(RESULT_CANCELED);
                    ViewUtils.makeToast(context, getString(R.string.server_error), 1500);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String resultcode = (String) jsonObject.get("39");
                    // Only code 00 counts as success. finish() then ends this screen with the
                    // RESULT_OK result set before the request, while the preview screen opens.
                    if("00".equals(resultcode)){
                        String f57 = jsonObject.getString("57");
                        Intent it = new Intent(context,YuLanPlanActivity.class);
                        it.putExtra("f57",f57);
                        it.putExtra("needmoney",needmoney);
                        it.putExtra("allmoney",allmoney);
                        it.putExtra("startDate",startDate);
                        it.putExtra("endDate",endDate);
                        startActivity(it);
                        finish();
                    }else{
                        setResult(RESULT_CANCELED);
                        // Any other code is shown as raw toast text for three seconds.
                        ViewUtils.makeToast(context, resultcode, 3000);

                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks key 39 or 57 ends here with
                    // RESULT_CANCELED and no toast.
                    setResult(RESULT_CANCELED);
                    e.printStackTrace();
                }
            }

            @Override
            public void isLoadingContent() {
                loadingDialog = ViewUtils.createLoadingDialog(context, "计算费用中...", false);
                loadingDialog.show();

            }
        }).execute(new HashMap[]{map});
    }

    /**
     * Returns true when the last three characters are identical: 1999 and 12.000 match, 1990 does
     * not, and text shorter than three characters never matches.
     */
    private boolean isRepeat(String money){
        int length = money.length();
        if(length<3) return false;
        return (money.substring(length - 3, length - 2).equals(money.substring(length - 2,
                length-1)))&&(money.substring(length - 2, length - 1).equals(money.substring(length-1,length)));
    }

    /**
     * Joins the items with commas and drops the trailing one: a list of a and b gives a,b, and an
     * empty list gives the empty string.
     */
    private String list2String(List<String> list){
        int size = list.size();

        String jsonConditions ="";

        if(size ==0){
            return "";
        }

        for(String con:list){
            jsonConditions += con + ",";
        }
        jsonConditions = jsonConditions.substring(0,jsonConditions.lastIndexOf(","));
        return jsonConditions;
    }

}
