package co.uk.raldania.loko.gui.fragment;

public abstract class MainFragment extends EventBusFragment {
	/**
	 * Hook for a parent fragment to hand itself to a child; the default ignores it.
	 */
	public void attachInterface(MainFragment fragment) {
		//nothing to attach for typical fragments
	}
}
