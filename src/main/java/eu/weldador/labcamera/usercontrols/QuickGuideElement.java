/*
 * One quick-guide item: a text label plus four arrow images, only one of which is shown. The
 * constructor inflates the item layout into this view and binds the fields. setInitValues then
 * stores the view the item points at, sets the text and optional bold, and picks the arrow.
 */
package eu.weldador.labcamera.usercontrols;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.utils.QuickGuideArrowDirection;

public class QuickGuideElement extends LinearLayout {
	@BindView(R.id.quickguide_left_arrow)
	ImageView mLeftArrowImage;

	@BindView(R.id.quickguide_right_arrow)
	ImageView mRightArrowImage;

	@BindView(R.id.quickguide_up_arrow)
	ImageView mUpArrowImage;

	@BindView(R.id.quickguide_down_arrow)
	ImageView mDownArrowImage;

	@BindView(R.id.quickguide_text)
	TextView mDescriptionText;

	/**
	 * View this guide item refers to; it is only stored here and handed out by getTargetView.
	 */
	View mTargetView;

	/**
	 * Holds LEFT until setInitValues is called, but arrow visibility is not changed before then,
	 * so the layout's defaults apply.
	 */
	QuickGuideArrowDirection mArrowDirection = QuickGuideArrowDirection.LEFT;

	public QuickGuideElement(Context context) {
		this(context, null);
	}

	public QuickGuideElement(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuickGuideElement(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Inflation must come first: bind looks up the arrow and text ids among the children added
		// here.
		inflate(context, R.layout.quickguide_item, this);

		ButterKnife.bind(this);
	}

	public void setInitValues(View targetView, String text, QuickGuideArrowDirection arrowDirection, boolean boldText) {
		mTargetView = targetView;
		mDescriptionText.setText(text);
		// Bold is applied on top of the current typeface; passing false leaves the typeface as it
		// is, so bold set by an earlier call stays.
		if (boldText) {
			Typeface typeface = mDescriptionText.getTypeface();
			mDescriptionText.setTypeface(typeface, Typeface.BOLD);
		}

		// Direction is set last, after the text is in place.
		setArrowDirection(arrowDirection);
	}

	public View getTargetView() {
		return mTargetView;
	}

	public QuickGuideArrowDirection getArrowDirection() {
		return mArrowDirection;
	}

	/**
	 * arrowDirection must not be null, because a switch on a null enum throws
	 * NullPointerException. Each of the four cases makes exactly one arrow visible and sets the
	 * other three to GONE, so they take no space.
	 */
	private void setArrowDirection(QuickGuideArrowDirection arrowDirection) {
		mArrowDirection = arrowDirection;

		switch (mArrowDirection) {
			case LEFT:
				mLeftArrowImage.setVisibility(View.VISIBLE);
				mRightArrowImage.setVisibility(View.GONE);
				mUpArrowImage.setVisibility(View.GONE);
				mDownArrowImage.setVisibility(View.GONE);
				break;
			case RIGHT:
				mLeftArrowImage.setVisibility(View.GONE);
				mRightArrowImage.setVisibility(View.VISIBLE);
				mUpArrowImage.setVisibility(View.GONE);
				mDownArrowImage.setVisibility(View.GONE);
				break;
			case UP:
				mLeftArrowImage.setVisibility(View.GONE);
				mRightArrowImage.setVisibility(View.GONE);
				mUpArrowImage.setVisibility(View.VISIBLE);
				mDownArrowImage.setVisibility(View.GONE);
				break;
			case DOWN:
				mLeftArrowImage.setVisibility(View.GONE);
				mRightArrowImage.setVisibility(View.GONE);
				mUpArrowImage.setVisibility(View.GONE);
				mDownArrowImage.setVisibility(View.VISIBLE);
				break;
		}
	}
}
