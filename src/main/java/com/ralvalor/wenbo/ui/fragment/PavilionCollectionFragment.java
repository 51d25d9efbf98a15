package com.ralvalor.wenbo.ui.fragment;

import e.k.a.a.c_2;

/**
 * Adds no members of its own; everything comes from c_2.
 */
public class PavilionCollectionFragment extends c_2 {
}
