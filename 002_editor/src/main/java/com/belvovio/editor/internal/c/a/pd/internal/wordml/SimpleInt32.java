/*
 * Wraps a single int as an XML node that carries only a value, with no attributes and no child
 * elements, and renders the number as text through the shared default culture. The value is fixed
 * by the constructor and can be replaced later with setValue. getValueAsString reads the field at
 * call time, so a later change shows up in the next rendering.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

/// Simple value container.
/// 
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.SAsimpleInt32")
public class SimpleInt32 implements ValueHolder, XmlNode {
    /// The value.
    /// 
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SAsimpleInt32._val")
    private int value;

    /// Value.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SAsimpleInt32.Val")
    public final int getValue() {
        return value;
    }

    /// Value.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SAsimpleInt32.Val")
    public final void setValue(int value) {
        this.value = value;
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SAsimpleInt32.#ctor(Int32)")
    public SimpleInt32(int value) {
        // No parameterless constructor is declared, so every instance starts with an explicit
        // value chosen by the caller.
        this.value = value;
    }

    /// Gets XmlAttributes.
    /// 
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SAsimpleInt32.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Returns a new zero-length array on each call, so the node contributes no attributes and
        // callers get no shared array instance.
        return new XmlWordAttribute[]{};
    }

    /// Gets XmlElements.
    /// 
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SAsimpleInt32.GetElements()")
    public final XmlWordElement[] getElements() {
        return new XmlWordElement[]{};
    }

    /// Value as string.
    /// 
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SAsimpleInt32.GetValueAsString()")
    public final String getValueAsString() {
        // Formatting goes through CommonConstants.defaultCulture rather than the thread's current
        // culture, so the text for a given value does not depend on the locale of the machine
        // running the code.
        return Int32Helper.toString(value, CommonConstants.defaultCulture);
    }
}
