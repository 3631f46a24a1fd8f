package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import types.GenericType;

/**
 * Binds GenericType to HashMap<String, Object> and keeps a reference to the owning BrandFragment.
 */
class HashMapCallback extends GenericType<HashMap<String, Object>> {
    final BrandFragment owner;

    HashMapCallback(BrandFragment brandFragment) {
      owner=brandFragment;
    }

}
