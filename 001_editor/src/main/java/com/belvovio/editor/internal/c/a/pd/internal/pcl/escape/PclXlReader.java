/*
 * Decodes a PCL XL binary stream into command objects and passes the commands they produce to the
 * parser's queue. readHeader reads the byte-order byte and the header line, and sets the static
 * byteOrder that createDataInput uses to choose a big- or little-endian reader, so the header must
 * be read before that reader is built. readCommands then reads the stream one tag at a time. Value
 * tags decode into currentValue, and attribute ID tags name that value and push it onto
 * attributeStack. An operator tag first queues the previous operator's commands, then builds a new
 * command from its registered class and gives it the collected attributes. Embedded data tags
 * attach raw bytes to the current operator, and the escape byte queues pending commands and ends
 * the call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.escape;

import com.belvovio.editor.internal.pcl.operators.SetLineCapStyle;
import com.belvovio.editor.internal.c.a.pd.internal.operators.ClosePath2;
import com.belvovio.editor.internal.pcl.operators.MoveTo2;
import com.belvovio.editor.internal.pcl.operators.SetHalftone;
import com.belvovio.editor.internal.pcl.operators.FontOperator;
import com.belvovio.editor.internal.pcl.operators.ColorTreatmentOperator;
import com.belvovio.editor.internal.pcl.operators.PointOperator;
import com.belvovio.editor.internal.pcl.operators.FillModeOperator;
import com.belvovio.editor.internal.pcl.operators.PenWidthOperator;
import com.belvovio.editor.internal.c.a.pd.internal.operators.CursorPositionOperator;
import com.belvovio.editor.internal.pcl.operators.LineDashOperator;
import com.belvovio.editor.internal.pcl.operators.PageAngleOperator;
import com.belvovio.editor.internal.pcl.operators.SetColorAttributes;
import com.belvovio.editor.internal.pcl.operators.LineJoinStyleOperator;
import com.belvovio.editor.internal.pcl.operators.TxModeOperator;
import com.belvovio.editor.internal.pcl.operators.ResetGraphicsOperator;
import com.belvovio.editor.internal.pcl.operators.MiterLengthOperator;
import com.belvovio.editor.internal.pcl.operators.PageOriginOperator;
import com.belvovio.editor.internal.pcl.operators.ObjectTypesOperator;
import com.belvovio.editor.internal.pcl.operators.ResetClipOperator;
import com.belvovio.editor.internal.pcl.operators.Rop3Operator;
import com.belvovio.editor.internal.pcl.operators.TxModeTextOperator;
import com.belvovio.editor.internal.pcl.operators.CharShearOperator;
import com.belvovio.editor.internal.pcl.operators.CharAngleResetOperator;
import com.belvovio.editor.internal.pcl.operators.ClearOperator;
import com.belvovio.editor.internal.pcl.operators.ObjectTypesOperator2;
import com.belvovio.editor.internal.pcl.operators.ColorOperator;
import com.belvovio.editor.internal.pcl.operators.CharAngleOperator;
import com.belvovio.editor.internal.pcl.operators.WritingModeOperator;
import com.belvovio.editor.internal.pcl.operators.CharBoldOperator;
import com.belvovio.editor.internal.pcl.operators.CharScaleOperator;
import com.belvovio.editor.internal.pcl.operators.ClipRegionOperator;
import com.belvovio.editor.internal.pcl.operators.ClipModeOperator;
import com.belvovio.editor.internal.pcl.operators.ClipBoundingBoxOperator;
import com.belvovio.editor.internal.pcl.operators.SetClipRegion;
import com.belvovio.editor.internal.pcl.operators.BeginPath;
import com.belvovio.editor.internal.pcl.operators.ColorSpaceOperator;
import com.belvovio.editor.internal.pcl.operators.ObjectTypeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.ByteArrayAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttributeRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclIntegerArrayAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.IntAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclIntegerBoxAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PatternAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclRealBoxAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclRealArrayAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclRealAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclRealXyAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclTag;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.messages.PclMessage;
import com.belvovio.editor.internal.c.a.pd.internal.queue.PclCommand2;
import com.belvovio.editor.internal.pcl.parser.PCLParser;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.LEDataInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/*
 * PclXlReader Description: Reads PCL XL binaries.
 */
public class PclXlReader extends PclCommandParser {

    /**
     * Tags from 65 to 191 (0x41 to 0xBF) are operators; readCommands tests both bounds
     * inclusively, and every key that registerCommands puts into commandClasses2 lies inside this
     * range.
     */
    private static final int TAG_OPERATOR_MIN = 65;

    private static final int TAG_OPERATOR_MAX = 191;

    /**
     * Tags from 192 to 247 (0xC0 to 0xF7) start a typed attribute value that readAttributeValue
     * decodes; a tag in this range that readAttributeValue does not recognise is only reported.
     */
    private static final int TAG_ATTRIBUTE_MIN = 192;

    private static final int TAG_ATTRIBUTE_MAX = 247;

    /**
     * Tags 248 and 249 introduce an attribute ID, handled by readAttributeId, which accepts only
     * the PclTag.ATTR_UBYTE and PclTag.ATTR_UINT16 values and throws on any other.
     */
    private static final int TAG_DATA_LENGTH_MIN = 248;

    private static final int TAG_DATA_LENGTH_MAX = 249;

    /**
     * Tags 250 and 251 announce embedded data; readEmbeddedDataLength matches them against
     * PclTag.EMBEDDED_DATA_BYTE and PclTag.EMBEDDED_DATA to read a one-byte or four-byte length.
     */
    private static final int TAG_EMBEDDED_MIN = 250;

