/*
 * Turns in-memory PDF values into their textual byte form. writeObject picks a writer from a
 * static table keyed by runtime type, and the dictionary and list writers call writeObject again
 * for each element, so nested structures serialize recursively, with tab indentation one level
 * deeper per dictionary. serializeValue runs this at level zero and then flattens the tabbed
 * layout. The other helpers decode byte strings by their byte order mark, escape and unescape
 * literal bytes, and copy or convert lists of numbers. The writer table is filled once in the
 * static initializer and only read afterwards.
 */
package com.belvovio.editor.internal.pdf.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.collections.ByteArrayStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.NameObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Provides utility methods for PDF objects serialization.
 */
public final class PdfSerializer {

    /**
     * A double type.
     */
    public static final RuntimeType DOUBLE_TYPE = TypeHelper.typeOf(double.class);

    private static final byte LEFT_PAREN = (byte) '(';
    private static final byte RIGHT_PAREN = (byte) ')';
    private static final byte BACKSLASH = (byte) '\\';

    /**
     * Pattern for formatNumber: at least one digit on each side of the point, plus optional
     * further fractional digits.
     */
    private static final String NUMBER_FORMAT = "0.0###################";

    /**
     * Maps a runtime type to the writer that serializes it. writeObject looks values up by the
     * type ReferenceHelper.getType reports, so only types registered below can be written.
     */
    private static final Dictionary<RuntimeType, ValueWriter<Object>> writers =
            new Dictionary<RuntimeType, ValueWriter<Object>>();

    /**
     * The us-ascii name is the fallback for byte strings without a byte order mark and the target
     * encoding of toUtf16Bytes.
     */
    private static final String UTF16_BE_ENCODING = "utf-16BE";
    private static final String UTF16_ENCODING = "utf-16";
    private static final String ASCII_ENCODING = "us-ascii";

    static {
        // Primitive and boxed types share one writer instance, so a value is found under whichever
        // of the two is reported; int, float and double below follow the same scheme.
        ValueWriter booleanValueWriter = new ValueWriter<Object>() {
            @Override
            public byte[] write(Object value, int identationLevel) {
                return writeBoolean(value, identationLevel);
            }
        };
        writers.addItem(TypeHelper.typeOf(boolean.class), booleanValueWriter);
        writers.addItem(TypeHelper.typeOf(Boolean.class), booleanValueWriter);

        ValueWriter intValueWriter = new ValueWriter<Object>() {
            @Override
            public byte[] write(Object value, int identationLevel) {
                return writeInt(value, identationLevel);
            }
        };
        writers.addItem(TypeHelper.typeOf(int.class), intValueWriter);
        writers.addItem(TypeHelper.typeOf(Integer.class), intValueWriter);

        ValueWriter floatValueWriter = new ValueWriter<Object>() {
            @Override
            public byte[] write(Object value, int identationLevel) {
                return writeFloat(value, identationLevel);
            }
        };
        writers.addItem(TypeHelper.typeOf(float.class), floatValueWriter);
        writers.addItem(TypeHelper.typeOf(Float.class), floatValueWriter);

        ValueWriter doubleValueWriter = new ValueWriter<Object>() {
            @Override
            public byte[] write(Object value, int identationLevel) {
                return writeDouble(value, identationLevel);
            }
        };
        writers.addItem(TypeHelper.typeOf(double.class), doubleValueWriter);
        writers.addItem(TypeHelper.typeOf(Double.class), doubleValueWriter);

        writers.addItem(TypeHelper.typeOf(String.class), new ValueWriter<Object>() {
            @Override
            public byte[] write(Object value, int identationLevel) {
                return writeString(value, identationLevel);
            }
        });

        // Byte arrays are treated as already encoded literal strings, while String values go
        // through writeString.
        writers.addItem(TypeHelper.typeOf(byte[].class), new ValueWriter<Object>() {
            @Override
            public byte[] write(Object value, int identationLevel) {
                return writeLiteralString(value, identationLevel);
            }
        });

        writers.addItem(TypeHelper.typeOf(Dictionary.class), new ValueWriter<Object>() {
            @Override
            public byte[] write(Object value, int identationLevel) {
                return writeDictionary(value, identationLevel);
            }
        });

        writers.addItem(TypeHelper.typeOf(List.class), new ValueWriter<Object>() {
            @Override
            public byte[] write(Object value, int identationLevel) {
                return writeList(value, identationLevel);
            }
        });

        writers.addItem(TypeHelper.typeOf(NameObject.class), new ValueWriter<Object>() {
            @Override
            public byte[] write(Object value, int identationLevel) {
                return writeName(value, identationLevel);
            }
        });
    }

