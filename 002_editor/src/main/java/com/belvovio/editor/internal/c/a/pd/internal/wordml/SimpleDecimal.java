/*
 * Wraps one decimal number as a word-processing XML node whose only output is a "val" attribute,
 * with no child elements. The instance keeps its own DecimalNumber: the constructor and setValue
 * pass the caller's number to copyTo with the owned field as the target, instead of storing the
 * argument. getValue hands back that owned instance. Both getAttributes and getValueAsString
 * format through CommonConstants.defaultCulture, so the attribute text and the string value match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.globalization.DecimalNumber;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SsimpleDecimal")
@ApiType
public class SimpleDecimal implements ValueHolder, XmlNode
{
@ApiMember
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SsimpleDecimal.#ctor(Decimal)")
public SimpleDecimal(DecimalNumber value) {
    // Field initializers run before this body, so this.value already holds a fresh DecimalNumber
    // when copyTo is called; a null argument throws NullPointerException here.
    value.copyTo(this.value);
}

private @ApiField @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SsimpleDecimal._val")
DecimalNumber value = new DecimalNumber();
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SsimpleDecimal.Val")
public final DecimalNumber getValue()
{
    return value;
}
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SsimpleDecimal.Val")
public final void setValue(DecimalNumber value)
{
    // The owned field stays the same object across calls, and a null argument throws
    // NullPointerException, just as in the constructor.
    value.copyTo(this.value);
}
@Override
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SsimpleDecimal.GetAttributes()")
@ApiMember
public final XmlWordAttribute[] getAttributes()
{
    return new XmlWordAttribute[] {new XmlWordAttribute("val", value.toString(CommonConstants.defaultCulture))};
}

@Override
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SsimpleDecimal.GetElements()")
@ApiMember
public final XmlWordElement[] getElements()
{
    return new XmlWordElement[0];
}

@Override
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SsimpleDecimal.GetValueAsString()")
@ApiMember
public final String getValueAsString()
{
    return getValue().toString(CommonConstants.defaultCulture);
}
}
