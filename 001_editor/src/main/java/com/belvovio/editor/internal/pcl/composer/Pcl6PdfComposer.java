/*
 * Turns PCL6 commands into a tree of rendering nodes grouped by page. Commands enter through
 * dispatchElement. Until an inner content composer is installed, each one is pushed on a command
 * stack and executed against this object. That execution moves the cursor on the logical page,
 * builds glyph runs or raster canvases, and adds them to the current page canvas through
 * renderCurrentNode. Pages open lazily in ensurePage while needsPageSetup is set, and each earlier
 * page with content is handed to the owning composer. Graphics states are saved and restored on a
 * stack that also records the cursor, and several interface hooks here are empty or return fixed
 * values.
 */
package com.belvovio.editor.internal.pcl.composer;

import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.color2.RasterEncoding;
import com.belvovio.editor.internal.pcl.commands.PassthroughCommand;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.cursor.PclLineCommand;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.elements.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontDownloader;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontLoader;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.TrueTypeCharacter;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.PclFontConverter;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.TextPainter;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.TextRunRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.DefaultTextRunParams;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclDocument;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.TextRunParams;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.FontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLTextMeasurer;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.SoftFontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.raster.compression.Pcl6RasterState;
import com.belvovio.editor.internal.c.a.pd.internal.raster.compression.PclRasterState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.ClippingGraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.GraphicsState2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.LayoutSource;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.OrientationTable;
import com.belvovio.editor.internal.c.a.pd.internal.state.PageModelFactory;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PatternScope;
import com.belvovio.editor.internal.c.a.pd.internal.state.Pcl6PageModel;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclGraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclPainter;
import com.belvovio.editor.internal.c.a.pd.internal.state.PclRaster;
import com.belvovio.editor.internal.c.a.pd.internal.tags.StyleTag;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * PCL6 graphics composer that builds pages of rendering nodes.
 */
public class Pcl6PdfComposer implements GraphicsComposer {

    public static final int DEFAULT_MODE = 0;
    /**
     * The default space between lines.
     */
    public static final float defaultLineSpacing = PCLCalculator.getDefaultSpacing();

    /**
     * Owning composer; page emission and the inner composer cast it to PclComposer, which the
     * constructor guarantees.
     */
    private Composer composer;

    /**
     * Active font state, started as a copy of PclComposer2.DEFAULT_FONT rather than the shared
     * instance; every graphics-state getter and setter below reads or writes this one field.
     */
    private Font2 currentFont = PclComposer2.DEFAULT_FONT.copy();

    /**
     * Stack of saved graphics states.
     */
    private LinkedList<ClippingGraphicsState> stateStack = new LinkedList<>();

    /**
     * Live graphics state; saveState pushes a clone of it and restoreState swaps in the popped
     * object, so references taken earlier keep pointing at the replaced instance.
     */
    private ClippingGraphicsState currentState = new ClippingGraphicsState();

    /**
     * Depth of the state stack.
     */
    private int stateDepth;

    /**
     * While true, renderCurrentNode and applyPageParams open a page via ensurePage before going
     * on, and initSubComposer keeps the inner composer's output suppressed.
     */
    private boolean needsPageSetup = true;

    /**
     * The current page model.
     */
    private Pcl6PageModel pageModel = PageModelFactory.create(2, 0);

    /**
     * Current page rotation.
     */
    private int pageRotation = 0;

    /**
     * Layout source index chosen in applyPageParams; starts at 0 and changes only to a looked-up
     * index other than -1.
     */
    private int pageSource = 0;

    /**
     * The logical page state.
     */
    private GraphicsState logicalPage;

    /**
     * Raster painter built on logicalPage in initComponents; setRaster accepts only PclRaster
     * instances.
     */
    private PclRaster raster;

    /**
     * Handles text that needs per-glyph offsets or rotation and buffers canvases that paintPending
     * later adds to the page.
     */
    private TextPainter textPainter;

    /**
     * Exposed through getFontLoader; it receives this composer when built.
     */
    private FontDownloader fontDownloader;

    /**
     * Pattern and element cache; storeImage fills it, finishImage completes its current element,
     * beginPage clears page patterns, and saveState and restoreState prune it.
     */
    private Pcl6RasterState imageCache;

    /**
     * Page being built; null until ensurePage first runs.
     */
    private Page2 pageNode;

    /**
     * Canvas inside pageNode that receives every rendered node, turned 180 degrees about the page
     * centre when pageRotation is above 1.
     */
    private Canvas pageContent;

    /**
     * Node that is rendered next.
     */
    private ApsNode currentNode;

    /**
     * Current raster object.
     */
    private TextRunParams currentObject;

