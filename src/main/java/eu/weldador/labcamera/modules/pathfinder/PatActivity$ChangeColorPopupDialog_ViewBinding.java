/*
 * Connects the six color buttons of the change-color popup to their dialog. The constructor looks
 * up each button by id under the given root view, stores it in the matching dialog field as an
 * ImageButton, and gives it a debouncing click listener that forwards to the dialog's
 * onButtonClick. The views are also kept in this object's own fields so that unbind can detach the
 * listeners after the dialog's fields have been cleared. unbind works once; a second call throws.
 */
package eu.weldador.labcamera.modules.pathfinder;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import eu.weldador.labcamera.R;

public class PatActivity$ChangeColorPopupDialog_ViewBinding implements Unbinder
{
  /**
   * Holds the bound dialog until unbind sets it to null, which also marks the bindings as cleared.
   */
  private PatActivity.ChangeColorPopupDialog target;

  /**
   * Each of the six view fields keeps a button reference so unbind can remove its click listener.
   */
  private View viewRed;

  private View viewBlue;

  private View viewYellow;

  private View viewGreen;

  private View viewBlack;

  private View viewWhite;

  public PatActivity$ChangeColorPopupDialog_ViewBinding(PatActivity.ChangeColorPopupDialog target)
  {
    // With no root given, the search for the buttons starts at the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PatActivity$ChangeColorPopupDialog_ViewBinding(final PatActivity.ChangeColorPopupDialog target,
      View source)
  {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup fails with a message naming the field and the method
    // that need it, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.changecolor_popup_button_red, "field 'mRedButton' and method 'onButtonClick'");
    target.mRedButton = Utils.castView(view, R.id.changecolor_popup_button_red, "field 'mRedButton'", ImageButton.class);
    viewRed = view;
    // The debouncing wrapper filters out closely repeated clicks before the dialog sees them.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onButtonClick(v);
      }
    });
    // The remaining five buttons follow the same steps; all of them share onButtonClick, which
    // tells them apart by view identity.
    view = Utils.findRequiredView(source, R.id.changecolor_popup_button_blue, "field 'mBlueButton' and method 'onButtonClick'");
    target.mBlueButton = Utils.castView(view, R.id.changecolor_popup_button_blue, "field 'mBlueButton'", ImageButton.class);
    viewBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.changecolor_popup_button_yellow, "field 'mYellowButton' and method 'onButtonClick'");
    target.mYellowButton = Utils.castView(view, R.id.changecolor_popup_button_yellow, "field 'mYellowButton'", ImageButton.class);
    viewYellow = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.changecolor_popup_button_green, "field 'mGreenButton' and method 'onButtonClick'");
    target.mGreenButton = Utils.castView(view, R.id.changecolor_popup_button_green, "field 'mGreenButton'", ImageButton.class);
    viewGreen = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.changecolor_popup_button_black, "field 'mBlackButton' and method 'onButtonClick'");
    target.mBlackButton = Utils.castView(view, R.id.changecolor_popup_button_black, "field 'mBlackButton'", ImageButton.class);
    viewBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.changecolor_popup_button_white, "field 'mWhiteButton' and method 'onButtonClick'");
    target.mWhiteButton = Utils.castView(view, R.id.changecolor_popup_button_white, "field 'mWhiteButton'", ImageButton.class);
    viewWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onButtonClick(v);
      }
    });
  }

  @Override
  public void unbind()
  {
    PatActivity.ChangeColorPopupDialog target = this.target;
    // A second unbind finds a null target and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the dialog is released
    // even though the method keeps a local copy.
    this.target = null;

    target.mRedButton = null;
    target.mBlueButton = null;
    target.mYellowButton = null;
    target.mGreenButton = null;
    target.mBlackButton = null;
    target.mWhiteButton = null;

    // Detaching each listener removes the buttons' reference to the dialog through the anonymous
    // click handlers.
    viewRed.setOnClickListener(null);
    viewRed = null;
    viewBlue.setOnClickListener(null);
    viewBlue = null;
    viewYellow.setOnClickListener(null);
    viewYellow = null;
    viewGreen.setOnClickListener(null);
    viewGreen = null;
    viewBlack.setOnClickListener(null);
    viewBlack = null;
    viewWhite.setOnClickListener(null);
    viewWhite = null;
  }
}
