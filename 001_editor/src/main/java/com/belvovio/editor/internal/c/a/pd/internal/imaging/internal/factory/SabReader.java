/*
 * Reads the binary SAB form into entities keyed by position in four steps. It checks the header
 * signature, reads the header counts, strings and doubles, reads the entity records, and rebuilds
 * the header lines when the first entity is an AsmHeaderShape. Each record is decoded by
 * readEntity, a state machine driven by SabConstants values: a tag byte selects the next state,
 * that state reads its value, and the values collect into the parameters, references, numbers and
 * strings given to EntityFactory and initParameters. The header's version string is parsed once
 * with AcadVersion.tryParse and passed to every record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.AsmHeaderShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class SabReader extends SabEntityBase {
    public static final byte[] acisSignature = new byte[]{0x41, 0x43, 0x49, 0x53, 0x20, 0x42, 0x69, 0x6E, 0x61, 0x72, 0x79, 0x46, 0x69, 0x6c, 0x65};
    public static final byte[] asmSignature = new byte[]{0x41, 0x53, 0x4d, 0x20, 0x42, 0x69, 0x6e, 0x61, 0x72, 0x79, 0x46, 0x69, 0x6c, 0x65};
    /**
     * Only the length of this array is used here: the open-ended read loop stops once no more than
     * that many bytes remain.
     */
    public static final byte[] endOfDataMarker = new byte[]{
            0x11,
            0x0e,
            0x03,
            0x45,
            0x6e,
            0x64,
            0x0e,
            0x02,
            0x6f,
            0x66,
            0x0e,
            0x04,
            0x41,
            0x43,
            0x49,
            0x53,
            0x0d,
            0x04,
            0x64,
            0x61,
            0x74,
            0x61};

    public static HashDictionary<PixelSource> read(byte[] sab) {
        // The stream wraps the given array, so read(Stream) starts at its first byte.
        Stream stream = new MemoryStream(sab);
        stream.setPosition(0);
        return read(stream);
    }

    public static HashDictionary<PixelSource> read(Stream stream) {
        HashDictionary<PixelSource> entities = new HashDictionary<>();
        BinaryReader reader = new BinaryReader(stream);
        int entityNum = 0;
        try {
            // Fifteen bytes are read and the first 14 are compared; acisSignature has 15 bytes and
            // asmSignature has 14, and the counts follow straight after.
            byte[] header = reader.readBytes(15);
            for (int i = 0; i < 14; i++) {
                // Each position is checked on its own and may match either signature there.
                if ((header[i] & 0xFF) != (acisSignature[i] & 0xFF) && (header[i] & 0xFF) != (asmSignature[i] & 0xFF))
                    throw new Exception("Incorrect SAB stream");
            }
            int version = reader.readInt32();
            int entitiesCount = reader.readInt32();
            int historySize = reader.readInt32();
            int modifyerSize = reader.readInt32();
            // Each header string and double is preceded by one tag byte, which is read into b and
            // never checked.
            byte b = reader.readByte();
            String cadIdentifier = reader.readString();
            b = reader.readByte();
            String cadVersion = reader.readString();
            b = reader.readByte();
            String modifyer = reader.readString();
            b = reader.readByte();
            double boundingBoxXMin = reader.readDouble();
            b = reader.readByte();
            double boundingBoxYMax = reader.readDouble();
            b = reader.readByte();
            double boundingBoxZMax = reader.readDouble();
            // tryParse returns null for a version string that does not match, and that null is
            // passed on to every record.
            AcadVersion ver = AcadVersion.tryParse(cadVersion);
            // A positive count means exactly that many records must follow; a record cut off by
            // the stream end, or with a name the factory rejects, aborts the read with an
            // exception.
            if (entitiesCount > 0) {
                while (entityNum < entitiesCount) {
                    PixelSource newEnt = readEntity(reader, ver);
                    if (newEnt == null)
                        throw new Exception("Incorrect SAB entity");
                    entities.add(entityNum, newEnt);
                    entityNum++;
                }
            } else {
                // Without a count, at least one record is attempted, and reading goes on until no
                // more than endOfDataMarker.length bytes remain; null records are skipped but
                // still use up a key, so keys can have gaps.
                long pos;
                do {
                    pos = reader.getStream().getPosition();
                    PixelSource newEnt = readEntity(reader, ver);
                    if (newEnt != null)
                        entities.add(entityNum, newEnt);
                    entityNum++;
                }
                while (reader.getStream().getPosition() < reader.getStream().getLength() - endOfDataMarker.length);
                // This leaves the stream at the start of the last record attempted, not after it.
                reader.getStream().setPosition(pos);
            }
            // Key 0 is checked only when getInstance() is non-zero, and that same value becomes
            // the second number of the first rebuilt line.
            if (entities.getInstance() != 0 && TypeHelper.isInstanceOf(entities.get(0), AsmHeaderShape.class)) {
                // A fixed culture keeps the formatted numbers independent of the machine's locale.
                CultureInfo2 culture = new CultureInfo2("en-US");
                ObjectList<String> lines = new ObjectList<>();
                lines.addItem(StringUtils.format(culture, "{0} {1} {2} {3} ", new Object[]{version, entities.getInstance(), historySize, modifyerSize}));
                // The second line is fixed text with only cadVersion inserted.
                lines.addItem(StringUtils.format(culture, "16 A utodesk A utoCA D 19 {0} 0 ", new Object[]{cadVersion}));
                lines.addItem(StringUtils.format(culture, "{0} {1} {2} ", new Object[]{PixelSource.formatDouble(boundingBoxXMin), PixelSource.formatDouble(boundingBoxYMax), PixelSource.formatDouble(boundingBoxZMax)}));
                ((AsmHeaderShape) entities.get(0)).setLines(lines);
            }
        } finally {
            // The reader is disposed even when the signature check or a record read throws.
            reader.dispose();
        }
        return entities;
    }

    /**
     * Reads one record from the current position: first the name parts, then tagged values until
     * tag 17; returns null if the stream ends before that tag.
     */
    private static PixelSource readEntity(BinaryReader reader, AcadVersion ver) {
        boolean entityDataFinished = false;
        boolean noNewElements = false;
        int nextElementToParse = 0;
        String entityName = StringUtils.EMPTY;
        IntSet references = new IntSet();
        FloatList numbers = new FloatList();
        ObjectList<String> strings = new ObjectList<>();
        ObjectList<Object> parameters = new ObjectList<Object>();
        byte current = 0;
        // The loop also stops at the end of the stream, and in that case entityDataFinished stays
        // false.
        while (reader.getStream().getPosition() < reader.getStream().getLength() && !entityDataFinished) {
            switch (nextElementToParse) {
                case 0: {
                    current = reader.readByte();
                    // Only the name tags 0x0d and 0x0e may open a record; any other first byte
                    // throws.
                    if ((current & 0xFF) == ((byte) 0x0d) || (current & 0xFF) == ((byte) 0x0e)) {
                        nextElementToParse = 1;
                    } else {
                        throw new NotImplementedException("Please provide this file to developers to implement");
                    }
                    break;
                }
                case 1: {
                    // 0x0d marks the last name part, and 0x0e marks a part followed by another
                    // tag.
                    nextElementToParse = (current & 0xFF) == ((byte) 0x0d) ? SabConstants.identifierNormalPart : SabConstants.identifierDerivationPart;
                    break;
                }
                case SabConstants.identifierDerivationPart: {
                    String token = reader.readString();
                    if (!StringUtils.isEmpty(entityName))
                        entityName = StringUtils.concat(entityName, "-");
                    // Parts are joined with "-", so tokens "a" and "b" read after tags 0x0e and
                    // 0x0d give the name "a-b".
                    entityName = StringUtils.concat(entityName, token);
                    current = reader.readByte();
                    if ((current & 0xFF) == 0x0d || (current & 0xFF) == 0x0e) {
                        // Going back to identifierType reuses the tag just read, so 0x0e parts can
                        // chain any number of times until a 0x0d part ends the name.
                        nextElementToParse = SabConstants.identifierType;
                    } else {
                        throw new NotImplementedException("Please provide this file to developers to implement");
                    }
                    break;
                }
                case SabConstants.identifierNormalPart: {
                    String token = reader.readString();
                    if (!StringUtils.isEmpty(entityName))
                        entityName = StringUtils.concat(entityName, "-");
                    entityName = StringUtils.concat(entityName, token);
                    nextElementToParse = SabConstants.entityData;
                    break;
                }
                case SabConstants.entityData: {
                    current = reader.readByte();
                    // Tag bytes differ from state numbers; for example, tag 12 selects state 5 and
                    // tag 4 selects state 6. An unlisted tag leaves the state unchanged, so that
                    // byte is skipped and the next byte is read as a tag.
                    switch (current) {
                        case 4:
                            nextElementToParse = SabConstants.entityData4BytesValue;
                            break;
                        case 6:
                            nextElementToParse = SabConstants.entityData8BytesValue;
                            break;
                        case 7:
                            nextElementToParse = SabConstants.entityDataAmpersandString;
                            break;
                        case 10:
                            nextElementToParse = SabConstants.parserFlagReversed;
                            break;
                        case 11:
                            nextElementToParse = SabConstants.parserFlagForward;
                            break;
                        case 12:
                            nextElementToParse = SabConstants.entityDataReference;
                            break;
                        case 14:
                            nextElementToParse = SabConstants.entityDataString;
                            break;
                        case 17:
                            nextElementToParse = SabConstants.terminator;
                            break;
                        case 19:
                        case 20:
                            nextElementToParse = SabConstants.entityPoint3D;
                            break;
                    }
                    break;
                }
                case SabConstants.entityDataReference: {
                    int refNum = reader.readInt32();
                    // Every reference value goes into parameters, but only values above zero enter
                    // the reference set.
                    parameters.addItem(refNum);
                    if (refNum > 0)
                        references.add(refNum);
                    nextElementToParse = SabConstants.entityData;
                    // This flag records that the last value was a reference, so appendFloat can
                    // check the next number against it.
                    noNewElements = true;
                    break;
                }
                case SabConstants.entityData4BytesValue: {
                    // The 32-bit integer is widened to float before it is stored.
                    float num = reader.readInt32();
                    parameters.addItem(num);
                    appendFloat(reader, num, noNewElements, numbers);
                    nextElementToParse = SabConstants.entityData;
                    noNewElements = false;
                    break;
                }
                case SabConstants.entityData8BytesValue:
                    // A NaN is stored as -1 in both parameters and numbers.
                    double num = replaceNaN(reader.readDouble());
                    parameters.addItem(num);
                    appendFloat(reader, (float) num, noNewElements, numbers);
                    nextElementToParse = SabConstants.entityData;
                    noNewElements = false;
                    break;
                case SabConstants.entityDataString: {
                    String str = reader.readString();
                    // Tag 14 strings go into both lists; tag 7 strings below go only into
                    // parameters, wrapped in Element2.
                    strings.addItem(str);
                    parameters.addItem(str);
                    nextElementToParse = SabConstants.entityData;
                    noNewElements = false;
                    break;
                }
                case SabConstants.entityDataAmpersandString: {
                    String str = reader.readString();
                    parameters.addItem(new Element2(str));
                    nextElementToParse = SabConstants.entityData;
                    noNewElements = false;
                    break;
                }
                case SabConstants.parserFlagReversed:
                    // Direction flags leave noNewElements unchanged, so after a reference and then
                    // a flag, appendFloat can still drop a following 0.
                    parameters.addItem(Direction2.Reversed);
                    nextElementToParse = SabConstants.entityData;
                    break;
                case SabConstants.parserFlagForward:
                    parameters.addItem(Direction2.Forward);
                    nextElementToParse = SabConstants.entityData;
                    break;
                case SabConstants.entityPoint3D:
                    double v1 = replaceNaN(reader.readDouble());
                    double v2 = replaceNaN(reader.readDouble());
                    double v3 = replaceNaN(reader.readDouble());
                    parameters.addItem(v1);
                    parameters.addItem(v2);
                    parameters.addItem(v3);
                    // Point coordinates go into numbers unconditionally, without the check in
                    // appendFloat.
                    numbers.add((float) v1);
                    numbers.add((float) v2);
                    numbers.add((float) v3);
                    nextElementToParse = SabConstants.entityData;
                    noNewElements = false;
                    break;
                case SabConstants.terminator:
                    entityDataFinished = true;
                    break;
                default:
                    throw new ArgumentOutOfRangeException("nextElementToParse");
            }
        }
        // the stream ended before the entity terminator
        if (!entityDataFinished)
            return null;
        // A name the factory rejects gives null; read then throws if a count was given and skips
        // the key otherwise.
        PixelSource result = EntityFactory.createEntity(entityName, ver);
        if (result != null)
            result.initParameters(entityName, parameters, references, numbers, strings);
        return result;
    }

    // a 0 or -1 value directly followed by a reference marker is skipped after a reference
    private static void appendFloat(BinaryReader reader, float val, boolean noNewElements, FloatList floatList) {
        // The next byte is peeked and the position restored, so readEntity still reads it as a
        // tag; 0x0C is the tag that selects a reference. Example: right after a reference, a
        // 4-byte 0 followed by tag 0x0C is left out of numbers but stays in parameters. At the end
        // of the stream there is no byte to peek, so the value is kept.
        if (val == 0 || val == -1) {
            long pos = reader.getStream().getPosition();
            if (pos < reader.getStream().getLength()) {
                int check = reader.readByte() & 0xFF;
                reader.getStream().setPosition(pos);
                if (check == 0x0C && noNewElements)
                    return;
            }
        }
        floatList.add((float) val);
    }

    public static double replaceNaN(double d) {
        // NaN becomes -1; every other value, infinities included, passes through unchanged.
        return DoubleUtils.isNaN(d) ? -1 : d;
    }
}
