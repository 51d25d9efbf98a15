package com.ralvalor.wenbo.museum.ui.fragment;

import e.k.a.a.c_2;

/**
 * Adds no members of its own; everything comes from c_2.
 */
public class ExhibitionFragment extends c_2 {
}
