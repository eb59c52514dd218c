/*
 * Horizontal row with an axis button and a delete button that tracks which of three axis targets
 * is chosen. Axis clicks step the state through setTargetState, which swaps the icon and tells the
 * state listener. Callers attach their own delete handler and background tint. The constructor
 * binds the buttons, and the later methods rely on that.
 */
package eu.weldador.labcamera.usercontrols;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import eu.weldador.labcamera.R;

public class KinTargetObject extends LinearLayout {

	@BindView(R.id.kin_target_axis) ImageButton mAxisButton;
	@BindView(R.id.kin_target_delete) ImageButton mDeleteButton;

	public int ID;

	OnStateChangeListener mStateChangeListener;

	KinTargetState mKinTargetState;
	
	public KinTargetObject(Context context) {
		this(context, null);
	}
	
	public KinTargetObject(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Cycles X to Y to XY and back to X, each step going through setTargetState so the icon and
	 * listener stay in step with the state.
	 */
	@OnClick(R.id.kin_target_axis) void onAxisClick() {
		switch (mKinTargetState)
		{
		case Target_X:
			setTargetState(KinTargetState.Target_Y);
			break;
		case Target_Y:
			setTargetState(KinTargetState.Target_XY);
			break;
		case Target_XY:
			setTargetState(KinTargetState.Target_X);
			break;
		}
	}

	public void setTargetState(KinTargetState targetState){
		switch (targetState) {
			case Target_X:
				mKinTargetState = KinTargetState.Target_X;
				mAxisButton.setImageResource(R.drawable.kin_x_normal);
				break;
			case Target_Y:
				mKinTargetState = KinTargetState.Target_Y;
				mAxisButton.setImageResource(R.drawable.kin_y_normal);
				break;
			case Target_XY:
				mKinTargetState = KinTargetState.Target_XY;
				mAxisButton.setImageResource(R.drawable.kin_xy_normal);
				break;
		}

		// The listener fires on every call, even when the new state equals the old one.
		if (mStateChangeListener != null){
			mStateChangeListener.onStateChange(mKinTargetState);
		}
	}

	public KinTargetObject(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		// Starts at X without calling setTargetState, so no listener is told and the icon is
		// whatever the layout supplies.
		mKinTargetState = KinTargetState.Target_X;
		ID = -1;
		// Inflation must come before binding, because the bound buttons are children of the
		// inflated layout.
		inflate(context, R.layout.kin_targetobject, this);
		ButterKnife.bind(this);

		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.drawable.kin_target_bg);
	}

	public KinTargetState getTargetState(){
		return mKinTargetState;
	}
	
	public void setOwnBackGroundColor(int color)
	{
		Drawable background = this.getBackground();
		if (background instanceof LayerDrawable)
		{
			// mutate keeps the colour change from reaching other views that share this background
			// resource. Layer 0 must be a GradientDrawable, or the cast throws.
			LayerDrawable ld = (LayerDrawable)background.mutate();
			GradientDrawable gd = (GradientDrawable)ld.getDrawable(0);
			gd.setColor(color);
		}
	}
	
	public void setOnStateChangeListener(OnStateChangeListener listener)
	{
		mStateChangeListener = listener;
	}
	
	public void setOnDeleteClickListener(View.OnClickListener listener)
	{
		mDeleteButton.setOnClickListener(listener);
	}
	
	public interface OnStateChangeListener
	{
		void onStateChange(KinTargetState state);
	}
}
