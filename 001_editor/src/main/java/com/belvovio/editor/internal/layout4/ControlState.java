/*
 * Holds one control's state as plain mutable fields behind package-level getters and setters, with
 * no checks or side effects. The properties, events and bindings objects are created with the
 * instance and never replaced. Site, caption and label stay null until their setters are called.
 */
package com.belvovio.editor.internal.layout4;

/** 
 <summary>
 Class that contains control state data.
 </summary>
*/
class ControlState extends BaseSectionInfo {
	/**
	 * Null until setSite is called.
	 */
	private SectionProperties site;

	private ControlProperties properties = new ControlProperties();

	private BorderSet5 events = new BorderSet5();

	private Bounds2 bindings = new Bounds2();

	/**
	 * Caption and label start null, so readers must check before use.
	 */
	private LayoutState3 caption;

	private LayoutState3 label;

	private boolean enabled;

	private boolean visible;

	private int width;

	private int height;

	private int tabIndex;

	/**
	 * Enabled is set to false explicitly. Visible, width, height and tabIndex keep the Java
	 * defaults of false and 0.
	 */
	ControlState() {
		boolean enabledValue = false;
		enabled = enabledValue;
	}

	final SectionProperties getSite() {
		return site;
	}

	final void setSite(SectionProperties value) {
		site = value;
	}

	/**
	 * Returns the field itself and has no setter, so callers change these properties in place.
	 */
	final ControlProperties getProperties() {
		return properties;
	}

	final BorderSet5 getEvents() {
		return events;
	}

	final Bounds2 getBindings() {
		return bindings;
	}

	final LayoutState3 getCaption() {
		return caption;
	}

	final void setCaption(LayoutState3 value) {
		caption = value;
	}

	final LayoutState3 getLabel() {
		return label;
	}

	final void setLabel(LayoutState3 value) {
		label = value;
	}

	final boolean isEnabled() {
		return enabled;
	}

	final void setEnabled(boolean value) {
		enabled = value;
	}

	final boolean isVisible() {
		return visible;
	}

	final void setVisible(boolean value) {
		visible = value;
	}

	final int getWidth() {
		return width;
	}

	final void setWidth(int value) {
		width = value;
	}

	final int getHeight() {
		return height;
	}

	final void setHeight(int value) {
		height = value;
	}

	final int getTabIndex() {
		return tabIndex;
	}

	final void setTabIndex(int value) {
		tabIndex = value;
	}
}
