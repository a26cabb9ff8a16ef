package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 Conditional formatting of a table style, applied to the table part given by the <b>type</b> attribute.
 <p><h2>Attributes</h2></p>
 <p><b>type</b> (one of {@link TableStylePr.StyleOverrideTypeValue})</p>
 <p><h2>Elements</h2></p>
 <p><b>pPr</b>, <b>rPr</b>, <b>tblPr</b>, <b>trPr</b>, <b>tcPr</b></p>
 */
@ApiType
@DocReference(
        value = "T:Aspose.Html.Rendering.Doc.ML.WtblStylePr")
public class TableStylePr implements XmlNode {
    /**
     Paragraph properties (<b>pPr</b>).
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtblStylePr._pPr")
    private ParagraphProperties paragraphProps;
    /**
     Run properties (<b>rPr</b>).
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtblStylePr._rPr")
    private WordRunProperties runProps;
    /**
     Table properties (<b>tblPr</b>).
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtblStylePr._tblPr")
    private TableProperties2 tableProps;
    /**
     Table cell properties (<b>tcPr</b>).
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtblStylePr._tcPr")
    private TableCellProperties cellProps;
    /**
     Table row properties (<b>trPr</b>).
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtblStylePr._trPr")
    private TableRowPr rowProps;
    /**
     Value of the <b>type</b> attribute, one of {@link TableStylePr.StyleOverrideTypeValue}.
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtblStylePr._type")
    private int type = StyleOverrideTypeValue.NULL_VALUE;

    /**
     Gets the table cell properties.

     @return the table cell properties
     */
    @ApiOverride
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Rendering.Doc.ML.WtblStylePr.TcPr")
    public final TableCellProperties getCellProps( ) {
        return cellProps;
    }

    /**
     Sets the table cell properties.

     @param value the table cell properties
     */
    @ApiOverride
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Rendering.Doc.ML.WtblStylePr.TcPr")
    public final void setCellProps( TableCellProperties value ) {
        // Stores the reference as given. With null, the tcPr entry from getElements still exists
        // but holds null.
        cellProps = value;
    }

    /**
     Gets the table row properties.

     @return the table row properties
     */
    @ApiOverride
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Rendering.Doc.ML.WtblStylePr.TrPr")
    public final TableRowPr getRowProps( ) {
        return rowProps;
    }

    /**
     Sets the table row properties.

     @param value the table row properties
     */
    @ApiOverride
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Rendering.Doc.ML.WtblStylePr.TrPr")
    public final void setRowProps( TableRowPr value ) {
        // Stores the reference as given. With null, the trPr entry from getElements still exists
        // but holds null.
        rowProps = value;
    }

    /**
     Returns the attributes of this node.

     @return the <b>type</b> attribute
     */
    @Override
    @ApiMember
    @DocReference(
            value = "M:Aspose.Html.Rendering.Doc.ML.WtblStylePr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes( ) {
        // Always emits one type attribute. The field starts as NULL_VALUE, whose registered name
        // is NullValue, so an unset type still yields an attribute rather than none.
        return new XmlWordAttribute[] { new XmlWordAttribute("type", XmlWordAttribute.enumToString(StyleOverrideTypeValue.class, type))};
    }

    /**
     Returns the child elements of this node; unset ones hold null.

     @return the child elements
     */
    @Override
    @ApiMember
    @DocReference(
            value = "M:Aspose.Html.Rendering.Doc.ML.WtblStylePr.GetElements()")
    public final XmlWordElement[] getElements( ) {
        List2<XmlWordElement> elements = new List2<XmlWordElement>();

        // All five children are added on every call, null ones included, so the returned array
        // always has length 5. The order pPr, rPr, tblPr, trPr, tcPr matches the class comment and
        // the sequence of the tblStylePr element, so moving a line changes the output order.
        elements.addItem(new XmlWordElement("pPr", paragraphProps));
        elements.addItem(new XmlWordElement("rPr", runProps));
        elements.addItem(new XmlWordElement("tblPr", tableProps));
        elements.addItem(new XmlWordElement("trPr", rowProps));
        elements.addItem(new XmlWordElement("tcPr", cellProps));

        return (XmlWordElement[]) elements.toArray(new XmlWordElement[0]);
    }

    /**
     Possible values of the <b>type</b> attribute.
     */
    @ApiClass
    @ApiType
    @DocReference(
            value = "T:Aspose.Html.Rendering.Doc.ML.WtblStylePr.WtStyleOverrideTypeValue")
    public static final class StyleOverrideTypeValue extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase {
        /**
         * Parts take 0 to 12 and NULL_VALUE takes 13, one past SW_CELL. Each number must stay
         * distinct, because the registration below pairs every number with exactly one name and
         * the type field uses NULL_VALUE to mean unset.
         */
        public static final int WHOLE_TABLE = 0;
        public static final int FIRST_ROW = 1;
        public static final int LAST_ROW = 2;
        public static final int FIRST_COL = 3;
        public static final int LAST_COL = 4;
        public static final int BAND1_VERT = 5;
        public static final int BAND2_VERT = 6;
        public static final int BAND1_HORZ = 7;
        public static final int BAND2_HORZ = 8;
        public static final int NE_CELL = 9;
        public static final int NW_CELL = 10;
        public static final int SE_CELL = 11;
        public static final int SW_CELL = 12;
        /**
         No value set.
         */
        public static final int NULL_VALUE = 13;

        static {
            // Pairs each constant with its attribute name, with Integer as the underlying type.
            // The (long) casts widen the int constants. A constant added without an add() line
            // here has no name.
            register(new EnumBase.EnumRegistration(StyleOverrideTypeValue.class, Integer.class) {{
                add("WholeTable", (long) WHOLE_TABLE);
                add("FirstRow", (long) FIRST_ROW);
                add("LastRow", (long) LAST_ROW);
                add("FirstCol", (long) FIRST_COL);
                add("LastCol", (long) LAST_COL);
                add("Band1Vert", (long) BAND1_VERT);
                add("Band2Vert", (long) BAND2_VERT);
                add("Band1Horz", (long) BAND1_HORZ);
                add("Band2Horz", (long) BAND2_HORZ);
                add("NeCell", (long) NE_CELL);
                add("NwCell", (long) NW_CELL);
                add("SeCell", (long) SE_CELL);
                add("SwCell", (long) SW_CELL);
                add("NullValue", (long) NULL_VALUE);

            }});
        }

        /**
         * Private constructor: the class only carries constants and is never instantiated.
         */
        private StyleOverrideTypeValue() {
        }
    }
}
