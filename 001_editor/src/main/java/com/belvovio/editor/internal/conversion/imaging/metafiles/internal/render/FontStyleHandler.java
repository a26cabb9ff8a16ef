package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.properties.FontStyleProperty;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * Class for handling font style settings.
 */
public class FontStyleHandler implements RecordHandler
{
    /**
     * Gets the style value from the record and passes it to the renderer.
     *
     * @param record The record to be handled
     * @param context The metafile context to handle the record
     * @param metafile The metafile to get additional information from
     * @throws RenderException if the record cannot be rendered properly
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException
    {
        FontStyleProperty fss = (FontStyleProperty)record;

        // Only the low eight style bits reach the renderer; for example 0x1234 is sent as 0x34.
        int emStyles = fss.getStyleFlags() & 0xff;
        // Style bits are passed through untranslated. The renderer interprets them.
        context.getRenderer().applyFontStyle(emStyles);
    }
}
