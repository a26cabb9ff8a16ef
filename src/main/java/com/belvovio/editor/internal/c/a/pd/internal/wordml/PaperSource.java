package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Paper source with values for the first page and for the other pages.
 */
@ApiType
@DocReference(doc = "T:Aspose.Html.Rendering.Doc.ML.WpaperSrc")
public class PaperSource implements XmlNode {
    /**
     * Paper source for the first page. It stays null until setFirst is called, and it is still
     * listed as an attribute then.
     */
    @ApiField
    @DocReference(doc = "F:Aspose.Html.Rendering.Doc.ML.WpaperSrc._first")
    private DecimalNumberType first;

    /**
     Gets or sets the paper source for the first page.
     */
    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpaperSrc.First")
    public final DecimalNumberType getFirst() {
        return this.first;
    }

    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpaperSrc.First")
    public final void setFirst(DecimalNumberType value) {
        this.first = value;
    }

    @ApiField
    @DocReference(doc = "F:Aspose.Html.Rendering.Doc.ML.WpaperSrc._other")
    private DecimalNumberType other;

    /**
     Gets or sets the paper source for the other pages.
     */
    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpaperSrc.Other")
    public final DecimalNumberType getOther() {
        return this.other;
    }

    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpaperSrc.Other")
    public final void setOther(DecimalNumberType value) {
        this.other = value;
    }

    /**
     Returns collection of XML attributes that particular ML object can serialize in XML-format according to WordprocessingML specification.
     */
    @Override
    @ApiMember
    @DocReference(doc = "M:Aspose.Html.Rendering.Doc.ML.WpaperSrc.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Both values are written as attributes named first and other, in that order, with an
        // entry for each even when the value is null.
        List<XmlWordAttribute> attributes = new List<XmlWordAttribute>();
        attributes.addItem(new XmlWordAttribute("first", this.first));
        attributes.addItem(new XmlWordAttribute("other", this.other));


        {
            return attributes.toArray(new XmlWordAttribute[0]);
        }
    }

    /**
     Returns collection of XML elements that particular ML object can serialize in XML-format according to WordprocessingML specification.
     */
    @Override
    @ApiMember
    @DocReference(doc = "M:Aspose.Html.Rendering.Doc.ML.WpaperSrc.GetElements()")
    public final XmlWordElement[] getElements() {
        // Paper source carries only attributes, so this always returns an empty array rather than
        // null.
        return new XmlWordElement[0];
    }
}
