/*
 * Dimmed overlay that holds QuickGuideElement hints. Callers add each hint with a target view,
 * then call show(). On every layout pass each hint is moved next to its target, using both views'
 * window positions. The checkbox state is read and written through Utils, under a key built from
 * the context's class name.
 */
package eu.weldador.labcamera.usercontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.utils.QuickGuideArrowDirection;
import eu.weldador.labcamera.utils.Utils;

/**
 * Overlay with hints whose arrows point at the module's controls. A tap closes it. Once "don't
 * show again" is checked, show() leaves it hidden for this module.
 */
public class QuickGuideControl extends FrameLayout {
	@BindView(R.id.quickguide_dont_show_checkbox)
	CheckBox mDontShowCheckbox;

	private final String mDontShowKey;

	public QuickGuideControl(Context context) {
		this(context, null);
	}

	public QuickGuideControl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuickGuideControl(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflate(context, R.layout.quickguide_control, this);
		ButterKnife.bind(this);

		// Each context class with a different simple name keeps its own choice.
		mDontShowKey = "QuickGuideDontShow_" + context.getClass().getSimpleName();
		// An unset preference reads as false, so the guide appears until the box is first checked.
		mDontShowCheckbox.setChecked(Utils.getBooleanFromSP(context, mDontShowKey, false));
		mDontShowCheckbox.setOnCheckedChangeListener((button, checked) -> Utils.saveBooleanInSP(context, mDontShowKey, checked));
		// An alpha of 0xB3 gives black at about 70% opacity.
		setBackgroundColor(0xB3000000);
		setOnClickListener(v -> setVisibility(View.GONE));
		setVisibility(View.GONE);
	}

	public void show() {
		if (!mDontShowCheckbox.isChecked())
			setVisibility(View.VISIBLE);
	}

	public void addLeftLabel(View targetView, String text) {
		addLabel(targetView, text, QuickGuideArrowDirection.LEFT, false);
	}

	public void addLabel(View targetView, String text, QuickGuideArrowDirection arrowDirection, boolean boldText) {
		QuickGuideElement element = new QuickGuideElement(getContext());
		element.setInitValues(targetView, text, arrowDirection, boldText);
		addView(element, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Puts each hint beside its target, on the side its arrow points from; hints of hidden targets
	 * are not shown.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The base class lays out every child first, including the checkbox; hints are then placed
		// again below.
		super.onLayout(changed, left, top, right, bottom);

		int[] origin = new int[2];
		int[] target = new int[2];
		// Taking both locations in window coordinates and subtracting them gives the target's
		// offset inside this overlay, even when the target sits in another parent.
		getLocationInWindow(origin);
		for (int i = 0; i < getChildCount(); i++) {
			// The checkbox and any other non-hint child keep the base layout.
			if (!(getChildAt(i) instanceof QuickGuideElement))
				continue;

			QuickGuideElement element = (QuickGuideElement) getChildAt(i);
			View targetView = element.getTargetView();
			targetView.getLocationInWindow(target);
			int x = target[0] - origin[0];
			int y = target[1] - origin[1];
			int w = element.getMeasuredWidth();
			int h = element.getMeasuredHeight();
			int centerX = x + (targetView.getWidth() - w) / 2;
			int centerY = y + (targetView.getHeight() - h) / 2;

			switch (element.getArrowDirection()) {
				case LEFT:
					// Example: overlay at window y 100, target at (40, 300) sized 80 by 40, hint
					// 120 by 30: x is 40, y is 200 and centerY is 205, so the hint spans (120,
					// 205) to (240, 235).
					element.layout(x + targetView.getWidth(), centerY, x + targetView.getWidth() + w, centerY + h);
					break;
				case RIGHT:
					element.layout(x - w, centerY, x, centerY + h);
					break;
				case UP:
					element.layout(centerX, y + targetView.getHeight(), centerX + w, y + targetView.getHeight() + h);
					break;
				case DOWN:
					element.layout(centerX, y - h, centerX + w, y);
					break;
			}
			// INVISIBLE keeps the hint placed but not drawn; isShown is false when the target or
			// any ancestor is hidden.
			element.setVisibility(targetView.isShown() ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
