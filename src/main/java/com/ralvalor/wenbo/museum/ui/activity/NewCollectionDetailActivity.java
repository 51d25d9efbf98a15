/*
 * Shows one collection item's detail page. onCreate reads the item id and two origin flags from
 * the intent, finishes at once if the id is missing, and prepares the web view through
 * InfoWebHelper. It then derives a source type from the flags and fetches the item. The response
 * is parsed into a CollectionBean and handed to CollectionDetailLoader. Opening from the poetry
 * feature also completes a reward task. The previous and next handlers move the image banner one
 * step from currentPosition.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youth.banner.Banner;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.news.information.Image;

import app.api.service.ApiClient;
import app.common.framework.base.ItemActionListener;
import app.json.GsonHelper;
import app.museum.loader.CollectionDetailLoader;
import app.stat.TaskRewardHelper;
import app.webview.InfoWebHelper;


import java.util.ArrayList;

import org.json.JSONObject;

public class NewCollectionDetailActivity extends BaseWenBoActivity {
  @BindView(R.id.iv_left)
  public ImageView ivLeft;
  @BindView(R.id.iv_banner_right)
  public ImageView ivBannerRight;
  @BindView(R.id.banner)
  public Banner imageBanner;

  @BindView(R.id.tv_collection_name)
  public TextView tvCollectionName;
  @BindView(R.id.tv_museum_name)
  public TextView tvMuseumName;
  @BindView(R.id.tv_dynasty_content)
  public TextView tvDynastyContent;
  @BindView(R.id.tv_category_content)
  public TextView tvCategoryContent;

  @BindView(R.id.wv_content)
  public WebView mWebView;
  @BindView(R.id.tv_category)
  public TextView tvCategory;
  @BindView(R.id.tv_dynasty)
  public TextView tvDynasty;

  public int collectionId;
  public CollectionBean collection;
  public InfoWebHelper webViewHelper;
  public String sourceType;
  public boolean fromPoetry;
  public boolean fromTopic;

  public ArrayList<Image> images;
  /** The text a share of this collection carries. */
  public String shareContent;
  /** Taps on a banner image. */
  public ItemActionListener imageClickListener;
  /**
   * The banner index the previous and next handlers step from; it starts at the first image.
   */
  public int currentPosition = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_collection_detail);
    ButterKnife.bind(this);

    // -1 marks a missing "id" extra and ends the screen below before any setup or request.
    collectionId = getIntent().getIntExtra("id", -1);
    getIntent().getBooleanExtra("showShareBtn", true);
    fromPoetry = getIntent().getBooleanExtra("isFromPoetryWenWu", false);
    fromTopic = getIntent().getBooleanExtra("isFromTopicExhibition", false);

    if (collectionId == -1) {
      finish();
      return;
    }

    //web view
    webViewHelper = new InfoWebHelper(mWebView, this);
    webViewHelper.setupWebView();
    // The origin decides the source type sent with the request; poetry is checked first, so if
    // both flags are true the type is "poem".
    sourceType = "collection";
    if (fromPoetry) {
      sourceType = "poem";
    } else if (fromTopic) {
      sourceType = "theme";
    }
    //请求数据
    ApiClient.getCommonService().fetchCollectionDetailById(collectionId, sourceType)
        .map(object -> GsonHelper.fromJson(object, CollectionBean.class))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new CollectionDetailLoader(this));

    //从诗词进入时完成任务
    if (fromPoetry) {
      // The reward task completes only when the screen was opened from poetry, and it runs
      // regardless of whether the detail request succeeds.
      new TaskRewardHelper().completeTask(this, "WENWUDAKA",0);
    }
  }

  @Override
  public boolean isImmersiveEnabled() {
    return true;
  }

  public static void showMessage(NewCollectionDetailActivity activity, String message) {
    activity.showToast(message);
  }

  /**
   * Asks for the item one before currentPosition, animated; this method does not change
   * currentPosition itself.
   */
  public void onPreviousClick(View view) {
    imageBanner.setCurrentItem(currentPosition - 1, true);
  }

  /**
   * Asks for the item one after currentPosition, animated; like the previous handler, it leaves
   * currentPosition as it is.
   */
  public void onNextClick(View view) {
    imageBanner.setCurrentItem(currentPosition + 1, true);
  }

}
