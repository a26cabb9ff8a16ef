/*
 * Holds the properties of a WordprocessingML table and lists them as named child entries. Its own
 * fields cover style, floating position, overlap, right-to-left flags and banding sizes. Width,
 * justification, spacing, indent, borders, shading, layout, cell margins and look come from the
 * inherited TableProperties getters. getElements emits all of these in one fixed order and
 * converts the two integer enum values to strings through XmlWordAttribute.enumToString. It leaves
 * out tblLayout when the instance was built with outOfDoc set. The nested TableOverlapType
 * registers its constants with the EnumBase registry under their names.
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

/// <summary>
/// Represents WordProcessingML &lt;tblPr> element.
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WtblPr")
public class TableProperties2 extends TableProperties implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtblPr._bidiVisual")
    private OnOffValue bidiVisual;

    /**
     * When true, getElements omits the tblLayout entry.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtblPr._outOfDoc")
    private boolean outOfDoc;

    /**
     * Holds a TableOverlapType constant. It starts at 1, which is NullValue rather than Never, and
     * nothing in this class changes it afterwards.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtblPr._tblOverlap")
    private int tblOverlap = 1;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtblPr._tblRtl")
    private OnOffValue tblRtl;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtblPr._tblStyle")
    private StringValue tblStyle;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtblPr._tblStyleColBandSize")
    private DecimalNumberType tblStyleColBandSize;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtblPr._tblStyleRowBandSize")
    private DecimalNumberType tblStyleRowBandSize;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtblPr._tblpPr")
    private TableFloatPosition tblpPr;

    /// <summary>
    /// Gets or sets the table style identifier.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtblPr.TblStyle")
    public final StringValue getTblStyle() {
        return tblStyle;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtblPr.TblStyle")
    public final void setTblStyle(StringValue value) {
        tblStyle = value;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Aspose.Html.Rendering.Doc.ML.WtblPr"/> class.
    /// </summary>
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WtblPr.#ctor()")
    public TableProperties2() {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Aspose.Html.Rendering.Doc.ML.WtblPr"/> class.
    /// </summary>
    /// <param name="outOfDoc">Whether it is out of document.</param>
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WtblPr.#ctor(bool)")
    public TableProperties2(boolean outOfDoc) {
        // The flag is set only here. The no-argument constructor leaves it false, which keeps
        // tblLayout in the output.
        this.outOfDoc = outOfDoc;
    }

    /// <summary>
    /// XML attributes.
    /// </summary>
    /// <returns>An array with XML attributes.</returns>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WtblPr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[]
        {
        };
    }

    /// <summary>
    /// XML sub elements.
    /// </summary>
    /// <returns>An array with sub elements.</returns>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WtblPr.GetElements()")
    public final XmlWordElement[] getElements() {
        // Entries are appended in a fixed order that sets the child order. Null-valued fields,
        // such as an unset tblStyle, are still added as entries here.
        List2<XmlWordElement> result = new List2<XmlWordElement>();
        result.addItem(new XmlWordElement("tblStyle", tblStyle));
        result.addItem(new XmlWordElement("tblpPr", tblpPr));
        {
            // The overlap is added as the string returned by enumToString rather than as a node.
            // With the initial value of 1, this converts the NullValue constant.
            String tableOverlapTypeEnumResult = XmlWordAttribute.enumToString(TableOverlapType.class, tblOverlap);
            result.addItem(new XmlWordElement("tblOverlap", tableOverlapTypeEnumResult));
        }

        result.addItem(new XmlWordElement("tblRtl", tblRtl));
        result.addItem(new XmlWordElement("bidiVisual", bidiVisual));
        result.addItem(new XmlWordElement("tblStyleRowBandSize", tblStyleRowBandSize));
        result.addItem(new XmlWordElement("tblStyleColBandSize", tblStyleColBandSize));
        // From here on the values come from inherited TableProperties getters rather than from
        // fields of this class.
        result.addItem(new XmlWordElement("tblW", this.getTableWidth()));
        result.addItem(new XmlWordElement("jc", this.getJustification()));
        result.addItem(new XmlWordElement("tblCellSpacing", this.getTableCellSpacing()));
        result.addItem(new XmlWordElement("tblInd", this.getTableIndent()));
        result.addItem(new XmlWordElement("tblBorders", this.getTableBorders()));
        result.addItem(new XmlWordElement("shd", this.getShading()));
        // Skipped when outOfDoc is true, so such tables list 15 entries instead of 16.
        if (!outOfDoc) {
            String tableLayoutTypeEnumResult = XmlWordAttribute
                    .enumToString(TableProperties.TableLayoutType.class, this.getTableLayout());
            result.addItem(new XmlWordElement("tblLayout", tableLayoutTypeEnumResult));
        }

        result.addItem(new XmlWordElement("tblCellMar", this.getTableCellMargins()));
        result.addItem(new XmlWordElement("tblLook", this.getTableLook()));

        return result.toArray(new XmlWordElement[0]);
    }

    /// <summary>
    /// A table overlap definition for floating tables.
    /// </summary>
    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WtblPr.WtableOverlapType")
    public static final class TableOverlapType extends EnumBase {
        /// <summary>
        /// Do not allow overlap.
        /// </summary>
        public static final int Never = 0;

        /**
         * Value 1, the initial value of the tblOverlap field.
         */
        public static final int NullValue = 1;

        static {
            // Registers both constants with their names and numeric values. The static block runs
            // once, when the class is initialized.
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.EnumInfo(TableOverlapType.class, Integer.class) {
                {
                    addConstant("Never", 0L);
                    addConstant("NullValue", 1L);
                }
            });
        }

        /**
         * The constructor is private and never called here, so the class serves only as a holder
         * for its constants.
         */
        private TableOverlapType() {
        }
    }
}
