/*
 * Draws a path taken from the context's object table with a paint chosen by the record's locked
 * flag. The path index is the low byte of the flags, and the level value serves either as an ARGB
 * color or as a brush index. The paint and the converted region are then passed together to
 * drawShapeWithMode.
 */
package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.BrushConverter;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.GraphicsPathConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ArrayRecord;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Resource;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.Visibility2;

public class ClipHandler implements RecordHandler {
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException {
        Visibility2 rec = (Visibility2)record;
        boolean locked = rec.isLocked();

        TransformablePaint paint;
        // When locked, the level is read as an ARGB value for a solid color rather than as an
        // index. Otherwise it is a table index whose object must be a Resource brush.
        if (locked) {
            paint = new BitmapSurface(Color2.fromArgb(rec.getLevel()));
        } else {
            paint = BrushConverter.convertBrush((Resource)context.getFont(rec.getLevel()));
        }
        ClipRegion path = GraphicsPathConverter.convertPath((ArrayRecord)context.getFont(rec.getFlags() & 0xFF));
        context.getCanvas().drawShapeWithMode(paint, path);

    }
}
