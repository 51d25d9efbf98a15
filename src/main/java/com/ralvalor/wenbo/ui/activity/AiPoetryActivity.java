/*
 * Form for requesting an AI poem: a category from a five-column grid, five- or seven-character
 * lines, a style tip from a three-column grid and a keyword. The selections live in public fields;
 * the category delegate gets an AiPoetryTabListener that holds this activity, and the tip
 * delegate's lambda moves selectedTipIndex. showLoading and hideLoading share one ProgressDialog,
 * and isInputValid checks whether it is showing.
 */
package com.ralvalor.wenbo.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;

import app.decoration.GridSpacingDecoration;
import app.util.AppGlobals;
import ui.adapter.home.PoetryCategoryDelegate;
import ui.adapter.home.PoetryTipDelegate;
import app.ui.callback.AiPoetryTabListener;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AiPoetryActivity extends BaseWenBoActivity {

	@BindView(R.id.top_bar_layout)
	public ConstraintLayout topBarLayout;

	@BindView(R.id.tv_five_words)
	public TextView tvFiveWords;

	@BindView(R.id.tv_seven_words)
	public TextView tvSevenWords;

	@BindView(R.id.content_dividing_line)
	public View dividingLine;

	@BindView(R.id.et_poetry_key)
	public EditText etPoetryKey;

	@BindView(R.id.recycler_view)
	public RecyclerView mPoetryCategory;

	@BindView(R.id.rcv_tip)
	public RecyclerView mTipRecyclerView;


	/**
	 * 5：五言
	 * 7：七言
	 */
	public String wordCount = "5";
	public String poetryType = "JUEJU";
	public MultiTypeAdapter categoryAdapter, tipAdapter;
	/**
	 * categories stays null until onCreate; tips is the same list handed to tipAdapter, so
	 * updateAILabelData refills it in place.
	 */
	public List<String> categories, tips = new ArrayList<>();
	/**
	 * Starts at 0, which is the "无" (none) entry that updateAILabelData puts first.
	 */
	public int selectedTipIndex;

	public ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ai_poetry);
		ButterKnife.bind(this);
		// Pushes the custom top bar down by the status bar height so it is not drawn under it.
		ConstraintLayout.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) topBarLayout.getLayoutParams();
		layoutParams.topMargin = AppGlobals.getStatusBarHeight();
		topBarLayout.setLayoutParams(layoutParams);
		categoryAdapter = new MultiTypeAdapter();
		// Arrays.asList gives a fixed-size list, so categories cannot be added to or removed from
		// later.
		categories = Arrays.asList(getResources().getStringArray(R.array.poetryCategory));
		categoryAdapter.register(String.class, new PoetryCategoryDelegate(new AiPoetryTabListener(this)));
		categoryAdapter.setItems(categories);
		mPoetryCategory.setAdapter(categoryAdapter);
		mPoetryCategory.setLayoutManager(new GridLayoutManager(this, 5));
		mPoetryCategory.addItemDecoration(new GridSpacingDecoration(this, 9, 5));
		categoryAdapter.notifyDataSetChanged();

		// Marks the default five-character option before the user taps anything.
		refreshWordCountSelection();
		// 风格适配器
		tipAdapter = new MultiTypeAdapter();
		// A tap on a different tip redraws the old one with payload false and moves the index;
		// tapping the tip already selected changes nothing.
		tipAdapter.register(String.class, new PoetryTipDelegate((position) -> {
			if (position != selectedTipIndex) {
				tipAdapter.notifyItemChanged(selectedTipIndex, false);
				selectedTipIndex = position;
			}
		}));
		tipAdapter.setItems(tips);
		mTipRecyclerView.setAdapter(tipAdapter);
		mTipRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		mTipRecyclerView.addItemDecoration(new GridSpacingDecoration(this, 15, 3));
		updateAILabelData();
	}

	private void updateAILabelData() {
		// Cleared first so repeated calls do not stack duplicate entries; "无" is added ahead of
		// the style array and so takes index 0.
		tips.clear();
		tips.add("无");
		tips.addAll(Arrays.asList(getResources().getStringArray(R.array.fengGe)));
		tipAdapter.setItems(tips);
		tipAdapter.notifyDataSetChanged();
	}

	public final void refreshWordCountSelection() {
		tvFiveWords.setSelected("5".equals(wordCount));
		// Any wordCount other than "5" marks the seven-character option.
		tvSevenWords.setSelected(!"5".equals(wordCount));
	}

	/** False while a poem is being generated, so that the form is not sent twice. */
	public boolean isInputValid() {
		return progressDialog == null || !progressDialog.isShowing();
	}

	/**
	 * Both options share this handler; any id other than tv_five_words sets "7".
	 */
	@OnClick({R.id.tv_five_words, R.id.tv_seven_words})
	public void onFiveSevenWordsClick(View view) {
		if (view.getId() == R.id.tv_five_words) {
			wordCount = "5";
		} else {
			wordCount = "7";
		}
		refreshWordCountSelection();
	}

	/**
	 * Static so outside code holding the activity can show the word-count options and the divider.
	 */
	public static void showWordCountViews(AiPoetryActivity activity) {
		activity.tvFiveWords.setVisibility(View.VISIBLE);
		activity.tvSevenWords.setVisibility(View.VISIBLE);
		activity.dividingLine.setVisibility(View.VISIBLE);
	}

	public boolean usesTopBarLayout() {
		return true;
	}

	@Override
	public void showLoading(String msg) {
		// The dialog is created on first use and reused; each call only replaces its message.
		if (null == progressDialog) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		progressDialog.setMessage(msg);
		// Cancelable, so back closes it, after which isInputValid returns true again.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	@Override
	public void hideLoading() {
		// The null check covers hideLoading being called before any showLoading.
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
	}
}
