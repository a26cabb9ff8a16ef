/*
 * Converts a presentation shape and its text frame into an internal layout model, then renders the
 * text as paths. Each public entry point builds a new ShapeContainer and LayoutShape from the
 * shape's geometry (createGeometry) and copies paragraphs, portions, bullet labels and WordArt
 * settings into its TextBody (convertTextFrame), multiplying point values by 12700 and angles by
 * 60000. A GraphicsRenderer lays out the text and returns one GraphicsPath2 per run, and its run
 * list is read by the same index as those paths. drawShape paints onto a caller's canvas under a
 * rotation, renderShapeImageWithOptions paints into a new 96 dpi bitmap with a margin around the
 * text, and renderShapeAndCollectLists returns paths and runs without drawing. The instance state
 * is the resources object, which dispose releases, and a flag that lets the release happen only
 * once.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Every layout object, renderer and path is created inside each call, so calls on one instance
 * share nothing but the resources object and the disposed flag.
 */
class ShapeRenderer6 implements IDisposable
{
    /**
     * The renderer owns this object once it is passed in: releaseResources disposes it, and a null
     * value is accepted and skipped there.
     */
    private com.belvovio.editor.internal.c.a.s.internal.shapes.RenderingResources resources;
    /**
     * Set by the first releaseResources call, so later dispose calls do nothing.
     */
    private boolean disposed;

    public ShapeRenderer6(com.belvovio.editor.internal.c.a.s.internal.shapes.RenderingResources RenderingResources)
    {
        this.resources = RenderingResources;
    }

	/**  
	 Draws the specified graphics shape on the slide.
	 
	 @param canvas Canvas to draw the specified shape
	 @param context Rendering context
	 @param shape Shape to draw
	 @param shapeTextFrame Text in the specified shape
	 @param renderScale Scale to draw the shape */
	public final void drawShape(RenderContext3 canvas, SlideRenderContext context,
    								   GeometryShape shape, TextFrame shapeTextFrame, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 renderScale)
    {
        // drawShape, renderShapeImageWithOptions and renderShapeAndCollectLists each make this
        // call with the shape's fonts manager before they build any layout objects.
        Presentation.w9(((FontsManager) shape.getPresentation().getFontsManager()).ky(), false);
        // A new, empty container is created on every call as the parent of the layout shape, so
        // nothing carries over between drawShape calls.
        com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContainer slide = new com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContainer();
        // The frame values become bounds scaled by 12700. If any of them is NaN, toShapeBounds
        // returns default bounds instead.
        com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContext shapeBounds = ShapeRenderer6.toShapeBounds(
            shape.w1().getFrame());
        // The geometry is a custom path for shape types 0 and -1 and a preset geometry for any
        // other type; see createGeometry.
        com.belvovio.editor.internal.c.a.s.internal.shapes.LayoutShape shapeRef = new com.belvovio.editor.internal.c.a.s.internal
                                                                        							 .shapes.LayoutShape(
            slide, null, ShapeRenderer6.createGeometry(shape, shapeBounds));
        com.belvovio.editor.internal.c.a.s.internal.shapes.TextBody textFrame = shapeRef.getTextBody();
        // Fills the layout text body with the shape's paragraphs and runs, and with WordArt data
        // when it applies; a null text frame leaves the body empty.
        ShapeRenderer6.convertTextFrame(shapeTextFrame, textFrame);
        GraphicsRenderer graphics = null;
        try
        {
            // The renderer covers the canvas's pixel area, with each resolution divided by 8, so a
            // 96 dpi canvas gives 12.
            graphics = new GraphicsRenderer(canvas.getPixelWidth(), canvas.getPixelHeight(), canvas.getResolutionX() / 8.0F, canvas.getResolutionY() / 8.0F);

            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 transform = renderScale.copy();
            // The rotation is stored multiplied by 60000 and is negated here: a stored 5400000
            // gives -90 degrees.
            float rotation = (float)(-shapeBounds.getRotation()) / 60000;
            // A vertical flip adds a half turn, so the -90 example becomes 90 when the flip is
            // set.
            rotation = shapeRef.getProperties().getTransform().getFlipV() ? rotation + 180 : rotation;
            // The pivot is the centre of the bounds divided by 12700: location (127000, 254000)
            // with size (1270000, 635000) gives a centre of (60, 45).
            transform.rotateAt(rotation,
                                      new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2((float)(shapeBounds.getLocation().getX() + (shapeBounds.getSize().getWidth() / 2)) / 12700,
                                             (float)(shapeBounds.getLocation().getY() + (shapeBounds.getSize().getHeight() / 2)) / 12700), 1);

            // The canvas gets the caller's scale, shifted by the negated offset of the rotated
            // transform. The renderer keeps the full rotated transform. Both start from copies of
            // renderScale.
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 transformBack = renderScale.copy();
            transformBack.translate(-transform.getOffsetX(), -transform.getOffsetY());

            // Both transforms are set before prepare and layout run, and before the paths are
            // drawn below.
            graphics.setTransform(transform);
            canvas.setTransform(transformBack);

            // prepare receives the same renderer whose text measurer and font resolver layout uses
            // next. drawElements later reads that renderer's run list.
            shapeTextFrame.ut_3.prepare(graphics, context);
            textFrame.layout(graphics.getTextMeasurer(), graphics.getFontResolver());
            com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 autofitBounds = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2();
            // getPaths reports the enclosing rectangle through this one-element array, so the
            // callee may replace the element rather than change it.
            com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 [] autofitRect = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2[]{
            		autofitBounds
            };
            // One path comes back per text run. drawElementsWithEffects pairs path i with entry i
            // of the renderer's run list.
            com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 [] elements = textFrame.getPaths(autofitRect);
            // Copies whatever rectangle getPaths left in slot 0 back into autofitBounds. This
            // covers both a replaced element and one changed in place.
            autofitRect[0].copyTo(autofitBounds);
            // Draws shadows, glow and reflection for every element first, then fills, outlines and
            // inner shadows, with gradients sized to the autofit rectangle.
            drawElements(canvas, graphics, elements, autofitBounds.copyRect());
            // Both transforms are reset only after drawing returns normally; the finally block
            // disposes the renderer in every case.
            canvas.resetTransform();
            graphics.resetTransform();
        }
        finally
        {
            // The null check covers a renderer constructor that throws before graphics is
            // assigned.
            if (graphics != null)
            {
                graphics.dispose();
            }
        }
    }

