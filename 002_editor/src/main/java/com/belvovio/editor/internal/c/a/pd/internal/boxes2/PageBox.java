/*
 * A block box that stands for a page: it reports the page box type, keeps the page type it was
 * built with, and holds a canvas background and a list of absolutely placed placeholders that
 * other code assigns later. The constructor sets only the page type, so the background and the
 * fixed-box list read as null until their setters are called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.PageType;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.Background;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

/// <summary>
/// Represents page.
/// </summary>
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.PageBox")
@ApiType
public class PageBox extends BlockBox implements com.belvovio.editor.internal.c.a.pd.internal.boxes.PageBox
{
    /**
     * Overrides the inherited box type so the page always reports PAGE_BOX, whatever its block-box
     * parent would return.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.PageBox.BoxType")
    public BoxType getBoxType()
    {
        return BoxType.PAGE_BOX;
    }

    //region PageBox Members
    /// <summary>
    /// Gets type of the page.
    /// </summary>
    /// 
    private PageType pageType;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.PageBox.PageType")
    public final PageType getPageType()
    {
        return pageType;
    }

    /**
     * Private, so the page type can be given only once, through the constructor; the public
     * interface exposes just the getter.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.PageBox.PageType")
    private void setPageType(PageType value)
    {
        pageType = value;
    }

    /// <summary>
    /// Gets the background.
    /// </summary>
    private Background canvasBackground;

    /**
     * Returns whatever was last set, with no default; callers must cope with null on a page whose
     * background was never assigned.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.PageBox.CanvasBackground")
    public final Background getCanvasBackground()
    {
        return canvasBackground;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.PageBox.CanvasBackground")
    public final void setCanvasBackground(Background value)
    {
        canvasBackground = value;
    }

    /// <summary>
    /// Gets the fixed boxes for the page.
    /// </summary>
    private List2<AbsolutePlaceholder> fixedBoxes;

    /**
     * Returns the stored list reference itself, so items a caller adds through it change this
     * page's list; null until setFixedBoxes is called.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.PageBox.FixedBoxes")
    public final List2<AbsolutePlaceholder> getFixedBoxes()
    {
        return fixedBoxes;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.PageBox.FixedBoxes")
    public final void setFixedBoxes(List2<AbsolutePlaceholder> value)
    {
        fixedBoxes = value;
    }

    /// <summary>
    /// Initializes new instance of <see cref="T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.PageBox" />.
    /// </summary>
    /// 
    /// <param name="pageType">Type of the page.</param>
    /// <param name="renderStyle">The rendering style provider.</param>
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.PageBox.#ctor(PageType,RenderStyle)")
    public PageBox(PageType pageType, RenderStyle renderStyle)
    {
        // The parent must be built from the style before the page type is stored; Java requires
        // this call to come first.
        super(renderStyle);
        this.setPageType(pageType);
    }

    //endregion
}