    private static final int TAG_EMBEDDED_MAX = 251;

    /**
     * Byte 27 (ESC) stops readCommands: pending commands are queued and control returns to the
     * caller.
     */
    private static final int TAG_END_OF_STREAM = 27;

    /**
     * Static, so one header sets the order for every reader in the process and for every later
     * createDataInput and toFloatArray call; it starts as little endian and changes only in
     * setByteOrder.
     */
    public static ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;


    /**
     * Set by readHeader from the first semicolon-separated token of the header line; majorVersion
     * and minorVersion come from the second and third tokens.
     */
    protected String headerId;


    protected int majorVersion;


    protected int minorVersion;

    /**
     * Maps an operator tag to the command class created for it; it stays null until
     * registerCommands runs, and readOperator looks up every operator tag in it.
     */
    protected Map<Integer, Class<? extends PclCommand>> commandClasses2;


    /**
     * Holds the named attribute values read since the last operator. push adds to the head of the
     * list, so the newest attribute comes first; readOperator hands the whole list to the new
     * command and then clears it.
     */
    protected LinkedList<PclAttribute> attributeStack = new LinkedList<PclAttribute>();


    /**
     * Static and shared by all readers: it collects operator tags that had no registered class,
     * keeping each tag once however often it appears, and nothing here removes entries.
     */
    private static Set<Integer> unsupportedTags = new HashSet<Integer>();


    /**
     * The most recently decoded attribute value, waiting for the attribute ID tag that names it
     * and pushes it onto attributeStack; it is not cleared after the push.
     */
    protected PclAttribute currentValue;


    /**
     * The command built for the last operator tag, or null after an unregistered one; embedded
     * data is attached to it, and sendCommands queues its commands when the next operator or the
     * escape byte arrives.
     */
    protected PclCommand currentOperator;

    /**
     * Prints each collected tag in hexadecimal without a prefix, one per line, so tag 69 prints as
     * 45; HashSet gives no fixed order, and nothing is printed when the set is empty.
     */
    public static synchronized void printUnsupportedTags() {
        if (!unsupportedTags.isEmpty()) {
            System.out.println("Unsupported PCL-XL operations: ");
            java.util.Iterator<Integer> tagIterator = unsupportedTags.iterator();
            while (tagIterator.hasNext()) {
                int currentTag = tagIterator.next();

                System.out.println(Integer.toHexString(currentTag));
            }
        }
    }

    public PclXlReader(PCLParser parser) {
        super(parser);
    }

    /**
     * Reads the PCL XL header.
     *
     * @param stream
     *            PCLParser stream.
     * @return byte order
     */
    public ByteOrder readHeader(InputStream stream) {

        // first 2 characters
        int character;
        // Collects the header line after the two leading bytes, up to the first carriage return or
        // line feed, which is consumed but not kept.
        StringBuilder s = new StringBuilder();
        try {
            // The first byte selects the byte order for all later multi-byte reads.
            setByteOrder(stream.read());
            // The second byte is read and discarded.
            stream.read();
            while (((character = stream.read()) != '\n') && (character != '\r')) {
                s.append((char) character);
            }
        } catch (IOException e) {
            // After an I/O failure the tokenizing below still runs on whatever text was collected,
            // so a short line can make nextToken or parseInt throw.
            handleException(e);
        }

        // For a header line A;2;1 this gives headerId A, majorVersion 2 and minorVersion 1; tokens
        // after the third are ignored, a missing token throws NoSuchElementException and a
        // non-numeric version throws NumberFormatException.
        StringTokenizer tokenizer = new StringTokenizer(s.toString(), ";");
        headerId = tokenizer.nextToken();
        majorVersion = Integer.parseInt(tokenizer.nextToken());
        minorVersion = Integer.parseInt(tokenizer.nextToken());

        // Returns the static field, so when the first byte matched neither known value the result
        // is the order left by an earlier header, or little endian initially.
        return byteOrder;
    }

    /**
     * Not supported by this reader.
     *
     * @param tag
     *            PCL command tag.
     * @param stream
     *            Input stream.
     *
     * @throws UnsupportedOperationException always.
     */
    @Override
    public boolean readData(int tag, InputStream stream) {
        // Reading with a single tag argument is not offered here; input is decoded through
        // readCommands with a DataInput from createDataInput.
        throw new UnsupportedOperationException("Method readCommand is not implemented in this class.");
    }