    /**  
     Returns image of graphics shape.
     
     @param context Rendering context
     @param shape Shape to return image
     @param shapeTextFrame Text in the specified shape
     @param shapeBounds Receives the bounds of the returned image
    */
    public final com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap renderShapeImage(SlideRenderContext context,
                                                                                                     GeometryShape shape, TextFrame shapeTextFrame,
                                                                                                     com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 []shapeBounds)
    {
        // Delegates with skipPaths false, so the bitmap gets run fills and outlines as well as
        // effects.
        return renderShapeImageWithOptions(context, shape, shapeTextFrame, shapeBounds, false);
    }

    /**
     * shapeBounds must have at least one slot: slot 0 is overwritten with the image bounds in
     * slide coordinates. With skipPaths true, only the effect pass and inner shadows reach the
     * bitmap, not the run fills or outlines.
     */
    public final com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap renderShapeImageWithOptions(
            SlideRenderContext context, GeometryShape shape, TextFrame shapeTextFrame,
            com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 [] shapeBounds, boolean skipPaths)
    {
        // The same fonts-manager call as in drawShape is made before any layout object is built.
        Presentation.w9(((FontsManager) shape.getPresentation().getFontsManager()).ky(), false);
        com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContainer slide = new com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContainer();
        // Unlike drawShape, the layout uses bounds at the origin with rotation 0 and no flips, so
        // the image is never rotated. Width and height in points are multiplied by 12700.
        com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContext shapeBoundsContext = new com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContext(
            new com.belvovio.editor.internal.c.a.s.internal.shapes.DoublePoint(0, 0),
                                                          new com.belvovio.editor.internal.c.a.s.internal.shapes.SizeD(shape.getWidth() * 12700,
                                                                                      shape.getHeight() * 12700), 0,
                                                          false, false);
        com.belvovio.editor.internal.c.a.s.internal.shapes.LayoutShape shapeRef = new com.belvovio.editor.internal.c.a.s.internal
                                                                        							 .shapes.LayoutShape(
            slide, null, ShapeRenderer6.createGeometry(shape, shapeBoundsContext));
        com.belvovio.editor.internal.c.a.s.internal.shapes.TextBody textFrame = shapeRef.getTextBody();
        ShapeRenderer6.convertTextFrame(shapeTextFrame, textFrame);
        GraphicsRenderer graphics = null;
        com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 locShapeBounds;
        com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap locResult = null;
        try
        {
            // A fixed 65536 by 65536 area at 96 dpi is used for measuring and path building. No
            // transform is set on it.
            graphics = new GraphicsRenderer(65536, 65536, 96, 96);
            // prepare runs before layout, which reads this renderer's measurer and font resolver;
            // the run list used when drawing comes from the same renderer.
            shapeTextFrame.ut_3.prepare(graphics, context);

            textFrame.layout(graphics.getTextMeasurer(), graphics.getFontResolver());
            com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 autofitBounds = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2();
            // getPaths may replace the array element, so the rectangle is read back from slot 0
            // just below.
            com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 [] autofitRect = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2[]{
            		autofitBounds
            };
            com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 [] elements = textFrame.getPaths(autofitRect);
            autofitRect[0].copyTo(autofitBounds);
            // The margin on every side equals the larger of the text width and height: text 100 by
            // 40 at (10, 20) gives a margin of 100 and bounds (-90, -80, 300, 240).
            float half = com.belvovio.editor.internal.globalization.MathHelper.max(autofitBounds.getWidth(), autofitBounds.getHeight());
            shapeBounds[0] = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(
                autofitBounds.getX() - half, autofitBounds.getY() - half,
                autofitBounds.getWidth() + 2 * half, autofitBounds.getHeight() + 2 * half);
            // Points become 96 dpi pixels by multiplying by 96/72 and adding 0.5 before the int
            // conversion: 300 points give 400.5 and 240 give 320.5.
            int width = com.belvovio.editor.internal.c.a.ms.lang.Operators.castToInt32(Float.valueOf(
                shapeBounds[0].getWidth() * 96.0F / 72.0F + 0.5F), 13);
            // The height sum is built as a double while the width sum is a float; both add 0.5
            // before conversion.
            int height = com.belvovio.editor.internal.c.a.ms.lang.Operators.castToInt32(Double.valueOf(
                shapeBounds[0].getHeight() * 96.0F / 72.0F + 0.5), 14);
            com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap bitmap = new com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap(width, height,
                                                                                                          2498570);
            // Marks the bitmap as 96 dpi, matching the 96/72 factor used for its pixel size.
            bitmap.setResolution(96, 96);

            // A short-lived context on the bitmap gets a copy of the transparent color and is
            // disposed before the text renderer opens the same bitmap.
            com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2 g = com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2.fromImage(bitmap);
            try
            {
                g.setState(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.getTransparent().copy());
            }
            finally
            {
                if (g != null)
                    g.dispose();
            }

            // The text renderer is sized in points from the expanded bounds, not in the pixel
            // counts used for the bitmap.
            TextRenderer render = new TextRenderer(bitmap, shapeBounds[0].getWidth(), shapeBounds[0].getHeight());
            try
            {
                locShapeBounds = shapeBounds[0];
                // Shifts by the negated corner of the bounds, so that corner lands at the bitmap
                // origin: with bounds starting at (-90, -80), a point at (-90, -80) draws at (0,
                // 0).
                render.setPageTransform(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(1, 0, 0, 1, -locShapeBounds.getX(),
                                                                        -locShapeBounds.getY()));
                // Calls the effect-aware drawing directly, so skipPaths decides whether run fills
                // and outlines are painted.
                drawElementsWithEffects(render, graphics, elements, autofitBounds.copyRect(),
                                          skipPaths);

                // Set only after drawing returns, so an exception from drawing propagates instead
                // of returning a partly drawn bitmap.
                locResult = bitmap;
            }
            finally
            {
                // The text renderer is disposed before the measuring renderer in the outer
                // finally.
                if (render != null)
                    render.dispose();
            }
        }
        finally
        {
            if (graphics != null)
                graphics.dispose();
        }
        // Runs after both finally blocks and moves the bounds from shape-local space to slide
        // space: with the shape at (50, 60), the (-90, -80) corner becomes (-40, -20).
        shapeBounds[0].offset(shape.getX(), shape.getY());
        return locResult;
    }

