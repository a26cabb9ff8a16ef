/*
 * Texture brush source that builds a fresh texture paint from an image each time getHandle is
 * called. The constructor records the image and a bounds rectangle covering its full size. kind
 * selects which texture constructor is used; mode, bounds and clip feed those constructors, and
 * tint becomes the texture transform. A metafile source is first played into a raster bitmap of
 * the target size, while any other source is read as a RectangleWrapper whose inner image is used
 * directly. The source image is shared with clones rather than copied.
 */
package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.render.metafile.MetafileRenderer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public final class Drawing extends Brush2 {
    private Image2 source;
    private Matrix2 tint = new Matrix2();
    private RectangleF2 bounds = new RectangleF2();
    private int mode = 0;
    private ClipState clip;
    /**
     * Chooses the texture constructor in getHandle: 0 is plain, 1 adds mode, 2 adds bounds, 3 adds
     * mode and bounds, and any other value adds bounds and the clip's image attributes. Values
     * above 1 also set the raster size for metafiles.
     */
    private int kind = 0;

    public Drawing(Image2 image) {
        this.kind = 0;
        this.source = image;
        this.bounds = new RectangleF2(0.0f, 0.0f, image.getWidth(), image.getHeight());
    }

    private Drawing() {
    }

    public final Matrix2 getTint() {
        return this.tint;
    }

    public final void setTint(Matrix2 value) {
        this.tint = value;
    }

    public final int getMode() {
        return this.mode;
    }

    @Override
    public TransformablePaint getHandle() {
        if (TypeHelper.isInstance2(this.source, EmfMetafile.class)) {

            int width = 0;
            int height = 0;

            // Example: a 100x50 metafile with 200x100 bounds and kind 2 gives a 200x100 raster,
            // while kinds 0 and 1 always keep the image's own 100x50.
            if (kind > 1) {
                width = TypeHelper.toInt(this.bounds.getWidth(), 13);
                height = TypeHelper.toInt(this.bounds.getHeight(), 13);
            } else {
                width = this.source.getWidth();
                height = this.source.getHeight();
            }

            // Metafiles are rasterized first, scaled to the requested size
            RasterBitmap raster = new RasterBitmap(width, height);
            IDisposable ctx = RenderContext2.forImage(raster);
            try {
                Matrix2 matrix = new Matrix2();
                // Scales only when the raster size differs from the image. With the 200x100 raster
                // above, scale(2.0, 2.0) stretches the metafile to fill it, while equal sizes
                // leave the identity matrix.
                if (width != this.source.getWidth() || height != this.source.getHeight()) {
                    matrix.scale((float) width / this.source.getWidth(), (float) height / this.source.getHeight());
                }

                EmfMetafile metafile = (EmfMetafile) this.source;

                MetafileRenderer.create(metafile).play(ctx, matrix);
            } finally {
                // The render context is disposed in finally, so it is released even if playback
                // throws, and before the raster is wrapped in a texture.
                if (ctx != null) {
                    ctx.dispose();
                }
            }

            TextureBrush2 brush = null;
            if (this.kind == 0) {
                brush = new TextureBrush2(raster);
            } else if (this.kind == 1) {
                brush = new TextureBrush2(raster, this.mode);
            } else if (this.kind == 2) {
                brush = new TextureBrush2(raster, this.bounds.copyRect());
            } else if (this.kind == 3) {
                brush = new TextureBrush2(raster, this.mode, this.bounds.copyRect());
            } else {
                // Any kind above 3 dereferences clip, so clip must be set before getHandle runs
                // with such a kind.
                brush = new TextureBrush2(raster, this.bounds.copyRect(), this.clip.getNativeHandle());
            }

            brush.setTransform13(this.tint);
            return brush;
        } else {
            // Non-metafile sources are read as RectangleWrapper, and the texture is built on its
            // inner image without a raster copy.
            RectangleWrapper wrapper = TypeHelper.asType(this.source, RectangleWrapper.class);

            TextureBrush2 brush = null;
            if (this.kind == 0) {
                brush = new TextureBrush2(wrapper.getInner());
            } else if (this.kind == 1) {
                brush = new TextureBrush2(wrapper.getInner(), this.mode);
            } else if (this.kind == 2) {
                brush = new TextureBrush2(wrapper.getInner(), this.bounds.copyRect());
            } else if (this.kind == 3) {
                brush = new TextureBrush2(wrapper.getInner(), this.mode, this.bounds.copyRect());
            } else {
                brush = new TextureBrush2(wrapper.getInner(), this.bounds.copyRect(), this.clip.getNativeHandle());
            }

            // Each call returns a new texture brush carrying the current tint, and this object
            // keeps no reference to it.
            brush.setTransform13(this.tint);
            return brush;
        }
    }

    @Override
    public Object deepClone() {
        Drawing copy = new Drawing();
        // Source and clip are shared by reference, so disposing the original or the copy disposes
        // the same source image. Bounds are copied into the copy's own rectangle, and tint is
        // copied.
        copy.source = this.source;
        copy.mode = this.mode;
        copy.clip = this.clip;
        this.bounds.copyTo(copy.bounds);
        copy.tint = this.tint.copy();
        return copy;
    }

    @Override
    public void dispose() {
        this.source.dispose();
    }

    private boolean isSameAs(Drawing other) {
        return ObjectHelper.areEqual(this.source, other.source) && ObjectHelper.areEqual(this.tint, other.tint) && this.bounds.equals(other.bounds.copyRect()) && this.mode == other.mode && ObjectHelper.areEqual(this.clip, other.clip);
    }

    @Override
    public boolean equals(Object o) {
        if (ObjectHelper.areSame(null, o)) {
            return false;
        }
        if (ObjectHelper.areSame(this, o)) {
            return true;
        }
        return TypeHelper.isInstance2(o, Drawing.class) && isSameAs((Drawing) o);
    }

    @Override
    public int hashCode() {
        // Starts from 0 and, for each field compared in isSameAs, multiplies by 397 and XORs in
        // that field's hash. A null source, tint or clip counts as 0, and mode is used as its own
        // value.
        return ((((0 * 397 ^ ((this.source != null) ? this.source.hashCode() : 0)) * 397 ^ ((this.tint != null) ? this.tint.hashCode() : 0)) * 397 ^ this.bounds.hashCode()) * 397 ^ this.mode) * 397 ^ ((this.clip != null) ? this.clip.hashCode() : 0);
    }
}
