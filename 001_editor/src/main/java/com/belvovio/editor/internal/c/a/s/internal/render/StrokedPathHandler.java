/*
 * Strokes a stored path with a stored pen for an opacity record. Two context lookups supply the
 * objects: getOpacity indexes the pen and the low byte of the flags indexes the encoded path. Each
 * object is decoded into drawing form, and the canvas then draws the path with the pen.
 */
package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.ImageReader2;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.PenConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Chunk;
import com.belvovio.editor.internal.c.a.s.internal.layout3.TableCell;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.properties.Opacity;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * The handler for handling stroked path records.
 */
public class StrokedPathHandler implements RecordHandler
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
		Opacity opacity = (Opacity) record;

		// getOpacity is used only as an index here; it is boxed as a Long and narrowed with
		// intValue, which keeps the low 32 bits, so 7L gives index 7.
		TableCell pen = (TableCell) context.getFont(new Long(opacity.getOpacity()).intValue());
		// The low byte of the flags selects the path entry, which must be a Chunk, or the cast
		// throws.
		Chunk encodedPath = (Chunk) context.getFont(opacity.getFlags() & 255);

		Pen2 stroke = PenConverter.convertPen(pen);
		// ImageReader2.readImage is what turns the encoded Chunk into a GraphicsPath2 here.
		GraphicsPath2 path = ImageReader2.readImage(encodedPath);

		// Both objects must decode before drawStyled is reached; a failure in either lookup or
		// conversion stops the draw.
		context.getCanvas().drawStyled(stroke, path);
	}
}
