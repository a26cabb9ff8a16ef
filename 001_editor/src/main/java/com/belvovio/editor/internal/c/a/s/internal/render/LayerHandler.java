package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.PenConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics.internal.geometry.PointConverter;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.layout3.TableCell;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.LayerSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * The handler for handling image layering records.
 */
public class LayerHandler implements RecordHandler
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
		// The record must be a LayerSettings, or the cast throws.
		LayerSettings record2 = (LayerSettings) record;

		// Only the low 8 bits select the pen entry, which must be a TableCell.
		TableCell pen = (TableCell) context.getFont(record2.getFlags() & 255);
		Pen2 layerPen = PenConverter.convertPen(pen);

		// The third conversion flag is false here, while PolygonHandler and EffectHandler pass
		// true.
		PointF2[] points = PointConverter.toPointFs(record2.getMask(), record2.isHidden(), false);

		// The points are stroked with the pen only, with no fill.
		context.getCanvas().drawRectArray(layerPen, points);
	}
}
