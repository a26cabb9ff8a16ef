/*
 * Decodes and encodes the payload of EMF+ object records, turning the bytes into a graphics object
 * chosen by the record's object type, and writing such an object back in the same field order.
 * readRecord wraps the incoming record in an EmfPlusObject and works out a packet size and a data
 * size, which differ for continuable records because those carry an extra leading int. It then
 * hands off to a codec helper or reads the fields inline, moves the stream to the end of the
 * packet and advances to a 4-byte boundary. Continuable pieces are kept in the context's
 * KeyedRegistry under the low byte of the raw object id, and false is returned while that partial
 * object stays registered. writeRecord emits each type in the order the reader expects and pads
 * the payload to a multiple of 4 bytes.
 */
package com.belvovio.editor.internal.emfplus.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusBrush;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusCharacterRange;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusCompoundLineData;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomEndCapData;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomLineCap;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomStartCapData;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusDashedLineData;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusFont;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusGraphicsObjectType;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusImage;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusImageAttributes;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusPath;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusPen;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusPenData;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusPenOptionalData;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusRegion;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusRegionNode;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusStringFormat;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.objects.EmfPlusStringFormatData;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusObject;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.internal.arrayio.ArrayCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.internal.containers.KeyedRegistry;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.internal.context.ReadContext;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.internal.context.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.internal.diagnostics.Logger;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.internal.handlers.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.BrushCodec;
import com.belvovio.editor.internal.emfplus.codec.CustomEndCapCodec;
import com.belvovio.editor.internal.emfplus.codec.CustomStartCapCodec;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.internal.objectcodecs.ImageCodec;
import com.belvovio.editor.internal.emfplus.codec.LineCapCodec;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.internal.objectcodecs.PathCodec;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.internal.objectcodecs.RegionNodeCodec;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.internal.objectcodecs.TransformMatrixCodec;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.internal.objectcodecs.VersionCodec;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.thirdparty.drawing.imaging.internal.util.FloatMath;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Holds no fields of its own. Every piece of cross-record state, such as the object registry, the
 * current object id and the set of object ids, lives in the ReadContext or WriteContext passed to
 * each call.
 */
public class EmfPlusObjectRecordCodec extends EmfPlusRecordHandler {

    /**
     * Rejects element counts whose total size exceeds the bytes left in the object. The product is
     * computed as a long so a large count cannot wrap: 0x40000000 four-byte elements give
     * 4294967296, whereas int arithmetic would give 0 and pass the check.
     */
    private static void checkElementsFit(int count, int elementSize, long remainingBytes) {
        if ((long) count * elementSize > remainingBytes) {
            throw new EmfException("Read bytes count is greater than the object size.");
        }
    }

