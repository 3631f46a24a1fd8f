/*
 * Builds the mall home screen as a fragment: one list view whose header holds shortcut buttons, a
 * brand street, a limited-time sale card, a hot market block and a sliding banner, and whose
 * footer is a loading row. onCreateView calls initViews to inflate fresh views each time. Then,
 * for each data block, it either starts a one-off network task or redraws from data already held
 * in fields or in UserSession. Each load method wraps the merchant id in a request/param map,
 * turns it into JSON with RequestBuilder and runs a task whose callback gets this fragment and the
 * task. Two click listeners route each header view to an activity or tab by an integer code fixed
 * when the views are built.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.ItemNavigator;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.store51442.R;
import config.AppConfig;
import config.UserSession;
import storage.CookieStore;
import data.DataMap;
import adapter.ProductListAdapter;
import callback.TaskCallback;
import request.GoodsSortTask;
import task.BuyEarlyTask;
import task.MallTypeTask;
import task.ShopListTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loaded data lives in fields of the fragment, not of its views, so onCreateView can redraw newly
 * inflated views from it instead of asking the server again.
 */
public class MallHomeFragment extends Fragment {

    ListView goodsListView;
    private TextView quickEvent, quickFood, quickMessage, quickQrcode, quickOrder,
            quickMovie, quickCollection, quickService;
    private TextView searchEdit;
	private RelativeLayout voiceSearchLayout;

    NewPullToRefreshView refreshView;
    private View headerView, loadingView;
    LinearLayout loadingLayout;
    TextView noGoodsText;
    Context context;

    private TextView brandTitle2;
    TextView brandName2, brandName3;
    ImageView brandLogo2, brandLogo3, brandLogo4, brandLogo5, brandLogo6,
            brandLogo7, brandLogo1;
    RelativeLayout earlyListeningLayout;
    TextView earlyDay, earlyHour, earlyMinute, earlySecond, earlyDescribe,
            earlyOriginalPrice, earlyDiscountPrice;
    ImageView earlyLogo, hotMarketChildLogo1, hotMarketChildLogo2,
            hotMarketChildLogo3, hotMarketChildLogo4, hotMarketChildLogo5;
    TextView hotMarketChildName1, hotMarketChildName2, hotMarketChildName3,
            hotMarketChildName4, hotMarketChildName5, hotMarketChildDescribe1,
            hotMarketChildDescribe2, hotMarketChildDescribe3,
            hotMarketChildDescribe4, hotMarketChildDescribe5;
    /**
     * Null means the block was never loaded, and onCreateView tests this to choose between a
     * request and a redraw. homeShopItems and productItems are read at click time by
     * HomeCardClickListener, which passes them with an item index to ItemNavigator.
     */
    ArrayList<DataMap<String, Object>> bannerItems = null;
    ArrayList<DataMap<String, Object>> homeShopItems = null;
    ArrayList<DataMap<String, Object>> productItems = null;
    /**
     * Each of the four *Requested flags is set just before its first request and stops
     * onCreateView from sending that request again. Nothing in this class sets them back to false.
     */
    boolean goodsSortRequested = false;
    boolean autoPlay = true;
    boolean mallTypeRequested = false;

    /**
     * 0 lets onCreateView start a banner load and 1 blocks it. It becomes 1 when a load starts or
     * when the default picture is shown, and goes back to 0 in loadHomeCache.
     */
    private int bannerFallback = 0;
    long lastRefreshTime = 0l;

    @SuppressLint("HandlerLeak")
    final Handler refreshHandler = new RefreshHandler(this);
    ProductListAdapter goodsAdapter;
    /**
     * Made again by every initViews call, unlike refreshHandler, which is built once with the
     * fragment.
     */
    Handler scrollHandler;

    private View homePageView;

    ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private List<View> bannerViews;
    private ImageView[] indicatorDots;
    private ImageView indicatorDot;
    BannerPagerAdapter bannerAdapter;
    /**
     * Index of the banner page in view, written by onPageSelected and stepped by advanceBanner.
     * The atomic type lets both update it without a lock.
     */
    AtomicInteger bannerIndex = new AtomicInteger(0);

    boolean detailLoaded = false;
    Thread bannerThread = null;
    /**
     * Starts true, and in this class only onDestroy() sets it false.
     */
    boolean active = true;
    /**
     * True from the start of a banner load in onCreateView until loadHomeCache runs.
     */
    private boolean bannerRequesting = false;
    boolean buyEarlyRequested = false;
    /**
     * Last goods page asked for. onCreateView raises it to 1 before the first loadGoodsSort, so
     * pages count from 1.
     */
    public int pageIndex = 0;
    private ImageView recommendedGoodsImage;
    private TextView hotMarketTitle;

    private RelativeLayout brandLogTitle2Layout;
    private RelativeLayout brandLogTitle3Layout;

    private RelativeLayout hotMarketChildLayout1;
    private RelativeLayout hotMarketChildLayout2;
    private RelativeLayout hotMarketChildLayout3;
    private RelativeLayout hotMarketChildLayout4;
    private RelativeLayout hotMarketChildLayout5;
    private TabSwitchListener tabSwitchListener;

