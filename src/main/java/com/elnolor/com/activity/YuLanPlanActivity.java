/*
 * Builds the preview list from intent extras in one of two modes. When a "cardList" extra is
 * present, each card becomes one row. Otherwise a summary line is filled from the money and date
 * extras, and each entry of the JSON array in "f57" becomes a row. Both modes feed the same
 * four-key maps into one SimpleAdapter over yulan_plan_item.
 */
package com.elnolor.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.SupportCardList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预览计划：列出服务器算出的每一步（f57，及 needmoney/allmoney/startDate/endDate），
 * 或列出选入计划的各张卡（cardList）。
 */
public class YuLanPlanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yu_lan_plan);
		((TextView) findViewById(R.id.tv_title_des)).setText("预览计划");
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// One formatter serves both modes. Dates arrive as epoch milliseconds and are shown as
		// year-month-day in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<SupportCardList> cardList = (List<SupportCardList>) getIntent().getSerializableExtra("cardList");
		if (cardList != null) {
			for (SupportCardList card : cardList) {
				rows.add(row(sdf.format(new Date(card.getStartDate())) + "至" + sdf.format(new Date(card.getEndDate())),
						"还款总额：" + card.getDebtMoney(), "卡号：" + card.getCardNo(), "预留金额：" + card.getBalanceMoney()));
			}
		} else {
			((TextView) findViewById(R.id.tv_plan_info)).setText("还款总额：" + getIntent().getStringExtra("allmoney")
					+ "  预留金额：" + getIntent().getStringExtra("needmoney") + "\n还款周期："
					+ sdf.format(new Date(getIntent().getLongExtra("startDate", 0))) + "至"
					+ sdf.format(new Date(getIntent().getLongExtra("endDate", 0))));
			// A malformed f57 string, or a step missing time, money or cardNo, throws
			// JSONException and ends the loop; rows added before that point are kept and shown.
			try {
				JSONArray steps = new JSONArray(getIntent().getStringExtra("f57"));
				for (int i = 0; i < steps.length(); i++) {
					JSONObject step = steps.getJSONObject(i);
					// A step whose type is exactly "sale" is labelled as a spend amount; any other
					// or missing type is labelled as a repayment. The fourth column stays blank in
					// this mode.
					rows.add(row(step.getString("time"), ("sale".equals(step.optString("type")) ? "消费金额：" : "还款金额：")
							+ step.getString("money"), "卡号：" + step.getString("cardNo"), ""));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		((ListView) findViewById(R.id.list_lv)).setAdapter(new SimpleAdapter(this, rows, R.layout.yulan_plan_item,
				new String[]{"date", "money", "card", "money2"},
				new int[]{R.id.date_tv, R.id.money_tv, R.id.card_tv, R.id.money2_tv}));
	}

	/**
	 * Builds one list row. The keys must match the from-array passed to SimpleAdapter; renaming
	 * one without the other leaves that column empty.
	 */
	private static Map<String, String> row(String date, String money, String card, String money2) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("date", date);
		row.put("money", money);
		row.put("card", card);
		row.put("money2", money2);
		return row;
	}
}
