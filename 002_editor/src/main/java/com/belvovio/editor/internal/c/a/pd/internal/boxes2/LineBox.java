/*
 * Holds one line of layout as a ParentBox that reports BoxType.LINE_BOX. It adds two values stored
 * in this class: a float text indent and an optional pair of floats for a precalculated width.
 * Both are set and read only through their accessors, with no checks or derived values. The two
 * constructors match those of BlockBox, and the longer one also sets the tag and normal-flow
 * children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.LineBox")
@ApiType
public class LineBox extends ParentBox implements com.belvovio.editor.internal.c.a.pd.internal.boxes.LineBox {
    /**
     * Defaults to 0f until setTextIndent is called; any float is accepted, including negative
     * values.
     */
    private float textIndent;
    /**
     * Null until setPrecalculatedWidth is called, so callers must handle a missing width.
     */
    private Tuple2<Float, Float> precalculatedWidth;

    @Override
    @ApiMember
    @ApiMethod
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.LineBox.BoxType")
    public BoxType getBoxType() {
        return BoxType.LINE_BOX;
    }

    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.LineBox.PrecalculatedWidth")
    public final Tuple2<Float, Float> getPrecalculatedWidth() {
        // Returns the stored tuple itself, so a caller sees exactly what the last setter call
        // passed, null included.
        return precalculatedWidth;
    }
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.LineBox.PrecalculatedWidth")
    public final void setPrecalculatedWidth(Tuple2<Float, Float> value) {
        // Overwrites any earlier pair with no validation; passing null clears it back to the unset
        // state.
        precalculatedWidth = value;
    }
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.LineBox.TextIndent")
    public final float getTextIndent() {
        return textIndent;
    }
    @Override
    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.LineBox.TextIndent")
    public final void setTextIndent(float value) {
        textIndent = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.LineBox.#ctor(RenderStyle)")
    public LineBox(RenderStyle renderStyle) {
        super(renderStyle);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.LineBox.#ctor(string,RenderStyle,ChildBoxList)")
    public LineBox(String tag, RenderStyle renderStyle, Box.ChildBoxList children) {
        // As in BlockBox, the style goes to ParentBox first, then the tag and the normal-flow
        // children are set on the built box.
        super(renderStyle);
        setTag(tag);
        setNormalFlowChildren(children);
    }
}
