/*
 * Turns Graphics2D-style drawing calls into a tree of page, canvas, path, image and glyph nodes
 * instead of pixels. Each started page gets a root canvas holding a y-flipping matrix and one
 * child canvas that receives drawing. Transform calls are mirrored twice, into the AWT
 * currentTransform and into canvas matrices through concatenateTransform, so nodes nest under
 * canvases whose matrices compose to the user transform. Saving graphics state pushes the current
 * canvas on nodeStack and descends into a fresh child, and clips become path graphics on canvases.
 * A page must be started (newPage, beginPage or startPage) before drawing and closed with
 * closePage or addPage to reach the list getPages returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.device;

import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts9.TextWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.fontstate.FontHolder;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.CustomFont;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.FontRepository2;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceApi;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceBase;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceUtil;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.TransformedNode;
import com.belvovio.editor.internal.c.a.pd.internal.naming.NameResolver;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.TransformablePaint;
import com.belvovio.editor.internal.c.a.pd.internal.render2d.LogMessage;
import com.belvovio.editor.internal.c.a.pd.internal.render2d.SizeCalculator;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Vector output device whose drawing state is the position of currentNode in the current page's
 * canvas tree.
 */
public class ApsVectorDevice extends DeviceBase implements DeviceApi {
    private static final String CLASS_NAME = ApsVectorDevice.class.getName();

    /**
     * Option keys are the class name plus a suffix and are read through the inherited hasOption,
     * getColorOption and getOption.
     */
    public static final String TRANSPARENT_KEY = CLASS_NAME + "." + "Transparent";
    public static final String BACKGROUND_KEY = CLASS_NAME + "." + "Background";
    public static final String BACKGROUND_COLOR_KEY = CLASS_NAME + "." + "BackgroundColor";
    public static final String PAGE_SIZE_KEY = CLASS_NAME + "." + "PageSize";
    public static final String PAGE_MARGINS_KEY = CLASS_NAME + "." + "PageMargins";
    public static final String ORIENTATION_KEY = CLASS_NAME + "." + "Orientation";
    public static final String ROOT_KEY = CLASS_NAME + "." + "";
    public static final String EMBED_FONTS_KEY = CLASS_NAME + "." + "EmbedFonts";

    public static final String EMIT_WARNINGS_KEY = CLASS_NAME + ".EMIT_WARNINGS";
    public static final String EMIT_ERRORS_KEY = CLASS_NAME + ".EMIT_ERRORS";

    public static final String VERSION_PREFIX = "Aspose.Page for .NET ";

    private static final double DEFAULT_SCALE = 1.0;
    /**
     * Static, so every instance shares it and each initState or clearState replaces it; by
     * toAwtTransform's element order it maps y to height minus y, e.g. with height 792 a point at
     * y 0 lands at 792.
     */
    private static Matrix2 rootMatrix;

    /**
     * When true, the next applyPendingState pops one saved state; set by initState, by startPage
     * from the second page on, and from copyState in the copy constructor.
     */
    protected boolean dirty = true;

    public ApsVectorDevice() {
        super();
        initState();
    }

    public ApsVectorDevice(Dimension pageSize) {
        super(pageSize);
        initState();
    }

    @Override
    public void reset() {
        super.reset();
        initState();
    }

    /**
     * Rebuilds the flip matrix from the current pageSize, empties the page list and node stack,
     * resets the transform to identity, installs a 12pt Dialog font and zeroes the static
     * saveCount for all instances.
     */
    private void initState() {
        rootMatrix = new Matrix2(1, 0, 0, -1, 0, (float) this.pageSize.getHeight());
        this.pages = new ArrayList<Page2>();
        this.nodeStack = new LinkedList<Canvas>();
        this.elementCount = 0;
        this.currentTransform = new AffineTransform();
        super.setFontHolder(new FontHolder(new Font("Dialog", Font.PLAIN, 12), null));
        this.pendingSave = false;
        saveCount = 0;
        this.dirty = true;
    }

