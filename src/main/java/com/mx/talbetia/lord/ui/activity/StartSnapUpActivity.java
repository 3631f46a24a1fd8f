package com.mx.talbetia.lord.ui.activity;

/**
 * The 限时抢购 screen; it shows its title.
 */
public class StartSnapUpActivity extends BaseActivity {
}
