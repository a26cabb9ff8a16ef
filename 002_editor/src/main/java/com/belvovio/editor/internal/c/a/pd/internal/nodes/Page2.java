/*
 * A page node in the document tree that holds a size in points, a paper tray number and an
 * end-page flag. The pixel width and height are not stored; each is computed from the point size
 * on every call. Visitors see the page as a start callback, then whatever the CompositeNode base
 * does in accept, then an end callback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsPage;
import com.belvovio.editor.internal.c.a.pd.internal.common.ConvertUtilCore;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

@ApiType
@DocReference(value = "T:Aspose.Html.APS.DOM.Nodes.ApsPage")
public class Page2 extends CompositeNode implements ApsPage
{
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsPage.DefaultBin")
    private static final int DEFAULT_BIN = 0;

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsPage.endPage")
    private boolean endPage = false;

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsPage.mSize")
    private Size2 size = Size2.EMPTY.toSize();

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsPage.mTray")
    private int paperTray = DEFAULT_BIN;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPage.Height")
    public final float getHeight()
    {
        return size.getHeight();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPage.HeightPixels")
    public final int getHeightPixels()
    {
        // The result is recomputed from the current point height on each call, so it follows any
        // later setSize. The rounding to an int is done by ConvertUtilCore.pointToPixelInt.
        return ConvertUtilCore.pointToPixelInt(getHeight());
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPage.PaperTray")
    public final int getPaperTray()
    {
        return paperTray;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPage.Size")
    public final Size2 getSize()
    {
        return size;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPage.Size")
    public final void setSize(Size2 value)
    {
        // A null value throws NullPointerException here, because copyTo is called on it.
        value.copyTo(size);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPage.Width")
    public final float getWidth()
    {
        return size.getWidth();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPage.WidthPixels")
    public final int getWidthPixels()
    {
        return ConvertUtilCore.pointToPixelInt(getWidth());
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPage.#ctor(SizeF,int)")
    public Page2(Size2 size, int paperTray)
    {
        // Field initializers run before this body, so this.size already exists as a target for
        // copyTo. The tray number is stored unchecked.
        size.copyTo(this.size);
        this.paperTray = paperTray;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPage.#ctor(float,float)")
    public Page2(float width, float height)
    {
        // For example, new Page2(612, 792) builds a 612 by 792 point size and uses tray
        // DEFAULT_BIN, which is 0.
        this(new Size2(width, height), DEFAULT_BIN);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPage.Accept(IApsDocumentVisitor)")
    public void accept(ApsDocumentVisitor visitor)
    {
        // The order matters. visitPageStart fires before the base-class traversal and endVisitPage
        // fires after it, so a visitor can treat everything reached in between as belonging to
        // this page.
        visitor.visitPageStart(this);
        super.accept(visitor);
        visitor.endVisitPage(this);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPage.IsEndPage()")
    public final boolean isEndPage()
    {
        return endPage;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPage.SetEndPage(bool)")
    public final void setEndPage(final boolean endPageFlag)
    {
        this.endPage = endPageFlag;
    }
}
