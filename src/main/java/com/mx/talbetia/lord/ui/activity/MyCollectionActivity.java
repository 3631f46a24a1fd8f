package com.mx.talbetia.lord.ui.activity;

/**
 * The 我的收藏 screen; it shows its title.
 */
public class MyCollectionActivity extends BaseActivity {
}