    /**  
     Draws the specified shapes on the slide, and collects shape information.
     
     @param canvas Canvas to draw the specified shape
     @param context Rendering context
     @param shape Shape to draw
     @param shapeTextFrame Text in the specified shape
     @param shapeFrame Frame of the space on the slide where the shape occupies
     @param renderScale Scale to draw the shape
     @param portions List of portions drawn on the shape
     @param autofitRect Smallest rectangle that encloses the paths
    */
    public static com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 [] renderShapeAndCollectLists(RenderContext3 canvas, SlideRenderContext context,
                                                                                                           GeometryShape shape, TextFrame shapeTextFrame, ShapeFrame shapeFrame,
                                                                                                           com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 renderScale, List<PortionStyle>[] portions,
                                                                                                           com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 [] autofitRect)
    {
        // This static method repeats drawShape's setup but draws nothing and never changes the
        // canvas transform. Its results reach the caller through the return value, portions[0] and
        // autofitRect[0].
        com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 elements[] = null;
        GraphicsRenderer graphics = null;
        Presentation.w9(((FontsManager) shape.getPresentation().getFontsManager()).ky(), false);
        com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContainer slide = new com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContainer();
        // The bounds come from the caller's frame, not from the shape's own frame as in drawShape,
        // so a caller can lay the text out in a different space.
        com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContext shapeBounds = ShapeRenderer6.toShapeBounds(
            shapeFrame);
        com.belvovio.editor.internal.c.a.s.internal.shapes.LayoutShape shapeRef = new com.belvovio.editor.internal.c.a.s.internal
                                                                        							 .shapes.LayoutShape(
            slide, null, ShapeRenderer6.createGeometry(shape, shapeBounds));
        com.belvovio.editor.internal.c.a.s.internal.shapes.TextBody textFrame = shapeRef.getTextBody();
        ShapeRenderer6.convertTextFrame(shapeTextFrame, textFrame);
        try
        {
            // The canvas is read only for its pixel size and resolution, each resolution again
            // divided by 8.
            graphics = new GraphicsRenderer(canvas.getPixelWidth(), canvas.getPixelHeight(), canvas.getResolutionX() / 8.0F, canvas.getResolutionY() / 8.0F);

            // Same rotation as drawShape: the stored angle divided by 60000 and negated, with 180
            // added under a vertical flip, applied about the centre of the bounds in points.
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 transform = renderScale.copy();
            float rotation = (float)(-shapeBounds.getRotation()) / 60000;
            rotation = shapeRef.getProperties().getTransform().getFlipV() ? rotation + 180 : rotation;
            transform.rotateAt(rotation,
                                      new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2((float)(shapeBounds.getLocation().getX() + (shapeBounds.getSize().getWidth() / 2)) / 12700,
                                             (float)(shapeBounds.getLocation().getY() + (shapeBounds.getSize().getHeight() / 2)) / 12700), 1);

            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 transformBack = renderScale.copy();
            transformBack.translate(-transform.getOffsetX(), -transform.getOffsetY());

            // Only the renderer gets the rotated transform, before prepare and layout run through
            // it.
            graphics.setTransform(transform);
            shapeTextFrame.ut_3.prepare(graphics, context);

            textFrame.layout(graphics.getTextMeasurer(), graphics.getFontResolver());

            // getPaths fills autofitRect[0] for the caller, so the array must have at least one
            // slot.
            elements = textFrame.getPaths(autofitRect);
            // portions[0] gets the renderer's run list, matched to the returned paths by index. It
            // is read before the renderer is disposed in finally.
            portions[0] = graphics.getRuns();
            graphics.resetTransform();
        }
        finally
        {
            if (graphics != null)
            {
                graphics.dispose();
            }
        }
        // Reached only when layout and path building succeed. An exception propagates after the
        // renderer is disposed.
        return elements;
    }


    /**
     * Draws one outer shadow for a single path. Both the fallback shadow and the regular shadow of
     * a run pass through here.
     */
    private void applyOuterShadow(IOuterShadowEffectiveData shadow, com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 elementPath, PortionStyle style,
		com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 shapeBounds, RenderContext3 canvas)
    
    {
    		// A run may have only one of the two shadows, so a null shadow simply draws nothing.
    		if( shadow == null)
    		{
    			return;
    		}
    		double limit = 1;
        // A blur over 1 with both scales at most 110 uses the effect renderer. Otherwise, for
        // example with blur 0.5 or a horizontal scale of 120, the path is shifted and filled in a
        // flat color.
        if (shadow.getBlurRadius() > limit && shadow.getScaleHorizontal() <= 110.0 && shadow.getScaleVertical() <= 110.0)
        {
            // The effect renderer is built from the shadow data and draws straight onto the
            // canvas.
            ShadowEffectRenderer effect = new ShadowEffectRenderer(shadow);
            com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 positionedPath = (com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2)
            com.belvovio.editor.internal.c.a.ms.lang.Operators.as(elementPath.deepClone(), com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2.class);
            try
            {
                // The effect renderer receives the original path and the run style.
                effect.render(canvas, elementPath, style);
            }
            finally
            {
                if (positionedPath != null)
                    positionedPath.dispose();
            }
        }
        else
        {
            // draw the shifted path filled with the shadow color
            ShadowEffectRenderer effect = new ShadowEffectRenderer(shadow);
            com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 clonedElementPath =
            com.belvovio.editor.internal.c.a.ms.lang.Operators.as(elementPath.deepClone(), com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2.class);
            try
            {
                // The shift is computed from the run style and a copy of the autofit rectangle, so
                // every element of one shape uses the same reference rectangle.
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 shadowTranslateTransform = effect.computeTransform(
                    style, shapeBounds.copyRect(), Float.NaN, false);
                // Only the clone is moved, so the path drawn later in the fill pass stays in
                // place.
                clonedElementPath.transform(shadowTranslateTransform);
                // The fill alpha as a fraction is multiplied by the shadow color's alpha: a fill
                // alpha of 128 and a shadow alpha of 200 give about 0.502 times 200, roughly 100.
                float alphaMultiplier = (float)(style.getFillFormat().getColor().getA() & 255) / 255;
                alphaMultiplier *= ((OuterShadowEffectiveDataImpl) shadow).getColorValue().getA() & 255;
                // The shadow keeps its own color channels and takes the combined alpha from above.
                com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 shadowColor = com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(
                    com.belvovio.editor.internal.c.a.ms.lang.Operators.castToInt32(Float.valueOf(alphaMultiplier), 13),
                    ((OuterShadowEffectiveDataImpl) shadow).getColorValue().copy()).copy();
                ShapeFill fillFormat = new ShapeFill(shadowColor.copy());

                // The shifted clone is filled with the solid shadow color and drawn with no line
                // format.
                canvas.drawPath(clonedElementPath, null, fillFormat);

            }
            finally
            {
                // Disposed in finally, so the clone is released even if drawing throws.
                if (clonedElementPath != null)
                    clonedElementPath.dispose();
            }
        }


    }

    /**  
     Releases all resources used by this object.
    */
    @Override
    public final void dispose()
    {
        // Releases the resources object from the constructor; thanks to the disposed flag, a
        // second call does nothing.
        releaseResources(true);
        com.belvovio.editor.internal.dotnet.System2.GC2.keepAlive(this);
    }

