package com.mx.talbetia.lord.ui.activity;

/**
 * The 售后服务 screen; it shows its title.
 */
public class AfterServiceActivity extends BaseActivity {
}
