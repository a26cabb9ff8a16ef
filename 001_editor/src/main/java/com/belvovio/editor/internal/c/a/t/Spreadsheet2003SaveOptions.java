package com.belvovio.editor.internal.c.a.t;

/**
 * Specifies options for saving a project in Spreadsheet 2003 format.
 */
public class Spreadsheet2003SaveOptions extends SaveOptions {
	private ProjectView assignmentView;
	private ProjectView resourceView;

	public Spreadsheet2003SaveOptions() {
		this.setSaveFormat(13);
		this.setAssignmentView(ProjectView.getDefaultAssignmentView());
		this.setResourceView(ProjectView.getDefaultResourceSheetView());
		this.setView(ProjectView.getDefaultGanttChartView());
	}

	/**
	 * Gets the assignment view of the project. The default assignment view is set
	 * when an instance of Spreadsheet2003SaveOptions is created.
	 *
	 * @return The assignment view of the project.
	 */
	public final ProjectView getAssignmentView() {
		return this.assignmentView;
	}

	/**
	 * Sets the assignment view of the project.
	 *
	 * @param value The assignment view of the project.
	 */
	public final void setAssignmentView(ProjectView value) {
		this.assignmentView = value;
	}

	/**
	 * Gets the resource view of the project. The default resource sheet view is set
	 * when an instance of Spreadsheet2003SaveOptions is created.
	 *
	 * @return The resource view of the project.
	 */
	public final ProjectView getResourceView() {
		return this.resourceView;
	}

	/**
	 * Sets the resource view of the project.
	 *
	 * @param value The resource view of the project.
	 */
	public final void setResourceView(ProjectView value) {
		this.resourceView = value;
	}

	@Override
	arv createSaveHandler() {
		return new cnl(this);
	}
}
