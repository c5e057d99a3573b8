/*
 * Callback for a row tap: clicked view, bound item, and position.
 */
package com.elnolor.com.adapter;

import android.view.View;

public interface OnItemClickListener <T>{
    void onClick(View view, T bean, int position);
}