    /**
     * Reads the commands
     *
     * @param dataInput
     *            DataInput
     * @return boolean
     *
     */
    public boolean readCommands(DataInput dataInput) {
        // Processes tags until the escape byte or end of input; attribute values and IDs
        // accumulate until an operator tag consumes them, and each operator's commands are queued
        // only when the next operator or the escape byte is reached.
        try {
            int nextTag = -1;
            // attributes are collected on the attribute stack;
            // each operator consumes the collected attributes.

            while ((nextTag = dataInput.readUnsignedByte()) != -1) {

                if (nextTag == TAG_END_OF_STREAM) {
                    // escape byte: send pending commands and step back before it
                    sendCommands();

                    ((FilterInputStream) dataInput).skip(-1);
                    return true;
                }

                // Tags are classified purely by range: 0x41 goes to readOperator, 0xC0 to
                // readAttributeValue, 0xF8 to readAttributeId and 0xFA to readEmbeddedData, while
                // tags below 0x41 other than 27, and 252 to 255, fall through to the report below.
                if ((nextTag >= TAG_OPERATOR_MIN) && (nextTag <= TAG_OPERATOR_MAX)) { // operator
                    readOperator(nextTag);

                } else if ((nextTag >= TAG_ATTRIBUTE_MIN) && (nextTag <= TAG_ATTRIBUTE_MAX)) { // attribute value
                    readAttributeValue(nextTag, dataInput);
                } else if ((nextTag >= TAG_DATA_LENGTH_MIN) && (nextTag <= TAG_DATA_LENGTH_MAX)) { // attribute ID
                    readAttributeId(nextTag, dataInput);
                } else if ((nextTag >= TAG_EMBEDDED_MIN) && (nextTag <= TAG_EMBEDDED_MAX)) { // embedded data
                    readEmbeddedData(nextTag, dataInput);
                } else { // unknown
                    // This case does not change any of the parsed data.
                    String message = "Unknown PCL-XL tag 0x" + Integer.toString(nextTag, 16);
                    // Messages go to standard output unless the parser options collect them, in
                    // which case they are added to the options' message list; the tag, value and
                    // ID reports below make the same choice.
                    if (!parser.getOptions().isCollectingMessages()) {
                        System.out.println(message);
                    } else {
                        parser.getOptions().getMessages().add(new PclMessage(message));
                    }
                }
                ((FilterInputStream) dataInput).mark(1);
            }
        } catch (EOFException e) {
            System.out.println("The end of file is reached");
        } catch (IOException e) {
            // Checked exceptions from decoding, from reflective creation and from queueing are
            // passed to the inherited handleException, after which the method returns true.
            handleException(e);
        } catch (IllegalAccessException e) {
            handleException(e);
        } catch (InstantiationException e) {
            handleException(e);
        } catch (InterruptedException e) {
            handleException(e);
        }
        // Every normal return yields true; unchecked exceptions, such as the RuntimeException for
        // an invalid length or ID type, propagate to the caller.
        return true;
    }

    /**
     * Synchronized on this reader. The previous operator's commands are queued before the new
     * operator is looked up, so queued output keeps stream order.
     */
    protected synchronized void readOperator(int nextTag) throws IOException, IllegalAccessException,
                                                         InstantiationException, InterruptedException {
        // send the commands of the previous operator
        sendCommands();

        // A tag inside the operator range but absent from the map, for example 0x45, is treated as
        // unsupported.
        Class<? extends PclCommand> commandClass = commandClasses2.get(nextTag);

        if (commandClass == null) {
            // The tag is recorded in the static set for printUnsupportedTags, and currentOperator
            // becomes null, so embedded data that follows is read but discarded.
            unsupportedTags.add(nextTag);
            currentOperator = null;
            String message = "Unknown PCL-XL tag 0x" + Integer.toString(nextTag, 16);
            if (!parser.getOptions().isCollectingMessages()) {
                System.out.println(message);
            } else {
                parser.getOptions().getMessages().add(new PclMessage(message));
            }
        } else {
            // Reflective creation needs an accessible no-argument constructor; otherwise
            // InstantiationException or IllegalAccessException reaches the handler in
            // readCommands.
            PclCommand commmand = commandClass.newInstance();
            // The command receives all attributes collected since the previous operator, newest
            // first because attributeStack is filled with push.
            commmand.applyAttributes(attributeStack);
            currentOperator = commmand;
        }

        if (currentOperator == null) {
            String message = "Unknown PCL-XL tag 0x" + Integer.toString(nextTag, 16);
            if (!parser.getOptions().isCollectingMessages()) {
                System.out.println(message);
            } else {
                parser.getOptions().getMessages().add(new PclMessage(message));
            }
        }
        // Cleared on both paths, so attributes that came before an unregistered operator are
        // dropped and do not carry over to the next operator.
        attributeStack.clear(); // reset the attribute stack.
    }