    private PdfSerializer() {
        // prevent instantiation
    }

    /**
     * detectEncoding picks UTF-16BE for a leading FE FF, utf-16 for FF FE and us-ascii otherwise.
     * In both UTF-16 cases the two marker bytes are dropped so they are not decoded as a
     * character. For example, FE FF 00 41 is decoded from 00 41 with UTF-16BE.
     */
    public static String bytesToString(byte[] value) {
        TextEncodings encoding = detectEncoding(value);
        if (encoding.equals(TextEncodings.getEncoding(UTF16_BE_ENCODING))
                || encoding.equals(TextEncodings.getEncoding(UTF16_ENCODING))) {
            // skip the two byte order mark bytes in case of UTF-16 encoding
            byte[] trimmed = new byte[value.length - 2];
            System.arraycopy(value, 2, trimmed, 0, trimmed.length);
            value = trimmed;
        }

        return encoding.decode(value, 0, value.length);
    }

    public static byte[] writeBoolean(Object value, int indentationLevel) {
        // The text from HexParser.toText and StringHelper.normalize becomes single-byte output via
        // toUtf16Bytes; indentationLevel is not used.
        return toUtf16Bytes(StringHelper.normalize(HexParser.toText(TypeHelper.castTo(value, boolean.class))));
    }

    /**
     * Builds a name token by prefixing a slash and encoding as us-ascii, so the name Type gives
     * /Type. The value must be a NameObject or the cast throws.
     */
    public static byte[] writeName(Object value, int indentationLevel) {
        final String slash = "/";
        String string = StringHelper.concat(new String[]{slash, ((NameObject) value).getName()});
        return TextEncodings.getEncoding(ASCII_ENCODING).encode(string);
    }

    public static byte[] writeInt(Object value, int indentationLevel) {
        return toUtf16Bytes(HexParser.toText(TypeHelper.castTo(value, int.class)));
    }

    /**
     * The cast unboxes a Float; any other boxed type would throw ClassCastException here.
     */
    public static byte[] writeFloat(Object value, int indentationLevel) {
        return toUtf16Bytes(formatNumber((float) value));
    }

    /**
     * Uses the same formatNumber as floats, so both print under NUMBER_FORMAT with a dot
     * separator.
     */
    public static byte[] writeDouble(Object value, int indentationLevel) {
        return toUtf16Bytes(formatNumber(TypeHelper.castTo(value, double.class)));
    }

    /**
     * The indentation level is passed on for nested dictionaries and lists. A type with no
     * registered writer raises PsdImageException naming that type.
     */
    public static byte[] writeObject(Object value, int indentationLevel) {
        if (writers.containsKey(ReferenceHelper.getType(value))) {
            return writers.get_Item(ReferenceHelper.getType(value)).write(value, indentationLevel);
        }

        throw new PsdImageException("Can not convert type " + ReferenceHelper.getType(value));
    }

