/* Stand-in for SmartRefreshLayout 1.x's RefreshLayout (1.x is not served): the settings that the app's code calls. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    RefreshLayout setHeaderMaxDragRate(float rate);
}
