/*
 * Shows one of the four lists chosen in WodeKehuActivity. The "type" extra from 1 to 4 sets the
 * header image and text, and the "list" extra, JSON array text, is parsed into a WodeKehuAdapter.
 */
package com.elnolor.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.antbyte.mmsh.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的客户列表
 *
 */
public class WodeKehuItemActivity extends BaseActivity {
    private ListView kehu_list;
    private ImageView kehu_img;
    private TextView kehu_text;
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wode_kehu_item);
        ((TextView) findViewById(R.id.tv_title_des)).setText("我的客户");
        // init must run first, because the type branches below write to the views it looks up.
        init();
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // A type outside 1 to 4 leaves state unset and the header as laid out.
        if (type.equals("1")) {
            state = "1";
            kehu_img.setImageResource(R.drawable.kehu_yiji);
            kehu_text.setText("直推客户");
        } else if (type.equals("2")) {
            state = "2";
            kehu_img.setImageResource(R.drawable.kehu_yiji);
            kehu_text.setText("间推客户");
        } else if (type.equals("3")) {
            state = "3";
            kehu_img.setImageResource(R.drawable.kehu_erji);
            kehu_text.setText("直推推广商");
        } else if (type.equals("4")) {
            state = "4";
            kehu_img.setImageResource(R.drawable.kehu_erji);
            kehu_text.setText("间推推广商");
        }
        String list = intent.getStringExtra("list");
        try {
            // If the list text does not parse, the exception is only printed and the ListView is
            // left without an adapter.
            JSONArray jsonArray = new JSONArray(list);
            WodeKehuAdapter adapter = new WodeKehuAdapter(context, jsonArray);
            kehu_list.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void init() {
        kehu_list = (ListView) findViewById(R.id.kehu_list);
        kehu_img = (ImageView) findViewById(R.id.kehu_img);
        kehu_text = (TextView) findViewById(R.id.kehu_text);

        // The back control only closes this screen, returning to the previous one.
        findViewById(R.id.ll_back).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
