package com.mx.talbetia.lord.ui.activity;

/**
 * The 商城活动 screen; it shows its title.
 */
public class MallEventListActivity extends BaseActivity {
}
