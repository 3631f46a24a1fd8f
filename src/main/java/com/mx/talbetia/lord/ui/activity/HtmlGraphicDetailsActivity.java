package com.mx.talbetia.lord.ui.activity;

/**
 * The 图文详情 screen; it shows its title.
 */
public class HtmlGraphicDetailsActivity extends BaseActivity {
}
