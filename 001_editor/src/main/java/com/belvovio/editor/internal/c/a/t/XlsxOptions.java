/*
 * Holds the settings for saving a project as XLSX: an assignment view, a resource view, a task
 * view built from a fixed column list, and a text encoding. The constructor gives each setting a
 * default, and createSaveHandler passes this object to an XlsxSaveWriter, which reads these
 * options when saving. The encoding is stored in the library's TextEncoding form and converted to
 * and from a standard Charset only at the public accessors.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

import java.nio.charset.Charset;

/** 
 An option class to save a project in the XLSX file format.
*/
public class XlsxOptions extends SaveOptions
{

	private ProjectView assignmentView;
	private TextEncoding encoding;
	private ProjectView resourceView;

	/** 
	 Initializes a new instance of the {@link XlsxOptions} class.
	*/
	public XlsxOptions()
	{
		setSaveFormat(14);
		this.setAssignmentView(ProjectView.getDefaultAssignmentView());
		this.setResourceView(ProjectView.getDefaultResourceSheetView());
		// The task view is built anew on each call to createDefaultView, so two options objects
		// never start out sharing the same view or columns.
		this.setView(createDefaultView());
		this.setEncodingSetting(TextEncoding.getDefault());
	}

	/** 
	 Gets or sets the assignment {@link ProjectView}.
	 The default value is {@link ProjectView#getDefaultAssignmentView()}.
	*/
	public final ProjectView getAssignmentView()
	{
		return this.assignmentView;
	}
	public final void setAssignmentView(ProjectView value)
	{
		this.assignmentView = value;
	}

	private static ProjectView createDefaultView()
	{
		List<GanttChartColumn> ganttColumns = new List<GanttChartColumn>(8);

		// Ten columns are added in display order, each with a caption, a width and a field code.
		// Seven also take a function that renders a task's cell text through TaskColumnText, and
		// the other three pass no such function.
		ganttColumns.addItem(new GanttChartColumn(dfi.a(new byte[]{}), 40, (task) -> TaskColumnText.forField188743703(task), 188743703));
		ganttColumns.addItem(new GanttChartColumn(dfi.a(new byte[]{}), 40, 188744959));
		ganttColumns.addItem(new GanttChartColumn(dfi.a(new byte[]{}), 80, (task) -> TaskColumnText.forField188744960(task), 188744960));
		ganttColumns.addItem(new GanttChartColumn(dfi.a(new byte[]{}), 150, (task) -> TaskColumnText.forField188743694(task), 188743694));
		ganttColumns.addItem(new GanttChartColumn(dfi.a(new byte[]{}), 100, (task) -> TaskColumnText.forField188743709(task), 188743709));
		ganttColumns.addItem(new GanttChartColumn(dfi.a(new byte[]{}), 100, (task) -> TaskColumnText.forField188743715(task), 188743715));
		ganttColumns.addItem(new GanttChartColumn(dfi.a(new byte[]{}), 100, (task) -> TaskColumnText.forField188743716(task), 188743716));
		ganttColumns.addItem(new GanttChartColumn(dfi.a(new byte[]{}), 80, (task) -> TaskColumnText.forField188743727(task), 188743727));
		ganttColumns.addItem(new GanttChartColumn(dfi.a(new byte[]{}), 80, 188743765));
		ganttColumns.addItem(new GanttChartColumn(dfi.a(new byte[]{}), 120, 188743695));

		return new ProjectView(ganttColumns);
	}

	/** 
	 Gets or sets the encoding used when saving.
	*/
	public final Charset getEncoding()
	{
		// Converts on every call, so the Charset returned always reflects the latest value given
		// to setEncodingSetting.
		return TextEncoding.toCharset(getEncodingSetting());
	}
	public final void setEncoding(Charset value)
	{
		setEncodingSetting(TextEncoding.fromCharset(value));
	}

	/**
	 * Returns the stored TextEncoding as is, without the Charset conversion that the public getter
	 * applies.
	 */
	TextEncoding getEncodingSetting()
	{
		return this.encoding;
	}

	void setEncodingSetting(TextEncoding value)
	{
		this.encoding = value;
	}

	/** 
	 Gets or sets the resource {@link ProjectView}.
	 The default value is {@link ProjectView#getDefaultResourceSheetView()}.
	*/
	public final ProjectView getResourceView()
	{
		return this.resourceView;
	}
	public final void setResourceView(ProjectView value)
	{
		this.resourceView = value;
	}

	@Override
	SaveHandler createSaveHandler()
	{
		// Each call creates a new writer bound to this options object.
		return new XlsxSaveWriter(this);
	}
}
