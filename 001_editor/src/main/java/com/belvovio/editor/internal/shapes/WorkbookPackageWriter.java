/*
 * Writes a workbook as a zip package of XML parts. writeTo opens a zip stream over the given
 * source and runs writeAllParts. writeAllParts registers default content types, calls the theme,
 * styles and app-property methods, then writes the content-types part after them so it lists
 * everything registered. It then flushes and finishes the zip. The theme, styles, app-property and
 * image methods do nothing here. renderSheetImages renders each worksheet page, hands the bytes
 * and pixel size to writeImage, and records the largest first-page size seen.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.thirdparty.office.cells.compat.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.zip.DocumentStream;
import com.belvovio.editor.internal.zip.ZipOutputStream;

import java.util.ArrayList;

class WorkbookPackageWriter implements ObjectWriter
{
    DocumentStream output;
    ZipOutputStream xmlWriter;
    InputStreamSource exportSession;
    /**
     * Relationship and content-type entries accumulate in these raw lists, and contentTypes is
     * read when the content-types part is written.
     */
    ArrayList relations = new ArrayList();
    ArrayList contentTypes = new ArrayList();
    Workbook workbook;

    /// <summary>
    /// Maximum page width found in list of rendered pages
    /// </summary>
    double maxWidthInch;

    /// <summary>
    /// Maximum page height found in list of rendered pages
    /// </summary>
    double maxHeightInch;

    public WorkbookPackageWriter(Workbook workbook)
    {
        this.workbook = workbook;
    }

    @Override
    public void flush()
    {
        dispose();
    }

    @Override
    public void dispose()
    {
        xmlWriter = null;
        exportSession = null;
        output = null;
    }

    ///
    /// Writes workbook to the stream
    ///
    /// <param name="output">output stream</param>
    @Override
    public void writeTo(InputStreamSource output) throws Exception
    {
        // The zip stream must exist before writeAllParts runs, because every part writer opens its
        // entry on it.
        exportSession = output;
        xmlWriter = new ZipOutputStream(output);
        writeAllParts();
    }

    ///
    /// Writes package parts
    ///
    void writeAllParts() throws Exception
    {
        // Defaults are registered before the other methods run, so anything those methods add
        // joins them. The content-types part comes after all other parts so it sees the full list.
        addDefaultContentTypes();

        writeTheme();

        writeStyles();

        writeAppProperties();

        writeContentTypes();

        // The zip is flushed and finished only after every part has been written.
        xmlWriter.flush();
        xmlWriter.finish();
        output.close();
    }

    ///
    /// Writes application properties
    ///
    void writeAppProperties() throws Exception
    {
        // no-op by default
    }

    void writePart(String partName, ArrayList rels) throws Exception
    {
        XmlWriter writer = null;
        writer = XmlReaderFactory.createWriter(partName, xmlWriter, true);
        RelationshipsWriter.writeRelationships(writer, relations);
        writer.close();
    }

    /**
     * Writes a relationships part that holds exactly one entry, built from the given id, type and
     * target.
     */
    void writeSinglePart(String partName, String id, String type, String target) throws Exception
    {
        XmlWriter writer = null;
        writer = XmlReaderFactory.createWriter(partName, xmlWriter, true);
        ArrayList rel = new ArrayList();
        ListUtil.add(rel, new StringEntry(id, type, target, null));
        RelationshipsWriter.writeRelationships(writer, rel);
        writer.close();
    }

    ///
    /// Writes styles
    ///
    void writeStyles() throws Exception
    {
        // no-op by default
    }

    void renderSheetImages() throws Exception
    {
        // Each worksheet is rendered with a fresh options object set to image type 6.
        for (Worksheet sheet : (Iterable<Worksheet>) this.workbook.getWorksheets())
        {
            // Set ImageOrPrintOptions
            ImageOrPrintOptions options = new ImageOrPrintOptions();
            options.setImageType(6);

            // Create a SheetRender object
            SheetRender sr = new SheetRender(sheet, options);

            // Get the page count
            int pageCount = sr.getPageCount();

            // Loop through all pages
            float[] pageInches = new float[2];
            // The size is measured only on page 0 and reused for every later page of the same
            // sheet. The maxima track the largest first-page size across all sheets.
            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++)
            {
                if (pageIndex == 0)
                {
                    float[] sizeInches = getPageSize(sr, options, pageIndex);
                    pageInches[0] = sizeInches[0];
                    pageInches[1] = sizeInches[1];
                    if (pageInches[0] > maxWidthInch)
                        maxWidthInch = pageInches[0];
                    if (pageInches[1] > maxHeightInch)
                        maxHeightInch = pageInches[1];
                }

                // Each page gets its own buffer, which is closed in finally even if rendering or
                // writeImage throws. The size is passed truncated to int.
                ByteArrayOutput bytes = new ByteArrayOutput();
                try
                {
                    sr.renderPage(pageIndex, bytes);
                    writeImage(bytes, (int)pageInches[0], (int)pageInches[1]);
                }
                finally
                {
                    if (bytes != null)
                    {
                        bytes.close();
                    }
                }
            }
        }
    }

    /**
     * Converts the page size in inches to pixels by multiplying by a resolution, rounding up and
     * adding padding. Types 2 and 71 use a fixed 96 per inch plus 1, type 67 uses the options
     * resolutions plus 2, and other types use the options resolutions plus 1. For example, 8.5
     * inches at 96 gives 816, returned as 817.
     */
    float[] getPageSize(SheetRender sheetRender, ImageOrPrintOptions options, int pageIndex)
    {
        float[] size = sheetRender.getPageSizeInch(pageIndex);
        float width = size[0];
        float height = size[1];
        int hResolution = options.getHorizontalResolution();
        int vResolution = options.getVerticalResolution();
        if (options.getImageType() == 67)
        {
            width = (float)Math.ceil(width * hResolution) + 2;
            height = (float)Math.ceil(height * vResolution) + 2;
        }
        else if (options.getImageType() == 2 || options.getImageType() == 71)
        {
            width = (float)Math.ceil(width * 96) + 1;
            height = (float)Math.ceil(height * 96) + 1;
        }
        else
        {
            width = (float)Math.ceil(width * hResolution) + 1;
            height = (int)Math.ceil(height * vResolution) + 1;
        }

        float[] newSize = new float[]{width, height};
        return newSize;
    }

    void writeImage(ByteArrayOutput stream, int width, int height) throws Exception
    {
        // no-op by default
    }

    void addDefaultContentTypes() throws Exception
    {
        // Registers default extension mappings for jpeg, emf, relationship and plain XML parts.
        ContentTypeEntry entry = new ContentTypeEntry(true, null, "image/jpeg", "jpeg");
        ListUtil.add(contentTypes, entry);

        entry = new ContentTypeEntry(true, null, "image/emf", "emf");
        ListUtil.add(contentTypes, entry);

        entry = new ContentTypeEntry(true, null, "application/vnd.openxmlformats-package.relationships+xml", "rels");
        ListUtil.add(contentTypes, entry);

        entry = new ContentTypeEntry(true, null, "application/xml", "xml");
        ListUtil.add(contentTypes, entry);
    }

    private void writeContentTypes() throws Exception
    {
        XmlWriter contentTypeWriter = null;
        // Written as the [Content_Types].xml entry from everything collected in contentTypes.
        contentTypeWriter = XmlReaderFactory.createWriter("[Content_Types].xml", xmlWriter, true);
        ContentTypesPart.writeTypes(contentTypeWriter, contentTypes);
        contentTypeWriter.close();
    }

    void writeTheme() throws Exception
    {
        // no-op by default
    }
}
