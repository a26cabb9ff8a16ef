/*
 * Describes an image texture fill built from raw image bytes, with an optional colour map, an
 * image-area rectangle and an opacity. These sit on top of the transform and wrap mode handled by
 * TransformableBrush. Both constructors end in the two-argument one. It passes 2 to the
 * superclass, stores the bytes, installs a fresh NetMatrix as transform and then sets the wrap
 * mode. The byte array and colour map are kept by reference, and the image area is written into a
 * field object that is never replaced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingTextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.NetMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.drawing.DrawingColor;

@DocReference("T:Aspose.Web.Drawing.Brushes.DrTextureBrush")
public class DrTextureBrush extends TransformableBrush implements DrawingTextureBrush {
    /**
     * Null until setColorMap runs; the array is held as given, so later writes to it by the caller
     * show through getColorMap.
     */
    @ApiField
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrTextureBrush.mColorMap")
    private DrawingColor[] mColorMap;

    /**
     * Exposed as ImageArea; setImageArea passes this instance to CloneTo as target, so a null
     * argument raises a NullPointerException there.
     */
    @ApiField
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrTextureBrush.mImageAreaOffsets")
    private RectangleF2 mImageAreaOffsets = RectangleF2.getEmpty();

    /**
     * Held by reference, not copied; neither the constructor nor setImageBytes checks for null.
     */
    @ApiField
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrTextureBrush.mImageBytes")
    private byte[] mImageBytes;

    /**
     * Starts at -3.4028235E38F, which is -Float.MAX_VALUE, the most negative finite float;
     * setOpacity stores any float without a range check.
     */
    @ApiField
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrTextureBrush.mOpacity")
    private float mOpacity = -3.4028235E38F;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrTextureBrush.ColorMap")
    public final DrawingColor[] getColorMap() {
        return mColorMap;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrTextureBrush.ColorMap")
    public final void setColorMap(DrawingColor[] value) {
        mColorMap = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrTextureBrush.ImageArea")
    public final RectangleF2 getImageArea() {
        return mImageAreaOffsets;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrTextureBrush.ImageArea")
    public final void setImageArea(RectangleF2 value) {
        value.CloneTo(mImageAreaOffsets);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrTextureBrush.ImageBytes")
    public final byte[] getImageBytes() {
        return mImageBytes;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrTextureBrush.ImageBytes")
    public final void setImageBytes(byte[] value) {
        mImageBytes = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrTextureBrush.Opacity")
    public final float getOpacity() {
        return mOpacity;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrTextureBrush.Opacity")
    public final void setOpacity(float value) {
        mOpacity = value;
    }

    @ApiMember
    @DocReference("M:Aspose.Web.Drawing.Brushes.DrTextureBrush.#ctor(byte[])")
    public DrTextureBrush(byte[] imageBytes) {
        // Delegates with wrap mode 0.
        this(imageBytes, 0);
    }

    @ApiMember
    @DocReference("M:Aspose.Web.Drawing.Brushes.DrTextureBrush.#ctor(byte[],WrapMode)")
    public DrTextureBrush(byte[] imageBytes, int wrapMode) {
        super(2);
        setImageBytes(imageBytes);
        // Each brush gets its own new NetMatrix, installed before setWrapMode runs.
        setTransform(new NetMatrix());
        setWrapMode(wrapMode);
    }
}
