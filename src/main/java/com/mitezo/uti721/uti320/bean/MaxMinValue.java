/*
 * Plain holder for one float maximum and one float minimum.
 */
package com.mitezo.uti721.uti320.bean;

public class MaxMinValue {

    public float max;
    public float min;
}
