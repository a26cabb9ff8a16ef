/*
 * Represents a document body that holds one section and decides how that section is emitted.
 * Depending on hideWxSect, getElements either returns the section's own elements directly or wraps
 * the whole section in a single prefixed element in an auxiliary namespace. Body has no
 * attributes. A static counter, independent of any instance, hands out increasing integer ids
 * through generateId.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wbody")
public class Body implements XmlNode {

    /**
     * Defaults to false, so the section is wrapped unless a caller turns this on before
     * getElements runs.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wbody._hideWxSect")
    private boolean hideWxSect = false;

    /**
     * A single static counter shared by every caller of generateId, not a per-body value; it
     * starts at 1.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wbody._id")
    private static int idSequence = 1;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wbody._sect")
    private Section2 sect;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wbody.HideWxSect")
    public final boolean getHideWxSect() {
        return hideWxSect;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wbody.HideWxSect")
    public final void setHideWxSect(boolean hideWxSect) {
        this.hideWxSect = hideWxSect;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wbody.Sect")
    public final Section2 getSect() {
        return sect;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wbody.Sect")
    public final void setSect(Section2 sect) {
        this.sect = sect;
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wbody.GenearateId()")
    public static int generateId() {
        // Post-increment returns the current value and then advances it: the first call yields 1,
        // the second 2, and so on for the life of the class.
        return idSequence++;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wbody.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wbody.GetElements()")
    public final XmlWordElement[] getElements() {
        // With hideWxSect set, the section's elements are returned inline with no wrapper, so sect
        // must be set before this call or sect.getElements throws NullPointerException.
        if (hideWxSect) {
            return sect.getElements();
        }

        // Otherwise the section becomes the content of one sect element carrying the wx prefix and
        // the auxiliary-hint namespace, so this branch always returns exactly one element.
        XmlWordElement element = new XmlWordElement("sect", sect);
        element.setPrefix("wx");
        element.setNs("http://schemas.microsoft.com/office/word/2003/auxHint");
        return new XmlWordElement[] { element };
    }
}