    /**
     * AWT mirror of the transform pushed into the node tree; setTransform needs its inverse, and
     * getTransform hands out clones.
     */
    private AffineTransform currentTransform;
    /**
     * Accumulated clip in device space (shapes mapped by currentTransform), intersected by each
     * further clip; null means no clip.
     */
    private Area clipArea;
    /**
     * Font program chosen in setFont and passed to FontResolver and TextWriter2 when text is
     * drawn.
     */
    private FontProgram currentFont;

    /**
     * Raised once per startPage, so it counts pages started since the last reset or clearState.
     */
    protected int elementCount;

    // pages completed so far
    private List<Page2> pages;
    private Page2 currentPage;

    /**
     * Canvas that new nodes are appended to; saveState, restoreState, concatenateTransform and
     * appendShape move it.
     */
    private Canvas currentNode;
    /**
     * drawString extends this node only while it is the GlyphRun that drawText added.
     */
    private ApsNode lastNode; // The last node that was added to currentNode


    /**
     * Parent canvases pushed by saveState and popped by restoreState; the copy constructor shares
     * this list between devices.
     */
    private LinkedList<Canvas> nodeStack;

    /**
     * True after saveGraphicsState opened a canvas that no later save has closed.
     */
    private boolean pendingSave = false;

    /**
     * Static, so it counts saves minus restores across every instance; restoreState will not take
     * it below zero.
     */
    private static int saveCount = 0;

    /**
     * Three cases: the transparent option only sets a null colour and paints nothing; the
     * background option fills the whole page with the configured colour; otherwise the page is
     * filled white.
     */
    @Override
    public void applyBackground() {
        if (this.hasOption(TRANSPARENT_KEY)) {
            setColor((Color) null);
        } else if (this.hasOption(BACKGROUND_KEY)) {
            setColor(this.getColorOption(BACKGROUND_COLOR_KEY));
            fillRect(0.0f, 0.0f, (float) this.pageSize.getWidth(), (float) this.pageSize.getHeight());
        } else {
            setColor(Color.WHITE);
            fillRect(0.0f, 0.0f, (float) this.pageSize.getWidth(), (float) this.pageSize.getHeight());
        }
    }

    @Override
    public void newPage() {
        beginPage("");
    }

    @Override
    public void closePage() {
        addPage();
    }

    @Override
    public void finish() {
    }

    /**
     * The label is not read; the page takes the device's own pageSize.
     */
    @Override
    public boolean beginPage(String label) {
        return startPage((float) this.pageSize.getWidth(), (float) this.pageSize.getHeight());
    }

    /**
     * The width and height arguments are not read either; Page2 is sized from pageSize.
     */
    @Override
    public boolean startPage(float pageWidth, float pageHeight) {
        currentPage = new Page2((float) pageSize.getWidth(),
                (float) pageSize.getHeight());

        // The flip lives on this root, and drawing goes into a separate child canvas so later
        // transforms, saves and clips nest below the flip.
        final Canvas root = new Canvas();
        root.setResources(rootMatrix.copy());

        currentPage.addChild(root);
        currentNode = new Canvas();
        root.addChild(currentNode);
        // Example: the first page raises the count to 1 and leaves dirty alone; the second raises
        // it to 2 and sets dirty, so applyPendingState pops one saved state.
        elementCount++;
        if (elementCount > 1) {
            this.dirty = true;
        }

        return true;
    }


    /**
     * Sets a bold 16pt text run of getIdentifier's text as the root canvas's own graphics, 10
     * units in from the left and OFFSET_Y from the top; the run's own y flip offsets the root's
     * flip so glyphs stay upright.
     */
    private void addWatermark() {

        final int OFFSET_Y = 55;
        Canvas root = (Canvas) currentPage.getChild(0);

        FontMetrics2 font = SystemFontManager.getInstance()
                .createFont("Times New Roman", 16.0f, Font.BOLD);

        String Identifier = getIdentifier();
        SizeF2 textSize = font.measureString(Identifier);

        GlyphRun glyphRun = new GlyphRun(font, new SolidBrush2(Color2.fromRgb(255, 0, 102)),
                null, new PointF2(), Identifier,
                textSize, 0);

        glyphRun.setMatrix(new Matrix2(1, 0, 0, -1, 10, ((float) pageSize.getHeight()) - OFFSET_Y));
        root.setGraphics(glyphRun);
    }

