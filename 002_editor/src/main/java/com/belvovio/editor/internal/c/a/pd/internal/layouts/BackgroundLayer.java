package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Graphics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Draw;

/**
 Custom background image.
 */
@AbstractMarker
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer")
public abstract class BackgroundLayer {
    /**
     * Every read and write of this field goes through copy(). Keep the same pattern when adding
     * accessors.
     */
    private PointF2 position = new PointF2();

    /**
     Gets position point from left top corner of positioning box.

     @return position point from left top corner of positioning box.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer.Position")
    public final PointF2 getPosition() {
        return position.copy();
    }

    /**
     * Only the constructor calls this private setter. The same holds for the other setters here,
     * so a layer's position, area, repeats and size are fixed once it is built, and subclasses
     * cannot change them.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer.Position")
    private void setPosition(PointF2 position) {
        this.position = position.copy();
    }

    /**
     * The constructor fills this from its clipArea argument. There is no separate clip field.
     */
    private RectangleF2 positioningArea = new RectangleF2();

    /**
     Gets box is used for calculation of actual position point and repeatings.

     @return the PositioningArea
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer.PositioningArea")
    public final RectangleF2 getPositioningArea() {
        return positioningArea.copy();
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer.PositioningArea")
    private void setPositioningArea(RectangleF2 positioningArea) {
        this.positioningArea = positioningArea.copy();
    }

    /**
     * Stored as given, with no range check. The same applies to repeatY.
     */
    private byte repeatX;

    /**
     Gets how background image is repeated on x-axis.

     @return how background image is repeated on x-axis.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer.RepeatX")
    public final byte getRepeatX() {
        return repeatX;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer.RepeatX")
    private void setRepeatX(byte repeatX) {
        this.repeatX = repeatX;
    }

    private byte repeatY;

    /**
     Gets how background image is repeated on y-axis.

     @return how background image is repeated on y-axis.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer.RepeatY")
    public final byte getRepeatY() {
        return repeatY;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer.RepeatY")
    private void setRepeatY(byte repeatY) {
        this.repeatY = repeatY;
    }

    private Size2 size = new Size2();

    /**
     Gets size of background image.

     @return size of background image.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer.Size")
    public final Size2 getSize() {
        return size.copy();
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer.Size")
    private void setSize(Size2 size) {
        this.size = size.copy();
    }

    /**
     Initialize new instance of BackgroundLayer class.

     @param size        Gets size of background image.
     @param position    Gets position point from left top corner of positioning box.
     @param repeatX     Gets how background image is repeated on x-axis.
     @param repeatY     Gets how background image is repeated on y-axis.
     @param clipArea    Positioning area of background image.
     */
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer.#ctor(SizeF,PointF,FillRepeat,FillRepeat,RectangleF)")
    protected BackgroundLayer(Size2 size, PointF2 position, byte repeatX,
                              byte repeatY, RectangleF2 clipArea) {
        // Each argument goes through copy() here and again inside its setter. A null size,
        // position or clipArea throws NullPointerException, so no layer is created.
        setSize(size.copy());
        setPosition(position.copy());
        setRepeatX(repeatX);
        setRepeatY(repeatY);
        // The clip area passed in becomes the positioning area returned by getPositioningArea(),
        // which is used for positioning and repeats.
        setPositioningArea(clipArea.copy());
    }

    /**
     Draw background image.

     @param draw    Draw reference.
     @param ctx     Graphics context to draw on.
     @param x       Width of draw area.
     @param y       Height of draw area.
     @param imageRendering Image rendering mode.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer.Draw(Draw,Graphics,float,float,ImageRendering)")
    public abstract void draw(Draw draw, Graphics ctx, float x, float y, byte imageRendering);

    /**
     Draw background image.

     @param draw    Draw reference.
     @param context Rendering device to draw on.
     @param x       Width of draw area.
     @param y       Height of draw area.
     @param imageRendering Image rendering mode.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.BackgroundLayer.Draw(Draw,IDevice,float,float,ImageRendering)")
    public abstract void draw(Draw draw, RenderingDevice context, float x, float y, byte imageRendering);
}
