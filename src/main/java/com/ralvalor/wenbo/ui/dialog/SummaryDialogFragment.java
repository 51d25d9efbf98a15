package com.ralvalor.wenbo.ui.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PavilionBean;

import app.json.GsonHelper;

/**
 * The museum's summary over its detail screen: name, opening time, address, phone and the summary
 * text (HTML). The host sets pavilion before showing it; before
 * the museum has loaded the dialog shows only its close button.
 */
public class SummaryDialogFragment extends DialogFragment {

    public PavilionBean pavilion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // A dialog that the system made anew (after a rotation, say) gets its museum back.
        if (savedInstanceState != null) {
            pavilion = GsonHelper.getGson().fromJson(savedInstanceState.getString("pavilion"), PavilionBean.class);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pavilion", GsonHelper.getGson().toJson(pavilion));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_summary, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        if (pavilion == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.tv_museum_name)).setText(pavilion.getPavilionName());
        ((TextView) view.findViewById(R.id.tv_open_time)).setText(pavilion.getOpenTime());
        ((TextView) view.findViewById(R.id.tv_location)).setText(pavilion.getLocation());
        ((TextView) view.findViewById(R.id.tv_phone)).setText(pavilion.getMobile());
        String summary = pavilion.getSummaryHtml();
        ((TextView) view.findViewById(R.id.tv_summary)).setText(TextUtils.isEmpty(summary) ? "" : Html.fromHtml(summary));
        return view;
    }
}