    /**
     * The watermark step runs only when DeviceUtil.needsWatermark returns false; the transform is
     * reset to identity so the next page's transform calls start from scratch.
     */
    @Override
    public final void addPage() {
        if (!DeviceUtil.needsWatermark(this))
            addWatermark();
        pages.add(currentPage);
        currentTransform = new AffineTransform();
    }

    @Override
    public int getElementCount() {
        return this.elementCount;
    }

    /**
     * Casts dev, so anything other than an ApsVectorDevice throws ClassCastException; the page
     * list, current page and node are shared, while transform, clip and node stack stay this
     * device's own.
     */
    @Override
    public void copyFrom(DeviceApi dev) {
        this.pages = ((ApsVectorDevice) dev).pages;
        this.currentNode = ((ApsVectorDevice) dev).currentNode;
        this.elementCount = dev.getElementCount();
        this.currentPage = ((ApsVectorDevice) dev).currentPage;
    }

    /**
     * Clearing the flag limits this to one pop until something sets dirty again.
     */
    @Override
    public void applyPendingState() {
        if (dirty) {
            restoreState();

            dirty = false;
        }
    }

    /**
     * Elements 0 to 5 go to m00, m10, m01, m11, m02, m12, the same order every new Matrix2(scaleX,
     * shearY, shearX, scaleY, translateX, translateY) in this class uses.
     */
    private static AffineTransform toAwtTransform(Matrix2 matrix2) {
        return new AffineTransform(
                matrix2.getElements()[0], matrix2.getElements()[1],
                matrix2.getElements()[2], matrix2.getElements()[3],
                matrix2.getElements()[4], matrix2.getElements()[5]);
    }

    /**
     * Only an actual change clears the pages, so setting the same size twice keeps the work drawn
     * so far.
     */
    @Override
    public void setPageSize(Dimension pageSize) {
        if (!this.pageSize.equals(pageSize)) {
            this.pageSize = pageSize;
            this.clearState();
        }
    }

    @Override
    public boolean isRasterOnly() {
        return false;
    }

    /**
     * The flip matrix is recomputed so pages started afterwards flip about the new page height.
     */
    @Override
    public void clearState() {
        this.pages.clear();
        this.elementCount = 0;
        this.currentPage = null;
        this.lastNode = null;
        rootMatrix = new Matrix2(1, 0, 0, -1, 0, (float) this.pageSize.getHeight());
    }

    /**
     * The copy is built before saveState, so it keeps drawing into the previous canvas while this
     * device moves into a new child; both see the push because nodeStack is shared.
     */
    @Override
    public DeviceBase copy() {
        ApsVectorDevice copy = new ApsVectorDevice(this, true);
        saveState();
        return copy;
    }

    protected DeviceBase copyDevice() {
        return new ApsVectorDevice(this, true);
    }

    /**
     * The w and h arguments are not read; only the copy gets the translation in its
     * currentTransform.
     */
    protected DeviceBase translatedCopy(double x, double y, double w,
                                        double h) {
        ApsVectorDevice vg = new ApsVectorDevice(this, true);
        vg.translate(x, y);
        return vg;
    }

    /**
     * Transform and clip are cloned so they can diverge, while the page list, current page,
     * current canvas and node stack are shared, so both devices draw into one tree.
     */
    public ApsVectorDevice(ApsVectorDevice other, boolean copyState) {
        super(other);

        this.dirty = copyState;
        this.currentFont = other.currentFont;
        this.currentTransform = (AffineTransform) other.currentTransform.clone();
        this.clipArea = (other.clipArea != null) ? (Area) other.clipArea
                .clone() : null;
        this.pendingSave = other.pendingSave;
        this.pages = other.pages;
        this.elementCount = other.elementCount;
        this.currentPage = other.currentPage;
        this.currentNode = other.currentNode;
        this.nodeStack = other.nodeStack;
    }

