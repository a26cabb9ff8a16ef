/*
 * Writes raster images as Jpeg2000 through the shared exporter pipeline. Because canExportDirectly
 * returns false, exportCore always takes the page path, and it calls beginExport first.
 * beginExport rejects options that are not Jpeg2000Options, and codec value 2, before any page is
 * written. Since isSinglePageOnly returns true, a multipage source yields one selected page or the
 * whole image, never a page sequence. writeRaster encodes a raster with a codec adapter built from
 * the options.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.Jpeg2000Exception;
import com.belvovio.editor.internal.c.a.i.fileformats.jpeg2000.Jpeg2000Image;
import com.belvovio.editor.internal.c.a.i.imageoptions.Jpeg2000Options;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000Codec.Jpeg2000CodecAdapter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class Jpeg2000Exporter extends RasterizingSaverBase {

    @Override
    protected String getExporterName() {
        return "Jpeg2000";
    }

    @Override
    protected boolean canExportDirectly(Image image, ImageOptionsBase optionsBase) {
        return false;
    }

    /**
     * Returning true makes exportMultiPage stop after the first page of an explicit list or time
     * interval, and otherwise hand the whole multipage image to exportPage.
     */
    @Override
    protected boolean isSinglePageOnly() {
        return true;
    }

    @Override
    protected void exportDirect(Image image, Stream streams, ImageOptionsBase optionsBase, Rectangle actualExportArea) {
        throw new NotImplementedException();
    }

    @Override
    protected void writeRaster(PageExportState state, RasterImage image, Stream streams, ImageOptionsBase optionsBase,
                               Rectangle exportArea) {
        // The cast relies on beginExport having already rejected other option types during
        // exportCore.
        Jpeg2000Options saveOptions = (Jpeg2000Options) optionsBase;
        Jpeg2000CodecAdapter jpeg2000Adapter = new Jpeg2000CodecAdapter(saveOptions);
        Jpeg2000Image.save(image, streams, jpeg2000Adapter, exportArea.Clone());
    }

    @Override
    protected void beginExport(Image image, Stream streams, ImageOptionsBase optionsBase, PageExportState state,
                               Rectangle actualExportArea, boolean exportDirect) {
        // exportCore calls beginExport before its try block, so a throw here skips endExport and
        // nothing is written.
        Jpeg2000Options jpeg2000Options = TypeHelper.as(optionsBase, Jpeg2000Options.class);
        if (jpeg2000Options == null) {
            throw new ArgumentException("Expected Jpeg2000Options.", "optionsBase");
        }

        // codec 2 is the JPT stream codec
        if (jpeg2000Options.getCodec() == 2) {
            throw new Jpeg2000Exception("Jpt stream codec not supported at the moment.");
        }
    }

}
