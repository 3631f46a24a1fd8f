package com.mx.talbetia.lord.ui.activity;

/**
 * The 收货地址 screen; it shows its title.
 */
public class AddressActivity extends BaseActivity {
}
