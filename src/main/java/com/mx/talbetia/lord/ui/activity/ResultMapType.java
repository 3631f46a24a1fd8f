package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Binds TypeToken to HashMap<String, Object> and keeps a reference to the owning MallHomeFragment.
 */
class ResultMapType extends TypeToken<HashMap<String, Object>> {
    final MallHomeFragment owner;

    ResultMapType(MallHomeFragment mallHomeFragment) {
        owner = mallHomeFragment;
    }

}
