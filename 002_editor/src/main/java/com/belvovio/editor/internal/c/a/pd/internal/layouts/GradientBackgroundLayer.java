package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.Colors;
import com.belvovio.editor.internal.c.a.pd.internal.gradients.GradientInfo;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Graphics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.WrapperBase;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Draw;

/**
 Gradient as a custom background image.
 */
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Layouts.GradientBackgroundLayer")
class GradientBackgroundLayer extends BackgroundLayer {
    /**
     * Kept by reference with no null check. A null gradient fails only when draw calls
     * createBrush.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.GradientBackgroundLayer.gradient")
    private final GradientInfo gradient;

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.GradientBackgroundLayer.#ctor(GradientInfo,SizeF,PointF,FillRepeat,FillRepeat,RectangleF)")
    public GradientBackgroundLayer(GradientInfo gradient, Size2 size, PointF2 position,
                                   byte repeatX, byte repeatY, RectangleF2 clipArea) {
        // Arguments pass through copy() here, in the base constructor and again in its setters. A
        // null size, position or clipArea throws NullPointerException.
        super(size.copy(), position.copy(), repeatX, repeatY, clipArea.copy());
        this.gradient = gradient;
    }

    /**
     Draw background image.

     @param draw    Draw reference.
     @param ctx     Graphics context to draw on.
     @param x       Width of draw area.
     @param y       Height of draw area.
     @param imageRendering Image rendering mode.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.GradientBackgroundLayer.Draw(Draw,Graphics,float,float,ImageRendering)")
    public void draw(Draw draw, Graphics ctx, float x, float y, byte imageRendering) {
        // The brush rectangle matches the filled rectangle, both starting at 0,0. The gradient
        // therefore spans the whole draw area. For example, x=200 and y=50 stretch it across a 200
        // by 50 box, regardless of the layer's own size and position.
        ctx.fillRectangle(draw.getConverter().convert(WrapperBase.class, gradient.createBrush(new RectangleF2(0, 0, x, y))), 0, 0, x, y);
    }

    /**
     Draw background image.

     @param draw    Draw reference.
     @param context Rendering device to draw on.
     @param x       Width of draw area.
     @param y       Height of draw area.
     @param imageRendering Image rendering mode.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.GradientBackgroundLayer.Draw(Draw,IDevice,float,float,ImageRendering)")
    public void draw(Draw draw, RenderingDevice context, float x, float y, byte imageRendering) {
        // The fill brush is set before the rectangle is added and filled. The same rectangle
        // (0,0,x,y) bounds both the gradient and the filled area, matching the Graphics overload.
        context.getGraphicContext().setFillBrush(Colors.convertBrush(draw.getConverter(), gradient.createBrush(new RectangleF2(0, 0, x, y))));
        context.addRect(new RectangleF2(0, 0, x, y));
        context.fill(0);
    }
}
