/*
 * Text view that lets layout XML set its start, top, end and bottom compound drawables by resource
 * id, through its own styleable attributes. The two constructors that take an AttributeSet read
 * those ids in initAttrs. They pass them to
 * setSupportCompoundDrawablesRelativeWithIntrinsicBounds, which loads each drawable in the way
 * that suits the running API level. It then applies them relative to layout direction. Code can
 * also call that method directly with ids or NO_RES.
 */
package com.galsavia.fanlink.ui.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.galsavia.fanlink.R;

public class CustomTextView extends AppCompatTextView {

	/**
	 * Sentinel id meaning no drawable in this position. It is also the default when an attribute
	 * is absent, so unset slots resolve to null.
	 */
	public static final int NO_RES = -1;

	/**
	 * No attributes are available here, so no compat drawables are read.
	 */
	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}

	void initAttrs(Context context, AttributeSet attrs) {
		if (attrs != null) {
			// Values are resolved against the CustomTextView styleable; the array must be recycled
			// after use.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
			setSupportCompoundDrawablesRelativeWithIntrinsicBounds(
					a.getResourceId(R.styleable.CustomTextView_drawableStartCompat, NO_RES),
					a.getResourceId(R.styleable.CustomTextView_drawableTopCompat, NO_RES),
					a.getResourceId(R.styleable.CustomTextView_drawableEndCompat, NO_RES),
					a.getResourceId(R.styleable.CustomTextView_drawableBottomCompat, NO_RES)
			);
			// Returns the TypedArray to the system pool; it must not be read after this point.
			a.recycle();
		}
	}

	/**
	 * Same as setCompoundDrawablesRelativeWithIntrinsicBounds, but takes resource ids and
	 * loads the drawables through AppCompatResources below Lollipop.
	 *
	 * @param start  resource id of drawable in START if any.
	 * @param top    resource id of drawable in TOP if any.
	 * @param end    resource id of drawable in END if any.
	 * @param bottom resource id of drawable in BOTTOM if any.
	 */
	public void setSupportCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start,
	                                                                   @DrawableRes int top,
	                                                                   @DrawableRes int end,
	                                                                   @DrawableRes int bottom) {
		Drawable drawableStart;
		Drawable drawableTop;
		Drawable drawableEnd;
		Drawable drawableBottom;

		// From Lollipop on, ContextCompat loads the drawables. Below it, AppCompatResources loads
		// them, and it can also inflate vector drawables on those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			drawableStart = start != NO_RES ? ContextCompat.getDrawable(getContext(), start) : null;
			drawableTop = top != NO_RES ? ContextCompat.getDrawable(getContext(), top) : null;
			drawableEnd = end != NO_RES ? ContextCompat.getDrawable(getContext(), end) : null;
			drawableBottom = bottom != NO_RES ? ContextCompat.getDrawable(getContext(), bottom) : null;
		} else {
			drawableStart = start != NO_RES ? AppCompatResources.getDrawable(getContext(), start) : null;
			drawableTop = top != NO_RES ? AppCompatResources.getDrawable(getContext(), top) : null;
			drawableEnd = end != NO_RES ? AppCompatResources.getDrawable(getContext(), end) : null;
			drawableBottom = bottom != NO_RES ? AppCompatResources.getDrawable(getContext(), bottom) : null;
		}

		// If every id was NO_RES, nothing is set, so drawables applied earlier (for example by
		// standard android:drawable attributes) stay in place.
		if (drawableStart != null || drawableTop != null || drawableEnd != null || drawableBottom != null) {
			setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom);
		}
	}
}
