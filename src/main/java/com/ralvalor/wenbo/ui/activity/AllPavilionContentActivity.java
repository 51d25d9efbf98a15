/*
 * Hosts a PavilionCategoryFragment in fl_container, choosing its category argument and the screen
 * title from the "allCollection" extra.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.ui.fragment.PavilionCategoryFragment;

public class AllPavilionContentActivity extends BaseWenBoActivity {
    /**
     * Read from the "allCollection" extra and false when absent; true selects category 2 and one
     * title, false selects category 4 and the other.
     */
    public boolean isAllCollection;

    /**
     * Both colour overrides swap the base activity's colours for the app's status bar and top bar
     * colour resources.
     */
    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.status_bar_color);
    }

    @Override
    public int getTopBarColor() {
        return ContextCompat.getColor(this, R.color.top_bar_background_color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_pavilion_content);
        this.isAllCollection = getIntent().getBooleanExtra("allCollection", false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PavilionCategoryFragment pavilionContentFragment = new PavilionCategoryFragment();
        Bundle arguments = new Bundle();
        if (isAllCollection) {
            arguments.putInt("category", 2);
            if (this.tvTitle != null) {
                this.tvTitle.setText("藏品");
            }
        } else {
            arguments.putInt("category", 4);
            if (this.tvTitle != null) {
                this.tvTitle.setText("数字展");
            }
        }
        pavilionContentFragment.setArguments(arguments);
        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // earlier one, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            transaction.add(R.id.fl_container, pavilionContentFragment);
            transaction.commit();
        }
    }
}
