/*
 * Passes a record's rotation, zoom and clipped flag to the canvas's scaleBy call, with the flag
 * turned into an int first.
 */
package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.ZoomedTransform;

public class ZoomedTransformHandler implements RecordHandler {
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException {
        ZoomedTransform ztr = (ZoomedTransform)record;
        
        // The renderer expects the flag as 1 or 0
        int expand = ztr.isClipped() ? 1 : 0;
        
        // Argument order matters: rotation comes first and zoom second. For example, rotation 30
        // and zoom 2 on a clipped record give scaleBy(30, 2, 1), and an unclipped one gives
        // scaleBy(30, 2, 0).
        float rotation = ztr.getRotation();
        float zoom = ztr.getZoom();
        context.getCanvas().scaleBy(rotation, zoom, expand);
    }

}