    /**
     * Current text run created by the last text command.
     */
    private GlyphRun currentText;

    /**
     * Supplies font metrics for the current font and is shared with the text painter.
     */
    private SoftFontHelper softFontHelper = new SoftFontHelper(this, true);

    /**
     * Measures plain text runs in drawText using the current font metrics.
     */
    private PCLTextMeasurer textMeasurer = new PCLTextMeasurer();

    /**
     * The default charset.
     */
    private String defaultCharset = "ISO-8859-1";

    /**
     * Raw bytes stored and returned unchanged by the image data accessors.
     */
    private byte[] pendingData;

    private boolean pathOpen;

    /**
     * Command stack.
     */
    private LinkedList<PclCommand2> commandStack = new LinkedList<>();

    private List<Point2D.Float> pathPoints = new ArrayList<>();

    /*package*/
    PclContentComposer innerComposer;

    private boolean initialized = true;

    /**
     * Field initialisers have already set pageModel, currentFont and softFontHelper, which
     * initComponents depends on.
     */
    public Pcl6PdfComposer(PclComposer composer) {
        this.composer = composer;
        initComponents();
    }

    /**
     * Gets the owning composer.
     *
     * @return the composer
     */
    public Composer getComposer() {
        return composer;
    }

    /**
     * logicalPage must exist first, because the state's page offset and the raster are built from
     * it; the painter, downloader and cache are then given this composer.
     */
    private void initComponents() {
        logicalPage = new GraphicsState(pageModel);
        currentState.setPageOffset(logicalPage.getCursor());
        currentState.setFont(currentFont);
        raster = new PclRaster(logicalPage);
        fontDownloader = new FontDownloader(this);
        textPainter = new TextPainter(this, softFontHelper);
        imageCache = new Pcl6RasterState(this);
    }

    /**
     * Dispatches a command.
     *
     * @param element the element
     * @return true, if accepted
     * @throws IOException
     * @throws UnsupportedEncodingException
     */
    public boolean dispatchElement(PclCommand2 element)
            throws UnsupportedEncodingException, IOException {
        // With no inner composer, each element is recorded and executed here. Once initSubComposer
        // installs one, non-PclCommand elements go to it, and passthrough commands are accepted
        // and dropped. Any other PclCommand ends the inner session, restores state and returns
        // false so the caller handles it. That restore pops the state stack, so a matching
        // saveState must precede it, or LinkedList.pop throws NoSuchElementException.
        if (innerComposer == null) {
            pushCommand(element);
            return true;
        }
        if (element instanceof PclCommand) {
            if (element instanceof PassthroughCommand) {
                return true;
            } else {
                innerComposer = null;
                restoreState();
                return false;
            }
        } else {
            innerComposer.processCommand(element);
        }
        return true;
    }

    /**
     * Only hints the scheduler; Thread.yield itself never throws the declared
     * InterruptedException.
     */
    public void yieldControl()
            throws InterruptedException {
        Thread.yield();
    }

    /**
     * Moves the cursor horizontally.
     *
     * @param value the step distance
     * @param x     <code>true</code> to shift right, <code>false</code> to shift left
     */
    public void moveHorizontal(float value, boolean x) {
        if (x == true)
            PCLCalculator.shiftRight(logicalPage, value);
        else
            PCLCalculator.shiftLeft(logicalPage, value);
    }

    /**
     * Moves the cursor up or down, rescales the whole cursor by the page scale and text scales,
     * then rebuilds the text painter's transform.
     */
    public void advanceCursor(float value, boolean y) {
        if (y == true)
            PCLCalculator.advanceDown(logicalPage, value);
        else
            PCLCalculator.advanceUp(logicalPage, value);

        // Scale the cursor by the text state
        float moveX = logicalPage.getCursor().x * logicalPage.getScale()
                * this.currentState.getTextState().getHorizontalScale();
        float moveY = logicalPage.getCursor().y * (logicalPage.getScale()
                * this.currentState.getTextState().getVerticalScale());

        // With cursor (100, 200), page scale 1, horizontal scale 2 and vertical scale 0.5, the new
        // cursor is (200, 100).
        logicalPage.setCursor(new Point2D.Float(moveX, moveY));

        // The painter transform is recomputed from the moved cursor, so positioned text drawn next
        // starts there.
        textPainter.setPaintInfo(PCLCalculator.computeTransform(logicalPage,
                currentState, 0.0f, 0.0f));
    }

    /**
     * Feeds the page by the current font's full cap height; setHalfLineHeight feeds half of it, so
     * a cap height of 10 feeds 5.
     */
    public void setLineHeight() {
        FontMetrics2 mets = softFontHelper.getFontMetrics(getDrawState());
        PCLCalculator.feedLine(logicalPage, mets.getCapHeight());
    }

