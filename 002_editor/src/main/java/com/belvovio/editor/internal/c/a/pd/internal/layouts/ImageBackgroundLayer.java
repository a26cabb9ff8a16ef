/*
 * Draws one background layer backed by a cached image. The constructor hands size, position,
 * repeat modes and positioning area to BackgroundLayer and keeps the image. Both draw overloads,
 * one for a Graphics target and one for a RenderingDevice, pass their arguments straight to that
 * image without adding any drawing logic.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Draw;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.CachedImage;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Graphics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Layouts.ImageBackgroundLayer")
class ImageBackgroundLayer extends BackgroundLayer
{
    /**
     * Set once in the constructor and never reassigned; both draw methods call into it, so a null
     * image makes drawing throw.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.ImageBackgroundLayer.image")
    private final CachedImage image;

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.ImageBackgroundLayer.#ctor(Image,SizeF,PointF,FillRepeat,FillRepeat,RectangleF)")
    public ImageBackgroundLayer(
            CachedImage image,
            Size2 size,
            PointF2 position,
            byte repeatHorizontally,
            byte repeatVertically,
            RectangleF2 positioningArea
    )
    {
        // The superclass receives duplicate() results rather than the caller's size, position and
        // area objects, so none of the three may be null. The image itself is stored as passed,
        // with no duplication.
        super(size.duplicate(), position.duplicate(), repeatHorizontally, repeatVertically, positioningArea.duplicate());
        this.image = image;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.ImageBackgroundLayer.Draw(Draw,Graphics,float,float,ImageRendering)")
    public void draw(
            Draw drawing,
            Graphics graphicsDevice,
            float border,
            float padding,
            byte imageRendering
    )
    {
        // The layer's size, position and repeat settings are not passed here; only the drawing
        // context, border, padding and rendering mode reach the image.
        this.image.draw(drawing, graphicsDevice, border, padding, imageRendering);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.ImageBackgroundLayer.Draw(Draw,IDevice,float,float,ImageRendering)")
    public void draw(
            Draw drawing,
            RenderingDevice device,
            float border,
            float padding,
            byte imageRendering
    )
    {
        this.image.draw(drawing, device, border, padding, imageRendering);
    }
}
