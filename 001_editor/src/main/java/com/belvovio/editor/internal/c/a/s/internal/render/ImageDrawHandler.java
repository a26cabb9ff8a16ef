/*
 * Draws an image, masked by a rectangle, onto the context's canvas. The image comes from an object
 * that the context looks up by the low byte of the flags, and optional image attributes come from
 * a second lookup indexed by getWidth. If no attributes exist, the image goes to a masked path
 * draw within its bounds; otherwise it goes through the effect variant, which takes three
 * destination corner points.
 */
package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.GraphicsStateConverter;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.ImageConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics.internal.geometry.RectangleConverter;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Indent;
import com.belvovio.editor.internal.c.a.s.internal.layout3.SizedShape;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.BorderSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * The handler for handling image draw records.
 */
public class ImageDrawHandler implements RecordHandler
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
		BorderSettings record2 = (BorderSettings) record;

		// The & 255 keeps only the low byte as the index; for example, flags 0x0305 give index 5.
		// The stored object must be a SizedShape, or the cast throws.
		SizedShape shapedImageResource = (SizedShape) context.getFont(record2.getFlags() & 255);
		ImageBase image = ImageConverter.convertImage(shapedImageResource);
		// getWidth is used as a second index, here for encoded image attributes, and a non-null
		// result must be an Indent.
		Indent encodedImageAttributes = (Indent) context.getFont(record2.getWidth());
		ImageAttributes2 imageAttributes = null;

		// If the lookup finds nothing, imageAttributes stays null, and this later selects the
		// plain masked draw.
		if (encodedImageAttributes != null) {
			imageAttributes = GraphicsStateConverter.convertFont(encodedImageAttributes);
		}

		int style = record2.getStyle();
		// getBottom gives the mask rectangle and getTop the image rectangle.
		RectangleF2 maskBounds = RectangleConverter.toRectangle(record2.getBottom());
		RectangleF2 imageBounds = RectangleConverter.toRectangle(record2.getTop());
		PointF2[] destinationPoints = null;

		if (imageAttributes == null) {
			context.getCanvas().drawPathMasked(image, imageBounds, maskBounds, style);
		} else {
			// The three points are the image bounds' left-top, right-top and right-bottom corners;
			// for bounds spanning x 10 to 40 and y 20 to 60 they are (10,20), (40,20) and (40,60).
			destinationPoints = new PointF2[] {
					new PointF2(imageBounds.getLeft(), imageBounds.getTop()),
					new PointF2(imageBounds.getRight(), imageBounds.getTop()),
					new PointF2(imageBounds.getRight(), imageBounds.getBottom())
			};

			context.getCanvas().drawRectsMaskedEffect(image, destinationPoints, maskBounds, style, imageAttributes);
		}
	}
}
