package com.belvovio.editor.htmlcss.css.atrules;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStretch;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyleDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontVariant;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontWeightDecl;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.serialization.TextSerializer;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

/**
 Base class for classes containing information of font-face component of CSS properties.
 @see CssRule
 @see IBlockRule
 @see FontFaceRule
 */
public abstract class FontFaceBase extends CssRule implements IBlockRule {

    /**
     * Starts null, as does unicodeRange. Serializers skip a blank family and a null range, while
     * the four descriptor objects below always exist.
     */
    private String fontFamily;
    private FontStretch stretch;
    private FontStyleDecl style;
    private FontVariant variant;
    private FontWeightDecl weight;
    private UnicodeRange unicodeRange;

    /**
     Initializes a new instance of the <see cref="FontFaceBase" /> class.
     */
    public FontFaceBase() {
        stretch = new FontStretch();
        style = new FontStyleDecl();
        variant = new FontVariant();
        weight = new FontWeightDecl();
    }

    /**
     Gets identifier (name) of the at-rule.
     */
    @Override
    public final String getIdentifier() {
        return "@" + "font-face";
    }

    /**
     Gets the type of the rule.
     */
    @Override
    public final int getType() {
        // FontFace
        return 7;
    }

    /**
     Gets the value of font-family descriptor.
     */
    public final String getFontFamily() {
        return fontFamily;
    }

    /**
     Sets the value of font-family descriptor.
     <param name="value">The font-family value to set.</param>
     */
    public final void setFontFamily(String value) {
        // Null, empty or blank names throw. Quotes are stripped here and added again with the
        // configured quote character when written.
        if (TextUtils.isBlank(value))
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Font family name"), "value");
        fontFamily = HtmlCssSerializer.stripQuotes(value);
    }

    /**
     Gets the value of font-variant descriptor.
     */
    public final FontVariant getVariant() {
        return variant;
    }

    /**
     Sets the value of font-variant descriptor.
     <param name="value">The value to set.</param>
     */
    public final void setVariant(FontVariant value) {
        // Values whose isGlobalValue() is true are refused with IllegalArgumentException. A null
        // argument throws NullPointerException on this check. The same rule applies to stretch,
        // weight and style.
        if (value.isGlobalValue())
            throw new IllegalArgumentException("value");
        variant = value;
    }

    /**
     Gets the value of font-stretch descriptor.
     */
    public final FontStretch getStretch() {
        return stretch;
    }

    /**
     Sets the value of font-stretch descriptor.
     <param name="value">The value to set.</param>
     */
    public final void setStretch(FontStretch value) {
        if (value.isGlobalValue())
            throw new IllegalArgumentException("value");
        stretch = value;
    }

    /**
     Gets the value of font-weight descriptor.
     */
    public final FontWeightDecl getWeight() {
        return weight;
    }

    /**
     Sets the value of font-weight descriptor.
     <param name="value">The value to set.</param>
     */
    public final void setWeight(FontWeightDecl value) {
        if (value.isGlobalValue())
            throw new IllegalArgumentException("value");
        weight = value;
    }

    /**
     Gets the value of font-style descriptor.
     */
    public final FontStyleDecl getStyle() {
        return style;
    }

    /**
     Sets the value of font-style descriptor.
     <param name="value">The value to set.</param>
     */
    public final void setStyle(FontStyleDecl value) {
        if (value.isGlobalValue())
            throw new IllegalArgumentException("value");
        style = value;
    }

    /**
     Gets the value of unicode-range descriptor.
     */
    public final UnicodeRange getUnicodeRange() {
        return unicodeRange;
    }

    /**
     Sets the value of unicode-range descriptor.
     <param name="value">The value to set.</param>
     */
    public final void setUnicodeRange(UnicodeRange value) {
        // Unlike the other descriptors this accepts null, which removes unicode-range from the
        // serialized output.
        unicodeRange = value;
    }

    /**
     Range of Unicode symbols.
     @see TextSerializer
     */
    public static final class UnicodeRange implements TextSerializer {

        /**
         * Each pair is an inclusive code point range, first to second. A pair with equal ends
         * stands for one code point.
         */
        private final List<KeyValuePair<Integer, Integer>> ranges = new List<KeyValuePair<Integer, Integer>>();

        /**
         Gets the list of Unicode ranges.
         */
        public final List<KeyValuePair<Integer, Integer>> getRanges() {
            return ranges;
        }

        /**
         Serializes this object into string representation.
         <param name="options">The serialization options.</param>
         <returns>String that represents this object.</returns>
         @see #serializeTo(SerializationOptions, TextWriter)
         */
        @Override
        public final String setParent(SerializationOptions options) {
            msStringBuilder sb = com.belvovio.editor.htmlcss.symbols.StringBuilderPool.borrow();
            StringWriter writer = new StringWriter(sb);
            try {
                serializeTo(options, writer);
            } finally {
                if (writer != null)
                    writer.dispose();
            }
            return com.belvovio.editor.htmlcss.symbols.StringBuilderPool.returnAndGetString(sb);
        }

        /**
         Writes this object into provided text writer.
         <param name="options">The serialization options.</param>
         <param name="writer">Text writer, which accepts generated text.</param>
         */
        @Override
        public final void serializeTo(SerializationOptions options, TextWriter writer) {
            // Needs at least one range, since the last pair is written after the loop. Code points
            // are written as uppercase hex: (0x41, 0x5A) gives "U+41-5A", (0x20AC, 0x20AC) gives
            // "U+20AC", and pairs are joined with ", ".
            String prefix = "U+";
            if (options.isVisible())
                writer.write('\t');
            writer.write("unicode-range");
            writer.write(": ");
            for (int i = 0; i < ranges.size() - 1; i++) {
                KeyValuePair<Integer, Integer> kv = ranges.get_Item(i).Clone();
                if (kv.getKey().intValue() == kv.getValue().intValue()) {
                    writer.write(prefix);
                    writer.write(Int32Extensions.toString(kv.getKey(), "X"));
                } else {
                    writer.write(prefix);
                    writer.write(Int32Extensions.toString(kv.getKey(), "X"));
                    writer.write("-");
                    writer.write(Int32Extensions.toString(kv.getValue(), "X"));
                }
                writer.write(", ");
            }
            KeyValuePair<Integer, Integer> kv = ranges.get_Item(ranges.size() - 1).Clone();
            if (kv.getKey().intValue() == kv.getValue().intValue()) {
                writer.write(prefix);
                writer.write(Int32Extensions.toString(kv.getKey(), "X"));
            } else {
                writer.write(prefix);
                writer.write(Int32Extensions.toString(kv.getKey(), "X"));
                writer.write("-");
                writer.write(Int32Extensions.toString(kv.getValue(), "X"));
            }
            writer.write("; ");
            if (options.isVisible())
                writer.writeLine();
        }
    }//class
}
