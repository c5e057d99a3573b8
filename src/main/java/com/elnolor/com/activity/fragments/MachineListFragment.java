/*
 * Shows a two-column grid of goods fetched from the server, with a rotating image banner above it,
 * and reloads both every time the fragment resumes. onCreateView binds the banner and title views
 * through ButterKnife, and onViewCreated lays out the header and wires the refresh listener.
 * onResume triggers autoRefresh, whose listener runs loadData for the goods and apiBanner for the
 * banner images. loadData replaces the contents of mList, which the adapter shares, and tapping an
 * item opens its detail screen by id.
 */
package com.elnolor.com.activity.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.antbyte.mmsh.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.elnolor.com.activity.machine.ShoppingDetailActivity;
import com.elnolor.com.adapter.MachineAdapter;
import com.elnolor.com.adapter.OnItemClickListener;
import com.elnolor.com.model.BannerBean;
import com.elnolor.com.model.MachineBean;
import com.elnolor.com.model.MachineResultBean;
import com.elnolor.com.utils.DensityUtil;
import com.elnolor.com.utils.FullScreenUtils;
import com.elnolor.com.utils.JsonUtil;
import com.elnolor.com.utils.ViewUtils;
import com.elnolor.com.utils.http.HttpManager;
import com.elnolor.com.view.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MachineListFragment extends Fragment {
    private MachineAdapter adapter;
    private String type;
    /**
     * Sent as goodsName in the goods request; the empty default applies no name filter on the
     * client side.
     */
    private String searchName = "";

    public MachineListFragment() {
    }

    /**
     * Shared with MachineAdapter, so it is changed in place (clear, then addAll) rather than
     * replaced, followed by notifyDataSetChanged.
     */
    private List<MachineBean> mList = new ArrayList<>();

    private RecyclerView rv;
    private View emptyLlayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * view1, ll_back, titleTv and bannerVp are filled by ButterKnife.bind in onCreateView, not by
     * findViewById.
     */
    View view1;
    View ll_back;
    TextView titleTv;

    Banner bannerVp;
    /**
     * Photo URLs for the banner; cleared and refilled on each successful banner response so
     * repeated refreshes don't stack duplicates.
     */
    ArrayList<String> imageViews = new ArrayList<>();

    Unbinder unbinder;

    protected int mPage = 1;
    protected int pageSize = 10;
    protected int mPageNum = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_machine_list, null);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srlayout);
        // Binding here sets the view fields before onViewCreated and initUi use them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUi(view);
        initListener();
        // Banner height is half of the screen width minus 30 dp; a width of 1080 with 30 dp
        // converting to 90 gives (1080 - 90) / 2 = 495 pixels.
        bannerVp.getLayoutParams().height = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(getActivity(), 30)) / 2;

    }


    protected void initUi(View view) {
        rv = (RecyclerView) view.findViewById(R.id.rv);
        emptyLlayout = view.findViewById(R.id.empty_llayout);

        // The spacer is sized to the status bar height so the title bar sits below it.
        view1.getLayoutParams().height = FullScreenUtils.getStatusBarHeight(getActivity());
        ll_back.setVisibility(View.GONE);
        titleTv.setText(getResources().getString(R.string.app_name));
        initAdapter();
    }

    private void initAdapter() {
        // Two items per row.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new MachineAdapter(getActivity(), mList, new OnItemClickListener() {
            @Override
            public void onClick(View view, Object object, int position) {
                // The clicked object is cast to MachineBean, so the adapter must pass the list
                // item itself; its id becomes the "id" extra for ShoppingDetailActivity.
                Intent intent = new Intent(MachineListFragment.this.getActivity(), ShoppingDetailActivity.class);
                intent.putExtra("id", ((MachineBean) object).getId());
                MachineListFragment.this.startActivity(intent);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Every resume, including a return from the detail screen, reloads goods and banner
        // through the refresh listener.
        super.onResume();
        //刷新
        refreshLayout.autoRefresh();
    }

    private void apiBanner() {
        // Reads the "list" field of the response as banner entries and uses only their photo URLs.
        HttpManager.getInstance().sendPostRequest(getActivity(), "app/rotationphoto", null, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String reString, String flag) {
                try {
                    JSONObject json = new JSONObject(reString);
                    String banner_list = json.optString("list");
                    List<BannerBean> adList =
                            JsonUtil.parseJsonToList(banner_list, new TypeToken<List<BannerBean>>() {
                            }.getType());
                    // With no entries the banner is hidden entirely instead of showing an empty
                    // carousel.
                    if (adList != null && adList.size() > 0) {
                        bannerVp.setVisibility(View.VISIBLE);
                        imageViews.clear();
                        for (int i = 0; i < adList.size(); i++) {
                            imageViews.add(adList.get(i).getPhotoUrl());
                        }
                        // Each slide is a RoundImageView loaded through Glide with the same fail
                        // image as placeholder, null-URL fallback and error, and pages advance
                        // every 3000 ms.
                        bannerVp.setImages(imageViews)
                                .setImageLoader(new ImageLoader() {
                                    @Override
                                    public void displayImage(Context context, Object path, ImageView imageView) {
                                        if (null != path) {
                                            if ((path.toString()).equals("empty")) {

                                            }
                                        }
                                        RequestOptions options = new RequestOptions()
                                                .placeholder(R.mipmap.ic_load_fail)               //加载成功之前占位图
                                                .fallback(R.mipmap.ic_load_fail)           //url为空的时候,显示的图片
                                                .error(R.mipmap.ic_load_fail);                //图片加载失败后，显示的图片
                                        // Glide is tied to the host activity's lifecycle, so
                                        // pending loads stop when it is destroyed.
                                        Glide.with(MachineListFragment.this.getActivity()).load(path)
                                                .apply(options)
                                                .into(imageView);
                                    }

                                    @Override
                                    public ImageView createImageView(Context context) {
                                        //圆角
                                        RoundImageView roundImageView =
                                                new RoundImageView(context);
                                        return roundImageView;
                                    }

                                }).setBannerAnimation(Transformer.Default).setBannerStyle(1)
                                .setDelayTime(3000)
                                .setIndicatorGravity(6)
                                .start();
                    } else {
                        bannerVp.setVisibility(View.GONE);
                    }
                } catch (Exception E) {
                    // Any exception while parsing or setting up the banner hides it rather than
                    // leaving a half-built carousel.
                    bannerVp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onWebFailed(String reString) {
                bannerVp.setVisibility(View.GONE);
            }
        });
    }

    protected void initListener() {
        //刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        //添加事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Goods and banner requests run independently, and only loadData ends the refresh
                // animation, so the banner may still be loading when the spinner stops.
                loadData();
                //轮播图
                apiBanner();
            }
        });
        //禁用加载更多
        refreshLayout.setEnableLoadmore(false);

        // Tapping the empty view retries by starting the same refresh as a pull-down.
        emptyLlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void loadData() {
        // Hidden up front so a reload that returns data leaves it hidden; the callbacks show it
        // again for no data or failure.
        emptyLlayout.setVisibility(View.GONE);
        Map<String, Object> tree = new HashMap<>();
        // type and searchName go to the server as the goods filter.
        tree.put("goodsType", type);
        tree.put("goodsName", searchName);

        HttpManager.getInstance().sendPostRequest(getActivity(), "app/goods/list", tree, new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String reString, String flag) {
                // The whole response body is mapped to MachineResultBean; a null result or a null
                // list is handled the same as an empty list.
                MachineResultBean resultBean = JsonUtil.parseJsonToBean(reString, MachineResultBean.class);
                if (resultBean == null || resultBean.getList() == null || resultBean.getList().size() <= 0) {
                    //刷新 以及 清理原有数据
                    mList.clear();
                    emptyLlayout.setVisibility(View.VISIBLE);
                } else {
                    mList.clear();
                    mList.addAll(resultBean.getList());
                }

                adapter.notifyDataSetChanged();
                endRefreshing();
            }

            @Override
            public void onWebFailed(String reString) {
                // On failure mList is not cleared; only the toast and the empty view change.
                ViewUtils.makeToast(getActivity(), reString, 1500);
                emptyLlayout.setVisibility(View.VISIBLE);
                // The refresh is ended on both paths; without this the pull-down header would keep
                // spinning.
                endRefreshing();
            }
        });
    }


    private void endRefreshing() {
        // Both finish calls are made so the layout leaves whichever state it is in.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }


}