    public void setHalfLineHeight() {
        FontMetrics2 mets = softFontHelper.getFontMetrics(getDrawState());
        PCLCalculator.feedLine(logicalPage, mets.getCapHeight() * 0.5f);
    }

    /**
     * Resets only the horizontal position; the vertical position stays.
     */
    public void resetTextState() {
        PCLCalculator.resetHorizontal(logicalPage);
    }

    /**
     * currentText is non-null only when no non-line command ran since the last text run, because
     * pushCommand clears it. In that case the space goes onto that run if it still fits; otherwise
     * the cursor moves one character.
     */
    public void newLine() {
        // If no string in the current line
        if (currentText == null) {
            PCLCalculator.moveByChars(logicalPage, 1);
            // Advance space character and extend it if text-fit succeeds
        } else {
            // The run bounds and location are copied into AWT types for fitsInBounds, which also
            // weighs rotation, cap height, size and style.
            Rectangle2 aps = currentText.getBounds();

            // Retrieve the current string bounds
            Rectangle2D.Float bounds = new Rectangle2D.Float(aps.getX(),
                    aps.getY(), aps.getWidth(), aps.getHeight());
            Point2D.Float location = new Point2D.Float(
                    currentText.getLocation().getX(), currentText.getLocation()
                    .getY());

            // Check if the new string could fit current line or not
            if (!PCLCalculator.fitsInBounds(logicalPage, currentState
                            .getTextState().getRotation(), bounds, location,
                    currentText.getFontMetrics().getCapHeight(), currentText
                            .getFontMetrics().getSize(), getDrawState().getStyle())) {

                // Advance to the next line
                PCLCalculator.moveByChars(logicalPage, 1);
            } else {
                // The space width comes from the page's line spacing, not from the font.
                float width = PCLCalculator.spaceWidth(logicalPage
                        .getLineSpacing());

                // Extend the text and update the cursor
                currentText.appendText(" ", width);

                // The cursor moves by the same width that was appended, through shiftLeft, just as
                // drawText advances after a run.
                PCLCalculator.shiftLeft(logicalPage, width);
            }
        }
    }

    /**
     * Resets the line position on the logical page.
     */
    public void resetPosition() {
        PCLCalculator.resetLine(logicalPage);
    }

    /**
     * Moves a fixed eight characters rather than to a stored tab position.
     */
    public void setTabStop() {
        PCLCalculator.moveByChars(logicalPage, 8);
    }

    /**
     * The stroke, fill, paint-style, style, grouping and path hooks below do nothing here;
     * getPaintStyle always returns the default encoding and canHandle always returns true.
     */
    public void setStrokeFlag(boolean value) {
    }

    public void setFillFlag(boolean value) {
    }

    public void setPaintStyle(TextEncoding paint, boolean value) {
    }

    public TextEncoding getPaintStyle(boolean value) {
        return TextEncoding.getDefault();
    }

    public void setStyle(int value) {
    }

    public void beginGroup() {
    }

    public void endGroup() {
    }

    public void endPath() {
    }

    public boolean canHandle() {
        return true;
    }

    public void flushPath() {
    }

    /**
     * Refreshes the logical page and drops the current node, text run and recorded commands. The
     * graphics state, state stack and open page are left as they are.
     */
    public void reset() {
        resetLogicalPage();
        currentNode = null;
        currentText = null;
        commandStack = new LinkedList<>();
    }

    /**
     * Flushes buffered painter text with the cursor moved to the painter's point, then clears
     * page-scoped patterns in the cache.
     */
    public void beginPage(int count) {
        paintPending(true);
        imageCache.clearPagePatterns();
    }

    /**
     * Ensures a page is open, then emits a separate zero-sized visible page to the owning
     * composer; that page is not the one held in pageNode.
     */
    public void startPage() {
        ensurePage();
        Page2 page = new Page2(0f, 0f);
        page.setVisible(true);
        ((PclComposer) getComposer()).emitPage(page);
    }

    public void setLineCap(int value) {
    }

    public void setLineJoin(boolean value) {
    }

    /**
     * Starts a fresh raster object and canvas from the current state and adds the canvas to the
     * page at once.
     */
    public void flushRender(int count) {
        prepareRaster();
        renderCurrentNode();
    }

    /**
     * If no raster object has been prepared yet, one is created first so writeData has a target;
     * later blocks feed the same raster.
     */
    public void writeRasterData(byte[] data, int length, boolean rle) {
        if (currentObject == null) {
            flushRender(raster.createCommand());
        }
        raster.writeData(data, length, rle);
    }

