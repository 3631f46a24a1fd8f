package com.mx.talbetia.lord.ui.activity;

/**
 * The 确认订单 screen; it shows its title.
 */
public class MyCheckOrderActivity extends BaseActivity {
}
