/*
 * Validates a CGM stream, renders it to pages and writes those pages into a PDF document, throwing
 * PdfException when the input is not valid CGM. The method works in a fixed order: read and check
 * the input, pick a page size, render, adjust the options from the rendered pages, stamp
 * conversion info with the current UTC time, and then convert the pages into the output document.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.cgm.CgmReader;
import com.belvovio.editor.internal.c.a.pd.internal.cgm.CgmRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.converters.ApsConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.foundation.rendering.RenderedPage;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CgmToPdfConverter extends ApsConverter {
    static void convertCgmToPdf(Stream input, ADocument output, CgmLoadOptions options) {
        CgmReader checkResolver = new CgmReader(input);
        // The check runs before rendering and before this method touches the output, so invalid
        // input throws without stamping or converting anything.
        if (!checkResolver.isValid()) {
            throw new PdfException("Invalid content of CGM input detected!");
        }

        // When the configured page size is empty, a default of 2480 × 3508 is used instead.
        SizeF screenSize = !options.getPageSize().isEmpty() ? options.getPageSize() : new SizeF(2480.0F, 3508.0F).copy();
        CgmRenderer resolver = new CgmRenderer();
        RenderedPage[] pages = TypeHelper.castTo(resolver.render(checkResolver, screenSize.copy()), RenderedPage[].class);

        // The options are updated from the rendered pages before the final conversion reads them,
        // so this call must stay ahead of convertApsPagesToPdfDocument.
        updateOptions(wrapPages(pages), options);

        setConversionInfo(output, "Aspose.PDF.CgmToPdfConverter", DateTime.getUtcNow().toDateTimeString());

        convertApsPagesToPdfDocument(wrapPages(pages), output, options);
    }
}
