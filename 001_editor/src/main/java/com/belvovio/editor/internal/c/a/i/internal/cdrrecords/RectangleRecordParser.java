/*
 * Reads a rectangle's width, height and four corner radii into a CdrRectangle, first resetting the
 * radii, corner type and scales so each branch below starts from known values. Versions below 1500
 * read radii as scaled coordinates, copying a single radius to all four below 900. From 1500 on,
 * scales, a corner kind and per-corner blocks follow, and the corner kind decides whether the
 * radii are fractions or coordinates.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrRectangle;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class RectangleRecordParser extends CdrRecordReader {
    @Override
    protected void parseRecord(CdrReader cdrReader, CdrDocumentReader cdrDocumentReader, CdrObject result, int recordSize) {
        CdrRectangle rectangle = TypeHelper.<CdrRectangle>as(result, CdrRectangle.class);
        if (rectangle == null) {
            return;
        }

        int version = cdrDocumentReader.getVersion();

        rectangle.setWidth(cdrReader.readScaledCoordinate(version, cdrDocumentReader.getRecordSize()));
        rectangle.setHeight(cdrReader.readScaledCoordinate(version, cdrDocumentReader.getRecordSize()));

        rectangle.setR3(0);
        rectangle.setR2(0);
        rectangle.setR1(0);
        rectangle.setR0(0);

        rectangle.setCornerType(0);

        rectangle.setScaleX(1.0d);
        rectangle.setScaleY(1.0d);

        if (version < 1500) {
            rectangle.setR3(cdrReader.readScaledCoordinate(version, cdrDocumentReader.getRecordSize()));

            rectangle.setR2(version < 900 ? rectangle.getR3() :
                    cdrReader.readScaledCoordinate(version, cdrDocumentReader.getRecordSize()));

            rectangle.setR1(version < 900 ? rectangle.getR3() :
                    cdrReader.readScaledCoordinate(version, cdrDocumentReader.getRecordSize()));

            rectangle.setR0(version < 900 ? rectangle.getR3() :
                    cdrReader.readScaledCoordinate(version, cdrDocumentReader.getRecordSize()));

            return;
        }

        double scaleX = cdrReader.readDouble();
        // A zero scale is ignored, leaving the default of 1.0.
        if (scaleX != 0) {
            rectangle.setScaleX(scaleX);
        }

        double scaleY = cdrReader.readDouble();
        if (scaleY != 0) {
            rectangle.setScaleY(scaleY);
        }

        // This byte picks how the radii are read and is not stored; the corner type saved on the
        // rectangle is the byte that follows R3.
        int cornerType = cdrReader.readByte() & 0xFF;
        Stream stream = cdrReader.getStream();
        stream.seek(7, 1);

        if (cornerType == 0) {
            rectangle.setR3(cdrReader.readDouble());

            rectangle.setCornerType(cdrReader.readByte() & 0xFF);
            // Each corner block here is 24 bytes: an 8-byte value and 16 more, where the first
            // block's 16 begin with the corner type byte.
            stream.seek(15, 1);

            rectangle.setR2(cdrReader.readDouble());
            stream.seek(16, 1);

            rectangle.setR1(cdrReader.readDouble()) ;
            stream.seek(16, 1);

            rectangle.setR0(cdrReader.readDouble());

            // Radii here are fractions of the smaller half-extent. Width 100, height 40 and scales
            // of 1 give 50 and 20, so a stored 0.5 becomes a radius of 10.
            double maxX = MathUtils.abs(rectangle.getWidth() * rectangle.getScaleX() / 2.0d);
            double maxY = MathUtils.abs(rectangle.getHeight() * rectangle.getScaleY() / 2.0d);

            rectangle.setR3(rectangle.getR3() * (Math.min(maxX, maxY)));
            rectangle.setR2(rectangle.getR2() * (Math.min(maxX, maxY)));
            rectangle.setR1(rectangle.getR1() * (Math.min(maxX, maxY)));
            rectangle.setR0(rectangle.getR0() * (Math.min(maxX, maxY)));
        }
        else {
            // Otherwise the radii are read as scaled coordinates in the same block layout, without
            // rescaling.
            rectangle.setR3(cdrReader.readScaledCoordinate(version, cdrDocumentReader.getRecordSize()));

            rectangle.setCornerType(cdrReader.readByte() & 0xFF);
            stream.seek(15, 1);

            rectangle.setR2(cdrReader.readScaledCoordinate(version, cdrDocumentReader.getRecordSize()));
            stream.seek(16, 1);

            rectangle.setR1(cdrReader.readScaledCoordinate(version, cdrDocumentReader.getRecordSize()));
            stream.seek(16, 1);

            rectangle.setR0(cdrReader.readScaledCoordinate(version, cdrDocumentReader.getRecordSize()));
        }
    }
}
