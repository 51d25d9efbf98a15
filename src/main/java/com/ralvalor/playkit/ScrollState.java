package com.ralvalor.playkit;

/** Which way a drag over the player goes, once it is known. */
public enum ScrollState { SCROLL_IDLE, SCROLL_HORIZONTAL, SCROLL_VERTICAL }
