package com.mx.talbetia.lord.ui.activity;

/**
 * The 消息盒子 screen; it shows its title.
 */
public class MessageBoxActivity extends BaseActivity {
}