    /**
     * Decodes one typed value whose encoding the tag selects: a scalar, an array, a four-element
     * box or an x-y pair, read in the byte order of dataInput. The result is left in currentValue
     * for the following attribute ID tag, and no byte beyond the value is read.
     */
    protected void readAttributeValue(int nextTag, DataInput dataInput) throws IOException {
        if (nextTag == PclTag.REAL32.getValue()) {
            PclRealAttribute att = new PclRealAttribute();
            att.setValue(dataInput.readFloat());
            currentValue = att;

        } else if (nextTag == PclTag.REAL32_ARRAY.getValue()) {
            PclRealArrayAttribute att = new PclRealArrayAttribute();
            // Array lengths carry their own type tag (see readArrayLength); a count of zero yields
            // an empty array and reads no elements.
            int count = readArrayLength(dataInput);
            float[] values = new float[count];

            for (int i = 0; i < count; i++) {
                values[i] = dataInput.readFloat();
            }

            att.setValues(values);
            currentValue = att;

        } else if (nextTag == PclTag.REAL32_BOX.getValue()) {
            // Box values are read as four consecutive numbers and stored in stream order as first
            // to fourth.
            PclRealBoxAttribute att = new PclRealBoxAttribute();

            float a = dataInput.readFloat();
            float b = dataInput.readFloat();
            float c = dataInput.readFloat();
            float d = dataInput.readFloat();

            att.setFirst(a);
            att.setSecond(b);
            att.setThird(c);
            att.setFourth(d);
            currentValue = att;
        } else if (nextTag == PclTag.REAL32_XY.getValue()) {
            PclRealXyAttribute att = new PclRealXyAttribute();

            float x = dataInput.readFloat();
            float y = dataInput.readFloat();

            att.setX(x);
            att.setY(y);
            currentValue = att;
        } else if (nextTag == PclTag.SINT16.getValue()) {
            IntAttribute att = new IntAttribute(PclTag.SINT16);
            // readShort sign-extends, so the bytes 0xFF 0xFF yield -1.
            att.setValue(dataInput.readShort());
            currentValue = att;
        } else if (nextTag == PclTag.SINT16_ARRAY.getValue()) {
            PclIntegerArrayAttribute att = new PclIntegerArrayAttribute(PclTag.SINT16_ARRAY);
            int count = readArrayLength(dataInput);
            int[] values = new int[count];

            for (int i = 0; i < count; i++) {
                values[i] = dataInput.readShort();
            }
            att.setValues(values);
            currentValue = att;
        } else if (nextTag == PclTag.SINT16_BOX.getValue()) { // box of sint16
            PclIntegerBoxAttribute att = new PclIntegerBoxAttribute(PclTag.SINT16_BOX);
            short a = dataInput.readShort();
            short b = dataInput.readShort();
            short c = dataInput.readShort();
            short d = dataInput.readShort();

            att.setFirst(a);
            att.setSecond(b);
            att.setThird(c);
            att.setFourth(d);
            currentValue = att;
        } else if (nextTag == PclTag.SINT16_XY.getValue()) { // x-y of sint16
            // Integer x-y pairs of each width are stored as PatternAttribute, tagged with their
            // source type.
            PatternAttribute att = new PatternAttribute(PclTag.SINT16_XY);
            short x = dataInput.readShort();
            short y = dataInput.readShort();

            att.setX(x);
            att.setY(y);
            currentValue = att;
        } else if (nextTag == PclTag.SINT32.getValue()) {
            IntAttribute att = new IntAttribute(PclTag.SINT32);
            att.setValue(dataInput.readInt());
            currentValue = att;
        } else if (nextTag == PclTag.SINT32_ARRAY.getValue()) {
            PclIntegerArrayAttribute att = new PclIntegerArrayAttribute(PclTag.SINT32_ARRAY);
            int count = readArrayLength(dataInput);
            int[] values = new int[count];

            for (int i = 0; i < count; i++) {
                values[i] = dataInput.readInt();
            }
            att.setValues(values);
            currentValue = att;
        } else if (nextTag == PclTag.SINT32_BOX.getValue()) { // box of sint32
            PclIntegerBoxAttribute att = new PclIntegerBoxAttribute(PclTag.SINT32_BOX);
            int a = dataInput.readInt();
            int b = dataInput.readInt();
            int c = dataInput.readInt();
            int d = dataInput.readInt();

            att.setFirst(a);
            att.setSecond(b);
            att.setThird(c);
            att.setFourth(d);
            currentValue = att;
        } else if (nextTag == PclTag.SINT32_XY.getValue()) { // x-y of sint32
            PatternAttribute att = new PatternAttribute(PclTag.SINT32_XY);
            int x = dataInput.readInt();
            int y = dataInput.readInt();

            att.setX(x);
            att.setY(y);
            currentValue = att;
        } else if (nextTag == PclTag.UBYTE.getValue()) {
            IntAttribute att = new IntAttribute(PclTag.UBYTE);
            // Stored as a value from 0 to 255.
            att.setValue(dataInput.readUnsignedByte());
            currentValue = att;
        } else if (nextTag == PclTag.UBYTE_ARRAY.getValue()) { // array of ubyte
            ByteArrayAttribute att = new ByteArrayAttribute(PclTag.UBYTE_ARRAY);
            // this is the length of the array
            int count = readArrayLength(dataInput);
            // Kept as Java bytes, so stream values 128 to 255 appear as negative numbers with the
            // same bit pattern, for example 200 as -56.
            byte[] values = new byte[count];

            for (int i = 0; i < count; i++) {
                values[i] = (byte) dataInput.readUnsignedByte();
            }
            att.setValues(values);
            currentValue = att;
        } else if (nextTag == PclTag.UBYTE_BOX.getValue()) { // box of ubyte
            PclIntegerBoxAttribute att = new PclIntegerBoxAttribute(PclTag.UBYTE_BOX);
            int a = dataInput.readUnsignedByte();
            int b = dataInput.readUnsignedByte();
            int c = dataInput.readUnsignedByte();
            int d = dataInput.readUnsignedByte();

            att.setFirst(a);
            att.setSecond(b);
            att.setThird(c);
            att.setFourth(d);
            currentValue = att;
        } else if (nextTag == PclTag.UBYTE_XY.getValue()) { // x-y of ubyte
            PatternAttribute att = new PatternAttribute(PclTag.UBYTE_XY);
            int x = dataInput.readUnsignedByte();
            int y = dataInput.readUnsignedByte();

            att.setX(x);
            att.setY(y);
            currentValue = att;
        } else if (nextTag == PclTag.UINT16.getValue()) {
            IntAttribute att = new IntAttribute(PclTag.UINT16);
            // readUnsignedShort yields 0 to 65535, so the bytes 0xFF 0xFF give 65535 here, where
            // SINT16 gives -1.
            att.setValue(dataInput.readUnsignedShort());
            currentValue = att;
        } else if (nextTag == PclTag.UINT16_ARRAY.getValue()) {
            PclIntegerArrayAttribute att = new PclIntegerArrayAttribute(PclTag.UINT16_ARRAY);
            int count = readArrayLength(dataInput);
            int[] values = new int[count];

            for (int i = 0; i < count; i++) {
                values[i] = dataInput.readUnsignedShort();
            }
            att.setValues(values);
            currentValue = att;
        } else if (nextTag == PclTag.UINT16_BOX.getValue()) { // box of uint16
            PclIntegerBoxAttribute att = new PclIntegerBoxAttribute(PclTag.UINT16_BOX);
            int a = dataInput.readUnsignedShort();
            int b = dataInput.readUnsignedShort();
            int c = dataInput.readUnsignedShort();
            int d = dataInput.readUnsignedShort();

            att.setFirst(a);
            att.setSecond(b);
            att.setThird(c);
            att.setFourth(d);
            currentValue = att;
        } else if (nextTag == PclTag.UINT16_XY.getValue()) { // x-y of uint16
            PatternAttribute att = new PatternAttribute(PclTag.UINT16_XY);
            int x = dataInput.readUnsignedShort();
            int y = dataInput.readUnsignedShort();

            att.setX(x);
            att.setY(y);
            currentValue = att;
        } else if (nextTag == PclTag.UINT32.getValue()) {
            IntAttribute att = new IntAttribute(PclTag.UINT32);
            // Read with readInt into a Java int, so a stream value of 0x80000000 or more holds the
            // same 32 bits in signed form, for example 0xFFFFFFFF as -1.
            att.setValue(dataInput.readInt());
            currentValue = att;
        } else if (nextTag == PclTag.UINT32_ARRAY.getValue()) {
            PclIntegerArrayAttribute att = new PclIntegerArrayAttribute(PclTag.UINT32_ARRAY);
            int count = readArrayLength(dataInput);
            int[] values = new int[count];

            for (int i = 0; i < count; i++) {
                values[i] = dataInput.readInt();
            }
            att.setValues(values);
            currentValue = att;
        } else if (nextTag == PclTag.UINT32_BOX.getValue()) { // box of uint32
            PclIntegerBoxAttribute att = new PclIntegerBoxAttribute(PclTag.UINT32_BOX);
            int a = dataInput.readInt();
            int b = dataInput.readInt();
            int c = dataInput.readInt();
            int d = dataInput.readInt();

            att.setFirst(a);
            att.setSecond(b);
            att.setThird(c);
            att.setFourth(d);
            currentValue = att;
        } else if (nextTag == PclTag.UINT32_XY.getValue()) { // x-y of uint32
            PatternAttribute att = new PatternAttribute(PclTag.UINT32_XY);
            int x = dataInput.readInt();
            int y = dataInput.readInt();

            att.setX(x);
            att.setY(y);
            currentValue = att;
        } else {
            // An unrecognised value type is only reported: currentValue keeps its previous value
            // and no further bytes are consumed.
            String message = "Unknown attribute value type: 0x" + Integer.toString(nextTag, 16);
            if (!parser.getOptions().isCollectingMessages()) {
                System.out.println(message);
            } else {
                parser.getOptions().getMessages().add(new PclMessage(message));
            }
        }
    }

