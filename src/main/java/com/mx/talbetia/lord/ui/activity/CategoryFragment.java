/*
 * Shows a two-pane category page. The left list holds top categories from a "MALLTYPE" request,
 * and the right list holds the chosen category's subcategories below a billboard header, from a
 * "TYPETWO" request. Each onCreateView inflates fresh views. It then either requests the
 * categories or, when they are already held, rebinds the existing adapter and replays the last
 * detail through shownDetail. CategoryListCallback and CategoryAdCallback write their results into
 * the package-private fields, which the click listeners also read, so those fields are shared
 * between the fragment and its helper classes.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import data.DataMap;
import adapter.CategoryAdapter;
import adapter.SubCategoryAdapter;
import config.AppConfig;
import config.UserSession;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.store51442.R;
import task.CategoryDetailTask;
import task.CategoryListTask;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryFragment extends Fragment {
    /**
     * Set in onAttach. Adapters, tasks and toasts all use it, so requests must not run before
     * attachment.
     */
    Context context;

    // 左返回按钮 (不可见)
    private RelativeLayout returnButton;
    // 标题居中 (不可见)
    private TextView titleView;
    // 标题资源 (可见)
    private TextView titleNameView;
    // 分类View
    private View categoryView;
    // 广告空间View
    private View billboardView;
    private OnSubItemSelectedListener subItemSelectedListener;
    // 分类列表
    ListView categoryList;
    ArrayList<DataMap<String, Object>> categories = null;
    /**
     * Set to true when a category request is sent. CategoryListCallback resets it to false on an
     * empty list, code 1001 or failure.
     */
    boolean categoriesLoaded = false;
    CategoryAdapter categoryAdapter;

    // 分类详情列表
    ListView categoryDetailList;
    ArrayList<DataMap<String, Object>> subCategories = null;
    /**
     * Takes the reconnect argument of loadCategoryDetail. CategoryAdCallback clears it on empty
     * data, code 1001 or failure.
     */
    boolean subCategoriesLoading = false;
    SubCategoryAdapter subCategoryAdapter;
    /** The callback of the detail shown last, which shows it again on a view made again. */
    CategoryAdCallback shownDetail;

    // 搜索框
    RelativeLayout searchLayout;
    // 分类详情顶部广告项控件
    ImageView billboardImage;

    // 按类型截取字符串
    private String truncateText(String content, String type) {
        // A "name" is cut to 4 characters and a "describe" to 6; any other type returns the
        // content unchanged. For example, "ABCDEFGH" becomes "ABCD" as a name and "ABCDEF" as a
        // description. Neither argument may be null.
        if (type.equals("name")) { // 如果是商品名称，截断至4个字符
            if (content.length() > 4)
                content = content.substring(0, 4);
        } else if (type.equals("describe")) { // 如果是商品描述，截断至6个字符
            if (content.length() > 6)
                content = content.substring(0, 6);
        }
        return content;
    }

    /**
     * Inflates new views and looks up every widget on each call, so the fields always point at the
     * newest view. The billboard is added as a header here, before any callback sets the detail
     * list's adapter, which older Android versions require.
     */
    private void initViews() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // 获取待显示的View
        categoryView = inflater.inflate(R.layout.mall_category_page, null);
        // 信息流头部
        billboardView = inflater.inflate(R.layout.view_category_billboards, null);

        returnButton = (RelativeLayout) categoryView.findViewById(R.id.left_return_btn);
        titleView = (TextView) categoryView.findViewById(R.id.the_title);
        titleNameView = (TextView) categoryView.findViewById(R.id.title_name);
        // 隐藏左返回按键和居中标题
        returnButton.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        // 显示标题名称
        titleNameView.setVisibility(View.VISIBLE);
        titleNameView.setText(getResources().getString(R.string.category));

        searchLayout = (RelativeLayout) categoryView.findViewById(R.id.mall_category_search_lay);
        categoryList = (ListView) categoryView.findViewById(R.id.category_list_container);
        categoryDetailList = (ListView) categoryView.findViewById(R.id.category_detail_container);
        // 广告空间
        billboardImage = (ImageView) billboardView.findViewById(R.id.view_category_billboards_pic);

        // 搜索框点击事件
        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, SearchActivity.class);
                startActivity(intent);
            }
        });

        // 将广告信息流头部添加进详情列表
        categoryDetailList.addHeaderView(billboardView);
    }

    /**
     * Displays the image through the application's shared loader and display options.
     * ImageLoadListener applies the given scale type, and a null type leaves the view's scaling
     * unchanged.
     */
    void loadImage(String url, ImageView imageView, ImageView.ScaleType type) {

        MyApplication.getInstance().imageLoader.displayImage(url, imageView, MyApplication.getInstance().displayOptions,
                new ImageLoadListener(this, type));

    }

    /**
     * The index is stored in the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static CategoryFragment newInstance(int index) {
        CategoryFragment categoryFragment = new CategoryFragment();

        Bundle args = new Bundle();
        args.putInt("index", index);
        categoryFragment.setArguments(args);

        return categoryFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 默认获取分类列表
        initViews();

        // 如果当前未曾加载过，则加载
        if (categories == null && !categoriesLoaded) {
            categoriesLoaded = true;

            requestCategoryTypes(getResources().getString(R.string.toast_reminder_colourful6), (ViewGroup) categoryView, false);
        } else if (categories != null && categories.size() != 0) {
            // With no adapter yet, one is built and the first category's detail is loaded.
            // Otherwise the existing adapter is put on the new ListView.
            if (categoryAdapter == null) {
                categoryAdapter = new CategoryAdapter(context,
                        categories);
                categoryList.setAdapter(categoryAdapter);
                // 装载第一个分类下的详情，‘默认先行’
                loadCategoryDetail(true, categories.get(0).get("id").toString());
            } else {
                // A view made again shows the categories and the detail already loaded.
                categoryList.setAdapter(categoryAdapter);
                if (shownDetail != null) {
                    // Replays the last detail reply so the new detail list and billboard show it
                    // again.
                    shownDetail.onSuccess();
                }
            }
            // 分类列表的点击事件，点击后加载其详情列表
            categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
        } else {
            categoriesLoaded = true;

            requestCategoryTypes(getResources().getString(R.string.toast_reminder_colourful6), (ViewGroup) categoryView, false);
        }

        return categoryView;
    }

    public void bindItem(int count, TextView hint, TextView des,
                         ImageView picture, ArrayList<DataMap<String, Object>> info) {
        // The count must be below info.size(), because get(count) throws otherwise.
        if (info != null && !info.equals("") && info.get(count) != null) {
            // 设置参数
            if (info.get(count).get("name") != null && !info.get(count).get("name").equals("")) {
                hint.setText(truncateText(info.get(count).get("name").toString(), "name"));
            }
            if (info.get(count).get("des") != null && !info.get(count).get("des").equals("")) {
                des.setText(truncateText(info.get(count).get("des").toString(), "describe"));
            }
            if (info.get(count).get("img") != null && !info.get(count).get("img").equals("")) {
                // 装载图片，参数：图片路径，控件对象，缩放类型
                loadImage(info.get(count).get("img").toString(), picture, null);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity() returns the activity just passed in, so context is ready before
        // onCreateView.
        this.context = getActivity();
    }

    public interface OnSubItemSelectedListener {
        public void onSubItemSelected(int tag);
    }

    public void setSubItemSelectedListener(OnSubItemSelectedListener onSubItemSelectedListener) {
        subItemSelectedListener = onSubItemSelectedListener;
    }

    /**
     * 分类列表
     **/
    public void requestCategoryTypes(String reminderword, final ViewGroup v, final boolean reconnect) {
        // 构造请求参数param
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // The request is a map with "request" and "param" keys, which RequestBuilder turns into
        // the string the task sends.
        params.put("mid", AppConfig.mid);

        // 构造请求参数request
        final HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("request", "MALLTYPE");
        request.put("param", params);

        //转换成需要提交的数据
        final String requestJson = RequestBuilder.build(request);
        CategoryListTask task = new CategoryListTask("", context, v, requestJson, reconnect);
        // The callback receives the task so it can read the task's code and categories after it
        // finishes.
        task.execute(new CategoryListCallback(this, task));
    }

    /**
     * 装载分类下的详情信息
     **/
    public void requestCategoryDetail(String reminderword, final ViewGroup v, final boolean reconnect, String id) {
        // 构造请求参数param
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mid", AppConfig.mid);
        // The detail request adds the category id and the position stored in UserSession.
        params.put("id", id);
        params.put("lng", UserSession.longitude);
        params.put("lat", UserSession.latitude);

        // 构造请求参数request
        final HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("request", "TYPETWO");
        request.put("param", params);

        //转换成需要提交的数据
        final String requestJson = RequestBuilder.build(request);
        CategoryDetailTask task = new CategoryDetailTask("", context, v, requestJson);
        // Each call makes its own callback. When several requests are in flight, the one answered
        // last sets the detail adapter.
        task.execute(new CategoryAdCallback(this, task));
    }

    public void loadCategoryDetail(boolean reconnect, String id) {
        // 加载所点击的分类的详情列表
        if (subCategories != null) { // 每次加载前清空列表
            // Clears the current detail list in place before the new request, because the held
            // adapter was built over this same list object.
            subCategories.clear();
        }
        // The reconnect argument doubles as the loading flag and is also passed on to the request.
        subCategoriesLoading = reconnect;
        requestCategoryDetail("", (ViewGroup) categoryView, subCategoriesLoading, id);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
