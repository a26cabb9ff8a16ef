/*
 * Reads a page-size record: it skips a version-dependent run of leading bytes, then takes the
 * width and height either directly or from four edge coordinates. It writes the result to the
 * CdrMcfg record and, converted by DrawingConverter.toPixels, to the document reader's document.
 * The version and coordinate size both come from the CdrDocumentReader, so they must already be
 * known when this record is parsed.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrMcfg;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.internal.cdr.fill.DrawingConverter;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class McfgRecordParser extends CdrRecordReader {
    @Override
    protected void parseRecord(CdrReader cdrReader, CdrDocumentReader cdrDocumentReader, CdrObject result, int recordSize) {
        CdrMcfg mcfg = TypeHelper.<CdrMcfg>as(result, CdrMcfg.class);
        if (mcfg == null) {
            return;
        }

        // unknown fields
        if (cdrDocumentReader.getVersion() >= 1300) {
            // Seek origin 1 moves relative to the current position. Versions below 600 and from
            // 700 to 899 skip nothing here.
            cdrReader.getStream().seek(12, 1);
        }
        else if (cdrDocumentReader.getVersion() >= 900) {
            cdrReader.getStream().seek(4, 1);
        }
        else if (cdrDocumentReader.getVersion() < 700 && cdrDocumentReader.getVersion() >= 600) {
            cdrReader.getStream().seek(28, 1);
        }

        double width;
        double height;

        if (cdrDocumentReader.getVersion() < 400) {
            cdrReader.getStream().seek(2, 1);
            double left = cdrReader.readCoordinate(cdrDocumentReader.getRecordSize());
            double top = cdrReader.readCoordinate(cdrDocumentReader.getRecordSize());
            double right = cdrReader.readCoordinate(cdrDocumentReader.getRecordSize());
            double bottom = cdrReader.readCoordinate(cdrDocumentReader.getRecordSize());

            // Absolute differences make the size independent of edge order: left 10 and right -30
            // give a width of 40.
            width = MathUtils.abs(right - left);
            height = MathUtils.abs(bottom - top);
        }
        else {
            width = cdrReader.readCoordinate(cdrDocumentReader.getRecordSize());
            height = cdrReader.readCoordinate(cdrDocumentReader.getRecordSize());
        }

        mcfg.setWidth(width);
        mcfg.setHeight(height);

        // The document is sized in pixels, while the record keeps the raw coordinate values.
        cdrDocumentReader.getDocument().setWidth(DrawingConverter.toPixels(width));
        cdrDocumentReader.getDocument().setHeight(DrawingConverter.toPixels(height));
    }
}
