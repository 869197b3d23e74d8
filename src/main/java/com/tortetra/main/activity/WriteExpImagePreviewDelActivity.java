/*
 * Subclass of the library preview-and-delete screen that keeps its startup unchanged and overrides
 * only single-tap handling.
 */
package com.tortetra.main.activity;

import android.os.Bundle;

import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

public class WriteExpImagePreviewDelActivity extends ImagePreviewDelActivity{
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  // 忽略单击图片事件
  @Override public void onImageSingleTap() {
  }
}
