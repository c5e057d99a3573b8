package com.elnolor.com.model.event;

/**
 * 订单有变，订单列表重新加载。
 */
public class ShopListEvent {
}