    /**
     * Writes at level zero, decodes the bytes as Windows-1251 so the tab layout can be edited as
     * text, then collapses it. Example: a dictionary holding A mapped to 1 is written as <<,
     * newline, tab, /A 1, newline, >> and comes out as << /A 1, a newline, then >>.
     */
    public static byte[] serializeValue(Object value) {
        byte[] stringBytes = writeObject(value, 0);
        String output = TextEncodings.getEncoding("Windows-1251").decode(stringBytes, 0, stringBytes.length);

        output = collapseTabs(output);

        return TextEncodings.getEncoding("Windows-1251").encode(output);
    }

    /**
     * Writes << at the given level, then for each entry the /key indented one level deeper, a
     * separator, the value written one level deeper, and a newline; >> closes at the given level.
     * Entries follow the dictionary's iteration order, and an empty dictionary gives <<, newline,
     * >>.
     */
    public static byte[] writeDictionary(Object dictionary, int indentationLevel) {
        ByteArrayStream buffer = new ByteArrayStream();

        byte[] dictionaryBeginning = toUtf16Bytes(indent("<<\n", indentationLevel));
        byte[] valueBracket = toUtf16Bytes(indentedLine("\n"));

        buffer.writeBytes(dictionaryBeginning);

        Iterator<KeyValuePair<String, Object>> i = ((Dictionary<String, Object>) dictionary).iterator();
        try {
            while (i.hasNext()) {
                KeyValuePair<String, Object> entry = i.next();

                // The separator is a newline before a nested dictionary and a space otherwise; it
                // is chosen from the value before the key is written.
                String valueStartsBracket = separatorForValue(entry.getValue());
                buffer.writeBytes(toUtf16Bytes(indent(StringHelper.concat(new String[]{"/", entry.getKey()}), indentationLevel + 1)));
                buffer.writeBytes(toUtf16Bytes(valueStartsBracket));
                buffer.writeBytes(writeObject(entry.getValue(), indentationLevel + 1));
                buffer.writeBytes(valueBracket);
            }
        } finally {
            // The dispose call sits in finally and runs only for an IDisposable iterator, so it is
            // reached even when writeObject throws for an entry.
            if (TypeHelper.isInstance(i, IDisposable.class)) {
                ((IDisposable) i).dispose();
            }
        }

        buffer.writeBytes(toUtf16Bytes(indent(">>", indentationLevel)));

        return buffer.toByteArray();
    }

    /**
     * Only the first two bytes are checked, each masked with 0xff so the signed Java byte compares
     * as 0 to 255. Arrays shorter than two bytes, including empty ones, are treated as us-ascii.
     */
    public static TextEncodings detectEncoding(byte[] value) {
        if (value.length >= 2) {
            if ((value[0] & 0xff) == 0xfe && (value[1] & 0xff) == 0xff) {
                return TextEncodings.getEncoding(UTF16_BE_ENCODING);
            } else if ((value[0] & 0xff) == 0xff && (value[1] & 0xff) == 0xfe) {
                return TextEncodings.getEncoding(UTF16_ENCODING);
            }
        }
        return TextEncodings.getEncoding(ASCII_ENCODING);
    }

    /**
     * Writes [, then the separator chosen from the first element after the bracket and after every
     * element. A list of the ints 1 and 2 becomes [ 1 2 ], and an empty list becomes [ ]. Elements
     * keep this list's indentation level rather than going one deeper.
     */
    public static byte[] writeList(Object list, int indentationLevel) {
        ByteArrayStream buffer = new ByteArrayStream();

        byte[] listStart = toUtf16Bytes("[");
        byte[] valueBracket = toUtf16Bytes(separatorForList(((List<Object>) list)));

        buffer.writeBytes(listStart);
        buffer.writeBytes(valueBracket);

        Iterator<?> i = ((List<?>) list).iterator();
        try {
            while (i.hasNext()) {
                buffer.writeBytes(writeObject(i.next(), indentationLevel));
                buffer.writeBytes(valueBracket);
            }
        } finally {
            if (TypeHelper.isInstance(i, IDisposable.class)) {
                ((IDisposable) i).dispose();
            }
        }

        // With dictionary elements the separator is a newline, so the closing bracket gets its own
        // indented line; otherwise it follows the last space directly.
        byte[] listEnd =
                valueBracket[0] == '\n'
                        ? toUtf16Bytes(indent("]", indentationLevel))
                        : toUtf16Bytes("]");
        buffer.writeBytes(listEnd);

        return buffer.toByteArray();
    }

