/*
 * Binds an exhibition entry to a list cell that shows the cover, name and location, and opens the
 * exhibition's detail page with its id when tapped. The date area takes one of three looks chosen
 * in onBindViewHolder: a digital-exhibition icon, an always-open label, or start and end times
 * with a divider between them. Every branch sets the visibility of all five of those views, so a
 * recycled cell never keeps the look of the entry it showed before.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.ExhibitionBean;
import com.ralvalor.wenbo.museum.ui.activity.ExhibitionDetailActivity;

import com.drakeet.multitype.ItemViewBinder;

public class ExhibitionViewBinder extends ItemViewBinder<ExhibitionBean,ExhibitionViewBinder.ExhibitionViewHolder> {

    /**
     * ButterKnife.bind fills these fields through the generated ExhibitionViewHolder_ViewBinding
     * class, which must find every bound id in list_item_exhibition.
     */
    public static class ExhibitionViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.civ_cover)
        public CustomImageView cover;

        @BindView(R.id.tv_exhibition_name)
        public TextView tvName;

        @BindView(R.id.tv_exhibition_start_time)
        public TextView tvStartTime;

        @BindView(R.id.tv_exhibition_finish_time)
        public TextView tvFinishTime;

        @BindView(R.id.tv_location)
        public TextView tvLocation;

        @BindView(R.id.tv_always_open)
        public TextView tvAlwaysOpen;

        @BindView(R.id.time_dividing)
        public View diviline;

        @BindView(R.id.iv_digital_exhibition)
        public ImageView ivDigitalExhibition;

        public ExhibitionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @NonNull
    @Override
    public ExhibitionViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ExhibitionViewHolder(
                layoutInflater.inflate(R.layout.list_item_exhibition, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExhibitionViewHolder exhibitionViewHolder, @NonNull ExhibitionBean exhibitionBean) {
        exhibitionViewHolder.cover.setImageURI(exhibitionBean.getCover());
        exhibitionViewHolder.tvName.setText(exhibitionBean.getExhibitionName());
        // The lambda captures the bean of this bind, and the next bind replaces it, so a reused
        // cell opens the exhibition it now shows.
        exhibitionViewHolder.itemView.setOnClickListener(v->{
            Intent intent = new Intent();
            intent.setClass(exhibitionViewHolder.itemView.getContext(),
                    ExhibitionDetailActivity.class);
            // The detail page reads the id under "id", the same key the banner binder uses when it
            // opens ExhibitionDetailActivity.
            intent.putExtra("id",exhibitionBean.getId());
            exhibitionViewHolder.itemView.getContext().startActivity(intent);
        });
        exhibitionViewHolder.tvLocation.setText(exhibitionBean.getLocation());
        // Exhibition type 2 is checked first, so its offline type is never looked at, and it shows
        // the digital icon with all time views hidden.
        if (exhibitionBean.getExhibitionType()==2){
            exhibitionViewHolder.ivDigitalExhibition.setVisibility(View.VISIBLE);
            exhibitionViewHolder.tvFinishTime.setVisibility(View.GONE);
            exhibitionViewHolder.tvStartTime.setVisibility(View.GONE);
            exhibitionViewHolder.diviline.setVisibility(View.GONE);
            exhibitionViewHolder.tvAlwaysOpen.setVisibility(View.GONE);
        }else {
            // The literal is placed first so that a null offline type falls through to the dated
            // layout instead of throwing.
            if ("CHANGSHE".equals(exhibitionBean.getOfflineType())){
                exhibitionViewHolder.tvAlwaysOpen.setVisibility(View.VISIBLE);
                exhibitionViewHolder.tvFinishTime.setVisibility(View.GONE);
                exhibitionViewHolder.tvStartTime.setVisibility(View.GONE);
                exhibitionViewHolder.diviline.setVisibility(View.GONE);
                exhibitionViewHolder.ivDigitalExhibition.setVisibility(View.GONE);
            }else {
                exhibitionViewHolder.tvAlwaysOpen.setVisibility(View.GONE);
                exhibitionViewHolder.tvFinishTime.setVisibility(View.VISIBLE);
                exhibitionViewHolder.tvStartTime.setVisibility(View.VISIBLE);
                // Times are written only in this branch. The other branches hide the time views,
                // so any stale text left there stays out of sight. For example, a cell that showed
                // dated entry A and is then rebound to a type-2 entry hides both times along with
                // the divider.
                exhibitionViewHolder.tvFinishTime.setText(exhibitionBean.getEndTime());
                exhibitionViewHolder.tvStartTime.setText(exhibitionBean.getStartTime());
                exhibitionViewHolder.diviline.setVisibility(View.VISIBLE);
                exhibitionViewHolder.ivDigitalExhibition.setVisibility(View.GONE);
            }
        }

    }

}
