/*
 * Builds a PclDocument out of PCL6 commands: each command is executed against this composer, which
 * turns text, raster rows and plotted paths into page elements and appends them to the current
 * PclSection. All of them share one cursor on logicalPage, one active font, a stack of graphics
 * states, and the element and text segment being built, so later text can be merged into an
 * earlier run. beginTextRun hands off to an embedded PdfComposer on the same document;
 * processObject forwards commands to it until a PclCommand other than a passthrough ends that
 * mode. Page changes open new sections, and flushPlot prunes sections and elements with no
 * content.
 */
package com.belvovio.editor.internal.pcl.composer;

import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorSettings;
import com.belvovio.editor.internal.pcl.commands.PassthroughCommand;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontDownloader;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FoundryFont;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.HPGLPathGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.PathComposer;
import com.belvovio.editor.internal.c.a.pd.internal.instructions.PclCommand2;
import com.belvovio.editor.internal.pcl.operators.PointOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.DefaultTextRunParams;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PageElement;
import com.belvovio.editor.internal.c.a.pd.internal.imagecontext.PageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclDocument;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclSection;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RasterPattern;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.TextFragment;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.TextRunParams;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.TextSegment;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.BaseFontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.FontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLTextMeasurer;
import com.belvovio.editor.internal.c.a.pd.internal.raster.compression.Pcl6RasterState;
import com.belvovio.editor.internal.c.a.pd.internal.raster.compression.PclRasterState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.state.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.GraphicsState2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.LayoutSource;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.OrientationTable;
import com.belvovio.editor.internal.c.a.pd.internal.state.PageModels;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PatternScope;
import com.belvovio.editor.internal.c.a.pd.internal.state.Pcl6GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.state.Pcl6PageModel;
import com.belvovio.editor.internal.c.a.pd.internal.state.Pcl6Raster;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclGraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclPainter;
import com.belvovio.editor.internal.c.a.pd.internal.tags.StyleTag;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Pcl6PdfComposer2 implements GraphicsComposer {

    public final static int INITIAL_INDEX = 0;

    /**
     * Read once when the class loads. Widths stored on text fragments are multiplied by this
     * value, and bounds rebuilt for merging divide by it again. With a scale of 2, a measured
     * width of 10 is stored as 20 and comes back as 10.
     */
    public final static float unitScale = PCLCalculator.getUnitScale();

    private Composer composer;

    /**
     * The one active font. get/setCurrentFont and get/setPrimaryFont all read and write this
     * field, and it supplies line height, pitch and offsets for cursor moves and text measuring.
     */
    private Font2 graphicsState = cachedSlot5.DEFAULT_FONT.copy();

    /**
     * Saved states, most recent first: pushState pushes a clone at the head, and popState takes it
     * back off.
     */
    private LinkedList<Pcl6GraphicsState> stateStack = new LinkedList<Pcl6GraphicsState>();
    private Pcl6GraphicsState currentState = new Pcl6GraphicsState();
    /**
     * Counts pushes minus pops. getState treats an index equal to this depth as the live
     * currentState.
     */
    private int stateDepth;

    private Pcl6PageModel pageModel = PageModels.fromSizeCode(2, 0);

    /**
     * initPage rotates each new section 180 degrees when this is above 1.
     */
    private int paperSize = 0;
    /**
     * Stored and returned only; isLandscape does not read it.
     */
    private int orientation = 0;

    private GraphicsState logicalPage;
    private Pcl6Raster rasterizer;
    private PathComposer plot;
    private FontDownloader textRenderer;
    private Pcl6RasterState drawingSurface;

    private PclDocument document = new PclDocument();
    private PclSection currentSection;
    /**
     * The element most recently started or appended. Text merges, raster completion and pattern
     * capture all write into it, and resets set it to null.
     */
    private PageElement currentObject;
    /**
     * The segment inside currentObject that further text or spaces may extend. Null means the next
     * text opens a new fragment.
     */
    private TextSegment currentText;

    /**
     * Counts sections that have received their opening marker fragment.
     */
    private int sectionCount = 0;
    /**
     * True after a page reset until the first element is appended. It makes appendCurrentObject
     * insert a marker and tells the embedded PdfComposer to start a new section.
     */
    private boolean pendingSection = true;

    private BaseFontHelper fontHelper = new BaseFontHelper(this);
    private PCLTextMeasurer textMeasurer = new PCLTextMeasurer();
    private String encoding = "ISO-8859-1";

    private byte[] fontData;

    /**
     * Every command executed directly through processObject is pushed here. clearPage replaces the
     * list with an empty one.
     */
    private LinkedList<PclCommand2> objectStack = new LinkedList<PclCommand2>();

    /**
     * Non-null from beginTextRun until processObject meets a PclCommand that is not a passthrough.
     */
    PdfComposer pdfComposer;

    private boolean pdfEnabled = true;

    /**
     * The order matters here. logicalPage must exist before the state position and the rasterizer
     * are taken from it, and initPage runs last so that a current section exists before anything
     * is appended.
     */
    public Pcl6PdfComposer2(Composer composer) {
        this.composer = composer;

        this.logicalPage = new GraphicsState(this.pageModel);
        this.currentState.setPosition(this.logicalPage.getCursor());
        this.currentState.setFont(this.graphicsState);

        this.rasterizer = new Pcl6Raster(this.logicalPage);
        this.textRenderer = new FontDownloader(this);
        this.plot = new PathComposer(this);

        this.drawingSurface = new Pcl6RasterState(this);

        this.initPage();
    }

    public Pcl6PdfComposer2() {
        this(null);
    }

    public Composer getComposer() {
        return this.composer;
    }

    /**
     * Returns true when the command was consumed, either executed here or forwarded to the
     * embedded composer, including passthroughs, which are dropped. Returns false when a
     * non-passthrough PclCommand ends embedded mode; that command is then not executed here.
     */
    public boolean processObject(PclCommand2 cmd)
            throws UnsupportedEncodingException, IOException {

        if (this.pdfComposer == null) {
            this.pushObject(cmd);
            return true;
        }

        if (!(cmd instanceof PclCommand)) {
            this.pdfComposer.processObject(cmd);
            return true;
        }

        if (cmd instanceof PassthroughCommand) {
            return true;
        }

        // The embedded composer is cleared first so the next command takes the direct path, then
        // one saved graphics state is restored, including its cursor.
        this.pdfComposer = null;
        this.popState();
        return false;
    }

    public void finish()
            throws InterruptedException {
    }

    public void moveHorizontal(float value, boolean inUnits) {
        if (inUnits) {
            PCLCalculator.moveXInUnits(this.logicalPage, value);
        } else {
            PCLCalculator.moveX(this.logicalPage, value);
        }
    }

    /**
     * After the vertical move, the cursor is rescaled by the page scale and the text transform
     * scale, with y negated. For example, cursor (10, 20) with page scale 2 and text scale 1
     * becomes (20, -40). The plot pen is then moved to the matching plot point.
     */
    public void moveRelative(float value, boolean inUnits) {
        if (inUnits) {
            PCLCalculator.moveYInUnits(this.logicalPage, value);
        } else {
            PCLCalculator.moveY(this.logicalPage, value);
        }

        float x = this.logicalPage.getCursor().x * this.logicalPage.getScale() * this.currentState.getTextTransform().getScaleX();
        float y = this.logicalPage.getCursor().y * (-this.logicalPage.getScale() * this.currentState.getTextTransform().getScaleY());
        this.logicalPage.setCursor(new Point2D.Float(x, y));
        this.plot.moveTo(PCLCalculator.toPlotPoint(this.logicalPage, this.currentState, 0.0F, 0.0F));
    }

    public void lineFeed() {
        // Advances by the active font's line height; halfLineFeed uses half of it, so a height of
        // 12 moves 6.
        PCLCalculator.lineFeed(this.logicalPage, this.getGraphicsState().getLineHeight());
    }

    public void halfLineFeed() {
        PCLCalculator.lineFeed(this.logicalPage, this.getGraphicsState().getLineHeight() * 0.5F);
    }

    public void carriageReturn() {
        PCLCalculator.carriageReturn(this.logicalPage);
    }

    /**
     * With no open text segment, a space only moves the cursor one column. Otherwise the run's
     * bounds are rebuilt with the stored width divided by unitScale, and the space is appended to
     * the run only if canAppendSpace accepts the cursor position against them.
     */
    public void advanceSpace() {
        if (this.currentText == null) {
            PCLCalculator.advanceColumns(this.logicalPage, 1);
            return;
        }

        // a space that continues the current text run is appended to it instead of only moving the cursor
        Rectangle2D.Float bounds = PCLCalculator.createRect(this.currentObject.getX(), this.currentObject.getY(), this.currentObject.getWidth() / unitScale, this.currentObject.getHeight());
        if (!PCLCalculator.canAppendSpace(this.logicalPage, this.currentState.getTextTransform().getAngle(), bounds, new Point2D.Float(this.currentObject.getX(), this.currentObject
            .getY()), this.currentText.getFont().getLineHeight(), this.currentText.getFont().getPointSize(), this.getGraphicsState().getPitch())) {
            PCLCalculator.advanceColumns(this.logicalPage, 1);
            return;
        }

        // The space width comes from the page's character spacing. It grows both the run's stored
        // width and the cursor, so the next text still lines up for merging.
        float thickness = PCLCalculator.spaceWidth(this.logicalPage.getCharacterSpacing());
        this.currentText.setText(this.currentText.getText() + " ");
        this.currentObject.setWidth(this.currentObject.getWidth() + thickness);

        PCLCalculator.moveX(this.logicalPage, thickness);
    }

    public void resetTransform() {
        PCLCalculator.resetTransform(this.logicalPage);
    }

    public void horizontalTab() {
        // A tab advances eight columns.
        PCLCalculator.advanceColumns(this.logicalPage, 8);
    }

    public void setLineWrap(boolean flag) {
    }

    public void setDisplayFunctions(boolean flag) {
    }

    public void setUnitOfMeasure(int unitType) {
    }

    public void formFeed() {
    }

    public void shiftIn() {
    }

    public void shiftOut() {
    }

    public boolean isTextSupported() {
        return true;
    }

    public void resetPrinter() {
    }

    /**
     * Clears the current element, forces a new section marker, resets the cursor and drops the
     * open text segment. The command history is then started afresh.
     */
    public void clearPage() {
        this.resetPlot();
        this.resetText(true);

        this.objectStack = new LinkedList<PclCommand2>();
    }

    public void endPlot(int readWidth) {
        // A hard stop first moves the page cursor to the plot's current point, then appends every
        // pending path, before the drawing surface is flushed.
        this.flushPlotIfNeeded(true);

        this.drawingSurface.flush();
    }

    public void flushPlot() {
        // Only prunes empty sections and elements; it appends nothing.
        this.removeEmptySections();
    }

    public void skipBytes(int noOfBytes) {
    }

    public void setInfinitePush(boolean infinitePush) {
    }

    /**
     * Creates a fresh run object from the current graphics state and appends it at once, so the
     * raster rows written later land in an element that is already placed in the section.
     */
    public void beginRaster(int required) {

        this.beginTextObject();
        this.appendCurrentObject();
    }

    public void writeBytes(byte[] bytes, int offset, boolean cid) {

        // The first row written with no current element starts a raster implicitly.
        if (this.currentObject == null) {
            this.beginRaster(this.rasterizer.getStartMode());
        }

        this.rasterizer.writeRow(bytes, offset, cid);
    }

    /**
     * Copies the rasterizer's finished image, origin and size onto the current run object; nothing
     * happens unless that object is a TextRunParams. Scale is the reciprocal of resolution, so 300
     * rows per unit gives 1/300 per pixel.
     */
    public void completeRaster(boolean c) {
        if (this.currentObject == null || !(this.currentObject instanceof TextRunParams)) {
            return;
        }

        TextRunParams textParams = (TextRunParams) this.currentObject;
        textParams.setImageData(this.rasterizer.getImageData());
        textParams.setPixelFormat(this.rasterizer.getPixelFormat());
        textParams.setX(this.rasterizer.getOrigin().x);
        textParams.setY(this.rasterizer.getOrigin().y);
        textParams.setScaleX(1.0F / this.rasterizer.getResolutionX());
        textParams.setScaleY(1.0F / this.rasterizer.getResolutionY());
        textParams.setWidth(this.rasterizer.getWidth());
        textParams.setHeight(this.rasterizer.getHeight());

        // A masked image outside clipping mode gets a second copy, painted opaque white, which is
        // appended after the original and becomes the current element.
        if (textParams.getMask() == null || this.currentState.isClipping()) {
            return;
        }

        TextRunParams clipParams = (TextRunParams) textParams.clone();
        clipParams.setColor(new RgbColor((short) 255, (short) 255, (short) 255));
        clipParams.setTransparent(false);
        this.currentObject = clipParams;
        this.appendCurrentObject();
    }

    /**
     * Builds a pattern from the rasterizer's bitmap and palette. It is stored under id in the map
     * for scope pd and made the drawing surface's current pattern. The run object made here is not
     * appended to the section.
     */
    public void writeAttribute(int id, PatternScope pd) {

        this.beginTextObject();

        if (this.currentObject == null || !(this.currentObject instanceof TextRunParams)) {
            return;
        }

        RasterPattern pattern =
                new RasterPattern(id, this.rasterizer.getBitmap(),
                        this.rasterizer.getPalette());

        pattern.setWidth(this.rasterizer.getWidth());
        pattern.setHeight(this.rasterizer.getHeight());
        pattern.setOrigin(this.currentState.getPatternOrigin());

        if (this.currentState.getPatternTransform() != null) {
            pattern.setTransform(this.currentState.getPatternTransform());
        }

        this.drawingSurface.getPatterns(pd).put(id, pattern);
        this.drawingSurface.setCurrentPattern(pattern);
    }

    public void endTextRun() {
        // Finishing the raster first may replace currentObject with its white clip copy, so the
        // transform below is read from whichever object is current afterwards.
        this.completeRaster(false);

        if (this.currentObject == null || !(this.currentObject instanceof TextRunParams)) {
            return;
        }

        TextRunParams pParams = (TextRunParams) this.currentObject;
        if (pParams.getTransform() == null) {
            return;
        }

        // A run that carries a transform passes it and its bounds on to the current pattern.
        RasterPattern pattern =
                (RasterPattern) this.drawingSurface.getCurrentPattern();
        pattern.setTransform(pParams.getTransform());
        pattern.setBounds(pParams.getBounds());
    }

    public void setPlotSpacing(int spacing) {
        this.plot.setSpacing(spacing);
    }

    public void flushPlotIfNeeded(boolean hardStop) {
        // Nothing is done while the plot has no pending paths, so the cursor is then left
        // unchanged even on a hard stop.
        if (!this.plot.hasPendingPaths()) {
            return;
        }

        if (hardStop) {
            this.logicalPage.getCursor().x = this.plot.getCurrentPoint().x;
            this.logicalPage.getCursor().y = this.plot.getCurrentPoint().y;
        }

        for (PathObject pathObject : this.plot.getPaths()) {
            this.appendPathObject(pathObject);
        }
    }

    public void setOrientationTable(OrientationTable orientationMode) {
    }

    /**
     * Leaves the appended path as currentObject.
     */
    private void appendPathObject(PathObject e) {
        this.currentObject = e;
        this.appendCurrentObject();
    }

    private void beginTextObject() {
        // The current state is applied first so that the rotation read next reflects it. Only a
        // positive rotation is recorded.
        this.rasterizer.applyState(this.currentState);

        TextRunParams textParams;

        textParams = new DefaultTextRunParams();
        if (this.rasterizer.getRotation() > 0) {
            textParams.setRotation((float) this.rasterizer.getRotation());
        }

        // A pattern fill colour is copied onto the run and made opaque; any other fill leaves the
        // run's defaults.
        if (this.currentState.getFillColor() != null
                && this.currentState.getFillColor().getColorSpace() == ColorSpace2.Pattern) {
            textParams.setColor(this.currentState.getFillColor());
            textParams.setTransparent(false);
        }

        this.currentObject = textParams;
    }

    /**
     * Every direct command is recorded, and all but PointOperator ones close the open text
     * segment, so point operators do not break text merging. currentObject is kept; only the
     * segment is dropped.
     */
    private void pushObject(PclCommand2 command)
            throws UnsupportedEncodingException, IOException {
        this.objectStack.push(command);

        if (!(command instanceof PointOperator)) {
            this.resetText(false);
        }

        command.execute(this);
    }

    public void drawText(char[] chars, int[] xs, int[] ys, boolean smartSpacing) {

        // Glyphs go to the plot with their positions when smart spacing is asked for or the font
        // is not a loaded FoundryFont. Only other text is measured and stored as text runs.
        if (this.shouldDrawText(xs, ys) || smartSpacing) {
            this.plot.drawText(chars, xs, ys, smartSpacing);
            return;
        }

        String text = new String(chars);

        Rectangle2D bounds = this.textMeasurer.measure(text, this.getGraphicsState());

        // When a run is open and canAppendText accepts the cursor against its bounds, the text is
        // merged into it; otherwise a new fragment is started.
        if (this.currentText != null && this.currentObject != null) {
            Rectangle2D.Float bounds2 = PCLCalculator.createRect(this.currentObject.getX(), this.currentObject.getY(),
                    this.currentObject.getWidth() / unitScale, this.currentObject.getHeight());

            // text that continues the current run is merged into it
            if (PCLCalculator.canAppendText(this.logicalPage,
                    this.currentState.getTextTransform().getAngle(), bounds2,
                    new Point2D.Float(this.currentObject.getX(), this.currentObject.getY()), this.currentText.getFont().getLineHeight(),
                    this.currentText.getFont().getPointSize(), this.getGraphicsState().getPitch())) {

                this.currentText.setText(this.currentText.getText() + this.convertText(text));
                // The cursor is put back to the run's start so that the move at the end, by the
                // run's total width, lands after the whole merged run.
                this.logicalPage.getCursor().x = this.currentObject.getX();

                // This must be read before the next line overwrites the bounds width. Example with
                // unitScale 2: stored width 20 (10 units) plus new text width 5 gives stored width
                // 30 and bounds width 15, so the cursor ends at start x plus 15.
                float bounds2w = (float) bounds.getWidth() * unitScale;
                ((Rectangle2D.Float) bounds).width = this.currentObject.getWidth() / unitScale + (float) bounds.getWidth();
                this.currentObject.setWidth((this.currentObject.getWidth() + bounds2w));

            } else {
                this.addText(text, bounds);
            }
        } else {
            this.addText(text, bounds);
        }

        // Both paths move the cursor by bounds width: the new text's width for a new fragment, or
        // the merged run's total width.
        PCLCalculator.moveX(this.logicalPage, (float) bounds.getWidth());
    }

    public void beginTextRun() {

        // The embedded composer is created once, writes into this same document, and is reused by
        // later text runs.
        if (this.pdfComposer == null) {

            this.pdfComposer = new PdfComposer(this.getComposer());
            this.pdfComposer.setEmbedded(true);
            this.pdfComposer.setDocument(this.document);
        }

        if (this.pendingSection) {
            this.pdfComposer.setStartNewSection(true);
        }

        // The current section and cursor are handed over on every call, so the embedded composer
        // picks up where direct processing stopped. pendingSection is not cleared here.
        this.pdfComposer.setCurrentSection(this.currentSection);
        this.pdfComposer.getLogicalPage().setCursor(this.logicalPage.getCursor());
    }

    private boolean shouldDrawText(int[] xs, int[] ys) {
        // Returns false only when the active font is loaded and its source is a FoundryFont; the
        // xs and ys arguments do not affect the result.
        boolean flag = true;

        if (this.getGraphicsState().isLoaded() && this.getGraphicsState().getFontSource() != null
                && this.getGraphicsState().getFontSource() instanceof FoundryFont) {
            flag = false;
        }

        return flag;
    }

    private void addText(String text, Rectangle2D bounds) {

        // The origin is taken from the cursor, the font's negated offsets and the text width.
        Point2D.Float newPoint = PCLCalculator.textOrigin(this.logicalPage, -this.getGraphicsState().getOffsetX(),
                -this.getGraphicsState().getOffsetY(), (float) bounds.getWidth());

        // The fragment is appended before the text is converted, so a null conversion leaves it in
        // the section with no segments, and hasContent later drops it.
        this.newPathObject();
        this.currentObject.setX(newPoint.x);
        this.currentObject.setY(newPoint.y);
        this.currentObject.setWidth((float) bounds.getWidth() * unitScale);
        this.currentObject.setHeight((float) bounds.getHeight());
        this.appendCurrentObject();

        String unicode = this.convertText(text);
        if (unicode == null) {
            return;
        }

        this.currentText = new TextSegment(unicode);
        // The segment gets its own font from copy(), and the plot is given that same font.
        this.currentText.setFont(this.getGraphicsState().copy());
        this.plot.setFont(this.currentText.getFont());
        ((TextFragment) this.currentObject).getSegments().add(this.currentText);
    }

    /**
     * Needs currentSection to be set, which initPage guarantees from construction onward.
     */
    private void appendCurrentObject() {

        // a new section starts with an empty marker fragment
        if (this.pendingSection) {
            // The marker fragment holds one segment made with the no-argument constructor.
            // hasContent always keeps markers, and removeEmptySections may drop a trailing one
            // whose segment text is null.
            TextSegment text = new TextSegment();
            TextFragment g = new TextFragment();
            g.getSegments().add(text);

            g.setMarker(true);
            this.currentSection.getElements().add(g);

            this.sectionCount++;
            this.pendingSection = false;
        }

        this.currentSection.getElements().add(this.currentObject);
    }

    /**
     * Builds a text fragment that takes the text angle, set only when it is nonzero. The caller
     * must still append it.
     */
    void newPathObject() {
        TextFragment g = new TextFragment();
        this.currentObject = g;

        if (this.currentState.getTextTransform().getAngle() != 0) {
            g.setAngle(this.currentState.getTextTransform().getAngle());
        }
    }

    /**
     * The new section becomes the target of every later append. Its page size comes from
     * pageModel, so callers update the model before calling. Paper size 2 rotates the section 180
     * degrees; 1 does not.
     */
    void initPage() {
        this.currentSection = new PclSection();

        this.document.getSections().add(this.currentSection);

        if (this.paperSize > 1) {
            this.currentSection.setRotation(180.0F);
        }

        PageInfo pConfig = new PageInfo();
        pConfig.setHeight(this.pageModel.getHeight());
        pConfig.setWidth(this.pageModel.getWidth());

        this.currentSection.setPageInfo(pConfig);
    }

    Font2 getGraphicsState() {
        return this.graphicsState;
    }

    private String convertText(String intxt) {
        return intxt;
    }

    /**
     * currentText is left as it is; only currentObject and the cursor are reset, and the next
     * append opens with a marker.
     */
    void resetPlot() {
        this.currentObject = null;
        this.pendingSection = true;

        this.logicalPage.resetCursor();
    }

    private void resetText(boolean resetObject) {
        this.currentText = null;

        if (resetObject) {
            this.currentObject = null;
        }
    }

    /**
     * Removals are collected and applied after each scan so the indexed loops never see a list
     * shrinking under them. Empty sections go, elements without content go, and a section is
     * dropped when none of its elements had content.
     */
    void removeEmptySections() {
        List<PclSection> sectionsRemove = new ArrayList<PclSection>();

        for (int i = 0; i < this.document.getSections().size(); i++) {
            PclSection section = (PclSection) this.document.getSections().get(i);

            if (section.getElements().size() == 0) {

                sectionsRemove.add(section);
            } else {

                boolean contentFound = false;
                List<PageElement> objectsRemove = new ArrayList<PageElement>();

                for (int j = 0; j < section.getElements().size(); j++) {
                    PageElement e = (PageElement) section.getElements().get(j);

                    if (!this.hasContent(e)) {
                        objectsRemove.add(e);
                    } else {
                        contentFound = true;
                    }
                }

                for (PageElement e : objectsRemove) {
                    section.getElements().remove(e);
                }

                if (!contentFound) {
                    sectionsRemove.add(section);
                }

                // A trailing marker whose first segment text is null is removed, but only after
                // the section was judged to have content.
                if (section.getElements().size() > 0) {
                    PageElement lastItem = (PageElement) section.getElements().get(section.getElements().size() - 1);
                    if (lastItem instanceof TextFragment && lastItem.isMarker()
                            && ((TextSegment) ((TextFragment) lastItem).getSegments().get(0)).getText() == null) {
                        section.getElements().remove(lastItem);
                    }
                }
            }
        }

        for (PclSection section : sectionsRemove) {
            this.document.getSections().remove(section);
        }
    }

    /**
     * Markers always count as content. Text fragments count when any segment has non-blank text or
     * a decorated font, so a plain "  " does not. Raster runs always count, and path objects need
     * at least one stroke or fill.
     */
    private boolean hasContent(PageElement e) {
        boolean flag = false;

        if (e instanceof TextFragment) {
            TextFragment g = (TextFragment) e;
            if (g.isMarker()) {
                return true;
            }

            if (g.getSegments().size() == 0) {
                return flag;
            }

            for (int k = 0; k < g.getSegments().size(); k++) {
                TextSegment text = (TextSegment) g.getSegments().get(k);
                if (text.getText().trim().length() > 0 || text.getFont().hasDecoration()) {
                    return true;
                }
            }
        } else if (e instanceof TextRunParams) {

            flag = true;
        } else if (e instanceof PathObject) {
            PathObject plot = (PathObject) e;

            if (plot.getStrokes().size() > 0 || plot.getFills().size() > 0) {
                flag = true;
            }
        }

        return flag;
    }

    public PclDocument getDocument() {
        return this.document;
    }

    public FontHelper getFontHelper() {
        return this.fontHelper;
    }

    @Override
    public Font2 getCurrentFont(boolean charsCleared) {
        return this.graphicsState;
    }

    @Override
    public void setCurrentFont(Font2 gs, boolean charsKept) {
        this.graphicsState = gs;
    }

    @Override
    public Font2 getPrimaryFont() {
        return this.graphicsState;
    }

    @Override
    public void setPrimaryFont(Font2 gs) {
        this.graphicsState = gs;
    }

    @Override
    public Font2 getSecondaryFont() {
        return null;
    }

    @Override
    public void setSecondaryFont(Font2 gs) {
    }

    @Override
    public TextEncoding getEncoding(boolean isText) {
        return TextEncoding.getDefault();
    }

    @Override
    public void setEncoding(TextEncoding enc, boolean isText) {
    }

    @Override
    public PclGraphicsState getCurrentState() {
        return this.currentState;
    }

    @Override
    public PclGraphicsState getState(int relIndex) {
        if (relIndex == this.stateDepth) {
            return this.currentState;
        }

        return this.stateStack.get(relIndex);
    }

    @Override
    public int getStateDepth() {
        return this.stateDepth;
    }

    @Override
    public void setStateDepth(int value) {
        this.stateDepth = value;
    }

    @Override
    public void pushState() {
        this.currentState.setPosition((Point2D.Float) this.logicalPage.getCursor()
                .clone());

        this.stateStack.push((Pcl6GraphicsState) this.currentState.clone());

        this.drawingSurface.clearCache();

        this.stateDepth += 1;
    }

    @Override
    public void popState() {
        this.drawingSurface.clearCache();

        this.currentState = this.stateStack.pop();

        // A clone of the saved position becomes the cursor, so later moves do not alter the saved
        // state.
        this.logicalPage.setCursor((Point2D.Float) this.currentState.getPosition()
                .clone());

        this.stateDepth -= 1;
    }

    @Override
    public void newState() {
        this.currentState = new Pcl6GraphicsState();
    }

    @Override
    public ColorSettings getLogicalPageNull() {
        return null;
    }

    @Override
    public void setColorSettings(ColorSettings path) {
    }

    @Override
    public void setMiterLimit(int miterLimit) {
    }

    @Override
    public void setDashCount(int dashCount) {
    }

    @Override
    public void beginPath() {
    }

    @Override
    public void endPath() {
    }

    @Override
    public Map<Integer, ColorSettings> getColorSettingsMap() {
        return null;
    }

    @Override
    public LinkedList<ColorSettings> getColorSettingsStack() {
        return null;
    }

    @Override
    public void setLineWidth(int width) {
    }

    @Override
    public int getFillRule() {
        return 0;
    }

    @Override
    public void setFillRule(int rule) {
    }

    @Override
    public boolean isClipping() {
        return this.currentState.isClipping();
    }

    @Override
    public void setClipping(boolean clip) {
        this.currentState.setClipping(clip);
    }

    @Override
    public FontDescriptor getPlotModel() {
        return this.pageModel;
    }

    @Override
    public void setPlotModel(FontDescriptor model) {
        if (!(model instanceof Pcl6PageModel)) {
            throw new IllegalArgumentException("Must be Pcl6PageModel.");
        }

        this.pageModel = (Pcl6PageModel) model;
        this.logicalPage.setPageModel(model);

        this.resetPlot();
        this.initPage();
    }

    @Override
    public int getPaperSize() {
        return this.paperSize;
    }

    @Override
    public void setPaperSize(int size) {
        if (this.paperSize == size) {
            return;
        }

        this.paperSize = size;
        this.pageModel = PageModels.fromSizeCode(this.pageModel.getSizeCode(), this.paperSize);

        this.logicalPage.setPageModel(this.pageModel);
        this.resetPlot();

        this.initPage();
    }

    @Override
    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public GraphicsState2 getLogicalPage() {
        return this.logicalPage;
    }

    @Override
    public void setLogicalPage(GraphicsState2 page) {
        if (!(page instanceof GraphicsState)) {
            throw new IllegalArgumentException("Must be Pcl6LogicalPage.");
        }

        this.logicalPage = (GraphicsState) page;
    }

    public byte[] getFontData() {
        return this.fontData;
    }

    @Override
    public void setFontData(byte[] data) {
        this.fontData = data;
    }

    @Override
    public void applyPageSetup(StyleTag pb) {
        boolean newPg = false, forceChanged = false;

        if (pb.getPaperSize() >= 0 && pb.getPaperSize() != this.paperSize) {
            this.paperSize = pb.getPaperSize();

            newPg = true;
            forceChanged = true;

        }

        if (pb.getSizeCode() >= 0 && pb.getSizeCode() != this.pageModel.getSizeCode()) {

            this.pageModel = PageModels.fromSizeCode(pb.getSizeCode(), this.paperSize)
                    .withResolution(this.logicalPage.getResolution());

            this.logicalPage.setPageModel(this.pageModel);

            newPg = true;
            forceChanged = true;
        }

        Pcl6PageModel custom = null;

        if (pb.getSizeCode() < 0 && pb.getMedia() != null) {

            custom = PageModels.fromMedia(pb.getMedia(), this.paperSize);
            if (custom != null) {

                this.pageModel = custom.withResolution(this.logicalPage.getResolution());
                this.logicalPage.setPageModel(this.pageModel);

                newPg = true;
                forceChanged = true;
            }
        }

        if (pb.getSizeCode() < 0 && custom == null
                && pb.getCustomWidth() > 0 && pb.getCustomHeight() > 0) {

            this.pageModel =
                    PageModels.fromDimensions(pb.getCustomWidth(), pb
                            .getCustomHeight(), pb.getMedia(), this.paperSize);
        }

        if (pb.getOrientationCode() >= 0) {

            int tempOrientation = PageModels.toOrientation(pb.getOrientationCode());
            // An orientation code that maps to -1 is ignored.
            if (tempOrientation != -1
                    && this.orientation != tempOrientation) {
                this.orientation = tempOrientation;
            }
        }

        // initPage comes before resetPlot, so the new section opens with a marker on its first
        // append. Example: paper size 0 to 2 with no size code opens a rotated section.
        if (newPg) {
            this.initPage();
        }

        if (forceChanged) {

            this.logicalPage.resetLayout();
            this.logicalPage.resetCursor();
            this.resetPlot();
        }
    }

    @Override
    public void setRasterSpacing(int spacing) {
        // Any raster in progress is completed before spacing changes, then spacing is applied with
        // the active font's size, offsets and line height.
        this.completeRaster(false);

        Font2 fDef = this.getGraphicsState();
        this.logicalPage.applySpacing(spacing,
                fDef.getPointSize(),
                fDef.getOffsetX(),
                fDef.getOffsetY(),
                fDef.getLineHeight());
    }

    @Override
    public void setRelative(boolean relative) {
    }

    @Override
    public boolean isLandscape() {
        return false;
    }

    @Override
    public PclPainter getRaster() {
        return this.rasterizer;
    }

    @Override
    public void setRaster(PclPainter raster) {
        // Only a Pcl6Raster is accepted; anything else throws IllegalArgumentException.
        if (!(raster instanceof Pcl6Raster)) {
            throw new IllegalArgumentException(
                    "Only instance of Pcl6Raster can be set in Pcl6PdfComposer");
        }

        this.rasterizer = (Pcl6Raster) raster;
    }

    @Override
    public HPGLPathGraphics getPlot() {
        return this.plot;
    }

    @Override
    public LayoutSource getSection() {
        return null;
    }

    @Override
    public void setSection(LayoutSource section) {
    }

    @Override
    public FontLoader getPageSettings() {
        return this.textRenderer;
    }

    @Override
    public PclRasterState getDrawing() {
        return this.drawingSurface;
    }

    /**
     * Units and resolution go back to the default units and 300, and the drawing surface is reset;
     * font and graphics states are untouched.
     */
    @Override
    public void resetDefaults() {
        this.logicalPage.setUnits(GraphicsState.DEFAULT_UNITS);
        this.logicalPage.setResolution(300.0F);

        this.drawingSurface.reset();
    }

    /**
     * These package-level accessors let nearby code read or replace the run being built. Replacing
     * currentObject or currentText changes where the next merge, space or raster completion
     * writes.
     */
    void setTextMeasurer(PCLTextMeasurer tm) {
        this.textMeasurer = tm;
    }

    TextSegment getCurrentText() {
        return this.currentText;
    }

    void setCurrentText(TextSegment t) {
        this.currentText = t;
    }

    PageElement getCurrentObject() {
        return this.currentObject;
    }

    void setCurrentObject(PageElement e) {
        this.currentObject = e;
    }

    PCLTextMeasurer getTextMeasurer() {
        return this.textMeasurer;
    }

    /**
     * Returns the section that appends currently go to, not the document's full list.
     */
    PclSection getSections() {
        return this.currentSection;
    }

    void setDocument(PclDocument doc) {
        this.document = doc;
    }

    @Override
    public void setPlot(HPGLPathGraphics plot) {
        // Only a PathComposer is accepted, since flushing and text drawing rely on it.
        if (!(plot instanceof PathComposer)) {
            throw new IllegalArgumentException("Only an instance of Pcl6PdfPlot can be set in Pcl6PdfComposer");
        }

        this.plot = (PathComposer) plot;
    }

    @Override
    public GraphicsContext2 getGraphicsContext() {
        return this.getPlot();
    }
}
