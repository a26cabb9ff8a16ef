/*
 * Wraps one vertical run alignment value, chosen from the nested VerticalAlignRunType constants,
 * and writes it as an XmlNode with a single val attribute and no children. The value is fixed by
 * the constructor, since no setter exists, and getAttributes converts it to its registered name on
 * each call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WvertAlign")
public class VerticalAlign implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WvertAlign._val")
    private int value = VerticalAlignRunType.NULL_VALUE;

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WvertAlign.#ctor(WverticalAlignRunType)")
    public VerticalAlign(int value) {
        this.value = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WvertAlign.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Example: new VerticalAlign(VerticalAlignRunType.SUPERSCRIPT) stores 1, and val then
        // carries the name registered for 1, Superscript.
        return new XmlWordAttribute[] {new XmlWordAttribute("val", XmlWordAttribute.enumToString(VerticalAlignRunType.class, this.value))};
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WvertAlign.GetElements()")
    public final XmlWordElement[] getElements() {
        // Always empty; this node carries data only in its attribute.
        return new XmlWordElement[0];
    }

    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WvertAlign.WverticalAlignRunType")
    public static final class VerticalAlignRunType extends EnumBase {
        public static final int BASELINE = 0;
        public static final int SUPERSCRIPT = 1;
        public static final int SUBSCRIPT = 2;
        public static final int NULL_VALUE = 3;

        private VerticalAlignRunType() {
        }

        // Static constructor for class: VerticalAlignRunType
        static {
            // Registration happens when this nested class is initialized; reading its constants
            // alone does not initialize it, since they are compile-time ints.
            EnumBase.register(new EnumBase.EnumRegistration(VerticalAlignRunType.class, Integer.class) {
                {
                    addValue("Baseline", VerticalAlignRunType.BASELINE);
                    addValue("Superscript", VerticalAlignRunType.SUPERSCRIPT);
                    addValue("Subscript", VerticalAlignRunType.SUBSCRIPT);
                    addValue("NullValue", VerticalAlignRunType.NULL_VALUE);
                }
            });
        }
    }

}
