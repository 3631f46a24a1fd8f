package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Binds TypeToken to HashMap<String, Object> and keeps a reference to the owning BrandFragment.
 */
class HashMapType extends TypeToken<HashMap<String, Object>> {
    final BrandFragment owner;

    HashMapType(BrandFragment brandFragment) {
      owner=brandFragment;
    }

}
