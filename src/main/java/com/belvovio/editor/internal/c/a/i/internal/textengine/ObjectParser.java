package com.belvovio.editor.internal.c.a.i.internal.textengine;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.NameObject;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.calendars.CultureHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.regex.GroupCollection;
import com.belvovio.editor.internal.regex.Match;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Turns a PostScript-style token stream into nested Lists, Dictionaries and simple values, and
 * offers static helpers that walk such trees with a selector.
 */
public class ObjectParser {
    private final static String UNEXPECTED_TOKEN = "Unexpected token ";

    /**
     * Matches a leading "[n]", for example "[2]" in "[2].Name", and captures the digits as
     * "index".
     */
    private final static Regex INDEX_PATTERN = new Regex("^\\[(?<index>\\d+)\\]", 66);
    /**
     * Matches a leading key with an optional dot; '.', '[', ']', '@' and '$' end the key, so "$"
     * is never read as a key.
     */
    private final static Regex KEY_PATTERN = new Regex("^\\.?(?<key>[^\\.\\[\\]\\@\\$]+)", 66);

    private final ByteReader reader;

    public ObjectParser(ByteReader reader) {
        this.reader = reader;
    }

    /// <summary>
    /// Retrieve a Dictionary out of the data
    /// </summary>
    public static Dictionary<String, Object> getDictionary(Object data, String selector) {
        return (Dictionary<String, Object>) resolveSelector(data, selector);
    }
    /// <summary>
    /// Retrieve a Integer indexed sequential array out of the data
    /// </summary>
    public static List<Object> getList(Object data, String selector) {
        return (List<Object>) resolveSelector(data, selector);
    }
    /// <summary>
    /// Retrieve a byte array out of the data
    /// </summary>
    public static byte[] getBytes(Object data, String selector) {
        return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(resolveSelector(data, selector), byte[].class);
    }
    /// <summary>
    /// Retrieve String out of the data
    /// </summary>
    public static String getString(Object data, String selector) {
        return (String) resolveSelector(data, selector);
    }
    /// <summary>
    /// Retrieve Color out of the data
    /// </summary>
    public static Color getColor(Object data, String selector) {
        // Type and values under "Values"/"Type" take precedence over the numbered "0"/"1" form.
        Dictionary<String, Object> dictionary = getDictionary(data, selector);
        int colorModelType = -1;
        List<Object> colorValues = null;
        if (dictionary.containsKey("Values")) {
            // type and values stored under named keys
            colorModelType = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(dictionary.get_Item("Type"), int.class).intValue();
            colorValues = (List<Object>) com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(dictionary.get_Item("Values"), List.class);
        } else if (dictionary.containsKey("1")) {
            // type and values stored under numbered keys
            colorModelType = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(dictionary.get_Item("0"), int.class).intValue();
            colorValues = (List<Object>) com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(dictionary.get_Item("1"), List.class);
        }
        // Neither key present, or the values entry is not a List: an empty color comes back rather
        // than an exception.
        if (colorValues == null) {
            return Color.getEmpty();
        }
        return createColor(colorModelType, colorValues);
    }

