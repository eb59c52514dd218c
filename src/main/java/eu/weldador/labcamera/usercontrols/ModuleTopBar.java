/*
 * Inflates module_top_bar into itself and binds its logo image and name text through ButterKnife.
 * The two shorter constructors chain to the three-argument one, so inflating and binding run
 * exactly once, whichever constructor the layout inflater calls.
 */
package eu.weldador.labcamera.usercontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.weldador.labcamera.R;

/**
 * Bar with a module's logo and name.
 */
public class ModuleTopBar extends LinearLayout {
	@BindView(R.id.moduleLogoIV)
	ImageView mModuleLogo;

	@BindView(R.id.downed_topline_module_name)
	TextView mModuleNameText;

	public ModuleTopBar(Context context) {
		this(context, null);
	}

	public ModuleTopBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ModuleTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflate(context, R.layout.module_top_bar, this);
		ButterKnife.bind(this);
	}
}
