package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;

/**
 * Specifies a length measurement (in twentieths of a point) for use in various elements of WordprocessingML.
 */
@ApiType
@DocReference(id = "T:Aspose.Html.Rendering.Doc.ML.WtwipsMeasureType")
public class TwipsValue implements ValueHolder, XmlNode {
    /**
     * The value is held as a long. convertToPoints reads only its low 32 bits, while the string
     * forms use the full long.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.WtwipsMeasureType._val")
    private long val;

    /**
     * Gets the Value.
     *
     * @return The Value.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.WtwipsMeasureType.Val")
    public final long getVal() {
        return val;
    }

    /**
     * Sets the Value.
     *
     * @param value The Value.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.WtwipsMeasureType.Val")
    public final void setVal(long value) {
        val = value;
    }

    /**
     * Initializes a new instance of the {@link TwipsValue} class.
     */
    @ApiType
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.WtwipsMeasureType.#ctor()")
    public TwipsValue() {
        // The value is left at 0 twips.
        ;
    }

    /**
     * Initializes a new instance of the {@link TwipsValue} class.
     *
     * @param val Value.
     */
    @ApiType
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.WtwipsMeasureType.#ctor(uint)")
    public TwipsValue(long val) {
        this.val = val;
    }

    /**
     * Converts twips to points.
     *
     * @return Returns value in points. 1 Point = 20 Twips.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.WtwipsMeasureType.ConvertToPoints()")
    public final float convertToPoints() {
        // The mask reads the low 32 bits as an unsigned number before dividing by 20. For example,
        // 240 twips gives 12.0 points, and 4294967316 (2^32 + 20) is read as 20 twips and gives
        // 1.0 point.
        return (float) (val & 0xFFFFFFFFl) / 20f;
    }

    /**
     * Gets the xml attribute list for the node.
     */
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.WtwipsMeasureType.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[0];
    }

    /**
     * Gets the list of xml child elements for the node.
     */
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.WtwipsMeasureType.GetElements()")
    public final XmlWordElement[] getElements() {
        // The only child element is "val", holding the decimal text of the full long.
        return new XmlWordElement[]{new XmlWordElement("val", Int64Helper.toString(val))};
    }

    /**
     * Gets the Value.
     */
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.WtwipsMeasureType.GetValueAsString()")
    public final String getValueAsString() {
        return Int64Helper.toString(val);
    }
}
