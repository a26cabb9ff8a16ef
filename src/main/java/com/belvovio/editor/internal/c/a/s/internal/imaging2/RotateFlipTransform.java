package com.belvovio.editor.internal.c.a.s.internal.imaging2;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

/**
 * Applies a rotate/flip affine transform to a bitmap with the given interpolation
 * ({@link AffineTransformOp} types: 1 nearest neighbour, 2 bilinear, 3 bicubic).
 */
public class RotateFlipTransform
{
    private final AffineTransformOp op;

    public RotateFlipTransform(AffineTransform transform, int interpolationType)
    {
        this.op = new AffineTransformOp(transform, interpolationType);
    }

    /**
     * Transforms src into dst; a null dst gets a new image of the transformed size.
     */
    public BufferedImage apply(BufferedImage src, BufferedImage dst)
    {
        return op.filter(src, dst);
    }
}