    /**
     * Stores id under the key "index" in the arguments bundle. The framework keeps a fragment's
     * arguments when it recreates the fragment.
     */
    public static MallHomeFragment newInstance(int id) {
        MallHomeFragment fragment = new MallHomeFragment();
        Bundle args = new Bundle();
        args.putInt("index", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cuts a name to at most 4 characters and a description to at most 6, and leaves shorter text
     * or any other field value unchanged. For example, a 7-character name keeps its first 4, and a
     * 5-character description stays whole. Neither argument may be null.
     */
    private String truncate(String param, String field) {
        if (field.equals("name")) {
            if (param.length() > 4) {
                param = param.substring(0, 4);
            }
        } else if (field.equals("describe")) {
            if (param.length() > 6) {
                param = param.substring(0, 6);
            }
        }
        return param;
    }

    /**
     * Hands the download to the application's shared image loader with its common display options.
     * The listener gets this fragment and the scale type, which bindBannerItem passes as null.
     */
    private void loadImage(String url, ImageView container,
                           ImageView.ScaleType type) {
        MyApplication.getInstance().imageLoader.displayImage(url, container,
                MyApplication.getInstance().displayOptions, new ImageLoadListener(this, type));
    }

    @SuppressLint({"NewApi", "HandlerLeak"})
    private void initViews() {

        LayoutInflater inflater = getActivity().getLayoutInflater();

        homePageView = inflater.inflate(R.layout.mall_home_page, null);

        headerView = inflater.inflate(R.layout.mall_home_head_lan, null);

        loadingView = inflater.inflate(R.layout.loading_lay, null);

        loadingLayout = (LinearLayout) loadingView
                .findViewById(R.id.loading_lay);
        noGoodsText = (TextView) loadingView.findViewById(R.id.noGoods);

        // The search bar and the voice layout sit in the page itself, outside the scrolling list
        // header.
        searchEdit = (TextView) homePageView.findViewById(R.id.home_shops_search_edit);
        voiceSearchLayout = (RelativeLayout)homePageView.findViewById(R.id.home_shops_voice_search);

        quickEvent = (TextView) headerView.findViewById(R.id.quick_event);
        quickFood = (TextView) headerView.findViewById(R.id.quick_food);
        quickMessage = (TextView) headerView
                .findViewById(R.id.quick_message_ima);
        quickQrcode = (TextView) headerView.findViewById(R.id.quick_qrcode_button);
        quickOrder = (TextView) headerView.findViewById(R.id.quick_order);

        quickMovie = (TextView) headerView.findViewById(R.id.quick_movie);
        quickCollection = (TextView) headerView
                .findViewById(R.id.quick_collection);
        quickService = (TextView) headerView.findViewById(R.id.quick_kefu);

        // Shortcut codes for QuickEntryClickListener: 0 events, 1 the store's news page, 2
        // messages, 3 QR code, 4 orders, 5 the store's movie page, 6 collection, 7 contact, 8 and
        // 9 search with from set to A and B. Codes 10 and 11 are assigned further down.
        quickEvent.setOnClickListener(new QuickEntryClickListener(0));
        quickFood.setOnClickListener(new QuickEntryClickListener(1));
        quickMessage.setOnClickListener(new QuickEntryClickListener(2));
        quickQrcode.setOnClickListener(new QuickEntryClickListener(3));
        quickOrder.setOnClickListener(new QuickEntryClickListener(4));
        quickMovie.setOnClickListener(new QuickEntryClickListener(5));
        quickCollection.setOnClickListener(new QuickEntryClickListener(6));
        quickService.setOnClickListener(new QuickEntryClickListener(7));
        searchEdit.setOnClickListener(new QuickEntryClickListener(8));
        voiceSearchLayout.setOnClickListener(new QuickEntryClickListener(9));
        brandTitle2 = (TextView) headerView
                .findViewById(R.id.brand_street_title2);

        brandName2 = (TextView) headerView.findViewById(R.id.brand_street_name2);
        brandName3 = (TextView) headerView.findViewById(R.id.brand_street_name3);

        brandLogTitle2Layout = (RelativeLayout) headerView.findViewById(R.id.brand_street_log_title2);
        brandLogTitle3Layout = (RelativeLayout) headerView.findViewById(R.id.brand_street_log_title3);

        brandLogo1 = (ImageView) headerView.findViewById(R.id.brand_street_log1);
        brandLogo2 = (ImageView) headerView.findViewById(R.id.brand_street_log2);
        brandLogo3 = (ImageView) headerView.findViewById(R.id.brand_street_log3);
        brandLogo4 = (ImageView) headerView.findViewById(R.id.brand_street_log4);
        brandLogo5 = (ImageView) headerView.findViewById(R.id.brand_street_log5);
        brandLogo6 = (ImageView) headerView.findViewById(R.id.brand_street_log6);
        brandLogo7 = (ImageView) headerView.findViewById(R.id.brand_street_log7);


        // Code 10 switches to tab 1 through tabSwitchListener.
        brandTitle2.setOnClickListener(new QuickEntryClickListener(10));

        // HomeCardClickListener codes 2 to 8 open brand-street stores 0 to 6 from homeShopItems.
        // brandLogo2 and brandLogo3 get no listener; their title layouts take codes 3 and 4
        // instead.
        brandLogo1.setOnClickListener(new HomeCardClickListener(2));
        brandLogTitle2Layout.setOnClickListener(new HomeCardClickListener(3));
        brandLogTitle3Layout.setOnClickListener(new HomeCardClickListener(4));
        brandLogo4.setOnClickListener(new HomeCardClickListener(5));
        brandLogo5.setOnClickListener(new HomeCardClickListener(6));
        brandLogo6.setOnClickListener(new HomeCardClickListener(7));
        brandLogo7.setOnClickListener(new HomeCardClickListener(8));

        //ultimate specials

        earlyListeningLayout = (RelativeLayout) headerView
                .findViewById(R.id.start_early_listening_lay);
        earlyDay = (TextView) headerView.findViewById(R.id.start_early_day);
        earlyHour = (TextView) headerView.findViewById(R.id.start_early_hour);
        earlyMinute = (TextView) headerView
                .findViewById(R.id.start_early_minute);
        earlySecond = (TextView) headerView
                .findViewById(R.id.start_early_second);
        earlyLogo = (ImageView) headerView.findViewById(R.id.start_early_log);
        earlyDescribe = (TextView) headerView
                .findViewById(R.id.start_early_describe);
        earlyOriginalPrice = (TextView) headerView
                .findViewById(R.id.start_early_original_price);
        earlyDiscountPrice = (TextView) headerView
                .findViewById(R.id.start_early_discount_price);
        // Code 0 opens the limited-time sale screen.
        earlyListeningLayout.setOnClickListener(new HomeCardClickListener(0));

        scrollHandler = new ScrollHandler(this);

        recommendedGoodsImage = (ImageView) headerView.findViewById(R.id.recommended_goods);
        // Code 11 opens the event of the last banner item, whose picture buildBannerViews also
        // loads into this image.
        recommendedGoodsImage.setOnClickListener(new QuickEntryClickListener(11));

        hotMarketTitle = (TextView) headerView.findViewById(R.id.hot_market_title);
        hotMarketChildLayout1 = (RelativeLayout) headerView
                .findViewById(R.id.hot_market_lay_child1);
        hotMarketChildLayout2 = (RelativeLayout) headerView
                .findViewById(R.id.hot_market_lay_child2);
        hotMarketChildLayout3 = (RelativeLayout) headerView
                .findViewById(R.id.hot_market_lay_child3);
        hotMarketChildLayout4 = (RelativeLayout) headerView
                .findViewById(R.id.hot_market_lay_child4);
        hotMarketChildLayout5 = (RelativeLayout) headerView.findViewById(R.id.hot_market_lay_child5);

        hotMarketChildName1 = (TextView) headerView
                .findViewById(R.id.hot_market_lay_child_name1);
        hotMarketChildName2 = (TextView) headerView
                .findViewById(R.id.hot_market_lay_child_name2);
        hotMarketChildName3 = (TextView) headerView
                .findViewById(R.id.hot_market_lay_child_name3);
        hotMarketChildName4 = (TextView) headerView
                .findViewById(R.id.hot_market_lay_child_name4);
        hotMarketChildName5 = (TextView) headerView
                .findViewById(R.id.hot_market_lay_child_name5);

        hotMarketChildDescribe1 = (TextView) headerView
                .findViewById(R.id.hot_market_lay_child_describe1);
        hotMarketChildDescribe2 = (TextView) headerView
                .findViewById(R.id.hot_market_lay_child_describe2);
        hotMarketChildDescribe3 = (TextView) headerView
                .findViewById(R.id.hot_market_lay_child_describe3);
        hotMarketChildDescribe4 = (TextView) headerView
                .findViewById(R.id.hot_market_lay_child_describe4);
        hotMarketChildDescribe5 = (TextView) headerView
                .findViewById(R.id.hot_market_lay_child_describe5);

        hotMarketChildLogo1 = (ImageView) headerView
                .findViewById(R.id.hot_market_lay_child_log1);
        hotMarketChildLogo2 = (ImageView) headerView
                .findViewById(R.id.hot_market_lay_child_log2);
        hotMarketChildLogo3 = (ImageView) headerView
                .findViewById(R.id.hot_market_lay_child_log3);
        hotMarketChildLogo4 = (ImageView) headerView
                .findViewById(R.id.hot_market_lay_child_log4);
        hotMarketChildLogo5 = (ImageView) headerView
                .findViewById(R.id.hot_market_lay_child_log5);

        // Code 9 switches to tab 0, and codes 10 to 14 open goods lists 0 to 4 from productItems.
        hotMarketTitle.setOnClickListener(new HomeCardClickListener(9));
        hotMarketChildLayout1.setOnClickListener(new HomeCardClickListener(10));
        hotMarketChildLayout2.setOnClickListener(new HomeCardClickListener(11));
        hotMarketChildLayout3.setOnClickListener(new HomeCardClickListener(12));
        hotMarketChildLayout4.setOnClickListener(new HomeCardClickListener(13));
        hotMarketChildLayout5.setOnClickListener(new HomeCardClickListener(14));


        goodsListView = (ListView) homePageView.findViewById(R.id.home_goods_list);

        refreshView = (NewPullToRefreshView) homePageView.findViewById(R.id.mallhome_PullToRefreshView);
        // The header and footer are added here, before onCreateView sets any adapter, because
        // older Android versions throw IllegalStateException on addHeaderView after setAdapter.
        goodsListView.addHeaderView(headerView);
        goodsListView.addFooterView(loadingView);

        goodsListView.setOnScrollListener(new GoodsListScrollListener(this));
    }

    /**
     * Each call adds another pager to the container and starts two more threads. That is why it is
     * reached only behind the banner guard in onCreateView.
     */
    synchronized private void initBannerPager() {

        // The pager goes into this container of the current header. When views are rebuilt,
        // onCreateView moves it into the new header's container.
        indicatorContainer = (LinearLayout) headerView
                .findViewById(R.id.view_pager_content); // 导航容器

        viewPager = new ViewPager(getActivity());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Full screen width and a quarter of the screen height; for example, a 1080 by 1920 pixel
        // display gives a 1080 by 480 pager.
        viewPager
                .setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels / 4));
        indicatorContainer.addView(viewPager);
        new BannerRefreshThread(this).start();
        new Thread(new BannerSlideRunnable(this)).start();
    }

