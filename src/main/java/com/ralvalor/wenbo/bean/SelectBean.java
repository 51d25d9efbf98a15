/*
 * Holds a single public selection flag that starts as false.
 */
package com.ralvalor.wenbo.bean;

/**
 * 选择 Bean
 */

public class SelectBean {
    public boolean isSelected = false;
}
