/*
 * Checks that MyTest.add sums two ints and wraps Integer.MAX_VALUE + 1 to Integer.MIN_VALUE.
 */
package com.elnolor.com.wxapi;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MyTestTest {

    @Test
    public void addSumsAndWrapsOnOverflow() {
        assertEquals(5, new MyTest().add(2, 3));
        assertEquals(Integer.MIN_VALUE, new MyTest().add(Integer.MAX_VALUE, 1));
    }
}
