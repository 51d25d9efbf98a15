/*
 * Finds the title text, the "more" icon and the nested list of a museum exhibition block by id,
 * and assigns each, type-checked, to the holder's fields.
 */
package com.ralvalor.wenbo.adapter.viewbinder.msgnotice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class MuseumExhibitionModuleViewBinder$MEMViewHolder_ViewBinding implements Unbinder {

	public MuseumExhibitionModuleViewBinder$MEMViewHolder_ViewBinding(MuseumExhibitionModuleViewBinder.MEMViewHolder target, View source) {
		target.tvExhibition = Utils.findRequiredViewAsType(source, R.id.tv_exhibition, "field 'tvExhibition'", TextView.class);
		target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
		// The nested RecyclerView found here is set up again by the binder on every bind.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
	}

}
