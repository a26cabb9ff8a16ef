package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 <p>(Text Alignment on Line)</p>
 <p><h2>Attributes</h2></p>
 <p><b>val</b> (one of {@link TextAlignment.TextAlignmentValue})</p>
 <p><h2>Elements</h2></p>
 <p><b>None</b></p>
 <p>[Note: This is a leaf-node element.]</p>
 */
@ApiType
@DocReference(
        value = "T:Aspose.Html.Rendering.Doc.ML.WtextAlignment")
public class TextAlignment implements XmlNode {
    /**
     Value of the <b>val</b> attribute, one of {@link TextAlignment.TextAlignmentValue}.
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtextAlignment._val")
    private int value = TextAlignmentValue.NULL_VALUE;

    /**
     Returns the attributes of this node.

     @return the <b>val</b> attribute
     */
    @Override
    @ApiMember
    @DocReference(
            value = "M:Aspose.Html.Rendering.Doc.ML.WtextAlignment.GetAttributes()")
    public final XmlWordAttribute[] getAttributes( ) {
        // Always returns one val attribute. The field starts as NULL_VALUE, whose registered name
        // is NullValue.
        return new XmlWordAttribute[] { new XmlWordAttribute("val", XmlWordAttribute.enumToString(TextAlignmentValue.class, value))};
    }

    /**
     Returns the child elements of this node.

     @return an empty array, this is a leaf element
     */
    @Override
    @ApiMember
    @DocReference(
            value = "M:Aspose.Html.Rendering.Doc.ML.WtextAlignment.GetElements()")
    public final XmlWordElement[] getElements( ) {
        // A new empty array on every call: this element never has children.
        return new XmlWordElement[] {};
    }

    /**
     Possible values of the <b>val</b> attribute.
     */
    @ApiClass
    @ApiType
    @DocReference(
            value = "T:Aspose.Html.Rendering.Doc.ML.WtextAlignment.WtextAlignmentValue")
    public static final class TextAlignmentValue extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase {
        /**
         * TOP to AUTO take 0 to 4 and NULL_VALUE takes 5, one past them. Each number must stay
         * unique, since the registration below pairs every number with one name.
         */
        public static final int TOP = 0;
        public static final int CENTER = 1;
        public static final int BASELINE = 2;
        public static final int BOTTOM = 3;
        public static final int AUTO = 4;
        /**
         No value set.
         */
        public static final int NULL_VALUE = 5;

        static {
            // Pairs each constant with its name, with Integer as the underlying type. The (long)
            // casts widen the int constants.
            register(new EnumBase.EnumRegistration(TextAlignmentValue.class, Integer.class) {{
                add("Top", (long) TOP);
                add("Center", (long) CENTER);
                add("Baseline", (long) BASELINE);
                add("Bottom", (long) BOTTOM);
                add("Auto", (long) AUTO);
                add("NullValue", (long) NULL_VALUE);

            }});
        }

        /**
         * Private constructor: the class only carries constants and is never instantiated.
         */
        private TextAlignmentValue() {
        }
    }
}
