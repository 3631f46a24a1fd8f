package com.mx.talbetia.lord.ui.activity;

/**
 * The 我的订单 screen; it shows its title.
 */
public class MyOrderActivity extends BaseActivity {
}
