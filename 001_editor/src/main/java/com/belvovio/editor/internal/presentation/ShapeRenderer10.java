/*
 * Images go either straight to the canvas render parameters or, when transformed, into a
 * RasterBitmap scaled by scale times the canvas transform's first matrix element. flush then
 * copies that raster back down to canvas units. Callers use drawAt for each image and call flush
 * once at the end; flush disposes the raster and its graphics, so it belongs after the last draw.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.geometry4.IntVector;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Draws images onto the canvas, either directly or through a scaled intermediate raster.
 */
class ShapeRenderer10 {
    private ChartLayout canvas;
    private boolean transformed;
    private final float scale;
    /**
     * The first element of the canvas transform matrix, or 1 when the canvas has no transform.
     */
    private final float baseScale;
    private final float unitScale = 1f;
    private RasterBitmap raster;
    private RenderContext2 graphics;

    public ShapeRenderer10(ChartLayout canvas, float scale, boolean transformed) {
        this.scale = scale;
        this.setTransformed(transformed);

        baseScale = canvas.getRenderParams().getTransform() == null ? 1 : canvas.getRenderParams()
                .getTransform().getMatrix().getElements()[0];

        if (transformed) {
            float rasterScale = this.scale * baseScale;

            // The raster reaches the chart's far edge at raster scale: with scale 2, base scale
            // 1.5, chart x 10 and width 90, it is ceiling(3 * 100) = 300 pixels wide.
            this.raster = new RasterBitmap(
                    TypeHelper.toInt(MathHelper.ceiling((double) (rasterScale * (canvas.getChart().getX() + canvas.getChart().getWidth()))), 14),
                    TypeHelper.toInt(MathHelper.ceiling((double) (rasterScale * (canvas.getChart().getY() + canvas.getChart().getHeight()))), 14),
                    2498570);
            this.graphics = RenderContext2.forImage(this.raster);
            this.graphics.setCount(4);
        }
        this.setCanvas(canvas);
    }

    public final void drawAt(ImageBase x, Vector2 position, IntVector size, float f) {

        if (this.isTransformed()) {
            // Images are centered on position, with the corner truncated to an int. In transformed
            // mode, corner and size are multiplied by f, so position (50, 40), size (20, 10) and f
            // 3 give corner (120, 105) and size 60 by 30. The direct path does not use f.
            this.graphics.drawImageRectF(x, TypeHelper.toInt(position.getX() - (size.getX() / 2.0F), 13) * f,
                    TypeHelper.toInt(position.getY() - (size.getY() / 2.0F), 13) * f, size.getX() * f, size.getY() * f);
        } else {
            this.getCanvas().getRenderParams().drawImageRectF(x,
                    TypeHelper.toInt(position.getX() - (size.getX() / 2.0F), 13),
                    TypeHelper.toInt(position.getY() - (size.getY() / 2.0F), 13), size.getX(), size.getY());
        }
    }

    public final void flush() {
        // Does nothing when not transformed, because drawing then went straight to the canvas.
        if (this.isTransformed()) {
            float rasterScale = this.scale * this.baseScale;

            // Draws the raster at the origin shrunk by the raster scale, so a 300-pixel raster at
            // scale 3 lands as 100 canvas units.
            this.getCanvas().getRenderParams().drawImageRectF(this.raster, 0, 0, TypeHelper
                    .toInt(this.raster.getWidth() / rasterScale, 13), TypeHelper
                    .toInt(this.raster.getHeight() / rasterScale, 13));

            this.graphics.dispose();
            this.raster.dispose();
        }
    }

    public final ChartLayout getCanvas() {
        return this.canvas;
    }

    private void setCanvas(ChartLayout value) {
        this.canvas = value;
    }

    public final boolean isTransformed() {
        return this.transformed;
    }

    private void setTransformed(boolean value) {
        this.transformed = value;
    }

    public final float getScale() {
        return this.scale;
    }

    public final float getBaseScale() {
        return this.baseScale;
    }

    public final float getUnitScale() {
        return this.unitScale;
    }
}