    /**  
     Releases unmanaged and - optionally - managed resources
     @param isDisposing true to release both managed and unmanaged resources;
         false to release only unmanaged resources.
    */
    private void releaseResources(boolean isDisposing)
    {
        // The flag lets the body run only once. With isDisposing false, the flag is set without
        // disposing the resources object.
        if (!this.disposed)
        {
            if (isDisposing)
            {
                // A null resources object from the constructor is skipped.
                if (this.resources != null)
                    this.resources.dispose();
            }
            this.disposed = true;
        }
    }

    /**  
     Draw all shape elements
     @param canvas Canvas to draw the specified shape
     @param graphics Special graphics to fill the specified shape
     @param elements Elements of the shape
     @param autofitRect Smallest rectangle that encloses the paths
    */
    private void drawElements(RenderContext3 canvas, GraphicsRenderer graphics,
		com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2[] elements, com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 autofitRect)
    {
        // Always passes skipPaths false, so drawShape always paints fills and outlines.
        drawElementsWithEffects(canvas, graphics, elements, autofitRect.copyRect(), false);
    }

    /**
     * Reads graphics.getRuns() by element position, so the run list needs an entry for each path,
     * in the same order. An empty elements array draws nothing.
     */
    private void drawElementsWithEffects(RenderContext3 canvas, GraphicsRenderer graphics,
		com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 [] elements, com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 autofitRect,
		    boolean skipPaths)
    {
        // apply effects
        for (int i = 0; i < elements.length; i++)
        {
            com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 path = elements[i];
            // Each path's run supplies the style, colors and effect data for that path.
            PortionStyle run = (PortionStyle)graphics.getRuns().get_Item(i);
            // Paths with one point or none are skipped for every effect and in the fill pass.
            if (path.getPointCount() > 1  && run.hasShadow())
            {
            	// The fallback shadow is drawn before the regular one, so the regular shadow lands
            	// on top when both are present.
            	applyOuterShadow(run.fallbackOuterShadow, path, run, autofitRect.copyRect(), canvas);
                applyOuterShadow(run.outerShadow, path, run, autofitRect.copyRect(), canvas);
            }

            if (path.getPointCount() > 1  && run.hasGlow())
            {
                // A new glow renderer is made for each path, drawing with that run's fill and line
                // formats.
                GlowRenderer renderer = new GlowRenderer(run.glowEffect);
                renderer.drawGlow(canvas, path, run.getFillFormat(), run.getLineFormat());
            }

            if (path.getPointCount() > 1  && run.hasReflection())
            {
                ShadowRenderer renderer = new ShadowRenderer(run.reflectionEffect);
                // Reflections are anchored at the left-bottom corner of the whole autofit
                // rectangle, not at the corner of the single path.
                com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 location = new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(autofitRect.getX(),
                                                                                                         autofitRect
                                                                                                         											.getBottom());
                renderer.render(canvas, path, run, location);
            }
        }

        // apply filling for shapes
        for (int i = 0; i < elements.length; i++)
        {
            // This loop starts only after every effect is drawn, so no element's shadow, glow or
            // reflection covers another element's fill.
            com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 path = elements[i];
            if (path.getPointCount() > 1 )
            {
                PortionStyle run = (PortionStyle)graphics.getRuns().get_Item(i);
                // Gradient fills and gradient outlines both get the full autofit rectangle as
                // bounds, so every gradient run in the shape shares the same bounds.
                if (com.belvovio.editor.internal.c.a.ms.lang.Operators.isInstance(run.getFillFormat(),
                        GradientFill2.class))
                    com.belvovio.editor.internal.c.a.ms.lang.Operators.as(run.getFillFormat(), GradientFill2.class)
                    .setBounds(autofitRect.copyRect());
                if (com.belvovio.editor.internal.c.a.ms.lang.Operators.isInstance(run.getLineFormat().fillFormat,
                        GradientFill2.class))
                    com.belvovio.editor.internal.c.a.ms.lang.Operators
                     	 .as(run.getLineFormat().fillFormat, GradientFill2.class)
                    .setBounds(autofitRect.copyRect());
                // skipPaths suppresses only this fill and outline. The gradient bounds above are
                // still set, and inner shadows below are still drawn.
                if (!skipPaths)
                   canvas.drawPath(path, run.getLineFormat(), run.getFillFormat());
                // Inner shadows follow the fill so they are drawn over it.
                if ( path.getPointCount() > 1 && run.hasInnerShadow())
                {
                    InnerShadowRenderer renderer = new InnerShadowRenderer(run.innerShadow);
                    renderer.drawShadow(canvas, path, run);
                }
            }
        }
    }

