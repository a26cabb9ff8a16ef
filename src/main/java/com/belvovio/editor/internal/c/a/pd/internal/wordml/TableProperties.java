/*
 * Collects table-level formatting pieces (width, justification, cell spacing, indent, borders,
 * shading, layout, cell margins and a look value) and hands them to the XML writer as child
 * elements. Each piece is stored through a plain getter and setter pair. getElements reads all
 * nine fields in a fixed order on every call and wraps each one in a named XmlWordElement. Layout
 * is the only field held as an int code; it becomes text through the nested TableLayoutType, whose
 * static block registers a name for each code with EnumBase. The node contributes no attributes of
 * its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiType
@DocReference(name="T:Aspose.Html.Rendering.Doc.ML.WtblPrEx")
public class TableProperties implements XmlNode
{
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WtblPrEx._jc")
    private JustificationAttribute justification;
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WtblPrEx._shd")
    private Shading shading;
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WtblPrEx._tblBorders")
    private TableBorders tableBorders;
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WtblPrEx._tblCellMar")
    private TableCellMargins tableCellMargins;
    /**
     * tableCellSpacing, tableIndent and tableWidth share the TableWidth type but are written under
     * different element names: tblCellSpacing, tblInd and tblW.
     */
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WtblPrEx._tblCellSpacing")
    private TableWidth tableCellSpacing;
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WtblPrEx._tblInd")
    private TableWidth tableIndent;
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WtblPrEx._tblLayout")
    private int tableLayout = TableLayoutType.NullValue;
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WtblPrEx._tblLook")
    private ShortHexNumber tableLook;
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WtblPrEx._tblW")
    private TableWidth tableWidth;

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.Jc")
    public final JustificationAttribute getJustification()
    {
        return this.justification;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.Jc")
    public final void setJustification(JustificationAttribute value)
    {
        this.justification = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.Shd")
    public final Shading getShading()
    {
        return this.shading;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.Shd")
    public final void setShading(Shading value)
    {
        this.shading = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblBorders")
    public final TableBorders getTableBorders()
    {
        return this.tableBorders;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblBorders")
    public final void setTableBorders(TableBorders value)
    {
        this.tableBorders = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblCellMar")
    public final TableCellMargins getTableCellMargins()
    {
        return this.tableCellMargins;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblCellMar")
    public final void setTableCellMargins(TableCellMargins value)
    {
        this.tableCellMargins = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblCellSpacing")
    public final TableWidth getTableCellSpacing()
    {
        return this.tableCellSpacing;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblCellSpacing")
    public final void setTableCellSpacing(TableWidth value)
    {
        this.tableCellSpacing = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblInd")
    public final TableWidth getTableIndent()
    {
        return this.tableIndent;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblInd")
    public final void setTableIndent(TableWidth value)
    {
        this.tableIndent = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblLayout")
    public final int getTableLayout()
    {
        return this.tableLayout;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblLayout")
    public final void setTableLayout(int value)
    {
        // Accepts any int, but only the three TableLayoutType codes have names registered for the
        // conversion in getElements.
        this.tableLayout = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblLook")
    public final ShortHexNumber getTableLook()
    {
        return this.tableLook;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblLook")
    public final void setTableLook(ShortHexNumber value)
    {
        this.tableLook = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblW")
    public final TableWidth getTableWidth()
    {
        return this.tableWidth;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WtblPrEx.TblW")
    public final void setTableWidth(TableWidth value)
    {
        this.tableWidth = value;
    }

    @Override
    @ApiMember
    @DocReference(name="M:Aspose.Html.Rendering.Doc.ML.WtblPrEx.GetAttributes()")
    public XmlWordAttribute[] getAttributes()
    {
        // Everything is emitted as child elements, so the attribute array is always empty.
        return new XmlWordAttribute[0];
    }

    @ApiMember
    @Override
    @DocReference(name="M:Aspose.Html.Rendering.Doc.ML.WtblPrEx.GetElements()")
    public XmlWordElement[] getElements()
    {
        // A new list is built per call. The order of the addItem calls below sets the order in
        // which the child elements are written, so reordering them changes the output.
        List<XmlWordElement> elements = new List<>();
        // Every field is added unconditionally, so a field that was never set reaches
        // XmlWordElement as null; how that gets written is up to XmlWordElement.
        elements.addItem(new XmlWordElement("tblW", this.tableWidth));
        elements.addItem(new XmlWordElement("jc", this.justification));
        elements.addItem(new XmlWordElement("tblCellSpacing", this.tableCellSpacing));
        elements.addItem(new XmlWordElement("tblInd", this.tableIndent));
        elements.addItem(new XmlWordElement("tblBorders", this.tableBorders));
        elements.addItem(new XmlWordElement("shd", this.shading));
        // Layout is the one entry converted to text here. With the default NullValue code,
        // enumToString is given 2 and looks up the name registered for that code in
        // TableLayoutType.
        elements.addItem(new XmlWordElement("tblLayout", XmlWordAttribute.enumToString(TableLayoutType.class, this.tableLayout)));
        elements.addItem(new XmlWordElement("tblCellMar", this.tableCellMargins));
        elements.addItem(new XmlWordElement("tblLook", this.tableLook));
        // The cast matches the element type supplied by the zero-length array.
        return (XmlWordElement[]) elements.toArray(new XmlWordElement[0]);
    }

    /**
     * Works as an int-constant enum: callers store the public codes as plain ints, and the static
     * block gives each code a name so that conversion helpers such as enumToString can find it.
     */
    @ApiType
    @ApiClass
    @DocReference(name="T:Aspose.Html.Rendering.Doc.ML.WtblPrEx.WtableLayoutTypeType")
    public final static class TableLayoutType extends EnumBase
    {
        public final static int Auto = 0;
        public final static int Fixed = 1;
        public final static int NullValue = 2;

        static
        {
            // The double-brace anonymous subclass runs its addValue calls in an instance
            // initializer, and the finished registration is passed to EnumBase.register when the
            // class loads. A new constant needs both a field and a matching addValue line carrying
            // the same number as a long.
            EnumBase.register(new EnumBase.EnumRegistration(TableLayoutType.class, Integer.class) {
                {
                    addValue("Auto", 0L);
                    addValue("Fixed", 1L);
                    addValue("NullValue", 2L);
                }
            });
        }

        /**
         * The constructor is private because the type only holds the constants and is never
         * instantiated.
         */
        private TableLayoutType()
        {
        }
    }
}
