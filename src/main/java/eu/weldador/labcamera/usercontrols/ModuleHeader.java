package eu.weldador.labcamera.usercontrols;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.weldador.labcamera.R;

/**
 * Header at the top of a module screen showing the module's name, given in the layout as
 * android:text. Modules place popups relative to it.
 */
public class ModuleHeader extends LinearLayout {
	@BindView(R.id.module_header_name)
	TextView mModuleHeaderName;

	public ModuleHeader(Context context) {
		this(context, null);
	}

	public ModuleHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ModuleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflate(context, R.layout.module_header, this);
		ButterKnife.bind(this);

		TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
		mModuleHeaderName.setText(a.getText(0));
		a.recycle();
	}
}
