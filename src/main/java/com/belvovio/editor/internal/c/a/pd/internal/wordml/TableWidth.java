/*
 * Models a width made of a unit type and a number, and writes it as an XmlNode with two
 * attributes, w and type, and no child elements. The type is an int drawn from the nested
 * TableWidthType constants, and getAttributes turns it into its registered name through
 * XmlWordAttribute.enumToString. The number is held as a DecimalNumberType wrapping a short.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WwSpace")
public class TableWidth implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WwSpace._type")
    private int type;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WwSpace._w")
    private DecimalNumberType width;

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwSpace.Type")
    public final int getType() {
        return this.type;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwSpace.Type")
    public final void setType(int value) {
        this.type = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwSpace.W")
    public final DecimalNumberType getWidth() {
        return this.width;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwSpace.W")
    public final void setWidth(DecimalNumberType value) {
        this.width = value;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WwSpace.#ctor()")
    public TableWidth() {
        // Marks the type as unset; width is left null, so getAttributes then wraps a null width in
        // the w attribute.
        this.type = TableWidthType.NULL_VALUE;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WwSpace.#ctor(WtableWidthPropertyType,short)")
    public TableWidth(int type, short width) {
        // A short limits width to -32768 through 32767, so a caller holding an int must cast. For
        // example, TableWidth(TableWidthType.DXA, (short) 500) stores DecimalNumberType(500) with
        // type 3.
        this.width = new DecimalNumberType(width);
        this.type = type;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WwSpace.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        List2 attributes = new List2<>();
        // w is added before type. With the example above, w carries the 500 and type carries the
        // name registered for 3, Dxa, in whatever form enumToString yields.
        attributes.addItem(new XmlWordAttribute("w", this.width));
        attributes.addItem(new XmlWordAttribute("type", XmlWordAttribute.enumToString(TableWidthType.class, this.type)));
        return (XmlWordAttribute[]) attributes.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WwSpace.GetElements()")
    public final XmlWordElement[] getElements() {
        // A width has no children, so this is always an empty array.
        return new XmlWordElement[0];
    }

    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WwSpace.WtableWidthPropertyType")
    public static final class TableWidthType extends EnumBase {
        public static final int NIL = 0;
        public static final int AUTO = 1;
        public static final int PCT = 2;
        public static final int DXA = 3;
        public static final int NULL_VALUE = 4;

        /**
         * The private constructor leaves only the int constants for use; the static block below
         * pairs each with its name.
         */
        private TableWidthType() {
        }

        // Static constructor for class: TableWidthType
        static {
            EnumBase.register(new EnumBase.EnumRegistration(TableWidthType.class, Integer.class) {
                {
                    addValue("Nil", TableWidthType.NIL);
                    addValue("Auto", TableWidthType.AUTO);
                    addValue("Pct", TableWidthType.PCT);
                    addValue("Dxa", TableWidthType.DXA);
                    addValue("NullValue", TableWidthType.NULL_VALUE);
                }
            });
        }
    }

}
