/*
 * Parses a run of object records into calls on the reader context's document. Each public entry
 * point checks a 32-bit chunk id, reads a 32-bit data length and hands that span to readObjects.
 * readObjects walks length-prefixed records and dispatches on the absolute value of each record's
 * 16-bit type. After each record it seeks to that record's computed end, so a sub-reader that
 * consumes too few or too many bytes cannot shift the next record. Shape records first call
 * beginShape on the document, while codes 10, 12 and 14 only close a page, layer or group.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxEllipseSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxImageSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRectangleSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxTextBlockSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxParagraphStyle;
import com.belvovio.editor.internal.binary.Nullable;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreaders.BrushStyleReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreaders.EllipseSpecReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreaders.ImageSpecReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreaders.LongValueReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreaders.PathSpecReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreaders.PaletteEntryReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreaders.ParagraphStyleReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreaders.PenStyleReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreaders.RectangleLeadingReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreaders.RectangleSpecReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreaders.RectangleTrailingReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreaders.ShapeAttributeReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreaders.TextBlockSpecReader;
import com.belvovio.editor.internal.cmx.state.FontSpec;
import com.belvovio.editor.internal.cmx.state.ObjectHeader;
import com.belvovio.editor.internal.cmx.state.ObjectRecord;
import com.belvovio.editor.internal.cmx.state.ShapeStyle;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.cmx.io.StreamUtil2;

public class CmxObjectReader extends CmxRecordReader {
    /**
     * One sub-reader per record kind, built once with this instance and reused for every record it
     * parses; each is passed to readObjectOfClass by the matching read method.
     */
    private final PenStyleReader headerReader = new PenStyleReader();
    private final BrushStyleReader fillReader = new BrushStyleReader();
    private final RectangleSpecReader rectangleSpecReader = new RectangleSpecReader();
    private final EllipseSpecReader ellipseSpecReader = new EllipseSpecReader();
    private final PathSpecReader pathSpecReader = new PathSpecReader();
    private final ImageSpecReader imageSpecReader = new ImageSpecReader();
    private final LongValueReader lengthReader = new LongValueReader();
    private final RectangleTrailingReader valueReader = new RectangleTrailingReader();
    private final TextBlockSpecReader textBlockSpecReader = new TextBlockSpecReader();
    private final PaletteEntryReader dataBlockReader = new PaletteEntryReader();
    private final ShapeAttributeReader textStyleReader = new ShapeAttributeReader();
    private final ParagraphStyleReader paragraphStyleReader = new ParagraphStyleReader();
    private final RectangleLeadingReader tagReader = new RectangleLeadingReader();

    /**
     * If the chunk id does not match, this returns after consuming only those four bytes.
     * Otherwise the next 32-bit value is the byte count of the object records that follow.
     */
    public final void readPrimaryRecord(CmxReaderContext ctx) {
        // chunk id "page" (little-endian)
        if ((ctx.getReader().readUInt32() & 0xFFFFffffL) != 1701273968L) {
            return;
        }

        readObjects(ctx, ctx.getReader().readUInt32());
    }

    /**
     * Same flow as readPrimaryRecord but with a different expected chunk id; both share
     * readObjects, so record parsing is identical for the two.
     */
    public final void readSecondaryRecord(CmxReaderContext ctx) {
        // chunk id "proc" (little-endian)
        if ((ctx.getReader().readUInt32() & 0xFFFFffffL) != 1668248176L) {
            return;
        }

        readObjects(ctx, ctx.getReader().readUInt32());
    }

    /**
     * Each record starts with a length measured from the record's own first byte, followed by a
     * 16-bit type code.
     */
    private void readObjects(CmxReaderContext ctx, long recordDataLength) {
        // lastPos is absolute: the position just after the length field plus the unsigned data
        // length, e.g. position 100 and length 40 give 140.
        long lastPos = ctx.getStream().getPosition() + (recordDataLength & 0xFFFFffffL);
        // The bound is checked only at the start of a record, so a record that begins before
        // lastPos is read in full even if its end lies beyond it.
        while (!StreamUtil2.isAtEnd(ctx.getStream()) && ctx.getStream().getPosition() < lastPos) {
            long startPos = ctx.getStream().getPosition();

            int len = ctx.getReader().readInt16();
            // headerSize is the smallest possible record: a 2-byte length plus a 2-byte type, or 8
            // once the 4-byte length is added.
            int headerSize = 4;

            // a negative short length means a 32-bit length follows
            if (len < 0) {
                len = ctx.getReader().readInt32();
                headerSize += 4;
            }

            // Clamping makes endPos move past the header, so a zero or negative length cannot
            // stall the loop; e.g. len 0 at startPos 200 gives endPos 204.
            if (len < headerSize) {
                len = headerSize;
            }

            long endPos = startPos + len;

            // Matching on the absolute value makes -9 act like 9. Codes not listed do nothing
            // here, and their bodies are skipped by the seek below.
            switch (MathUtils.abs(ctx.getReader().readInt16())) {
                case 9:
                    readObjectHeader(ctx);
                    break;
                case 10:
                    // Codes 10, 12 and 14 have no parsed payload; they only close the current
                    // page, layer or group.
                    ctx.getDocument().endPage();
                    break;
                case 11:
                    readFillStyle(ctx);
                    break;
                case 12:
                    ctx.getDocument().endLayer();
                    break;
                case 13:
                    readExtendedValue(ctx);
                    break;
                case 14:
                    ctx.getDocument().endGroup();
                    break;
                case 17:
                    readTaggedValue(ctx);
                    break;
                case 72:
                    readTextStyle(ctx);
                    break;
                case 85:
                    readDataBlock(ctx);
                    break;
                case 67:
                    readPathSpec(ctx);
                    break;
                case 66:
                    readEllipseSpec(ctx);
                    break;
                case 68:
                    readRectangleSpec(ctx);
                    break;
                case 111:
                    // The one-element array lets the helper write back. Any value it stores
                    // becomes the seek target directly and is not added to startPos.
                    long[] tmp = new long[]{endPos};
                    readLengthOverride(ctx, tmp);
                    endPos = tmp[0];
                    break;
                case 69:
                    readImageSpec(ctx);
                    break;
                case 65:
                    readTextBlockSpec(ctx);
                    break;
                case 99:
                    readParagraphStyle(ctx);
                    break;
            }

            // Repositioning to endPos after every record keeps records aligned whatever the
            // sub-reader consumed.
            ctx.getStream().seek(endPos, 0);
        }
    }

    private void readObjectHeader(CmxReaderContext ctx) {
        readObjectOfClass(ObjectRecord.class, ctx, headerReader, 0);
    }

    private void readFillStyle(CmxReaderContext ctx) {
        readObjectOfClass(ObjectHeader.class, ctx, fillReader, 0);
    }

    private void readExtendedValue(CmxReaderContext ctx) {
        readObjectOfClass(Nullable.class, ctx, valueReader, 0);
    }

    private void readPathSpec(CmxReaderContext ctx) {
        // beginShape runs before the spec is read; path, ellipse, rectangle, image and code-72
        // records do this, text-block and paragraph-style records do not.
        ctx.getDocument().beginShape();
        readObjectOfClass(CmxPathSpec.class, ctx, pathSpecReader, 0);
    }

    private void readEllipseSpec(CmxReaderContext ctx) {
        ctx.getDocument().beginShape();
        readObjectOfClass(CmxEllipseSpec.class, ctx, ellipseSpecReader, 0);

    }

    private void readRectangleSpec(CmxReaderContext ctx) {
        ctx.getDocument().beginShape();
        readObjectOfClass(CmxRectangleSpec.class, ctx, rectangleSpecReader, 0);

    }

    /**
     * Element 0 is overwritten only when the reader returns a value; otherwise the caller keeps
     * startPos + len.
     */
    private void readLengthOverride(CmxReaderContext ctx, long[] lenOverride) {
        Nullable<Long> lenOverrideNullable = readObjectOfClass(Nullable.class, ctx, lengthReader, 0);

        if (lenOverrideNullable.hasValue()) {
            lenOverride[0] = Nullable.unwrap(lenOverrideNullable);
        }
    }

    private void readImageSpec(CmxReaderContext ctx) {
        ctx.getDocument().beginShape();
        readObjectOfClass(CmxImageSpec.class, ctx, imageSpecReader, 0);

    }

    private void readParagraphStyle(CmxReaderContext ctx) {
        readObjectOfClass(CmxParagraphStyle.class, ctx, paragraphStyleReader, 0);

    }

    private void readTextStyle(CmxReaderContext ctx) {
        ctx.getDocument().beginShape();
        readObjectOfClass(ShapeStyle.class, ctx, textStyleReader, 0);
    }

    private void readDataBlock(CmxReaderContext ctx) {
        readObjectOfClass(FontSpec.class, ctx, dataBlockReader, 0);
    }

    private void readTextBlockSpec(CmxReaderContext ctx) {
        readObjectOfClass(CmxTextBlockSpec.class, ctx, textBlockSpecReader, 0);
    }


    private void readTaggedValue(CmxReaderContext ctx) {
        readObjectOfClass(Nullable.class, ctx, tagReader, 0);
    }
}
