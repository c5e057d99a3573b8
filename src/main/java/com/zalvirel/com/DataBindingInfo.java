/*
 * An empty class with only a public no-argument constructor.
 */
package com.zalvirel.com;

public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
