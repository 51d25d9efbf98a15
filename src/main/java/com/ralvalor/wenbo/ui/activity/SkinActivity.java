/*
 * Gives every caller of getDelegate one skin-aware delegate per activity instance. The delegate is
 * created on first use and cached through a weak reference in a static map that the delegate class
 * owns.
 */
package com.ralvalor.wenbo.ui.activity;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import com.ralvalor.wenbo.common.base.BaseWenBoActivity;

import java.lang.ref.WeakReference;

public class SkinActivity extends BaseWenBoActivity {
    @Override
    public AppCompatDelegate getDelegate() {
        // One delegate per activity, cached weakly in a shared map
        WeakReference<AppCompatDelegate> reference = SkinAppCompatDelegateImpl.sDelegateMap.get(this);
        AppCompatDelegate delegate;
        if (reference == null) {
            delegate = null;
        } else {
            delegate = reference.get();
        }
        // Covers both a missing entry and one whose delegate has been collected; in either case a
        // fresh delegate replaces it.
        if (delegate == null) {
            delegate = new SkinAppCompatDelegateImpl(this, this);
            SkinAppCompatDelegateImpl.sDelegateMap.put(this, new WeakReference<>(delegate));
        }
        return delegate;
    }
}
