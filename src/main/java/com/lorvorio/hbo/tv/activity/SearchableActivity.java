/*
 * Handles search deep links whose last path segment reads "contentId=<id>&type=<type>". It builds
 * a ContentBean tagged "search" and sends it as the "content" extra to the running MainActivity,
 * or to SplashActivity in a fresh task. It finishes in every case, and routes nothing when the
 * segment is missing or lacks "&type=".
 */
package com.lorvorio.hbo.tv.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.utils.ActivityCollector;
import com.lorvorio.hbo.tv.utils.Logger;

public class SearchableActivity extends AppCompatActivity {

  /**
   * CLEAR_TOP with SINGLE_TOP reuses a running MainActivity; otherwise NEW_TASK with CLEAR_TASK
   * starts over from the splash screen.
   */
  private void routeToContent(ContentBean content) {
    Intent intent = new Intent();
    if (ActivityCollector.isMainActivityRunning()) {
      intent.setClass(this, MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    } else {
      intent.setClass(this, SplashActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    intent.putExtra("content", content);
    startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getIntent() != null && getIntent().getData() != null) {
      String search = getIntent().getData().getLastPathSegment();
      Logger.debug("SearchableActivity", search);
      if (search == null) {
        finish();
        return;
      }

      // The segment has the form "contentId=<id>&type=<type>"
      String[] datas = search.split("&type=");
      // Without "&type=" the split yields one piece and the link is dropped.
      if (datas.length < 2) {
        finish();
        return;
      }
      ContentBean content = new ContentBean();
      content.setContentId(datas[0].replace("contentId=", ""));
      content.setContentType(datas[1].replace("&type=", ""));
      content.setCollectionType("search");
      Logger.debug("SearchableActivity", content.getContentId() + "--" + content.getContentType());

      routeToContent(content);
    }
    finish();
  }
}
