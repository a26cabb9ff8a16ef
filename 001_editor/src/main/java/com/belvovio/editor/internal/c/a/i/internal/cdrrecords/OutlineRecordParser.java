/*
 * Reads one outline style record: an id, line, cap and join kinds, width, stretch, angle, colour,
 * dash pattern, and start and end marker ids, with version-dependent gaps between them. The colour
 * also gets an ARGB value converted with the document reader's colour profiles. The finished
 * CdrOutline is stored in the document's outline table under its id, so other records can refer to
 * it by that id.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrOutline;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrColor;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.i.internal.colorconversion.CdrColorConverter;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class OutlineRecordParser extends CdrRecordReader {
    @Override
    protected void parseRecord(CdrReader cdrReader, CdrDocumentReader cdrDocumentReader, CdrObject result, int recordSize) {
        CdrOutline outline = TypeHelper.<CdrOutline>as(result, CdrOutline.class);
        if (outline == null) {
            return;
        }

        int id = cdrReader.readInt32();

        Stream stream = cdrReader.getStream();

        if (cdrDocumentReader.getVersion() >= 1300) {
            int currentType = 0;
            int extraSize = 0;

            // From version 1300 the fields sit behind a chain of (type, size) headers. The loop
            // skips each block's body and stops right after the header whose type is 1. The first
            // pass seeks 0 because no block has been read yet.
            do {
                stream.seek(extraSize, 1);
                currentType = cdrReader.readInt32();
                extraSize = cdrReader.readInt32();
            }
            while (currentType != 1);
        }

        short lineType = cdrReader.readInt16();
        short capsType = cdrReader.readInt16();
        short joinType = cdrReader.readInt16();

        if (cdrDocumentReader.getVersion() < 1300 && cdrDocumentReader.getVersion() >= 600) {
            stream.seek(2, 1);
        }

        double lineWidth = cdrReader.readCoordinate(cdrDocumentReader.getRecordSize());

        // The value is stored in hundredths, so a raw 100 gives a stretch of 1.0.
        double stretch = ((double)cdrReader.readInt16()) / 100d;

        if (cdrDocumentReader.getVersion() >= 600) {
            stream.seek(2, 1);
        }

        double angle = cdrReader.readAngle(cdrDocumentReader.getRecordSize());

        if (cdrDocumentReader.getVersion() >= 1300)
        {
            stream.seek(46, 1);
        }
        else if (cdrDocumentReader.getVersion() >= 600)
        {
            stream.seek(52, 1);
        }

        CdrColor color = cdrReader.readColor(cdrDocumentReader.getVersion());

        stream.seek(cdrDocumentReader.getVersion() < 600 ? 10 : 16, 1);

        short dashCount = cdrReader.readInt16();

        // sanity check
        if (dashCount > cdrReader.getRemainingBlockBytes() / 2) {
            // Each dash entry is two bytes, so the count is capped at what the block can still
            // hold; with 12 bytes left, a count of 10 becomes 6.
            dashCount = (short) (cdrReader.getRemainingBlockBytes() / 2);
        }

        long pos = stream.getPosition();
        IntList dashPattern = new IntList();

        for (int i = 0; i < dashCount; i++)
        {
            dashPattern.add(cdrReader.readInt16());
        }

        // Origin 0 is absolute: the markers are read 20 bytes past the dash count, however many
        // dash entries were actually read.
        stream.seek(pos + 20, 0);

        int startMarkerId = cdrReader.readInt32();
        int endMarkerId = cdrReader.readInt32();

        outline.setId(id);
        outline.setLineType(lineType);
        outline.setCapsType(capsType);
        outline.setJoinType(joinType);
        outline.setLineWidth(lineWidth);
        outline.setStretch(stretch);
        outline.setAangle(angle);
        outline.setColor(color);
        outline.getColor().setRgbColorValue(CdrColorConverter.toArgb2(color, cdrDocumentReader.getColorProfiles()));
        outline.setDashPattern(dashPattern);
        outline.setStartMarkerId(startMarkerId);
        outline.setEndMarkerId(endMarkerId);

        cdrDocumentReader.getDocument().getOutLines().put(id, outline);
    }
}