    /**
     * Draws current raster object to canvas.
     *
     * @param mapResolution true to use the fill paint, false to use the stroke paint.
     */
    public void paintRaster(boolean mapResolution) {
        // Returns unless the current node is a canvas; null also fails the instanceof test. It
        // relies on prepareRaster having set currentObject along with that canvas. The raster's
        // paint, origin, pixel layout, palette and resolution are copied in before it is drawn at
        // the raster base point.
        if ((currentNode == null) || !(currentNode instanceof Canvas)) {
            return;
        }
        Canvas canvas = (Canvas) currentNode;
        if (mapResolution == true) {
            currentObject.setPaint(raster.getPaintForFill(true));
        } else {
            currentObject.setPaint(raster.getPaintForStroke(true));
        }
        currentObject.setOriginX(raster.getOrigin().x);
        currentObject.setOriginY(raster.getOrigin().y);
        currentObject.setPixelLayout(raster.getColorSettings().getPixelLayout());
        // Layouts up to INDEXED_BY_PIXEL in enum order carry a channel count; later layouts carry
        // a pixel depth instead.
        if (raster.getColorSettings().getPixelLayout().ordinal() <= RasterEncoding.INDEXED_BY_PIXEL.ordinal()) {
            currentObject.setChannelCount(raster.getColorSettings().getChannelCount());
        } else {
            currentObject.setPixelDepth(raster.getColorSettings().getPixelDepth());
        }
        currentObject.setPalette(raster.getColorSettings().getPalette());
        currentObject.setResolution(raster.getLayoutSource().getResolution());
        // The object is enabled only while the state's in-path (clipping) flag is set.
        currentObject.setEnabled(currentState.isInPath());
        float currentX = raster.getBaseX();
        float currentY = raster.getBaseY();
        TextRunRenderer.renderRun(currentObject, canvas, currentX, currentY, raster.getRenderOptions());
        // Render a white, disabled copy of the object as well
        if ((currentObject.getPaint() != null) && (!currentState.isInPath())) {
            // The copy is cloned so colouring it white leaves the painted object unchanged. The
            // copy then replaces the canvas as the current node and is added to the page directly.
            TextRunParams borderObject = (TextRunParams) currentObject.clone();
            borderObject.setColor(new RgbColor((short) 255, (short) 255, (short) 255));
            borderObject.setEnabled(false);
            currentNode = TextRunRenderer.renderRunAt(borderObject, currentX, currentY, raster.getRenderOptions());
            renderCurrentNode();
        }
    }

    /**
     * Starts a fresh raster object and records a pattern element with the raster size, base point,
     * antialiasing and any character offset. The element is stored under the index in the scope's
     * pattern collection and also added to the cache's element list.
     */
    public void storeImage(int index, PatternScope scope) {
        prepareRaster();
        if (currentObject == null) {
            return;
        }
        PclElement background = new PclElement(index, raster.getRasterWidth(), raster.getRasterHeight());
        background.setBaseX(raster.getBaseX());
        background.setBaseY(raster.getBaseY());
        background.setAntialiasing(currentState.isAntialiasing());
        if (currentState.getCharacterOffset() != null) {
            background.setCharacterOffset(currentState.getCharacterOffset());
        }
        imageCache.getPatternsByScope(scope).put(index, background);
        imageCache.addElement(background);
    }

    /**
     * Draws the raster with the stroke paint, then copies the object's font, angle and colour onto
     * the cache's current element, which must be a PclElement. Nothing is copied when the object
     * has no font.
     */
    public void finishImage() {
        paintRaster(false);
        if (currentObject == null) {
            return;
        }
        TextRunParams tmpObject = currentObject;
        if (tmpObject.getFont() == null) {
            return;
        }
        PclElement rasterImage = (PclElement) imageCache.getCurrentElement();
        rasterImage.setFont(tmpObject.getFont());
        rasterImage.setAngle(tmpObject.getAngle());
        rasterImage.setColor(tmpObject.getColor());
    }

    private void setCurrentNode(Canvas canvas) {
        currentNode = canvas;
        renderCurrentNode();
    }

    /**
     * Syncs the raster with the current state and replaces currentObject and currentNode with
     * fresh ones; the new canvas is not on the page until rendered. A positive raster resolution
     * overrides the default, and a current point in Pattern colour space becomes the paint.
     */
    private void prepareRaster() {
        raster.applyState(currentState);
        currentObject = new DefaultTextRunParams();
        currentObject.setEnabled(false);
        if (raster.getResolution() > 0) {
            currentObject.setResolution((float) raster.getResolution());
        }
        if ((currentState.getCurrentPoint() != null) && (currentState.getCurrentPoint().getColorSpace() == ColorSpace2.Pattern)) {
            currentObject.setPaint(currentState.getCurrentPoint());
            currentObject.setEnabled(false);
        }
        currentNode = new Canvas();
    }

