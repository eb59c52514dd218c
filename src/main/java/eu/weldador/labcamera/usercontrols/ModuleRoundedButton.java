/*
 * An image button that draws a filled circle with a thin white ring behind its icon. The fill
 * colour comes from two theme attributes and depends on the pressed, activated and enabled states.
 */
package eu.weldador.labcamera.usercontrols;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageButton;

import eu.weldador.labcamera.R;

public class ModuleRoundedButton extends AppCompatImageButton {
	/**
	 * The paint is reused across draws, and its style, colour, stroke and anti-alias setting are
	 * all reset in each onDraw.
	 */
	final Paint mPaint = new Paint();
	final RectF mDrawRect = new RectF();
	final int mLightModuleColor;
	final int mDarkModuleColor;
	final float mStrokeWidth;

	public ModuleRoundedButton(Context context) {
		this(context, null);
	}

	public ModuleRoundedButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ModuleRoundedButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedValue lightModuleColor = new TypedValue();
		TypedValue darkerModuleColor = new TypedValue();

		Resources.Theme theme = context.getTheme();
		theme.resolveAttribute(R.attr.moduleLightColor, lightModuleColor, true);
		theme.resolveAttribute(R.attr.moduleDarkerColor, darkerModuleColor, true);

		// The resolved data field of each attribute is used directly as an ARGB colour.
		mLightModuleColor = lightModuleColor.data;
		mDarkModuleColor = darkerModuleColor.data;

		// One dp in pixels; at density 3 this is 3 px.
		mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The rect is in local coordinates starting at 0,0 and is updated only when the bounds
		// change.
		if (changed)
			mDrawRect.set(0, 0, right - left, bottom - top);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);

		// Activated or pressed wins over the enabled state, so a pressed button gets the dark
		// colour even when it is disabled.
		if(isActivated() || isPressed())
		{
			mPaint.setColor(mDarkModuleColor);
		}
		else
		{
			if (isEnabled())
				mPaint.setColor(mLightModuleColor);
			else
				mPaint.setColor(0xb2cccccc);  //light gray with transparency alpha value
		}
		mPaint.setAntiAlias(false);

		// Radius is half the width minus two stroke widths: width 96 px with a 3 px stroke gives
		// 48 - 6 = 42. Only the width is used, so a non-square view gets a circle sized to its
		// width.
		canvas.drawCircle(mDrawRect.centerX(), mDrawRect.centerY(), mDrawRect.width() / 2 - mStrokeWidth * 2, mPaint);

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mStrokeWidth);

		if (isEnabled())
			mPaint.setColor(0xffffffff);  //color for enable state
		else
			mPaint.setColor(0xb2ffffff); //transparence white
		mPaint.setAntiAlias(true);

		// The ring uses the same centre and radius and is drawn with anti-aliasing over the fill's
		// edge.
		canvas.drawCircle(mDrawRect.centerX(), mDrawRect.centerY(), mDrawRect.width() / 2 - mStrokeWidth * 2, mPaint);

		// Called last so the button's image is drawn on top of the circle.
		super.onDraw(canvas);
	}
}
