package com.belvovio.editor.internal.layout4;

/**
 * Plain settings holder. Its single WebExtension is created per pane and has no setter.
 */
public class TaskPane {

	private int row;
	private double width;
	private boolean locked;
	private boolean visible;
	private int dockState;

	private WebExtension webExtension;


	public TaskPane(){
		webExtension = new WebExtension();
	}

	/**
	 Gets or sets the vertical placement of the task pane.
	 */
	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	/**
	 Gets or sets the width of the task pane.
	 */
	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	/**
	 Gets or sets a value indicating whether the task pane width is locked.
	 */
	public boolean isLocked() {
		return locked;
	}

	/**
	 * The setter reuses the getter's name as an overload.
	 */
	public void isLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 Gets or sets a value indicating whether the task pane is displayed.
	 */
	public boolean isVisible() {
		return visible;
	}

	public void isVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 Gets or sets the dock state of the task pane. Possible values: 0 - 1.
	 */
	public int getDockState() {
		return dockState;
	}

	/**
	 * Expected to hold a TaskPaneDockState value, but it is stored without any check.
	 */
	public void setDockState(int dockState) {
		this.dockState = dockState;
	}

	public WebExtension getWebExtension() {
		return webExtension;
	}
}
