package com.telvevo.android.mm.model;

/**
 * 发现
 * 
 */
public class Discover extends ListModel<Featured> {

}
