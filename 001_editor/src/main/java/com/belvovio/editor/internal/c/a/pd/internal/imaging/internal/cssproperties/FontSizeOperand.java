/*
 * Sorts a CSS font-size value into one of three kinds and keeps the parsed form for that kind.
 * 'larger' and 'smaller' become a RelativeSize, the eight absolute size keywords become a
 * FontSizeKeyword, and a non-keyword value is read as a length. Only the field that matches the
 * recorded kind carries the parsed value. The isAbsolute, isRelative and isValue checks read the
 * kind that the constructor stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontSizeKeyword;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RelativeSize;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * FontSizeOperand class.
 */
public class FontSizeOperand extends OperandBase {
    private FontSizeKeyword keyword;
    private RelativeSize relativeSize;
    private NumericValue length;
    /**
     * Holds one of the Kind constants. The is... methods compare it with the literals 0, 1 and 2,
     * which match ABSOLUTE, RELATIVE and VALUE.
     */
    private int kind;

    // Relative size keywords (indexes 0-1) followed by absolute size keywords (indexes 2-9)
    private static final KeywordTable KEYWORDS = new KeywordTable(
            "larger",
            "smaller",
            "xx-small",
            "x-small",
            "small",
            "medium",
            "large",
            "x-large",
            "xx-large",
            "xxx-large");

    private FontSizeOperand(CssValue source) {
        super(source);
        // Both records get defaults first, so their getters return an object even when the value
        // belongs to another kind.
        keyword = new FontSizeKeyword();
        relativeSize = new RelativeSize();
        if (isKeyword()) {
            // The keyword's position in KEYWORDS picks the branch. For example, 'x-large' sits at
            // index 7, so it is parsed as a FontSizeKeyword and kind becomes ABSOLUTE.
            switch (KEYWORDS.indexOf(source.getText())) {
                case 0: // larger
                case 1: // smaller
                    relativeSize = (RelativeSize) HandlerRegistry.getRecordHandler(RelativeSize.class).parse(getStringValue());
                    kind = Kind.RELATIVE;
                    break;
                case 2: // xx-small
                case 3: // x-small
                case 4: // small
                case 5: // medium
                case 6: // large
                case 7: // x-large
                case 8: // xx-large
                case 9: // xxx-large
                    keyword = (FontSizeKeyword) HandlerRegistry.getRecordHandler(FontSizeKeyword.class).parse(getStringValue());
                    kind = Kind.ABSOLUTE;
                    break;
                // Any keyword missing from the table reaches this branch, which leaves both
                // records at their defaults and kind at its initial value.
                default:
                    break;
            }
        } else {
            // A non-keyword source is cast to CssDimension, so it must be a dimension value.
            // Length2.readLength turns it into the NumericValue that getLength returns.
            length = Length2.readLength((CssDimension) source);
            kind = Kind.VALUE;
        }
    }

    public static FontSizeOperand create(CssValue source) {
        return new FontSizeOperand(source);
    }

    public NumericValue getLength() {
        return length;
    }

    public RelativeSize getRelativeSize() {
        return relativeSize;
    }

    public FontSizeKeyword getKeyword() {
        return keyword;
    }

    public boolean isAbsolute() {
        return kind == 0;
    }

    public boolean isRelative() {
        return kind == 1;
    }

    public boolean isValue() {
        return kind == 2;
    }

    /**
     * Different kinds of the values.
     */
    private static final class Kind extends EnumBase {
        /**
         * Identifies the absolute value.
         */
        public static final int ABSOLUTE = 0;

        /**
         * Identifies the relative value.
         */
        public static final int RELATIVE = 1; // 0x00000001

        /**
         * Identifies the value expressed as length.
         */
        public static final int VALUE = 2; // 0x00000002

        /**
         * Registers enumeration type.
         */
        static {
            // The static initializer registers the names Absolute, Relative and Value for the
            // constants when Kind is first loaded.
            Kind.register(new KindBuilder());
        }

        /**
         * Details about enumeration type.
         */
        private static final class KindBuilder extends EnumBase.ConstantEnumBuilder {

            /**
             * Creates enumeration details.
             */
            KindBuilder() {
                // Declares the constants as Integer values of Kind, matching the int fields above.
                super(Kind.class, Integer.class);
                addConstant("Absolute", Kind.ABSOLUTE);
                addConstant("Relative", Kind.RELATIVE);
                addConstant("Value", Kind.VALUE);
            }
        }
    }
}
