package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.BrushConverter;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.ImageReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Chunk;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Resource;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.SizedRecord;

/**
 * Handler for rendering filled path records.
 * 
 * <p>This handler processes records that render filled paths, supporting
 * both embedded colors and resource-based brushes.</p>
 */
public class FillPathHandler implements RecordHandler
{
    /**
     * Fills a path using either an embedded color or a resource brush.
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
        SizedRecord filp = (SizedRecord)record;
        // Both branches below assign the brush, so it is always set before the path lookup.
        TransformablePaint brush;

        // Check embedded flag and get brush accordingly
        if (filp.isEmbedded())
        {
            // For embedded colors, create a solid color brush
            Color2 embeddedColor = Color2.fromArgb(filp.getSize());
            // In the embedded case the size field carries a color value, not a resource index, so
            // it must not be used for a cache lookup. In the other branch it is an unmasked index.
            brush = new BitmapSurface(embeddedColor);
        }
        else
        {
            // Retrieve brush object from resource cache and convert it
            brush = BrushConverter.convertBrush((Resource)context.getFont(filp.getSize()));
        }

        // Get path resource from resource cache
        Chunk sized = (Chunk)context.getFont(filp.getFlags() & 0xFF);
        // Only a missing path skips drawing. The brush has already been built by then, and a
        // missing brush resource is not checked here.
        if (sized == null)
        {
            // If the path is not found, skip drawing
            return;
        }

        // Convert the path and set fill mode
        GraphicsPath2 path2 = ImageReader2.readImage(sized);
        // This runs after readImage, so fill mode 1 always overrides whatever mode the converted
        // path carried.
        path2.setFillMode(1);

        // Draw the filled path
        context.getCanvas().drawStyledWithMode(brush, path2);
    }
}
