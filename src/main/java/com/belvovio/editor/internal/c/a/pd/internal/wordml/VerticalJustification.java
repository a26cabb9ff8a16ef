/*
 * Wraps one vertical justification value from the nested VerticalJustificationValue constants and
 * writes it as an XmlNode whose only attribute is val and which has no children. The constructor
 * is the only place the value is set, and getAttributes maps it to its registered name through
 * XmlWordAttribute.enumToString.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WvAlign")
public class VerticalJustification implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WvAlign._val")
    private int value;

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WvAlign.#ctor(WverticalJustificationValue)")
    public VerticalJustification(int value) {
        this.value = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WvAlign.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Example: new VerticalJustification(VerticalJustificationValue.BOTH) stores 2, so val
        // carries the name registered for 2, Both.
        return new XmlWordAttribute[] {new XmlWordAttribute("val", XmlWordAttribute.enumToString(VerticalJustificationValue.class, this.value))};
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WvAlign.GetElements()")
    public final XmlWordElement[] getElements() {
        // Always empty; this node carries data only in its attribute.
        return new XmlWordElement[0];
    }

    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WvAlign.WverticalJustificationValue")
    public static final class VerticalJustificationValue extends EnumBase {
        public static final int TOP = 0;
        public static final int CENTER = 1;
        public static final int BOTH = 2;
        public static final int BOTTOM = 3;
        public static final int NULL_VALUE = 4;

        private VerticalJustificationValue() {
        }

        // Static constructor for class: VerticalJustificationValue
        static {
            // Each addValue pairs a name with one constant; a new constant needs its own addValue
            // line here or it has no registered name.
            EnumBase.register(new EnumBase.EnumRegistration(VerticalJustificationValue.class, Integer.class) {
                {
                    addValue("Top", VerticalJustificationValue.TOP);
                    addValue("Center", VerticalJustificationValue.CENTER);
                    addValue("Both", VerticalJustificationValue.BOTH);
                    addValue("Bottom", VerticalJustificationValue.BOTTOM);
                    addValue("NullValue", VerticalJustificationValue.NULL_VALUE);
                }
            });
        }
    }

}
