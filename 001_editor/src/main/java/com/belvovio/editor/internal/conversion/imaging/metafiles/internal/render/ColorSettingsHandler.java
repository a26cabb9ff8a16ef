package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.GraphicsStateConverter;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.ColorSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * Class for handling record into color settings.
 */
public class ColorSettingsHandler implements RecordHandler
{
    /**
     * Handles colors via converters.
     *
     * @param record The record to be handled
     * @param context The metafile context to handle the record
     * @param metafile The metafile to get additional information from
     * @throws RenderException if the record cannot be rendered properly
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException
    {
        ColorSettings mColorSettings = (ColorSettings)record;

        // The renderer expects the flag as 1 or 0
        int active = mColorSettings.isActive() ? 1 : 0;

        // The color value passes through the enum converter before reaching the renderer. The
        // active flag is sent as 1 or 0.
        context.getCanvas().setTransformOrdered(GraphicsStateConverter.convertTransform(mColorSettings.getColor()), active);
    }
}
