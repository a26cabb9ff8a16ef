package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.html.HtmlPageWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.EncodedTextOptions;

/// <summary>
/// Exporter that renders the image page by page.
/// </summary>
public class PlaceholderExporter extends RasterHandler
{
    /// <summary>
    /// Gets the name of format.
    /// </summary>
    @Override
    protected String getFormatName() {
        // The name is resolved through EnumBase from an ImageFormat2 value rather than
        // given as a literal string.
        return EnumBase.getName(ImageFormat2.class, 4194304L);
    }

    /// <summary>
    /// Renders the page.
    /// </summary>
    /// <param name="state">The render state.</param>
    /// <param name="page">The page to render.</param>
    /// <param name="streamContainer">The stream container.</param>
    /// <param name="exportOptions">The export options.</param>
    /// <param name="bounds">The image bounds.</param>
    @Override
    protected void renderPage(ImageExporterBase.ExportPageState state, Page2 page, Stream2 streamContainer, ImageOptionsBase2 exportOptions, Rectangle2 bounds) {
        // A null page, or options that are not EncodedTextOptions, write nothing and raise no
        // error.
        if (page != null && TypeHelper.isOfType(exportOptions, EncodedTextOptions.class)) {
            HtmlPageWriter.writePage(streamContainer, page, (EncodedTextOptions) exportOptions);
        }

    }

    /// <summary>
    /// Determines whether rendering is performed in single pass.
    /// </summary>
    /// <param name="image">The image.</param>
    /// <param name="exportOptions">The export options.</param>
    /// <returns>
    /// true if use single pass; otherwise, false.
    /// </returns>
    @Override
    protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 exportOptions) {
        // This exporter always works page by page, through renderPage.
        return false;
    }

    /// <summary>
    /// Gets a value indicating whether to stop processing.
    /// </summary>
    @Override
    protected boolean shouldStop() {
        // Returns true, unlike GifExporter, which returns false.
        return true;
    }

    /// <summary>
    /// Exports the specified image in single pass.
    /// </summary>
    /// <param name="image">The image.</param>
    /// <param name="streamContainer">The stream container.</param>
    /// <param name="exportOptions">The export options.</param>
    /// <param name="bounds">The image bounds.</param>
    /// <exception cref="NotImplementedException"></exception>
    @Override
    protected void exportSingle(RasterImage2 image, Stream2 streamContainer, ImageOptionsBase2 exportOptions, Rectangle2 bounds) {
        // Single-pass export is not supported, so this always throws. useSinglePass returning
        // false keeps export on the page-by-page path.
        throw new NotImplementedException();
    }
}
