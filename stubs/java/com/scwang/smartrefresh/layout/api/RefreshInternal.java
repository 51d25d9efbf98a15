/* Stand-in for SmartRefreshLayout 1.x's RefreshInternal (1.x is not served): a header or footer is a view that takes the theme colours. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();

    void setPrimaryColors(int... colors);
}
