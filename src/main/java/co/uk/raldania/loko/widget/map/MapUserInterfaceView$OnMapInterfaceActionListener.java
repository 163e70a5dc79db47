package co.uk.raldania.loko.widget.map;

/**
 * One callback for each button that MapUserInterfaceView forwards. Filters has no callback, and
 * calls arrive only while a listener is set.
 */
public abstract interface MapUserInterfaceView$OnMapInterfaceActionListener
{
  public abstract void onCenterMapButtonClick();
  
  public abstract void onNewPinButtonClick();
  
  public abstract void onOverviewButtonClick();
}
