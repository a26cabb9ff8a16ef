/*
 * Holds one named style record: a unit, the text fields a CounterStyleRule fills in, a min/max
 * range, an ordered list of family strings and a list of priority-tagged entries. Package-level
 * helpers add families and entries after unescaping their text. setProvider links the record to
 * the CssPropertyProvider that stores it. createStyle turns the record itself into a
 * NumberingFormatter, while resolveStyle asks the provider for the record named by value and
 * formats with that one instead.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbering.NumberingFormatter;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

public class CssProperty {

    /**
     * Matches a backslash followed by two to six characters drawn from newline, carriage return,
     * form feed and hex digits; unescape reads only these matches.
     */
    private static final PatternMatcher escapePattern = new PatternMatcher(
            "\\\\([\\n\\r\\f0-9a-fA-F]{2,6})", 0);

    private final ObjectList<Entry> items;
    /**
     * Stays null until setProvider runs; resolveStyle needs it to be set.
     */
    private CssPropertyProvider provider;
    private String value;
    private int order;
    private final ObjectList<String> fontFamilies;
    private String fontName;
    private float maxValue;
    private float minValue;
    private final String key;
    private String text;

    /**
     * Starts as a Unit2 built with the no-arg constructor rather than one of the named constants.
     */
    private Unit2 unit = new Unit2();

    public CssProperty(final String key) {
        this.key = key;
        this.order = 1;
        this.fontFamilies = new ObjectList<>();
        // The range starts inverted, with the minimum above the maximum, until both setters are
        // called.
        this.maxValue = Float.NEGATIVE_INFINITY;
        this.minValue = Float.POSITIVE_INFINITY;
        this.items = new ObjectList<>();
    }

    public String getKey() {
        return key;
    }

    CssPropertyProvider getProvider() {
        return this.provider;
    }

    public Unit2 getUnit() {
        return unit;
    }

    public void setUnit(Unit2 unit) {
        this.unit = unit;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public ObjectList<String> getFontFamilies() {
        return fontFamilies;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public ObjectList<Entry> getItems() {
        return items;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public NumberingFormatter createStyle() {
        return NumberingFormatter.create(this);
    }

    /**
     * Uses the "decimal" property when value is null or empty; otherwise value "x" formats with
     * whatever the provider returns for "x". Throws NullPointerException if no provider has been
     * set.
     */
    public NumberingFormatter resolveStyle() {
        if (StringUtils.isNullOrEmpty(this.value)) {
            return this.provider.getProperty("decimal").createStyle();
        } else {
            return this.provider.getProperty(this.value).createStyle();
        }
    }

    void setProvider(CssPropertyProvider provider) {
        this.provider = provider;
    }

    /**
     * Each family is unescaped first, so only the escape sequences of each argument are stored.
     */
    void addFontFamilies(String... families) {
        for (String f : families) {
            fontFamilies.addItem(unescape(f));
        }
    }

    // Collects the characters given by the hex escapes found in the string.
    private static String unescape(String str) {
        TextBuilder2 result = new TextBuilder2();
        Iterator iterator = escapePattern.matches(str).iterator();
        try {
            while (iterator.hasNext()) {
                RegexMatch match = (RegexMatch) iterator.next();
                // Drops the leading backslash of each match and parses the rest with parse style
                // 515, narrowing the result to one 16-bit char. Text between escapes is not
                // copied, so a string without escapes yields an empty string.
                result.append((char) IntUtils.parseIntWithStyle(StringUtils.substring(match.getValue(), 1), 515));
            }
        } finally {
            // Releases the match iterator when it supports Disposable, even if parsing throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result.toString();
    }

    /**
     * Reads the arguments as (priority, text) pairs: (1, a, 2, b) adds two entries with priorities
     * 1 and 2. An odd trailing priority is ignored, and each priority must unbox to int.
     */
    void addItems(Object... items) {
        for (Iterator iterator = ArrayUtils.toIterable(items).iterator(); iterator.hasNext(); ) {
            int priority = TypeHelper.unbox(iterator.next(), int.class).intValue();
            if (iterator.hasNext()) {
                final String unescaped = unescape((String) iterator.next());
                this.items.addItem(new Entry(priority, unescaped));
            } else {
                break;
            }
        }
    }

    /**
     * Immutable pair of a priority and already-unescaped text.
     */
    public static class Entry {
        private final String value;
        private final int priority;

        public Entry(int priority, String value) {
            this.priority = priority;
            this.value = value;
        }

        public int getPriority() {
            return priority;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Enum-style unit type built on EnumBase with codes 0 to 6; registerType in the static block
     * runs once when the class initializes.
     */
    public static final class Unit2 extends EnumBase<Unit2> {
        public static final int UNIT_AUTO_CODE = 0;
        public static final Unit2 AUTO = new Unit2(UNIT_AUTO_CODE);
        public static final int UNIT_PX_CODE = 1;
        public static final Unit2 PX = new Unit2(UNIT_PX_CODE);
        public static final int UNIT_PERCENT_CODE = 2;
        public static final Unit2 PERCENT = new Unit2(UNIT_PERCENT_CODE);
        public static final int UNIT_EM_CODE = 3;
        public static final Unit2 EM = new Unit2(UNIT_EM_CODE);
        public static final int UNIT_EX_CODE = 4;
        public static final Unit2 EX = new Unit2(UNIT_EX_CODE);
        public static final int UNIT_PT_CODE = 5;
        public static final Unit2 PT = new Unit2(UNIT_PT_CODE);
        public static final int UNIT_PC_CODE = 6;
        public static final Unit2 PC = new Unit2(UNIT_PC_CODE);

        static {
            registerType(Unit2.class);
        }

        protected Unit2() {
        }

        protected Unit2(int value) {
            super(value);
        }
    }
}
