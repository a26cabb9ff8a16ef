/*
 * Models one numbering instance that a word-processing XML writer serializes through the XmlNode
 * contract, where getAttributes yields the element's attributes and getElements yields its
 * children. The numId value becomes the only attribute, while the abstractNumId reference and the
 * level overrides become child elements. The three fields are set through the accessors before
 * serialization, and nothing is validated or copied along the way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wnum")
public class NumberingInstance implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wnum._abstractNumId")
    private DecimalNumberType abstractNumId;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wnum.AbstractNumId")
    public final DecimalNumberType getAbstractNumId() {
        return this.abstractNumId;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wnum.AbstractNumId")
    public final void setAbstractNumId(DecimalNumberType decimalNumberType) {
        this.abstractNumId = decimalNumberType;
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wnum._lvlOverrides")
    private List2<ListLevelOverride> lvlOverrides = new List2<>();

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wnum.LvlOverrides")
    public final List2<ListLevelOverride> getLvlOverrides() {
        return this.lvlOverrides;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wnum.LvlOverrides")
    public final void setLvlOverrides(List2<ListLevelOverride> list2) {
        // Replaces the list reference without copying; getElements calls iterator() on it, so it
        // must not be null by the time serialization runs.
        this.lvlOverrides = list2;
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wnum._numId")
    private DecimalNumberType numId;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wnum.NumId")
    public final DecimalNumberType getNumId() {
        return this.numId;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wnum.NumId")
    public final void setNumId(DecimalNumberType decimalNumberType) {
        this.numId = decimalNumberType;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wnum.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        List2<XmlWordAttribute> list2 = new List2<>();
        // Only numId is written as an attribute; abstractNumId has the same type but goes out as a
        // child element instead.
        list2.addItem(new XmlWordAttribute("numId", this.numId));
        return list2.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wnum.GetElements()")
    public final XmlWordElement[] getElements() {
        List2<XmlWordElement> list2 = new List2<>();
        // abstractNumId is added first regardless of its value, so with two overrides the result
        // is [abstractNumId, lvlOverride, lvlOverride], in list order.
        list2.addItem(new XmlWordElement("abstractNumId", this.abstractNumId));
        Iterator<ListLevelOverride> iterator = this.lvlOverrides.iterator();
        try {
            while (iterator.hasNext()) {
                ListLevelOverride listLevelOverride = iterator.next();
                list2.addItem(new XmlWordElement("lvlOverride", listLevelOverride));
            }
        } finally {
            // Release the iterator if it holds resources
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return list2.toArray(new XmlWordElement[0]);
    }
}
