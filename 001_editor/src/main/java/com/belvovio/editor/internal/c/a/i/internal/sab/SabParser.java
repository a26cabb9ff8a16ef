/*
 * Reads a binary entity stream into a map from entity index to PathSegment. parse checks the
 * leading signature and reads a fixed header of counts, strings and three tolerances, then calls
 * readEntity repeatedly. readEntity runs a small state machine over tagged values, building the
 * entity name and several value lists, and passes them to EntityFactory.createEntity and
 * loadFormatted. When the first stored entity is an AsmHeader, parse finally rebuilds text header
 * lines from the binary header values and assigns them to it. All reading goes through one
 * BinaryReader2 whose stream position is shared by these methods, so the order of reads must match
 * the byte layout exactly.
 */
package com.belvovio.editor.internal.c.a.i.internal.sab;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.brep.topology.AsmHeader;
import com.belvovio.editor.internal.brep.topology.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.lists.IntList;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SabParser extends ParserBase {

    /**
     * The first of two accepted signatures; parse compares the stream's leading bytes against
     * both.
     */
    private static final byte[] signatureAcis = new byte[]
            {
                    0x41, 0x43, 0x49, 0x53, 0x20, 0x42, 0x69, 0x6E, 0x61, 0x72, 0x79, 0x46, 0x69, 0x6C, 0x65
            };

    private static final byte[] signatureAsm = new byte[]
            {
                    0x41, 0x53, 0x4D, 0x20, 0x42, 0x69, 0x6E, 0x61, 0x72, 0x79, 0x46, 0x69, 0x6C, 0x65
            };

    /**
     * Only its length is used. The open-ended entity loop in parse stops once no more than this
     * many bytes remain past the current position.
     */
    private static final byte[] endOfDataMarker = new byte[]
            {
                    0x11, 0x0e, 0x03, 0x45, 0x6e, 0x64, 0x0e, 0x02, 0x6f, 0x66, 0x0e, 0x04, 0x41, 0x43, 0x49, 0x53, 0x0d,
                    0x04, 0x64, 0x61, 0x74, 0x61
            };

    /**
     * Parses the specified data.
     *
     * @param data The SAB data.
     * @return A dictionary of parsed SAB entities with entity id as a key.
     */
    public static IntKeyMap<PathSegment> parse(byte[] data)
    {
        // Starting at position 0 means the signature is read from the first byte of the array.
        MemoryStream memoryStream = new MemoryStream(data);
        memoryStream.setPosition(0);
        return parse(memoryStream);
    }

    /**
     * Parses the specified stream.
     *
     * @param stream The stream to be parsed.
     * @return A dictionary of parsed SAB entities with entity id as a key.
     */
    public static IntKeyMap<PathSegment> parse(Stream stream)
    {
        IntKeyMap<PathSegment> result = new IntKeyMap<>();
        BinaryReader2 reader = new BinaryReader2(stream);
        try
        {
            // Fifteen bytes are consumed but only the first fourteen are compared, which is the
            // length of the shorter signature.
            byte[] signature = reader.readBytes(0xf);
            for (int i = 0; i < 0xe; ++i)
            {
                if (signature[i] != signatureAcis[i] && signature[i] != signatureAsm[i])
                    throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Incorrect SAB stream");
            }

            // When countB is positive, it is the exact number of entities to read; zero or less
            // selects the open-ended loop below. versionA, countC and countD are only copied into
            // the rebuilt header line.
            int versionA = reader.readInt();
            int countB = reader.readInt();
            int countC = reader.readInt();
            int countD = reader.readInt();

            // Each header value is preceded by a one-byte tag that is read and discarded. Of the
            // three strings, only the second, productVersion, is kept.
            reader.readByte();
            reader.readString();
            reader.readByte();
            String productVersion = reader.readString();
            reader.readByte();
            reader.readString();
            reader.readByte();
            double accuracyE = reader.readDouble();
            reader.readByte();
            double resabsA = reader.readDouble();
            reader.readByte();
            double resnorA = reader.readDouble();

            // The parsed version goes to every creator. EntityFactory uses it to choose the
            // transform variant and passes it to SplineSurface.
            VersionInfo versionInfo = VersionInfo.tryParse(productVersion);

            if (countB > 0)
            {
                // Counted mode stores exactly countB entities, keyed 0 to countB-1. Any null from
                // readEntity aborts the parse, whether from an entity cut off at end of stream or
                // from a name whose creator returns null.
                for (int i = 0; i < countB; ++i)
                {
                    PathSegment element = readEntity(reader, versionInfo);
                    if (element == null)
                        throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Incorrect SAB entity");
                    result.put(i, element);
                }
            }
            else
            {
                // In open-ended mode the keys follow the loop counter, so an entity that yields
                // null leaves a gap. Example: if the third entity is end_fields, the map holds
                // keys 0, 1, 3 and onward.
                for (int i = 0; ; ++i)
                {
                    // Each entity's start is remembered so the stream can be put back there when
                    // the loop ends.
                    long position = reader.stream().getPosition();
                    PathSegment element = readEntity(reader, versionInfo);
                    if (element != null)
                        result.put(i, element);

                    // Example: for a 1000-byte stream the loop stops after any entity that ends at
                    // byte 978 or later, since 1000 - 22 = 978. The entity just read has already
                    // been stored by then.
                    if (reader.stream().getPosition() >= (reader.stream().getLength() - endOfDataMarker.length))
                    {
                        reader.stream().setPosition(position); // return to position
                        break;
                    }
                }
            }

            // Only key 0 is inspected. The header lines are rebuilt only when the entity stored
            // there is an AsmHeader.
            if (result.size() != 0 && TypeHelper.isInstanceOf(result.get(0), AsmHeader.class))
            {
                // Formatting uses a fixed en-US culture rather than the default one.
                CultureInfo2 ci = new CultureInfo2("en-US");

                List<String> list = new List<>();
                // The second value is result.size(), the number of entities actually stored, not
                // countB. With gaps from null entities it can be smaller than the highest key plus
                // one.
                list.addItem(StringHelper.format(ci, "{0} {1} {2} {3} ", versionA, result.size(),
                        countC, countD
                ));
                list.addItem(StringHelper.format(ci, "16 A utodesk A utoCA D 19 {0} 0 ",
                        productVersion
                ));
                list.addItem(StringHelper.format(ci, "{0} {1} {2} ", PathSegment.formatNumber(accuracyE),
                        PathSegment.formatNumber(resabsA),
                        PathSegment.formatNumber(resnorA)
                ));

                ((AsmHeader) result.get(0)).assignLines(list);
            }
        }
        finally
        {
            // Disposed in finally so the reader is released even when a signature or entity error
            // is thrown.
            reader.dispose();
        }

        return result;
    }

    /**
     * Reads one entity from the current stream position, or returns null if the stream ends before
     * the end-of-element tag 0x11. state is the step run in this iteration and nextElementToParse
     * is the step for the next one. Every value read is appended to entityState in stream order,
     * and copies go to shortList, longList or strings depending on type.
     */
    private static PathSegment readEntity(BinaryReader2 reader, VersionInfo versionInfo)
    {
        int state = 0;
        String entityName = StringHelper.EMPTY;
        IntList shortList = new IntList();
        FloatList longList = new FloatList();
        List<String> strings = new List<>();
        List<Object> entityState = new List<>();
        boolean lastWasFloat = false;
        boolean isEntityRead = false;
        byte type = 0;
        int nextElementToParse = 0;
        while (reader.stream().getPosition() < reader.stream().getLength() && !isEntityRead)
        {
            switch (state)
            {
                // Step 0: the first byte must be 0x0d or 0x0e, which begin a name part. Any other
                // byte stops the parse with NotImplementedException.
                case 0:
                    type = reader.readByte();
                    if (type == 0x0d || type == 0xe)
                    {
                        nextElementToParse = 1;
                    }
                    else
                    {
                        throw new NotImplementedException("Please provide this file to developers to implement");
                    }
                    break;
                // Step 1 reads nothing and only routes on the last name tag. 0x0e means more name
                // parts follow (step 2) and 0x0d marks the final part (step 3). Example: 0x0e
                // "tedge" then 0x0d "edge" builds the name "tedge-edge".
                case 1:
                    nextElementToParse = type == 0x0d ? 3 : 2;
                    break;
                case 2:
                    // Parts are joined with a hyphen. The first part is taken as is, because
                    // entityName starts empty.
                    String entityNameA = reader.readString();
                    if (!StringHelper.isNullOrEmpty(entityName))
                        entityName = StringHelper.concat(entityName, "-");
                    entityName = StringHelper.concat(entityName, entityNameA);
                    type = reader.readByte();
                    if (type == 0x0d || type == 0xe)
                        nextElementToParse = 1;
                    else
                        throw new NotImplementedException("Please provide this file to developers to implement");
                    break;
                case 3:
                    String entityNameB = reader.readString();
                    if (!StringHelper.isNullOrEmpty(entityName))
                        entityName = StringHelper.concat(entityName, "-");
                    entityName = StringHelper.concat(entityName, entityNameB);
                    // After the final name part, the body of tagged values begins.
                    nextElementToParse = 4;
                    break;
                case 4:
                    type = reader.readByte();
                    switch (type)
                    {
                        case 0x04: // integer
                            nextElementToParse = 6;
                            break;
                        case 0x06: // double
                            nextElementToParse = 7;
                            break;
                        case 0x07: // readString
                            nextElementToParse = 9;
                            break;
                        case 0x0a: // ScanLineSet reverse
                            nextElementToParse = 10;
                            break;
                        case 0x0b: // ScanLineSet forward
                            nextElementToParse = 11;
                            break;
                        case 0x0c: // long
                            nextElementToParse = 5;
                            break;
                        case 0x13: // direction
                        case 0x14:
                            nextElementToParse = 12;
                            break;
                        case 0x0e: // readString 2
                            nextElementToParse = 8;
                            break;
                        case 0x11: // end of element
                            nextElementToParse = 13;
                            break;
                        // An unknown tag consumes only its own byte and leaves the machine in step
                        // 4.
                        default: // unknown tag, keep reading tags
                            nextElementToParse = 4;
                            break;
                    }

                    break;
                case 5:
                    // Every long goes into entityState, but only values above zero are also added
                    // to shortList. Zero and negative values stay only in entityState.
                    int longValue = reader.readInt();
                    entityState.addItem(longValue);
                    if (longValue > 0)
                        shortList.add(longValue);
                    nextElementToParse = 4;
                    // Set only after a long, so readFloatValue can tell that the value it handles
                    // directly follows a long.
                    lastWasFloat = true;
                    break;
                case 6:
                    // The integer is widened to float before storage, so entityState receives a
                    // Float, not an Integer.
                    float floatValue = reader.readInt();
                    entityState.addItem(floatValue);
                    readFloatValue(reader, floatValue, lastWasFloat, longList);
                    nextElementToParse = 4;
                    lastWasFloat = false;
                    break;
                case 7:
                    // NaN becomes -1 first. entityState keeps the full double, while longList
                    // receives it narrowed to float.
                    double doubleValue = nanToMinusOne(reader.readDouble());
                    entityState.addItem(doubleValue);
                    readFloatValue(reader, (float) doubleValue, 
                            lastWasFloat, longList);
                    nextElementToParse = 4;
                    lastWasFloat = false;
                    break;
                case 8:
                    String lastStringB = reader.readString();
                    strings.addItem(lastStringB);
                    entityState.addItem(lastStringB);
                    nextElementToParse = 4;
                    lastWasFloat = false;
                    break;
                case 9:
                    // The string read here is stored as a Bitmap2 object in entityState and is not
                    // added to strings.
                    String bitmapFileName = reader.readString();
                    Bitmap2 bitmap = new Bitmap2(bitmapFileName);
                    entityState.addItem(bitmap);
                    nextElementToParse = 4;
                    lastWasFloat = false;
                    break;
                case 10:
                    // These markers carry no payload. Only the enum value is stored, and
                    // lastWasFloat is left unchanged.
                    entityState.addItem(ScanLineSet.Reversed);
                    nextElementToParse = 4;
                    break;
                case 11:
                    entityState.addItem(ScanLineSet.Forward);
                    nextElementToParse = 4;
                    break;
                case 12:
                    // Three doubles are read in x, y, z order, each with NaN mapped to -1, and
                    // stored in both entityState and longList. They bypass readFloatValue, so
                    // zeros here always reach longList.
                    double x = reader.readDouble();
                    x = nanToMinusOne(x);
                    double y = reader.readDouble();
                    y = nanToMinusOne(y);
                    double z = reader.readDouble();
                    z = nanToMinusOne(z);
                    entityState.addItem(x);
                    entityState.addItem(y);
                    entityState.addItem(z);
                    longList.add((float) x);
                    longList.add((float) y);
                    longList.add((float) z);

                    nextElementToParse = 4;
                    lastWasFloat = false;

                    break;
                case 13:
                    // Ends the loop with the stream just past the 0x11 tag, where the next
                    // entity's read begins.
                    isEntityRead = true;
                    break;
                default:
                    throw new ArgumentOutOfRangeException("nextElementToParse");
            }

            state = nextElementToParse;
        }

        // Running out of stream before the end tag yields null rather than a partial entity.
        if (!isEntityRead)
            return null;

        PathSegment entity = EntityFactory.createEntity(entityName, versionInfo);
        // EntityFactory returns null for names such as end_fields and surface. In that case
        // nothing is loaded and null goes back to parse.
        if (entity != null)
            entity.loadFormatted(entityName, entityState, shortList, longList, strings);

        return entity;
    }

    /**
     * Adds floatValue to longList except when all three hold: the value is 0 or -1, a long came
     * just before it, and the next byte is the long tag 0x0c. That next byte is peeked and the
     * position restored, so the caller's reading is not shifted. Example: long 5, integer 0, long
     * 7 keeps the 0 only in entityState, whereas long 5, integer 0, double 2.0 adds 0 to longList.
     */
    private static void readFloatValue(BinaryReader2 reader, float floatValue, boolean lastWasFloat, FloatList longList)
    {
        if (floatValue == 0 || floatValue == -1)
        {
            long position = reader.stream().getPosition();
            // At the end of the stream there is nothing to peek, so the value is stored.
            if (position < reader.stream().getLength())
            {
                int type = reader.readByte() & 0xFF;
                reader.stream().setPosition(position);
                if (type == 0x0c && lastWasFloat)
                    return; // not stored when a long value follows
            }
        }

        longList.add(floatValue);
    }

    /**
     * Example: NaN becomes -1.0 and 2.5 stays 2.5. Because every double in an entity passes
     * through here, a -1 in the lists may come from either a stored -1 or a NaN.
     */
    public static double nanToMinusOne(double value)
    {
        if (DoubleParser.isNaN(value))
            value = -1;
        return value;
    }
}
