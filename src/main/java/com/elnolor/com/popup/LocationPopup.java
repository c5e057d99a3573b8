/*
 * Runs a full-screen cascading area picker. A caller passes top-level areas to setData, which
 * shows the popup and lists them as "prov" rows. Tapping a row acts on its type. A province
 * fetches its children over POST and swaps in "city" rows. A city either fetches "county" rows,
 * when hasCounty is set, or finishes. Finishing calls OnBackCall.back with the joined names and
 * codes, then dismisses the popup. mList is shared by the adapter and both loaders, so each level
 * replaces the last one in place, and the chosen names and codes build up across taps.
 */
package com.elnolor.com.popup;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.adapter.LocationPopupAdapter;
import com.elnolor.com.adapter.OnItemClickListener;
import com.elnolor.com.model.AreaBean;
import com.elnolor.com.model.AreaResultBean;
import com.elnolor.com.model.MyLiveBean;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.LogUtil;
import com.elnolor.com.utils.ToastUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationPopup implements View.OnClickListener {

    private Context mContext;
    private PopupWindow popupWindow;
    private View contentView;
    private TextView addressTv;
    private ImageView closeIv;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so it must be changed in place and followed by
     * notifyDataSetChanged, never reassigned, or the RecyclerView would keep showing the old rows.
     */
    private List<MyLiveBean> mList = new ArrayList<>();
    private LocationPopupAdapter adapter;
    private OnBackCall mOnBackCall;
    private Dialog loadingDialog;
    /**
     * Level of the last tapped row; clearData resets it to an empty string.
     */
    private String type = "";
    private int positionProv;
    private int positionCity;
    private int positionCounty;
    /**
     * Set by each setData call; when false, a city tap ends the selection instead of loading
     * counties.
     */
    private boolean hasCounty = false;
    private String stringProv;
    private String stringCity;
    private String stringCounty;

    /**
     * These codes carry over between taps; clearData sets only codeCounty back to null, so a
     * selection that stops at city level reports a null county code.
     */
    private String codeProv;
    private String codeCity;
    private String codeCounty;

    public LocationPopup(Context context, OnBackCall onBackCall) {
        mContext = context;
        mOnBackCall = onBackCall;
        // Created once and reused: each loader shows it before its request and dismisses it on
        // success or failure.
        loadingDialog = ViewUtils
                .createLoadingDialog(mContext, mContext.getString(R.string.loading_wait), false);
        // Must run in the constructor, because setData and the click handler use popupWindow,
        // addressTv and adapter straight away.
        setPopupWindow();
    }

    private void setPopupWindow() {
        contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.popup_location, null);
        addressTv = contentView.findViewById(R.id.address_tv);
        closeIv = contentView.findViewById(R.id.close_popup_iv);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        // Fills the screen, and the final true makes the window focusable, so it takes key input
        // such as back.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returning false leaves every touch to the popup's own views, so nothing is consumed
        // here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
        closeIv.setOnClickListener(this);
        initAdapter();
    }

    private void initAdapter() {

        adapter = new LocationPopupAdapter(mList, new OnItemClickListener() {
            @Override
            public void onClick(View view, Object object, int position) {
                // The cast holds because setData and both loaders only ever add MyLiveBean rows.
                MyLiveBean bean = (MyLiveBean) object;
                type = bean.getType();
                switch (type) {
                    case "prov":
                        positionProv = position;
                        stringProv = bean.getMessage();
                        codeProv = bean.getCode();
                        addressTv.setText(stringProv);
                        // The list still holds provinces at this point, so this is the tapped row;
                        // its code becomes the parentId of the city query.
                        loadCity(mList.get(positionProv).getCode());
                        break;
                    case "city":
                        positionCity = position;
                        stringCity = bean.getMessage();
                        codeCity = bean.getCode();
                        // Names are joined with no separator: a province "A" and a city "B" show
                        // "AB".
                        addressTv.setText(stringProv + stringCity);
                        if (hasCounty) {
                            loadContry(mList.get(positionCity).getCode());
                        } else {
                            //代表到市为止
                            mOnBackCall.back(stringProv + stringCity, codeProv, codeCity,
                                    codeCounty, codeCity);
                            popupWindow.dismiss();
                        }
                        break;
                    case "county":
                        positionCounty = position;
                        stringCounty = bean.getMessage();
                        codeCounty = bean.getCode();
                        addressTv.setText(stringProv + stringCity + stringCounty);
                        // The county code is passed both as codeCounty and as codeAll, since it is
                        // the deepest level.
                        mOnBackCall
                                .back(stringProv + stringCity + stringCounty, codeProv, codeCity,
                                        codeCounty, codeCounty);
                        popupWindow.dismiss();
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list must be non-null for the loop below; an empty list shows no rows. The view only
     * anchors showAtLocation, and the popup fills the screen anyway.
     */
    public void setData(View view, List<AreaBean> list, boolean hasC) {
        hasCounty = hasC;
        // Resets the header prompt and the name fields so a new pick does not show the previous
        // one's text.
        clearData();
        // Calling setData while the popup is showing just replaces the rows without showing it
        // again.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }
        mList.clear();
        for (AreaBean bean : list) {
            mList.add(new MyLiveBean("prov", bean.getAreaId(), bean.getAreaName()));
        }
        LogUtil.e("default11", mList.toString());
        adapter.notifyDataSetChanged();
    }

    private void clearData() {
        addressTv.setText("请选择");
        type = "";
        stringProv = "";
        stringCity = "";
        codeCounty = null;

    }

    /**
     * Replaces the rows only when the response parses and has at least one area. Otherwise the
     * province rows stay, and a tap there starts the city load again.
     */
    private void loadCity(String code) {
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", code);
        HttpManager.getInstance()
                .sendPostWWWRequest(mContext, "app/base/getAreaByParentId", params,
                        new HttpManager.WebCallBack() {
                            @Override
                            public void onWebSuccess(String result, String t) {

                                AreaResultBean bean = JsonUtil
                                        .parseJsonToBean(result, AreaResultBean.class);
                                if (bean != null) {
                                    List<AreaBean> list = bean.getAreaList();
                                    if (list != null && list.size() > 0) {
                                        mList.clear();
                                        for (AreaBean beans : list) {
                                            mList.add(new MyLiveBean("city", beans.getAreaId(),
                                                    beans.getAreaName()));
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                // Runs whatever the parse outcome, so the dialog never stays up
                                // after a reply.
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onWebFailed(String msg) {
                                // The list is left unchanged and the message from HttpManager is
                                // shown as a toast.
                                loadingDialog.dismiss();
                                ToastUtil.ToastMessage(msg);
                            }
                        });
    }

    /**
     * Same endpoint and parentId parameter as loadCity; the only difference is the "county" row
     * type, which sends the next tap to the county case.
     */
    private void loadContry(String code) {
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", code);
        HttpManager.getInstance()
                .sendPostWWWRequest(mContext, "app/base/getAreaByParentId", params,
                        new HttpManager.WebCallBack() {
                            @Override
                            public void onWebSuccess(String result, String t) {

                                AreaResultBean bean = JsonUtil
                                        .parseJsonToBean(result, AreaResultBean.class);
                                if (bean != null) {
                                    List<AreaBean> list = bean.getAreaList();
                                    if (list != null && list.size() > 0) {
                                        mList.clear();
                                        for (AreaBean beans : list) {
                                            mList.add(new MyLiveBean("county", beans.getAreaId(),
                                                    beans.getAreaName()));
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onWebFailed(String msg) {
                                loadingDialog.dismiss();
                                ToastUtil.ToastMessage(msg);
                            }
                        });
    }

    @Override
    public void onClick(View view) {
        // Only the close icon registers this listener, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.close_popup_iv:
                popupWindow.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * codeAll is the deepest chosen code: the city code when stopping at city level, otherwise the
     * county code.
     */
    public interface OnBackCall {
        void back( String message, String codeProv,  String codeCity,   String codeCounty,
                  String codeAll);

    }
}