    /**
     * The text run is cleared before execution, so a text command run here can set a new one that
     * a following line command may extend.
     */
    private void pushCommand(PclCommand2 element)
            throws UnsupportedEncodingException, IOException {
        commandStack.push(element);
        if (element instanceof PclLineCommand == false) {
            currentText = null;
        }
        element.execute(this);
    }

    /**
     * Soft fonts that need encoding have their characters converted and re-encoded first, and
     * supplied widths fill zero-width TrueType glyphs. Text with offsets, state flags or rotation
     * goes to the text painter. Anything else becomes one glyph run, measured with the current
     * metrics, and on this plain path data must be non-empty because its last character is read.
     */
    public void drawText(char[] data, int[] widths, int[] offsets, boolean rotate) {
        char[] chars = data;
        if ((getDrawState().isSoftFont()) && (getDrawState().getTypeface().needsEncoding())) {
            char[] rawChars = SoftFontHelper.convertChars(data);
            chars = getDrawState().getTypeface().encode(rawChars);
        }
        if (widths != null && widths.length > 0 && (getDrawState().getTypeface() instanceof TrueTypeFont)) {
            applyCharWidths(chars, widths, (TrueTypeFont) getDrawState().getTypeface());
        }
        if (hasGlyphPositions(widths, offsets) || rotate == true) {
            this.textPainter.drawText(chars, widths, offsets, rotate);
        } else {
            String text = StringUtil.fromChars(chars);
            FontMetrics2 mets = softFontHelper.getFontMetrics(getDrawState());
            Rectangle2D bounds = this.textMeasurer.measureFont(text, mets);
            if (currentText == null) {
                createTextRun(text, bounds, mets, widths);
            } else {
                createTextRun(text, bounds, mets, widths);
            }
            // A last code above 13, such as 'A' = 65, advances by the measured width; 13 and
            // below, such as carriage return, moves down by the cap height instead.
            if ((int) text.charAt(text.length() - 1) > 13) {
                PCLCalculator.shiftLeft(logicalPage, (float) bounds.getWidth());
            } else {
                PCLCalculator.moveDownBy(logicalPage, mets.getCapHeight());
            }
        }
    }

    /**
     * The check compares references, so only the defaultCharset object itself skips conversion;
     * getBytes uses the platform default charset before decoding as the given encoding.
     */
    private String convertEncoding(String data, String encoding)
            throws UnsupportedEncodingException {
        if (encoding != defaultCharset) {
            data = new String(data.getBytes(), encoding);
        }
        return data;
    }

    // Sets up the sub composer for the current page
    public void initSubComposer() {
        // The inner composer is created once, defers its output and is reused. Its output stays
        // suppressed while page setup is pending, and each call rebinds it to the current page,
        // canvas and cursor position.
        if (innerComposer == null) {
            innerComposer = new PclContentComposer((PclComposer) getComposer());
            innerComposer.setDeferredOutput(true);
        }
        if (needsPageSetup) {
            innerComposer.setSuppressOutput(true);
        }
        innerComposer.setPageContainer(pageNode);
        innerComposer.setRenderGroup(pageContent);
        innerComposer.getCursor().setPosition(logicalPage.getCursor());
    }

    /**
     * True for non-empty offsets or any state flags; widths alone do not route text to the
     * painter.
     */
    private boolean hasGlyphPositions(int[] widths, int[] offsets) {
        return (((offsets != null) && (offsets.length > 0)) || (currentState.hasStateFlags()));
    }

    /**
     * The origin comes from the cursor, the negated ascender and descender and the run width, plus
     * any font-state offset from the text painter. The run is sized by the measured bounds,
     * becomes the current node and is added to the page at once.
     */
    private void createTextRun(String text, Rectangle2D bounds,
                               FontMetrics2 metrics, int[] widths) {

        Point2D.Float location = PCLCalculator.computeOrigin(logicalPage,
                -metrics.getAscender(), -metrics.getDescender(),
                (float) bounds.getWidth());

        // The brush is derived from the colour held as the state's current point.
        Brush2 paint = PclFontConverter.createBrush(currentState
                .getCurrentPoint());
        // Offset taken from the text painter's font state
        float offsetX = 0;
        float offsetY = 0;
        if (textPainter.getFontState() != null) {
            offsetX = textPainter.getFontState().getOffset().getOffsetX();
            offsetY = textPainter.getFontState().getOffset().getOffsetY();
        }
        currentText = new GlyphRun(metrics, paint, null, new PointF2(
                location.x + offsetX, location.y + offsetY), text, new SizeF2(
                (float) bounds.getWidth(), (float) bounds.getHeight()), 0f);
        if (this.currentState.getTextState().getRotation() != 0) {
            AffineTransform t = AffineTransform
                    .getQuadrantRotateInstance(- this.currentState.getTextState().getRotation(), currentText.getLocation().getX(), currentText.getLocation().getY());
            // getMatrix fills m00, m10, m01, m11, m02, m12 in that order, which is passed straight
            // into Matrix2. A text rotation of 1 gives minus one quarter turn, that is -90 degrees
            // about the run location.
            double[] matrix = new double[6];
            t.getMatrix(matrix);
            Matrix2 m = new Matrix2((float) matrix[0], (float) matrix[1], (float) matrix[2],
                    (float) matrix[3], (float) matrix[4], (float) matrix[5]);

            currentText.setMatrix(m);
        }
        currentNode = currentText;
        renderCurrentNode();
    }