    final void advanceBanner() {
        // Steps and wraps the index back into the range of dots in one atomic update, so a page
        // the user selects meanwhile can't make it leave that range. Example with 3 dots: index 2
        // becomes 0. indicatorDots is read here, so buildIndicatorDots must have run first.
        bannerIndex.updateAndGet(index -> (index + 1) % indicatorDots.length);
        // Sleeps two seconds after each step. An interrupt only cuts the pause short, because the
        // exception is caught and ignored.
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }

    }

    /**
     * Rebuilds the page list from bannerItems and wraps it in a fresh adapter, which the caller
     * must then set on viewPager. With items, it makes one page per item in order, so three items
     * give three pages. Items without "pic" still get an empty page, so page i keeps matching item
     * i for BannerClickListener.
     */
    final void buildBannerViews() {
        bannerViews = new ArrayList<View>();

        // With no banner data, one default picture is shown and bannerFallback is set to 1. That
        // keeps the banner guard in onCreateView from starting another load until
        // loadHomeCache clears it.
        if (bannerItems == null || bannerItems.size() == 0
                || bannerItems.equals("")) {
            bannerFallback = 1;

            ImageView mImageView = new ImageView(getActivity());
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setBackgroundResource(R.drawable.default_pic);
            bannerViews.add(mImageView);
        } else {

            // The last item's picture also fills recommendedGoodsImage, and that item still
            // becomes a banner page in the loop below.
            if (bannerItems.get(bannerItems.size() - 1).get("pic") != null) {
                loadImage(bannerItems.get(bannerItems.size() - 1).get("pic")
                        .toString(), recommendedGoodsImage, ImageView.ScaleType.FIT_XY);
            }

            for (int i = 0; i < bannerItems.size(); i++) {
                ImageView mImageView = new ImageView(getActivity());
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (bannerItems.get(i).get("pic") != null) {
                    loadImage(bannerItems.get(i).get("pic").toString(),
                            mImageView, ImageView.ScaleType.FIT_XY);
                }
                bannerViews.add(mImageView);
            }
        }
        bannerAdapter = new BannerPagerAdapter(bannerViews);
    }

    /**
     * Makes one dot per banner page, 10 by 10 pixels with 5 pixel side margins, and adds it to the
     * header's dot row with the first dot focused; three pages give focused, unfocused, unfocused.
     * It must follow buildBannerViews, since it sizes from bannerViews, and precede advanceBanner
     * and onPageSelected, which read indicatorDots. Each call appends to the row, and the row
     * starts empty only because each initViews inflates a new header.
     */
    final void buildIndicatorDots() {
        ViewGroup group = (ViewGroup) headerView.findViewById(R.id.viewGroup);
        indicatorDots = new ImageView[bannerViews.size()];
        for (int i = 0; i < bannerViews.size(); i++) {
            indicatorDot = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(10, 10));
            layoutParams.setMargins(5, 0, 5, 0);
            indicatorDot.setLayoutParams(layoutParams);


            indicatorDots[i] = indicatorDot;

            if (i == 0) {
                indicatorDots[i]
                        .setBackgroundResource(R.drawable.point_focused);
            } else {
                indicatorDots[i]
                        .setBackgroundResource(R.drawable.point_unfocused);

            }
            group.addView(indicatorDots[i]);
        }
    }

    @Override
    public void onDestroy() {

        // active is cleared after the framework's own teardown, so code that checks it from then
        // on sees the fragment as gone.
        super.onDestroy();

        this.active = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initViews();

        // Starts the banner only when nothing is loaded, no load is running and bannerFallback is
        // 0. Setting bannerRequesting and bannerFallback before initBannerPager makes a second
        // call before loadHomeCache fall through. While a load is out and no adapter exists yet,
        // neither branch runs.
        if (bannerItems == null && !this.bannerRequesting
                && bannerFallback == 0) {
            this.bannerRequesting = true;
            bannerFallback = 1;

            initBannerPager();
        } else if (bannerAdapter != null) {
            // A view made again gets the pager, moved from the old header, and the pages and dots
            // of the banner items already loaded.
            ((ViewGroup) viewPager.getParent()).removeView(viewPager);
            // The pager still belongs to the old header's container, and a View can have only one
            // parent, so it must be removed before addView or addView throws
            // IllegalStateException.
            indicatorContainer = (LinearLayout) headerView.findViewById(R.id.view_pager_content);
            indicatorContainer.addView(viewPager);
            // buildBannerViews replaces bannerAdapter with one for the new pages, and
            // buildIndicatorDots counts those pages, so both must run before setAdapter.
            buildBannerViews();
            buildIndicatorDots();
            viewPager.setAdapter(bannerAdapter);
        }


        // The same pattern holds for the next three blocks. Null data with no request sent starts
        // one, and data already held is redrawn through the callback's show. Null data with a
        // request out is left alone.
        if (homeShopItems == null && !shopListRequested) {
            shopListRequested = true;
            loadShopList("1", (ViewGroup) homePageView, false);
        } else if (homeShopItems != null) {
            ShopListCallback.show(this);
        }

        // This block's data is kept in UserSession.buyEarlyInfo rather than in a field of this
        // fragment, and it is passed to show directly.
        if (UserSession.buyEarlyInfo == null && !buyEarlyRequested) {
            buyEarlyRequested = true;
            loadBuyEarly((ViewGroup) homePageView, false);
        } else if (UserSession.buyEarlyInfo != null) {
            BuyEarlyCallback.show(this, UserSession.buyEarlyInfo);
        }

        if (productItems == null && !mallTypeRequested) {
            mallTypeRequested = true;
            loadMallTypes("", (ViewGroup) homePageView, false);
        } else if (productItems != null) {
            MallTypeCallback.show(this);
        }
        // Goods sorting is tracked in UserSession.goodsSortList. Unlike the blocks above, the else
        // branch also runs while the first request is still out, setting goodsAdapter on the list
        // as it stands at that moment.
        if (UserSession.goodsSortList == null && !goodsSortRequested) {
            goodsSortRequested = true;
            // Raises pageIndex from 0 to 1 before the call, so the first request asks for page 1.
            pageIndex++;
            loadGoodsSort(pageIndex, (ViewGroup) homePageView, false);
        } else {
            goodsListView.setAdapter(goodsAdapter);
        }

        // A listener is set on every call because refreshView is a new view each time initViews
        // runs.
        refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
        return homePageView;
    }

    /**
     * Reads the cached home response from CookieStore and, if its code is 1000, takes its "result"
     * list as the new bannerItems. The code goes through Double because Gson parses untyped JSON
     * numbers as Double, so 1000 arrives as 1000.0. A non-numeric code makes Double.valueOf throw
     * NumberFormatException. Returns the raw cache string, which is null or empty when nothing is
     * cached.
     */
    public String loadHomeCache() {
        String cacheStr = CookieStore.getHomeCache();
        if (cacheStr != null && !cacheStr.equals("")) {
            HashMap<String, Object> resultMap = RequestBuilder.parse(
                    cacheStr, new TypeToken<HashMap<String, Object>>() {});
            if (resultMap != null && resultMap.get("code") != null
                    && !resultMap.get("code").equals("")
                    && Double.valueOf(resultMap.get("code").toString()).intValue() == 1000) {

                ArrayList<DataMap<String, Object>> temp = (ArrayList<DataMap<String, Object>>) resultMap
                        .get("result");
                if (bannerItems == null) {
                    bannerItems = temp;
                } else {
                    // Empties the old list object before dropping it, so any other holder of that
                    // same list also sees it empty.
                    bannerItems.removeAll(bannerItems);
                    bannerItems = temp;

                }

            }
        }
        // These are reset whether or not the cache held usable data, so the banner guard in
        // onCreateView can start a new load while bannerItems is still null.
        this.bannerRequesting = false;
        bannerFallback = 0;

        return cacheStr;
    }


    /**
     * Writes one item's "name" (cut to 4 characters), "des" (cut to 6) and "img" into the three
     * given views. A field that is null or equal to "" leaves its view as it was, and a null list
     * does nothing. itemIndex must be below data.size(), or get throws IndexOutOfBoundsException.
     * The image loads with a null scale type.
     */
    public void bindBannerItem(int itemIndex, TextView item, TextView item2, ImageView item3, ArrayList<DataMap<String, Object>> data) {
        if (data != null && !data.equals("")) {
            if (data.get(itemIndex) != null) {
                if (data.get(itemIndex).get("name") != null && !data.get(itemIndex).get("name").equals("")) {
                    item.setText(truncate(data
                                    .get(itemIndex).get("name").toString()
                            , "name"));
                }
                if (data.get(itemIndex).get("des") != null && !data.get(itemIndex).get("des").equals("")) {
                    item2.setText(truncate(data
                            .get(itemIndex).get("des").toString(), "describe"));

                }

                if (data.get(itemIndex).get("img") != null && !data.get(itemIndex).get("img").equals("")) {
                    loadImage(data.get(itemIndex).get("img").toString(), item3, null);
                }
            }
        }
    }

    /**
     * Saves the host activity as context. The load methods and both click listeners pass it to
     * tasks and intents, so they rely on this having run.
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        this.context = getActivity();
    }

    /**
     * Sends a GOODSORT request for one page of goods. The JSON body is request GOODSORT with param
     * holding mid and p, and the page number goes in as a string, so page 1 becomes p = "1". The
     * task also gets the layout and the refresh flag.
     */
    public void loadGoodsSort(final int pageIndex,
                              final ViewGroup layout, final boolean refresh) {
        final HashMap<String , Object> goodsParams = new HashMap<>();
        goodsParams.put("mid", AppConfig.mid);
        goodsParams.put("p", pageIndex + "");

        HashMap<String , Object> params = new HashMap<>();
        params.put("request", "GOODSORT");
        params.put("param", goodsParams);


        String jsonParams = RequestBuilder.build(params);
        GoodsSortTask task = new GoodsSortTask("", context,
                layout, jsonParams, refresh);
        task.execute(new TaskCallback[]{new GoodsSortCallback(this, task)});

    }


    /**
     * Serves the banner pages from a fixed list. Each page object is the View itself, which is why
     * isViewFromObject compares by identity. A position's view is added at index 0 when shown,
     * removed when dropped, and given a click listener carrying that position.
     */
    final class BannerPagerAdapter extends PagerAdapter {
        List<View> views = null;

        public BannerPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);

            views.get(position).setOnClickListener(new BannerClickListener(MallHomeFragment.this, position));
            return views.get(position);
        }
    }

    /**
     * Keeps bannerIndex and the dots in step with the page the user lands on. The two scroll
     * callbacks need no action.
     */
    final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Storing the selected page lets advanceBanner step on from where the user left the
            // pager.
            bannerIndex.getAndSet(position);
            // After the loop, exactly the dot at position is focused and all others are
            // unfocused. position must be below indicatorDots.length.
            for (int i = 0; i < indicatorDots.length; i++) {

                indicatorDots[position]
                        .setBackgroundResource(R.drawable.point_focused);
                if (position != i) {
                    indicatorDots[i]
                            .setBackgroundResource(R.drawable.point_unfocused);
                }
            }

        }

    }


    /**
     * Sends a BUYEARLY request with the merchant id and a limit of "1", built the same way as
     * loadGoodsSort. Its callback gets this fragment and the task.
     */
    public void loadBuyEarly(ViewGroup layout, boolean refresh) {
        HashMap<String, Object> earlyParams = new HashMap<>();
        earlyParams.put("mid", AppConfig.mid);
        earlyParams.put("limit", "1");

        HashMap<String, Object> entryParams = new HashMap<>();
        entryParams.put("request", "BUYEARLY");
        entryParams.put("param", earlyParams);

        String requestJson = RequestBuilder.build(entryParams);
        BuyEarlyTask task = new BuyEarlyTask("", context,
                layout, requestJson, refresh);

        task.execute(new TaskCallback[]{new BuyEarlyCallback(this, task)});

    }


    /**
     * Must be set before the hot market title or the brand street title is tapped, because codes 9
     * and 10 call select on it without a null check.
     */
    public void setTabSwitchListener(TabSwitchListener listener) {
        this.tabSwitchListener = listener;
    }

    /**
     * select receives 0 from the hot market title and 1 from the brand street title.
     */
    public interface TabSwitchListener {
        void select(int which);
    }

    boolean shopListRequested = false;

    /**
     * Sends a SHOPLIST request for the merchant. onCreateView passes type "1" with no refresh.
     */
    public void loadShopList(final String type, ViewGroup layout,
                             boolean refresh) {
        HashMap<String, Object> storeParams = new HashMap<>();
        storeParams.put("mid", AppConfig.mid);

        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("request", "SHOPLIST");
        requestParams.put("param", storeParams);

        String requestJson = RequestBuilder.build(requestParams);
        // type goes to the task, not into the request body, which carries only the merchant id.
        ShopListTask task = new ShopListTask("", context,
                layout, requestJson, type, refresh);
        task.execute(new TaskCallback[]{new ShopListCallback(this, task)});

    }

    /**
     * Sends a MALLTYPE request carrying only the merchant id, built like the other load methods.
     * The callback gets this fragment and the task.
     */
    public void loadMallTypes(final String type, ViewGroup layout,
                              boolean refresh) {
        HashMap<String, Object> storeParams = new HashMap<>();
        storeParams.put("mid", AppConfig.mid);

        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("request", "MALLTYPE");
        requestParams.put("param", storeParams);

        String requestJson = RequestBuilder.build(requestParams);
        MallTypeTask task = new MallTypeTask("", context,
                layout, requestJson, refresh);
        task.execute(new TaskCallback[]{new MallTypeCallback(this, task)});

    }

    /**
     * Maps a code fixed at construction to one header card. Each case first calls
     * ImageLoader.animateClick on its own view with a factor, then navigates. Codes with no case,
     * such as 1 or the default 100, do nothing. The lists are read at click time, so a tap before
     * homeShopItems or productItems has loaded passes null to ItemNavigator.
     */
    private class HomeCardClickListener implements View.OnClickListener{
        private int action = 100;

        public HomeCardClickListener(int id){
            this.action = id;
        }

        @Override
        public void onClick(View view) {

            switch (action) {
                case 0:
                	//limited time show
                    ImageLoader.animateClick(earlyListeningLayout, 0.98f);
                    Intent intent = new Intent(context, StartSnapUpActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    //brand street example one
                    ImageLoader.animateClick(brandLogo1, 0.95f);
                    // The store index is the code minus 2; for example, code 5 (brandLogo4) opens
                    // index 3.
                    ItemNavigator.openStore(0, context, HomeStoreActivity.class, "HOMESHOP",
                            homeShopItems,
                            null);
                    break;
                case 3:
                    ImageLoader.animateClick(brandLogTitle2Layout, 0.9f);
                    ItemNavigator.openStore(1, context, HomeStoreActivity.class, "HOMESHOP",
                            homeShopItems,
                            null);
                    break;
                case 4:
                    ImageLoader.animateClick(brandLogTitle3Layout, 0.9f);
                    ItemNavigator.openStore(2, context, HomeStoreActivity.class, "HOMESHOP",
                            homeShopItems,
                            null);
                    break;
                case 5:
                    //brand street example two
                    ImageLoader.animateClick(brandLogo4, 0.75f);

                    ItemNavigator.openStore(3, context, HomeStoreActivity.class, "HOMESHOP",
                            homeShopItems,
                            null);
                    break;
                case 6:
                    ImageLoader.animateClick(brandLogo5, 0.75f);

                    ItemNavigator.openStore(4, context, HomeStoreActivity.class, "HOMESHOP",
                            homeShopItems,
                            null);
                    break;
                case 7:
                    ImageLoader.animateClick(brandLogo6, 0.75f);

                    ItemNavigator.openStore(5,context, HomeStoreActivity.class, "HOMESHOP",
                            homeShopItems,
                            null);
                    break;
                case 8:
                    ImageLoader.animateClick(brandLogo7, 0.75f);
                    ItemNavigator.openStore(6,context, HomeStoreActivity.class, "HOMESHOP",
                            homeShopItems,
                            null);
                    break;
                case 9:
                    //hot shop
                    ImageLoader.animateClick(hotMarketTitle, 0.75f);
                    tabSwitchListener.select(0);
                    break;
                case 10:
                    ImageLoader.animateClick(hotMarketChildLayout1, 0.95f);
                    // The list index is the code minus 10; for example, code 12 opens index 2.
                    ItemNavigator.openList(0,context, CommonGoodsListActivity.class, "HOMESHOP",
                            productItems);
                    break;
                case 11:
                    ImageLoader.animateClick(hotMarketChildLayout2, 0.95f);
                    ItemNavigator.openList(1,context, CommonGoodsListActivity.class, "HOMESHOP",
                            productItems);
                    break;
                case 12:
                    ImageLoader.animateClick(hotMarketChildLayout3, 0.95f);
                    ItemNavigator.openList(2, context, CommonGoodsListActivity.class, "HOMESHOP",
                            productItems);
                    break;
                case 13:
                    ImageLoader.animateClick(hotMarketChildLayout4, 0.95f);
                    ItemNavigator.openList(3, context, CommonGoodsListActivity.class, "HOMESHOP",
                            productItems);
                    break;
                case 14:
                    ImageLoader.animateClick(hotMarketChildLayout5, 0.95f);
                    ItemNavigator.openList(4, context, CommonGoodsListActivity.class, "HOMESHOP",
                            productItems);
                    break;
            }
        }
    }

    /**
     * Shortcut Listener
     */
    private class QuickEntryClickListener implements View.OnClickListener{

        /**
         * Defaults to 100, a code with no case, but the constructor always overwrites it.
         */
        private int action = 100;

        public QuickEntryClickListener(int id){
            this.action = id;
        }


        /**
         * Covers the shortcut row, the search bar, the voice layout, the brand street title and
         * the recommended image. Orders and collection require a non-empty "token" in
         * UserSession.userInfo and otherwise open LoginActivity with from = "home". The news and
         * movie shortcuts only animate when their URL is missing from UserSession.storeInfo.
         */
        @Override
        public void onClick(View view) {
            switch (action) {
                case 0:
                    ImageLoader.animateClick(quickEvent, 0.85f);
                    Intent giftEventIntent = new Intent(context,
                            MallEventListActivity.class);
                    startActivity(giftEventIntent);
                    break;
                case 1:
                    ImageLoader.animateClick(quickFood, 0.85f);
                    // Opens the store's "news" URL in HtmlActivity only when storeInfo holds a
                    // non-empty value for it.
                    if (UserSession.storeInfo != null
                            && UserSession.storeInfo.size() != 0
                            && UserSession.storeInfo.get("news") != null
                            && !UserSession.storeInfo.get("news").equals("")) {
                        String foodUrl = UserSession.storeInfo.get("news");

                        Intent foodIntent = new Intent(context,
                                HtmlActivity.class);
                        foodIntent.putExtra("addressUrl", foodUrl);
                        startActivity(foodIntent);
                    }
                    break;
                case 2:
                    ImageLoader.animateClick(quickMessage, 0.85f);

                    Intent messageIntent = new Intent();
                    messageIntent.setClass(context,
                            MessageBoxActivity.class);
                    messageIntent.putExtra(
                            "FROM_LAY", "shop_message");
                    startActivity(messageIntent);
                    break;
                case 3:
                    ImageLoader.animateClick(quickQrcode, 0.85f);
                    Intent qrIntent = new Intent(
                            context, BarCodeTestActivity.class);
                    // The QR screen gets the merchant id as "uid", plus the app name from
                    // resources and the logo from UserSession.
                    qrIntent.putExtra("uid", AppConfig.mid);
                    qrIntent.putExtra("app_name",
                            getResources().getString(
                                    R.string.app_name));
                    qrIntent.putExtra("app_log", UserSession.appLogo);
                    startActivity(qrIntent);
                    break;
                case 4:
                    ImageLoader.animateClick(quickOrder, 0.85f);
                    // The order list opens with from = "home_alllist" for a user with a token.
                    if (UserSession.userInfo != null
                            && UserSession.userInfo.get("token") != null
                            && UserSession.userInfo.get("token").length() != 0) {
                        Intent myOrderIntent = new Intent();
                        myOrderIntent.setClass(context,
                                MyOrderActivity.class);
                        myOrderIntent.putExtra("from",
                                "home_alllist");
                        startActivity(myOrderIntent);
                    } else {
                        Intent myOrderIntent = new Intent();
                        myOrderIntent.putExtra("from", "home");
                        myOrderIntent.setClass(context,
                                LoginActivity.class);
                        startActivity(myOrderIntent);
                    }
                    break;
                case 5:
                    ImageLoader.animateClick(quickMovie, 0.85f);
                    if (UserSession.storeInfo != null
                            && UserSession.storeInfo.size() != 0
                            && UserSession.storeInfo.get("movie") != null
                            && !UserSession.storeInfo.get("movie").equals("")) {
                        String movieUrl = UserSession.storeInfo.get("movie");

                        Intent movieIntent = new Intent(context,
                                HtmlActivity.class);
                        movieIntent.putExtra("addressUrl", movieUrl);
                        startActivity(movieIntent);
                    }
                    break;
                case 6:
                    ImageLoader.animateClick(quickCollection, 0.85f);
                    if (UserSession.userInfo != null
                            && UserSession.userInfo.get("token") != null
                            && UserSession.userInfo.get("token").length() != 0) {
                        Intent productCollectionIntent = new Intent();
                        productCollectionIntent.setClass(context,
                                MyCollectionActivity.class);
                        productCollectionIntent.putExtra("from",
                                "GoodsCollection");
                        startActivity(productCollectionIntent);
                    } else {
                        Intent productCollectionIntent = new Intent();
                        productCollectionIntent.putExtra("from", "home");
                        productCollectionIntent.setClass(context,
                                LoginActivity.class);
                        startActivity(productCollectionIntent);
                    }
                    break;
                case 7:
                    ImageLoader.animateClick(quickService, 0.85f);
                    // Phone and address default to empty strings, so showContact is still called
                    // when the store info is missing.
                    String telephone = "";
                    String address = "";
                    if (UserSession.storeInfo != null
                            && UserSession.storeInfo.size() != 0) {
                        if (UserSession.storeInfo.get("phone") != null
                                && !UserSession.storeInfo.get("phone").equals("")) {
                            telephone = UserSession.storeInfo.get("phone");
                        }
                        if (UserSession.storeInfo.get("address") != null
                                && !UserSession.storeInfo.get("address").equals("")) {
                            address = UserSession.storeInfo.get("address");
                        }
                    }
                    ImageLoader.showContact(
                    		context, telephone, address);
                    break;
                case 8:
                    ImageLoader.animateClick(searchEdit, 0.85f);
                    ImageLoader.animateClick(searchEdit, 0.97f);
                    Intent search = new Intent();
                    search.setClass(
                    		context, SearchActivity.class);
                    // Differs from case 9 only in the animated view and in from being "A" rather
                    // than "B".
                    search.putExtra("from", "A");
                    startActivity(search);
                    break;
                case 9:
                    ImageLoader.animateClick(voiceSearchLayout, 0.85f);
                    Intent voiceSearch = new Intent();
                    voiceSearch.setClass(context, SearchActivity.class);
                    voiceSearch.putExtra("from", "B");
                    startActivity(voiceSearch);
                    break;
                case 10:
                    ImageLoader.animateClick(brandTitle2, 0.75f);
                    tabSwitchListener.select(1);
                    break;
                case 11:
                    ImageLoader.animateClick(recommendedGoodsImage, 0.95f);
                    // Uses the last banner item, the one whose picture buildBannerViews shows in
                    // recommendedGoodsImage. Without banner items, or when that item's id is
                    // missing or empty, it opens AboutOurActivity instead.
                    if (bannerItems != null
                            && bannerItems.size() != 0
                            && !bannerItems.equals("")
                            && bannerItems
                            .get(bannerItems.size() - 1)
                            .get("id") != null
                            && !bannerItems
                            .get(bannerItems.size() - 1)
                            .get("id").equals("")) {
                        Intent eventDetailIntent = new Intent();
                        eventDetailIntent.setClass(
                                context, MallEventActivity.class);
                        eventDetailIntent.putExtra("id",
                                bannerItems
                                        .get(bannerItems.size() - 1)
                                        .get("id").toString());
                        eventDetailIntent.putExtra("from", "homeShop");
                        startActivity(eventDetailIntent);
                    } else {
                        Intent aboutUs = new Intent(
                                context, AboutOurActivity.class);
                        startActivity(aboutUs);
                    }
                    break;
            }
        }
    }

}
