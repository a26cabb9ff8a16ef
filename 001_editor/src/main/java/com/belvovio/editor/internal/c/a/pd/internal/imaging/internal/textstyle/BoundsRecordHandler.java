/*
 * Fills a BoundsFlagRecord by reading, in this fixed order, width and height as lengths, left and
 * top as coordinates, and a visibility flag that is true for any nonzero value, each read taking
 * the document's color depth.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.BoundsFlagRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrreader.CdrStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BoundsRecordHandler extends RecordHandler
{
	@Override
	protected void handle(CdrStreamReader reader, CdrDocument2 document, Node2 node, int level)
	{
		// Any other node type returns before reading, leaving the stream position unchanged.
		BoundsFlagRecord boundsRecord = TypeHelper.tryCast(node, BoundsFlagRecord.class);
		if (boundsRecord == null)
		{
			return;
		}
		boundsRecord.setWidth(reader.readLength(document.getColorDepth()));
		boundsRecord.setHeight(reader.readLength(document.getColorDepth()));
		boundsRecord.setLeft(reader.readCoordinate(document.getColorDepth()));
		boundsRecord.setTop(reader.readCoordinate(document.getColorDepth()));
		boundsRecord.setVisible(0 != reader.readUnsignedShort(document.getColorDepth()));
	}
}
