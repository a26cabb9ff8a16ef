/*
 * Fills an AffineMatrix node from an image-header record: width and height first, then four values
 * A to D whose encoding depends on the version. A to D and order are reset to 0, and E and F to 1,
 * so fields a version does not carry keep those values. Before version 1500, A to D are dimension
 * reads. From 1500, E and F are doubles, an order byte follows A, and a position byte chooses
 * between radius-scaled doubles and dimension reads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.BinaryReader;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ImageHeaderRecordReader extends RecordHandler {
    @Override
    protected void handle(BinaryReader reader, CdrDocument2 sourceDocument, Node2 node, int blockLength) {
        final AffineMatrix image = TypeHelper.castTo(node, AffineMatrix.class);
        if (image == null) {
            return;
        }

        double a;
        final int version = sourceDocument.getVersion();
        final double width = reader.readDimension(version, sourceDocument.getColorDepth());
        image.setWidth(width);
        final double height = reader.readDimension(version, sourceDocument.getColorDepth());
        image.setHeight(height);
        image.setA(0.0);
        image.setB(0.0);
        image.setC(0.0);
        image.setD(0.0);
        image.setOrder(0);
        image.setE(1.0);
        image.setF(1.0);

        if (version < 1500) {
            a = reader.readDimension(version, sourceDocument.getColorDepth());
            image.setA(a);
            // Below version 900 only A is stored, so B, C and D repeat it; A = 5 gives all four
            // values 5.
            a = (version < 900) ? image.getA() : reader.readDimension(version, sourceDocument.getColorDepth());
            image.setB(a);
            a = (version < 900) ? image.getA() : reader.readDimension(version, sourceDocument.getColorDepth());
            image.setC(a);
            a = (version < 900) ? image.getA() : reader.readDimension(version, sourceDocument.getColorDepth());
            image.setD(a);
        } else {
            double e = reader.readDouble();
            // A zero is ignored so E and F stay 1.0, which keeps the radius below from collapsing
            // to zero.
            if (e != 0) {
                image.setE(e);
            }

            double f = reader.readDouble();
            if (f != 0) {
                image.setF(f);
            }

            // Read as an unsigned byte and followed by 7 skipped bytes; zero selects the double
            // form.
            final int position = reader.readByte() & 255;
            final Stream2 stream = reader.getStream();
            stream.seek(7, 1);

            if (position == 0) {
                a = reader.readDouble();
                image.setA(a);
                final int order = reader.readByte() & 255;
                image.setOrder(order);
                stream.seek(15, 1);

                a = reader.readDouble();
                image.setB(a);
                stream.seek(16, 1);

                a = reader.readDouble();
                image.setC(a);
                stream.seek(16, 1);

                a = reader.readDouble();
                image.setD(a);

                // The doubles are multiplied by the smaller half-extent of the scaled size. Width
                // 200, height 100 and E = F = 1 give radius 50, so A = 0.1 becomes 5.
                final double centerX = ExtendedMath.abs(image.getWidth() * image.getE() / 2.0);
                final double centerY = ExtendedMath.abs(image.getHeight() * image.getF() / 2.0);

                final double radius = Math.min(centerX, centerY);
                image.setA(image.getA() * radius);
                image.setB(image.getB() * radius);
                image.setC(image.getC() * radius);
                image.setD(image.getD() * radius);
            } else {
                // Same layout as the double form, but with dimension reads and no radius scaling.
                a = reader.readDimension(version, sourceDocument.getColorDepth());
                image.setA(a);
                final int order = reader.readByte() & 255;
                image.setOrder(order);
                stream.seek(15, 1);
                a = reader.readDimension(version, sourceDocument.getColorDepth());
                image.setB(a);
                stream.seek(16, 1);
                a = reader.readDimension(version, sourceDocument.getColorDepth());
                image.setC(a);
                stream.seek(16, 1);
                a = reader.readDimension(version, sourceDocument.getColorDepth());
                image.setD(a);
            }
        }
    }
}
