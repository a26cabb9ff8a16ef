/*
 * Holds two boolean flags. Instances built through the private constructor are locked, so their
 * setters silently ignore changes; this keeps the shared empty instance (both false) and defaults
 * instance (both true) fixed. The public constructors always produce unlocked instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

public final class FlagSet {
	static FlagSet empty = new FlagSet(true);
	static FlagSet defaults = new FlagSet(true);
	static {
		// Set directly, since the setters ignore changes on locked instances
		defaults.enabled = true;
		defaults.visible = true;
	}

	private boolean locked;

	public final static FlagSet getEmpty() {
		return empty;
	}
	public final static FlagSet getDefaults(){
		return defaults;
	}
	public FlagSet() {
	}
	public FlagSet(boolean enabled, boolean visible){
		this.enabled = enabled;
		this.visible = visible;
	}
	private FlagSet(boolean locked) {
		this.locked = locked;
	}

	
	private boolean enabled;

	public final boolean getEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean value) {
		// On a locked instance the call does nothing, and no exception signals that the value was
		// dropped.
		if (!locked) {
			enabled = value;
		}
	}


	private boolean visible;

	public final boolean getVisible() {
		return visible;
	}

	public final void setVisible(boolean value) {
		if (!locked) {
			visible = value;
		}
	}
}