    /**
     * Reads the number of elements of an array attribute. The count is stored
     * either as a UBYTE or as a UINT16 value.
     * 
     * @param dataInput
     * @return the number of array elements
     * @throws IOException
     */
    protected int readArrayLength(DataInput dataInput) throws IOException {
        // Reads a type tag followed by the count in that type: a UBYTE tag followed by 0x05 gives
        // 5, and a UINT16 tag gives at most 65535, which bounds every array allocation in
        // readAttributeValue.
        int count = 0;
        int nextTag = dataInput.readUnsignedByte();
        if (nextTag == PclTag.UBYTE.getValue()) { // count (single byte)
            count = dataInput.readUnsignedByte();
        } else if (nextTag == PclTag.UINT16.getValue()) { // count (short)
            count = dataInput.readUnsignedShort();
        } else {
            // Any other type tag ends reading with an unchecked exception that readCommands does
            // not catch.
            throw new RuntimeException("Invalid type of array length: " + Integer.toHexString(nextTag));
        }

        return count;
    }

    protected void readAttributeId(int nextTag, DataInput dataInput) throws IOException {

        // An attribute ID may only follow a value; an ID before any value throws
        // IllegalStateException, which readCommands does not catch.
        if (currentValue == null) {
            throw new IllegalStateException("Current Attribute is null.");
        }
        int id = 0;

        // The ID is one byte after ATTR_UBYTE, or two bytes in stream order after ATTR_UINT16.
        if (nextTag == PclTag.ATTR_UBYTE.getValue()) { // id (single byte)
            id = dataInput.readUnsignedByte();
        } else if (nextTag == PclTag.ATTR_UINT16.getValue()) { // id (short)
            id = dataInput.readUnsignedShort();
        } else {
            throw new RuntimeException("Invalid type of attribute ID: " + Integer.toHexString(nextTag));
        }
        // A null result means an unknown ID; the value is still named with null and pushed, so
        // commands may receive attributes without a name.
        AttributeName name = PclAttributeRegistry.findAttributeName(id);

        if (name == null) {
            String message = "Unknown Attribute ID: 0x" + Integer.toString(id, 16);
            if (!parser.getOptions().isCollectingMessages()) {
                System.out.println(message);
            } else {
                parser.getOptions().getMessages().add(new PclMessage(message));
            }
        }
        currentValue.setAttributeName(name);
        // push adds to the head of attributeStack. currentValue stays in place, so two ID tags in
        // a row push the same object twice.
        attributeStack.push(currentValue);
    }

