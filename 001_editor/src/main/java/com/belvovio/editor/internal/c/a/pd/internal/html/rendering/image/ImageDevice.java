/*
 * Drawing device that paints documents into image output through a rendering strategy, which is
 * chosen from the options' format when the device is built. Path commands such as moveTo, lineTo,
 * cubicBezierTo and addRect collect in a shared path builder. Stroke, fill, clip and strokeAndFill
 * paint or clip that path and then call ld() on the builder, the same call beginDocument makes.
 * Graphics states are pushed on a stack in step with the base graphic-context save and restore. A
 * font cache lives from beginDocument to endDocument and is used by fillText. The nested graphic
 * context keeps the transformation matrix and forwards each change to the strategy's graphics
 * object through its back-reference to the device.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.Device;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.ld;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lk;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lu;
import com.belvovio.editor.internal.c.a.pd.internal.l30v.l0l;
import com.belvovio.editor.internal.c.a.pd.internal.l31y.l0k;
import com.belvovio.editor.internal.c.a.pd.internal.l66h.l1l;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l0n;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l13h;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l13y;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l14k;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l14p;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l1n;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l1v;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l2t;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l2l;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l4p;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l7k;

public class ImageDevice extends Device<ImageDevice.lI, ImageRenderingOptions> {

    /**
     * Holds the graphics states captured by saveGraphicContext; restoreGraphicContext hands the
     * value from states.lb() back to the graphics, so calls must be paired. flush calls
     * states.lj().
     */
    private final l2l<l1l> states = new l2l<l1l>();
    /**
     * Shared by all path commands. Stroking and filling themselves do not call ld(), which lets
     * strokeAndFill paint one path twice.
     */
    private final lk pathBuilder = new lk();
    private l14k stringFormat;
    /**
     * Created per document in beginDocument. fillText passes it to font creation, so text can only
     * be drawn between beginDocument and endDocument.
     */
    private l0l privateFontCache;
    /**
     * Supplies the graphics, the configuration and page begin/end handling. It is set to null when
     * the device is disposed.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l46v.lI renderingStrategy;

    public ImageDevice(ICreateStreamProvider streamProvider) {
        this(new ImageRenderingOptions(), streamProvider);
    }

    /**
     * Each constructor calls initializeDevice after super, so the strategy depends on the format
     * of the options given. Constructors without options use a default ImageRenderingOptions.
     */
    public ImageDevice(ImageRenderingOptions options, ICreateStreamProvider streamProvider) {
        super(options, streamProvider);
        initializeDevice();
    }

    public ImageDevice(String outputFile) {
        this(new ImageRenderingOptions(), outputFile);
    }

    public ImageDevice(ImageRenderingOptions options, String outputFile) {
        super(options, outputFile);
        initializeDevice();
    }

    public ImageDevice(Stream stream) {
        this(new ImageRenderingOptions(), stream);
    }

    public ImageDevice(ImageRenderingOptions options, Stream stream) {
        super(options, stream);
        initializeDevice();
    }

    public com.belvovio.editor.internal.c.a.pd.internal.l46v.lI getRenderingStrategy() {
        return renderingStrategy;
    }

    private void setRenderingStrategy(com.belvovio.editor.internal.c.a.pd.internal.l46v.lI value) {
        renderingStrategy = value;
    }

    private void initializeDevice() {
        stringFormat = new l14k(l14k.lh());
        // Starts from the flags of the l14k.lh() format and ORs in bit 0x800, keeping the existing
        // flags.
        stringFormat.lj(stringFormat.lj() | 0x800);
        // get rendering strategy
        setRenderingStrategy(createRenderingStrategy());
    }

    private com.belvovio.editor.internal.c.a.pd.internal.l46v.lI createRenderingStrategy() {
        // Formats 1 to 4 share one strategy type and format 5 uses another. Any other value throws
        // l7k, which makes the constructor fail.
        switch (getOptions().getFormat()) {
            case 1:
            case 3:
            case 2:
            case 4:
                return new com.belvovio.editor.internal.c.a.pd.internal.l46v.lf(this);
            case 5:
                return new com.belvovio.editor.internal.c.a.pd.internal.l46v.lj(this);
            default:
                throw new l7k();
        }
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Gives the graphic context its back-reference to this device; without it, matrix changes
        // cannot reach getGraphics.
        getGraphicContext().lI(this);
    }

    @Override
    public void flush() {
        // The strategy is finished first, then the state stack is cleared, then the base flush
        // runs.
        getRenderingStrategy().lb();
        states.lj();
        super.flush();
    }

    @Override
    public void beginDocument(HtmlDocument document) {
        super.beginDocument(document);
        privateFontCache = new l0l();
        pathBuilder.ld();
    }

    @Override
    public void endDocument() {
        // The cache is disposed only when rendering started, guarded by getRenderingStarted.
        if (getRenderingStarted()) {
            privateFontCache.dispose();
            privateFontCache = null;
        }
        super.endDocument();
    }

    @Override
    public void saveGraphicContext() {
        // The graphics state is pushed before the base save, and restore applies it before the
        // base restore, so both stacks stay in step.
        states.lf(getGraphics().lf());
        super.saveGraphicContext();
    }

    @Override
    public void restoreGraphicContext() {
        getGraphics().lI(states.lb());
        super.restoreGraphicContext();
    }

    @Override
    public boolean beginElement(Element element, l13h rect) {
        // Elements are never skipped here, and endElement does nothing.
        return true;
    }

    @Override
    public void endElement(Element element) {
    }

    @Override
    public void closePath() {
        pathBuilder.lj();
    }

    @Override
    public void moveTo(l2t to) {
        pathBuilder.lf(to.lt());
    }

    @Override
    public void lineTo(l2t to) {
        pathBuilder.lj(to.lt());
    }

    @Override
    public void addRect(l13h rect) {
        pathBuilder.lI(rect.ly());
    }

    @Override
    public void cubicBezierTo(l2t p1, l2t p2, l2t p3) {
        pathBuilder.lI(p1.lt(), p2.lt(), p3.lt());
    }

    public com.belvovio.editor.internal.c.a.pd.internal.l66u.lj toNativeBrush(IBrush brush) {
        // Brush types 0, 1 and 2 map to native brushes. Any other type yields null; fillPath and
        // fillText check for null before disposing.
        switch (brush.getType()) {
            case 0:
                return com.belvovio.editor.internal.c.a.pd.internal.l30v.lf.lI(((ld) brush).lI());
            case 1:
                return com.belvovio.editor.internal.c.a.pd.internal.l30v.lf.lI((com.belvovio.editor.internal.c.a.pd.internal.l29f.lf) ((lu) brush).lI());
            case 2:
                return com.belvovio.editor.internal.c.a.pd.internal.l30v.lf.lI((com.belvovio.editor.internal.c.a.pd.internal.l29f.lf) ((com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb) brush).lI());
        }
        return null;
    }

    /**
     * Builds the native pen from the current graphic context. getLineCap is passed to both lt and
     * lb.
     */
    private l1n createPen() {
        l1n pen = new l1n(toNativeBrush(getGraphicContext().getStrokeBrush()));
        pen.lj(getGraphicContext().getLineWidth());
        pen.lt(getGraphicContext().getLineCap());
        pen.lb(getGraphicContext().getLineCap());
        pen.ld(getGraphicContext().getLineJoin());
        pen.lf(getGraphicContext().getMiterLimit());
        // The dash offset is divided by pen.l0p() before it is stored.
        pen.lI(getGraphicContext().getLineDashOffset() / pen.l0p());
        pen.lj(getGraphicContext().getLineDashStyle());
        pen.lf(getGraphicContext().getLineDashCap());
        // When pen.lv() is 5 after the dash style is set, the pattern is divided by the line
        // width. For example, pattern {6, 3} with width 2 gives {3, 1.5}.
        if (pen.lv() == 5) {
            float[] dashArray = new float[getGraphicContext().getLineDashPattern().length];
            for (int i = 0; i < dashArray.length; i++) {
                dashArray[i] = getGraphicContext().getLineDashPattern()[i] / getGraphicContext().getLineWidth();
            }
            pen.lf(dashArray);
        }
        return pen;
    }

    private void strokePath() {
        l1n pen = createPen();
        try {
            // The pen is disposed even if drawing throws.
            getGraphics().lI(pen, pathBuilder.lb());
        } finally {
            if (pen != null) {
                pen.dispose();
            }
        }
    }

    @Override
    public void stroke() {
        strokePath();
        pathBuilder.ld();
    }

    private void fillPath(int fillRule) {
        com.belvovio.editor.internal.c.a.pd.internal.l66u.lj brush = toNativeBrush(getGraphicContext().getFillBrush());
        try {
            // The fill rule is set on the path itself before painting, so clip and fill change the
            // same path object.
            pathBuilder.lb().lI(fillRule);
            try {
                getGraphics().lI(brush, pathBuilder.lb());
            } catch (Exception e) {
                // a failed fill is ignored
            }
        } finally {
            if (brush != null) {
                brush.dispose();
            }
        }
    }

    @Override
    public void fill(int fillRule) {
        fillPath(fillRule);
        pathBuilder.ld();
    }

    @Override
    public void clip(int fillRule) {
        pathBuilder.lb().lI(fillRule);
        // The path is wrapped in an l13y and applied with mode 1, then reset like the painting
        // calls.
        getGraphics().lI(new l13y(pathBuilder.lb()), 1);
        pathBuilder.ld();
    }

    @Override
    public void strokeAndFill(int fillRule) {
        // Fill runs before stroke, so the outline is drawn over the filled area. The path is reset
        // only once, after both.
        fillPath(fillRule);
        strokePath();
        pathBuilder.ld();
    }

    @Override
    public void fillText(String text, l2t position) {
        // Font sizes below 0.1 are not drawn at all.
        if (getGraphicContext().getFontSize() < 0.1f) return;
        // The position is shifted by the font ascent at the current size. The caller's object is
        // itself changed.
        position.lf(position.lj() -
                getGraphicContext().getFont().getAscent(getGraphicContext().getFontSize()));
        com.belvovio.editor.internal.c.a.pd.internal.l66u.lj brush = toNativeBrush(getGraphicContext().getFillBrush());
        try {
            // Font and brush are created per call and disposed in nested finally blocks, font
            // first.
            com.belvovio.editor.internal.c.a.pd.internal.l66u.l0l font =
                    com.belvovio.editor.internal.c.a.pd.internal.l30v.lk.lI((l0k) getGraphicContext().getFont(),
                            getGraphicContext().getFontSize(),
                            getGraphicContext().getFontStyle(), privateFontCache);
            try {
                getGraphics().lI(text, font, brush, position.lt(), stringFormat);
            } finally {
                if (font != null)
                    font.dispose();
            }
        } finally {
            if (brush != null)
                brush.dispose();
        }
    }

    @Override
    public void strokeText(String text, l2t location) {
        // stroked text is not drawn
    }

    @Override
    public void drawImage(byte[] buf, int offset, l13h rect) {
        // The image is decoded from the whole buf array.
        l1v image = l1v.lI(new l1j(buf));
        try {
            // The holder starts at 2 and is filled during the bounds call; its value is then
            // passed to drawing as the orientation.
            com.belvovio.editor.internal.c.a.pd.internal.l89h.lu<Integer> rotation = new com.belvovio.editor.internal.c.a.pd.internal.l89h.lu<Integer>(2);
            l13h imageBounds = image.lI(rotation).ly();
            int orientation = rotation.lI;
            // Three destination corners built from the rectangle: its origin, the origin moved
            // right by lk(), and the origin moved down by lj().
            l2t points[] = { rect.ld(), new l2t(rect.lv() + rect.lk(), rect.lc()),
                    new l2t(rect.lv(), rect.lc() + rect.lj()) };
            getGraphics().lI(image, points, imageBounds.ly(), orientation, null);
        } finally {
            if (image != null)
                image.dispose();
        }
    }

    public Stream getInternalOutputStream() {
        return getOutputStream();
    }

    @Override
    protected String getExtension() {
        // Joins "." with a string derived from the ImageFormat name of the current format.
        return l10l.lI(new String[]{".", l10l.ld(l4p.lI(
                ImageFormat.class, getOptions().getFormat()))});
    }

    @Override
    protected Device.lI getConfiguration() {
        return getRenderingStrategy().ld();
    }

    public l0n getGraphics() {
        return getRenderingStrategy().lf();
    }

    @Override
    public void beginPage(l14p pageSetup) {
        // The same pageSetup.ld() value goes to the base class, the strategy and the background
        // setup, in that order.
        super.beginPage(pageSetup.ld());
        getRenderingStrategy().lI(pageSetup.ld());
        initPageBackground(pageSetup.ld());
    }

    @Override
    public void endPage() {
        // The strategy finishes the page before the base endPage runs.
        getRenderingStrategy().lt();
        super.endPage();
    }

    @Override
    protected void dispose(boolean disposing) {
        // The strategy is released only when disposing is true; the base dispose always runs.
        if (getRenderingStrategy() != null && disposing) {
            getRenderingStrategy().dispose();
            setRenderingStrategy(null);
        }
        super.dispose(disposing);
    }

    @Override
    protected Class<ImageDevice.lI> getGraphicContextCalss() {
        return ImageDevice.lI.class;
    }

    /**
     * Graphic context for this device. It keeps the transformation matrix and a back-reference to
     * the device, which is set in initialize.
     */
    public static class lI extends GraphicContext {
        private com.belvovio.editor.internal.c.a.pd.internal.l66h.l2t matrix;
        private ImageDevice device;

        @Override
        public com.belvovio.editor.internal.c.a.pd.internal.l66h.l2t getTransformationMatrix() {
            return matrix;
        }

        @Override
        public void setTransformationMatrix(com.belvovio.editor.internal.c.a.pd.internal.l66h.l2t value) {
            // The matrix is stored even when no graphics exist yet; it is only forwarded while the
            // strategy supplies graphics.
            matrix = value;
            if (lI().getGraphics() != null)
                lI().getGraphics().lf(value);
        }

        @Override
        public void transform(com.belvovio.editor.internal.c.a.pd.internal.l66h.l2t matrix) {
            if (getTransformationMatrix() != null) {
                // An existing matrix is combined in place with lf and pushed again. Without one,
                // matrix.ld() is stored rather than the argument, the same call deepClone uses.
                getTransformationMatrix().lf(matrix);
                if (lI().getGraphics() != null)
                    lI().getGraphics().lf(this.matrix);
            } else {
                setTransformationMatrix(matrix.ld());
            }
        }

        public ImageDevice lI() {
            return device;
        }

        public void lI(ImageDevice value) {
            device = value;
        }

        @Override
        public GraphicContext deepClone() {
            // The clone gets its own matrix from ld(); a null matrix stays null.
            ImageDevice.lI clone = (ImageDevice.lI) super.deepClone();
            if (this.matrix != null) {
                clone.matrix = this.matrix.ld();
            }
            return clone;
        }
    }
}
