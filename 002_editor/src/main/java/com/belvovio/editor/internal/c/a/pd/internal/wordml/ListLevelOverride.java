/*
 * Holds one list-level override node as data for word-processing XML output. The ilvl value
 * becomes the node's only attribute, and startOverride plus any number of lvl children become its
 * elements. The class writes nothing itself: getAttributes and getElements turn the fields into
 * name/value wrappers for whatever consumes XmlNode. The level list is created once and has no
 * setter, so callers fill it through getLvls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WlvlOverride")
public class ListLevelOverride implements XmlNode {

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlvlOverride._ilvl")
    private DecimalNumberType ilvl;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlvlOverride.Ilvl")
    public final DecimalNumberType getIlvl() {
        return ilvl;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlvlOverride.Ilvl")
    public final void setIlvl(DecimalNumberType value) {
        ilvl = value;
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlvlOverride._lvls")
    private List2<ListLevel> lvls = new List2<ListLevel>();

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlvlOverride.Lvl")
    public final List2<ListLevel> getLvls() {
        return lvls;
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlvlOverride._startOverride")
    private DecimalNumberType startOverride;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlvlOverride.StartOverride")
    public final DecimalNumberType getStartOverride() {
        return startOverride;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlvlOverride.StartOverride")
    public final void setStartOverride(DecimalNumberType value) {
        startOverride = value;
    }


    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlvlOverride.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Always exactly one attribute, named ilvl, whatever the field holds.
        return new XmlWordAttribute[]{new XmlWordAttribute("ilvl", ilvl)};
    }


    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlvlOverride.GetElements()")
    public final XmlWordElement[] getElements() {
        List2<XmlWordElement> list = new List2<XmlWordElement>();
        // startOverride is always added first, even when null, so the order is startOverride and
        // then each lvl in list order. For example, two levels give a three-element array.
        list.addItem(new XmlWordElement("startOverride", startOverride));
        Iterator<ListLevel> iterator = lvls.iterator();
        // The try/finally runs the disposal check even if iteration or element construction throws
        // partway through.
        try {
            while (iterator.hasNext()) {
                ListLevel l = iterator.next();
                list.addItem(new XmlWordElement("lvl", l));
            }
        } finally {
            // release the enumerator if it holds resources
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Passing a zero-length array lets toArray allocate a result of exactly the list's size.
        return list.toArray(new XmlWordElement[0]);
    }

}
