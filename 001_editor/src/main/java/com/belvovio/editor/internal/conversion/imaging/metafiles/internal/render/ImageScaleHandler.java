/*
 * Shifts the canvas's current shape by the record's scale values, used as x and y offsets, and
 * adds the moved shape back through addShape.
 */
package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.ImageScale;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class ImageScaleHandler implements RecordHandler {
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException {
        ImageScale imageScale = (ImageScale)record;

        ClipRegion clip = context.getCanvas().getShape();
        // The scale values act as offsets, so values of 10 and -5 shift the region 10 along x and
        // -5 along y before it is added.
        clip.translate(imageScale.getScaleX(), imageScale.getScaleY());
        context.getCanvas().addShape(clip);
    }

}
