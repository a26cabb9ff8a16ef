/*
 * Raster writer that mirrors ResolutionImageExporter on the RasterWriterBase side. It copies only
 * the resolution into ResolutionSettings, renders into a GlyphElement and writes the first page's
 * bytes to the output stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.glyphrender.GlyphElement;
import com.belvovio.editor.internal.c.a.pd.internal.glyphrender.PageSizer;
import com.belvovio.editor.internal.c.a.pd.internal.glyphrender.PaintElement;
import com.belvovio.editor.internal.c.a.pd.internal.glyphrender.ResolutionSettings;
import com.belvovio.editor.internal.c.a.pd.internal.glyphrender.SaveOptionsBase;

import java.io.IOException;
import java.io.OutputStream;

public class ResolutionImageWriter extends RasterWriterBase {

    @Override
    PaintElement createState() {
        return new GlyphElement(false);
    }

    @Override
    SaveOptionsBase createOutput(RasterWriterOptions handler) {
        ResolutionSaveOptions typedSettings = (ResolutionSaveOptions) handler;
        ResolutionSettings input = new ResolutionSettings();
        input.setResolution(typedSettings.getResolution());
        return input;
    }

    @Override
    AbstractDimension saveTo(ExportContext codePageInfo, PaintElement state, OutputStream codePage) throws IOException {
        GlyphElement typedState = (GlyphElement) state;
        if (typedState.getPages().length == 0) {
            return new AbstractDimension.FloatDimension(0.0F, 0.0F);
        }
        codePage.write(typedState.getPages()[0], 0, typedState.getPages()[0].length);
        return PageSizer.fromOptions(codePageInfo.getSaveOptions());
    }
}
