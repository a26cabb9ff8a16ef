/*
 * Wraps a single int for WordprocessingML output, acting both as a value holder and as an XML
 * node. Whatever the constructor or setValue stores is read back by getAttributes, which emits it
 * as one "val" attribute, and by getValueAsString, which returns the same text. The node never has
 * child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

/**
 * Numeric value Types for a WordProcessingML Document
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WdecimalNumberType")
public class DecimalNumberType implements ValueHolder, XmlNode {
    /// <summary>
    /// Helper to store value
    /// </summary>
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdecimalNumberType._val")
    private int value;

    /// <summary>
    /// Value associated with the element
    /// </summary>
    @ApiOverride @ApiMember 
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdecimalNumberType.Val")
    public final int getValue() {
        return this.value;
    }

    @ApiOverride @ApiMember 
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdecimalNumberType.Val")
    public final void setValue(int value) {
        // No range check is made, so any int, negative or zero included, is kept and later written
        // out as is.
        this.value = value;
    }

    /**
     * Leaves the value at Java's default of 0 until setValue is called.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdecimalNumberType.#ctor()")
    public DecimalNumberType() {
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdecimalNumberType.#ctor(int)")
    public DecimalNumberType(int value) {
        this.value = value;
    }

    /// <summary>
    /// Gets all attributes and values for the DecimalNumberType
    /// </summary>
    @Override
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdecimalNumberType.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Builds a fresh one-item array on each call. The text comes from the same Int32Helper
        // conversion as getValueAsString, so a value of 42 gives a val attribute with text 42.
        return new XmlWordAttribute[]{new XmlWordAttribute("val", Int32Helper.toString(this.value))};
    }

    /// <summary>
    /// No elements in DecimalNumberType
    /// </summary>
    @Override
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdecimalNumberType.GetElements()")
    public final XmlWordElement[] getElements() {
        // Returns an empty array rather than null, so callers can loop over children without a
        // null check.
        return new XmlWordElement[0];
    }

    /// <summary>
    /// Gets value of the DecimalNumberType as string
    /// </summary>
    /// <returns>(string)Val</returns>
    @Override
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdecimalNumberType.GetValueAsString()")
    public final String getValueAsString() {
        return Int32Helper.toString(this.value);
    }
}
