package com.mx.talbetia.lord.ui.activity;

/**
 * The 活动详情 screen; it shows its title.
 */
public class MallEventActivity extends BaseActivity {
}
