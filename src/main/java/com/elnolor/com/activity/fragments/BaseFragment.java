/*
 * Base fragment that runs a fixed setup sequence once its view exists. It binds ButterKnife views,
 * creates the loading dialog, then calls doConfig, getIntentData, initUi, initListener and
 * initData in that order. Subclasses set isEvent inside doConfig because initData reads it to
 * register with EventBus, and onDestroy reads it again to unregister. It also offers helpers for
 * the loading dialog, the soft keyboard and plain activity launches, and releases the ButterKnife
 * binding in onDestroyView.
 */
package com.elnolor.com.activity.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.antbyte.mmsh.R;
import com.elnolor.com.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    // 控制是否监听Eventbus事件流，false表示不监听
    protected boolean isEvent = false;
    protected View titleRLayout;
    protected TextView titleTv;
    protected TextView backTv;
    protected TextView rightTv;
    /**
     * Created in onViewCreated, so startLoading and endLoading must not be called before the view
     * is set up.
     */
    private Dialog loadingDialog;

    /**
     * Paging defaults for subclasses: page 1 first, 10 items per page.
     */
    protected int mPage = 1;
    protected int pageSize = 10;
    protected int mPageNum = 1;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //This is the key line of code. Bind View to ButterKnife.
        unbinder = ButterKnife.bind(this, view);
        loadingDialog = ViewUtils.createLoadingDialog(getActivity(), getString(R.string.loading_wait), false);

        // doConfig runs first so flags such as isEvent are set before initData checks them.
        doConfig();
        getIntentData();
        initUi(view);
        initListener();
        initData();
    }

    //开始加载
    protected void startLoading() {
        // The isShowing check makes repeated calls harmless, so overlapping loads don't show the
        // dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    //加载完成
    protected void endLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }


    protected abstract void getIntentData();

    protected abstract void initListener();

    protected void initUi(View view) {
    }

    protected abstract void doConfig();

    /**
     * Subclasses that override initData must call super, or a fragment with isEvent set to true
     * never registers with EventBus.
     */
    protected void initData() {
        if (isEvent) {
            //订阅事件
            registerEventBus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEvent) {
            unregisterEventBus();
        }
    }

    public void unregisterEventBus() {
        // Guarded so that a fragment which never registered is not unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void showInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even without an explicit user request.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    protected void hideInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit text's window token with no flags, so the keyboard is hidden however it
        // was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            Log.e("registerEventBus", "registerEventBus");
            EventBus.getDefault().register(this);
        }
    }


    protected void normalIntent(Activity fromActivity, Class activity) {
        Intent intent = new Intent(fromActivity, activity);
        // Starts the target class with a bare intent; no extras or flags are added.
        fromActivity.startActivity(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onViewCreated never ran, hence the check; unbinding clears the bound
        // view fields so they don't outlive the view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Set in onViewCreated from ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
}
