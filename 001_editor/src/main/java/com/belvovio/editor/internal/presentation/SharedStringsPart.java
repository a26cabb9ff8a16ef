/*
 * Loads and saves a workbook's shared string table. Reading appends each item of every sst element
 * to the workbook's list and takes that element's extension list. Writing copies the stored
 * counts, the items in index order and the extension list into a new table, written as sst.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.RichTextString;
import com.belvovio.editor.internal.markup.elements.SharedStringTable;

class SharedStringsPart extends ZoomShapeBase
{
	final void readSharedStrings(ChartDataWorkbook chart)
	{
		beginRead(new String[0]);
		while (getReader().read())
		{
			if (getReader().getEventType() == 1 && "sst".equals(getReader().getLocalName()))
			{
				SharedStringTable sst = new SharedStringTable(getReader());
				// Items are appended, not replaced. A second sst element adds its items after the
				// first, while its extension list overwrites the earlier one.
				for (RichTextString item : sst.getItems())
				{
					
					chart.sharedStrings.addItem(item);
				}
				
				chart.sharedStrings.setExtensionList(sst.getExtensionList());
			}
		}
		endRead();
	}

	final void writeSharedStrings(ChartDataWorkbook chart)
	{
		beginWrite();

		SharedStringTable sst = new SharedStringTable();
		sst.setUniqueCount(chart.sharedStrings.uniqueCount);
		sst.setCount(chart.sharedStrings.count);
		for (int i = 0; i < chart.sharedStrings.getItemCount(); i++)
		{
			sst.addItem(chart.sharedStrings.getItem(i));
		}
		sst.setExtensionList(chart.sharedStrings.getExtensionList());
		sst.writeElement(null, getNamespaceUri(), "sst");

		endWrite();
	}

	public SharedStringsPart(com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part, ChartWorkbookContext context)
	{
		super(part, context);
	}

	public SharedStringsPart(com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part, ChartDataContext context)
	{
		super(part, context);
	}
}
