/*
 * Models a block-level box in the layout tree on top of ParentBox. One constructor takes only the
 * style; the other also sets a tag and the normal-flow children. The box always reports
 * BoxType.BLOCK_BOX and block-level status. Its full child sequence is the children plus, when
 * present, the outside list marker placed last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockBox")
@ApiType
public class BlockBox extends ParentBox implements IBlockBox {

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockBox.#ctor(RenderStyle)")
    public BlockBox(RenderStyle renderStyle) {
        super(renderStyle);
    }

    /// <summary>
    /// Конструктор с тегом и дочерними боксами.
    /// </summary>
    /// <param name="tag">Значение тега</param>
    /// <param name="renderStyle">Информация о стилях для бокса</param>
    /// <param name="childBoxList">Коллекция дочерних боксов во внутреннем потоке</param>
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockBox.#ctor(string,RenderStyle,ChildBoxList)")
    public BlockBox(String tag, RenderStyle renderStyle, Box.ChildBoxList childBoxList) {
        // The super call must come first; the tag and children are then set through inherited
        // setters on the fully built ParentBox.
        super(renderStyle);
        this.setTag(tag);
        // The list goes to the normal-flow children; no ordering or duplicate check is done here.
        this.setNormalFlowChildren(childBoxList);
    }

    @Override
    @ApiMember
    @ApiMethod
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockBox.BoxType")
    public BoxType getBoxType() {
        return BoxType.BLOCK_BOX;
    }

    @Override
    @ApiMember
    @ApiMethod
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockBox.IsBlockLevelBox")
    public boolean isBlockLevelBox() {
        // Always true, whatever the style, so callers that branch on block level treat every
        // instance as block-level.
        return true;
    }


    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.BlockBox.GetAllChildren()")
    @Override
    @ApiMethod
    public Enumerable<IBox> getAllChildren() {
        // When getOutsideListMarker() is null the result is just getChildren() as a sequence;
        // otherwise the marker is appended after the children. For example, three children plus a
        // marker yield four items with the marker last, and no children plus a marker yield only
        // the marker.
        return (this.getOutsideListMarker() == null) ? Aggregates.<IBox>toSequence(getChildren()) : Aggregates.<IBox>concat(getChildren(), getOutsideListMarker());
    }
}
