/*
 * An outline entry node with a level and title that are fixed at construction and an origin point
 * that can change. The origin is held in an instance the entry owns and is updated by copying into
 * it. Visitors receive the entry through one visitOutlineItem call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsOutlineItem;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

@ApiType
@DocReference(value = "T:Aspose.Html.APS.DOM.Nodes.ApsOutlineItem")
public class OutlineItem extends DomNode implements ApsOutlineItem
{
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsOutlineItem.mLevel")
    private final int level;

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsOutlineItem.mOrigin")
    private PointF2 origin = PointF2.getEmpty();

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsOutlineItem.mTitle")
    private final String title;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsOutlineItem.Level")
    public final int getLevel()
    {
        return level;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsOutlineItem.Origin")
    public final PointF2 getOrigin()
    {
        return origin;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsOutlineItem.Origin")
    public final void setOrigin(PointF2 value)
    {
        // A null value throws NullPointerException, because copyTo is called on it.
        value.copyTo(origin);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsOutlineItem.Title")
    public final String getTitle()
    {
        return title;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsOutlineItem.#ctor(PointF,int,string)")
    public OutlineItem(PointF2 origin, int level, String title)
    {
        // The origin field's initializer has already run, so it exists as the target here. A null
        // origin throws before level and title are set.
        origin.copyTo(this.origin);
        this.level = level;
        this.title = title;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsOutlineItem.Accept(IApsDocumentVisitor)")
    public void accept(ApsDocumentVisitor visitor)
    {
        // The entry is visited as a leaf. No children are traversed and no start or end pair is
        // called.
        visitor.visitOutlineItem(this);
    }
}
