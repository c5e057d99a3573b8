package com.elnolor.com.model.event;

/**
 * 用户信息需要刷新。
 */
public class RefreshUserEvent {
}
