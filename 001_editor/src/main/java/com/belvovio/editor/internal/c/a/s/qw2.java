/*
 * Renders an outer shadow by drawing shape paths into an offscreen bitmap, recoloring and blurring
 * that bitmap, then drawing it back through the renderer at an offset. The constructors copy every
 * shadow setting from an IOuterShadow or an IOuterShadowEffectiveData. Both drawing overloads of
 * w9 follow the same order: ky builds the shadow matrix, the transformed bounds set a padded
 * bitmap and its offset, content is drawn with drawShadowContentWithLayer, applyBlur tints and
 * blurs, and placeShadowImage draws the result. The bitmap and its graphics are disposed in
 * finally blocks, the graphics before the blur.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class qw2
{
    /**
     * Set only through w9(boolean). When true, the single-path overload draws even if the fill
     * kind dz() is 0 and the stroke fails po(), and a fill of kind 0 there is drawn opaque in the
     * shadow color.
     */
    private boolean enabled = false;
    private double blurRadius;
    private float direction;
    private double distance;
    /**
     * The constructors write into this instance through w9 rather than replacing it. Its ds()
     * value is what applyBlur and the draw helpers pass on.
     */
    private com.belvovio.editor.internal.c.a.s.internal.c2.xb shadowColor = new com.belvovio.editor.internal.c.a.s.internal.c2.xb();
    /**
     * Alignment code read by w9(bounds, alignment) inside ky. Values outside 0 to 8 give the same
     * point as 7.
     */
    private byte rectangleAlign;
    private double skewHorizontal;
    private double skewVertical;
    /**
     * When false, ky puts the renderer's kq/kx transforms into the shadow matrix, and
     * placeShadowImage calls renderer.w9(oldTransform, false) after drawing.
     */
    private boolean rotateWithShape;
    /**
     * Percent value. ky divides it by 100 for scaling, and drawShadowContentWithLayer uses the
     * same ratio to size pens and to decide whether a stroke is drawn.
     */
    private double scaleHorizontal;
    private double scaleVertical;
    private final float extraSpace = 3;
    /**
     * Passed to ns.w9 together with the reduced blur radius in applyBlur.
     */
    private final int sampleCount = 4;

    /**
     * The color is copied into shadowColor through w9, so the shadow color object must be a
     * ColorFormat or the cast throws ClassCastException.
     */
    qw2(IOuterShadow outerShadow)
    {
        this.blurRadius = outerShadow.getBlurRadius();
        this.direction = outerShadow.getDirection();
        this.distance = outerShadow.getDistance();
        ((ColorFormat) outerShadow.getShadowColor()).dz().w9(this.shadowColor);
        this.rectangleAlign = outerShadow.getRectangleAlign();
        this.skewHorizontal = outerShadow.getSkewHorizontal();
        this.skewVertical = outerShadow.getSkewVertical();
        this.rotateWithShape = outerShadow.getRotateShadowWithShape();
        this.scaleHorizontal = outerShadow.getScaleHorizontal();
        this.scaleVertical = outerShadow.getScaleVertical();
    }

    /**
     * Same copy as the other constructor, except the color comes from ky() on the object cast to
     * dkr. Any other implementation throws ClassCastException.
     */
    qw2(IOuterShadowEffectiveData outerShadowEffectiveData)
    {
        this.blurRadius = outerShadowEffectiveData.getBlurRadius();
        this.direction = outerShadowEffectiveData.getDirection();
        this.distance = outerShadowEffectiveData.getDistance();
        ((dkr) outerShadowEffectiveData).ky().w9(this.shadowColor);
        this.rectangleAlign = outerShadowEffectiveData.getRectangleAlign();
        this.skewHorizontal = outerShadowEffectiveData.getSkewHorizontal();
        this.skewVertical = outerShadowEffectiveData.getSkewVertical();
        this.rotateWithShape = outerShadowEffectiveData.getRotateShadowWithShape();
        this.scaleHorizontal = outerShadowEffectiveData.getScaleHorizontal();
        this.scaleVertical = outerShadowEffectiveData.getScaleVertical();
    }

    /**
     * Draws the outer shadow for a collection of path entries via bitmap blur.
     *
     * @param renderer The rendering context.
     * @param pathEntries The list of path entries.
     */
    public final void w9(qo renderer, u7t.w9[] pathEntries)
    {
        // A null array draws nothing. An empty array skips both loops but still builds, blurs and
        // places a bitmap.
        if (pathEntries == null)
            return;

        // Step 1: Extract paths and stroke width from pathEntries
        float topBorderSize = 0;
        // Combined path of all entries, used only to build the matrix and measure the bounds. Each
        // entry is drawn later from its own clone.
        com.belvovio.editor.internal.c.a.s.internal.k4.b4 shapePath = new com.belvovio.editor.internal.c.a.s.internal.k4.b4();
        for (u7t.w9 pathEntry : pathEntries)
        {
            shapePath.w9(pathEntry.w9(), false);
            // topBorderSize is fed through ge.w9 from each entry whose ut() is set and passes
            // po(), so one padding value serves every entry's stroke.
            if (pathEntry.ut() != null && pathEntry.ut().po())
                topBorderSize = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(topBorderSize, (float) pathEntry.ut().w9());
        }

        // Step 2: Build transform matrix
        com.belvovio.editor.internal.c.a.s.internal.k4.c9 matrix2 = this.ky(shapePath, renderer);
        // The matrix is built from the combined path before it is transformed, then applied to it
        // in place, so the bounds read next are in shadow space.
        shapePath.ky(matrix2);
        // Step 3: Calculate bounds, shadow offset, shadow size and create bitmap.
        double blurRadius = this.blurRadius;
        // Padding per side is topBorderSize + separation + blurRadius. For example, stroke 2 and
        // blur 4 give 8, so bounds starting at x 10 give an offset x of 2 and a bitmap 16 wider
        // than the bounds.
        int separation = 2;
        com.belvovio.editor.internal.c.a.s.internal.c2.o7 bounds = shapePath.b4().mp();
        com.belvovio.editor.internal.c.a.s.internal.c2.gg shadowOffset = new com.belvovio.editor.internal.c.a.s.internal.c2.gg(
                bounds.ng() - (topBorderSize + separation + (float) blurRadius),
                bounds.it() - (topBorderSize + separation + (float) blurRadius));
        // Shifts shadow-space coordinates by minus the offset, so the padded bounds start at the
        // bitmap origin.
        com.belvovio.editor.internal.c.a.s.internal.k4.c9 translateMatrix = new com.belvovio.editor.internal.c.a.s.internal.k4.c9(1.0f, 0, 0, 1.0f, -shadowOffset.ky(), -shadowOffset.ut());
        // Pixel format 2498570 is 32 bpp ARGB
        com.belvovio.editor.internal.c.a.s.internal.c2.ky renderingBitmap = new com.belvovio.editor.internal.c.a.s.internal.c2.ky(
                com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(bounds.b4() + 2.0 * (topBorderSize + separation + blurRadius)), 14),
                com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(bounds.ut() + 2.0 * (topBorderSize + separation + blurRadius)), 14),
                2498570);
        try
        {
            // The graphics is disposed in the inner finally, before applyBlur reads and rewrites
            // the bitmap pixels.
            com.belvovio.editor.internal.c.a.s.internal.c2.kx renderingGraphics = zs.w9(renderingBitmap, renderer);
            try
            {
                renderingGraphics.w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.w9(0).ds());
                for (u7t.w9 pathEntry : pathEntries)
                {
                    pq shapeFill = pathEntry.ky() != null ? pathEntry.ky().eb() : null;
                    q1p shapeStroke = pathEntry.ut() != null ? pathEntry.ut().wm() : null;
                    // Each entry's path gets matrix2 and then the bitmap shift: the same two steps
                    // the combined bounds were measured with.
                    com.belvovio.editor.internal.c.a.s.internal.k4.b4 path = ((com.belvovio.editor.internal.c.a.s.internal.k4.b4) (pathEntry.w9().deepClone()));
                    path.ky(matrix2);
                    path.ky(translateMatrix);
                    // createLayer true makes the fill start from identity instead of its own
                    // transform, then take matrix2.
                    this.drawShadowContentWithLayer(renderingGraphics, path, shapeFill, shapeStroke, matrix2, true);
                }
            }
            finally
            {
                if (renderingGraphics != null)
                    renderingGraphics.dispose();
            }
            // Color and blur the shadow bitmap
            this.applyBlur(renderingBitmap, blurRadius, com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(renderer, v8.class));

            // Step 4: Draw shadow at a position with offset
            this.placeShadowImage(renderer, renderingBitmap, shadowOffset.dz());
        }
        finally
        {
            if (renderingBitmap != null)
                renderingBitmap.dispose();
        }
    }

    /**
     * Draws a shadow for a single already-transformed path via bitmap blur.
     *
     * @param renderer The rendering context.
     * @param shapePath The vector transformed path.
     * @param shapeFill The shape fill.
     * @param shapeStroke The shape stroke.
     */
    public final void w9(qo renderer, com.belvovio.editor.internal.c.a.s.internal.k4.b4 shapePath, pq shapeFill, q1p shapeStroke)
    {
        // Draws only when forced by enabled, when the fill kind dz() is non-zero, or when the
        // stroke passes po(). A null fill and a null stroke without enabled return at once.
        boolean hasOuterShadow = (this.enabled || (shapeFill != null && shapeFill.dz() != 0) || (shapeStroke != null && shapeStroke.po()));
        if (!hasOuterShadow)
        {
            return;
        }

        // Step 1: Clone paths and determine stroke width
        q1p shapeStroke2 = (shapeStroke != null) ? shapeStroke.wm() : null;
        // Two clones: graphicsPath receives the shadow matrix and the shift and is drawn as the
        // shadow, while shapePath2 receives only the shift and is used for the forced opaque fill.
        com.belvovio.editor.internal.c.a.s.internal.k4.b4 shapePath2 = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shapePath.deepClone(),
                com.belvovio.editor.internal.c.a.s.internal.k4.b4.class);
        com.belvovio.editor.internal.c.a.s.internal.k4.b4 graphicsPath = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shapePath.deepClone(),
                com.belvovio.editor.internal.c.a.s.internal.k4.b4.class);
        // Stroke width pads the bitmap only when the stroke passes po(); otherwise the padding
        // uses 0.
        float strokeWeight = (shapeStroke2 != null && shapeStroke2.po()) ? (float) shapeStroke2.w9() : 0;

        // Step 2: Build the shadow matrix
        com.belvovio.editor.internal.c.a.s.internal.k4.c9 shadowTransformMatrix = this.ky(graphicsPath, renderer);
        // Applied in place so the bounds below are measured in shadow space, as in the multi-entry
        // overload.
        graphicsPath.ky(shadowTransformMatrix);

        // Step 3: Calculate bounds, shadow offset, shadow size and create bitmap.
        double blurRadius = this.blurRadius;
        int separation = 2;
        com.belvovio.editor.internal.c.a.s.internal.c2.o7 bounds = graphicsPath.b4().mp();
        com.belvovio.editor.internal.c.a.s.internal.c2.gg shadowOffset = new com.belvovio.editor.internal.c.a.s.internal.c2.gg(
                bounds.ng() - (strokeWeight + separation + (float) blurRadius),
                bounds.it() - (strokeWeight + separation + (float) blurRadius));
        com.belvovio.editor.internal.c.a.s.internal.k4.c9 translateMatrix = new com.belvovio.editor.internal.c.a.s.internal.k4.c9(1.0f, 0, 0, 1.0f, -shadowOffset.ky(), -shadowOffset.ut());
        graphicsPath.ky(translateMatrix);
        // shapePath2 is shifted into bitmap space without the shadow matrix.
        shapePath2.ky(translateMatrix);

        // Shadow draw transform = shadowTransformMatrix * translateMatrix
        shadowTransformMatrix.w9(translateMatrix, 1);
        // Pixel format 2498570 is 32 bpp ARGB
        com.belvovio.editor.internal.c.a.s.internal.c2.ky renderingBitmap = new com.belvovio.editor.internal.c.a.s.internal.c2.ky(
                com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(bounds.b4() + 2.0 * (strokeWeight + separation + blurRadius)), 14),
                com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(bounds.ut() + 2.0 * (strokeWeight + separation + blurRadius)), 14),
                2498570);

        try
        {
            // When renderer.wm() is present, its xb() and mp() values are passed to the bitmap's
            // w9 before any drawing.
            if (renderer.wm() != null)
            {
                renderingBitmap.w9(renderer.wm().xb(), renderer.wm().mp());
            }

            com.belvovio.editor.internal.c.a.s.internal.c2.kx renderingGraphics = zs.w9(renderingBitmap, renderer);
            try
            {
                // A forced shadow without a fill kind uses an opaque fill in the shadow color
                if (shapeFill != null)
                {
                    // Only a fill of kind 0 with enabled set goes this way. Any other non-null
                    // fill is replaced by shapeFill.eb() before drawing.
                    if (this.enabled && shapeFill.dz() == 0)
                    {
                        shapeFill = shapeFill.xb();
                        // Alpha 255 combined with the shadow color's ds() value.
                        shapeFill.w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.w9(255, this.shadowColor.ds()).ds());
                        renderingGraphics.w9(shapePath2, 4);
                    }
                    else
                    {
                        shapeFill = shapeFill.eb();
                    }
                }

                renderingGraphics.w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.w9(0).ds());
                // Passes the combined matrix, so a fill's own transform is followed by the shadow
                // transform and the bitmap shift.
                this.drawShadowContent(renderingGraphics, graphicsPath, shapeFill, shapeStroke2, shadowTransformMatrix);
            }
            finally
            {
                if (renderingGraphics != null)
                    renderingGraphics.dispose();
            }

            // Color and blur the shadow bitmap
            this.applyBlur(renderingBitmap, blurRadius, com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(renderer, v8.class));

            // Step 4: Draw shadow at a position with offset
            this.placeShadowImage(renderer, renderingBitmap, shadowOffset.dz());
        }
        finally
        {
            if (renderingBitmap != null)
                renderingBitmap.dispose();
        }

        graphicsPath.dispose();
    }

    /**
     * Colors the bitmap with the shadow color and blurs it with radius / 3.
     */
    private void applyBlur(com.belvovio.editor.internal.c.a.s.internal.c2.ky renderingBitmap, double blurRadius, boolean isTextSlide)
    {
        com.belvovio.editor.internal.c.a.s.internal.c2.xb shadowColorAlpha0 = shadowColor.ds();
        // zs.w9 and then tintPixels receive the same color value, in that order, before the blur.
        zs.w9(renderingBitmap, shadowColorAlpha0.ds());
        this.tintPixels(renderingBitmap, shadowColorAlpha0.ds());

        // The radius is divided by 3 before ns.w9, so a blur of 6 gives 2.0 and a blur of 0 gives
        // 0.
        ns.w9(renderingBitmap, (double) (blurRadius / 3.0), sampleCount);

        // isTextSlide comes from fv.ut.ky(renderer, v8.class) at both call sites. When it is true,
        // the blurred bitmap also goes through i1.ng.w9.
        if (isTextSlide)
        {
            com.belvovio.editor.internal.c.a.s.internal.i1.ng.w9(renderingBitmap);
        }
    }

    /**
     * Gets the bounds of the path after applying the shadow transform.
     */
    public final com.belvovio.editor.internal.c.a.s.internal.c2.o7 w9(com.belvovio.editor.internal.c.a.s.internal.k4.b4 shapePath, qo renderer)
    {
        // Null throws ArgumentNullException. The path is cloned before the matrix is applied, and
        // the renderer is passed to ky, which calls renderer.w9 when rotateWithShape is false and
        // a renderer is given.
        if (shapePath == null)
            throw new ArgumentNullException("shapePath is null");

        shapePath = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shapePath.deepClone(),
                com.belvovio.editor.internal.c.a.s.internal.k4.b4.class);
        com.belvovio.editor.internal.c.a.s.internal.k4.c9 local = ky(shapePath, renderer);
        shapePath.ky(local);
        // Returns bounds in shadow space, the same bounds the drawing overloads pad.
        return shapePath.b4().mp();
    }

    /**
     * Builds the shadow transform for the path: compensation for the renderer's transform
     * when the shadow does not rotate with the shape, then skew, scale and offset.
     */
    public final com.belvovio.editor.internal.c.a.s.internal.k4.c9 ky(com.belvovio.editor.internal.c.a.s.internal.k4.b4 graphicsPath, qo renderer)
    {
        if (graphicsPath == null)
            throw new ArgumentNullException("graphicsPath is null");

        // Step 1: Create and transform a path
        com.belvovio.editor.internal.c.a.s.internal.k4.c9 shadowTransformMatrix = new com.belvovio.editor.internal.c.a.s.internal.k4.c9();
        com.belvovio.editor.internal.c.a.s.internal.k4.b4 path = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(graphicsPath.deepClone(),
                com.belvovio.editor.internal.c.a.s.internal.k4.b4.class);
        // Runs only when the shadow does not rotate with the shape and a renderer is given. The
        // renderer's kq and kx transforms are combined and placed first in the matrix, and the
        // clone is moved by them, so the alignment point is measured in that space.
        if (!this.rotateWithShape && renderer != null)
        {
            com.belvovio.editor.internal.c.a.s.internal.za.xb oldTransform = renderer.kq();
            com.belvovio.editor.internal.c.a.s.internal.za.xb oldWorldTransform = renderer.kx();
            // Called with the kq value just read. placeShadowImage makes the same call after
            // drawing.
            renderer.w9(oldTransform, false);

            com.belvovio.editor.internal.c.a.s.internal.k4.c9 baselineTransform = com.belvovio.editor.internal.c.a.s.internal.xo.p5.ky(oldTransform);
            com.belvovio.editor.internal.c.a.s.internal.k4.c9 worldMatrix = com.belvovio.editor.internal.c.a.s.internal.xo.p5.ky(
                    com.belvovio.editor.internal.c.a.s.internal.xo.p5.w9(oldWorldTransform));
            baselineTransform.w9(worldMatrix, 1);
            shadowTransformMatrix.w9(baselineTransform, 1);
            path.ky(shadowTransformMatrix);
        }

        // Step 2: Get alignment point
        com.belvovio.editor.internal.c.a.s.internal.c2.o7 pathBounds = path.b4().mp().mp();
        // Skew and scale pivot on this point through ut(x, y) before and ut(-x, -y) after. The
        // distance step uses it as the point argument of both w9 calls.
        com.belvovio.editor.internal.c.a.s.internal.c2.gg alignmentPoint = w9(pathBounds, rectangleAlign).dz();
        float x = alignmentPoint.ky();
        float y = alignmentPoint.ut();
        double xSkewAngle = this.skewHorizontal;
        double ySkewAngle = this.skewVertical;
        double xScaleRatio = this.scaleHorizontal;
        double yScaleRatio = this.scaleVertical;
        float rotationAngle = this.direction;
        double shadowDistance = this.distance;

        // Step 3: Create skew transform
        if (xSkewAngle != 0 || ySkewAngle != 0)
        {
            com.belvovio.editor.internal.c.a.s.internal.k4.c9 skewTransform = new com.belvovio.editor.internal.c.a.s.internal.k4.c9();
            skewTransform.ut(x, y);

            // Each skew is divided by 180, passed through ge.q0 and multiplied by π. For example,
            // a skew of 45 is 0.25 before ge.q0.
            xSkewAngle /= 180;
            ySkewAngle /= 180;

            xSkewAngle = com.belvovio.editor.internal.c.a.s.ms.System.ge.q0(xSkewAngle);
            ySkewAngle = com.belvovio.editor.internal.c.a.s.ms.System.ge.q0(ySkewAngle);
            xSkewAngle *= Math.PI;
            ySkewAngle *= Math.PI;

            skewTransform.ky((float) xSkewAngle, (float) ySkewAngle);
            skewTransform.ut(-x, -y);
            // Appended with flag 1, the same flag used for every composition in this method, so
            // steps stack in the order written.
            shadowTransformMatrix.w9(skewTransform, 1);
        }

        // Step 4: Create scale transform
        if (xScaleRatio != 0 || yScaleRatio != 0)
        {
            com.belvovio.editor.internal.c.a.s.internal.k4.c9 scaleTransform = new com.belvovio.editor.internal.c.a.s.internal.k4.c9();
            scaleTransform.ut(x, y);
            // Ratios are percents: 100 becomes 1.0 and 50 becomes 0.5. If only one ratio is 0, the
            // block still runs and that axis gets a factor of 0.
            xScaleRatio = xScaleRatio / 100.0;
            yScaleRatio = yScaleRatio / 100.0;
            scaleTransform.w9((float) xScaleRatio, (float) yScaleRatio);
            scaleTransform.ut(-x, -y);
            shadowTransformMatrix.w9(scaleTransform, 1);
        }

        // Step 5: Create distance transform (offset along the shadow direction)
        if (rotationAngle != 0 || shadowDistance != 0)
        {
            com.belvovio.editor.internal.c.a.s.internal.k4.c9 distanceTransformMatrix = new com.belvovio.editor.internal.c.a.s.internal.k4.c9();
            // The distance is applied along x between w9 calls with rotationAngle and
            // -rotationAngle about the alignment point. The block is skipped only when both are 0.
            distanceTransformMatrix.w9(rotationAngle, new com.belvovio.editor.internal.c.a.s.internal.c2.gg(x, y));
            distanceTransformMatrix.ut((float) shadowDistance, 0);
            distanceTransformMatrix.w9(-rotationAngle, new com.belvovio.editor.internal.c.a.s.internal.c2.gg(x, y));
            shadowTransformMatrix.w9(distanceTransformMatrix, 1);
        }

        // The clone served only for measuring; the returned matrix holds every step.
        if (path != null)
            path.dispose();

        return shadowTransformMatrix;
    }

    /**
     * Tints the bitmap pixels with the shadow color and scales their alpha by the shadow color's alpha.
     */
    private void tintPixels(com.belvovio.editor.internal.c.a.s.internal.c2.ky renderingBitmap, com.belvovio.editor.internal.c.a.s.internal.c2.xb shadowColor)
    {
        // Read raw pixels from bitmap
        byte[] pixelBuffer = zs.w9(renderingBitmap);

        // Shadow color components, written in BGRA byte order
        byte bkClrA = shadowColor.b4();
        // Written back in B, G, R, A order per pixel, as the loop below does.
        byte bkClrR = shadowColor.ng();
        byte bkClrG = shadowColor.it();
        byte bkClrB = shadowColor.mp();

        // Fraction by which a partially transparent pixel's alpha is reduced
        float pixelAlpha = (255 - (shadowColor.b4() & 0xFF)) / 255f;
        // Steps four bytes per pixel and reads index i + 3, so the buffer length must be a
        // multiple of 4.
        for (int i = 0; i < pixelBuffer.length; )
        {
            // Full alpha - replace with the shadow color
            if ((pixelBuffer[i + 3] & 0xFF) == 255)
            {
                // Opaque pixels take the shadow color's alpha exactly.
                pixelBuffer[i++] = bkClrB;
                pixelBuffer[i++] = bkClrG;
                pixelBuffer[i++] = bkClrR;
                pixelBuffer[i++] = bkClrA;
            }
            // Non-zero alpha - recolor and reduce alpha
            else if ((pixelBuffer[i + 3] & 0xFF) != 0)
            {
                pixelBuffer[i++] = bkClrB;
                pixelBuffer[i++] = bkClrG;
                pixelBuffer[i++] = bkClrR;
                byte alpha = pixelBuffer[i];
                // Partial alpha becomes alpha × shadowAlpha/255. With a shadow alpha of 128,
                // pixelAlpha is 127/255, so a pixel alpha of 200 gives about 100.4 before fv.ut.w9
                // converts it to a byte.
                pixelBuffer[i] = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(Float.valueOf((alpha & 0xFF) - (alpha & 0xFF) * pixelAlpha), 13);
                i++;
            }
            // Transparent - skip
            else
            {
                // Pixels with alpha 0 keep all four bytes.
                i += 4;
            }
        }

        // Write changed pixels to bitmap
        zs.w9(renderingBitmap, pixelBuffer);
    }

    /**
     * Draws the shadow path, combining the fill's own transform with the shadow matrix.
     */
    private void drawShadowContent(com.belvovio.editor.internal.c.a.s.internal.c2.kx renderer, com.belvovio.editor.internal.c.a.s.internal.k4.b4 shapePath, pq shapeFill,
                                          q1p shapeStroke, com.belvovio.editor.internal.c.a.s.internal.k4.c9 shadowTransformMatrix)
    {
        // Used by the single-path overload. createLayer false keeps the fill's own transform ahead
        // of the shadow matrix.
        drawShadowContentWithLayer(renderer, shapePath, shapeFill, shapeStroke, shadowTransformMatrix, false);
    }

    /**
     * Draws the shadow path with the given graphics and matrix.
     *
     * @param createLayer When true, the fill's own transform is ignored and only the shadow matrix is used.
     */
    private void drawShadowContentWithLayer(com.belvovio.editor.internal.c.a.s.internal.c2.kx renderer, com.belvovio.editor.internal.c.a.s.internal.k4.b4 shapePath, pq shapeFill,
                                          q1p shapeStroke, com.belvovio.editor.internal.c.a.s.internal.k4.c9 shadowTransformMatrix, boolean createLayer)
    {
        // Draw fill shadow
        if (shapeFill != null && shapeFill.dz() != 0)
        {
            // A kind-1 fill keeps its own alpha but takes the shadow color's ds() value.
            if (shapeFill.dz() == 1)
            {
                shapeFill.w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.w9(shapeFill.w9().b4() & 0xFF, this.shadowColor.ds()).ds());
            }

            // The fill built by r3.ut is disposed in finally, even if drawing throws.
            com.belvovio.editor.internal.c.a.s.internal.c2.dz slideFill = r3.ut(shapeFill);
            try
            {
                com.belvovio.editor.internal.c.a.s.internal.k4.c9 geomTransform = new com.belvovio.editor.internal.c.a.s.internal.k4.c9(1.0f, 0, 0, 1.0f, 0, 0);
                if (!createLayer)
                {
                    // Starts from the fill's own transform read through zs.w9 instead of identity;
                    // the shadow matrix is appended next.
                    geomTransform = zs.w9(slideFill);
                }
                geomTransform.w9(shadowTransformMatrix, 1);
                zs.w9(slideFill, geomTransform);

                renderer.w9(slideFill, shapePath);
            }
            finally
            {
                if (slideFill != null)
                    slideFill.dispose();
            }
        }

        // Draw line shadow after the fill
        if (shapeStroke != null && shapeStroke.po() && ((this.scaleHorizontal / 100d) * shapeStroke.w9() >= 0.1 || (this.scaleHorizontal / 100d) >= 9))
        {
            // Reached only if the scaled width (scaleHorizontal/100 × w9()) is at least 0.1 or the
            // ratio is at least 9. At 100 percent, a width of 0.05 is skipped and a width of 1 is
            // drawn. The color keeps the stroke's alpha with the shadow color.
            shapeStroke.w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.w9(shapeStroke.eb().b4() & 0xFF, this.shadowColor.ds()).ds());
            com.belvovio.editor.internal.c.a.s.internal.c2.zy shapePen = shapeStroke.kx();
            try
            {
                // The pen width from p6() is scaled by the horizontal ratio only, so a scale of 50
                // halves it.
                shapePen.ut(shapePen.p6() * (float) (this.scaleHorizontal / 100d));
                renderer.w9(shapePen, shapePath);
            }
            finally
            {
                if (shapePen != null)
                    shapePen.dispose();
            }
        }

    }

    /**
     * Places the shadow image at the shadow's coordinates, restoring the renderer's
     * transform afterwards when the shadow does not rotate with the shape.
     */
    private void placeShadowImage(qo renderer, com.belvovio.editor.internal.c.a.s.internal.c2.ky renderingBitmap, com.belvovio.editor.internal.c.a.s.internal.c2.gg shadowCoords)
    {
        // Without rotation, kq is read and kx is called before drawing, and
        // renderer.w9(oldTransform, false) runs afterwards. With rotation, the bitmap is drawn
        // directly.
        if (!this.rotateWithShape)
        {
            com.belvovio.editor.internal.c.a.s.internal.za.xb oldTransform = renderer.kq();
            renderer.kx();

            // Both coordinates pass through ge.ut and then fv.ut.dz with 14 before drawing, the
            // same as in the rotating branch.
            renderer.w9(renderingBitmap,
                    com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(shadowCoords.ky())), 14),
                    com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(shadowCoords.ut())), 14));

            renderer.w9(oldTransform, false);
        }
        else
        {
            renderer.w9(renderingBitmap,
                    com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(shadowCoords.ky())), 14),
                    com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(shadowCoords.ut())), 14));
        }

    }

    /**
     * Gets the position from specified rectangle bounds and alignment.
     *
     * @param bounds The bounds.
     * @param alignment Specifies how the shadow is aligned in relation to the original shape.
     * @return A Point of coordinates.
     */
    static com.belvovio.editor.internal.c.a.s.internal.c2.gg w9(com.belvovio.editor.internal.c.a.s.internal.c2.o7 bounds, byte alignment)
    {
        // Center gives (ng + b4/2, it + ut/2), so bounds with ng 10, it 20, b4 100 and ut 50 give
        // (60, 45).
        float sX = 0, sY = 0;
        switch (alignment)
        {
            case 0: // TopLeft
                sX = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(bounds.ng());
                sY = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(bounds.it());
                break;
            case 1: // Top
                sX = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(bounds.ng() + bounds.b4() / 2.0F);
                sY = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(bounds.it());
                break;
            case 2: // TopRight
                sX = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(bounds.ng() + bounds.b4());
                sY = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(bounds.it());
                break;
            case 3: // Left
                // Left and Center use the raw float values. Every other case passes each
                // coordinate through ge.ut or ge.ky.
                sX = bounds.ng();
                sY = bounds.it() + bounds.ut() / 2.0F;
                break;
            case 4: // Center
                sX = bounds.ng() + bounds.b4() / 2.0F;
                sY = bounds.it() + bounds.ut() / 2.0F;
                break;
            case 5: // Right
                sX = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ky((double) (bounds.ng() + bounds.b4()));
                sY = bounds.it() + bounds.ut() / 2.0F;
                break;
            case 6: // BottomLeft
                sX = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(bounds.ng());
                sY = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ky((double) (bounds.it() + bounds.ut()));
                break;
            case 7: // Bottom
                sX = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(bounds.ng() + bounds.b4() / 2.0F);
                sY = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ky((double) (bounds.it() + bounds.ut()));
                break;
            case 8: // BottomRight
                sX = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ky((double) (bounds.ng() + bounds.b4()));
                sY = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ky((double) (bounds.it() + bounds.ut()));
                break;
            // Any code outside 0 to 8 yields the same point as case 7.
            default: // Bottom
                sX = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ut(bounds.ng() + bounds.b4() / 2.0F);
                sY = (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.ky((double) (bounds.it() + bounds.ut()));
                break;
        }
        return new com.belvovio.editor.internal.c.a.s.internal.c2.gg(sX, sY);
    }

    /**
     * Sets whether the single-path shadow is drawn even when neither fill nor stroke is visible.
     *
     * @param value Whether the shadow is always drawn.
     */
    final void w9(boolean value)
    {
        // Read only by the single-path overload. The multi-entry overload and the draw helpers
        // never check it.
        enabled = value;
    }

}
