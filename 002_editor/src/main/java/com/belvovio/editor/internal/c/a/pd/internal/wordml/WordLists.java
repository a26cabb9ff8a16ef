/*
 * Models the container of list definitions and list instances, which is serialized entirely as
 * child elements through the XmlNode contract. It has no attributes, and getElements emits two
 * scalar children, then one child per list definition, then one per list instance, in that fixed
 * order. Both collections start empty and their getters return them live, so callers fill them in
 * place before serialization.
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
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wlists")
public class WordLists implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlists._ilfoMacAtCleanup")
    private DecimalNumberType ilfoMacAtCleanup;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlists.IlfoMacAtCleanup")
    public final DecimalNumberType getIlfoMacAtCleanup() {
        return this.ilfoMacAtCleanup;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlists.IlfoMacAtCleanup")
    public final void setIlfoMacAtCleanup(DecimalNumberType decimalNumberType) {
        this.ilfoMacAtCleanup = decimalNumberType;
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlists._listDefs")
    private List2<ListDef> listDefs = new List2<>();

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlists.ListDefs")
    public final List2<ListDef> getListDefs() {
        return this.listDefs;
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlists._listPicBullet")
    private DecimalNumberType listPicBullet;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlists.ListPicBullet")
    public final DecimalNumberType getListPicBullet() {
        return this.listPicBullet;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlists.ListPicBullet")
    public final void setListPicBullet(DecimalNumberType decimalNumberType) {
        this.listPicBullet = decimalNumberType;
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlists._lists")
    private List2<ListInstance> lists = new List2<>();

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlists.Lists")
    public final List2<ListInstance> getLists() {
        return this.lists;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlists.Lists")
    public final void setLists(List2<ListInstance> list2) {
        // Swaps in the caller's list without copying; it must be non-null before getElements runs,
        // because iterator() is called on it.
        this.lists = list2;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wlists.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Always empty, because every value of this node is written as a child element.
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wlists.GetElements()")
    public final XmlWordElement[] getElements() {
        List2<XmlWordElement> list2 = new List2<>();
        // The two scalar children come first and are added unconditionally, even when their fields
        // are unset; an unset value is passed to XmlWordElement as null.
        list2.addItem(new XmlWordElement("listPicBullet", this.listPicBullet));
        list2.addItem(new XmlWordElement("ilfoMacAtCleanup", this.ilfoMacAtCleanup));
        // All listDef children come before any list children; with two definitions and one
        // instance the array is [listPicBullet, ilfoMacAtCleanup, listDef, listDef, list].
        Iterator<ListDef> listDefIterator = this.listDefs.iterator();
        try {
            while (listDefIterator.hasNext()) {
                ListDef listDef = listDefIterator.next();
                list2.addItem(new XmlWordElement("listDef", listDef));
            }
        } finally {
            // Release the iterator if it holds resources
            if (TypeHelper.isInstance(listDefIterator, Disposable.class)) {
                ((Disposable) listDefIterator).dispose();
            }
        }
        Iterator<ListInstance> listIterator = this.lists.iterator();
        try {
            while (listIterator.hasNext()) {
                ListInstance listInstance = listIterator.next();
                list2.addItem(new XmlWordElement("list", listInstance));
            }
        } finally {
            // Disposes the iterator the same way as for the definitions, and because this runs in
            // finally it also happens if building an element throws.
            if (TypeHelper.isInstance(listIterator, Disposable.class)) {
                ((Disposable) listIterator).dispose();
            }
        }
        return list2.toArray(new XmlWordElement[0]);
    }
}