    protected void readEmbeddedData(int nextTag, DataInput dataInput) throws IOException {

        // The length is read first, from one byte or from a four-byte int depending on the tag.
        int dataLength = readEmbeddedDataLength(nextTag, dataInput);

        // A four-byte length with its top bit set reads as a negative int, for example 0x80000000
        // as -2147483648, and is rejected before any allocation.
        if (dataLength < 0) {
            throw new IOException("Invalid embedded data length: " + dataLength);
        }

        // The bytes are consumed even when there is no current operator, which leaves the stream
        // at the next tag.
        byte[] embeddedData = readBytes(dataInput, dataLength);

        // With no current operator, for example after an unregistered operator tag, the data is
        // dropped.
        if (currentOperator != null) {
            currentOperator.setEmbeddedData(embeddedData);
        }
    }

    /*
     * Reads the given number of bytes, growing the buffer only as data arrives.
     */
    private static byte[] readBytes(DataInput dataInput, int length) throws IOException {
        final int chunkSize = 8192;
        // Up to 8192 bytes are read into an array of exactly that size with one readFully call; a
        // length of zero gives an empty array without reading.
        if (length <= chunkSize) {
            byte[] data = new byte[length];
            dataInput.readFully(data);
            return data;
        }
        // Larger lengths are copied in chunks of at most 8192 bytes, so memory follows the bytes
        // actually read, and a length that runs past the end of input fails with EOFException from
        // readFully. For a length of 20000 the chunks are 8192, 8192 and 3616.
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] buffer = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int n = Math.min(remaining, buffer.length);
            dataInput.readFully(buffer, 0, n);
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Throws an unchecked exception for any tag other than the two embedded-data tags;
     * readCommands passes only tags 250 and 251 here.
     */
    protected int readEmbeddedDataLength(int nextTag, DataInput dataInput) throws IOException {

        int length = 0;

        if (nextTag == PclTag.EMBEDDED_DATA_BYTE.getValue()) {
            length = dataInput.readUnsignedByte();
        } else if (nextTag == PclTag.EMBEDDED_DATA.getValue()) {
            // Read in stream byte order as a signed int; readEmbeddedData rejects negative
            // results.
            length = dataInput.readInt();

        } else {
            throw new RuntimeException("Invalid type of embedded data length: " + Integer.toHexString(nextTag));
        }

        return length;
    }

