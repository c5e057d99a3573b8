/*
 * Wraps one string. info is a public, non-final field that any holder can read or replace.
 */
package com.elnolor.com.model;

/**
 * EventBus 文本消息，如 "refresh_CardPacketFragment"。
 */
public class EventMsg {

	public String info;

	public EventMsg(String info) {
		this.info = info;
	}
}