    /**
     * Everything after this call, transforms and clips included, lands in the new child, and
     * restoreState returns to the parent, so the child's matrix and clip no longer affect later
     * drawing.
     */
    public void saveState() {
        nodeStack.push(currentNode);
        Canvas node = new Canvas();
        currentNode.addChild(node);
        currentNode = node;
        saveCount++;
    }

    /**
     * An unbalanced restore only prints in debug mode and leaves currentNode unchanged.
     */
    protected void restoreState() {
        if (saveCount <= 0) {
            if (ImageNode.isDebugEnabled())
                System.out
                        .println("ApsDevice: unbalanced saves()/restores()");
            return;
        }
        saveCount--;
        currentNode = nodeStack.pop();
    }

    /**
     * If an earlier save is still open and its canvas has received graphics such as a clip path,
     * it is closed first, so a save, clip, save sequence makes two sibling canvases and the first
     * clip does not cover the second.
     */
    @Override
    public void saveGraphicsState() {
        if (currentNode.getGraphics() != null && pendingSave) {
            restoreState();
            pendingSave = false;
        }
        saveState();
        pendingSave = true;
    }

    /**
     * The path gets a pen built from the current stroke and paint, is added directly under
     * currentNode and becomes lastNode.
     */
    @Override
    public void fillShape(Shape shape) {
        PathConverter converter = new PathConverter();
        PathObject obj = converter.shapeToPaths(shape);
        if (obj == null) {
            return;
        }

        // a transformed stroke passes its own transform to the path
        if (this.getStroke() instanceof TransformedNode) {
            TransformedNode transformedStroke = (TransformedNode) this
                    .getStroke();
            // An identity transform is skipped so the path keeps no matrix of its own.
            if (!transformedStroke.getTransform().isIdentity()) {
                AffineTransform transform = transformedStroke.getTransform();
                obj.setMatrix(new Matrix2(
                        (float) transform.getScaleX(), (float) transform.getShearY(),
                        (float) transform.getShearX(), (float) transform.getScaleY(),
                        (float) transform.getTranslateX(), (float) transform.getTranslateY()));
            }
        }
        Pen2 strokePen = StrokeConverter.convertStroke(getStroke(), getPaint());
        obj.setStroke(strokePen);

        currentNode.addChild(obj);
        lastNode = obj;
    }


    /**
     * Unlike fillShape, an empty path is also dropped; the path may be reduced to a rectangle and
     * gets a brush converted from the current paint.
     */
    @Override
    public void strokeShape(Shape shape) {
        PathConverter converter = new PathConverter();
        PathObject obj = converter.shapeToPaths(shape);
        if (obj == null || obj.getSegmentCount() == 0) {
            return;
        }

        obj = PathConverter.simplifyToRect(obj);


        Brush2 newPaint = PaintConverter.toPdfPaint(this.getPaint());
        obj.setPaint(newPaint);

        currentNode.addChild(obj);
        lastNode = obj;
    }

    /**
     * Unlike the other drawing calls this leaves lastNode unchanged, and bgcolor is not read.
     */
    @Override
    public void drawImage(BufferedImage img, AffineTransform xform, Color bgcolor) {
        byte[] pngData = ImageEncoder.encode(img, ImageFormat2.getPng().toString());
        // An encoding that yields nothing skips the image entirely, so no empty canvas is added.
        if (pngData == null || pngData.length == 0) {
            return;
        }

        // The image node sits at the origin with the pixel size, and the wrapping canvas carries
        // xform; e.g. a 100 by 50 image with a translation of (20, 30) is stored as a 100 by 50
        // node at (0, 0) under a canvas that moves it to (20, 30).
        Canvas gn = new Canvas();
        gn.setResources(new Matrix2(
                (float) xform.getScaleX(), (float) xform.getShearY(),
                (float) xform.getShearX(), (float) xform.getScaleY(),
                (float) xform.getTranslateX(), (float) xform.getTranslateY()));
        currentNode.addChild(gn);

        ImageNode imgNode = new ImageNode(
                new PointF2(),
                new SizeF2(img.getWidth(), img.getHeight()),
                pngData);

        gn.setGraphics(imgNode);
    }

