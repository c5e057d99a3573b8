package com.elnolor.com.model;

/**
 * 收益明细的一条记录。
 */
public class IncomeListBean {
}
