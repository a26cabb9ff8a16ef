/*
 * Parses a token stream from a ByteReader into nested values, and offers static helpers that walk,
 * edit, copy and merge such trees. Parsing descends recursively: parseValue turns an opening token
 * into an ObjectList or Dictionary2 built by parseArray or parseDictionary, and these call
 * parseValue for each element until their closing token comes back. The static side addresses
 * nodes with string selectors: resolve and setValue consume one key or [index] step at a time, the
 * typed getters cast what resolve returns, and getColor builds a Color2 from a resolved record.
 * mergeDictionaries and deepCopy rebuild lists and dictionaries, so the result does not share them
 * with the inputs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.imaging.internal.encoding.Utf8Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.CadObject;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class PdfObjectParser {
    /**
     * Matches a leading index step such as "[12]"; resolve and setValue read its digits as group
     * 1.
     */
    private static final PatternMatcher INDEX_PATTERN =
            new PatternMatcher("^\\[(?<index>\\d+)\\]", 66);
    /**
     * Matches a leading key step with an optional dot, such as "Name" or ".Name"; the key stops at
     * the first '.', '[', ']', '@' or '$', so for "a.b[0]" the first step is "a".
     */
    private static final PatternMatcher KEY_PATTERN = new PatternMatcher(
            "^\\.?(?<key>[^\\.\\[\\]\\@\\$]+)",
            66);
    /**
     * The parser's only instance state; parseValue and every method it calls read tokens from it
     * in sequence, so nested arrays and dictionaries consume one continuous stream.
     */
    private final ByteReader reader;

    public PdfObjectParser(ByteReader reader) {
        this.reader = reader;
    }

    /**
     * This getter and the typed getters below only cast what resolve returns, so a node of another
     * type makes the cast throw instead of yielding null.
     */
    public static Dictionary2<String, Object> getDictionary(Object object, String selector) {
        return (Dictionary2<String, Object>) resolve(object, selector);
    }

    public static ObjectList<Object> getList(Object object, String selector) {
        return (ObjectList<Object>) resolve(object, selector);
    }

    public static byte[] getBytes(Object object, String selector) {
        return Operators.castTo(resolve(object, selector), byte[].class);
    }

    public static String getString(Object object, String selector) {
        return (String) resolve(object, selector);
    }

    /**
     * Accepts two layouts: named keys Type and Values, or positional keys "0" for the type and "1"
     * for the component list. "Values" is checked first, so a record holding both layouts is read
     * through the named keys.
     */
    public static Color2 getColor(Object object, String selector) {
        Dictionary2<String, Object> obj = getDictionary(object, selector);
        int type = -1;
        ObjectList<Object> values = null;

        if (obj.containsKey("Values")) {
            type = TypeHelper.convert(obj.get_Item("Type"), int.class);
            values = Operators.cast(obj.get_Item("Values"), ObjectList.class);
        }
        else if (obj.containsKey("1")) {
            type = TypeHelper.convert(obj.get_Item("0"), int.class);
            values = Operators.cast(obj.get_Item("1"), ObjectList.class);
        }

        return createColor(type, values);
    }

    /**
     * Component 0 is alpha in the 0..1 range, scaled by 255 for every type; the type decides how
     * the remaining components are read. For type 1 with values [1, 0.5, 0, 1]: alpha 255, red
     * round(127.5) = 128, green 0, blue 255.
     */
    public static Color2 createColor(int type, ObjectList<Object> vals) {
        // Converts every entry to a double in place, so the caller's list is changed and the reads
        // below see doubles whatever numeric type was stored.
        for (int i = 0; i < vals.size(); i++) {
            vals.set_Item(i, CadObject.toDouble(vals.get_Item(i)));
        }
        // Grayscale: one gray level is copied into red, green and blue.
        if (type == 0) {
            int alpha = Operators.toInt(TypeHelper.convert(vals.get_Item(0), double.class) * 255, 14);
            int white = Operators.toInt((double) Math.round(TypeHelper.convert(vals.get_Item(1), double.class) * 255), 14);
            return Color2.fromArgb(alpha, white, white, white);
        }
        else if (type == 1) {
            int alpha = Operators.toInt((double) Math.round(TypeHelper.convert(vals.get_Item(0), double.class) * 255), 14);
            int red = Operators.toInt((double) Math.round(TypeHelper.convert(vals.get_Item(1), double.class) * 255), 14);
            int green = Operators.toInt((double) Math.round(TypeHelper.convert(vals.get_Item(2), double.class) * 255), 14);
            int blue = Operators.toInt((double) Math.round(TypeHelper.convert(vals.get_Item(3), double.class) * 255), 14);
            return Color2.fromArgb(alpha, red, green, blue);
        }
        else if (type == 2) {
            // CMYK: the four inks are scaled to 0..255 bytes and turned into RGB by
            // ColorConverter3.cmykToRgb.
            int alpha = Operators.toInt((double) Math.round(TypeHelper.convert(vals.get_Item(0), double.class) * 255), 14);
            byte cyan = Operators.castToByte((double) Math.round(TypeHelper.convert(vals.get_Item(1), double.class) * 255), 14);
            byte magenta = Operators.castToByte((double) Math.round(TypeHelper.convert(vals.get_Item(2), double.class) * 255), 14);
            byte yellow = Operators.castToByte((double) Math.round(TypeHelper.convert(vals.get_Item(3), double.class) * 255), 14);
            byte key = Operators.castToByte((double) Math.round(TypeHelper.convert(vals.get_Item(4), double.class) * 255), 14);

            int r, g, b;
            r = g = b = 0;
            // One-element arrays serve as out-parameters that the converter fills.
            byte[] rr = {0};
            byte[] gg = {0};
            byte[] bb = {0};
            ColorConverter3.cmykToRgb(cyan, magenta, yellow, key, rr, gg, bb);
            // Masking with 0xFF reads each result byte as unsigned, so a byte holding 200 gives
            // 200, not -56.
            r = (int)(rr[0] & 0xFF);
            g = (int)(gg[0] & 0xFF);
            b = (int)(bb[0] & 0xFF);

            return Color2.fromArgb(alpha, r, g, b);
        }
        else if (type == 3) {
            // LAB: unlike the other types, L, a and b are passed on unscaled and converted in two
            // steps, LAB to XYZ, then XYZ to RGB.
            int alpha = Operators.toInt((double) Math.round(TypeHelper.convert(vals.get_Item(0), double.class) * 255), 14);
            double l = TypeHelper.convert(vals.get_Item(1), double.class);
            double aa = TypeHelper.convert(vals.get_Item(2), double.class);
            double bbb = TypeHelper.convert(vals.get_Item(3), double.class);

            double fx, fy, fz;
            fx = fy = fz = 0.0;
            double[] cx = {0.0};
            double[] cy = {0.0};
            double[] cz = {0.0};
            ColorConverter3.labToXyz(l, aa, bbb, cx, cy, cz);

            fx = cx[0];
            fy = cy[0];
            fz = cz[0];

            int r, g, b;
            r = g = b = 0;
            byte[] rr = {0};
            byte[] gg = {0};
            byte[] bb = {0};
            ColorConverter3.xyzToRgb(fx, fy, fz, rr, gg, bb);
            r = (int)(rr[0] & 0xFF);
            g = (int)(gg[0] & 0xFF);
            b = (int)(bb[0] & 0xFF);

            return Color2.fromArgb(alpha, r, g, b);
        }
        else
            throw new InvalidDescriptorException ("Color section data support type 0 for Grayscale, 1 for RGB, 2 for CMYK and 3 for LAB.");
    }

    /**
     * Consumes one selector step per call and recurses on the rest, returning the node reached
     * once the selector is empty. Steps are tried in this order: key, then index, then '$'. For
     * "Info.Items[1].Title$" the walk is key Info, key Items, list element 1, key Title, and then
     * the bytes found there are decoded to text.
     */
    public static Object resolve(Object parent, String selector) {
        if (StringUtils.isNullOrEmpty(selector))
            return parent;

        RegexMatch match = KEY_PATTERN.match(selector);
        if (match != null && match.isSuccess()) {
            // A missing key does not fail at this step, because findFirstValue falls back to the
            // dictionary's first value.
            Object child = findFirstValue((Dictionary2)parent, match.getGroups());
            return resolve(child, StringUtils.extract(selector, match.getValue(), StringUtils.ORDINAL)); // remove only first part
        }

        match = INDEX_PATTERN.match(selector);
        if (match != null && match.isSuccess()) {
            // The parent must be an ObjectList here, or the cast throws.
            int index = IntUtils.parseIntWithStyleAndProvider(match.getGroups().get(1).getValue(), 7, NumberFormatInfo.getCurrentInfo());
            return resolve(((ObjectList<?>)parent).get_Item(index), StringUtils.extract(selector, match.getValue(), StringUtils.ORDINAL));
        }

        // '$' ends the walk: the current node must be a byte array that starts with a byte order
        // mark, and any text after '$' is ignored.
        if (StringUtils.startsWith(selector, "$"))
            return decodeBomString(Operators.castTo(parent, byte[].class));

        // Reached by any other leading character, such as '@' or ']'.
        throw new Exception(StringUtils.concat("What does this selector mean? ", selector));
    }

    /**
     * Unchecked cast: a wrong T is not caught here but at the caller's first use of the result.
     */
    public static <T> T resolveAs(Object parent, String selector) {
        return (T)resolve(parent, selector);
    }

    /**
     * Walks like resolve but assigns at the last key or index instead of reading it. Unlike
     * resolve, the key is taken exactly from group 1 with no fallback lookup, and an empty
     * selector or one starting with '$' matches no step and throws.
     */
    public static void setValue(Object parent, String selector, Object value) {
        RegexMatch match = KEY_PATTERN.match(selector);
        if (match != null && match.isSuccess()) {
            String key = match.getGroups().get(1).getValue();
            selector = StringUtils.extract(selector, match.getValue(), StringUtils.ORDINAL);
            // A trailing '$' counts as the end, so "Info.Title$" stores value directly under
            // Info's Title key, as given rather than encoded back to bytes.
            if (StringUtils.isNullOrEmpty(selector) || StringUtils.startsWith(selector, "$")) {
                ((Dictionary2<String, Object>)parent).set_Item(key, value);
            }
            else {
                setValue(((Dictionary2<String, Object>)parent).get_Item(key), selector, value);
            }
            return;
        }

        match = INDEX_PATTERN.match(selector);
        if (match != null && match.isSuccess()) {
            int index = IntUtils.parseIntWithStyleAndProvider(match.getGroups().get(1).getValue(), 7, NumberFormatInfo.getCurrentInfo());
            selector = StringUtils.extract(selector, match.getValue(), StringUtils.ORDINAL);
            if (StringUtils.isNullOrEmpty(selector) || StringUtils.startsWith(selector, "$")) {
                ((ObjectList<Object>)parent).set_Item(index, value);
            }
            else {
                setValue(((ObjectList<?>)parent).get_Item(index), selector, value);
            }
            return;
        }

        throw new Exception(StringUtils.concat("What does this selector mean? ", selector));
    }

    /**
     * Tries the match's groups in order, the whole step with its dot (group 0) before the bare
     * key, and returns the value of the first group found as a key. For ".Title" it looks up
     * ".Title", then "Title"; if neither exists, it returns the first value the dictionary's
     * iterator yields.
     */
    private static Object findFirstValue(Dictionary2<String, Object> dictionary, RegexMatch.Groups groups) {
        for (int i = 0, count = groups.getCount(); i < count; i++) {
            String key = groups.get(i).getValue();
            if (dictionary.containsKey(key)) {
                return dictionary.get_Item(key);
            }
        }
        return dictionary.getValues().iterator().next();
    }

    /**
     * Returns a new dictionary and changes neither input. obj2's entries win, except that when
     * obj2 holds a dictionary under a key obj1 also has, the two are merged recursively:
     * {A:{x:1,y:2}, B:1} merged with {A:{y:3}, B:2} gives {A:{x:1,y:3}, B:2}.
     */
    public static Dictionary2<String, Object> mergeDictionaries(Object obj1, Object obj2) {
        Dictionary2<String, Object> target = (Dictionary2<String, Object>)deepCopy(obj1);
        Dictionary2<String, Object> source = (Dictionary2<String, Object>)obj2;
        Iterator iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                DictionaryEntry2<String, Object> pair = (DictionaryEntry2<String, Object>) iterator.next();
                if (Operators.isInstance(pair.getValue(), Dictionary2.class))
                    if (target.containsKey(pair.getKey())) {
                        target.set_Item(pair.getKey(), mergeDictionaries(target.get_Item(pair.getKey()), source.get_Item(pair.getKey())));
                        continue;
                    }

                target.set_Item(pair.getKey(), deepCopy(source.get_Item(pair.getKey())));
            }
        } finally {
            // Disposes the iterator when it supports Disposable, even if a copy throws midway.
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return target;
    }

    /**
     * Doubles, strings, integers and booleans are immutable, so they are returned as they are;
     * lists and dictionaries are rebuilt recursively, each new one sized to the original's element
     * count. A value of any other type throws.
     */
    public static Object deepCopy(Object value) {
        if (Operators.isInstance(value, Double.class) || Operators.isInstance(value, String.class) || Operators.isInstance(value, Integer.class) || Operators.isInstance(value, Boolean.class))
            return value;
        else if (Operators.isInstance(value, byte[].class))
            return Operators.castTo(value, byte[].class);
        else if (Operators.isInstance(value, ObjectList.class)) {
            ObjectList<Object> list = (ObjectList<Object>)value;
            ObjectList<Object> clonedlist = new ObjectList<Object>(list.size());
            Iterator iterator = list.iterator();
            try {
                while (iterator.hasNext())
                    clonedlist.addItem(deepCopy(iterator.next()));
            } finally {
                if (Operators.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            return clonedlist;
        }
        else if (Operators.isInstance(value, Dictionary2.class)) {
            Dictionary2<String, Object> dict = (Dictionary2<String, Object>)value;
            Dictionary2<String, Object> clonedDict = new Dictionary2<String, Object>(dict.size());
            Iterator iterator = dict.iterator();
            try {
                while (iterator.hasNext()) {
                    DictionaryEntry2<String, Object> pair = (DictionaryEntry2<String, Object>) iterator.next();
                    clonedDict.addItem(pair.getKey(), deepCopy(pair.getValue()));
                }
            } finally {
                if (Operators.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            return clonedDict;
        }
        else
            throw new Exception (StringUtils.concat("Unknown object type ", value));
    }

    /**
     * Reads one complete value, descending into any nested arrays and dictionaries.
     */
    public Object parseObject() {
        return this.parseValue();
    }

    protected PdfToken readToken() {
        return PdfToken.readToken(this.reader);
    }

    /**
     * Discards every token of kind 6 and returns the first token of another kind, so parseValue
     * never sees kind 6.
     */
    protected PdfToken readSignificantToken()
    {
        PdfToken token;
        while (true)
        {
            token = this.readToken();
            if (token.getKind() != 6)
                break;
        }
        return token;
    }

    /**
     * Returns literals as their values and builds containers for kinds 1 and 3. Closing tokens
     * (kinds 2 and 4) and name tokens (kind 5) come back as PdfToken objects, so that parseArray
     * and parseDictionary decide whether they are allowed at that point.
     */
    protected Object parseValue()
    {
        PdfToken token = this.readSignificantToken();

        if (token.isLiteral())
            return token.getValue();
        else if (token.getKind() == 1)
            return this.parseArray();
        else if (token.getKind() == 3)
            return this.parseDictionary();
        else if (token.getKind() == 2 || token.getKind() == 4)
            return token;
        else if (token.getKind() == 5)
            return token;
        else
            throw new ObjectParseException ("Unexpected token " + token);
    }

    /**
     * Collects values until parseValue hands back the ']' token; any other token that comes back,
     * such as '>>' or a name, throws. Nested containers return as ObjectList or Dictionary2, not
     * as PdfToken, so they are added as elements.
     */
    protected ObjectList<Object> parseArray()
    {
        ObjectList<Object> list = new ObjectList<Object>();
        while (true)
        {
            Object item = this.parseValue();
            if (Operators.isInstance(item, PdfToken.class))
            {
                if (((PdfToken)item).getKind() != 2)
                    throw new ObjectParseException (StringUtils.concat("Unexpected token ", item, " in list"));

                break; // We found the closing array token ']'.
            }

            list.addItem(item);
        }

        return list;
    }

    /**
     * Reads key and value pairs until '>>'; each key must be a name token, and its value comes
     * from parseValue.
     */
    protected Dictionary2<String, Object> parseDictionary()
    {
        Dictionary2<String, Object> dict = new Dictionary2<String, Object>();

        while (true)
        {
            PdfToken keyToken = this.readSignificantToken();

            // We found end of dictionary ">>"
            if (keyToken.getKind() == 4)
                break;

            if (keyToken.getKind() != 5)
                // Any other unknown token
                throw new ObjectParseException (StringUtils.concat("Unexpected token ", keyToken, " in dictionary, expected a dictionary key like /key"));

            // The value may be a nested array or dictionary; a token returned here is either a
            // name, which is wrapped, or a misplaced closing token, which throws.
            Object valueToken = this.parseValue();

            // A name value is wrapped in a NameObject.
            if (Operators.isInstance(valueToken, PdfToken.class) && ((PdfToken)valueToken).getKind() == 5)
                dict.addItem((String)keyToken.getValue(), new NameObject((String)((PdfToken)valueToken).getValue()));
            else if (Operators.isInstance(valueToken, PdfToken.class))
                throw new ObjectParseException (StringUtils.concat("Unexpected token ", valueToken, " in dict! Expected value."));
            else
                dict.addItem((String)keyToken.getValue(), valueToken);
        }
        return dict;
    }

    /**
     * Expects the first two bytes to be FE FF or FF FE, skips them and decodes the rest with the
     * encoding chosen for that marker. Any other start throws, with the whole array decoded as
     * UTF-16BE in the message.
     */
    private static String decodeBomString(byte[] bom) {
        // drop the marker
        if ((bom[0] & 0xFF) == 0xFE && (bom[1] & 0xFF) == 0xFF)
            return Utf8Encoding.getInstance().getString(bom, 2, bom.length - 2);
        else if ((bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE)
            return TextEncoding.getEncoding("utf-8").getString(bom, 2, bom.length - 2);
        else
            throw new Exception(StringUtils.concat("Failed to find Byte Order mark in string! :", TextEncoding.getEncoding("utf-16BE").getString(bom, 0, bom.length)));
    }
}