	/**  
	 Convert the parameter of TextFrame
	
	 @param frame The layout object of the specified shape
	 @param textFrame used in TextFrame
	 */
	private static void convertTextFrame(TextFrame frame, com.belvovio.editor.internal.c.a.s.internal.shapes.TextBody textFrame)
    {
        // A null frame leaves textFrame unchanged and adds no paragraphs or WordArt.
        if (frame != null)
        {
            String[] labels = null;
            //bullets
            boolean hasNumbering = ((TextFrameFormat)frame.getTextFrameFormat()).xb().hasBullets();
            // Labels are built in one pass over all paragraphs, in paragraph order. labels stays
            // null when no bullets are reported.
            if (hasNumbering)
            {
                IParagraphCollection paragraphCollection = frame.getParagraphs();
                // Each paragraph is wrapped in a ParagraphWrapper so the list-label builder can
                // take them as one list, with the paragraph count passed as well.
                ItemContainer[] paragraphs = new ItemContainer[paragraphCollection.getCount()];
                for (int i = 0; i < paragraphCollection.getCount(); i++)
                {
                    paragraphs[i] = new ParagraphWrapper((Paragraph)paragraphCollection.get_Item(i));
                }
                labels = ListLabelBuilder.buildListLabels(
                    com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asList(paragraphs),
                    paragraphCollection.getCount(), false);
            }

            // i1 advances once per paragraph, which keeps it aligned with the labels array built
            // in the same order.
            int i1 = 0;
            Iterator paragraphIterator = frame.getParagraphs().iterator();
            try
            {
                while (paragraphIterator.hasNext())
                {
                    Paragraph paragraph = (Paragraph)paragraphIterator.next();
                    com.belvovio.editor.internal.c.a.s.internal.shapes.Paragraph2 par = new com.belvovio.editor.internal.c.a.s.internal.shapes.Paragraph2();

                    IParagraphFormatEffectiveData paragraphFormatEffective = paragraph.getParagraphFormat()
                                                                             						.getEffective();

                    // The paragraph-level settings go onto the body properties of the new
                    // Paragraph2.
                    com.belvovio.editor.internal.c.a.s.internal.shapes.RenderingContext paragraphProperties = par.getBodyProperties();
                    paragraphProperties.setAlignment(paragraphFormatEffective.getAlignment());
                    paragraphProperties.setDefaultTabSize(paragraphFormatEffective.getDefaultTabSize());
                    paragraphProperties.setFontAlignment(paragraphFormatEffective.getFontAlignment());
                    // Margins in points are multiplied by 12700: a 10 point margin becomes 127000.
                    paragraphProperties.setOffsetX(
                        new com.belvovio.editor.internal.c.a.s.internal.shapes.EmuLength(
                            paragraphFormatEffective.getMarginLeft() * 12700.0F));
                    paragraphProperties.setOffsetY(
                        new com.belvovio.editor.internal.c.a.s.internal.shapes.EmuLength(
                            paragraphFormatEffective.getMarginRight() * 12700.0F));
                    paragraphProperties.setHidden(paragraphProperties.isHidden());
                    
                    // A null or empty label gives no bullet. Because hasNumbering is tested first,
                    // labels is not read when it is null.
                    if (hasNumbering && !com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(labels[i1]))
                    {
                        com.belvovio.editor.internal.c.a.s.internal.shapes.BulletLabel label = new com.belvovio.editor.internal.c.a.s.internal
                                                                                    								.shapes.BulletLabel(
                            labels[i1]);
                        paragraphProperties.setBullet(label);
                    }
                    i1++;

                    // The paragraph is added to the body before its runs; the runs are then
                    // appended to par directly.
                    textFrame.addParagraph(par);

                    Iterator portionIterator = paragraph.getPortions().iterator();
                    try
                    {
                        while (portionIterator.hasNext())
                        {
                            Portion portion = (Portion)portionIterator.next();
                            // The effective portion format supplies every value copied into the
                            // new ShapeFormat.
                            IPortionFormatEffectiveData portionFormatEffective = portion.getPortionFormat().getEffective();
                            com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeFormat textPortionProperties = new com.belvovio.editor.internal.c.a.s.internal
                                                                                                     											.shapes
                                                                                                     											.ShapeFormat();

                            textPortionProperties.setAlternativeLanguageId(portionFormatEffective.getAlternativeLanguageId());
                            textPortionProperties.setFontBold(portionFormatEffective.getFontBold());
                            textPortionProperties.setTextCapType(portionFormatEffective.getTextCapType());
                            // The complex script font is set only when its name is non-null. The
                            // East Asian, Latin and symbol fonts below are set whenever the name
                            // differs from the empty string.
                            textPortionProperties.setComplexScriptFont(
                                portionFormatEffective.getComplexScriptFont().getFontName() != null
                                ? new com.belvovio.editor.internal.c.a.s.internal.shapes.FontReference(
                                    portionFormatEffective.getComplexScriptFont().getFontName())
                                : null);
                            textPortionProperties.setEastAsianFont(
                                !com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.areEqual(portionFormatEffective.getEastAsianFont().getFontName(), com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.EMPTY)
                                ? new com.belvovio.editor.internal.c.a.s.internal.shapes.FontReference(
                                    portionFormatEffective.getEastAsianFont().getFontName())
                                : null);
                            // The text fill goes through convertFill, so a type that
                            // createFillByType does not handle arrives as null.
                            textPortionProperties.setFill(ShapeRenderer6.convertFill(portionFormatEffective.getFillFormat()));
                            // Spacing is multiplied by 100: 1.5 becomes 150.
                            textPortionProperties.setSpacing(
                                ((PortionFormatEffective)portionFormatEffective).getSpacing() * 100);
                            textPortionProperties.setFontItalic(portionFormatEffective.getFontItalic());
                            textPortionProperties.setKumimoji(portionFormatEffective.getKumimoji());
                            textPortionProperties.setLanguageId(portionFormatEffective.getLanguageId());

                            textPortionProperties.setLatinFont(
                                !com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.areEqual(portionFormatEffective.getLatinFont().getFontName(), com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.EMPTY)
                                ? new com.belvovio.editor.internal.c.a.s.internal.shapes.FontReference(
                                    portionFormatEffective.getLatinFont().getFontName())
                                : null);
                            // The line fill is converted on its own. A new LineProperties is
                            // attached first and then filled by convertLineFormat.
                            textPortionProperties.setLineFill(
                                ShapeRenderer6.convertLineFill(portionFormatEffective.getLineFormat().getFillFormat()));
                            textPortionProperties.setLineFormat(new com.belvovio.editor.internal.c.a.s.internal.shapes.LineProperties());
                            ShapeRenderer6.convertLineFormat(portionFormatEffective.getLineFormat(),
                                                            textPortionProperties.getLineFormat());
                            textPortionProperties.setNormaliseHeight(portionFormatEffective.getNormaliseHeight());
                            textPortionProperties.setStrikethroughType(portionFormatEffective.getStrikethroughType());
                            textPortionProperties.setSymbolFont(
                                !com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.areEqual(portionFormatEffective.getSymbolFont().getFontName(), com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.EMPTY)
                                ? new com.belvovio.editor.internal.c.a.s.internal.shapes.FontReference(
                                    portionFormatEffective.getSymbolFont().getFontName())
                                : null);
                            textPortionProperties.setFontUnderline(portionFormatEffective.getFontUnderline());
                            // Each portion's text becomes one TextValue carrying its format, added
                            // to the current paragraph in portion order.
                            com.belvovio.editor.internal.c.a.s.internal.shapes.TextValue textPortion = new com.belvovio.editor.internal.c.a.s.internal
                                                                               								 .shapes
                                                                               								 .TextValue(
                                portion.po());
                            textPortion.setFormat(textPortionProperties);
                            par.addRun(textPortion);
                        }
                    }
                    finally
                    {
                        // An iterator is disposed only when it implements IDisposable, here and in
                        // the other iterator loops of this file.
                        if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(portionIterator,
                                IDisposable.class))
                        {
                            ((IDisposable)portionIterator).dispose();
                        }
                    }
                }
            }
            finally
            {
                if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(paragraphIterator,
                        IDisposable.class))
                {
                    ((IDisposable)paragraphIterator).dispose();
                }
            }

