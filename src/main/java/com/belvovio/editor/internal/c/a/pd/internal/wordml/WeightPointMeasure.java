/*
 * Holds one long measurement in points and writes it as a single "val" child element containing
 * its decimal text, with no attributes. getValueAsString, from ValueHolder, returns the same text,
 * so both output paths agree. The value is read and replaced through getValue and setValue, and
 * either constructor can set it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;

/**
 * Represents a measurement in points, written as a "val" element.
 */
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.WeighthPointMeasureType")
public class WeightPointMeasure implements ValueHolder, XmlNode {
    /**
     * Stored point measurement.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WeighthPointMeasureType._val")
    private long value;

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WeighthPointMeasureType.Val")
    public final long getValue() {
        return value;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WeighthPointMeasureType.Val")
    public final void setValue(long value) {
        this.value = value;
    }

    /**
     * Initializes a new instance of the WeightPointMeasure.
     */
    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WeighthPointMeasureType.#ctor()")
    public WeightPointMeasure() {
        // The no-argument constructor leaves the value at the long default of 0.
        super();
    }

    /**
     * Initializes a new instance of the WeightPointMeasure.
     *
     * @param value The measurement in points to associate with the object being initialized.
     */
    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WeighthPointMeasureType.#ctor(uint)")
    public WeightPointMeasure(long value) {
        // Any long is stored unchanged, including negatives, because no range check is made.
        this.value = value;
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WeighthPointMeasureType.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WeighthPointMeasureType.GetElements()")
    public final XmlWordElement[] getElements() {
        // The value is converted at call time, so a value of 24 becomes a "val" element holding
        // "24", and a later setValue changes the next output.
        return new XmlWordElement[]{new XmlWordElement("val", Int64Helper.toString(value))};
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WeighthPointMeasureType.GetValueAsString()")
    public final String getValueAsString() {
        // Uses the same conversion as the "val" element, so the text form and the written element
        // always match.
        return Int64Helper.toString(value);
    }
}
