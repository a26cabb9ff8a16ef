package com.belvovio.editor.internal.c.a.i.internal.canvasrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.codec2.EncodedDataReader;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.ColorStateConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.LicenseMode;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ResourceProvider;
import com.belvovio.editor.internal.c.a.i.internal.script.JavaScriptBody;

/**
 Renders a page as JavaScript that draws on an HTML5 canvas.
 *
 @see ShapeVisitor
 */
public class CanvasRenderer extends ShapeVisitor {


    private final Page2 page;
    private final JavaScriptBody renderer;
    private final CanvasDrawingState drawer;


    /**
     Creates a renderer for the specified page.

     @param apsPage  The page to render as canvas JavaScript.
     @param canvasId The identifier of the target canvas.
     */
    public CanvasRenderer(Page2 apsPage, String canvasId) {
        if (apsPage == null)
            throw new ArgumentNullException("apsPage");
        if (StringHelper.isNullOrEmpty(canvasId))
            throw new ArgumentException("canvasId");
        this.page = apsPage;
        this.renderer = new JavaScriptBody();
        this.drawer = new CanvasDrawingState(this.renderer, canvasId);
    }


    /**
     Runs the rendering of the page.

     @param image The source image.
     @return The generated JavaScript body.
     */
    public final String render(Image image) {
        // The whole page tree is written first, so the optional final paint call from prepareImage
        // comes after every drawing command and before the script is built.
        this.page.accept(this);
        this.prepareImage(image);
        return this.renderer.buildScript();
    }


    /**
     Sizes the canvas for the page.

     @param startPage The page being rendered.
     */
    @Override
    public void visitStartMarker(Page2 startPage) {
        // The start marker sizes the canvas and pushes the page scale as the bottom of the
        // transform stack, which every later transform is multiplied onto.
        this.drawer.setPaintSettings(startPage.getSize());
    }


    /**
     Pushes the canvas transform and renders its content.

     @param canvas The canvas shape in the image.
     */
    @Override
    public void visitCanvas(CanvasShape canvas) {
        // The transform is pushed before the content is visited, so every child command is written
        // under it.
        this.drawer.pushClipPath(canvas);
        this.drawer.applyBrush(canvas, this);
    }


    /**
     Pops the canvas transform and finishes its content.

     @param canvas The canvas shape in the image.
     */
    @Override
    public void leaveCanvas(CanvasShape canvas) {
        // The transform is popped before the content is finished, so the finishing command is
        // written after the parent transform has been restored.
        this.drawer.popClipPath(canvas);
        this.drawer.strokePath(canvas);
    }


    /**
     Draws a glyph run within its own transform.

     @param clip The glyph run on the image.
     */
    @Override
    public void visitClip(TextFragment2 clip) {
        // A glyph run has no children, so push, draw and pop all happen in one visit.
        this.drawer.pushClipPath(clip);
        this.drawer.drawGlyphRun(clip);
        this.drawer.popClipPath(clip);
    }


    /**
     Pushes the path transform and begins a new path.

     @param stroke The figure on the image.
     */
    @Override
    public void visitStroke(Path2 stroke) {
        // A new path starts here and the figure state goes back to 0, so the first segment of the
        // first figure begins a fresh subpath.
        this.drawer.pushClipPath(stroke);
        this.drawer.flushCanvas();
    }


    /**
     Closes and draws the path, then pops its transform.

     @param stroke The figure on the image.
     */
    @Override
    public void leaveStroke(Path2 stroke) {
        // The order matters: the path is closed before it is filled, the fill comes before the
        // outline, and the transform is popped last so fill and outline both use this figure's
        // transform.
        this.drawer.beginFillPath(stroke);
        this.drawer.drawFigureBrush(stroke);
        this.drawer.drawFigureOutline(stroke);
        this.drawer.popClipPath(stroke);
    }


    /**
     Resets the figure drawing state.

     @param group The figure group on the image.
     */
    @Override
    public void visitGroup(PathFigure group) {
        // Each figure starts at state 0, so its first segment is written as the start of a new
        // subpath.
        this.drawer.resetDrawState();
    }


    /**
     Closes the figure if needed.

     @param group The figure group on the image.
     */
    @Override
    public void leaveGroup(PathFigure group) {
        this.drawer.updateFillState(group);
    }


    /**
     Adds polyline points to the current figure.

     @param polyline A line segment on the figure.
     */
    @Override
    public void visitPolyline(PolyLineSegment polyline) {
        this.drawer.drawShapes(polyline.getPoints());
    }


    /**
     Adds Bezier points to the current figure.

     @param bezier A curve segment on the figure.
     */
    @Override
    public void visitBezier(BezierSegment2 bezier) {
        this.drawer.drawShape(bezier.getPoints());
    }


    /**
     Draws a raster image.

     @param raster A raster image in the image.
     */
    @Override
    public void visitPoint(RasterImage2 raster) {
        // The drawn size comes from the raster's color state; the position comes from getContext.
        SizeF2 rect = ColorStateConverter.toSize(raster.getColorState());
        this.drawer.drawImageStream(raster.getContext(), rect, raster.getStream());
    }


    /**
     Resets the canvas transform.

     @param endPage The page being rendered.
     */
    @Override
    public void visitEndMarker(Page2 endPage) {
        // The end marker writes a fresh Matrix2 as the transform; the transform stack itself is
        // not touched.
        this.drawer.beginFrame();
    }


    // Runs the writer's final drawing step for some image kinds and license states.
    private void prepareImage(Image image) {
        // The data kind read from the encoded image and the image's own kind both choose whether
        // the final paint step runs.
        int dataKind = EncodedDataReader.getImageValue(image);
        int kind = image.getKind();
        // && binds tighter than ||, so this is (dataKind 0 and kind 0 and not licensed) or
        // dataKind 1 or kind 2; for example, kind 2 paints whatever the license state is.
        if (dataKind == 0 &&
                kind == 0 &&
                ResourceProvider.getCurrentSession() != LicenseMode.Licensed ||
                dataKind == 1 ||
                kind == 2)
            this.drawer.flush();
    }

}
