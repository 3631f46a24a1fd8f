package com.mx.talbetia.lord.ui.activity;

/**
 * The 关于我们 screen; it shows its title.
 */
public class AboutOurActivity extends BaseActivity {
}
