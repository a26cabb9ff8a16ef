/*
 * Holds one integer highlight colour code and presents it to the XML writer as a node with a
 * single "val" attribute and no child elements. The nested HighlightColor class defines the codes
 * as int constants and registers a name for each with EnumBase. getAttributes relies on that
 * registration to turn the stored code into text. setValue can replace the code at any time, and
 * nothing here checks that it lies in the registered range 0 to 17.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Whighligh")
public class Highlight implements com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode {
    /**
     * Defaults to HighlightColor.NULL_VALUE (17), though the constructor overwrites it with its
     * argument right after this initializer runs.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Whighligh._val")
    private int value = HighlightColor.NULL_VALUE;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Whighligh.Val")
    public final int getValue() {
        return this.value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Whighligh.Val")
    public final void setValue(int value) {
        this.value = value;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Whighligh.#ctor(WhighlightColorValues)")
    public Highlight(int value) {
        this.value = value;
    }

    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Whighligh.WhighlightColorValues")
    @ApiClass
    public static final class HighlightColor extends EnumBase {
        public static final int BLACK = 0;
        public static final int BLUE = 1;
        public static final int CYAN = 2;
        public static final int GREEN = 3;
        public static final int MAGENTA = 4;
        public static final int RED = 5;
        public static final int YELLOW = 6;
        public static final int WHITE = 7;
        public static final int DARK_BLUE = 8;
        public static final int DARK_CYAN = 9;
        public static final int DARK_GREEN = 10;
        public static final int DARK_MAGENTA = 11;
        public static final int DARK_RED = 12;
        public static final int DARK_YELLOW = 13;
        public static final int DARK_GRAY = 14;
        public static final int LIGHT_GRAY = 15;
        public static final int NONE = 16;
        public static final int NULL_VALUE = 17;

        private HighlightColor() {
        }

        static {
            // Runs once, when HighlightColor is initialized, pairing each name with its code as a
            // long, for example "Dark_red" with 12L to match DARK_RED.
            register(new EnumBase.EnumRegistration(HighlightColor.class, Integer.class) {
                {
                    this.addValue("Black", 0L);
                    this.addValue("Blue", 1L);
                    this.addValue("Cyan", 2L);
                    this.addValue("Green", 3L);
                    this.addValue("Magenta", 4L);
                    this.addValue("Red", 5L);
                    this.addValue("Yellow", 6L);
                    this.addValue("White", 7L);
                    this.addValue("Dark_blue", 8L);
                    this.addValue("Dark_cyan", 9L);
                    this.addValue("Dark_green", 10L);
                    this.addValue("Dark_magenta", 11L);
                    this.addValue("Dark_red", 12L);
                    this.addValue("Dark_yellow", 13L);
                    this.addValue("Dark_gray", 14L);
                    this.addValue("Light_gray", 15L);
                    this.addValue("None", 16L);
                    this.addValue("NullValue", 17L);
                }
            });
        }
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Whighligh.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Passes the class along with the code so enumToString can find the registered name, for
        // example a stored 6 maps to the "Yellow" entry; exactly one attribute is returned.
        return new XmlWordAttribute[] { new XmlWordAttribute("val", XmlWordAttribute.enumToString(HighlightColor.class, this.value)) };
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Whighligh.GetElements()")
    public final XmlWordElement[] getElements() {
        // A highlight has no child elements, so an empty array is returned rather than null.
        return new XmlWordElement[0];
    }
}
