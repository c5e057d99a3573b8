package com.elnolor.com.model.event;

/**
 * 实名认证已提交。
 */
public class RealNameEvent {
}