    /**
     * Only glyphs whose width is still 0 get one, scaled to 2048 units per em; font size 12, width
     * 6 and scale 1 give 2048 / 12 * 6 = 1024. widths must be at least as long as data, and the
     * painter must have a font state.
     */
    private void applyCharWidths(char[] data, int[] widths, TrueTypeFont ttf) {
        for (int n = 0; n < data.length; n++) {
            TrueTypeCharacter glyph = (TrueTypeCharacter) ttf.getCharacter(data[n]);
            if ((glyph != null) && (glyph.getWidth() == 0)) {
                glyph.setWidth((int) ((2048.0F / getDrawState().getFontSize()) *
                        (widths[n] * textPainter.getFontState().getOffset().getScale())));

            }
        }
    }

    /**
     * With no current node this does nothing, not even pending page setup; otherwise it opens a
     * page if needed and appends the node.
     */
    private void renderCurrentNode() {
        if (currentNode != null) {
            if (needsPageSetup == true) {
                // Ensure the page is ready for output
                ensurePage();
                needsPageSetup = false;
            }

            pageContent.addNode(currentNode);
        }
    }

    /**
     * Ensures there is an open page in the output.
     */
    private void ensurePage() {
        // A page whose containers are all empty is kept and reused. Otherwise any earlier page is
        // emitted, and a new page sized from the page model gets a fresh content canvas.
        if ((pageNode != null) && (isEmptyPage(pageNode))) {
            // Keep the current page, since it is empty
        } else {
            if (pageNode != null) {
                ((PclComposer) getComposer()).emitPage(pageNode);
            }

            pageNode = new Page2(pageModel.getWidth(),
                    pageModel.getHeight());

            pageContent = new Canvas();
            // Rotations above 1 get a 180 degree turn about the page centre; a 600 by 800 page
            // turns about (300, 400), while rotations 0 and 1 get no transform.
            if (pageRotation > 1) {
                Matrix2 matrix = new Matrix2();
                matrix.rotate(180f, new PointF2(pageModel.getWidth() / 2f,
                        pageModel.getHeight() / 2f));
                pageContent.setTransform(matrix);
            }
            pageNode.addChild((ApsNode) pageContent);
        }
    }

    /**
     * Checks whether the specified container contains no content.
     */
    private boolean isEmptyPage(ContainerNode node) {
        // Counts as empty when no child is a container with children; non-container children are
        // skipped, so a page holding only leaf nodes is empty too.
        for (int i = 0; i < node.getChildCount(); i++) {
            ApsNode child = node.getChild(i);

            if (!(child instanceof ContainerNode)) {
                continue;
            }

            if (((ContainerNode) child).getChildCount() == 0) {
                continue;
            }

            return false;
        }

        return true;
    }

    private Font2 getDrawState() {
        return currentFont;
    }

    private void resetLogicalPage() {
        logicalPage.update();
    }

    public FontHelper getFontHelper() {
        return softFontHelper;
    }

    /**
     * These accessors all share currentFont; only setGraphicsStateFlag also passes the font to the
     * clipping state, and the boolean arguments do not affect the result.
     */
    public Font2 getGraphicsState(boolean checkSoft) {
        return currentFont;
    }

    public void setGraphicsStateFlag(Font2 state, boolean checkSoft) {
        currentFont = state;
        currentState.setFont(state);
    }

    public Font2 getCurrentGraphicsState() {
        return currentFont;
    }

    public void setActiveGraphicsState(Font2 state) {
        currentFont = state;
    }

    public Font2 getActiveGraphicsState() {
        return currentFont;
    }

    public void setCurrentGraphicsState(Font2 state) {
        currentFont = state;
    }

    /**
     * Gets the current state.
     *
     * @return the current state
     */
    public PclGraphicsState getCurrentState() {
        return currentState;
    }

