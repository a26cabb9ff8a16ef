/*
 * Turns a shape's picture fill into paint for drawing. createDefaultShading reads the image bytes
 * from the lazily created EffectList and builds an ImageBrush. The renderer applies the stored
 * effects, then the image is clipped and mapped through the BoundingBox and handed to the
 * FillStyle. When the fill is visible, a transform centred on the shape geometry is added last.
 * Opacity is kept as a node inside that same effect list, not in a field, so getOpacity and
 * setOpacity both go through findOpacityEffect.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.ImageBrush;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.SolidFill2;

class ImageFill extends ShapeElement2
{
    private EffectList imageData;
    private FillStyle fillSettings;
    /**
     * Whole-number rotation; 0 means the image info is used exactly as read (see applyRotation).
     */
    private int rotation;
    /**
     * Decides only whether createDefaultShading adds the centring transform; defaults to true.
     */
    private boolean visible = true;
    private BoundingBox transforms = new BoundingBox();
    /**
     * Left out of copy, equals and hashCode; getRenderer creates it on first use.
     */
    private ElementWriter renderer;

    @Override
    final FillResult createDefaultShading(DrawingState state) throws Exception
    {
        byte[] bytes;
        // With no image bytes the result is a solid fill of the empty colour, and no brush is
        // built.
        if ((bytes = this.getImageData().getImageBytes()) == null)
        {
            return new SolidFill2(ColorValue2.EMPTY);
        }
        else
        {
            ImageBrush fill = new ImageBrush(bytes);
            // Effects go on first; the clipping transform and fill style from renderBytes, then
            // the centring, are applied to the brush after them, in that order.
            this.getRenderer().applyEffects(fill, state, this.getImageData().getEffects());
            this.renderBytes(fill, state, bytes);
            if (this.visible)
            {
                renderCentered(fill, state);
            }

            return fill;
        }
    }

    @Override
    final ShapeElement2 copy()
    {
        // The renderer is not copied, so the copy builds its own on demand. Null members stay
        // unset, except transforms, which keeps the new BoundingBox from the field initialiser.
        ImageFill e2 = new ImageFill();
        e2.rotation = this.rotation;
        e2.visible = this.visible;
        if (this.transforms != null)
        {
            e2.transforms = this.transforms.copy();
        }

        if (this.fillSettings != null)
        {
            e2.fillSettings = this.fillSettings.copy();
        }

        if (this.imageData != null)
        {
            e2.imageData = this.imageData.copy();
        }

        return e2;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!super.equals(obj))
        {
            return false;
        }
        else
        {
            // The cast needs super.equals to have accepted only an ImageFill. Members are compared
            // through the lazy getters, so a null member compares as its freshly created default.
            ImageFill e = (ImageFill) obj;
            return e.rotation == this.rotation && e.visible == this.visible && MapUtil.areEqual(e.getTransforms(), this.getTransforms()) && MapUtil.areEqual(e.getFillSettings(), this.getFillSettings()) && MapUtil.areEqual(e.getImageData(), this.getImageData());
        }
    }

    @Override
    public int hashCode()
    {
        // XOR over the same values that equals compares, so equal fills hash alike; the getters
        // create any missing member as a side effect.
        int h = super.hashCode();
        h ^= HashUtil.hashInt(this.rotation);
        h ^= HashUtil.hashBoolean(this.visible);
        if (this.getTransforms() != null)
        {
            h ^= this.getTransforms().hashCode();
        }

        if (this.getFillSettings() != null)
        {
            h ^= this.getFillSettings().hashCode();
        }

        if (this.getImageData() != null)
        {
            h ^= this.getImageData().hashCode();
        }

        return h;
    }

    @Override
    public final double getOpacity()
    {
        DoubleValueNode eff;
        // With no opacity node the fill is fully opaque, 1.0.
        return (eff = this.findOpacityEffect()) == null ? 1.0 : eff.getAmount();
    }

    @Override
    public final void setOpacity(double value)
    {
        DoubleValueNode eff;
        // When none is found, a new node is appended to the image data's effect list and then
        // given the amount.
        if ((eff = this.findOpacityEffect()) == null)
        {
            eff = new DoubleValueNode();
            this.getImageData().getEffects().add(eff);
        }

        eff.setAmount(value);
    }

    @Override
    public final boolean isVisible()
    {
        return this.visible;
    }

    @Override
    public final void setVisible(boolean value)
    {
        this.visible = value;
    }

    @Override
    public final byte[] getImageBytes() throws Exception
    {
        return this.getImageData().getImageBytes();
    }

    @Override
    public final int getFillType()
    {
        // Reads the field, not the lazy getter: a null fill style, or one whose type is 3, gives
        // 3; anything else gives 2.
        return this.fillSettings != null && this.fillSettings.getFillType() != 3 ? 2 : 3;
    }

    @Override
    final ColorValue2 createColor(DrawingState state)
    {
        return ColorValue2.DEFAULT_FILL_COLOR;
    }

    @Override
    final int getType7()
    {
        return 0;
    }

    private RectF transformBounds(float width, float height)
    {
        // Rectangle from the origin with the image size in points, mapped through the stored
        // BoundingBox.
        RectF rect = new RectF((float) 0, (float) 0, width, height);
        return this.getTransforms().transform(rect);
    }

    private void renderBytes(ImageBrush fill, DrawingState state, byte[] bytes) throws Exception
    {
        ImageInfo2 info;
        // Rotation is applied to the image info before clipping, and the fill style receives that
        // same rotated info.
        this.clipToBounds(fill, info = this.applyRotation(ImageUtil.getImageInfo(bytes)));
        this.getFillSettings().writeTo(fill, state, info);
    }

    // Limits the source rectangle to the image area and maps it onto the brush.
    private void clipToBounds(ImageBrush fill, ImageInfo2 info)
    {
        RectF bounds;
        // Each edge is clamped on its own: a left or top below 0 becomes 0, and a right or bottom
        // past the image width or height becomes that size. Bounds (-5, 10, 120, 80) on a 100 by
        // 60 image give the source rect (0, 10, 100, 60).
        float left = (bounds = this.transformBounds(info.getWidthPoints(), info.getHeightPoints())).getLeft() < (float) 0 ? (float) 0 : bounds.getLeft();
        float right = bounds.getRight() > info.getWidth() ? info.getWidth() : bounds.getRight();
        fill.setSourceRect(RectF.fromLTRB(left, bounds.getTop() < (float) 0 ? (float) 0 : bounds.getTop(), right, bounds.getBottom() > info.getHeight() ? info.getHeight() : bounds.getBottom()));
        // The mapping matrix uses the unclamped bounds, so clamping changes only the source rect,
        // not the scale.
        Matrix3 matrix = Matrix3.mapRect(bounds, fill.getImageBounds());
        fill.getTransform().multiply(matrix, 1);
    }

    private ImageInfo2 applyRotation(ImageInfo2 imgInfo)
    {
        // A rotation of 0 returns the same info object. Otherwise a new info is built from its
        // position and size, with the rotation passed as both trailing values.
        if (this.rotation == 0)
        {
            return imgInfo;
        }
        else
        {
            int x = imgInfo.getX();
            int y = imgInfo.getY();
            int width = imgInfo.getWidth();
            int height = imgInfo.getHeight();
            return ImageInfo2.create(x, y, width, height, (double) this.rotation, (double) this.rotation);
        }
    }

    private DoubleValueNode findOpacityEffect()
    {
        DoubleValueNode eff = null;

        // Scans from the end, so when there are several type 5 nodes the last one wins; every
        // entry visited is cast to TypedValue.
        for (int i = this.getImageData().getEffects().size() - 1; i >= 0; --i)
        {
            if (((TypedValue) this.getImageData().getEffects().get(i)).getType() == 5)
            {
                eff = (DoubleValueNode) this.getImageData().getEffects().get(i);
                break;
            }
        }

        return eff;
    }

    private static void renderCentered(ImageBrush fill, DrawingState state)
    {
        // Centre of the geometry: a 200 by 100 geometry gives the point (100, 50).
        Matrix3 matrix = NodeTypeChecker.createTransform(state, PointFactory.create(state.getGeometry().getWidth() / 2.0F, state.getGeometry().getHeight() / 2.0F));
        fill.getTransform().multiply(matrix, 1);
    }

    final EffectList getImageData()
    {
        // Created on first access, so findOpacityEffect and the other callers can read the effect
        // list without null checks.
        if (this.imageData == null)
        {
            this.imageData = new EffectList();
        }

        return this.imageData;
    }

    final void setImageData(EffectList value)
    {
        this.imageData = value;
    }

    final int getRotation()
    {
        return this.rotation;
    }

    final void setRotation(int value)
    {
        this.rotation = value;
    }

    final BoundingBox getTransforms()
    {
        if (this.transforms == null)
        {
            this.transforms = new BoundingBox();
        }

        return this.transforms;
    }

    final void setTransforms(BoundingBox value)
    {
        this.transforms = value;
    }

    final FillStyle getFillSettings()
    {
        if (this.fillSettings == null)
        {
            // A missing fill style defaults to a stretch fill.
            this.fillSettings = new StretchFill();
        }

        return this.fillSettings;
    }

    final void setFillSettings(FillStyle value)
    {
        this.fillSettings = value;
    }

    private ElementWriter getRenderer()
    {
        if (this.renderer == null)
        {
            this.renderer = new ShapeEffectRenderer();
        }

        return this.renderer;
    }

    @Override
    public final Shading toShading(DrawingState state)
    {
        // Always an empty-colour shading, whatever the image or state.
        return NodeTypeChecker.createShading(ColorValue2.EMPTY);
    }
}
