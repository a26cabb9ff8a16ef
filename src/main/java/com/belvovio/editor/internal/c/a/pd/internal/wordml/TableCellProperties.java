/*
 * Holds the formatting settings of one table cell, such as width, column span, merging, borders,
 * shading, margins, text direction and vertical alignment. getElements turns them into an ordered
 * list of named child elements. Horizontal and vertical merge are kept as int codes from the
 * nested MergeType class, whose static block registers a text name for each code. getElements
 * converts the codes to those names through XmlWordAttribute.enumToString. Both merge codes start
 * at MergeType.NULL_VALUE, which the constants mark as not defining a merge type.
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

/**
 * Represents the properties of a table cell.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WtcPr")
public class TableCellProperties
        implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcPr._gridSpan")
    private DecimalNumberType gridSpan;
    /**
     * Holds one of the MergeType int codes; the default 2 (NULL_VALUE) marks the horizontal merge
     * as not set.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcPr._hmerge")
    private int hMerge = MergeType.NULL_VALUE;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcPr._noWrap")
    private OnOffValue noWrap;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcPr._shd")
    private Shading shading;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcPr._tcBorders")
    private TableBorders borders;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcPr._tcFitText")
    private OnOffValue fitText;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcPr._tcMar")
    private TableCellMargins margins;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcPr._tcW")
    private TableWidth width;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcPr._textFlow")
    private TextFlow textFlow;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcPr._vAlign")
    private VerticalJustification verticalAlign;
    /**
     * Uses the same code scheme as hMerge and defaults to NULL_VALUE; CONTINUE (0) and RESTART (1)
     * say whether the cell continues or starts a merged region.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcPr._vmerge")
    private int vMerge = MergeType.NULL_VALUE;

    /**
     * Gets the gridSpan.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcPr.GridSpan")
    public final DecimalNumberType getGridSpan() {
        return this.gridSpan;
    }

    /**
     * Sets the gridSpan.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcPr.GridSpan")
    public final void setGridSpan(DecimalNumberType value) {
        this.gridSpan = value;
    }

    /**
     * Gets the hmerge.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcPr.Hmerge")
    public final int getHmerge() {
        return this.hMerge;
    }

    /**
     * Sets the hmerge.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcPr.Hmerge")
    public final void setHmerge(int value) {
        // No range check is done here; the value is expected to be one of the MergeType codes 0, 1
        // or 2, because getElements looks up its name in the MergeType registration.
        this.hMerge = value;
    }

    /**
     * Gets the text flow.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcPr.TextFlow")
    public final TextFlow getTextFlow() {
        return this.textFlow;
    }

    /**
     * Sets the text flow.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcPr.TextFlow")
    public final void setTextFlow(TextFlow value) {
        this.textFlow = value;
    }

    /**
     * Gets the vmerge.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcPr.Vmerge")
    public final int getVmerge() {
        return this.vMerge;
    }

    /**
     * Sets the vmerge.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcPr.Vmerge")
    public final void setVmerge(int value) {
        this.vMerge = value;
    }

    /**
     * Gets the attributes of the node.
     *
     * @return The array of attributes, or an empty array if there are no attributes.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WtcPr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Every setting is written as a child element, so the node has no attributes.
        return new XmlWordAttribute[0];
    }

    /**
     * Gets the child nodes.
     *
     * @return The array of child nodes.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WtcPr.GetElements()")
    public final XmlWordElement[] getElements() {
        // The order of the adds fixes the order of the child elements, from tcW to vAlign, eleven
        // in all.
        List2 elements = new List2();
        elements.addItem(new XmlWordElement("tcW", this.width));
        elements.addItem(new XmlWordElement("gridSpan", this.gridSpan));
        // The int code is turned into the name registered for it in MergeType, for example RESTART
        // (1) to Restart; the element is added even when the code is NULL_VALUE.
        elements.addItem(new XmlWordElement("hMerge", XmlWordAttribute.enumToString(MergeType.class, this.hMerge)));
        elements.addItem(new XmlWordElement("vMerge", XmlWordAttribute.enumToString(MergeType.class, this.vMerge)));
        elements.addItem(new XmlWordElement("tcBorders", this.borders));
        elements.addItem(new XmlWordElement("shd", this.shading));
        elements.addItem(new XmlWordElement("noWrap", this.noWrap));
        elements.addItem(new XmlWordElement("tcMar", this.margins));
        // The textFlow field is emitted under the element name textDirection, not under its own
        // field name.
        elements.addItem(new XmlWordElement("textDirection", this.textFlow));
        elements.addItem(new XmlWordElement("tcFitText", this.fitText));
        elements.addItem(new XmlWordElement("vAlign", this.verticalAlign));
        return (XmlWordElement[]) elements.toArray(new XmlWordElement[0]);
    }

    /**
     * Indicates how to merge cells in a table.
     */
    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WtcPr.WMergeType")
    public static final class MergeType
            extends EnumBase {
        /**
         * The cell continues a merged region.
         */
        public static final int CONTINUE = 0;
        /**
         * The cell starts a new merged region.
         */
        public static final int RESTART = 1;
        /**
         * Does not define the merge type.
         */
        public static final int NULL_VALUE = 2;

        static {
            // Runs once when MergeType is first initialized. It registers the name for each code,
            // with Integer as the underlying type, so enumToString can convert codes to text.
            EnumBase.register(new EnumBase.EnumRegistration(MergeType.class, Integer.class) {
                {
                    // The registered values must match the int constants above: Continue 0,
                    // Restart 1, NullValue 2. Changing a constant without changing its entry here
                    // would map it to the wrong name.
                    this.addValue("Continue", 0L);
                    this.addValue("Restart", 1L);
                    this.addValue("NullValue", 2L);
                }
            });
        }

        /**
         * The private constructor keeps MergeType from being instantiated; the class serves only
         * as a holder for the int codes and their names.
         */
        private MergeType() {
        }
    }
}
