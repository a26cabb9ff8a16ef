/*
 * Turns a stream of PCL commands into a tree of render nodes and hands finished pages to the
 * composer. processCommand decodes text commands with the active encoding and lays each line out
 * as a glyph run. It runs every other command against this object, which then moves the cursor
 * state through PCLCalculator, opens and closes raster text runs, or merges layout graphics. Each
 * node goes through appendCurrentNode into a render group inside a page container. After a
 * page-state reset, the next appended node first ends the current page (emitting it only if
 * something visible was drawn) and opens a new group. While buffering is on, commands are recorded
 * instead of run and are replayed when a page ends. Color settings can be stored by integer key or
 * pushed on a stack and restored later.
 */
package com.belvovio.editor.internal.pcl.composer;

import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.color2.RasterEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.commands.PclTextCommand;
import com.belvovio.editor.internal.c.a.pd.internal.control.PclModeCommand;
import com.belvovio.editor.internal.pcl.cursor.PclLineCommand;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontLoader;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.GlyphSpacing;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.HpglGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.PclFontConverter;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.RasterPattern;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.TextRunRenderer;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclDocument;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.TextRunParams;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.FontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.Ms2JavaConverter;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLTextMeasurer;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.SoftFontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.raster.compression.PclRasterState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.ClipStateStore;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.GraphicsState2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.LayoutSource;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.OrientationTable;
import com.belvovio.editor.internal.c.a.pd.internal.state.PageModel;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PageOrientation;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaperSizeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaperSizes;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclCursorState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclPainter;
import com.belvovio.editor.internal.c.a.pd.internal.tags.StyleTag;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Acts as the execution target for PCL commands: commands call back into its public methods, and
 * it owns the cursor, fonts, encodings, color state and the page being built.
 */
public class PclContentComposer implements PclComposer2, PclOutput {
    /**
     * Declared as Composer but always set from a PclComposer in the constructor; endPage and
     * startNewPage cast it back to PclComposer to emit pages.
     */
    private Composer composer;

    /**
     * Primary and secondary fonts; getCurrentFont picks one by usePrimaryFont, and every text
     * measurement uses the font it picks.
     */
    private Font2 primaryFont = PclComposer2.fontFactory.createDefault();
    private Font2 secondaryFont = PclComposer2.fontFactory.createDefault();

    /**
     * Chooses both the current font and, through selectPrimaryFont/selectSecondaryFont, the
     * encoding used to decode text bytes.
     */
    private boolean usePrimaryFont = true;

    private TextEncoding primaryEncoding = TextEncoding.forName("ISO-8859-1");
    private TextEncoding secondaryEncoding = TextEncoding.forName("ISO-8859-1");
    /**
     * Always equals primaryEncoding or secondaryEncoding, whichever belongs to the selected font;
     * set to the primary one in initComponents.
     */
    private TextEncoding activeEncoding;

    /**
     * When true, the next appendCurrentNode ends the current page and builds a new page container
     * and render group before adding the node.
     */
    private boolean needsPageInit = true;

    private byte[] buffer;

    private boolean underlineMode;

    /**
     * Every command passed to processCommand is pushed here; reset replaces it with an empty
     * stack.
     */
    private Stack<PclCommand2> commandStack = new Stack<PclCommand2>();

    public final static int defaultMode = 0;

    /**
     * Used as a stack whose top is index 0: pushPosition inserts there and popPosition removes
     * from there.
     */
    private List<Point2D.Float> savedPositions = new ArrayList<Point2D.Float>();

    /**
     * Rotation values above 1 make initPageGroup turn the render group 180 degrees about the page
     * centre.
     */
    private int pageRotation = 0;

    private int pageIndex = 0;

    private GraphicsState2 cursor;

    private TextRunParams currentTextParams;

    private PclPainter painter;

    private HpglGraphics pageLayout;

    private LayoutSource layoutSource = new LayoutSource();

    private FontLoader resourceManager;

    private SoftFontHelper softFontHelper = new SoftFontHelper(this);

    /**
     * Current color settings; may be replaced by a stored or popped instance, so always read it
     * through this field, not a cached reference.
     */
    private ColorSettings graphicsState = new ColorSettings(1);

    /**
     * Key that manageGraphicsStates uses for removing (method 2) and cloning (method 6) an entry
     * in savedStates.
     */
    private int currentStateKey = 0;

    private Map<Integer, ColorSettings> savedStates = new HashMap<Integer, ColorSettings>();

    /**
     * Used as a stack through LinkedList push/pop, which work at the head of the list.
     */
    private LinkedList<ColorSettings> graphicsStateStack = new LinkedList<ColorSettings>();

    private boolean showText = true;

    /**
     * Cleared when visible content is added (non-blank text, raster bytes, non-empty graphics);
     * endPage emits only while it is false and sets it back to true.
     */
    private boolean pageEmpty = true;

    private PaperSizeEntry pageModel = PaperSizes.getPaperSizeByOrientation(2, 0);

    /**
     * Last node created; appendCurrentNode adds exactly this node, and finishTextRun needs it to
     * still be the Canvas that startTextRun made.
     */
    private ApsNode currentNode;

    private Page2 pageContainer;

    private Canvas renderGroup;

    /**
     * Glyph run that following text may extend; processCommand clears it after any executed
     * command other than a PclLineCommand, so the next text starts a new run.
     */
    private GlyphRun currentRun;

    /**
     * While true, processCommand records commands in commandBuffer instead of running them.
     */
    private boolean bufferingCommands = false;

    private PCLTextMeasurer textMeasurer = new PCLTextMeasurer();

