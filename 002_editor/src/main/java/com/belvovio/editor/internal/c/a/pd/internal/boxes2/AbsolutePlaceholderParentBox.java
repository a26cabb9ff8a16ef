/*
 * Forwards parent-box operations to the wrapped box: each method casts getBox() to ParentBox and
 * calls the same operation on it, with no state of its own. The three copyWithChildren overloads
 * funnel into the three-argument form and fill any missing flag with true, so copying keeps
 * content and decoration unless the caller passes false. Subclasses such as the line-box
 * placeholder inherit this forwarding, and the methods are final, so subclasses cannot change it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderParentBox")
public class AbsolutePlaceholderParentBox extends AbsolutePlaceholder implements
        com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox
{
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderParentBox.#ctor(IParentBox)")
    public AbsolutePlaceholderParentBox(
            com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox box
    )
    {
        super(box);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderParentBox.CopyWithChildren(Box.ChildBoxList,bool,bool)")
    public final com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox copyWithChildren(
            Box.ChildBoxList childBoxes
    )
    {
        // Both flags default to true here; for example, copyWithChildren(list) becomes
        // copyWithChildren(list, true, true).
        return this.copyWithChildren(childBoxes, true, true);
    }

    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox copyWithChildren(
            Box.ChildBoxList childBoxes, boolean keepContent
    )
    {
        // Only keepDecoration is defaulted, so a false keepContent passes through unchanged as
        // (list, false, true).
        return this.copyWithChildren(childBoxes, keepContent, true);
    }

    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox copyWithChildren(
            Box.ChildBoxList childBoxes, boolean keepContent, boolean keepDecoration
    )
    {
        // The copy comes from the wrapped box's own copyWithChildren, and this method adds no
        // placeholder around the result.
        return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox) this.getBox()).copyWithChildren(childBoxes, keepContent, keepDecoration);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderParentBox.Descendants()")
    public final Enumerable<com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox> descendants()
    {
        return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox) this.getBox()).descendants();
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderParentBox.GetWrappedTable()")
    public final com.belvovio.editor.internal.c.a.pd.internal.boxes.TableBox getWrappedTable()
    {
        return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox) this.getBox()).getWrappedTable();
    }

    /**
     * Both side flags go unchanged to the wrapped box; this wrapper holds no decoration of its own
     * to update.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderParentBox.RemoveDecoration(bool,bool)")
    public final void removeDecoration(boolean removeOnLeftSide, boolean removeOnRightSide)
    {
        ((com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox) this.getBox()).removeDecoration(removeOnLeftSide, removeOnRightSide);
    }

    /**
     * side is passed on as a raw byte, and the wrapped box's resetSpacing decides what it means.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderParentBox.ResetSpacing(PhysicalBoxSide)")
    public final void resetSpacing(byte side)
    {
        ((com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox) this.getBox()).resetSpacing(side);
    }
}
