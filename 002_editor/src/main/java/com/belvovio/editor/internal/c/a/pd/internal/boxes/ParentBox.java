package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.Box;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;

/**
 * A box that owns a child list. All three copyWithChildren overloads return a new ParentBox
 * carrying the given ChildBoxList. The shorter ones leave copyInheritedObject and copyChildren to
 * the implementation, so callers that need a set choice for either flag must use the longer forms.
 * resetSpacing takes the sides as a byte, which its DocReference names PhysicalBoxSide.
 * selectChildren returns each found child paired with an IndexSelector, so callers get the
 * selector and box together.
 */
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.IParentBox")
@ApiType
public interface ParentBox extends IBox 
{
    /**
     * 
     * Returns a copy of this box and sets specified list as its child collection.
     * 
     * @param children The child box list which will be set in the created copy.
     * @return Copy of this box.
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.IParentBox.CopyWithChildren(Box.ChildBoxList,bool,bool)")
    ParentBox copyWithChildren(Box.ChildBoxList children);
    /**
     * 
     * Returns a copy of this box and sets specified list as its child collection.
     * 
     * @param children The child box list which will be set in the created copy.
     * @param copyInheritedObject if set to true also copies an inherited object of the box.
     * @return Copy of this box.
     */
    ParentBox copyWithChildren(Box.ChildBoxList children, boolean copyInheritedObject);
    /**
     * 
     * Returns a copy of this box and sets specified list as its child collection.
     * 
     * @param children The child box list which will be set in the created copy.
     * @param copyInheritedObject if set to true also copies an inherited object of the box.
     * @param copyChildren if set to true also copies the children of this node.
     * @return Copy of this box.
     */
    ParentBox copyWithChildren(Box.ChildBoxList children, boolean copyInheritedObject, boolean copyChildren);
    /**
     * 
     * Returns an enumerble collection of all descendants of this box. That is, the children, then those children&apos;s children, and so on.
     * 
     * @return Enumerble collection of all descendants of this box.
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.IParentBox.Descendants()")
    Enumerable<IBox> descendants();
    /**
     * 
     * Returns a table this box is wrapped into.
     * 
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.IParentBox.GetWrappedTable()")
    TableBox getWrappedTable();
    /**
     * 
     * Removes borders, paddings and margins of this box.
     * 
     * @param removeMargins if set to true removes margins.
     * @param createAnonymous The create anonymous.
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.IParentBox.RemoveDecoration(bool,bool)")
    void removeDecoration(boolean removeMargins, boolean createAnonymous);
    /**
     * 
     * Resets the spacing of this specified sides.
     * 
     * @param sides The sides.
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.IParentBox.ResetSpacing(PhysicalBoxSide)")
    void resetSpacing(byte sides);
    /**
     * 
     * Selects the children by given selector.
     * 
     * @param selector The selector.
     * @return Enumerable collection of selector and child box pairs found by selector.
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.IParentBox.SelectChildren(IndexSelector)")
    Enumerable<Tuple2<IndexSelector,IBox>> selectChildren(IndexSelector selector);
}