    /**
     * The run goes under a new canvas holding the text transform and becomes lastNode, so
     * following drawString calls extend it; the x argument is not read and only y enters the run's
     * matrix.
     */
    @Override
    public void drawText(String str, float x, float y) {
        final Canvas gn;
        FontMetrics2 metrics = FontResolver.resolveFont((FontHolder) this.getState(), currentFont);

        Pen2 textPen = StrokeConverter.convertStroke(this.stroke, this.paint);
        textPen.prepare();
        Brush2 textBrush;

        // stroked text keeps a pen scaled to the text transform, filled text gets a brush
        if (drawMode == GraphicsState.Stroke || drawMode == GraphicsState.FillAndStroke) {
            // The canvas scales by the text transform again, so the width is divided first; e.g.
            // lineWidth 2 with scaleX 10 gives a pen of 0.2 that renders 2 wide.
            textPen
                    .setWidth(this.lineWidth
                            / (float) getState().getTextTransform().getScaleX());
            textBrush = null;
        } else {
            textPen = null;
            textBrush = PaintConverter.toPdfPaint(this.getPaint());

            // The brush gets the inverse text transform so its pattern is not scaled along with
            // the glyphs; if inversion fails, an error is printed and the transform is used as is.
            if (textBrush instanceof TransformablePaint) {
                TransformablePaint tranformedBrush = (TransformablePaint) textBrush;

                AffineTransform transform = (AffineTransform) this.getState()
                        .getTextTransform().clone();
                try {
                    transform.invert();
                } catch (NoninvertibleTransformException e) {
                    System.err.println("Internal ApsGraphics2D Error");
                }

                tranformedBrush.setMatrix(
                        new Matrix2((float) transform.getScaleX(), (float) transform.getShearY(),
                                (float) transform.getShearX(), (float) transform.getScaleY(),
                                (float) transform.getTranslateX(), (float) transform.getTranslateY()));
            }
        }
        SizeF2 gnSize = metrics.measureString(str);
        GlyphRun gr = new GlyphRun(metrics, textBrush, textPen, new PointF2(0, 0), str, gnSize, 0.0f);
        gr.setMatrix(new Matrix2(1, (float) textMatrix.getShearY(),
                (float) -textMatrix.getShearX(), 1, 0, y));
        gn = new Canvas();

        gn.setResources(new Matrix2(
                (float) this.getState().getTextTransform().getScaleX(),
                (float) this.getState().getTextTransform().getShearY(),
                (float) this.getState().getTextTransform().getShearX(),
                (float) this.getState().getTextTransform().getScaleY(),
                (float) this.getState().getTextTransform().getTranslateX(),
                (float) this.getState().getTextTransform().getTranslateY()));
        currentNode.addChild(gn);
        gn.setGraphics(gr);
        lastNode = gr;
        recordText(str);
    }


    /**
     * Three cases. An empty canvas without graphics folds tx into its own matrix. An empty canvas
     * that holds a clip path gets a child carrying tx alone, keeping the clip's matrix. A canvas
     * with children gets a sibling under its parent with its matrix combined with tx, so nodes
     * already drawn keep the old transform; this last case requires currentNode to have a parent.
     */
    protected void concatenateTransform(AffineTransform tx) {
        // A canvas without a matrix gets a default one so the steps below can read and combine it.
        if (currentNode.getResources() == null) {
            currentNode.setResources(new Matrix2());
        }
        if (currentNode.getChildCount() == 0) {
            if (currentNode.getGraphics() == null) {
                AffineTransform t = toAwtTransform(currentNode.getResources());
                t.concatenate(tx);
                currentNode
                        .setResources(new Matrix2(
                                (float) t.getScaleX(), (float) t.getShearY(), (float) t.getShearX(),
                                (float) t.getScaleY(), (float) t.getTranslateX(), (float) t.getTranslateY()));
            } else {
                Canvas node = new Canvas();
                node.setResources(new Matrix2(
                        (float) tx.getScaleX(), (float) tx.getShearY(),
                        (float) tx.getShearX(), (float) tx.getScaleY(),
                        (float) tx.getTranslateX(), (float) tx.getTranslateY()));
                currentNode.addChild(node);
                currentNode = node;
            }
        } else { // There are children
            Canvas node = new Canvas();
            node.setResources(currentNode.getResources().copy());
            node.getResources().concatenate(
                    new Matrix2((float) tx.getScaleX(), (float) tx.getShearY(),
                            (float) tx.getShearX(), (float) tx.getScaleY(),
                            (float) tx.getTranslateX(), (float) tx.getTranslateY()));
            ((Canvas) currentNode.getParent()).addChild(node);
            currentNode = node;
        }
    }