    private PclRasterState fontRegistry = new PclRasterState();

    private ClipStateStore commandBuffer;

    private boolean lineWrap = true;

    private boolean hiddenText = false;

    /**
     * 1 makes a carriage return add a line feed, 2 makes a line feed add a carriage return, 3 does
     * both; see lineFeed and carriageReturn.
     */
    private int alignmentMode = 0;

    /**
     * Guards against lineFeed and carriageReturn calling each other again while one of them is
     * adding the other.
     */
    private boolean alignmentPending = false;

    /**
     * Set by the first automatic carriage return in lineFeed; afterward carriageReturn no longer
     * adds a line feed.
     */
    private boolean alignmentDone = false;

    boolean deferredOutput;

    boolean suppressOutput;

    /**
     * Stores the composer and builds the cursor-dependent helpers.
     */
    public PclContentComposer(PclComposer composer) {
        this.composer = composer;
        this.initComponents();
    }

    /**
     * The cursor must be created from the paper size before the painter, because the painter is
     * constructed around that cursor object.
     */
    private void initComponents() {
        this.activeEncoding = primaryEncoding;
        this.cursor = new PclCursorState(pageModel);
        this.painter = new PclPainter(cursor);
        this.resourceManager = new FontLoader(this);
        this.softFontHelper = new SoftFontHelper(this);
        this.pageLayout = new HpglGraphics(this);
        this.commandBuffer = new ClipStateStore();
    }

    public Composer getComposer() {
        return composer;
    }

    /**
     * Every command is pushed on commandStack first. While buffering, only a mode command with
     * mode 1 runs directly; all others are stored, text included. Unbuffered text is split into
     * lines with LineNumberReader, which drops the CR/LF terminators, and each line goes to
     * writeText. Any exception is passed to the composer's handleException instead of propagating,
     * and the method always returns true.
     */
    @Override
    public boolean processCommand(PclCommand2 command) throws UnsupportedEncodingException, IOException {
        commandStack.push(command);

        try {
            if (bufferingCommands && !(command instanceof PclModeCommand && ((PclModeCommand) command).getMode() == 1)) {

                if (command.isText()) {
                    // The decoded string is not used here; only the original command is kept for
                    // later replay.
                    decodeBytes(((PclTextCommand) command).getData());
                }

                commandBuffer.add(command);

                return true;
            }

            if (command.isText()) {
                String text = this.decodeBytes(((PclTextCommand) command).getData());

                LineNumberReader reader = new LineNumberReader(new StringReader(text));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    this.writeText(line);
                }
                reader.close();
                return true;
            }

            command.execute(this);

            if (!(command instanceof PclLineCommand)) {

                currentRun = null;
            }
        } catch (Exception e) {
            this.getComposer().handleException(e);
        }

