/*
 * Represents a latent-style exception entry that carries only attributes: a style name and an
 * on/off locked value, each held in a plain getter/setter pair. getAttributes returns them in a
 * fixed order, name then locked. getElements always returns an empty array, so the node has no
 * children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WlsdException")
public class LatentStyleException implements XmlNode {

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlsdException._locked")
    private OnOffValue locked;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlsdException.Locked")
    public final OnOffValue getLocked() {
        return locked;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlsdException.Locked")
    public final void setLocked(OnOffValue value) {
        locked = value;
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlsdException._name")
    private String name;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlsdException.Name")
    public final String getName() {
        return name;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlsdException.Name")
    public final void setName(String value) {
        name = value;
    }


    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlsdException.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Both attributes are added unconditionally, so a null name or locked still produces a
        // two-entry array, in the order name then locked.
        List2<XmlWordAttribute> list = new List2<XmlWordAttribute>();
        list.addItem(new XmlWordAttribute("name", name));
        list.addItem(new XmlWordAttribute("locked", locked));
        return list.toArray(new XmlWordAttribute[0]);
    }


    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlsdException.GetElements()")
    public final XmlWordElement[] getElements() {
        // A new empty array on each call, so callers never share the result.
        return new XmlWordElement[0];
    }

}