    /**
     * Fills commandClasses2, which readOperator needs before the first operator tag; commands are
     * created from these classes by reflection.
     */
    @Override
    protected void registerCommands() {
        // Replaces the map on each call. Each tag below is registered once and lies between 0x41
        // and 0xB9, inside the operator range that readCommands sends to readOperator; a tag in
        // that range that is missing here is reported as unsupported.
        commandClasses2 = new HashMap<Integer, Class<? extends PclCommand>>();

        // Each class registered here needs a no-argument constructor so that readOperator can
        // create it with newInstance.
        commandClasses2.put(0x49, com.belvovio.editor.internal.c.a.pd.internal.session.SessionStartCommand.class);
        commandClasses2.put(0x48, com.belvovio.editor.internal.c.a.pd.internal.session.SessionEndCommand.class);

        commandClasses2.put(0x60, CharAngleResetOperator.class);

        commandClasses2.put(0x61, ClearOperator.class);

        commandClasses2.put(0x94, ObjectTypesOperator2.class);

        commandClasses2.put(0x63, ColorOperator.class);

        commandClasses2.put(0x64, CharAngleOperator.class);

        commandClasses2.put(0x56, WritingModeOperator.class);

        commandClasses2.put(0x7d, CharBoldOperator.class);

        commandClasses2.put(0x65, CharScaleOperator.class);
        commandClasses2.put(0x66, CharShearOperator.class);

        commandClasses2.put(0x67, ClipRegionOperator.class);
        
        commandClasses2.put(0x7F, ClipModeOperator.class);

        commandClasses2.put(0x68, ClipBoundingBoxOperator.class);
        
        commandClasses2.put(0x62, SetClipRegion.class);

        commandClasses2.put(0x69, BeginPath.class);

        commandClasses2.put(0x6a, ColorSpaceOperator.class);

        commandClasses2.put(0x92, ObjectTypeOperator.class);

        commandClasses2.put(0x58, ColorTreatmentOperator.class);

        commandClasses2.put(0x6b, PointOperator.class);
        commandClasses2.put(0x6c, MoveTo2.class);

        commandClasses2.put(0x57, ClosePath2.class);

        commandClasses2.put(0x6e, FillModeOperator.class);

        commandClasses2.put(0x6f, FontOperator.class);

        commandClasses2.put(0x6d, SetHalftone.class);

        commandClasses2.put(0x71, SetLineCapStyle.class);

        commandClasses2.put(0x70, LineDashOperator.class);

        commandClasses2.put(0x72, LineJoinStyleOperator.class);

        commandClasses2.put(0x73, MiterLengthOperator.class);

        commandClasses2.put(0x7e, ObjectTypesOperator.class);

        commandClasses2.put(0x74, ResetGraphicsOperator.class);

        commandClasses2.put(0x75, PageOriginOperator.class);

        commandClasses2.put(0x76, PageAngleOperator.class);

        commandClasses2.put(0x77, CursorPositionOperator.class);

        commandClasses2.put(0x80, ResetClipOperator.class);

        commandClasses2.put(0x78, TxModeOperator.class);

        commandClasses2.put(0x79, SetColorAttributes.class);

        commandClasses2.put(0x7a, PenWidthOperator.class);

        commandClasses2.put(0x7b, Rop3Operator.class);

        commandClasses2.put(0x7c, TxModeTextOperator.class);

        commandClasses2.put(0x43, com.belvovio.editor.internal.c.a.pd.internal.operators2.MediaSetup.class);
        commandClasses2.put(0x41, com.belvovio.editor.internal.c.a.pd.internal.operators2.UnitsPerMeasureCommand.class);
        commandClasses2.put(0x47, com.belvovio.editor.internal.c.a.pd.internal.operators2.CommentCommand.class);

        commandClasses2.put(0x44, com.belvovio.editor.internal.c.a.pd.internal.operators2.PageCopiesCommand.class);
        commandClasses2.put(0x42, com.belvovio.editor.internal.c.a.pd.internal.operators2.FormFeedCommand.class);

        commandClasses2.put(0x91, com.belvovio.editor.internal.c.a.pd.internal.shapes.ArcExtended.class);
        commandClasses2.put(0x93, com.belvovio.editor.internal.c.a.pd.internal.shapes.PolyCurve.class);
        commandClasses2.put(0x95, com.belvovio.editor.internal.c.a.pd.internal.shapes.BezierCurve.class);
        commandClasses2.put(0x96, com.belvovio.editor.internal.c.a.pd.internal.shapes.ArcSegment.class);
        commandClasses2.put(0x97, com.belvovio.editor.internal.c.a.pd.internal.shapes.CurveBetweenPoints.class);
        commandClasses2.put(0x84, com.belvovio.editor.internal.c.a.pd.internal.shapes.ResetState.class);
        commandClasses2.put(0x98, com.belvovio.editor.internal.c.a.pd.internal.shapes.EllipseShape2.class);
        commandClasses2.put(0x99, com.belvovio.editor.internal.c.a.pd.internal.shapes.BoundsOnly.class);
        commandClasses2.put(0x9b, com.belvovio.editor.internal.c.a.pd.internal.shapes.PolyLine.class);
        commandClasses2.put(0x9d, com.belvovio.editor.internal.c.a.pd.internal.shapes.PolyBezierCurve.class);
        commandClasses2.put(0x85, com.belvovio.editor.internal.c.a.pd.internal.shapes.ClosePathShape.class);
        commandClasses2.put(0x86, com.belvovio.editor.internal.c.a.pd.internal.shapes.EndShape.class);
        commandClasses2.put(0x9e, com.belvovio.editor.internal.c.a.pd.internal.shapes.ChordArc.class);
        commandClasses2.put(0x9f, com.belvovio.editor.internal.c.a.pd.internal.shapes.ArcBetweenPoints.class);
        commandClasses2.put(0xa0, com.belvovio.editor.internal.c.a.pd.internal.shapes.EllipseBounds.class);
        commandClasses2.put(0xa1, com.belvovio.editor.internal.c.a.pd.internal.shapes.EllipseBoundsFilled.class);
        commandClasses2.put(0xa2, com.belvovio.editor.internal.c.a.pd.internal.shapes.ArcWithDimensionReversed.class);
        commandClasses2.put(0xa3, com.belvovio.editor.internal.c.a.pd.internal.shapes.ArcWithDimension.class);
        commandClasses2.put(0xB0, com.belvovio.editor.internal.c.a.pd.internal.raster3.RasterColorMappingCommand.class);
        commandClasses2.put(0xB3, com.belvovio.editor.internal.c.a.pd.internal.raster3.RasterPatternCommand.class);
        commandClasses2.put(0xB6, com.belvovio.editor.internal.c.a.pd.internal.raster3.BeginScanCommand.class);
        commandClasses2.put(0xB2, com.belvovio.editor.internal.c.a.pd.internal.raster3.RasterEnd.class);
        commandClasses2.put(0xB5, com.belvovio.editor.internal.c.a.pd.internal.raster3.RasterEndCommand.class);
        commandClasses2.put(0xB8, com.belvovio.editor.internal.c.a.pd.internal.raster3.RasterSkipCommand.class);
        commandClasses2.put(0xB1, com.belvovio.editor.internal.c.a.pd.internal.raster3.RasterData.class);
        commandClasses2.put(0xB4, com.belvovio.editor.internal.c.a.pd.internal.raster3.RasterBlockCommand.class);
        commandClasses2.put(0xB9, com.belvovio.editor.internal.c.a.pd.internal.raster3.ScanLineCountCommand.class);
        commandClasses2.put(0x5B, com.belvovio.editor.internal.c.a.pd.internal.streamops.StreamNameBegin.class);
        commandClasses2.put(0x5D, com.belvovio.editor.internal.c.a.pd.internal.streamops.StreamEnd.class);
        commandClasses2.put(0x5E, com.belvovio.editor.internal.c.a.pd.internal.streamops.StreamNameRef.class);
        commandClasses2.put(0x5C, com.belvovio.editor.internal.c.a.pd.internal.streamops.StreamDataLengthOp.class);
        commandClasses2.put(0x5F, com.belvovio.editor.internal.c.a.pd.internal.streamops.StreamNameEnd.class);
        commandClasses2.put(0x52, com.belvovio.editor.internal.c.a.pd.internal.fontdata.FontNameRecord.class);
        commandClasses2.put(0x4F, com.belvovio.editor.internal.c.a.pd.internal.fontdata.FontDescriptorRecord.class);
        commandClasses2.put(0x54, com.belvovio.editor.internal.c.a.pd.internal.fontdata.FontHeaderLengthRecord.class);
        commandClasses2.put(0x51, com.belvovio.editor.internal.c.a.pd.internal.fontdata.FontRecordEndCommand.class);
        commandClasses2.put(0x53, com.belvovio.editor.internal.c.a.pd.internal.fontdata.FontDataCommand.class);
        commandClasses2.put(0x50, com.belvovio.editor.internal.c.a.pd.internal.fontdata.FontRecordCommand.class);
        commandClasses2.put(0x55, com.belvovio.editor.internal.c.a.pd.internal.fontdata.FontNameCommand.class);
        commandClasses2.put(0xa8, com.belvovio.editor.internal.c.a.pd.internal.fontdata.TextDataRecord.class);
        commandClasses2.put(0xa9, com.belvovio.editor.internal.c.a.pd.internal.fontdata.TextSpacingCommand.class);
    }

