/*
 * Adds two Int values and returns their sum.
 */
package com.elnolor.com.wxapi

class MyTest {
    fun add(a: Int, b: Int): Int {
        // Overflow wraps without error, so Int.MAX_VALUE + 1 gives Int.MIN_VALUE.
        return a + b
    }
}