    /**
     * Depth equal to stateDepth means the live state. Other depths index the stack from its head,
     * where push inserts, so 0 is the most recently saved state.
     */
    public PclGraphicsState getStateAt(int depth) {
        if (depth == stateDepth) {
            return currentState;
        } else {
            return stateStack.get(depth);
        }
    }

    public int getStateDepth() {
        return stateDepth;
    }

    /**
     * Changes only the counter, not the stack, so it shifts which depth getStateAt treats as the
     * live state.
     */
    public void setStateDepth(int value) {
        stateDepth = value;
    }

    /**
     * Saves the current state.
     */
    public void saveState() {
        // A copy of the cursor goes into the state before cloning, so restoreState can put the
        // cursor back exactly.
        currentState.setPageOffset((Point2D.Float) (logicalPage.getCursor().clone()));
        stateStack.push((ClippingGraphicsState) (currentState.clone()));
        imageCache.pruneInactive();
        ++stateDepth;
    }

    /**
     * Restores the last saved state.
     */
    public void restoreState() {
        // The cursor is reset to a copy of the popped state's saved offset, so later cursor moves
        // don't alter the saved value.
        imageCache.pruneInactive();
        currentState = stateStack.pop();
        logicalPage.setCursor((Point2D.Float) (currentState.getPageOffset().clone()));
        --stateDepth;
    }

    /**
     * Installs a default state; the stack and depth are unchanged, and the current font is not
     * applied to the new state.
     */
    public void resetState() {
        currentState = new ClippingGraphicsState();
    }

    /**
     * These element and colour-settings hooks hold no data here: getters return null or 0 and
     * setters do nothing.
     */
    public ColorSettings getPendingElement() {
        return null;
    }

    public void setColorSettings(ColorSettings value) {

    }

    public void setTextMode(int value) {

    }

    public void setRenderMode(int value) {
    }

    public void onBeginDocument() {

    }

    public void onEndDocument() {

    }

    public Map<Integer, ColorSettings> getElementMap() {
        return null;
    }

    public LinkedList<ColorSettings> getElementList() {
        return null;
    }

    public void setElementIndex(int value) {

    }

    public int getElementCount() {
        return 0;
    }

    public void setCount(int value) {
    }

    /**
     * Clipping is the state's in-path flag, which paintRaster also uses to enable the raster
     * object and to skip its white copy.
     */
    public boolean isClipping() {
        return currentState.isInPath();
    }

    public void setClipping(boolean paintMode) {
        currentState.setInPath(paintMode);
    }

    public FontDescriptor getPageModel() {
        return pageModel;
    }

    /**
     * Other model types are rejected with IllegalArgumentException; pageRotation and
     * needsPageSetup are left unchanged.
     */
    public void setPageModel(FontDescriptor value) {
        if (value instanceof Pcl6PageModel == false) {
            throw new IllegalArgumentException("Must be Pcl6PageModel.");
        }
        pageModel = (Pcl6PageModel) value;
        logicalPage.setPageModel(value);
        resetLogicalPage();
    }

    public int getPageRotation() {
        return pageRotation;
    }

    /**
     * Sets the page rotation.
     *
     * @param value the new page rotation
     */
    public void setPageRotation(int value) {
        // An unchanged value returns early; otherwise the model is rebuilt from its id with the
        // new rotation. needsPageSetup is not set, so the open page keeps its size and transform
        // until a page opens another way.
        if (pageRotation == value) {
            return;
        }
        pageRotation = value;

        pageModel = PageModelFactory.create(pageModel.getPageModelId(), pageRotation);
        logicalPage.setPageModel(pageModel);
        resetLogicalPage();
    }

    public int getPageSource() {
        return pageSource;
    }

    public void setPageSource(int value) {
        pageSource = value;
    }

    public GraphicsState2 getLogicalPage() {
        return logicalPage;
    }

    /**
     * Other types are rejected with IllegalArgumentException; only this reference is replaced.
     */
    public void setLogicalPage(GraphicsState2 value) {
        if (value instanceof GraphicsState == false) {
            throw new IllegalArgumentException("Must be Pcl6LogicalPage.");
        }
        logicalPage = (GraphicsState) value;
    }

    public byte[] getImageData() {
        return pendingData;
    }

    public void setImageData(byte[] value) {
        pendingData = value;
    }

