package com.ralvalor.wenbo.bean;

/**
 * The home page's collection title row. Has no fields: its type selects the row with the "more"
 * link.
 */
public class HomePageModuleTitleBean {
}
