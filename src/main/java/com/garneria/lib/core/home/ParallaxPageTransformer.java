/*
 * Makes a ViewPager page that is sliding out to the left shift its picture view, found by the id
 * given to the constructor, more slowly than the page itself, which creates a parallax effect.
 */
package com.garneria.lib.core.home;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class ParallaxPageTransformer implements ViewPager.PageTransformer{
	private float parallaxFactor = 0.4f;
	private int extraMarginPx = 0;
	private int viewId;
	public ParallaxPageTransformer(int viewId) {
		this.viewId = viewId;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void transformPage(View view, float position) {
	  View pictureView = view.findViewById(viewId);
	  if(view == null ){
		  Log.w("ParallaxPager", "There is no view");
	  }
	  if(pictureView != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
		  // Only the page sliding out to the left gets the parallax shift
		  if (position > -1 && position < 0) {
			  // For example, with position -0.5 and a picture 1000 px wide, the shift is 1000 ×
			  // 0.5 × 0.4 = 200 px against the page's motion. With extraMarginPx at 0, the
			  // scaleFactor below works out to 1.
			  pictureView.setTranslationX(-pictureView.getWidth() * position * parallaxFactor);
			  float scaleFactor = ((view.getWidth() - extraMarginPx) / (float)view.getWidth());
			  if (position == 0)  {
				  view.setScaleX(1);
				  view.setScaleY(1);
			  } else {
				  view.setScaleX(scaleFactor);
				  view.setScaleY(scaleFactor);
			  }
		  }
	  }
	}

}
