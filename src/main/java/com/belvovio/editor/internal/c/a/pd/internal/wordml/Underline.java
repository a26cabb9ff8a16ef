/*
 * Models an underline run property: an int style taken from the nested UnderlineValues codes, plus
 * an optional color. The byte constructor translates a compact byte code into one of those styles.
 * getAttributes writes the style by its registered name and adds the color when one is set, so the
 * serializer sees a leaf node with attributes and no children. UnderlineValues registers every
 * style with the text name used for output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.Wu")
public class Underline implements XmlNode {
    /**
     * Stays null unless it is assigned, and no member of this class assigns it; getAttributes
     * emits it only when it is non-null.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wu._color")
    private HexColorType color;
    /**
     * Holds an UnderlineValues constant; its default of 0 equals SINGLE, so an Underline built
     * without a recognized code is single-underlined.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wu._val")
    private int val;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wu.Val")
    public final int getVal() {
        return val;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wu.Val")
    public final void setVal(int value) {
        val = value;
    }

    /// <summary>
    /// Initializes a new instance of the &lt;see cref = "Underline" /&gt; class.
    /// </summary>
    @ApiType
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wu.#ctor()")
    public Underline() {
    }

    /// <summary>
    /// Initializes a new instance of the &lt;see cref = "Underline" /&gt; class.
    /// </summary>
    @ApiType
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wu.#ctor(byte)")
    public Underline(byte defaultType) {
        // Byte codes and style numbers differ, so each case maps explicitly; for example, code 3
        // gives DOUBLE (2) and code 6 gives THICK (3). Codes that are not listed, such as 5, 8 or
        // 12, fall to the default branch and leave val at 0, which is SINGLE, rather than NONE.
        switch (defaultType) {
            case 0:
                // Code 0 maps to NONE, which is 17, and it is the only case that turns underlining
                // off.
                val = UnderlineValues.NONE;
                break;
            case 1:
                val = UnderlineValues.SINGLE;
                break;
            case 2:
                val = UnderlineValues.WORDS;
                break;
            case 3:
                val = UnderlineValues.DOUBLE;
                break;
            case 4:
                val = UnderlineValues.DOTTED;
                break;
            case 6:
                val = UnderlineValues.THICK;
                break;
            case 7:
                val = UnderlineValues.DASH;
                break;
            case 9:
                val = UnderlineValues.DOT_DASH;
                break;
            case 10:
                val = UnderlineValues.DOT_DOT_DASH;
                break;
            case 11:
                val = UnderlineValues.WAVE;
                break;
            case 20:
                val = UnderlineValues.DOTTED_HEAVY;
                break;
            case 23:
                val = UnderlineValues.DASHED_HEAVY;
                break;
            case 25:
                val = UnderlineValues.DASH_DOT_HEAVY;
                break;
            case 26:
                val = UnderlineValues.DASH_DOT_DOT_HEAVY;
                break;
            case 27:
                val = UnderlineValues.WAVY_HEAVY;
                break;
            case 39:
                val = UnderlineValues.DASH_LONG;
                break;
            case 43:
                val = UnderlineValues.WAVY_DOUBLE;
                break;
            case 55:
                val = UnderlineValues.DASH_LONG_HEAVY;
                break;
            // Unmatched codes keep the field's default value, and nothing is thrown.
            default:
                break;
        }
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wu.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        List2<XmlWordAttribute> res = new List2<XmlWordAttribute>();
        // The val attribute is always present; enumToString names the int through the
        // UnderlineValues registration, where SINGLE is registered as Single.
        res.addItem(new XmlWordAttribute("val", XmlWordAttribute.enumToString(UnderlineValues.class, val)));
        // The color is written under the ascii attribute name in its toString form, and only when
        // a color has been set.
        if (color != null) {
            res.addItem(new XmlWordAttribute("ascii", color.toString()));
        }
        return res.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wu.GetElements()")
    public final XmlWordElement[] getElements() {
        // Underline has no child elements, so the serializer treats it as a leaf that has
        // attributes only.
        return new XmlWordElement[0];
    }

    /// <summary>
    /// Underline styles.
    /// </summary>
    @ApiClass
    @ApiType
    @DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.Wu.WunderlineValues")
    public static final class UnderlineValues extends EnumBase {
        /// <summary>
        /// Single underline.
        /// </summary>
        public static final int SINGLE = 0;
        /// <summary>
        /// Underline individual words only.
        /// </summary>
        public static final int WORDS = 1;
        /// <summary>
        /// Double Underline.
        /// </summary>
        public static final int DOUBLE = 2;
        /// <summary>
        /// Single thick underline.
        /// </summary>
        public static final int THICK = 3;
        /// <summary>
        /// Dotted underline.
        /// </summary>
        public static final int DOTTED = 4;
        /// <summary>
        /// Heavy dotted underline.
        /// </summary>
        public static final int DOTTED_HEAVY = 5;
        /// <summary>
        /// Dash underline.
        /// </summary>
        public static final int DASH = 6;
        /// <summary>
        /// Heavy dashed underline.
        /// </summary>
        public static final int DASHED_HEAVY = 7;
        /// <summary>
        /// Long dashed underline.
        /// </summary>
        public static final int DASH_LONG = 8;
        /// <summary>
        /// Heavy long dashed underline.
        /// </summary>
        public static final int DASH_LONG_HEAVY = 9;
        /// <summary>
        /// Dot dash underline.
        /// </summary>
        public static final int DOT_DASH = 10;
        /// <summary>
        /// Heavy dot dash underline.
        /// </summary>
        public static final int DASH_DOT_HEAVY = 11;
        /// <summary>
        /// Two dots dash underline.
        /// </summary>
        public static final int DOT_DOT_DASH = 12;
        /// <summary>
        /// Heavy two dots dash underline.
        /// </summary>
        public static final int DASH_DOT_DOT_HEAVY = 13;
        /// <summary>
        /// Simple wavy underline.
        /// </summary>
        public static final int WAVE = 14;
        /// <summary>
        /// Heavy wavy underline.
        /// </summary>
        public static final int WAVY_HEAVY = 15;
        /// <summary>
        /// Double wavy underline.
        /// </summary>
        public static final int WAVY_DOUBLE = 16;
        /// <summary>
        /// No underline.
        /// </summary>
        public static final int NONE = 17;
        /// <summary>
        /// Default value.
        /// </summary>
        public static final int NULL_VALUE = 18;

        static {
            // Registers each style with its output name. This numbering is independent of the byte
            // codes accepted by the Underline constructor, which is why that constructor maps them
            // case by case. NULL_VALUE, which is 18, is registered as NullValue.
            register(new EnumBase.EnumRegistration(UnderlineValues.class, Integer.class) {
                {
                    addValue("Single", SINGLE);
                    addValue("Words", WORDS);
                    addValue("Double", DOUBLE);
                    addValue("Thick", THICK);
                    addValue("Dotted", DOTTED);
                    addValue("Dotted_heavy", DOTTED_HEAVY);
                    addValue("Dash", DASH);
                    addValue("Dashed_heavy", DASHED_HEAVY);
                    addValue("Dash_long", DASH_LONG);
                    addValue("Dash_long_heavy", DASH_LONG_HEAVY);
                    addValue("Dot_dash", DOT_DASH);
                    addValue("Dash_dot_heavy", DASH_DOT_HEAVY);
                    addValue("Dot_dot_dash", DOT_DOT_DASH);
                    addValue("Dash_dot_dot_heavy", DASH_DOT_DOT_HEAVY);
                    addValue("Wave", WAVE);
                    addValue("Wavy_heavy", WAVY_HEAVY);
                    addValue("Wavy_double", WAVY_DOUBLE);
                    addValue("None", NONE);
                    addValue("NullValue", NULL_VALUE);
                }
            });
        }

        /**
         * Private, so UnderlineValues only holds constants and is never instantiated.
         */
        private UnderlineValues() {
            super();
        }
    }
}