    @Override
    public boolean readRecord(EmfPlusRecord[] record, BinaryReader reader, ReadContext context) {
        // The record array works as an in/out parameter. Slot 0 holds the raw record on entry and
        // is replaced by this EmfPlusObject, with its decoded data, before the method returns.
        EmfPlusObject emfPlusObject = new EmfPlusObject(record[0]);
        int packetSize, dataSize;
        EmfPlusGraphicsObjectType previousObject = null;
        KeyedRegistry objects = context.getObjects();
        // For a continuable record, the record's data size becomes the total object size. The
        // packet is that size minus the 4-byte int read next, and that int becomes the data size.
        // For example, a data size of 1000 gives a packetSize of 996.
        if (emfPlusObject.isContinuable()) {
            emfPlusObject.setTotalObjectSize(emfPlusObject.getDataSize());
            packetSize = emfPlusObject.getTotalObjectSize() - (Integer.SIZE / Byte.SIZE);
            emfPlusObject.setDataSize(reader.readInt());
            dataSize = emfPlusObject.getDataSize();

            // Masking keeps only the low 8 bits of the raw id, so 0x8103 becomes 3. An object
            // already registered under that id is an earlier piece and becomes previousObject.
            // Otherwise the id is marked as the context's current object.
            int objectId = emfPlusObject.getRawObjectId() & 0xFF;
            if (objects.contains(objectId)) {
                previousObject = (EmfPlusGraphicsObjectType)objects.get(objectId);
            } else {
                context.setCurrentObjectId((short)objectId);
            }
        } else {
            // Without continuation the whole record data is this object, so both sizes are the
            // same.
            dataSize = packetSize = emfPlusObject.getDataSize();
        }

        Stream baseStream = reader.baseStream();
        // startPos marks the start of the payload. After the switch it is used to detect overruns
        // and to jump to the end of the packet.
        long startPos = baseStream.getPosition();
        EmfPlusGraphicsObjectType graphicsObject = null;
        switch (emfPlusObject.getObjectType()) {
            case 0: // invalid
                throw new EmfException("The object is invalid.");

            case 1: // brush
                // Brush and pen size their reads from dataSize, while path, region, string format
                // and image use packetSize. For continuable records these two values differ.
                graphicsObject = BrushCodec.read(dataSize, reader);
                break;

            case 3: // path
                graphicsObject = PathCodec.read(reader, false, packetSize);
                break;

            case 4: // region
                {
                    long objStartPos = reader.baseStream().getPosition();
                    EmfPlusRegion region = new EmfPlusRegion();
                    region.setVersion(VersionCodec.read(reader));
                    // The stored count is one less than the node count, so count+1 nodes are
                    // attempted. Reading stops early once the consumed bytes reach packetSize.
                    // With a stored count of 2, up to three nodes are read, but only two are kept
                    // if the second one ends at or past packetSize.
                    int regionNodeCount = reader.readInt();
                    List<EmfPlusRegionNode> regionNodes = new List<>();
                    for (int i = 0; i < regionNodeCount + 1; i++) {
                        regionNodes.addItem(RegionNodeCodec.read(reader));
                        // stop once the object's bytes are used up
                        if ((int) (reader.baseStream().getPosition() - objStartPos) >= packetSize) {
                            break;
                        }
                    }
                    region.setRegionNode((EmfPlusRegionNode[]) regionNodes.toArray(new EmfPlusRegionNode[0]));
                    graphicsObject = region;
                    break;
                }

            case 2: // pen
                {
                    // The start of the pen payload is recorded so that the bytes left for the
                    // trailing brush can be worked out after the optional fields.
                    long objStartPos = reader.baseStream().getPosition();
                    EmfPlusPen pen = new EmfPlusPen();
                    pen.setVersion(VersionCodec.read(reader));
                    pen.setType(reader.readInt());

                    EmfPlusPenData penData = new EmfPlusPenData();
                    penData.setPenDataFlags(reader.readInt());
                    penData.setPenUnit(reader.readInt());
                    penData.setPenWidth(reader.readFloat());

                    // Each set flag bit means one optional field is present. The fields appear in
                    // ascending bit order, and writeRecord must emit them in that same order or
                    // the stream will be misaligned.
                    int penDataFlags = penData.getPenDataFlags();
                    {
                        EmfPlusPenOptionalData optionalData = new EmfPlusPenOptionalData();
                        if ((penDataFlags & 0x1) > 0) {
                            optionalData.setTransformMatrix(TransformMatrixCodec.read(reader));
                        }
                        if ((penDataFlags & 0x2) > 0) {
                            optionalData.setStartCap(reader.readInt());
                        }
                        if ((penDataFlags & 0x4) > 0) {
                            optionalData.setEndCap(reader.readInt());
                        }
                        if ((penDataFlags & 0x8) > 0) {
                            optionalData.setJoin(reader.readInt());
                        }
                        if ((penDataFlags & 0x10) > 0) {
                            // The stored integer is divided by 1000, so a stored 4000 becomes a
                            // miter limit of 4.0.
                            optionalData.setMiterLimit(FloatMath.divide(reader.readInt(), 1000f));
                        }
                        if ((penDataFlags & 0x20) > 0) {
                            optionalData.setLineStyle(reader.readInt());
                        }
                        if ((penDataFlags & 0x40) > 0) {
                            optionalData.setDashedLineCapType(reader.readInt());
                        }
                        if ((penDataFlags & 0x80) > 0) {
                            optionalData.setDashOffset(reader.readFloat());
                        }
                        if ((penDataFlags & 0x100) > 0) {
                            EmfPlusDashedLineData dashedLineData = new EmfPlusDashedLineData();
                            // The element count is read first, because the argument is evaluated
                            // before readArray runs, and that many elements follow it.
                            dashedLineData.setDashedLineData(ArrayCodec.readArray(reader.readInt(), reader));
                            optionalData.setDashedLineData(dashedLineData);
                        }
                        if ((penDataFlags & 0x200) > 0) {
                            optionalData.setPenAlignment(reader.readInt());
                        }
                        if ((penDataFlags & 0x400) > 0) {
                            EmfPlusCompoundLineData compoundLineData = new EmfPlusCompoundLineData();
                            compoundLineData.setCompoundLineData(ArrayCodec.readArray(reader.readInt(), reader));
                            optionalData.setCompoundLineData(compoundLineData);
                        }
                        if ((penDataFlags & 0x800) > 0) {
                            EmfPlusCustomStartCapData customStartCapData = new EmfPlusCustomStartCapData();
                            // skip the data size
                            reader.readInt();
                            customStartCapData.setCustomStartCap(LineCapCodec.readLineCap(reader));
                            optionalData.setCustomStartCapData(customStartCapData);
                        }

                        if ((penDataFlags & 0x1000) > 0) {
                            EmfPlusCustomEndCapData customEndCapData = new EmfPlusCustomEndCapData();
                            int endCapDataSize = reader.readInt();
                            long customEndCapDataStartPos = reader.baseStream().getPosition();
                            customEndCapData.setCustomEndCap(LineCapCodec.readLineCap(reader));
                            // Any difference between the declared size and the bytes consumed
                            // throws, whether the cap read fewer or more bytes than declared.
                            if (endCapDataSize != (int)(reader.baseStream().getPosition() - customEndCapDataStartPos)) {
                                throw new EmfException("Read bytes count is greater than the object size.");
                            }
                            optionalData.setCustomEndCapData(customEndCapData);
                        }
                        penData.setOptionalData(optionalData);
                        pen.setPenData(penData);
                    }
                    // Whatever pen data remains is the brush. For example, with a dataSize of 60
                    // and 32 bytes consumed since objStartPos, the brush codec receives 28.
                    int bytesRead = (int) (reader.baseStream().getPosition() - objStartPos);
                    EmfPlusBrush brush = BrushCodec.read(dataSize - bytesRead, reader);
                    pen.setBrushObject(brush);
                    graphicsObject = pen;
                }
                break;

            case 6: // font
                {
                    EmfPlusFont font = new EmfPlusFont();
                    font.setVersion(VersionCodec.read(reader));
                    font.setEmSize(reader.readFloat());
                    font.setSizeUnit(reader.readInt());
                    font.setFontStyleFlags(reader.readInt());
                    // reserved
                    reader.readInt();
                    // The length read here is passed to readString as its count. writeRecord
                    // writes this count as the UTF-16 byte length divided by two.
                    font.setFamilyName(ArrayCodec.readString(reader.readInt(), reader));
                    graphicsObject = font;
                    break;
                }

            case 7: // string format
                {
                    EmfPlusStringFormat emfPlusStringFormat = new EmfPlusStringFormat();
                    emfPlusStringFormat.setVersion(VersionCodec.read(reader));
                    emfPlusStringFormat.setStringFormatFlags(reader.readInt());
                    // The language is read as a 4-byte int and narrowed to a short, which keeps
                    // only the low 16 bits: 0x00012345 becomes 0x2345.
                    emfPlusStringFormat.setLanguage((short) reader.readInt());
                    emfPlusStringFormat.setStringAlignment(reader.readInt());
                    emfPlusStringFormat.setLineAlign(reader.readInt());
                    emfPlusStringFormat.setDigitSubstitution(reader.readInt());
                    emfPlusStringFormat.setDigitLanguage((short) reader.readInt());
                    emfPlusStringFormat.setFirstTabOffset(reader.readFloat());
                    emfPlusStringFormat.setHotkeyPrefix(reader.readInt());
                    emfPlusStringFormat.setLeadingMargin(reader.readFloat());
                    emfPlusStringFormat.setTrailingMargin(reader.readFloat());
                    emfPlusStringFormat.setTracking(reader.readFloat());
                    emfPlusStringFormat.setTrimming(reader.readInt());
                    emfPlusStringFormat.setTabstopCount(reader.readInt());
                    emfPlusStringFormat.setRangeCount(reader.readInt());

                    EmfPlusStringFormatData optionalData = new EmfPlusStringFormatData();
                    if (emfPlusStringFormat.getTabstopCount() > 0) {
                        // The space left is packetSize minus the bytes consumed since startPos, at
                        // 4 bytes per tab stop. If 36 bytes remain, 9 tab stops fit and 10 throw.
                        checkElementsFit(emfPlusStringFormat.getTabstopCount(), Float.SIZE / Byte.SIZE,
                                packetSize - (baseStream.getPosition() - startPos));
                        optionalData.setTabStops(ArrayCodec.readArray(emfPlusStringFormat.getTabstopCount(), reader));
                    }
                    if (emfPlusStringFormat.getRangeCount() > 0) {
                        // Each character range takes 8 bytes, a first int and a length int, so 36
                        // remaining bytes allow at most 4 ranges.
                        checkElementsFit(emfPlusStringFormat.getRangeCount(), 2 * (Integer.SIZE / Byte.SIZE),
                                packetSize - (baseStream.getPosition() - startPos));
                        EmfPlusCharacterRange[] charRange = new EmfPlusCharacterRange[emfPlusStringFormat.getRangeCount()];
                        for (int i = 0; i < charRange.length; i++) {
                            EmfPlusCharacterRange range = new EmfPlusCharacterRange();
                            range.setFirst(reader.readInt());
                            range.setLength(reader.readInt());
                            charRange[i] = range;
                        }
                        optionalData.setCharRange(charRange);
                    }
                    emfPlusStringFormat.setStringFormatData(optionalData);
                    graphicsObject = emfPlusStringFormat;
                    break;
                }

            case 5: // image
                // The earlier piece found in the registry, or null when there is none, is passed
                // on, so the image codec can continue an image that spans several records.
                graphicsObject = ImageCodec.read((EmfPlusImage)previousObject, packetSize, dataSize, reader, context);
                break;

            case 8: // image attributes
                {
                    EmfPlusImageAttributes emfPlusImageAttributes = new EmfPlusImageAttributes();
                    emfPlusImageAttributes.setVersion(VersionCodec.read(reader));
                    // reserved
                    reader.readInt();
                    emfPlusImageAttributes.setWrapMode(reader.readInt());
                    emfPlusImageAttributes.setClampArgb32Color(reader.readInt());
                    emfPlusImageAttributes.setObjectClamp(reader.readInt());
                    // reserved
                    reader.readInt();
                    graphicsObject = emfPlusImageAttributes;
                    break;
                }

            case 9: // custom line cap
                {
                    graphicsObject = LineCapCodec.readLineCap(reader);
                    break;
                }
            default:
                // Only types 0 through 9 are handled. Any other value aborts the read, and type 0
                // is rejected above.
                throw new EmfException(StringFormatter.concat(new String[]{"Unknown object type: ",
                        String.valueOf(emfPlusObject.getObjectType())}));
        }

        // The byte count is taken before repositioning. The stream is always moved to the end of
        // the packet, so trailing bytes that were not read are skipped. An overrun throws, but
        // only after the move.
        int bytesRead = (int) (baseStream.getPosition() - startPos);
        baseStream.setPosition(startPos + packetSize);
        if (bytesRead > packetSize) {
            throw new EmfException("Stream position is out of object bounds.");
        }

        // Alignment uses the absolute stream position. At position 1030 the remainder is 2, so the
        // stream seeks 2 bytes forward to 1032.
        int remainder = (int) (baseStream.getPosition() % (Integer.SIZE / Byte.SIZE));
        if (remainder > 0) {
            // skip to the next 4-byte boundary
            baseStream.seek((Integer.SIZE / Byte.SIZE) - remainder, 1);
        }

        // The object is attached even for a continuable piece, so callers see the partial result
        // through record[0].
        emfPlusObject.setObjectData(graphicsObject);
        record[0] = emfPlusObject;

        if (emfPlusObject.isContinuable()) {
            // While the context's id set still contains the current id, the partial object is
            // stored under the masked id and false is returned. Otherwise the registry entry is
            // dropped, the current id is reset to -1 and the record counts as complete.
            if (context.getObjectIds().contains(context.getCurrentObjectId())) {
                objects.put(emfPlusObject.getRawObjectId() & 0xFF, graphicsObject);
                return false;
            } else {
                objects.remove(emfPlusObject.getRawObjectId() & 0xFF);
                context.setCurrentObjectId((short) -1);
            }
        }
        // Non-continuable records always finish here with true once decoding succeeds.
        return true;
    }