    public static byte[] writeLiteralString(Object text, int indentationLevel) {
        byte[] literalText = TypeHelper.castTo(text, byte[].class);

        ByteArrayStream buffer = new ByteArrayStream(literalText);

        // escape brackets
        for (int i = buffer.length() - 1; i > 0; i--) {
            byte b = buffer.byteAt(i);
            if (b == LEFT_PAREN || b == RIGHT_PAREN) {

                // check for previous backslash
                if (i - 1 > 0 && buffer.byteAt(i - 1) != BACKSLASH) {
                    buffer.setByte(i, BACKSLASH);
                }
            }
        }

        buffer.setByte(0, LEFT_PAREN);
        buffer.setByte(buffer.length(), RIGHT_PAREN);
        return buffer.toByteArray();
    }

    /**
     * Encodes with toBytes, meaning UTF-16BE preceded by that encoding's preamble, and puts a (
     * byte before the result and a ) byte after it. The bytes in between are copied unchanged.
     */
    public static byte[] writeString(Object value, int indentationLevel) {
        String val = (String) value;

        byte[] data = toBytes(val);
        final byte openingBracket = '(';
        final byte closingBracket = ')';

        byte[] bracketed = new byte[data.length + 2];
        System.arraycopy(data, 0, bracketed, 1, data.length);
        bracketed[0] = openingBracket;
        bracketed[bracketed.length - 1] = closingBracket;

        return bracketed;
    }

    /**
     * Writes an already serialized value under a /name key: the key indented by indentationLevel
     * plus one, a newline, the value bytes as given, and another newline. Unlike writeDictionary,
     * the separator before the value is always a newline.
     */
    public static byte[] writeEntry(String name, byte[] value, int indentationLevel) {
        ByteArrayStream buffer = new ByteArrayStream();
        byte[] valueBracket = toUtf16Bytes(indentedLine("\n"));
        buffer.writeBytes(toUtf16Bytes(indent(StringHelper.concat(new String[]{"/", name}), indentationLevel + 1)));

        buffer.writeBytes(valueBracket);
        buffer.writeBytes(value);
        buffer.writeBytes(valueBracket);

        return buffer.toByteArray();
    }

    public static byte[] toBytes(String value) {
        return toBytes(value, null);
    }

    /**
     * A null encoding falls back to UTF-16BE. The result always starts with the encoding's
     * preamble.
     */
    public static byte[] toBytes(String value, TextEncodings encoding) {
        if (encoding == null) {
            encoding = TextEncodings.getEncoding(UTF16_BE_ENCODING);
        }

        byte[] stringData = encoding.encode(value);
        return prependBom(stringData, encoding);
    }

    /**
     * The returned bytes are us-ascii: the text is encoded with utf-16 and then converted to
     * us-ascii by TextEncodings.convert. Brackets, keys, separators, booleans and numbers written
     * above all pass through here.
     */
    public static byte[] toUtf16Bytes(String text) {
        byte[] bytes = TextEncodings.getEncoding(UTF16_ENCODING).encode(text);
        return TextEncodings.convert(TextEncodings.getEncoding(UTF16_ENCODING),
                TextEncodings.getEncoding(ASCII_ENCODING), bytes);
    }