    @Override
    public AffineTransform getTransform() {
        return (AffineTransform) currentTransform.clone();
    }

    /**
     * inverse(current) times Tx, concatenated onto the existing matrices, yields Tx overall; e.g.
     * current translate(10, 0) and Tx translate(30, 0) give translate(20, 0) added to the tree. On
     * a non-invertible current transform only a warning is issued and the tree is left unchanged.
     */
    @Override
    public void setTransform(AffineTransform Tx) {
        try {
            AffineTransform inv = currentTransform.createInverse();
            inv.concatenate(Tx);
            concatenateTransform(inv);
        } catch (NoninvertibleTransformException e1) {
            warn("VectorGraphics2D.setTransform(AffineTransform): current transformation matrix not invertible");
        }
        currentTransform = Tx;
    }

    @Override
    public void transform(AffineTransform Tx) {
        currentTransform.concatenate(Tx);
        concatenateTransform(Tx);
    }

    @Override
    public void translate(double tx, double ty) {
        currentTransform.translate((float) tx, (float) ty);
        concatenateTransform(new AffineTransform(1, 0, 0, 1, (float) tx, (float) ty));
    }

    /**
     * The matrix (cos, sin, -sin, cos) in m00, m10, m01, m11 order matches AWT's rotation; e.g.
     * theta pi/2 gives (0, 1, -1, 0), turning the x axis onto the y axis.
     */
    @Override
    public void rotate(double theta) {
        currentTransform.rotate(theta);

        concatenateTransform(new AffineTransform(Math.cos(theta), Math.sin(theta),
                -Math.sin(theta), Math.cos(theta),
                0, 0));
    }

    @Override
    public void scale(double sx, double sy) {
        currentTransform.scale((float) sx, (float) sy);
        concatenateTransform(new AffineTransform((float) sx, 0, 0, (float) sy, 0, 0));
    }

    /**
     * m10 takes shy and m01 takes shx, matching AffineTransform.shear.
     */
    @Override
    public void shear(double shx, double shy) {
        currentTransform.shear((float) shx, (float) shy);
        concatenateTransform(new AffineTransform(1, (float) shy, (float) shx, 1, 0,
                0));
    }

    private Shape transformShape(AffineTransform tx, Shape s) {
        if (s == null)
            return null;
        else
            return tx.createTransformedShape(s);
    }

    private Shape toDeviceShape(Shape s) {
        return transformShape(getTransform(), s);
    }

    private Shape toUserShape(Shape s) {
        if (s == null)
            return null;
        else {
            try {
                return transformShape(getTransform().createInverse(), s);
            } catch (NoninvertibleTransformException e) {
            }
        }
        return null;
    }

    @Override
    public void clip(Shape s) {
        clipShape(s);
    }

    /**
     * The tracked clip area uses device coordinates, but the path is appended in user coordinates
     * because the canvas matrices already apply the transform; a null shape clears the tracked
     * area.
     */
    protected void clipShape(Shape shape) {


        Shape ds = toDeviceShape(shape);
        if (clipArea != null && ds != null) {
            clipArea.intersect(new Area(ds));
        } else {
            if (ds == null) {
                clipArea = null;
            } else {
                clipArea = new Area(ds);
            }
        }

        // The casts select an appendShape overload by static type at compile time.
        if (shape instanceof Rectangle) {
            appendShape((Rectangle) shape);
        } else if (shape instanceof Rectangle2D) {
            appendShape((Rectangle2D) shape);
        } else {
            appendShape(shape);
        }
    }

