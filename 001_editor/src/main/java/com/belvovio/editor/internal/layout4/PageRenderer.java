/*
 * Renders one PageLayer into an off-screen OpenGL surface and returns the read-back pixels as a
 * GlyphBox centred on a packed origin point. Callers call setTransform, setRenderState and
 * setPolygonDrawer before render. render then makes sure a context exists in the shared cache,
 * sets blend and depth state, and loads the projection and model-view matrices. It rotates and
 * offsets the scene, draws the layer either directly or through a two-pass stencil, adds textured
 * fills, waits for the GPU and captures the image. The mode and variant fields, fixed at
 * construction, choose which drawing helpers run.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ColorList;
import com.belvovio.editor.internal.support.internal.ComplexAttrCloneable;
import com.belvovio.editor.internal.support.internal.CompareFunc;
import com.belvovio.editor.internal.support.internal.ContextOptions;
import com.belvovio.editor.internal.support.internal.DictionaryLoader;
import com.belvovio.editor.internal.support.internal.DrawableSurface;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.FrameBufferConfig;
import com.belvovio.editor.internal.support.internal.GlCapability;
import com.belvovio.editor.internal.support.internal.GlContext;
import com.belvovio.editor.internal.support.internal.GlState;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.HyphenationDictionary;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix2;
import com.belvovio.editor.internal.support.internal.Matrix4;
import com.belvovio.editor.internal.support.internal.MatrixMode;
import com.belvovio.editor.internal.support.internal.PageLayer;
import com.belvovio.editor.internal.support.internal.PixelBuffer;
import com.belvovio.editor.internal.support.internal.PixelFormat;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.Path3;
import com.belvovio.editor.internal.support.internal.RenderSurface;
import com.belvovio.editor.internal.support.internal.StencilOp;
import com.belvovio.editor.internal.support.internal.StreamProvider;
import com.belvovio.editor.internal.support.internal.SurfaceSettings;
import com.belvovio.editor.internal.support.internal.UnitConverter;

import java.awt.GraphicsEnvironment;

final class PageRenderer {

    /**
     * Packed x/y pair that applyOffset and captureImage read. It stays zero until setTransform
     * replaces it.
     */
    private long origin;
    /**
     * White with zero alpha, so pixels that nothing draws over read back fully transparent.
     */
    private float[] clearColor;
    private ExtensionList<Object> cache;
    /**
     * Decides whether needsStencil may return true and whether drawLines passes neighbour
     * matrices.
     */
    private int mode;
    private float angleX;
    private float angleY;
    private float angleZ;
    /**
     * Set by chooseResolution on every render; captureImage divides by height to get the output
     * scale.
     */
    private int width;
    private int height;

    private StateHandler renderState;
    private TexturedPathRenderer polygonDrawer;

    /**
     * A value of 1 makes drawHoles outline sub-paths with drawStrokes; with mode 3 it decides
     * between plain and neighbour-aware lines.
     */
    private int variant;

    /**
     * Used as the negative z offset and, when positive, as the base delay for paths that are
     * neither first nor last.
     */
    private float pageSpacing;

    PageRenderer(ExtensionList<Object> cache, int mode, int variant) {
        this.origin = 0;
        this.clearColor = new float[] { 1f, 1f, 1f, 0f };

        this.cache = cache;
        this.mode = mode;
        this.variant = variant;
    }


    /**
     * Must run before render; otherwise the scene is drawn unrotated at a zero origin.
     */
    final void setTransform(long origin, float angleX, float angleY, float angleZ, float pageSpacing) {
        this.origin = origin;
        this.angleX = angleX;
        this.angleY = angleY;
        this.angleZ = angleZ;
        this.pageSpacing = pageSpacing;
    }

    final void setPolygonDrawer(TexturedPathRenderer renderer) {
        this.polygonDrawer = renderer;
    }

    final void setRenderState(StateHandler renderer) {
        this.renderState = renderer;
    }

    /**
     * Each step needs the one before it: GL calls need the context, and rotation and offset are
     * applied on top of the loaded model-view matrix. The layer must hold at least one path,
     * because getPaths()[0] is read to choose the stencil route.
     */
    final GlyphBox render(Matrix4 projectionTransform, Matrix4 modelViewTransform, PageLayer layer) throws Exception {
        ensureGraphicsContext();
        setupGlState();
        loadProjection(projectionTransform);
        loadModelView(modelViewTransform);
        applyRotation();
        GlState.pushMatrix();
        applyOffset();
        renderState.beginPass();
        if (needsStencil(layer.getPaths()[0]))
            this.drawStenciled(layer);
        else
            this.drawPlain(layer);

        renderState.endPass();
        this.polygonDrawer.unbindTexture();
        this.prepareFills(layer);
        // finish blocks until all queued drawing is done, so readPixels in captureImage sees the
        // complete frame.
        GlState.finish();
        GlState.flush();
        GlState.checkError();
        GlyphBox glyph = this.captureImage();
        return glyph;
    }

    /**
     * The background is filled whenever an overlay exists, the overlay only while the layer count
     * is below 45, and the main paths always.
     */
    private void prepareFills(PageLayer layer) {
        if (layer.hasOverlay()) {
            drawPolygons(layer.getBackground());
            if (layer.getCount() < 45)
                drawPolygons(layer.getOverlay());
        }

        drawPolygons(layer.getPaths());
    }

    /**
     * Only paths that carry a texture are filled, once for each of their colour lists. The index
     * is shifted by one, so the first path with index 0 gets a delay of 1000 rather than 0.
     */
    private void drawPolygons(Path3[] paths) {
        for (int p = 0; p < paths.length; p++) {
            Path3 path = paths[p];
            float delay = computeDelay(path.getIndex() + 1, p, paths.length);

            if (path.getTexture() != null)
                for (ColorList pathColor : path.getColors())
                    TexturedPathRenderer.drawTexturedFill(path.getTexture(), path.getMatrix(), pathColor, delay);
        }
    }

    /**
     * Background shapes use the background alpha matrix and the main paths use the layer's path
     * matrix, so later draws sit over earlier ones wherever the depth test lets them.
     */
    private void drawPlain(PageLayer layer) throws Exception {
        if (layer.hasOverlay()) {
            drawShapes(layer.getBackground(), layer.getBackgroundAlpha());
            drawLines(layer.getOverlay());
        }

        this.drawHoles(layer);
        this.drawShapes(layer.getPaths(),  layer.getPathMatrix());
    }

    /**
     * The main paths are drawn twice: first only to count coverage in the stencil, then for real,
     * clipped by that count.
     */
    private void drawStenciled(PageLayer layer) throws Exception {
        Path3[] paths = layer.getPaths();
        Matrix2 matrix = layer.getPathMatrix();

        // first pass: mark the covered area in the stencil buffer
        GlState.enable(GlCapability.STENCIL_TEST);
        GlState.clearStencil(0);
        // color, depth and stencil buffers
        GlState.clear(17664);
        // ALWAYS with reference and mask 0 lets every fragment pass, and KEEP/INCR/INCR adds one
        // per fragment whether or not the depth test passes. A pixel under two overlapping shapes
        // ends at 2.
        GlState.stencilFunc(CompareFunc.ALWAYS, 0, 0);
        StencilOp keep = StencilOp.KEEP;
        StencilOp incr = StencilOp.INCR;
        GlState.stencilOp(keep, incr, incr);
        drawShapes(paths, matrix);
        // The clear that follows wipes the colour written while marking but keeps the stencil
        // marks for the second pass.
        GlState.disable(GlCapability.STENCIL_TEST);
        // color and depth buffers
        GlState.clear(16640);

        if (layer.hasOverlay())
            drawLines(layer.getOverlay());

        // Overlay lines and holes are drawn between the passes with the stencil test off, so
        // coverage does not clip them.
        this.drawHoles(layer);

        // second pass: draw only where the stencil was marked once
        GlState.enable(GlCapability.STENCIL_TEST);
        // With mask 1 only the low bit is compared, so a pixel with stencil 3 passes while one
        // with stencil 2 is skipped.
        GlState.stencilFunc(CompareFunc.EQUAL, 1, 1);
        StencilOp keepAll = StencilOp.KEEP;
        GlState.stencilOp(keepAll, keepAll, StencilOp.KEEP);
        drawShapes(paths, matrix);
        GlState.disable(GlCapability.STENCIL_TEST);
    }

    /**
     * A null overlay or sub-path array draws nothing. Mode 74, and mode 3 with any variant but 3,
     * go through drawWithNeighbors; all other cases draw each colour with delay 0.
     */
    private void drawLines(Path3[] paths) throws Exception {
        if (paths == null)
            return;

        if (mode != 74 && (mode != 3 || variant == 3)) {
            for (int n = 0; n < paths.length; ++n) {
                Path3 path = paths[n];
                for (int i = 0; i < path.getCount(); ++i)
                    this.polygonDrawer.drawPath(path.getShape(), path.getMatrix(), path.getColor(i), 0f);
            }
        } else
            drawWithNeighbors(paths);
    }

    /**
     * Neighbours wrap around the array. With three paths, path 0 gets paths 2 and 1, path 1 gets 0
     * and 2, and path 2 gets 1 and 0. A single-path array reads paths[1] and throws.
     */
    private void drawWithNeighbors(Path3[] paths) throws Exception {
        int last = paths.length - 1;

        for (int iPath = 0; iPath < paths.length; iPath++) {
            Path3 path = paths[iPath];
            Matrix2 neighbor1 = null;
            Matrix2 neighbor2 = null;

            if (iPath == 0) {
                neighbor1 = paths[last].getMatrix();
                neighbor2 = paths[iPath + 1].getMatrix();
            }
            if (iPath == last) {
                neighbor1 = paths[iPath - 1].getMatrix();
                neighbor2 = paths[0].getMatrix();
            }
            if (iPath != 0 && iPath != last) {
                neighbor1 = paths[iPath - 1].getMatrix();
                neighbor2 = paths[iPath + 1].getMatrix();
            }
            for (int iColor = 0; iColor < path.getCount(); ++iColor)
                this.polygonDrawer.drawPathWithNeighbors(path.getShape(), path.getMatrix(),
                        path.getColor(iColor), 0f, neighbor1, neighbor2);
        }
    }

    private void drawShapes(Path3[] paths, Matrix2 matrix) throws Exception {
        for (int p = 0; p < paths.length; p++) {
            Path3 path = paths[p];
            float delay = computeDelay(path.getIndex(), p, paths.length);

            for (ColorList pathColor : path.getColors())
                this.polygonDrawer.drawPath(path.getShape(), matrix, pathColor, delay);
        }
    }

    /**
     * The delay is index times 1000, but interior positions get pageSpacing plus 150 when spacing
     * is positive. Index 2 at position 1 of 3 with spacing 20 gives 170; the same index at
     * position 0 gives 2000.
     */
    private float computeDelay(int index, int pathIndex, int columnCount) {
        float delay = index * 1000.0F;
        if (pathIndex > 0 && pathIndex < columnCount - 1 && pageSpacing > 0)
            delay = pageSpacing + 150.0F;
        return delay;
    }

    /**
     * Layers without sub-paths skip this step; variant 1 uses a band width of 12.
     */
    private void drawHoles(PageLayer layer) throws Exception {
        if (!layer.hasSubPaths())
            return;

        if (variant == 1)
            drawStrokes(layer, 12);
        else
            drawLines(layer.getSubPaths());
    }

    /**
     * Sub-paths are split into bands sized by the colour counts of the first path's colour lists.
     * With a count c, the first band is [c, 11c), and each index in it takes matrices from the
     * sub-paths c before and c after. Indices outside a band get null neighbours. The sub-path
     * array must extend c past each band end, or the lower lookup throws.
     */
    private void drawStrokes(PageLayer layer, int border) throws Exception {
        int i = 0;
        Path3 path = layer.getPaths()[i];

        i++;
        int colorCount = path.getColor(0).getCount();
        int strokeStart = colorCount;
        int strokeEnd = colorCount * border - colorCount;
        Path3[] strokePaths = layer.getSubPaths();

        for (int index = 0; index < strokePaths.length; index++) {
            Path3 subPath = strokePaths[index];
            Matrix2 upperMatrix = null;
            Matrix2 lowerMatrix = null;

            // Moves on to the next band once the index passes the current end, and only while
            // colour lists remain. With c = 4 the band ends at 44, so at index 45 the next band
            // starts at 48 using the old count, and then the new list's count sets its end.
            if (index > strokeEnd && i < path.getCount()) {
                strokeStart = strokeEnd + colorCount;
                colorCount = path.getColor(i).getCount();
                strokeEnd = strokeStart + colorCount * border - colorCount;
                i++;
            }
            if (index >= strokeStart && index < strokeEnd) {
                upperMatrix = strokePaths[index - colorCount].getMatrix();
                lowerMatrix = strokePaths[index + colorCount].getMatrix();
            }
            for (int n = 0; n < subPath.getCount(); ++n)
                this.polygonDrawer.drawTexturedOutline(subPath.getShape(), subPath.getMatrix(),
                        subPath.getColor(n), upperMatrix, lowerMatrix);
        }
    }

    /**
     * Only the first path is examined. Modes 2, 3, 96 and 106 never use the stencil. In other
     * modes any later colour list whose first colour sameAs matches against the first list, or any
     * open list with more than two entries, turns it on.
     */
    private boolean needsStencil(Path3 path) {
        switch (mode) {
            case 2:
            case 3:
            case 96:
            case 106:
                return false;

            default:
                for (int i = 0; i < path.getCount(); i++) {
                    ColorList colorList = path.getColor(i);
                    if (i > 0 && MapUtil.sameAs(colorList.getColor(0), path.getColor(0)) ||
                        !MapUtil.isClosed(colorList) && colorList.getCount() > 2)
                        return true;
                }
                return false;
        }
    }

    /**
     * The context is created once and stored in the shared cache under a fixed key, and later
     * renders reuse it. The resolution is recomputed on every call.
     */
    private void ensureGraphicsContext() {
        chooseResolution();

        DictionaryLoader ctx = (DictionaryLoader)cache.get("OpenGLGraphicsContext");
        if (ctx == null) {
            FrameBufferConfig frameBufferConfig = new FrameBufferConfig(32, 16, 8);
            ContextOptions options = ContextOptions.DEFAULT;
            RenderSurface surface = new DrawableSurface(
                width, width, "",
                frameBufferConfig, new SurfaceSettings()
            );

            GlContext context = new GlContext(frameBufferConfig, surface.getDrawable());
            context.makeCurrent();
            cache.set("OpenGLGraphicsContext", context);
        }
    }

    private void chooseResolution() {
        if (isLargeScreen()) {
            width = 1045;
            height = 325;
        } else {
            width = 600;
            height = 187;
        }
    }

    /**
     * Screens at least 1080 pixels high count as large. Any exception, such as the one thrown in a
     * headless environment, is logged and the smaller resolution is used.
     */
    private static boolean isLargeScreen() {
        try {
            return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getHeight() >= 1080;
        } catch (Exception ex) {
            ExceptionLogger.log(ex);
            ex.getMessage();
            return false;
        }
    }

    /**
     * Standard alpha blending is set up with depth testing. renderState.setup runs after these
     * calls, so its settings take effect last before the clear.
     */
    private void setupGlState() {
        GlState.enable(GlCapability.NORMALIZE);
        GlState.enable(GlCapability.BLEND);
        GlState.blendFunc(StreamProvider.SRC_ALPHA, HyphenationDictionary.ONE_MINUS_SRC_ALPHA);
        GlState.enable(GlCapability.DEPTH_TEST);

        this.renderState.setup();

        GlState.setClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        // color and depth buffers
        GlState.clear(16640);
    }

    /**
     * Selects the projection stack and replaces it with the caller's matrix; loadModelView does
     * the same for the model-view stack.
     */
    private static void loadProjection(Matrix4 matrix) {
        GlState.matrixMode(MatrixMode.PROJECTION);
        GlState.resetMatrix();
        Ref r = new Ref(matrix);
        GlState.loadMatrix(r);
        r.get();
    }

    private static void loadModelView(Matrix4 matrix) {
        GlState.matrixMode(MatrixMode.MODELVIEW);
        GlState.resetMatrix();
        Ref r = new Ref(matrix);
        GlState.loadMatrix(r);
        r.get();
    }

    /**
     * Rotations do not commute, so reordering these three calls changes the final orientation.
     */
    private void applyRotation() {
        GlState.rotate(angleZ, 0.0F, 0.0F, 1.0F);
        GlState.rotate(angleX, 1.0F, 0.0F, 0.0F);
        GlState.rotate(angleY, 0.0F, 1.0F, 0.0F);
    }

    /**
     * Each coordinate is rounded up before it is negated, so an x of 10.2 shifts the scene by -11,
     * and z is pushed back by pageSpacing.
     */
    private void applyOffset() {
        // the packed origin keeps x in its low 32 bits
        GlState.translate(
                -(float)java.lang.Math.ceil(Float.intBitsToFloat((int)this.origin)),
                -(float)java.lang.Math.ceil(PointFactory.getY(this.origin)), -this.pageSpacing);
    }

    /**
     * Throws IllegalArgumentException when no context is current. The larger of x and y is
     * truncated to an int and divided by height using integer division: an x of 2100 with height
     * 325 gives a scale of 6. If both coordinates are below height, the scale is 0 and the box is
     * empty.
     */
    private GlyphBox captureImage() throws Exception {
        if (GlContext.currentContext() == null)
            throw new IllegalArgumentException("OpenGL graphics context cannot be null.");

        int scale = (int)Math.max(Float.intBitsToFloat((int)this.origin),
                PointFactory.getY(this.origin)) / this.height;
        Bitmap2 image = new Bitmap2(this.width, this.width);
        int w;
        int h;
        byte[] imageBytes;
        try {
            PixelBuffer pixelBuffer = image.lock();
            GlState.readPixels(0, 0, image.getWidth(), image.getHeight(), PixelFormat.RGBA,
                    ComplexAttrCloneable.UNSIGNED_BYTE,
                    pixelBuffer.getBuffer());
            w = image.getWidth() * scale;
            h = image.getHeight() * scale;
            ByteStream2 imageMs = new ByteStream2();
            try {
                image.readTo(imageMs, 6);
                imageBytes = imageMs.toByteArray();
            } finally {
                imageMs.close();
            }
        } finally {
            // The bitmap is disposed even when reading the pixels or encoding them fails.
            image.dispose();
        }
        // The box's corner is placed half its size left of and above the origin, so the image is
        // centred on it.
        long point = PointFactory.create(Float.intBitsToFloat((int)this.origin) - w / 2.0F,
                PointFactory.getY(this.origin) - h / 2.0F);
        return new GlyphBox(point, UnitConverter.create(w, h), imageBytes);
    }
}
