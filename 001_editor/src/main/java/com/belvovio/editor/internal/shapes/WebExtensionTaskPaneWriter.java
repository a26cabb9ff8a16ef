/*
 * Writes the workbook's web-extension task panes as an XML part. renderPath emits the document
 * root with its two namespace declarations and then one taskpane element per collection entry, in
 * iteration order, through writeTaskPane.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Iterator;

class WebExtensionTaskPaneWriter extends AbstractPathRenderer
{
	private PackageDocument workbook;
	private WebExtensionTaskPaneCollection taskPanes;

	WebExtensionTaskPaneWriter(PackageDocument workbook)
	{
		this.workbook = workbook;
		this.taskPanes = workbook.workbook.getWorksheets().webExtensionTaskPanes;
	}

	@Override
	void renderPath(XmlWriter w) throws Exception
	{
		w.writeStartDocument();
		w.writeStartElement("wetp:taskpanes");
		w.writeAttributeString("xmlns:wetp", "http://schemas.microsoft.com/office/webextensions/taskpanes/2010/11");
		w.writeAttributeString("xmlns:r", this.workbook.namespaces.getRelationshipsNamespace());

		Iterator iterator = taskPanes.iterator();
		while (iterator.hasNext())
		{
			writeTaskPane((WebExtensionTaskPane) iterator.next(), w);
		}

		w.writeEndElement();
		w.writeEndDocument();
		// Flushing makes sure all buffered output reaches the writer's target before returning.
		w.flush();
	}

	private void writeTaskPane(WebExtensionTaskPane taskPane, XmlWriter w) throws Exception
	{
		w.writeStartElement("wetp:taskpane");
		w.writeAttributeString("dockstate", taskPane.getDockState());
		// Visibility is written as "1" or "0", while locked is written only when true.
		w.writeAttributeString("visibility", taskPane.isVisible() ? "1" : "0");
		w.writeAttributeString("width", NumberFormatter2.formatDouble(taskPane.getWidth()));
		w.writeAttributeString("row", NumberFormatter2.formatInt(taskPane.getRow()));
		if (taskPane.isLocked()) w.writeAttributeString("locked", "1");

		// The reference element is emitted only when a relationship id is present; its value
		// becomes the r:id attribute.
		if (taskPane.name != null)
		{
			w.writeStartElement("wetp:webextensionref");
			w.writeAttributeString("r:id", taskPane.name);
			w.writeEndElement();
		}
		w.writeEndElement();
	}
}
