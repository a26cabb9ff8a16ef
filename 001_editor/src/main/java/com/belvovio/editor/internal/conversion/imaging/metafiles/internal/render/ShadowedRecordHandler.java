package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.GraphicsStateConverter;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.ImageConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics.internal.geometry.PointConverter;
import com.belvovio.editor.internal.graphics.internal.geometry.RectangleConverter;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Indent;
import com.belvovio.editor.internal.c.a.s.internal.layout3.SizedShape;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.ShadowedRecord;

/**
 * Handler for rendering shadowed image records.
 * 
 * <p>This handler processes records that draw an image onto a set of
 * destination points, with optional image attributes.</p>
 */
public class ShadowedRecordHandler implements RecordHandler
{
    /**
     * Draws an image onto destination points, using image attributes when the record references them.
     * 
     * @param record The record to be handled
     * @param context The metafile context to handle the record
     * @param metafile The metafile to get additional information from
     * @throws RenderException if the record cannot be rendered properly
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException
    {
        // Cast to specific record type
        ShadowedRecord shadowedRecord = (ShadowedRecord)record;

        // Get image resource from cache
        int imageIndex = shadowedRecord.getFlags() & 0xFF;
        // The resource index keeps only its low eight bits, so it always falls in 0..255; 0x1FF
        // becomes 255 and a byte of -1 also becomes 255. The cast throws ClassCastException if
        // that slot holds a non-image resource.
        SizedShape sized = (SizedShape)context.getFont(imageIndex);

        // Convert to true image using the common ImageConverter
        ImageBase image = ImageConverter.convertImage(sized);

        if (shadowedRecord.isGlow())
        {
        }

        // Retrieve the optional attributes resource
        Indent indent = (Indent)context.getFont(shadowedRecord.getHorizontal());
        // This stays null when no resource is stored under the horizontal index, and that null
        // selects the plain draw call below. Unlike the image index, the horizontal index is used
        // without the 0xFF mask.
        ImageAttributes2 attributes = null;

        // If the resource exists, convert it to image attributes
        if (indent != null)
        {
            // Convert Indent to ImageAttributes2
            attributes = GraphicsStateConverter.convertFont(indent);
        }

        // Get other parameters from the record
        int brushRef = shadowedRecord.getVertical();

        // Convert to drawing dimensions
        RectangleF2 matrix = RectangleConverter.toRectangle(shadowedRecord.getMatrix());

        // Convert fill array to points
        PointF2[] destination = PointConverter.toPointFs(
            shadowedRecord.getFill(),
            shadowedRecord.isShadow(),
            false);

        // If attributes exist, draw with them; otherwise, draw without
        if (attributes == null)
        {
            // This is the attribute-free path. The destination points, source rectangle and the
            // vertical value are passed unchanged.
            context.getCanvas().drawRectsMasked(
                image,
                destination,
                matrix,
                brushRef);
        }
        else
        {
            // This is the same draw as above, plus the converted attributes. Only these two
            // branches exist, so there is no other way to draw the image.
            context.getCanvas().drawRectsMaskedEffect(
                image,
                destination,
                matrix,
                brushRef,
                attributes);
        }
    }
}
