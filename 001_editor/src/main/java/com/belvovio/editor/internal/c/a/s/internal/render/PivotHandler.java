package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.PenConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics.internal.geometry.RectangleConverter;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.layout3.TableCell;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PivotedRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * The handler for handling pivot records.
 */
public class PivotHandler implements RecordHandler
{
	/**
	 * Handles given property record and draws it in the given context.
	 *
	 * @param record Property record
	 * @param context EMF record context
	 * @param document Metafile document
	 */
	@Override
	public void handle(final PropertyRecord record, final EmfRecordContext context, final Metafile document)
		throws RenderException
	{
		// The record must be a PivotedRecord, or the cast throws.
		PivotedRecord record2 = (PivotedRecord) record;

		// Only the low 8 bits select the pen entry, so the index is 0 to 255.
		TableCell pen = (TableCell) context.getFont(record2.getFlags() & 255);
		Pen2 pivotPen = PenConverter.convertPen(pen);
		// The pivot field is read as the rectangle to stroke.
		RectangleF2 pivotRect = RectangleConverter.toRectangle(record2.getPivot());

		// The rectangle is stroked with the pen only. No brush is involved.
		context.getCanvas().drawPath(pivotPen, pivotRect);
	}
}
