/*
 * Shows the share-to-earn screen with its back button hidden and sends the user to
 * WoyaoShengjiActivity from the upgrade button. At tap time the handler reads the stored "level"
 * and "upCost" values through StorageCustomerInfo02Util and passes them as the "lev" and
 * "moneyVal" extras.
 */
package com.elnolor.com.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.activity.WoyaoShengjiActivity;
import com.elnolor.com.utils.StorageCustomerInfo02Util;

public class EarnByShareFragment extends Fragment implements View.OnClickListener {

    private Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting Activity is cached so the click handler can use it to build the intent and
        // read storage.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earn_by_share, container, false);
        initData(view);
        return view;
    }

    private void initData(View view) {
        ((TextView) view.findViewById(R.id.tv_title_des)).setText("分享赚钱");
        view.findViewById(R.id.ll_back).setVisibility(View.GONE);
        view.findViewById(R.id.ll_back).setOnClickListener(this);
        view.findViewById(R.id.bt_upgrade_right_away).setOnClickListener(this);
        view.findViewById(R.id.bt_share_right_away).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_upgrade_right_away:
            Intent intent = new Intent(context, WoyaoShengjiActivity.class);
            // Both values are read on every tap, so the activity gets whatever was stored last;
            // they are passed on as strings with no checks.
            String levString = StorageCustomerInfo02Util.getInfo("level", context);
            String upCostString = StorageCustomerInfo02Util.getInfo("upCost", context);
            intent.putExtra("lev", levString);
            intent.putExtra("moneyVal", upCostString);
            startActivity(intent);
            break;
        }

    }
}
