/*
 * Holds the id, name and view of a docPr node, each readable and replaceable through plain getters
 * and setters with no checks. When written out, id and name become attributes in the
 * WordprocessingML main namespace with an empty prefix, while view becomes the single child
 * element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 Class represents the docPr element with its id, name and view.  */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WdocPr")
public class DocProperties implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdocPr._id")
    private LongValueAttribute id;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdocPr._name")
    private String name;
    /**
     * Defaults to a StringValue of print, so a fresh instance already has a view element to emit.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdocPr._view")
    private StringValue view = new StringValue("print");

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdocPr.Id")
    public final LongValueAttribute getId() {
        return id;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdocPr.Id")
    public final void setId(LongValueAttribute value) {
        // Stored as given; null is accepted here but makes getAttributes fail when it reads the
        // id's string form.
        id = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdocPr.Name")
    public final String getName() {
        return name;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdocPr.Name")
    public final void setName(String value) {
        name = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdocPr.View")
    public final StringValue getView() {
        return view;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdocPr.View")
    public final void setView(StringValue value) {
        view = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdocPr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Requires id to have been set: it is dereferenced for its string value, whereas name is
        // passed on as it stands, so a null name reaches XmlWordAttribute unchanged.
        return new XmlWordAttribute[]
                {
                        new XmlWordAttribute(Strings.EMPTY, "id", id.getValueAsString(), "http://schemas.openxmlformats.org/wordprocessingml/2006/main"),
                        new XmlWordAttribute(Strings.EMPTY, "name", name, "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
                };
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdocPr.GetElements()")
    public final XmlWordElement[] getElements() {
        // Always one element, named view, holding the current view value, which setView may have
        // replaced with any value including null.
        return new XmlWordElement[]
                {
                        new XmlWordElement("view", view)
                };
    }
}
