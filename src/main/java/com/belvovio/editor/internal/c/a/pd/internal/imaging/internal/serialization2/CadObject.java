package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.NameObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public final class CadObject {

    private CadObject() {}

    private static final byte openParen = 0x28;
    private static final byte closeParen = 0x29;
    private static final byte backslash = 0x5C;
    private static final String numberFormat = "0.0###################";
    private static final Dictionary2<RuntimeType, Converter2<Object>> converters = new Dictionary2<RuntimeType, Converter2<Object>>();
    /**
     * convertList compares the first element's type against this token.
     */
    public static final RuntimeType doubleType = TypeHelper.typeOf(Double.TYPE);

    static {
        Converter2<Object> boolConverter = new Converter2<Object>() {
            @Override
            public byte[] serialize(Object o, int level) {
                return CadObject.serializeBoolean(o, level);
            }
        };
        // The primitive and boxed type tokens share one converter, so values resolve whichever
        // token TypeResolver reports.
        converters.addItem(TypeHelper.typeOf(Boolean.TYPE), boolConverter);
        converters.addItem(TypeHelper.typeOf(Boolean.class), boolConverter);

        final Converter2<Object> intConverter = new Converter2<Object>() {
            @Override
            public byte[] serialize(Object o, int level) {
                return CadObject.serializeInt(o, level);
            }
        };
        converters.addItem(TypeHelper.typeOf(Integer.TYPE), intConverter);
        converters.addItem(TypeHelper.typeOf(Integer.class), intConverter);

        final Converter2<Object> floatConverter = new Converter2<Object>() {
            @Override
            public byte[] serialize(Object o, int level) {
                return CadObject.serializeFloat(o, level);
            }
        };
        converters.addItem(TypeHelper.typeOf(Float.TYPE), floatConverter);
        converters.addItem(TypeHelper.typeOf(Float.class), floatConverter);

        final Converter2<Object> doubleConverter = new Converter2<Object>() {
            @Override
            public byte[] serialize(Object o, int level) {
                return CadObject.serializeDouble(o, level);
            }
        };
        converters.addItem(TypeHelper.typeOf(Double.TYPE), doubleConverter);
        converters.addItem(TypeHelper.typeOf(Double.class), doubleConverter);

        converters.addItem(TypeHelper.typeOf(String.class), new Converter2<Object>() {
            @Override
            public byte[] serialize(Object o, int level) {
                return CadObject.serializeString(o, level);
            }
        });
        converters.addItem(TypeHelper.typeOf(byte[].class), new Converter2<Object>() {
            @Override
            public byte[] serialize(Object o, int level) {
                return CadObject.serializeStringBytes(o, level);
            }
        });
        converters.addItem(TypeHelper.typeOf(Dictionary2.class), new Converter2<Object>() {
            @Override
            public byte[] serialize(Object o, int level) {
                return CadObject.serializeDictionary(o, level);
            }
        });
        converters.addItem(TypeHelper.typeOf(ObjectList.class), new Converter2<Object>() {
            @Override
            public byte[] serialize(Object o, int level) {
                return CadObject.serializeArray(o, level);
            }
        });
        converters.addItem(TypeHelper.typeOf(NameObject.class), new Converter2<Object>() {
            @Override
            public byte[] serialize(Object o, int level) {
                return CadObject.serializeName(o, level);
            }
        });
    }

    /**
     * A UTF-16 byte-order mark picks the encoding and is stripped before decoding. Data with no
     * mark is read as us-ascii.
     */
    public static String decodeString(byte[] data) {
        TextEncoding encoding = detectEncoding(data);
        if (encoding.equals(TextEncoding.forName("utf-16BE")) || encoding.equals(TextEncoding.forName("utf-16"))) {
            // skip BOM
            byte[] dataWithoutPrefix = new byte[data.length - 2];
            System.arraycopy(data, 2, dataWithoutPrefix, 0, dataWithoutPrefix.length);
            return encoding.decode(dataWithoutPrefix, 0, dataWithoutPrefix.length);
        }

        return encoding.decode(data, 0, data.length);
    }

    /**
     * serializeAsync runs serialize on AsyncRunner and stores the bytes as the operation result.
     * getResult ends the operation and returns those bytes.
     */
    private static abstract class Converter2<T1> extends AsyncOperation {
        public abstract byte[] serialize(T1 data, int level);

        public final AsyncResult2 serializeAsync(final T1 data, final int level, AsyncCallback2 callback,
                                                 Object state) {
            return AsyncRunner.runAsync(new AsyncAction<AsyncResult2>(this, callback, state) {
                @Override
                public void execute() {
                    Converter2.this.pushResult(Converter2.this.serialize(data, level));
                }
            });
        }

        public final byte[] getResult(AsyncResult2 asyncResult) {
            AsyncRunner.endAsync(this, asyncResult);
            return (byte[]) peekResult();
        }
    }

    public static byte[] serializeBoolean(Object bool, int level) {
        // The value's text is lower-cased before encoding.
        return encodeUnicode(StringUtils.toLowerCase(NumberConverter2.formatAsText(TypeHelper.castTo(bool, Boolean.TYPE))));
    }

    public static byte[] serializeName(Object obj, int level) {
        // The name is prefixed with "/" and written as us-ascii without escaping its characters.
        String stringValue = StringUtils.concat(new String[]{"/", ((NameObject) obj).getName()});
        return TextEncoding.forName("us-ascii").getBytes(stringValue);
    }

    public static byte[] serializeInt(Object number, int level) {
        return encodeUnicode(NumberConverter2.formatAsText(TypeHelper.castTo(number, Integer.TYPE)));
    }

    public static byte[] serializeFloat(Object number, int level) {
        // Casts straight to Float, so only Float values are accepted. The double converter
        // converts through convertTo instead.
        double doubleValue = ((Float) number).floatValue();
        return encodeUnicode(formatDouble(doubleValue));
    }

    public static byte[] serializeDouble(Object number, int level) {
        double doubleVal = TypeHelper.castTo(number, Double.TYPE);
        return encodeUnicode(formatDouble(doubleVal));
    }

    /**
     * Dispatches on the type TypeResolver reports for obj. A type with no registered converter
     * raises InvalidDescriptorException.
     */
    public static byte[] serializeObject(Object obj, int level) {
        if (converters.containsKey(TypeResolver.getTypeOf(obj))) {
            return converters.get_Item(TypeResolver.getTypeOf(obj)).serialize(obj, level);
        } else {
            throw new InvalidDescriptorException("Can not convert type " + TypeResolver.getTypeOf(obj));
        }
    }

    /**
     * Serializes at level 0 and decodes the bytes as Windows-1251, so that collapseTabs can
     * flatten the tab layout before the text is re-encoded.
     */
    public static byte[] normalizeWindows1251(Object obj) {
        byte[] result = serializeObject(obj, 0);
        String value = collapseTabs(TextEncoding.forName("Windows-1251").decode(result, 0, result.length));
        return TextEncoding.forName("Windows-1251").getBytes(value);
    }

    /**
     * Collapses every run of tabs to one tab, then turns each newline-plus-tab into a space. A
     * single replace pass can leave pairs behind, so it repeats until the text stops changing. For
     * example, "a\n\t\t\tb" becomes "a\n\tb" and then "a b".
     */
    private static String collapseTabs(String input) {
        String prevAttempt = null;
        String currentAttempt = input;
        do {
            prevAttempt = currentAttempt;
            String result = StringUtils.replace(currentAttempt, "\t\t", "\t");
            currentAttempt = result;
        } while (!StringUtils.equals(prevAttempt, currentAttempt));
        return StringUtils.replace(currentAttempt, "\n\t", " ");
    }

    /**
     * The pattern keeps at least one decimal and up to twenty. For example, 2 gives "2.0" and 0.25
     * gives "0.25". Any comma is turned into a dot.
     */
    private static String formatDouble(double d) {
        return StringUtils.replace(DoubleUtils.format(d, numberFormat, CultureInfo2.getInvariantCulture()), ',', '.');
    }

    /**
     * Writes "<<" and a newline at the given level. Each entry becomes "/Key" at level + 1, then a
     * newline if the value is a Dictionary2 or a space otherwise, then the value at level + 1,
     * then a newline. For example, {A: name X} at level 0 gives "<<\n\t/A /X\n>>". Keys must be
     * Strings.
     */
    public static byte[] serializeDictionary(Object obj, int level) {
        ByteArrayWriter writer = new ByteArrayWriter();
        byte[] dictStart = encodeUnicode(indentBy("<<\n", level));
        // indent uses level 0, so this is a bare newline.
        byte[] splitter = encodeUnicode(indent("\n"));

        writer.write(dictStart);
        Iterator<DictionaryEntry2> enumerator = ((Dictionary2) obj).iterator();
        try {
            while (enumerator.hasNext()) {
                DictionaryEntry2 entry = enumerator.next();
                String type = separatorFor(entry.getValue());
                writer.write(encodeUnicode(indentBy(StringUtils.concat(new String[]{"/", (String) entry.getKey()}), level + 1)));
                writer.write(encodeUnicode(type));
                writer.write(serializeObject(entry.getValue(), level + 1));
                writer.write(splitter);
            }
        } finally {
            // Runs even when a nested serializeObject throws, so a disposable enumerator is always
            // released.
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        writer.write(encodeUnicode(indentBy(">>", level)));
        return writer.toByteArray();
    }


    /**
     * The separator comes from the first element only. It is a newline when that element is a
     * Dictionary2, otherwise a space, and a space for an empty list. For example, two names A and
     * B give "[ /A /B ]". Elements keep the caller's level rather than level + 1.
     */
    public static byte[] serializeArray(Object obj, int level) {
        ByteArrayWriter writer = new ByteArrayWriter();
        byte[] startArray = encodeUnicode("[");
        byte[] separatorChars = encodeUnicode(separator(((ObjectList) obj)));

        writer.write(startArray);
        writer.write(separatorChars);
        Iterator<Object> enumerator = ((ObjectList) obj).iterator();
        try {
            while (enumerator.hasNext()) {
                Object elem = enumerator.next();
                writer.write(serializeObject(elem, level));
                writer.write(separatorChars);
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        byte[] endArray;
        // encodeUnicode yields one byte per character here, so a first byte of 10 means newline
        // mode. Only then is the closing bracket indented to the array's level.
        if ((separatorChars[0] & 0xFF) == 10) {
            endArray = encodeUnicode(indentBy("]", level));
        } else {
            endArray = encodeUnicode("]");
        }
        writer.write(endArray);

        return writer.toByteArray();
    }

    public static byte[] serializeStringBytes(Object data, int level) {
        byte[] stringBytes = TypeHelper.cast(data, byte[].class);
        ByteArrayWriter writer = new ByteArrayWriter(stringBytes.length);
        writer.write(stringBytes);
        byte current;
        // escape parentheses that are not already preceded by a backslash
        for (int i = writer.getLength() - 1; i > 0; i--) {
            current = writer.getByte(i);
            if (current == openParen || (current == closeParen)) {
                if ((i - 1 > 0) && writer.getByte(i - 1) != backslash) {
                    writer.insert(i, new byte[]{backslash});
                }
            }
        }

        writer.insert(0, new byte[]{openParen});
        writer.insert(writer.getLength(), new byte[]{closeParen});
        return writer.toByteArray();
    }

    /**
     * The text is encoded as UTF-16BE with the encoding's preamble, then wrapped in parens with no
     * escaping. n characters give 2n + preamble length + 2 bytes.
     */
    public static byte[] serializeString(Object str, int level) {
        byte[] unicode = encodeString((String) str);
        byte[] prefixedUnicode = new byte[unicode.length + 2];
        System.arraycopy(unicode, 0, prefixedUnicode, 1, unicode.length);
        prefixedUnicode[0] = openParen;
        prefixedUnicode[prefixedUnicode.length - 1] = closeParen;
        return prefixedUnicode;
    }

    /**
     * The name is indented to level + 1 and followed by a newline. data is written unindented,
     * then another newline.
     */
    public static byte[] serializeEntry(String name, byte[] data, int level) {
        ByteArrayWriter writer = new ByteArrayWriter();
        byte[] splitter = encodeUnicode(indent("\n"));

        writer.write(encodeUnicode(indentBy(StringUtils.concat(new String[]{"/", name}), level + 1)));
        writer.write(splitter);
        writer.write(data);
        writer.write(splitter);

        return writer.toByteArray();
    }

    public static byte[] encodeString(String data) {
        return encodeStringAs(data, null);
    }

    public static byte[] encodeStringAs(String data, TextEncoding textEncoding) {
        TextEncoding encoding = textEncoding != null ? textEncoding : TextEncoding.forName("utf-16BE");
        byte[] unicode = encoding.getBytes(data);
        return prependBom(unicode, encoding);
    }

    /**
     * The text is encoded to UTF-16 and then converted to us-ascii, so ASCII input gives one byte
     * per character.
     */
    public static byte[] encodeUnicode(String data) {
        byte[] utf16 = TextEncoding.forName("utf-16").getBytes(data);
        return TextEncoding.convert(
                TextEncoding.forName("utf-16"),
                TextEncoding.forName("us-ascii"),
                utf16
        );
    }

    /**
     * The destination is cleared first and returned, so any previous contents are lost.
     */
    public static <T> ObjectList<Object> copyList(ObjectList<Object> to, ObjectList<T> from) {
        to.clear();
        Iterator<T> enumerator = from.iterator();
        try {
            while (enumerator.hasNext()) {
                to.addItem(enumerator.next());
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        return to;
    }

    /**
     * The destination is cleared first, and each double is added in index order.
     */
    public static ObjectList<Object> fillFromArray(ObjectList<Object> to, DoubleList from) {
        to.clear();
        int doubleListLen = from.size();
        for (int i = 0; i < doubleListLen; i++) {
            to.addItem(from.get(i));
        }
        return to;
    }

    public static <T> ObjectList<T> convertList(ObjectList<Object> input) {
        ObjectList<T> types = new ObjectList<T>();
        // An empty input returns a new empty list rather than reading element 0.
        if (input.isEmpty()) {
            return types;
        }
        boolean treatAsDouble = TypeHelper.typeOf(input.get_Item(0).getClass()) == doubleType;

        Iterator<Object> enumerator = input.iterator();
        try {
            while (enumerator.hasNext()) {
                Object value = enumerator.next();
                if (treatAsDouble) {
                    types.addItem((T) (Object) toDouble(value));
                } else {
                    types.addItem((T) value);
                }
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        return types;
    }

    /**
     * Integers are widened directly. Any other value goes through convertTo.
     */
    public static double toDouble(Object o) {
        if (TypeHelper.isInstanceOf(o, Integer.class))
            return ((Integer) o).intValue();
        return TypeHelper.<Double>castTo(o, Double.TYPE);
    }

    /**
     * Each element must be a Double; an Integer here raises ClassCastException.
     */
    public static DoubleList toDoubleList(ObjectList<Object> data) {
        DoubleList doubles = new DoubleList();
        Iterator<Object> enumerator = data.iterator();
        try {
            while (enumerator.hasNext()) {
                doubles.add(((Double) enumerator.next()).doubleValue());
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        return doubles;
    }

    /**
     * As with toDoubleList, every element must be a Double.
     */
    public static double[] toDoubleArray(ObjectList<Object> data) {
        double[] array = new double[data.size()];
        int i = 0;
        Iterator<Object> iterator = data.iterator();
        while (iterator.hasNext()) {
            double item = (Double) iterator.next();
            array[i++] = item;
        }
        return array;
    }

    private static String separator(ObjectList<Object> data) {
        if (data.isEmpty()) return " ";
        return separatorFor(data.get_Item(0));
    }

    private static String separatorFor(Object type) {
        if (type.getClass() == Dictionary2.class) {
            return "\n";
        }
        return " ";
    }

    /**
     * Copies the encoding's preamble in front of the data. An empty preamble yields a plain copy.
     */
    private static byte[] prependBom(byte[] data, TextEncoding encoding) {
        byte[] prefix = encoding.getPreamble();
        byte[] newData = new byte[data.length + prefix.length];
        System.arraycopy(prefix, 0, newData, 0, prefix.length);
        System.arraycopy(data, 0, newData, prefix.length, data.length);
        return newData;
    }

    private static String indent(String str) {
        return indentBy(str, 0);
    }

    /**
     * Adds one tab per level; zero or negative levels add none.
     */
    private static String indentBy(String str, int times) {
        TextBuilder2 result = new TextBuilder2();
        for (int i = 0; i < times; i++) {
            result.append("\t");
        }
        result.append(str);
        return result.toString();
    }

    /**
     * Drops a backslash that comes before a backslash or an open paren. The final byte is always
     * copied as it is, so the input must not be empty. For example, "\(" hits the break with i at
     * 1, and the byte after the loop gives "(".
     */
    public static byte[] unescapeBytes(byte[] data) {
        ByteArrayWriter writer = new ByteArrayWriter();
        for (int i = 0; i < data.length - 1; i++) {
            if (data[i] == backslash && (data[i + 1] == backslash || data[i + 1] == openParen)) {
                i++;
                if (i + 1 == data.length) {
                    break;
                }
            }
            writer.writeByte(data[i]);
        }
        writer.writeByte(data[data.length - 1]);
        return writer.toArray();
    }

    /**
     * Puts a backslash before every backslash or open paren except the final byte, which is copied
     * as it is. The input must not be empty. For example, "(x" becomes "\(x", and unescapeBytes
     * turns that back into "(x".
     */
    public static byte[] escapeBytes(byte[] data) {
        ByteArrayWriter writer = new ByteArrayWriter(data.length);
        for (int i = 0; i < data.length - 1; i++) {
            if (data[i] == backslash || data[i] == openParen) {
                writer.writeByte(backslash);
            }
            writer.writeByte(data[i]);
        }
        writer.writeByte(data[data.length - 1]);
        return writer.toArray();
    }

    /**
     * FE FF selects utf-16BE and FF FE selects utf-16. Anything else, including arrays shorter
     * than two bytes, falls back to us-ascii.
     */
    public static TextEncoding detectEncoding(byte[] data) {
        if (data.length >= 2) {
            if (((int) data[0] & 0xFF) == 0xFE && ((int) data[1] & 0xFF) == 0xFF) {
                return TextEncoding.forName("utf-16BE");
            } else if (((int) data[0] & 0xFF) == 0xFF && ((int) data[1] & 0xFF) == 0xFE) {
                return TextEncoding.forName("utf-16");
            }
        }

        return TextEncoding.forName("us-ascii");
    }
}