    /**
     * Negative rotation or model id means not given. A rotation change alone does not rebuild the
     * model; it marks a new page, and ensurePage applies the rotation through the canvas
     * transform.
     */
    public void applyPageParams(StyleTag params) {
        boolean isPageChanged = false;
        if ((params.getRotation() >= 0) && (params.getRotation() != pageRotation)) {
            pageRotation = params.getRotation();
            isPageChanged = true;
            needsPageSetup = true;
        }
        // The rotation was checked first, so a model built from a new id already uses the new
        // rotation and keeps the logical page's orientation.
        if ((params.getPageModelId() >= 0) && (params.getPageModelId() != pageModel.getPageModelId())) {
            pageModel = PageModelFactory.create(params.getPageModelId(), pageRotation)
                    .withOrientation(logicalPage.getOrientation());
            logicalPage.setPageModel(pageModel);
            isPageChanged = true;
            needsPageSetup = true;
        }

        Pcl6PageModel model = null;
        // The name is consulted only when no id is given; a null model from the factory leaves
        // everything unchanged.
        if ((params.getPageModelId() < 0) && (params.getPageName() != null)) {
            model = PageModelFactory.create(params.getPageName(), pageRotation);
            if (model != null) {
                pageModel = model.withOrientation(logicalPage.getOrientation());
                logicalPage.setPageModel(pageModel);
                isPageChanged = true;
                needsPageSetup = true;
            }
        }

        // A custom size is used only when neither id nor name gives a model. This path neither
        // rebinds the logical page nor marks a new page.
        if ((params.getPageModelId() < 0) && (model == null) &&
                (params.getWidth() > 0) && (params.getHeight() > 0)) {
            pageModel = PageModelFactory.create(params.getWidth(),
                    params.getHeight(), params.getPageName(), pageRotation);
        }

        // A lookup result of -1, or one equal to the current source, leaves pageSource unchanged.
        if (params.getLayoutIndex() >= 0) {
            int index = PageModelFactory.lookupIndex(params.getLayoutIndex());
            if ((index == -1) || pageSource == index) {
                // Do nothing
            } else {
                pageSource = index;
            }
        }

        // The page opens before the logical page is flushed, so the new page takes the updated
        // model and rotation.
        if (needsPageSetup == true) {
            // Ensure the page is ready for output
            ensurePage();
            needsPageSetup = false;
        }

        // Only a model or rotation change flushes and refreshes the logical page.
        if (isPageChanged == true) {
            logicalPage.flush();
            logicalPage.update();
            resetLogicalPage();
        }
    }

    /**
     * Draws any open raster with the stroke paint first, then rebuilds the text matrix from this
     * width and the font's size, scales and character spacing.
     */
    public void setBrushWidth(int width) {
        paintRaster(false);

        Font2 state = getDrawState();
        logicalPage.setTextMatrix(width, state.getFontSize(),
                state.getHorizontalScale(), state.getVerticalScale(),
                state.getCharacterSpacing());
    }

    public PclPainter getRaster() {
        return raster;
    }

    public void setRaster(PclPainter value) {
        if (value instanceof PclRaster == false) {
            throw new IllegalArgumentException("Only instance of Pcl6Raster can be set in Pcl6PdfComposer");
        }
        raster = (PclRaster) value;
    }

    public GraphicsContext2 getTextRenderer() {
        return textPainter;
    }

    public void setTextSpacing(int value) {
        textPainter.setTextSpacing(value);
    }

    /**
     * Returns at once when the painter holds no text. If requested, the cursor moves to the
     * painter's current point, and each pending canvas is added through setCurrentNode, which may
     * open a page first.
     */
    public void paintPending(boolean value) {
        if (textPainter.hasPendingText() == false) {
            return;
        }
        if (value == true) {
            logicalPage.getCursor().x = textPainter.getCurrentPoint().x;
            logicalPage.getCursor().y = textPainter.getCurrentPoint().y;
        }
        for (Canvas canvas : textPainter.getPendingCanvases()) {
            setCurrentNode(canvas);
        }
    }

    /**
     * The page box, page node, smoothing and document hooks do nothing or return null, and
     * isPageDone always reports false.
     */
    public void setPageBox(OrientationTable value) {
    }

    public LayoutSource getPageNode() {
        return null;
    }

    public void setPageNode(LayoutSource value) {

    }

    public FontLoader getFontLoader() {
        return fontDownloader;
    }

    public PclRasterState getImageBuilder() {
        return imageCache;
    }

    public void setSmoothing(boolean value) {
    }

    public boolean isPageDone() {
        return false;
    }

    public PclDocument getDocument() {
        return null;
    }

    /**
     * Restores the default unit and a resolution of 300 on the logical page and resets the image
     * cache; fonts, state and page are kept.
     */
    public void resetDefaults() {
        logicalPage.setUnit(GraphicsState.DEFAULT_UNIT);
        logicalPage.setResolution(300f);

        imageCache.reset();
    }

    /**
     * Null until ensurePage opens the first page.
     */
    public Canvas getPageContent() {
        return pageContent;
    }


}
