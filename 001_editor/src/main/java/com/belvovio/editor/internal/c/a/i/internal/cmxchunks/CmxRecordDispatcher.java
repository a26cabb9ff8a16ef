/*
 * Parses one CMX record of a few known types and forwards what it reads to the document object
 * from the reader context. parse reads the type byte from a fixed header and records the record's
 * total length through seekToNextRecord. It then dispatches on the type to a helper that skips
 * fixed-size gaps and reads only the fields it needs. Every helper reads relative to the current
 * stream position, so the header steps in parse must run first and in the order shown.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxchunks;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxImageSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxTextBlockSpec;
import com.belvovio.editor.internal.c.a.i.internal.graphics3.PositionKey;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.cmx.io.CmxReader;
import com.belvovio.editor.internal.cmx.state.ObjectHeader;
import com.belvovio.editor.internal.cmx.state.ObjectRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.shared.graphics.imaging.internal.fonts.FontDefaults;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.ByteArrayOutputStream;

public class CmxRecordDispatcher extends ChunkParser
{
    @Override
    public void parse(CmxReaderContext context)
    {
        // The record is taken to start 5 bytes before the current position, so the length computed
        // later also covers bytes consumed before parse was called.
        final long startPosition = context.getStream().getPosition() - 5;
        // seek origin 1: relative to the current position
        context.getStream().seek(3, 1);
        // The type byte sits 3 bytes into the remaining header, and the 8 bytes after it are
        // skipped unread.
        final byte recordType = context.getReader().readByte();
        context.getStream().seek(8, 1);

        // This must run before the switch, because it reads the 16-bit size that follows the
        // header and the handlers continue from where it leaves the stream.
        seekToNextRecord(context, startPosition);

        // Types not listed make no document call, but their data length has still been set.
        switch (recordType)
        {
            // Type 71 starts a new object and reads nothing more.
            case 71:
                context.getDocument().beginObject();
                break;
            case 14:
                parseOutlineStyle(context);
                break;
            case 11:
                parseFillStyle(context);
                break;
            case 101:
                parseTransform(context);
                break;
            case 92:
                parseImage(context);
                break;
            case 113:
                parseTextStyle(context);
                break;
            case 114:
                parseTextBlock(context);
                break;
        }
    }

    /**
     * Stores the full record length: the 16-bit size plus the bytes from the record start through
     * the size field. After the size is read, the stream is 19 bytes past startPosition, and
     * adding 2 gives a consumedBytes of 21. A size of 102 therefore gives 123, and a size of 0
     * falls back to a fixed 20.
     */
    private void seekToNextRecord(CmxReaderContext context, long startPosition)
    {
        final short recordSize = context.getReader().readInt16();
        final long consumedBytes = context.getStream().getPosition() - startPosition + 2;
        int dataLength;
        if (recordSize == 0)
            dataLength = 20;
        else
            dataLength = recordSize + (int)consumedBytes;
        setDataLength(dataLength);
    }

    /**
     * Reads a length-prefixed name and two floats into an ObjectRecord as record name and origin X
     * and Y, then opens a page with it.
     */
    private static void parseFillStyle(CmxReaderContext context)
    {
        ObjectRecord header = new ObjectRecord();
        context.getStream().seek(2, 1);
        CmxReader reader = context.getReader();
        // The 32-bit length argument is evaluated first, so it is read from the stream before the
        // string itself.
        header.setRecordName(reader.readString(reader.readInt32()));
        header.setOriginX(reader.readSingle());
        header.setOriginY(reader.readSingle());
        context.getDocument().beginPage(header);
    }

    /**
     * Reads a length-prefixed label and skips 4 bytes. A following byte of exactly 1 marks the
     * layer visible, and any other value marks it hidden. The layer is then opened.
     */
    private static void parseOutlineStyle(CmxReaderContext context)
    {
        ObjectHeader objectHeader = new ObjectHeader();
        context.getStream().seek(2, 1);
        final CmxReader reader = context.getReader();
        objectHeader.setLabel(reader.readString(reader.readInt32()));
        context.getStream().seek(4, 1);
        objectHeader.setVisible((reader.readByte() & 0xFF) == 1);
        context.getDocument().beginLayer(objectHeader);
    }

    /**
     * Reads a count n followed by n characters, n locations, n sizes and n offsets, and each array
     * is preceded by its own length. The spec gets the decoded text, the locations, the default
     * font and an identity matrix.
     */
    private static void parseTextBlock(CmxReaderContext context)
    {
        final Stream stream = context.getStream();
        stream.seek(2, 1);
        final int virtualPartSize = context.getReader().readInt32();
        // A negative count is rejected before any buffer is built, and a count of zero yields
        // empty text and no array entries read.
        if (virtualPartSize < 0)
            throw new IllegalArgumentException("Invalid text block size: " + virtualPartSize);

        // Create virtual buffer
        final ByteArrayOutputStream virtualData = new ByteArrayOutputStream();
        final byte[] charBytes = new byte[2];
        // Each character occupies a 4-byte slot whose first 2 bytes are kept and whose last 2 are
        // skipped. Zeroing charBytes first means a short read leaves zeros rather than the
        // previous character.
        for (int i = 0; i < virtualPartSize; i++)
        {
            charBytes[0] = 0;
            charBytes[1] = 0;
            context.getReader().read(charBytes, 0, 2);
            virtualData.write(charBytes, 0, 2);
            stream.seek(2, 1);
        }
        byte[] virtualBuffer = virtualData.toByteArray();

        // Char locations
        int charLocationSize = context.getReader().readInt32();
        // The declared length may exceed n, but only the first n entries are filled from the
        // stream.
        checkArrayLength(charLocationSize, virtualPartSize);
        PointF[] charLocations = (PointF[]) ArrayHelper2.unwrap(
                ArrayHelper2.createInstance(TypeHelper.typeOf(PointF.class), charLocationSize));
        for (int i = 0; i < virtualPartSize; i++)
            charLocations[i] = new PointF(context.getReader().readSingle(), context.getReader().readSingle());

        // Skips the 8 bytes that lie between the locations and the sizes.
        stream.seek(8, 1);

        // Char sizes
        int charSizeArrayLength = context.getReader().readInt32();
        checkArrayLength(charSizeArrayLength, virtualPartSize);
        PointF[] charSizes = (PointF[]) ArrayHelper2.unwrap(
                ArrayHelper2.createInstance(TypeHelper.typeOf(PointF.class), charSizeArrayLength));
        // Sizes are stored as pairs of 16-bit integers, unlike the float pairs used for locations
        // and offsets.
        for (int i = 0; i < virtualPartSize; i++)
            charSizes[i] = new PointF(context.getReader().readInt16(), context.getReader().readInt16());

        // Char offsets
        int charOffsetsArrayLength = context.getReader().readInt32();
        checkArrayLength(charOffsetsArrayLength, virtualPartSize);
        PointF[] charOffsets = (PointF[]) ArrayHelper2.unwrap(
                ArrayHelper2.createInstance(TypeHelper.typeOf(PointF.class), charOffsetsArrayLength));
        for (int i = 0; i < virtualPartSize; i++)
            charOffsets[i] = new PointF(context.getReader().readSingle(), context.getReader().readSingle());

        // Text
        final String text = TextEncodings.getUnicode().getString(virtualBuffer);

        final CmxTextBlockSpec blockSpec = new CmxTextBlockSpec();
        blockSpec.setFont(FontDefaults.defaultFont);
        blockSpec.setText(text);
        blockSpec.setMatrix(new Matrix());
        blockSpec.setCharLocations(charLocations);

        context.getDocument().setTextBlockSpec(blockSpec);
    }

    /**
     * Throws IllegalArgumentException when a declared length is negative or smaller than the
     * character count, because the reading loops index up to that count.
     */
    private static void checkArrayLength(int length, int requiredLength)
    {
        if (length < 0 || length < requiredLength)
            throw new IllegalArgumentException("Invalid text block array length: " + length);
    }

    /**
     * Skips 109 bytes to reach the matrix, then starts a new object and records the matrix as the
     * text matrix.
     */
    private static void parseTransform(CmxReaderContext context)
    {
        context.getStream().seek(109, 1);
        Matrix matrix = readMatrix(context);
        context.getDocument().beginObject();
        context.getDocument().setTextMatrix(matrix);
    }

    /**
     * The gap before the style fields depends on the length stored by seekToNextRecord: 67 bytes
     * when it is 123, otherwise 79. After the gap, two 32-bit integers and a float fill X, Y and
     * scale.
     */
    private void parseTextStyle(CmxReaderContext context)
    {
        if (getDataLength() == 123)
            context.getStream().seek(33 * 2 + 1, 1);
        else
            context.getStream().seek(39 * 2 + 1, 1);

        final CmxReader reader = context.getReader();
        PositionKey textStyle = new PositionKey();
        textStyle.setX(context.getReader().readInt32());
        textStyle.setY(context.getReader().readInt32());
        textStyle.setScale(reader.readSingle());
        context.getDocument().setTextStyle(textStyle);
    }

    /**
     * Expects a marker byte of 1 right after a 27-byte skip, and otherwise scans up to 48 more
     * bytes for it. When the marker is found, 16 bytes of floats and 51 further bytes are skipped
     * and the matrix is read; otherwise the identity matrix is kept. The spec is marked with
     * setCmx3Image(true) and attached to a newly begun object.
     */
    private static void parseImage(CmxReaderContext context)
    {
        context.getStream().seek(27, 1);
        boolean headerFound;
        final CmxReader reader = context.getReader();
        byte recordType = reader.readByte();
        if ((recordType & 0xFF) == 1)
            headerFound = true;
        else
            headerFound = seekToOpcode(context, (byte)1, context.getStream().getPosition() + 48);

        Matrix matrix = new Matrix(1, 0, 0, 1, 0, 0);
        if (headerFound)
        {
            reader.readSingle();
            reader.readSingle();
            reader.readSingle();
            reader.readSingle();
            context.getStream().seek(51, 1);
            matrix = readMatrix(context);
        }

        CmxImageSpec imageSpec = new CmxImageSpec();
        imageSpec.setCmx3Image(true);
        imageSpec.setMatrix(matrix);

        context.getDocument().beginObject();
        context.getDocument().setImageSpec(imageSpec);
    }

    /**
     * Skips one byte, then reads six doubles a, b, c, d, e and f, narrows each to float, and
     * passes c and f through convertCoordinate. They are handed to the constructor as a, d, b, e,
     * c, f, which places c and f in the translation slots. A zero a or e becomes 1, so stored
     * values 0, 0, 5, 0, 0, 7 give a scale of 1 on both axes instead of a singular matrix.
     */
    private static Matrix readMatrix(CmxReaderContext context)
    {
        final CmxReader reader = context.getReader();
        reader.readByte();
        float a = (float)reader.readDouble();
        float b = (float)reader.readDouble();
        float c = reader.convertCoordinate((float)reader.readDouble());
        float d = (float)reader.readDouble();
        float e = (float)reader.readDouble();
        float f = reader.convertCoordinate((float)reader.readDouble());
        if (a == 0f)
            a = 1;
        if (e == 0f)
            e = 1;
        return new Matrix(a, d, b, e, c, f);
    }

    /**
     * Reads one byte at a time until it finds opcode or reaches targetPosition. On true the stream
     * sits just past the matched byte, and on false it sits at or past targetPosition.
     */
    private static boolean seekToOpcode(CmxReaderContext context, byte opcode, long targetPosition)
    {
        while (context.getStream().getPosition() < targetPosition)
            if (context.getReader().readByte() == opcode)
                return true;
        return false;
    }
}