    @Override
    public void writeRecord(EmfPlusRecord record, BinaryWriter writer, WriteContext context) {
        // The start position is taken so that padding depends on the payload length. The reader,
        // by contrast, aligns on the absolute stream position.
        long startPos = writer.baseStream().getPosition();
        EmfPlusObject emfPlusObject = TypeHelper.cast(record, EmfPlusObject.class);
        // This clears the flag on the record that was passed in, and no total-size int is written,
        // so each object is emitted as a single unsplit payload.
        emfPlusObject.setContinuable(false);
        switch (emfPlusObject.getObjectType()) {
            case 0: // invalid
                throw new EmfException("The object is invalid.");

            case 1: // brush
                BrushCodec.write(TypeHelper.cast(emfPlusObject.getObjectData(), EmfPlusBrush.class), writer, context);
                break;
            case 3: // path
                PathCodec.write(TypeHelper.cast(emfPlusObject.getObjectData(), EmfPlusPath.class), writer, false);
                break;

            case 4: // region
                {
                    EmfPlusRegion region = TypeHelper.cast(emfPlusObject.getObjectData(), EmfPlusRegion.class);
                    VersionCodec.write(region.getVersion(), writer);
                    // the stored count is one less than the number of nodes
                    writer.writeInt(region.getRegionNode().length - 1);
                    // Nodes are written in array order. The count above is length-1, so an empty
                    // node array writes -1 followed by no nodes.
                    for (EmfPlusRegionNode node : region.getRegionNode()) {
                        RegionNodeCodec.write(node, writer);
                    }
                    break;
                }

            case 2: // pen
                {
                    EmfPlusPen pen = TypeHelper.cast(emfPlusObject.getObjectData(), EmfPlusPen.class);
                    VersionCodec.write(pen.getVersion(), writer);
                    writer.writeInt(pen.getType());
                    EmfPlusPenData penData = pen.getPenData();
                    writer.writeInt(penData.getPenDataFlags());
                    writer.writeInt(penData.getPenUnit());
                    writer.writeFloat(penData.getPenWidth());
                    // The written flags also decide which optional fields follow. Every field
                    // whose bit is set must be present in optionalData, because it is read back
                    // without a null check.
                    int penDataFlags = penData.getPenDataFlags();
                    {
                        EmfPlusPenOptionalData optionalData = penData.getOptionalData();

                        if ((penDataFlags & 0x1) > 0) {
                            TransformMatrixCodec.write(optionalData.getTransformMatrix(), writer);
                        }

                        if ((penDataFlags & 0x2) > 0) {
                            writer.writeInt(optionalData.getStartCap());
                        }

                        if ((penDataFlags & 0x4) > 0) {
                            writer.writeInt(optionalData.getEndCap());
                        }

                        if ((penDataFlags & 0x8) > 0) {
                            writer.writeInt(optionalData.getJoin());
                        }

                        if ((penDataFlags & 0x10) > 0) {
                            // The miter limit is written as the integer conversion of the stored
                            // float value.
                            writer.writeInt(TypeHelper.toInt(optionalData.getMiterLimit()));
                        }

                        if ((penDataFlags & 0x20) > 0) {
                            writer.writeInt(optionalData.getLineStyle());
                        }

                        if ((penDataFlags & 0x40) > 0) {
                            writer.writeInt(optionalData.getDashedLineCapType());
                        }

                        if ((penDataFlags & 0x80) > 0) {
                            writer.writeFloat(optionalData.getDashOffset());
                        }

                        if ((penDataFlags & 0x100) > 0) {
                            EmfPlusDashedLineData dashedLineData = optionalData.getDashedLineData();
                            // The element count comes before the values, which is the layout the
                            // reader consumes at the matching flag.
                            writer.writeInt(dashedLineData.getDashedLineData().length);
                            ArrayCodec.writeArray(dashedLineData.getDashedLineData(), writer);
                        }

                        if ((penDataFlags & 0x200) > 0) {
                            writer.writeInt(optionalData.getPenAlignment());
                        }

                        if ((penDataFlags & 0x400) > 0) {
                            EmfPlusCompoundLineData compoundLineData = optionalData.getCompoundLineData();
                            writer.writeInt(compoundLineData.getCompoundLineData().length);
                            ArrayCodec.writeArray(compoundLineData.getCompoundLineData(), writer);
                        }

                        if ((penDataFlags & 0x800) > 0) {
                            // The start-cap block layout is left entirely to CustomStartCapCodec.
                            // On reading, this method consumes a leading size int before the cap.
                            CustomStartCapCodec.writeCustomStartCap(optionalData.getCustomStartCapData(), writer);
                        }

                        if ((penDataFlags & 0x1000) > 0) {
                            CustomEndCapCodec.writeCustomEndCap(optionalData.getCustomEndCapData(), writer);
                        }
                    }

                    // The brush comes last, after every optional pen field, where readRecord
                    // expects the remaining pen bytes.
                    BrushCodec.write(pen.getBrushObject(), writer, context);
                    break;
                }

            case 6: // font
                {
                    EmfPlusFont font = TypeHelper.cast(emfPlusObject.getObjectData(), EmfPlusFont.class);
                    VersionCodec.write(font.getVersion(), writer);
                    writer.writeFloat(font.getEmSize());
                    writer.writeInt(font.getSizeUnit());
                    writer.writeInt(font.getFontStyleFlags());
                    // A zero is written for the reserved int that the reader skips.
                    writer.writeInt(0);
                    String familyName = font.getFamilyName();
                    // Strings are stored as 2-byte code units, so the count is the byte length
                    // divided by two: a 10-byte encoding gives a count of 5. The assertion checks
                    // that the length is even.
                    byte[] utf16Array = TextEncoding.getUnicode().getBytes(familyName);
                    Logger.assertTrue(utf16Array.length % 2 == 0);
                    writer.writeInt(utf16Array.length / 2);
                    writer.write(utf16Array, 0, utf16Array.length);
                    break;
                }

            case 7: // string format
                {
                    EmfPlusStringFormat stringFormat = TypeHelper.cast(emfPlusObject.getObjectData(), EmfPlusStringFormat.class);
                    VersionCodec.write(stringFormat.getVersion(), writer);
                    // The flags value is narrowed to 4 bytes for the int field the reader expects.
                    writer.writeInt((int) stringFormat.getStringFormatFlags());
                    // The short language is widened back to a 4-byte int to match the reader's
                    // readInt.
                    writer.writeInt(stringFormat.getLanguage());
                    writer.writeInt(stringFormat.getStringAlignment());
                    writer.writeInt(stringFormat.getLineAlign());
                    writer.writeInt(stringFormat.getDigitSubstitution());
                    writer.writeInt(stringFormat.getDigitLanguage());
                    writer.writeFloat(stringFormat.getFirstTabOffset());
                    writer.writeInt(stringFormat.getHotkeyPrefix());
                    writer.writeFloat(stringFormat.getLeadingMargin());
                    writer.writeFloat(stringFormat.getTrailingMargin());
                    writer.writeFloat(stringFormat.getTracking());
                    writer.writeInt(stringFormat.getTrimming());
                    writer.writeInt(stringFormat.getTabstopCount());
                    writer.writeInt(stringFormat.getRangeCount());

                    EmfPlusStringFormatData optionalData = stringFormat.getStringFormatData();
                    // Tab stops are written only when the count field is positive. The array
                    // length must equal that count, since the reader reads exactly count floats.
                    if (stringFormat.getTabstopCount() > 0) {
                        ArrayCodec.writeArray(optionalData.getTabStops(), writer);
                    }
                    if (stringFormat.getRangeCount() > 0) {
                        // Each range is written as two ints, 8 bytes, and the array length must
                        // match the range count written above.
                        for (EmfPlusCharacterRange range: optionalData.getCharRange()) {
                            writer.writeInt(range.getFirst());
                            writer.writeInt(range.getLength());
                        }
                    }
                    break;
                }

            case 5: // image
                ImageCodec.write(TypeHelper.cast(emfPlusObject.getObjectData(), EmfPlusImage.class), writer, context);
                break;
            case 8: // image attributes
                {
                    EmfPlusImageAttributes emfImageAttributes = TypeHelper.cast(emfPlusObject.getObjectData(), EmfPlusImageAttributes.class);
                    VersionCodec.write(emfImageAttributes.getVersion(), writer);
                    // This zero and the one after the object clamp fill the two reserved ints that
                    // readRecord skips.
                    writer.writeInt(0);
                    writer.writeInt(emfImageAttributes.getWrapMode());
                    writer.writeInt(emfImageAttributes.getClampArgb32Color());
                    writer.writeInt(emfImageAttributes.getObjectClamp());
                    writer.writeInt(0);
                    break;
                }

            case 9: // custom line cap
                LineCapCodec.writeLineCap(TypeHelper.cast(emfPlusObject.getObjectData(), EmfPlusCustomLineCap.class), writer);
                break;
            default:
                throw new EmfException(StringFormatter.concat(new String[]{"Unknown object type: ",
                        String.valueOf(emfPlusObject.getObjectType())}));
        }

        // The payload is padded with zero bytes to a 4-byte multiple. A 22-byte payload has a
        // remainder of 2, so 2 zero bytes are written.
        long bytesWritten = writer.baseStream().getPosition() - startPos;
        int remainder = (int) (bytesWritten % (Integer.SIZE / Byte.SIZE));
        if (remainder != 0) {
            writer.write(new byte[(Integer.SIZE / Byte.SIZE) - remainder]);
        }
    }
}
