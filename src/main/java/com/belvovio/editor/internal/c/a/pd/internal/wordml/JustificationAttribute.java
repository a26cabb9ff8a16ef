/*
 * Models a leaf element whose single "val" attribute carries a justification choice. The choice is
 * held in an int field that starts at JustificationValue.NULL_VALUE and changes only through
 * setValue. getAttributes passes that int, together with the JustificationValue class, to
 * XmlWordAttribute.enumToString to produce the attribute text, and getElements reports no
 * children. The nested class supplies both the int codes that callers store and the name
 * registration that the conversion is given.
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
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wjc")
public class JustificationAttribute implements XmlNode {

    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wjc.WjcValue")
    public static final class JustificationValue extends EnumBase  {

        // registers the member names with their values
        static {
            // Each registered number equals the int constant of the same member below, for example
            // "Center" with 1 and CENTER = 1. If a member is added or renumbered, both lists must
            // change together, because callers store the constants while the conversion receives
            // this class.
            EnumBase.register(new EnumBase.EnumRegistration(JustificationValue.class, Integer.class) {{
                addValue("Left", 0L);
                addValue("Center", 1L);
                addValue("Right", 2L);
                addValue("Both", 3L);
                addValue("Medium_kashida", 4L);
                addValue("Distribute", 5L);
                addValue("List_tab", 6L);
                addValue("High_kashida", 7L);
                addValue("Low_kashida", 8L);
                addValue("Thai_distribute", 9L);
                addValue("NullValue", 10L);
            }});
        }

        public static final int LEFT = 0;
        public static final int CENTER = 1;
        public static final int RIGHT = 2;
        public static final int BOTH = 3;
        public static final int MEDIUM_KASHIDA = 4;
        public static final int DISTRIBUTE = 5;
        public static final int LIST_TAB = 6;
        public static final int HIGH_KASHIDA = 7;
        public static final int LOW_KASHIDA = 8;
        public static final int THAI_DISTRIBUTE = 9;
        public static final int NULL_VALUE = 10;

        /**
         * Private and never called here, so JustificationValue is used only for its constants, its
         * registration and as a class token.
         */
        private JustificationValue() {
        }
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wjc._val")
    private int value = JustificationValue.NULL_VALUE;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wjc.Val")
    public final int getValue() {
        return value;
    }
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wjc.Val")
    public final void setValue(int value) {
        // There is no range check, so any int is stored, including values with no registered name.
        this.value = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wjc.GetAttributes()")
    @Override
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[] { new XmlWordAttribute("val", XmlWordAttribute.enumToString(JustificationValue.class, value)) };
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wjc.GetElements()")
    @Override
    public final XmlWordElement[] getElements() {
        // Returns an empty array rather than null, so callers can loop over the result without a
        // check.
        return new XmlWordElement[0];
    }
}