    /**
     * Clears the destination list and copies all items of the source list into it.
     *
     * @param dst List to copy into.
     * @param src List to copy from.
     */
    public static <T> List<Object> cloneList(List<Object> dst, List<T> src) {
        dst.clear();
        Iterator<T> i = src.iterator();
        try {
            while (i.hasNext()) {
                Object d = i.next();
                dst.addItem(d);
            }
        } finally {
            if (TypeHelper.isInstance(i, IDisposable.class)) {
                ((IDisposable) i).dispose();
            }
        }
        // Returns dst itself, so the call can be used inline.
        return dst;
    }

    /**
     * Replaces the contents of into with each double of values, boxed, in index order, and returns
     * into.
     */
    public static List<Object> copyInto(List<Object> into, DoubleList values) {
        into.clear();
        final int valuesCount = values.size();
        for (int i = 0; i < valuesCount; i++) {
            into.addItem(values.get(i));
        }
        return into;
    }

    /**
     * Same as the DoubleList overload but for a plain array; an empty array leaves into empty.
     */
    public static List<Object> copyInto(List<Object> into, double[] values) {
        into.clear();
        for (double value : values) {
            into.addItem(value);
        }
        return into;
    }

    /**
     * Each element is added with an unchecked cast to T, so nothing is converted or checked here,
     * and a wrong T surfaces only when a caller reads an element. An empty input returns a new
     * empty list.
     */
    public static <T> List<T> copyDoubles(List<Object> collection) {

        List<T> list = new List<T>();
        if (collection.isEmpty()) {
            return list;
        }

        Iterator i = collection.iterator();
        try {
            while (i.hasNext()) {
                list.addItem((T) i.next());
            }
        } finally {
            if (TypeHelper.isInstance(i, IDisposable.class)) {
                ((IDisposable) i).dispose();
            }
        }

        return list;
    }

    /**
     * Integer values are unboxed and widened directly; every other value goes through
     * TypeHelper.castTo to double.
     */
    public static double toDouble(Object value) {
        if (TypeHelper.isOfType(value, Integer.class)) {
            return (Integer) value;
        }

        return TypeHelper.castTo(value, double.class);
    }

    /**
     * Every element must be a Double. An Integer or any other type throws ClassCastException at
     * the cast, and a null element fails when doubleValue is called.
     */
    public static DoubleList toDoubleCollection(List<Object> source) {
        DoubleList list = new DoubleList();
        Iterator<Object> i = source.iterator();
        try {
            while (i.hasNext()) {
                list.add(((Double) i.next()).doubleValue());
            }
        } finally {
            if (TypeHelper.isInstance(i, IDisposable.class)) {
                ((IDisposable) i).dispose();
            }
        }
        return list;
    }

    public static double[] toDoubleArray(List<Object> source) {
        double[] arr = new double[source.size()];
        int i = 0;
        Iterator<Object> j = source.iterator();
        while (j.hasNext()) {
            Object item = j.next();
            arr[i++] = ((Double) item).doubleValue();
        }
        return arr;
    }

    // collapses repeated tabs, then joins tab-indented lines with a space
    private static String collapseTabs(String value) {
        // The replace repeats until nothing changes, because one pass halves a run of tabs rather
        // than reducing it to one: three tabs become two, then one.
        while (true) {
            String newValue = StringHelper.replace(value, "\t\t", "\t");
            if (StringHelper.equalsText(newValue, value)) {
                break;
            }
            value = newValue;
        }

        // Each line break followed by a tab becomes a space, joining indented lines onto the line
        // before. Line breaks before unindented lines, such as a top-level >>, stay.
        return StringHelper.replace(value, "\n\t", " ");
    }

    private static String formatNumber(double value) {
        // Formats under the invariant culture, then replaces any comma with a dot, so a comma
        // decimal separator never reaches the output.
        return StringHelper.replaceChar(DoubleParser.format(value, NUMBER_FORMAT, CultureInfo2.getInvariant()), ',', '.');
    }

