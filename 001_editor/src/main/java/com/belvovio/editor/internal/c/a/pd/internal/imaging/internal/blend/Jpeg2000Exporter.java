/*
 * Exports images as JPEG 2000 on top of VectorRenderBase. beginExport checks that the options are
 * FormatOptions and refuses a frame count of 2. renderCore hands the image, stream, adapted
 * options and bounds to Jpeg2000Image2. Single pass is never used, and because shouldStop returns
 * true, exportPages writes at most one selected page, or the whole image once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding.FormatOptionsAdapter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.CodecException;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2000.Jpeg2000Image2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.FormatOptions;
import com.belvovio.editor.internal.io.streams.Stream2;

public class Jpeg2000Exporter extends VectorRenderBase
{
    @Override
    protected String getFormatName()
    {
        return "Jpeg2000";
    }

    @Override
    protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 optionsBase)
    {
        return false;
    }

    @Override
    protected boolean shouldStop()
    {
        // True makes the indexed page loop end after its first page, and sends the all-pages case
        // to a single call for the whole image.
        return true;
    }

    @Override
    protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase, Rectangle2 bounds)
    {
        // Never reached from exportCore, because useSinglePass always returns false.
        throw new NotImplementedException();
    }

    @Override
    protected void renderCore(ExportPageState pageState, RasterImage4 image, Stream2 stream, ImageOptionsBase2 optionsBase, Rectangle2 bounds)
    {
        // The cast relies on beginExport having accepted the options as FormatOptions, which
        // exportCore does before any page export.
        Jpeg2000Image2.encodeImage(image, stream, new FormatOptionsAdapter((FormatOptions) optionsBase), bounds.Clone());
    }

    @Override
    protected void beginExport(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase, ExportPageState pageState, Rectangle2 bounds, boolean singlePass)
    {
        FormatOptions jpeg2000Options = TypeHelper.tryCast(optionsBase, FormatOptions.class);
        if (jpeg2000Options == null)
        {
            // Rejected in beginExport, before any page export runs.
            throw new ArgumentException("Expected Jpeg2000Options.", "optionsBase");
        }

        if (jpeg2000Options.getFrameCount() == 2)
        {
            throw new CodecException("Jpt stream codec not supported at the moment.");
        }
    }
}
