/*
 * TextView that always reports itself as focused, so a marquee ellipsize keeps scrolling without
 * real focus.
 */
package com.obrario.newsdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override public boolean isFocused() {
		return true;
	}

	/**
	 * Does not call super, so the TextView's own handling of focus changes is skipped.
	 */
	@Override protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

	}
}