    /**
     * The first element alone decides the separator for the whole list; an empty list uses a
     * space.
     */
    private static String separatorForList(List<Object> list) {
        if (list.isEmpty()) {
            return " ";
        }

        return separatorForValue(list.get_Item(0));
    }

    private static String separatorForValue(Object value) {
        // Compares the exact class, so only a plain Dictionary gets a newline and a subclass or
        // any other value gets a space; a null value throws at getClass.
        if (value.getClass() == Dictionary.class) {
            return "\n";
        }

        return " ";
    }

    // Prepends the encoding's preamble to the given bytes
    private static byte[] prependBom(byte[] bom, TextEncodings encoding) {
        byte[] preamble = encoding.getPreamble();
        byte[] extendedBom = new byte[bom.length + preamble.length];
        System.arraycopy(preamble, 0, extendedBom, 0, preamble.length);
        System.arraycopy(bom, 0, extendedBom, preamble.length, bom.length);
        return extendedBom;
    }

    private static String indentedLine(String text) {
        return indent(text, 0);
    }

    /**
     * Prefixes one tab per level, and zero or a negative level adds none. These tabs are what
     * collapseTabs later merges.
     */
    private static String indent(String text, int indent) {
        TextBuilder2 sb = new TextBuilder2();
        for (int i = 0; i < indent; i++) {
            sb.append("\t");
        }
        sb.append(text);
        return sb.toString();
    }

    /**
     * Drops the backslash from each backslash-backslash or backslash-( pair, keeping the byte
     * after it. The last byte is written after the loop, so the loop never reads past the end.
     * Example: a, backslash, (, b becomes a ( b. At the backslash i moves to the bracket, which is
     * written, and b is appended last. An empty array fails at that final read.
     */
    public static byte[] unescapeLiteral(byte[] value) {
        ByteArrayStream stream = new ByteArrayStream();

        for (int i = 0; i < value.length - 1; i++) {

            if (value[i] == BACKSLASH
                    && (value[i + 1] == BACKSLASH || value[i + 1] == LEFT_PAREN)) {
                i++;

                // the escaped byte is the last one; it is written after the loop
                if (i + 1 == value.length) {
                    break;
                }
            }

            stream.writeByte(value[i]);
        }

        stream.writeByte(value[value.length - 1]);

        return stream.toArray();
    }

    /**
     * Writes a backslash before each backslash or ( among all bytes but the last, which is copied
     * as is after the loop, so ( x becomes backslash ( x. Like unescapeLiteral, it reads
     * value[value.length - 1] unconditionally, so an empty array throws.
     */
    public static byte[] escapeLiteral(byte[] value) {
        ByteArrayStream stream = new ByteArrayStream(value.length);

        for (int i = 0; i < value.length - 1; i++) {

            if (value[i] == BACKSLASH || value[i] == LEFT_PAREN) {
                stream.writeByte(BACKSLASH);
            }

            stream.writeByte(value[i]);
        }

        stream.writeByte(value[value.length - 1]);

        return stream.toArray();
    }

    /**
     * Callback type stored in the writers table, where only write is called. beginWrite runs write
     * through AsyncHelper and stores its result with pushResult. endWrite calls
     * AsyncHelper.endOperation before reading that result with peekResult, so it expects the
     * IAsyncResult that beginWrite returned.
     */
    private abstract static class ValueWriter<T1> extends MulticastDelegate {

        public abstract byte[] write(T1 value, int padding);

        public final IAsyncResult beginWrite(final T1 value, final int padding, AsyncCallback callback, Object state) {
            return AsyncHelper.begin(new AsyncOperation<IAsyncResult>(this, callback, state) {
                @Override
                public void invoke() {
                    ValueWriter.this.pushResult(ValueWriter.this.write(value, padding));
                }
            });
        }

        public final byte[] endWrite(IAsyncResult ar) {
            AsyncHelper.endOperation(this, ar);
            return (byte[]) (byte[]) peekResult();
        }
    }
}
