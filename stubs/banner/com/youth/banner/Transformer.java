package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Stand-in for youth banner 1.4's Transformer: page animations; Default slides plainly. */
public class Transformer implements ViewPager.PageTransformer {

    public static final Class<? extends ViewPager.PageTransformer> Default = Transformer.class;

    @Override
    public void transformPage(View page, float position) {
    }
}