            // The text style decides below whether a WordArt preset is applied.
            TextFormatEffectiveData textStyle = frame.w9.getTextStyle();
            // WordArt applies only when po() is true and the preset type is not -1.
            boolean default3 = frame.po() && textStyle.getPresetType() != -1;
            if (default3)
            {
                com.belvovio.editor.internal.c.a.s.internal.shapes.WordArtPreset wordArtPreset = com.belvovio.editor.internal.c.a.s.internal
                                                                                                         .shapes
                                                                                                         .WordArtPreset.
                                                                                                         create(
                                                                                                             textStyle
                                                                                                             .
                                                                                                             getPresetType());
                //convert adjusted values
                if (textStyle.adjustValues != null)
                {
                    // Each entry maps an adjustment name to a 1-based index into adjustValues: an
                    // entry valued 1 reads adjustValues[0].
                    Iterator entryEnumerator = textStyle.adjustValueIndices.iterator();
                    try
                    {
                        while (entryEnumerator.hasNext())
                        {
                            KeyValuePair<String, Integer> entry = (KeyValuePair<String, Integer>)
                            							 entryEnumerator.next();
                            double adjustedValue = (double)textStyle.adjustValues[entry.getValue() -
                                                   							 1].getValue();
                            wordArtPreset.adjustments()
                            				 .set(entry.getKey(), adjustedValue);
                        }
                    }
                    finally
                    {
                        if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(entryEnumerator,
                                IDisposable.class))
                        {
                            ((IDisposable)entryEnumerator).dispose();
                        }
                    }
                }
                // The preset is attached to the body properties even when adjustValues is null, in
                // which case it keeps the values from create.
                textFrame.getProperties().setWordArtPreset(wordArtPreset);
            }
        }
    }
    
	/**  
	 Convert the parameter of line format
	
	 @param lineFormatEffectiveData The layout object of the specified line format
	
	 @param lineFormat used in LineProperties
	*/
    private static void convertLineFormat(ILineFormatEffectiveData lineFormatEffectiveData,
		com.belvovio.editor.internal.c.a.s.internal.shapes.LineProperties lineFormat)
    {
        lineFormat.setDashStyle(lineFormatEffectiveData.getJoinStyle());
        // A dash style of -1 leaves the dash unset. A style of 11 gives a custom dash, and any
        // other value a preset dash of that style.
        if (lineFormatEffectiveData.getDashStyle() != -1)
            if (lineFormatEffectiveData.getDashStyle() == 11)
            {

                lineFormat.setDash(new com.belvovio.editor.internal.c.a.s.internal.shapes.CustomDash());
            }

            else
            {
                lineFormat.setDash(
                    new com.belvovio.editor.internal.c.a.s.internal.shapes.PresetDash(lineFormatEffectiveData.getDashStyle()));
            }

        // Both lengths set here are multiplied by 12700, as with the other point values in this
        // file.
        lineFormat.setWidth(lineFormatEffectiveData.getMiterLimit() * 12700.0F);
        lineFormat.setMinWidth(lineFormatEffectiveData.getWidth() * 12700.0);
        lineFormat.setAlignment(lineFormatEffectiveData.getAlignment());
        lineFormat.setJoinType(lineFormatEffectiveData.getCapStyle());
        lineFormat.setLineStyle(lineFormatEffectiveData.getStyle());
        // Arrowhead style, length and width are copied unchanged, first for the begin head and
        // then for the end head.
        lineFormat.getBeginArrowhead().setStyle(lineFormatEffectiveData.getBeginArrowheadStyle());
        lineFormat.getBeginArrowhead().setLength(lineFormatEffectiveData.getBeginArrowheadLength());
        lineFormat.getBeginArrowhead().setWidth(lineFormatEffectiveData.getBeginArrowheadWidth());
        lineFormat.getEndArrowhead().setStyle(lineFormatEffectiveData.getEndArrowheadStyle());
        lineFormat.getEndArrowhead().setLength(lineFormatEffectiveData.getEndArrowheadLength());
        lineFormat.getEndArrowhead().setWidth(lineFormatEffectiveData.getEndArrowheadWidth());
    }

	/**  
	 Convert the parameter of the path shape
	
	 @param geomPath The geometry object of the specified shape
	
	 @param path used in CustomPath
	
	 */
    private static void convertPathSegments(com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 geomPath,
                                            com.belvovio.editor.internal.c.a.s.internal.shapes.CustomPath path)
    {
        // Points and types are parallel arrays. pointCount bounds the loop, so both arrays need at
        // least that many entries.
        com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 [] points = geomPath.getPathPoints();
        byte[] pathTypes = geomPath.getPathTypes();
        int pointCount = geomPath.getPointCount();

        for (int pointIndex = 0; pointIndex < pointCount; ++pointIndex)
        {
            byte pathType = pathTypes[pointIndex];

            // A type of 0 starts a new figure with a move. It matches neither branch below, since
            // 0 masked with 3 or with 1 is 0.
            if (pathType == (byte)0)
            {
                com.belvovio.editor.internal.c.a.s.internal.shapes.PointD2 locPt = ShapeRenderer6.convertPoint(
                    points[pointIndex].copy()).duplicate();
                path.moveTo(locPt.getX(), locPt.getY());
            }

            // bezier segment: this point and the next two
            if ((pathType & 0xff & 3) == 3)
            {
                // Takes this point and the next two as one cubic curve, so a bezier marker needs
                // two more points after it. The loop's own increment then steps past the third
                // point.
                com.belvovio.editor.internal.c.a.s.internal.shapes.PointD2 locPt1 = ShapeRenderer6.convertPoint(
                    points[pointIndex].copy()).duplicate();
                com.belvovio.editor.internal.c.a.s.internal.shapes.PointD2 pt1 = new com.belvovio.editor.internal.c.a.s.internal
                                                               								  .shapes
                                                               								  .PointD2(locPt1.getX(), locPt1.getY());
                // Advancing the index inside the body is what makes the loop skip the two extra
                // points.
                ++pointIndex;

                ShapeRenderer6.convertPoint(points[pointIndex].copy())
                				 .copyTo(locPt1);
                com.belvovio.editor.internal.c.a.s.internal.shapes.PointD2 pt2 = new com.belvovio.editor.internal.c.a.s.internal.shapes
                                                               								  .PointD2(locPt1.getX(), locPt1.getY());

                ++pointIndex;
                ShapeRenderer6.convertPoint(points[pointIndex].copy())
                				 .copyTo(locPt1);
                // The type is reloaded from the third point so the close test below applies to the
                // end of the curve: types 0, 3, 3, 0x83 give a move, one curve and a close.
                pathType = pathTypes[pointIndex];

                com.belvovio.editor.internal.c.a.s.internal.shapes.PointD2 pt3 = new com.belvovio.editor.internal.c.a.s.internal
                                                               								  .shapes
                                                               								  .PointD2(locPt1.getX(), locPt1.getY());

                // Copies of the three points are passed, so later reuse of locPt1 cannot change
                // them.
                path.cubicBezierTo(pt1.duplicate(), pt2.duplicate(), pt3.duplicate());
            }
            else if ((pathType & 0xff & 1) == 1)
            {
                // Any other type with bit 1 set draws a line: types 0, 1, 1, 0x81 give a move,
                // three lines and a close.
                com.belvovio.editor.internal.c.a.s.internal.shapes.PointD2 locPt = ShapeRenderer6.convertPoint(
                    points[pointIndex].copy()).duplicate();
                path.lineTo(locPt.getX(), locPt.getY());
            }

            // PathPointType.CloseSubpath
            if ((pathType & 0xff & 0x80) == 0x80)
            {
                // The close flag is tested after the move, line or curve of the same point, so a
                // figure closes only after its last point is added.
                path.closeFigure();
            }
        }
    }

	/**  
	 Create geometry of the specified shape
	
	 @param shape used in creating geometry
	
	 @param shapeBounds size and location of the specified shape
	
	 @return If the shape is custom geometry, returns a CustomPath; otherwise the preset geometry
	
	 */
    private static com.belvovio.editor.internal.c.a.s.internal.shapes.Geometry createGeometry(GeometryShape shape,
                                                                                       com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContext shapeBounds)
    {
    		// Types 0 and -1 are built as a custom path from the shape's own elements. Every other
    		// type uses a preset geometry with the shape's adjustments.
    		if(shape.getShapeType() == 0 || shape.getShapeType() == -1)
    		{
	        double left = shapeBounds.getLocation()
	                               				 .getX();
	        double top = shapeBounds.getLocation()
	                              					 .getY();
	        double width = shapeBounds.getSize()
	                  						  .getWidth();
	        double height = shapeBounds.getSize()
	                  						   .getHeight();
	
	        com.belvovio.editor.internal.c.a.s.internal.shapes.CustomPath path = new com.belvovio.editor.internal.c.a.s.internal.shapes
	                                                                                                               							.CustomPath(
	            shapeBounds);
	        // The elements are created in points, starting at (0, 0), with the bounds size divided
	        // by 12700.
	        ShapeElement[] elements = shape.mp()
	        							.createElements(shape, 0.0F, 0.0F, (float)width / 12700, (float)height / 12700);
	
	        for (ShapeElement element : elements)
	        {
	            // Only elements whose ky() returns 0 become subpaths; all others are skipped.
	            if (element.ky() == 0)
	            {
	                // Each subpath spans the full bounds size and carries the element's converted
	                // fill. The two flags are passed as given.
	                path.addSubpath(shapeBounds.getSize().getWidth(), shapeBounds.getSize().getHeight(),
	                         								      ShapeRenderer6.convertFill(element.getFillSource()),
	                         								      false, true);
	   
	                // The segments are added after their subpath so they belong to it. Their
	                // points are multiplied by 12700 by convertPoint.
	                ShapeRenderer6.convertPathSegments(element.w9(), path);
	            }
	        }
	
	        return path;
    		}
    	else
    	{
	        com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeGeometry base = com.belvovio.editor.internal.c.a.s.internal.shapes
                                    												.ShapeGeometry.create(shape.getShapeType(), shapeBounds);
	        AdjustValueCollection values = (AdjustValueCollection)shape.getAdjustments();
	        // Adjustments are copied by name in collection order onto the preset created for the
	        // same bounds.
	        for (int index = 0; index < values.size(); index++)
	        {
	            LabelInfo value = values.w9(index);
	            base.adjustments().set(value.getName(), value.getValue());
	        }
	
	        return base;
    	}
    }

	/**  
	 Convert the line fill of the specified shape
	
	 @param fillFormat Fill format options 
	
	 @return the converted fill
	
	*/
    private static com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeTemplateB convertLineFill(
        ILineFillFormatEffectiveData fillFormat)
    {
        // Only a fill type of 1 reads a solid color. Other types pass the empty color, which
        // createFillByType uses only for type 1.
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color = fillFormat.getFillType() ==
                                                               1
                                                               ? ((LineFillFormatData)fillFormat)
                                                               											.getSolidFillColorData()
                                                               : com.belvovio.editor.internal.c.a.s.internal
                                                               								  .graphics.Color2.EMPTY;
        // The gradient format is read only for type 2; any other type passes null.
        return ShapeRenderer6.createFillByType(fillFormat.getFillType(), color.copy(),
                                     fillFormat.getFillType() == 2
                                     ? fillFormat.getGradientFormat()
                                     : null, fillFormat.getRotateWithShape());
    }
    
	/**  
	 Create fill of the specified shape
	
	 @param fillFormat Fill format options 
	
	 @return the converted fill
	
	 */
    private static com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeTemplateB convertFill(IFillFormatEffectiveData fillFormat)
    {
        // Handles shape and text fills the same way convertLineFill handles line fills: solid
        // color only for type 1, gradient only for type 2.
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color = fillFormat.getFillType() ==
                                                               1
                                                               ? ((FillFormatEffectiveDataImpl)fillFormat).getSolidFillColor()
                                                               : com.belvovio.editor.internal.c.a.s.internal
                                                               								  .graphics.Color2.EMPTY;

        return ShapeRenderer6.createFillByType(fillFormat.getFillType(), color.copy(),
                                     fillFormat.getFillType() == 2
                                     ? fillFormat.getGradientFormat()
                                     : null, fillFormat.getRotateWithShape());
    }
    
	/**  
	 Create fill of the specified type
	
	 @param fillType Fill type
	 @param fillColor Color of a solid fill
	 @param gradientEffectiveData Gradient options of a gradient fill
	 @param rotateWithShape Whether the fill rotates with the shape
	
	 @return the created fill, or null for an unsupported type
	
	 */
    private static com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeTemplateB createFillByType(byte fillType, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 fillColor, IGradientFormatEffectiveData gradientEffectiveData, boolean rotateWithShape)
    {

        com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeTemplateB fill = null;
        // Types -1 and 0 give no fill, 1 a solid fill, 2 a gradient, and 3 and 4 solid black. Any
        // other value returns null, so callers can receive null.
        switch (fillType)
        {

            case -1:
            case 0:
                fill = new com.belvovio.editor.internal.c.a.s.internal.shapes.NoFill();
                
            break;
            case 1:
                fill = new com.belvovio.editor.internal.c.a.s.internal.shapes.SolidFill(
                    ShapeRenderer6.convertColor(fillColor.copy()));
                
            break;
            case 2:
                fill = ShapeRenderer6.convertGradient(gradientEffectiveData, rotateWithShape);
                
            break;

            case 3:
            case 4:
                // Types 3 and 4 are not converted from their own data; they always become opaque
                // black.
                fill = new com.belvovio.editor.internal.c.a.s.internal.shapes.SolidFill(
                    com.belvovio.editor.internal.c.a.s.internal.shapes
                    								.ColorValue.fromRgb(0, 0, 0));
            break;
            default:
            break;
        }

        return fill;
    }

	/**  
	 Convert a color
	
	 @param color Color presentation Form 
	
	 @return service converted color
	
	 */
    private static com.belvovio.editor.internal.c.a.s.internal.shapes.ColorValue convertColor(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color)
    {
        float maxChannel = 255.0F;
        // Each channel is masked with 255 and divided by 255, so 255 maps to 1.0 and 128 to about
        // 0.502. If a getter returns a signed byte, the mask keeps the value in 0..255.
        return new com.belvovio.editor.internal.c.a.s.internal.shapes.ColorValue(
            (float)(color.getR() & 255) / 255,
                                                         (float)(color.getG() & 255) / 255,
                                                         (float)(color.getB() & 255) / 255,
                                                         (float)(color.getA() & 255) / 255);
    }

	/**  
	 Create fill of the gradient
	
	 @param gradientEffectiveData type of the gradient 
	
	 @return service converted gradient
	
	 */
    private static com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeGeometryBase convertGradient(
		IGradientFormatEffectiveData gradientEffectiveData, boolean rotateWithShape)
    {
        com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeGeometryBase locGradient;

        // Gradient shape 0 builds a Sector from the linear angle times 60000 and the scaled flag.
        // Any other shape value builds a ShapeMargins with that value as its anchor.
        if (gradientEffectiveData.getGradientShape() == 0)
        {
            com.belvovio.editor.internal.c.a.s.internal.shapes.Sector ls = new com.belvovio.editor.internal.c.a.s.internal.shapes.Sector(gradientEffectiveData.getLinearGradientAngle() * 60000.0F,
                             gradientEffectiveData.getLinearGradientScaled());

            Iterator stopIterator = gradientEffectiveData.getGradientStops().iterator();
            try
            {
                while (stopIterator.hasNext())
                {
                    IGradientStopEffectiveData stop = (IGradientStopEffectiveData)stopIterator.next();

                    // Stops are kept in iteration order. Colors go through convertColor, and
                    // positions are multiplied by 100, so 0.25 becomes 25.
                    ls.getStops().add(new com.belvovio.editor.internal.c.a.s.internal.shapes.GradientStop(
                        ShapeRenderer6.convertColor(((GradientStopEffectiveData)stop).w9().copy()),
                        stop.getPosition() * 100.0F));
                }
            }
            finally
            {
                if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(stopIterator,
                        IDisposable.class))
                {
                    ((IDisposable)stopIterator).dispose();
                }
            }
            
            locGradient = ls;
        }
        else
        {
            com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeMargins gradientTempFillRef = new com.belvovio.editor.internal.c.a.s.internal
                .shapes
                                                                                                       									   .ShapeMargins();
            gradientTempFillRef.setAnchor(gradientEffectiveData.getGradientShape());

            Iterator stopIterator = gradientEffectiveData.getGradientStops().iterator();
            try
            {
                while (stopIterator.hasNext())
                {
                    IGradientStopEffectiveData stop = (IGradientStopEffectiveData)stopIterator.next();

                    // The stops are converted the same way as for shape 0, so both kinds use the
                    // same color and position scale.
                    gradientTempFillRef.getStops().add(new com.belvovio.editor.internal.c.a.s.internal.shapes.GradientStop(
                        ShapeRenderer6.convertColor(((GradientStopEffectiveData)stop).w9().copy()),
                        stop.getPosition() * 100.0F));
                }
            }
            finally
            {
                if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(stopIterator,
                        IDisposable.class))
                {
                    ((IDisposable)stopIterator).dispose();
                }
            }
            locGradient = gradientTempFillRef;
        }

        // Tile flip and rotate-with-shape are applied after the stops, to either kind of gradient.
        locGradient.setTileFlip(gradientEffectiveData.getTileFlip());
        locGradient.setRotateWithShape(rotateWithShape);

        return locGradient;
    }
    
	/**  
	 Convert point
	
	 @param pt The representation of size and location of the specified point
	
	 @return the converted point
	
	 */
    private static com.belvovio.editor.internal.c.a.s.internal.shapes.PointD2 convertPoint(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 pt)
    {
        // Both coordinates are multiplied by 12700: (2, 3.5) becomes (25400, 44450).
        return new com.belvovio.editor.internal.c.a.s.internal.shapes.PointD2(pt.getX() * 12700.0F, pt.getY() * 12700.0F);
    }

	/**  
	 Convert the frame of the shape to shape bounds
	
	 @param shapeFrame The representation of size and location of the specified shape
	
	 @return the converted shape bounds, or empty bounds if any frame value is NaN
	
	 */
    private static com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContext toShapeBounds(ShapeFrame shapeFrame)
    {
        float x = shapeFrame.getX();
        float y = shapeFrame.getY();
        float width = shapeFrame.getWidth();
        float height = shapeFrame.getHeight();

        // A NaN in any of the four values gives default bounds rather than partly filled ones.
        // Otherwise positions and sizes are multiplied by 12700, the rotation by 60000, and a flip
        // counts only when its byte is exactly 1. A 90 degree rotation becomes 5400000, which
        // drawShape divides back by 60000.
        return !com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(x) && !com.belvovio.editor.internal.c.a.s
            																				   .ms.System.SingleUtils.isNaN(y) && !com.belvovio.editor.internal.c.a.s
    																		   .ms.System.SingleUtils.isNaN(width) && !com.belvovio.editor.internal.c.a.s
														   .ms.System.SingleUtils.isNaN(height)
               ? new com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContext(
            								new com.belvovio.editor.internal.c.a.s.internal.shapes.DoublePoint(x * 12700.0F, y * 12700.0F),
                                                              new com.belvovio.editor.internal.c.a.s.internal.shapes.SizeD(width * 12700.0F, height * 12700.0F),
                                                              shapeFrame.getRotation() * 60000.0F,
                                                              shapeFrame.getFlipH() == (byte)1,
                                                              shapeFrame.getFlipV() == (byte)1)
               : new com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContext();
    }

    private static int mapCodeToStyle(byte code)
    {
            // Codes 4, 5, 3, 2 and 0 map to 1, 2, 4, 3 and 5. Any other code, such as 1, maps to
            // 0.
            switch (code)
            {
                case (byte)4:
                    return 1;
                case (byte)5:
                    return 2;
                case (byte)3:
                    return 4;
                case (byte)2:
                    return 3;
                case (byte)0:
                    return 5;
                default:
                    return 0;
            }
    }
}