        return true;
    }

    /**
     * Sleeps for zero milliseconds; an InterruptedException thrown by Thread.sleep passes to the
     * caller.
     */
    public void yieldThread() throws InterruptedException {
        Thread.sleep(0);
    }

    /**
     * Result depends on which font is selected, since activeEncoding follows
     * selectPrimaryFont/selectSecondaryFont.
     */
    private String decodeBytes(byte[] bytes) throws UnsupportedEncodingException {
        return this.activeEncoding.decode(bytes);
    }

    /**
     * True when the current font is not scalable, or when the cursor leading equals the leading
     * PCLCalculator gives for the font's code. writeText only extends an existing run when this is
     * true, and layoutText only forces fixed per-character widths when it is false.
     */
    private boolean isFontScalable() {
        return !this.getCurrentFont().isScalable()
                || this.cursor.getLeading() == PCLCalculator.getLeadingFor(this.getCurrentFont().getFontCode());
    }

    /**
     * Writes one decoded line without terminators. It extends currentRun when the cursor still
     * lies inside that run's bounds; otherwise it starts a new run via layoutText. It then
     * optionally underlines and advances the cursor.
     */
    private void writeText(String text) {
        if (this.getCurrentFont().isSymbolMode() && this.getCurrentFont().getEncodingTable().getEntry(32) != null) {
            // The symbol font defines its own space glyph, so replace spaces with a substitute character.
            text = text.replace(' ', '\u00ff');
        }

        // Metrics come from the soft-font helper, so downloaded fonts are measured with their own
        // values rather than the font object's nominal size.
        FontMetrics2 metrics = this.softFontHelper.getMetrics(this.getCurrentFont());

        // Measure the text size
        Rectangle2D textSize = this.textMeasurer.measureFont(text, metrics);

        if (this.currentRun != null && this.isFontScalable()) {
            // Check whether the current run fits the cursor position
            if (!PCLCalculator.isInBounds(this.cursor,
                    Ms2JavaConverter.toRectangle(this.currentRun.getBounds()),
                    Ms2JavaConverter.toPoint(this.currentRun.getPosition()),
                    this.currentRun.getPen().getWidthFactor(),
                    this.currentRun.getPen().getHeightFactor())) {
                this.layoutText(text, textSize, metrics);
            } else {
                // Append to current run
                this.currentRun.appendText(text, (float) textSize.getWidth());
            }
        } else {
            // Create a new run
            textSize = this.layoutText(text, textSize, metrics);
        }

        if (this.underlineMode) {
            // Called with print false, so drawUnderline treats the measured width as a length:
            // cursor x 100 and width 40 give a line from 100 to 140.
            this.drawUnderline(this.cursor.getStartPoint().x, (float) textSize.getWidth(), false);
        }

        // A last character above '\r' (0x0D), such as 'c' in "abc", advances the cursor by the run
        // width; a line ending in a control character like a tab (0x09) moves it by the cap height
        // instead.
        if (text.charAt(text.length() - 1) > '\r') {
            // Shift cursor by actual run size
            PCLCalculator.advance(this.cursor, (float) textSize.getWidth());
        } else {
            // Shift cursor by capital height
            PCLCalculator.setLineHeight(this.cursor, metrics.getCapHeight());
        }
    }

    /**
     * Creates a new GlyphRun at the run's upper-left corner, found by offsetting the cursor by the
     * negated ascender and descender. The run is sized from the measurement, rotated to the
     * cursor's render mode, and appended to the page. The returned size differs from the input
     * only when isFontScalable is false.
     */
    private Rectangle2D layoutText(
            String text,
            Rectangle2D textSize,
            FontMetrics2 metrics) {
        // Measure upper left corner of bounding box
        Point2D.Float pos =
                PCLCalculator.getOffsetPoint(
                        this.cursor,
                        -metrics.getAscender(),
                        -metrics.getDescender(),
                        (float) textSize.getWidth());

        // Get brush from graphics state
        Brush2 brush = PclFontConverter.toBrush(this.fontRegistry.setRotation(
                this.graphicsState.getCurrentColor()));

        // Compute text metrics
        boolean fontScalable = this.isFontScalable();
        // Example: 5 characters with a space width of 6 for the current leading give a width of
        // 30, whatever the glyphs measure.
        if (!fontScalable) {
            float width = text.length() * PCLCalculator.getSpaceWidth(this.cursor.getLeading());

            textSize =
                    new Rectangle2D.Float(
                            0,
                            0,
                            width,
                            (float) textSize.getHeight());
        }

        // Create new text run
        this.currentRun =
                new GlyphRun(
                        metrics,
                        brush,
                        null,
                        new PointF2(pos.x, pos.y),
                        text,
                        new SizeF2((float) textSize.getWidth(), (float) textSize.getHeight()),
                        0);

        // Add spacing to text, if font is not scalable.
        this.drawRunSpacing(this.currentRun, fontScalable);

        // Apply rotation
        if (this.cursor.getRenderMode() != 0) {
            // Quarter-turn count is -renderMode/90 with integer division: 90 gives -1, 270 gives
            // -3, and any value under 90 gives 0 (no rotation). Rotation is about the run's
            // top-left point.
            AffineTransform transform =
                    AffineTransform.getQuadrantRotateInstance(
                            -this.cursor.getRenderMode() / 90, pos.x, pos.y);

            // getMatrix fills m00, m10, m01, m11, m02, m12, and the values go to Matrix2 in that
            // same order.
            double[] matrix = new double[6];
            transform.getMatrix(matrix);

            Matrix2 m = new Matrix2(
                    (float) matrix[0],
                    (float) matrix[1],
                    (float) matrix[2],
                    (float) matrix[3],
                    (float) matrix[4],
                    (float) matrix[5]);

            this.currentRun.setTransform(m);
        }

        this.currentNode = this.currentRun;
        this.appendCurrentNode();

        // Whitespace-only runs are still added but do not count as page content.
        if (text.trim().length() > 0) {
            this.pageEmpty = false;
        }
        return textSize;
    }

    /**
     * For runs laid out with fixed widths, gives every character the same advance. The run's total
     * width is divided by its character count, so a total of 30 over 5 characters gives 6 per
     * character.
     */
    private void drawRunSpacing(GlyphRun run, boolean fontScalable) {
        if (fontScalable) {
            // We don't have to do this for scalable fonts.
            return;
        }

        // Compute uniform char width
        float charWidth = this.currentRun.getSpacing().getTotalWidth() / this.currentRun.getText().length();

        // Set uniform spacing
        GlyphSpacing.SpacingBuilder builder = new GlyphSpacing.SpacingBuilder();
        for (int i = 0; i < run.getText().length(); i++) {
            builder.add(charWidth);
        }

        run.setSpacing(builder.build());
    }

    /**
     * Moves the cursor right by width, via shiftRight when print is true or advance otherwise.
     * With underline on and a positive width, the start x is captured before the move, and a line
     * is drawn from it.
     */
    public void shiftForward(float width, boolean print) {
        if (this.underlineMode && width > 0) {
            float start = this.cursor.getStartPoint().x;
            if (print) {
                PCLCalculator.shiftRight(this.cursor, width);
            } else {
                PCLCalculator.advance(this.cursor, width);
            }

            // With print true, drawUnderline uses this second argument as an absolute end x; with
            // print false it adds it to the start.
            this.drawUnderline(start, this.cursor.getStartPoint().x, print);
        } else {
            if (print) {
                PCLCalculator.shiftRight(this.cursor, width);
            } else {
                PCLCalculator.advance(this.cursor, width);
            }
        }
    }

    /**
     * print selects shiftDown, otherwise shiftUp; while a raster text run is open, the painter is
     * re-synced to the moved cursor.
     */
    public void moveVertical(float distance, boolean print) {
        if (print) {
            PCLCalculator.shiftDown(this.cursor, distance);
        } else {
            PCLCalculator.shiftUp(this.cursor, distance);
        }

        if (this.currentTextParams != null) {
            this.painter.syncPosition();
        }
    }

    /**
     * Moves the baseline down by a line height computed from the cursor rise. In alignment modes 2
     * and 3, a carriage return is added first.
     */
    public void lineFeed() {
        // Setting alignmentDone before carriageReturn stops that call from adding its own line
        // feed and recursing. Afterward both flags stay true; nothing in this class clears
        // alignmentDone, so the automatic carriage return happens on the first qualifying line
        // feed only.
        if (this.alignmentMode > 1 && !this.alignmentPending) {
            this.alignmentDone = true;
            this.carriageReturn();

            this.alignmentPending = true;
        }

        // Move the cursor down
        float fontHeight = this.softFontHelper.getMetrics(this.getCurrentFont()).getSize();

        if (fontHeight > this.getCurrentFont().getSize()
                && this.getCurrentFont().isScalable()) {
            fontHeight = this.getCurrentFont().getSize();
        }

        // Compute line height depending on the cursor rise
        fontHeight = PCLCalculator.computeLineHeight(this.cursor.getRise());
        // Move text stream down
        PCLCalculator.setBaseline(this.cursor, fontHeight);
    }

    /**
     * Moves the baseline by half the cap height, capped at the font size for scalable fonts: a cap
     * height of 14 with a 12-point scalable font moves it by 6.
     */
    public void halfLineFeed() {
        float fontHeight = this.softFontHelper.getMetrics(this.getCurrentFont()).getCapHeight();
        if (fontHeight > this.getCurrentFont().getSize()
                && this.getCurrentFont().isScalable()) {
            fontHeight = this.getCurrentFont().getSize();
        }
        PCLCalculator.setBaseline(this.cursor, fontHeight * 0.5f);
    }

    /**
     * Returns the cursor to the start of the line. In alignment modes 1 and 3, it then performs a
     * line feed while alignmentPending is set, so that line feed does not add another carriage
     * return.
     */
    public void carriageReturn() {
        // Move text stream back to the left side
        PCLCalculator.resetLine(this.cursor);
        if ((this.alignmentMode == 1 || this.alignmentMode == 3) && !this.alignmentDone) {
            this.alignmentPending = true;
            this.lineFeed();

            this.alignmentPending = false;
        }
    }

    /**
     * Appends a literal space to the current run and advances by the space width for the current
     * leading. When there is no run, or the cursor has left the run's bounds, it only calls
     * setLineHeight with 1 and adds nothing.
     */
    public void writeSpace() {
        if (this.currentRun == null) {
            // Just move the cursor
            PCLCalculator.setLineHeight(this.cursor, 1);

            return;
        }

        // Prepare coordinates
        Rectangle2 r2 = this.currentRun.getBounds();
        Rectangle2D.Float r = new Rectangle2D.Float(r2.getX(), r2.getY(), r2.getWidth(), r2.getHeight());
        Point2D.Float p = new Point2D.Float(this.currentRun.getPosition().getX(), this.currentRun.getPosition().getY());

        if (!PCLCalculator.isInBounds(this.cursor, r, p, this.currentRun.getPen().getWidthFactor(), this.currentRun.getPen().getHeightFactor())) {
            // Just move the cursor
            PCLCalculator.setLineHeight(this.cursor, 1);

            return;
        }

        float width = PCLCalculator.getSpaceWidth(this.cursor.getLeading());

        this.currentRun.appendText(" ", width);

        PCLCalculator.advance(this.cursor, width);
    }

    public void resetCursorX() {
        PCLCalculator.resetX(this.cursor);
    }

    public void backspace() {
        PCLCalculator.setLineHeight(this.cursor, 8);
    }

    /**
     * Does nothing when the value is unchanged; any real change clears the cursor state.
     */
    public void setLineWrap(boolean allow) {
        if (this.lineWrap == allow) {
            return;
        }

        this.lineWrap = allow;

        this.cursor.clearState();

    }

    public void setHiddenText(boolean hiddenText) {
        this.hiddenText = hiddenText;
    }

    public void setAlignmentMode(int alignmentMode) {
        this.alignmentMode = alignmentMode;
    }

    /**
     * The point is cloned so that later cursor moves do not change the saved copy.
     */
    public void pushPosition() {
        this.savedPositions.add(0, (Point2D.Float) this.cursor.getStartPoint().clone());
    }

    /**
     * Restores the most recently pushed point; with nothing saved, ArrayList.remove(0) throws
     * IndexOutOfBoundsException.
     */
    public void popPosition() {
        this.cursor.setStartPoint(this.savedPositions.remove(0));
    }

    /**
     * Recomputes leading from the primary font before switching decoding, so the next text command
     * is decoded with the primary font's encoding.
     */
    public void selectPrimaryFont() {
        this.usePrimaryFont = true;
        this.updateLineHeight(this.usePrimaryFont);
        this.activeEncoding = this.primaryEncoding;
    }

    public void selectSecondaryFont() {
        this.usePrimaryFont = false;
        this.updateLineHeight(this.usePrimaryFont);
        this.activeEncoding = this.secondaryEncoding;
    }

    public boolean isUsingPrimaryFont() {
        return this.usePrimaryFont;
    }

    /**
     * Besides marking the page for re-initialisation, drops the current node and run so the next
     * text starts fresh, and discards the command history.
     */
    public void reset() {
        this.resetPageState();

        this.currentNode = null;
        this.currentRun = null;
        this.commandStack = new Stack<PclCommand2>();
    }

    /**
     * Only flags the change; the page itself is ended lazily by the next appendCurrentNode through
     * initPageGroup.
     */
    private void resetPageState() {
        this.needsPageInit = true;
        this.cursor.saveState();
    }

    /**
     * Sets cursor leading from the chosen font's height and the cursor font size. A zero height is
     * not replaced: a single space is measured with the font's metrics, and the spacing is still
     * computed from zero.
     */
    public void updateLineHeight(boolean usePrimaryFont) {
        // Compute the recommended line height
        Font2 font = this.getPrimaryFont();

        if (!usePrimaryFont) {
            font = this.getSecondaryFont();
        }

        float fontHeight = font.getHeight();

        if (Single.isEqual(fontHeight, 0)) {
            FontMetrics2 metrics = this.softFontHelper.getMetrics(font);
            this.textMeasurer.measureFont(" ", metrics);
        }

        float lineSpacing =
                PCLCalculator.computeSpacing(fontHeight, (int) this.cursor.getFontSize());

        // Set cursor line height
        this.cursor.setLeading(lineSpacing);
    }

    /**
     * Opens a raster text run: configures the painter with the color settings and flags, prepares
     * TextRunParams, and appends a new Canvas that finishTextRun later fills. If a run is already
     * open, only the fill state is reactivated. A failed applyPainter resets page state, so the
     * new group starts a fresh page.
     */
    public void startTextRun(int flags) {
        // Activate the fill state
        this.graphicsState.getFillState().setActive(true);

        if (this.currentTextParams != null) {
            return;
        }

        // Configure painter for text render
        this.painter.setPaint(this.graphicsState);
        this.painter.setMode(flags);

        // Apply painter to cursor
        if (!PCLCalculator.applyPainter(this.painter, this.cursor)) {
            this.reset();
        }

        this.currentTextParams = new TextRunParams();
        this.currentTextParams.setFilled(this.showText);

        if (this.painter.getRunLength() > 0) {
            this.currentTextParams.setRunLength((float) this.painter.getRunLength());
        }

        // When the pattern is not flipped, the run gets an explicit color and is forced filled,
        // overriding showText.
        if (!this.fontRegistry.getPattern().isFlipped()) {
            this.currentTextParams.setColor(
                    this.fontRegistry.setRotation(
                            this.graphicsState.getCurrentColor()));

            this.currentTextParams.setFilled(true);
        }

        // Create new rendering group
        this.currentNode = new Canvas();
        this.appendCurrentNode();
    }

    /**
     * Bytes are ignored unless startTextRun has opened a run.
     */
    public void appendBytes(byte[] bytes, int offset, boolean forAdvance) {
        if (this.currentTextParams != null) {
            this.painter.appendBytes(bytes, offset, forAdvance);
        }
    }

    public void flushTextRun(boolean forAdvance) {
        this.finishTextRun(forAdvance, true);
    }

    /**
     * Closes the run opened by startTextRun: collects the painter's bytes and geometry into the
     * params and renders them into the group. The group must still be currentNode; if a glyph run
     * or underline was appended in between, currentNode is no longer a Canvas and the method
     * returns with the run left open.
     */
    void finishTextRun(boolean forAdvance, boolean showText) {
        if (this.currentNode == null || !(this.currentNode instanceof Canvas)) {
            // Invalid state
            return;
        }

        Canvas group = (Canvas) this.currentNode;

        // Refresh bytes from painter
        this.currentTextParams.setBytes(forAdvance
                ? this.painter.getBytes(showText)
                : this.painter.getAllBytes());

        if (this.currentTextParams.getBytes() != null && this.currentTextParams.getBytes().length > 0) {
            this.pageEmpty = false;
        }

        this.currentTextParams.setX(this.painter.getOrigin().x);
        this.currentTextParams.setY(this.painter.getOrigin().y);
        // Overwrites the filled value set in startTextRun with the painter's underline flag.
        this.currentTextParams.setFilled(this.painter.isUnderlined());
        this.currentTextParams.setEncoding(this.painter.getRunParams().getEncoding());
        // Encodings at or before INDEXED_BY_PIXEL in enum order use the render width as character
        // width; later ones use the render height.
        this.currentTextParams.setCharWidth(
                this.painter.getRunParams().getEncoding().ordinal()
                        <= RasterEncoding.INDEXED_BY_PIXEL.ordinal()
                        ? this.painter.getRunParams().getRenderWidth()
                        : this.painter.getRunParams().getRenderHeight());

        this.currentTextParams.setPitch(this.painter.getRunParams().getPitch());
        this.currentTextParams.setLength(this.painter.getLayoutSource().getLeading());

        float w = this.painter.getTextWidth();
        float h = this.painter.getTextHeight();

        TextRunRenderer.render(this.currentTextParams, group, w, h, this.painter.getFlags());

        // Reads the showText field, not the parameter. The white background run becomes
        // currentNode and is appended after the rendered group.
        if (this.currentTextParams.getBrush() != null && !this.showText) {
            // Create a separate text run with white color to simulate a background
            TextRunParams bgTextParams = (TextRunParams) this.currentTextParams.clone();
            bgTextParams.setColor(new RgbColor((short) 255, (short) 255, (short) 255));
            bgTextParams.setFilled(false);

            this.currentNode =
                    TextRunRenderer.createNode(bgTextParams, w, h, this.painter.getFlags());
            this.appendCurrentNode();
        }

        // Clearing the params lets the next startTextRun open a new run instead of returning
        // early.
        this.painter.endRun();
        this.currentTextParams = null;
    }

    private void addNode(Canvas node) {
        this.currentNode = node;
        this.appendCurrentNode();
    }

    public ClipStateStore getCommandBuffer() {
        return commandBuffer;
    }

    /**
     * Recording begins in the store before the flag is set, so no command is buffered before
     * recording starts.
     */
    public void startBuffering() {
        this.commandBuffer.beginRecording();
        this.bufferingCommands = true;
    }

    public void stopBuffering() {
        this.commandBuffer.endRecording();
        this.bufferingCommands = false;
    }

    /**
     * Replays the commands recorded under the buffer's current key through processCommand; a null
     * list means nothing to replay. While bufferingCommands is still true, replayed commands are
     * recorded again instead of run. The clearMetadata argument is not read.
     */
    public void flushCommands(boolean clearMetadata) {
        Iterable commands = this.commandBuffer.getCommands(this.commandBuffer.getCurrentKey());
        if (commands == null) {
            return;
        }

        try {
            for (PclCommand2 command : (Iterable<PclCommand2>) commands) {
                this.processCommand(command);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Render modes 1 and 2 leave the page as is; any other value resets page state, so the next
     * drawn node starts a new page.
     */
    public void setGraphicsMode(int renderMode) {
        switch (renderMode) {
            case 1:
            case 2:
                break;
            default:
                this.resetPageState();
                break;
        }

    }

    public FontHelper getFontHelper() {
        return this.softFontHelper;
    }

    public Font2 getFontForMode(boolean usePrimary) {
        return usePrimary ? this.primaryFont : this.secondaryFont;
    }

    public void setFontForMode(Font2 font, boolean usePrimary) {
        if (usePrimary) {
            this.primaryFont = font;
        } else {
            this.secondaryFont = font;
        }
    }

    public Font2 getPrimaryFont() {
        return primaryFont;
    }

    public void setPrimaryFont(Font2 primaryFont) {
        this.primaryFont = primaryFont;
    }

    public Font2 getSecondaryFont() {
        return secondaryFont;
    }

    public void setSecondaryFont(Font2 secondaryFont) {
        this.secondaryFont = secondaryFont;
    }

    public TextEncoding getEncodingForMode(boolean usePrimary) {
        return usePrimary ? this.primaryEncoding : this.secondaryEncoding;
    }

    /**
     * Replaces the encoding of the primary or secondary slot, skipping if its code is unchanged.
     * The active decoding encoding changes only when that slot's font is the selected one.
     */
    public void applyLetterSpacing(TextEncoding encoding, boolean usePrimary) {
        int oldEncoding
                = usePrimary
                ? this.primaryEncoding.getCode()
                : this.secondaryEncoding.getCode();

        if (encoding.getCode() == oldEncoding) {
            return;
        }

        if (usePrimary) {
            this.primaryEncoding = encoding;

            if (this.isUsingPrimaryFont()) {
                this.activeEncoding = this.primaryEncoding;
            }

        } else {
            this.secondaryEncoding = encoding;

            if (!this.isUsingPrimaryFont()) {
                this.activeEncoding = this.secondaryEncoding;
            }

        }

    }

    public ColorSettings getGraphicsState() {
        return this.graphicsState;
    }

    public void setGraphicsState(ColorSettings graphicsState) {
        this.graphicsState = graphicsState;
    }

    /**
     * Missing keys leave the state untouched. Otherwise copyTo is called from the current settings
     * onto the stored object, and that stored object becomes the current one, so later changes
     * also alter the map entry.
     */
    public void loadGraphicsState(int stateKey) {

        ColorSettings state1;

        if ((state1 = this.savedStates.get(stateKey)) == null) {
            return;
        }

        this.graphicsState.copyTo(state1);
        this.graphicsState = state1;
    }

    /**
     * Stores the current object itself, not a copy, so later edits to the current settings also
     * appear under this key until the field is replaced.
     */
    public void saveGraphicsState(int stateKey) {
        this.savedStates.put(stateKey, this.graphicsState);
    }

    public void pushGraphicsState() {
        this.graphicsStateStack.push(this.graphicsState);
    }

    /**
     * LinkedList.pop throws NoSuchElementException on an empty stack; the null check only catches
     * a null entry that was pushed. The popped object receives copyTo from the current settings
     * and becomes current.
     */
    public void popGraphicsState() {

        ColorSettings state = this.graphicsStateStack.pop();

        if (state == null) {
            // Invalid state
            return;
        }

        this.graphicsState.copyTo(state);
        this.graphicsState = state;
    }

    public Map<Integer, ColorSettings> getSavedStates() {
        return savedStates;
    }

    public LinkedList<ColorSettings> getGraphicsStateStack() {
        return graphicsStateStack;
    }

    /**
     * 0 drops all keyed states and starts fresh settings with key 0; 1 empties the push stack; 2
     * removes the entry for a non-zero current key and starts fresh settings; 6 stores a clone
     * under the current key. Any other value does nothing.
     */
    public void manageGraphicsStates(int method) {
        switch (method) {
            case 0:
                // Release all stored states
                this.savedStates.clear();
                this.graphicsState = new ColorSettings(1);
                this.currentStateKey = 0;

                break;

            case 1:
                this.graphicsStateStack.clear();
                break;

            case 2:
                if (this.currentStateKey != 0 && this.savedStates.containsKey(this.currentStateKey)) {
                    this.savedStates.remove(this.currentStateKey);
                }

                this.graphicsState = new ColorSettings(1);
                break;

            case 6:
                ColorSettings clone = (ColorSettings) this.graphicsState.clone();
                this.savedStates.put(this.currentStateKey, clone);
                break;
        }

    }

    public int getCurrentStateKey() {
        return currentStateKey;
    }

    public void setCurrentStateKey(int currentStateKey) {
        this.currentStateKey = currentStateKey;
    }

    public boolean isShowText() {
        return showText;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    /**
     * Only PaperSizeEntry models are accepted; the cursor gets the same model, and page state is
     * reset so the next node opens a page with the new size.
     */
    public void setPageModel(PageModel pageModel_) {
        if (pageModel_ instanceof PaperSizeEntry) {
            this.pageModel = (PaperSizeEntry) pageModel_;
            this.cursor.setPageModel(pageModel_);
            this.resetPageState();
        } else {
            throw new IllegalArgumentException("Must be Pcl5PageModel");
        }
    }

    public int getPageRotation() {
        return pageRotation;
    }

    /**
     * An unchanged rotation is a no-op. Otherwise the paper size with the same code is looked up
     * for the new rotation, the cursor gets it, and page state is reset.
     */
    public void setPageRotation(int pageRotation) {
        if (this.pageRotation == pageRotation) {
            return;
        }

        this.pageRotation = pageRotation;

        this.pageModel = PaperSizes
                .getPaperSizeByOrientation(
                        this.pageModel.getCode(),
                        this.pageRotation);

        this.cursor.setPageModel(this.pageModel);
        this.resetPageState();
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public GraphicsState2 getCursor() {
        return cursor;
    }

    public void setCursor(GraphicsState2 cursor) {
        this.cursor = cursor;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    /**
     * Negative values in the tag mean "not set". Orientation is applied before paper size, so a
     * tag changing both looks up the new size with the new rotation. Both carry the cursor's
     * current font size.
     */
    public void applyStyle(StyleTag flags) {

        boolean reset = false;

        if (flags.getOrientation() >= 0 && flags.getOrientation() != this.pageRotation) {
            this.pageRotation = flags.getOrientation();
            this.pageModel = PaperSizes
                    .getPaperSizeByOrientation(this.pageModel.getCode(), this.pageRotation)
                    .withFontSize((int) this.cursor.getFontSize());

            this.cursor.setPageModel(this.pageModel);
            reset = true;
        }

        if (flags.getPaperSizeId() >= 0 && flags.getPaperSizeId() != this.pageModel.getCode()) {
            this.pageModel = PaperSizes
                    .getPaperSizeByOrientation(flags.getPaperSizeId(), this.pageRotation)
                    .withFontSize((int) this.cursor.getFontSize());

            this.cursor.setPageModel(this.pageModel);
            reset = true;
        }

        if (flags.getPaperSize() >= 0) {
            int index = PaperSizes.getPclCode(flags.getPaperSize());

            // An unknown paper size (code -1) leaves pageIndex as it was.
            if (index != -1 && this.pageIndex != index) {
                this.pageIndex = index;
            }
        }

        // When the cursor reports a change, its state is restored and saved again, and page state
        // is reset.
        if (this.cursor.setFlag(flags, reset)) {
            this.cursor.restoreState();
            this.cursor.saveState();
            this.resetPageState();
        }
    }

    /**
     * Passes the current font's size, ascender, descender and cap height to the cursor together
     * with the matrix value.
     */
    public void applyMatrix(int matrix) {
        FontMetrics2 metrics = this.softFontHelper.getMetrics(this.getCurrentFont());

        this.cursor.setMatrix(matrix, metrics.getSize(),
                metrics.getAscender(),
                metrics.getDescender(),
                metrics.getCapHeight());
    }

    public PclPainter getPainter() {
        return painter;
    }

    public void setPainter(PclPainter painter) {
        this.painter = painter;
    }

    public GraphicsContext2 getPageLayout() {
        return pageLayout;
    }

    /**
     * A negative mode first switches to reverse landscape, which resets page state if the rotation
     * changes. A failed applyPainter resets page state unless mode is exactly -1.
     */
    public void applyPageLayout(int mode) {
        if (mode < 0) {
            this.setPageRotation(PageOrientation.REVERSE_LANDSCAPE.ordinal());
        }

        // Prepare gstate props
        this.pageLayout.setPaint(this.graphicsState);

        // Get page layout from current painter
        this.pageLayout.setOrientation(mode);

        if (!PCLCalculator.applyPainter(this.pageLayout, this.cursor) && mode != -1) {
            this.reset();
        }
    }

    /**
     * Takes alignment, and optionally the start point, from the page layout and appends each of
     * its path groups. A negative layout rotation switches back to portrait, which resets page
     * state if the rotation changes.
     */
    public void renderLayout(boolean applyPosition) {
        // Take the alignment from the page layout
        this.setAlignmentMode(this.pageLayout.getAlignment());

        if (applyPosition) {
            // Align the original position
            this.cursor.setStartPoint(this.pageLayout.getCurrentPoint2());
        }

        // Merge line graphics
        List<Canvas> paths = this.pageLayout.getPaths();

        // Only the first path group's children decide whether the page counts as drawn.
        if (paths.size() > 0 && paths.get(0).getChildCount() > 0) {
            this.pageEmpty = false;
        }

        for (Canvas g : paths) {
            this.addNode(g);
        }

        if (paths.size() > 0 && paths.get(0).getChildCount() > 0) {
            this.pageEmpty = false;
        }

        if (this.pageLayout.getRotation() < 0) {
            // Roll back to portrait
            this.setPageRotation(PageOrientation.PORTRAIT.ordinal());
        }

    }

    public LayoutSource getLayoutSource() {
        return layoutSource;
    }

    public void setLayoutSource(LayoutSource layoutSource) {
        this.layoutSource = layoutSource;
    }

    /**
     * Fills the layout source's area at the cursor with a pattern built from the orientation flags
     * and the current color. X and Y are updated even when the block is skipped. It is skipped
     * only when both width and height are zero or negative; one positive dimension is enough to
     * render.
     */
    public void renderTextBlock(OrientationTable flags) {
        RasterPattern pattern = this.fontRegistry.createPattern(flags);

        pattern.setColorDepth(this.graphicsState.getCurrentColor());
        RgbColor pclPattern = pattern.toPclPattern();

        this.layoutSource.setX(this.cursor.getStartPoint().x);
        this.layoutSource.setY(this.cursor.getStartPoint().y);

        if (this.layoutSource.getWidth() <= 0 && this.layoutSource.getHeight() <= 0) {
            return;
        }

        // Compute page size in device space
        HpglGraphics pageLayout = this.pageLayout;
        PointF2 pageSize =
                new PointF2(pageLayout.getPageWidth(), pageLayout.getPageHeight());

        // Render texture block using current pen color
        Brush2 brush = PclFontConverter.toBrush(pclPattern);
        Canvas g =
                this.layoutSource.layout(brush, this.cursor.getRenderMode(), pageSize);

        this.addNode(g);

        if (g.getChildCount() > 0) {
            this.pageEmpty = false;
        }
    }

    public FontLoader getResourceManager() {
        return resourceManager;
    }

    public PclRasterState getFontRegistry() {
        return fontRegistry;
    }

    /**
     * Also toggles the soft-font helper, so metrics lookups and underlining change together.
     */
    public void setUnderlineMode(boolean enabled) {
        this.underlineMode = enabled;
        this.softFontHelper.setEnabled(enabled);
    }

    public boolean isUnderlineMode() {
        return this.underlineMode;
    }

    @Override
    public PclDocument getDocument() {
        // Always returns null.
        return null;
    }

    /**
     * With print false, endX is a length added to x; with print true it is an absolute end. Zero
     * or negative lengths draw nothing.
     */
    private void drawUnderline(float x, float endX, boolean print) {
        if (!print) {
            endX = x + endX;
        }

        if (x >= endX) {
            return;
        }

        float y = this.cursor.getStartPoint().y + 1.1999999F;
        // Thickness scales with point size: 22 points gives 2, a bold font gives 2.4, and y then
        // grows by half the thickness (1.2) so the line sits below its offset.
        float width = this.getCurrentFont().getPointSize() / 11f;
        if (this.getCurrentFont().isBold()) {
            width *= 1.2f;
        }

        y += width / 2;

        PathObject path =
                PathObject.create(new PointF2(x, y), new PointF2(endX, y));

        path.setPen(new Pen2(PclFontConverter.toBrushFromColor(this.graphicsState.getCurrentColor()), width));
        this.currentNode = path;

        this.appendCurrentNode();
    }

    /**
     * A null node adds nothing and does not trigger page creation; the first real node after a
     * reset opens the page.
     */
    private void appendCurrentNode() {
        // Check if rendering started
        if (this.currentNode == null) {
            return;
        }

        // append a node to a wrapper container
        if (this.needsPageInit) {
            this.initPageGroup();
            this.needsPageInit = false;
        }

        // Append to render group
        this.renderGroup.addChild(this.currentNode);
    }

    /**
     * endPage runs first, so the previous container is emitted (if it has content) before the
     * fields are replaced. The new page is sized from the current paper model. For rotations above
     * 1, the group is turned 180 degrees about the centre, e.g. (300, 400) on a 600 by 800 page.
     */
    private void initPageGroup() {
        this.endPage(1);

        this.pageContainer =
                new Page2(this.pageModel.getWidth(), this.pageModel.getHeight());
        this.renderGroup = new Canvas();
        if (this.pageRotation > 1) {
            Matrix2 flipxyMatrix = new Matrix2();
            flipxyMatrix.rotate(180,
                    new PointF2(
                            this.pageModel.getWidth() / 2f,
                            this.pageModel.getHeight() / 2f));

            this.renderGroup.setTransform(flipxyMatrix);
        }

        // Begin the new page container
        this.pageContainer.addChild((ApsNode) this.renderGroup);
    }

    /**
     * Emits only when a container exists and holds visible content. Recorded commands are replayed
     * first when the buffer has a last key other than -1, so their output lands in this page.
     * pageEmpty is set true in both branches, but the container itself is kept.
     */
    @Override
    public void endPage(int reason) {
        if (this.pageContainer != null && !this.pageEmpty) {
            if (this.commandBuffer.getLastKey() != -1) {
                this.flushCommands(false);
            }

            ((PclComposer) this.getComposer()).emitPage(this.pageContainer);

            this.pageEmpty = true;
        } else {
            this.pageEmpty = true;
        }
    }

    /**
     * Always emits a zero-size hidden page after ending the current one, whether or not that page
     * had content.
     */
    @Override
    public void startNewPage() {
        // End the current page
        this.endPage(1);

        // Emit a hidden empty page
        Page2 emptyPage = new Page2(0, 0);
        emptyPage.setHidden(true);
        ((PclComposer) this.getComposer()).emitPage(emptyPage);
    }

    public boolean isDeferredOutput() {
        return deferredOutput;
    }

    public void setDeferredOutput(boolean deferredOutput) {
        this.deferredOutput = deferredOutput;
    }

    public boolean isSuppressOutput() {
        return suppressOutput;
    }

    public void setSuppressOutput(boolean suppressOutput) {
        this.suppressOutput = suppressOutput;
    }

    void setPageContainer(Page2 pageContainer) {
        this.pageContainer = pageContainer;
    }

    void setRenderGroup(Canvas renderGroup) {
        this.renderGroup = renderGroup;
    }

    /**
     * Every font lookup goes through usePrimaryFont, so switching the selection changes the
     * metrics of all text written after it.
     */
    private Font2 getCurrentFont() {
        return usePrimaryFont ? this.primaryFont : this.secondaryFont;
    }
}
