package com.belvovio.editor.internal.c.a.i.internal.rasterization;

import com.belvovio.editor.internal.c.a.i.fileformats.pdf.PdfCoreOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.PdfOptions;
import com.belvovio.editor.internal.pdf.writer.PdfSaveOptions2;

/**
 * Converts {@link PdfOptions} to the internal {@link PdfSaveOptions2} used
 * by the PDF serialization engine.
 */
public final class PdfOptionsConverter
{
    /**
     * Resolves PDF save options from {@link PdfOptions}.
     *
     * <ul>
     * <li>When {@link PdfOptions#getPdfCoreOptions} is non-null, the
     *     core options take priority and are converted directly.</li>
     * <li>Otherwise fall back to {@link PdfOptions#getPdfSaveOptions} (or a new
     *     default instance when that is null too).</li>
     * </ul>
     *
     * @param pdfOptions PDF-specific image options.
     * @return a configured {@link PdfSaveOptions2} instance.
     */
    public static PdfSaveOptions2 resolvePdfSettings(PdfOptions pdfOptions)
    {
        PdfSaveOptions2 saveOptions;
        // pdfOptions must be non-null. Core options win even when save options are also set; save
        // options are used only without core options.
        if (pdfOptions.getPdfCoreOptions() != null)
        {
            saveOptions = createPdfSettings(pdfOptions.getPdfCoreOptions());
        }
        else if (pdfOptions.getPdfSaveOptions() == null)
        {
            // With neither set, a default PdfSaveOptions2 is returned.
            saveOptions = new PdfSaveOptions2();
        }
        else
        {
            saveOptions = pdfOptions.getPdfSaveOptions();
        }
        return saveOptions;
    }

    /**
     * Converts generic {@link PdfCoreOptions} to the internal
     * {@link PdfSaveOptions2}.
     *
     * @param coreOptions generic PDF rendering options.
     * @return save options with all matching fields copied over.
     */
    public static PdfSaveOptions2 createPdfSettings(PdfCoreOptions coreOptions)
    {
        // Only these six fields are carried over; every other setting keeps the PdfSaveOptions2
        // default.
        PdfSaveOptions2 saveOptions = new PdfSaveOptions2();
        // JPEG quality maps to image quality, and compliance maps to PDF/A compliance.
        saveOptions.setImageQuality(coreOptions.getJpegQuality());
        saveOptions.setHeadingsOutlineLevels(coreOptions.getHeadingsOutlineLevels());
        saveOptions.setExpandedOutlineLevels(coreOptions.getExpandedOutlineLevels());
        saveOptions.setBookmarksOutlineLevel(coreOptions.getBookmarksOutlineLevel());
        saveOptions.setPdfaCompliance(coreOptions.getPdfCompliance());
        saveOptions.setImageCompression(coreOptions.getCompression());
        return saveOptions;
    }

    private PdfOptionsConverter()
    {
    }
}
