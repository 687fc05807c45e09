package com.mitezo.uti721.beans;

/**
 * One choice of a single-choice list.
 */
public class SelectorBean {
    public int id;
    public String name;
    public boolean isCheck;
}