    /*
     * Sets the byte order from the first header character: 0x29 little endian,
     * 0x28 big endian. Any other value keeps the current order.
     */
    private void setByteOrder(int order) {

        // Writing the static field changes the order for every reader, and for createDataInput and
        // toFloatArray calls made afterwards.
        if (order == 0x29) {
            byteOrder = ByteOrder.LITTLE_ENDIAN;
        } else if (order == 0x28) {
            byteOrder = ByteOrder.BIG_ENDIAN;
        } else {
            System.out.println("Byte order is unknown: " + (char) order + ". Use LittleEndian reading.");

        }
    }

    /**
     * Puts the commands produced by the current operator into the parser's
     * command queue.
     * 
     * @throws InterruptedException
     */
    private void sendCommands() throws InterruptedException {

        // Nothing is queued when there is no current operator or it returns a null list.
        // currentOperator is not reset here, so it stays the target for embedded data until
        // readOperator replaces it.
        if (currentOperator != null) {
            List list = currentOperator.getCommands();
            if (list != null) {
                // The raw list is cast element by element, so an element that is not a PclCommand2
                // raises ClassCastException in this loop; put may throw InterruptedException,
                // which goes to the handler in readCommands.
                for (PclCommand2 c : (List<PclCommand2>) list) {
                    parser.getCommandsQueue().put(c);
                }
            }
        }

    }

    /**
     * Uses the byte order in the static byteOrder field to determine the correct
     * ordering of incoming bytes based on an input stream.
     *
     */
    public static DataInput createDataInput(InputStream inputStream) {
        // The reader is chosen from byteOrder at the time of the call, so the header must already
        // have been read; java.io.DataInputStream reads big endian, and any order other than
        // BIG_ENDIAN selects LEDataInputStream.
        DataInput dataInput;
        if (byteOrder.equals(ByteOrder.BIG_ENDIAN)) {
            dataInput = new DataInputStream(inputStream);
        } else {
            dataInput = new LEDataInputStream(inputStream);
        }
        return dataInput;
    }

    /**
     * This is a utility function to turn the data in the byte array that make up
     * attribute parameters into primitive types.
     *
     * @param data
     *            The bytes that make up the binary data for the attribute.
     * @param length
     *            The number of elements to return in the array.
     * @param type
     *            The data type of the attribute.
     *
     */
    public static float[] toFloatArray(byte[] data, int length, com.belvovio.editor.internal.c.a.pd.internal.attributes.PclScalarType type) {
        // Decodes length consecutive elements of the given type from data; with big-endian order,
        // bytes 0x01 0x02 read as SINT16 with length 1 give 258.0, and read as UBYTE with length 2
        // they give 1.0 and 2.0.
        float[] values = new float[length];
        DataInput dataInput = createDataInput(new ByteArrayInputStream(data));
        try {
            if (type == com.belvovio.editor.internal.c.a.pd.internal.attributes.PclScalarType.SINT16) {
                for (int i = 0; i < length; i++) {
                    values[i] = dataInput.readShort();
                }
            } else if (type == com.belvovio.editor.internal.c.a.pd.internal.attributes.PclScalarType.UINT16) {
                for (int i = 0; i < length; i++) {
                    values[i] = dataInput.readUnsignedShort();
                }
            } else if (type == com.belvovio.editor.internal.c.a.pd.internal.attributes.PclScalarType.SBYTE) {
                for (int i = 0; i < length; i++) {
                    values[i] = dataInput.readByte();
                }
            } else if (type == com.belvovio.editor.internal.c.a.pd.internal.attributes.PclScalarType.UBYTE) {
                for (int i = 0; i < length; i++) {
                    values[i] = dataInput.readUnsignedByte();
                }
            } else {
                // Other types are rejected; this exception is unchecked and is not caught by the
                // block below.
                throw new IllegalArgumentException(
                        "Only Sint16, Uint16, Sbyte and Ubyte data types are supported, but it is " + type.name());
            }
        } catch (IOException e) {
            // An array with fewer bytes than length elements of the type need ends in
            // EOFException, rethrown here as an unchecked exception; two bytes, for example, hold
            // only one SINT16.
            throw new RuntimeException("Exception catched: ", e);
        }

        return values;
    }

    /**
     * Returns the map itself, not a copy, so entries added or removed through it change which
     * class readOperator creates.
     */
    public Map<Integer, Class<? extends PclCommand>> getCommandClasses() {
        return commandClasses2;
    }
}