    /**
     * An empty canvas takes the path as its own graphics; otherwise a new child holding the path
     * becomes current, so everything drawn next nests inside the clip.
     */
    protected void appendShape(Shape s) {
        if (s == null)
            return;

        PathConverter converter = new PathConverter();
        PathObject obj = converter.shapeToPaths(s);
        if (obj == null) {
            return;
        }

        if (currentNode.getChildCount() == 0 && currentNode.getGraphics() == null) {
            currentNode.setGraphics(obj);
        } else { // currentNode already has children or graphics.
            Canvas node = new Canvas();
            node.setGraphics(obj);
            currentNode.addChild(node);
            currentNode = node;
        }
    }

    private void applyStrokeColor(Color c) {
        float[] comps = c.getRGBColorComponents(null);

    }

    private void applyFillColor(Color c) {
        float[] comps = c.getRGBColorComponents(null);

    }

    @Override
    public void addComment(String comment) {

    }

    @Override
    public String toString() {
        return "ApsDevice";
    }

    /**
     * Runs only when the font key changes; the repository's "PDFLatin" font is the fallback and
     * stays current when the state lists no font files.
     */
    @Override
    public void setFont(FontInfo2 f) {
        if (getState().getKey() != f.getKey()) {
            super.setFont(f);

            currentFont = FontRepository2.getInstance().getFont("PDFLatin");
            String[] elements = getState().getFontFiles();
            if (elements != null) {
                String file = f.getName();
                // A font already in the repository under this name is reused; otherwise a
                // CustomFont is built from the state's font files and font map and stored under
                // the name for later calls.
                if (FontRepository2.getInstance().contains(file)) {
                    currentFont = FontRepository2.getInstance().getFont(file);
                } else {
                    final HashMap commonStreams = getState().getFontMap();
                    currentFont = new CustomFont(elements, commonStreams, file);

                    FontRepository2.getInstance().add(file, currentFont);
                }
            }
        }
    }

    /**
     * The message is queued only when the warnings option is set, and printed as well only in
     * debug mode.
     */
    @Override
    public void warn(String message) {
        if (this.hasOption(EMIT_WARNINGS_KEY)) {
            if (ImageNode.isDebugEnabled())
                System.out.println(message);
            ImageNode.getMessages().add(new LogMessage("WARNING: " + message));
        }
    }

    private String getIdentifier() {
        return NameResolver.resolve(this);
    }

    /**
     * Text is dropped when the last node added is not a glyph run; otherwise it is appended to
     * that run with its width taken from the given font's metrics.
     */
    @Override
    public void drawString(FontInfo2 fontInfo, String text) {
        if (!(lastNode instanceof GlyphRun)) {
            return;
        }
        GlyphRun gr = (GlyphRun) lastNode;

        if (text.length() == 1 && text.contains(new String(new char[]{}))) {
            text = " ";
        }
        gr.beginText();
        gr.appendText(text, fontInfo.getMetrics().getStringWidth(text));
    }


    /**
     * Returns the live list that addPage appends to and clearState empties.
     */
    public List<Page2> getPages() {
        return this.pages;
    }


    private void recordText(String text) {
        TextWriter2.write(getState(), text, this.currentFont, this);
    }


    /**
     * Derived from the page-size and orientation options through SizeCalculator, independently of
     * the pageSize field.
     */
    private float getPageWidth() {
        return (float) SizeCalculator.calculate(getOption(PAGE_SIZE_KEY), getOption(ORIENTATION_KEY)).getWidth();
    }

    private float getPageHeight() {
        return (float) SizeCalculator.calculate(getOption(PAGE_SIZE_KEY), getOption(ORIENTATION_KEY)).getHeight();
    }
}
