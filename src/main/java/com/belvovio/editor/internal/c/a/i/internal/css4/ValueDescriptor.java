/*
 * Describes one named value style: a mode, format and unit strings, a scale, a numeric range, a
 * list of names and a list of indexed entries. DescriptorCache fills these from counter-style
 * rules and sets itself as owner; toSerializer hands the descriptor to NumberingFormatter, and
 * resolveType goes back through the owner to fetch the descriptor named by typeName. addNames and
 * addEntries decode backslash escapes before storing strings.
 */
package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.numbering.NumberingFormatter;
import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.regex.Match;

import java.util.Iterator;

public class ValueDescriptor {
    public static class IndexedValue {
        private final String value;
        private final int index;

        public IndexedValue(int index, String value) {
            this.index = index;
            this.value = value;
        }

        public int getIndex() {
            return this.index;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Seven modes MODE_0 to MODE_6; DescriptorCache obtains one by parsing a rule's type string
     * with HandlerRegistry.parse.
     */
    public static final class ValueMode extends EnumBase<ValueMode> {
        public static final int ORDINAL_0 = 0;

        public static final ValueMode MODE_0 = new ValueMode(ORDINAL_0);

        public static final int ORDINAL_1 = 1;

        public static final ValueMode MODE_1 = new ValueMode(ORDINAL_1);

        public static final int ORDINAL_2 = 2;

        public static final ValueMode MODE_2 = new ValueMode(ORDINAL_2);

        public static final int ORDINAL_3 = 3;

        public static final ValueMode MODE_3 = new ValueMode(ORDINAL_3);

        public static final int ORDINAL_4 = 4;

        public static final ValueMode MODE_4 = new ValueMode(ORDINAL_4);

        public static final int ORDINAL_5 = 5;

        public static final ValueMode MODE_5 = new ValueMode(ORDINAL_5);

        public static final int ORDINAL_6 = 6;

        public static final ValueMode MODE_6 = new ValueMode(ORDINAL_6);

        static {
            register(ValueMode.class);
        }

        private ValueMode() {
        }

        private ValueMode(int value) {
            super(value);
        }
    }

    /**
     * Matches a backslash followed by two to six characters drawn from hex digits, newline,
     * carriage return and form feed; group 1 holds those characters.
     */
    private static final com.belvovio.editor.internal.regex.Regex ESCAPE_PATTERN = new com.belvovio.editor.internal.regex.Regex("\\\\([\\n\\r\\f0-9a-fA-F]{2,6})", 0);

    private final String name;
    private ValueMode mode = new ValueMode();
    private int scale;
    private final List<String> names;
    private String unit;
    private String format;
    private float minimum;
    private final float maximum;
    private String typeName;
    private final List<IndexedValue> entries;
    private DescriptorLookup owner;

    public ValueDescriptor(String name) {
        this.name = name;
        // Defaults are scale 1 and a range from negative to positive infinity; maximum is final,
        // so only the minimum can later be narrowed through setMinimum.
        this.scale = 1;
        this.names = new List<String>();
        this.minimum = Float.NEGATIVE_INFINITY;
        this.maximum = Float.POSITIVE_INFINITY;
        this.entries = new List<IndexedValue>();
    }

    public String getName() {
        return name;
    }

    public ValueMode getMode() {
        return mode;
    }

    public void setMode(ValueMode value) {
        mode = value;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int value) {
        scale = value;
    }

    public List<String> getNames() {
        return names;
    }

    public void setUnit(String value) {
        unit = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        format = value;
    }

    public void setMinimum(float value) {
        minimum = value;
    }

    public List<IndexedValue> getEntries() {
        return entries;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String value) {
        typeName = value;
    }

    public NumberingFormatter toSerializer() {
        return NumberingFormatter.create(this);
    }

    /**
     * Needs an owner, which DescriptorCache sets before caching; a null or empty typeName resolves
     * the decimal descriptor, otherwise the cache's case-insensitive lookup for typeName, and
     * either result is turned into its own formatter.
     */
    public NumberingFormatter resolveType() {
        if (StringHelper.isNullOrEmpty(typeName)) {
            return owner.getDescriptor("decimal").toSerializer();
        }
        return owner.getDescriptor(typeName).toSerializer();
    }

    void setOwner(DescriptorLookup value) {
        owner = value;
    }

    /**
     * Each value is decoded before being appended, so names holds decoded strings in argument
     * order.
     */
    void addNames(String... values) {
        for (String value : values) {
            names.addItem(decodeEscapes(value));
        }
    }

    // Turns each backslash escape into the character whose hex code follows the backslash.
    private static String decodeEscapes(String names) {
        TextBuilder2 result = new TextBuilder2();

        Iterator iterator = ESCAPE_PATTERN.findAll(names).iterator();
        try {
            while (iterator.hasNext()) {
                // Drops the backslash with substring(…, 1), parses the remaining characters, and
                // narrows the int to one UTF-16 char with the cast.
                result.append((char) GroupCodes.parse(StringHelper.substring(((Match) iterator.next()).getValue(), 1),
                        515));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result.toString();
    }

    // Reads alternating index and value arguments.
    void addEntries(Object... data) {
        // Steps through the arguments two at a time: an int index unboxed from the first, then a
        // decoded string from the second; (1, a, 2, b, 3) adds entries indexed 1 and 2.
        Iterator iterator = ArrayHelper2.asEnumerable((Object) data).iterator();
        while (iterator.hasNext()) {
            int symbol = TypeHelper.unbox(iterator.next(), int.class).intValue();
            // An index with no string after it ends the loop, so a trailing odd argument like the
            // 3 above is ignored.
            if (!iterator.hasNext()) {
                break;
            }
            String value = decodeEscapes((String) iterator.next());
            entries.addItem(new IndexedValue(symbol, value));
        }
    }
}
