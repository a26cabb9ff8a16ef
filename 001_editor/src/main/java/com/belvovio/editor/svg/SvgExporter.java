package com.belvovio.editor.svg;

import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Exports spreadsheet worksheets as SVG images.
 */
public class SvgExporter
{
    /**
     * Renders the specified worksheet of the workbook into an SVG image.
     *
     * @param workbook The spreadsheet document.
     * @param worksheetIndex 0-based index of the worksheet to render.
     * @return SVG image of the worksheet.
     * @throws Exception If saving the workbook fails.
     */
    public static SvgImage exportWorksheet(Workbook workbook, int worksheetIndex) throws Exception
    {
        ByteArrayOutputStream ms = new ByteArrayOutputStream();
        // Selects which sheet the save renders; the workbook keeps this active sheet afterwards.
        workbook.getWorksheets().setActiveSheetIndex(worksheetIndex);
        workbook.save(ms, 28);

        // The name carries the index, e.g. index 2 gives "Worksheet2.svg"; the whole buffered
        // output becomes the image data.
        return new SvgImage(StringExtensions.format("Worksheet{0}.svg", worksheetIndex), new ByteArrayInputStream(ms.toByteArray()));
    }
}
