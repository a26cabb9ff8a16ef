/*
 * Represents one list instance as an XmlNode. ilfo is written as the node's attribute, while ilst
 * and a single level override are written as child elements in that order. Values arrive only
 * through the setters and are returned unchanged, with nothing validated or derived.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wlist")
public class ListInstance implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlist._ilfo")
    private DecimalNumberType ilfo;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlist._ilst")
    private DecimalNumberType ilst;
    /**
     * Holds a single override, not a collection, so the node emits exactly one lvlOverride child;
     * setting it again replaces the earlier value.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlist._lvlOverride")
    private ListLevelOverride lvlOverride;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlist.Ilfo")
    public final DecimalNumberType getListOverrideId() {
        return ilfo;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlist.Ilfo")
    public final void setListOverrideId(DecimalNumberType value) {
        ilfo = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlist.Ilst")
    public final DecimalNumberType getList() {
        return ilst;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlist.Ilst")
    public final void setList(DecimalNumberType value) {
        ilst = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlist.LvlOverride")
    public final ListLevelOverride getLevelOverride() {
        return lvlOverride;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlist.LvlOverride")
    public final void setLevelOverride(ListLevelOverride value) {
        lvlOverride = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wlist.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[]{new XmlWordAttribute("ilfo", ilfo)};
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wlist.GetElements()")
    public final XmlWordElement[] getElements() {
        List<XmlWordElement> elements = new List<XmlWordElement>();
        elements.addItem(new XmlWordElement("ilst", ilst));
        elements.addItem(new XmlWordElement("lvlOverride", lvlOverride));

        return (XmlWordElement[]) elements.toArray(new XmlWordElement[] {  });
    }
}