    /**
     * Channels are fractions scaled by 255; element 0 is always alpha. Needs 2 values for
     * grayscale, 4 for RGB, 5 for CMYK, 4 for LAB.
     */
    public static Color createColor(int type, List<Object> values) {
        if (values == null) {
            return Color.getEmpty();
        }

        // make every value a double!
        for (int i = 0; i < values.size(); i++) {
            // Rewrites the caller's list in place, so after this call the list holds doubles.
            values.set_Item(i, com.belvovio.editor.internal.pdf.serialization.PdfSerializer.toDouble(values.get_Item(i)));
        }

        if (type == 0) {
            // grayscale
            int a = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt((com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(0), double.class).doubleValue() * 255.0));
            // Rounded, so 0.5 becomes 127.5 and then 128.
            int gray= com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt ((double) Math.round(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(1), double.class).doubleValue() * 255.0));
            return Color.fromArgb(a, gray, gray, gray);
        } else if (type == 1) {
            // rgb
            return Color.fromArgb(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt ((double) Math.round(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(0), double.class).doubleValue() * 255.0)),
                    com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt ((double) Math.round(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(1), double.class).doubleValue() * 255.0)),
                    com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt ((double) Math.round(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(2), double.class).doubleValue() * 255.0)),
                    com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt ((double) Math.round(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(3), double.class).doubleValue() * 255.0)));
        } else if (type == 2) {
            // cmyk
            int a = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt ((double) Math.round(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(0), double.class).doubleValue() * 255.0));
            // Bytes are signed in Java, so 200 is held here as -56 until it is masked with 0xff.
            byte c = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte ((double) Math.round(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(1), double.class).doubleValue() * 255.0));
            byte m = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte ((double) Math.round(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(2), double.class).doubleValue() * 255.0));
            byte y = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte ((double) Math.round(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(3), double.class).doubleValue() * 255.0));
            byte k = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte ((double) Math.round(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(4), double.class).doubleValue() * 255.0));
            int redInit = 0;
            int greenInit = 0;
            int blueInit = 0;
            // single-element arrays receive the converted channels
            byte[] red = {(byte) redInit};
            byte[] green = {(byte) greenInit};
            byte[] blue = {(byte) blueInit};
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3.cmykToRgb(c, m, y, k, red, green, blue);
            // Masking with 0xff restores 0..255, so -56 becomes 200.
            return Color.fromArgb(a, red[0] & 0xff, green[0] & 0xff, blue[0] & 0xff);
        } else if (type == 3) {
            // LAB
            int a = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt ((double) Math.round(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(0), double.class).doubleValue() * 255.0));
            // LAB components are passed on as they are, without the 255 scaling used for alpha.
            double l = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(1), double.class)
                    .doubleValue();
            double labA = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(2), double.class)
                    .doubleValue();
            double labB = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.convert(values.get_Item(3), double.class)
                    .doubleValue();
            double xInit = 0.0;
            double yInit = 0.0;
            double zInit = 0.0;
            // single-element arrays receive the converted components
            double[] xOut = {xInit};
            double[] yOut = {yInit};
            double[] zOut = {zInit};
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3.labToXyz(l, labA, labB, xOut, yOut, zOut);
            double x = xOut[0];
            double y = yOut[0];
            double z = zOut[0];
            int redInit = 0;
            int greenInit = 0;
            int blueInit = 0;
            byte[] red = {(byte) redInit};
            byte[] green = {(byte) greenInit};
            byte[] blue = {(byte) blueInit};
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3.xyzToRgb(x, y, z, red, green, blue);
            return Color.fromArgb(a, red[0] & 0xff, green[0] & 0xff, blue[0] & 0xff);
        } else {
            throw new PsdImageException("Color section data support type 0 for Grayscale, 1 for RGB, 2 for CMYK and 3 for LAB.");
        }
    }

    /// <summary>
    /// Recursively resolves a selector
    /// </summary>
    public static Object resolveSelector(Object data, String selector) {
        // if we are done, return
        if (StringHelper.isNullOrEmpty(selector)) {
            return data;
        }

        // check if we have a key
        Match match = KEY_PATTERN.match(selector);

        if (match != null && match.isSuccess()) {
            // data must be a Dictionary here; the matched text, including any leading dot, is cut
            // off before recursing.
            return resolveSelector(lookupFirstKey((Dictionary<String, Object>) data, match.getGroups()), StringHelper.substringFrom(selector, match.getLength()));
        }

        // check for an index
        match = INDEX_PATTERN.match(selector);
        if (match != null && match.isSuccess()) {
            int index = GroupCodes.parseInt(match.getGroups().getGroupByName("index").getValue(),
                    7, CultureHelper.getCurrentCulture());
            // data must be a List here; the index comes from the digits inside the brackets.
            return resolveSelector(((List<Object>) data).get_Item(index),
                    StringHelper.substringFrom(selector, match.getLength()));
        }

        // A "$" is reached only after all keys and indexes are consumed; data must then be a byte
        // array, and text after "$" is ignored.
        if (StringHelper.startsWith(selector, "$")) {
            return decodeString(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(data, byte[].class));
        }

        throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(StringHelper.join(new String[]{"What does this selector mean? ", selector})); //No more valid selectors
    }

    /**
     * Unchecked cast: a wrong T shows up as a ClassCastException at the caller's use site.
     */
    public static <T> T selectAs(Object data, String selector) {
        return (T)resolveSelector(data, selector);
    }

    /**
     * Walks the selector like resolveSelector but stores the value at the last step. A trailing
     * "$" counts as the end, so the value is stored as given. An empty selector throws.
     */
    public static void setSelected(Object data, String selector, Object value) {
        // check if we have a key
        Match match = KEY_PATTERN.match(selector);
        if (match != null && match.isSuccess()) {
            String key = match.getGroups().getGroupByName("key").getValue();
            String sub = StringHelper.substringFrom(selector, match.getLength());
            if (StringHelper.isNullOrEmpty(sub) || StringHelper.startsWith(sub, "$")) {
                ((Dictionary<String, Object>) data).set_Item(key, value);
            } else {
                setSelected(((Dictionary<String, Object>) data).get_Item(key), sub, value);
            }
            return;
        }

        //check for an index
        match = INDEX_PATTERN.match(selector);
        if (match != null && match.isSuccess()) {
            int index = GroupCodes.parseInt(match.getGroups().getGroupByName("index").getValue(),
                    7, CultureHelper.getCurrentCulture());
            String sub = StringHelper.substringFrom(selector, match.getLength());
            if (StringHelper.isNullOrEmpty(sub) || StringHelper.startsWith(sub, "$")) {
                ((List<Object>) data).set_Item(index, value);
            } else {
                setSelected(((List<Object>) data).get_Item(index), sub, value);
            }
            return;
        }
        throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(StringHelper.join(new String[]{"What does this selector mean? ", selector})); //No more valid selectors
    }

    /// <summary>
    /// Look up the first group value that is present as a key.
    /// </summary>
    private static Object lookupFirstKey(Dictionary<String, Object> data, GroupCollection groups) {
        int count = groups.getCount();
        for (int i = 0; i < count; i++) {
            String key = groups.get(i).getValue();
            if (data.containsKey(key)) {
                return data.get_Item(key);
            }
        }
        //fallback to the first value
        return data.getValues().iterator().next();
    }

    /**
     * Returns a deep copy of a with b's entries laid over it. Dictionaries under the same key
     * merge recursively: a {X:{p:1,q:2}} with b {X:{q:3}} gives {X:{p:1,q:3}}.
     */
    public static Dictionary<String, Object> mergeDictionaries(Object a, Object b) {
        Dictionary<String, Object> clone = (Dictionary<String, Object>)deepCopy(a);
        Dictionary<String, Object> c = (Dictionary<String, Object>)b;
        Iterator iterator = c.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, Object> bVals = (KeyValuePair<String, Object>) iterator.next();
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(bVals.getValue(), Dictionary.class) &&
                        clone.containsKey(bVals.getKey())) {
                    // Recursion uses the clone's copy, so a itself is never modified.
                    clone.set_Item(bVals.getKey(), mergeDictionaries(clone.get_Item(bVals.getKey()), c.get_Item(bVals.getKey())));
                } else {
                    //prevent shallow copy
                    clone.set_Item(bVals.getKey(), deepCopy(c.get_Item(bVals.getKey())));
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return clone;
    }

    /**
     * Copies Lists and Dictionaries recursively. Any type not listed here throws.
     */
    public static Object deepCopy(Object toCopy) {
        if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(toCopy, Double.class) ||
                com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(toCopy, String.class) ||
                com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(toCopy, Integer.class) ||
                com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(toCopy, Boolean.class)) {
            // Boxed numbers, strings and booleans are immutable, so they can be shared.
            return toCopy; //should be immutable
        } else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(toCopy, byte[].class)) {
            byte[] other = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(toCopy, byte[].class);
            return other;
        } else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(toCopy, List.class)) {
            List<Object> other = (List<Object>) toCopy;
            List<Object> clone = new List<Object>(other.size());
            Iterator iterator = other.iterator();
            try {
                while (iterator.hasNext()) {
                    clone.addItem(deepCopy(iterator.next()));
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isAssignable(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            return clone;
        } else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(toCopy, Dictionary.class)) {
            Dictionary<String, Object> other = (Dictionary<String, Object>) toCopy;
            Dictionary<String, Object> clone = new Dictionary<String, Object>(other.size());
            Iterator iterator = other.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair<String, Object> item = (KeyValuePair<String, Object>) iterator.next();
                    clone.addItem(item.getKey(), deepCopy(item.getValue()));
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isAssignable(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            return clone;
        } else {
            //unhandled type
            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(StringHelper.concat(new Object[]{"Unknown object type ", toCopy}));
        }
    }

    /**
     * Reads one value only, and a stray "]", ">>" or name comes back as a PostScriptToken rather
     * than as an error.
     */
    public Object parse() {
        return parseValue();
    }

    protected PostScriptToken readToken() {
        return PostScriptToken.readToken(reader);
    }

    /// <summary>
    /// Reads a token and reads another one if the token is a comment.
    /// </summary>
    protected PostScriptToken readSignificantToken() {
        PostScriptToken result = readToken();
        // Type 6 tokens are skipped until another token type is read.
        while (result.getType() == 6) {
            result = readToken();
        }
        return result;
    }

    protected Object parseValue() {
        PostScriptToken token = readSignificantToken();
        if (token.isSimpleValue()) {
            return token.getValue();
        } else if (token.getType() == 1) { //[
            return parseArray();
        } else if (token.getType() == 3) { //<<
            return parseDictionary();
        } else if (token.getType() == 2 || //]
                token.getType() == 4) { //>>
            return token;
        } else if (token.getType() == 5) { //name
            return token;
        }
        throw new ObjectParseException(UNEXPECTED_TOKEN + token);
    }

    protected List<Object> parseArray() {
        List<Object> values = new List<Object>();
        while (true) {
            Object value = parseValue();
            // Any token other than "]" inside an array is an error, including names.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(value, PostScriptToken.class)) {
                if (((PostScriptToken) value).getType() == 2) {
                    return values;
                }
                throw new ObjectParseException(StringHelper.concat(new Object[]{UNEXPECTED_TOKEN, value, " in list"}));
            } else {
                values.addItem(value);
            }
        }
    }

    protected Dictionary<String, Object> parseDictionary() {
        Dictionary<String, Object> result = new Dictionary<String, Object>();
        while (true) {
            PostScriptToken token = readSignificantToken();
            // Keys must be name tokens; the loop ends only on ">>".
            if (token.getType() == 4) { // >>
                return result;
            } else if (token.getType() == 5) { // Name
                Object value = parseValue();
                // A name used as a value is stored wrapped in TabSettings.
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(value, PostScriptToken.class) && ((PostScriptToken) value).getType() == 5) {
                    String valueAsName = (String) ((PostScriptToken) value).getValue();
                    result.addItem((String) token.getValue(), new NameObject(valueAsName));
                } else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(value, PostScriptToken.class)) {
                    throw new ObjectParseException(StringHelper.concat(new Object[]{UNEXPECTED_TOKEN, value, " in dict! Expected value."}));
                } else {
                    result.addItem((String) token.getValue(), value);
                }
            } else {
                throw new ObjectParseException(StringHelper.concat(new Object[]{UNEXPECTED_TOKEN, token, " in dictionary, expected a dictionary key like /key"}));
            }
        }
    }

    private static String decodeString(byte[] data) {
        // The first two bytes pick the decoder and are not part of the text; input shorter than
        // two bytes fails on array access.
        if ((data[0] & 0xff) == 0xfe && (data[1] & 0xff) == 0xff) {
            //UTF 16 BE
            return TextEncoding.getBigEndianUnicode().getString(data, 2, data.length - 2);
        } else if ((data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xfe) {
            //UTF 8
            return Encoding.getEncoding("utf-8").getString(data, 2, data.length - 2);
        }
        //invalid
        throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(
                StringHelper.join(new String[]{"Failed to find Byte Order mark in string! :",
                        Encoding.getEncoding("utf-16BE").getString(data, 0, data.length)})
        );
    }
}
