/*
 * Replays metafile drawing commands onto a Java2D Graphics2D and keeps the drawing state a
 * metafile player needs. That state covers a current RenderSettings with a save and restore stack,
 * an object table of brushes, pens, fonts and regions, a current point, an optional open path,
 * clip regions and a unit-mode viewport mapping. Setters only change state and mark the cached
 * paint or font setup stale through currentMode and fontMode; drawing methods later push brush,
 * pen, colour, composite and hint choices onto the Graphics2D. Coordinates pass through three
 * layers, the user base transform, the viewport matrix and pageTransform, which applyUserTransform
 * recombines while also recomputing the clip. Between beginPath and endPath, line, curve, polygon
 * and shape calls append to the path instead of drawing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite.XorCompositeContext;
import com.belvovio.editor.internal.c.a.s.internal.blend.NorBlend;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite.OverlayCompositeContext;
import com.belvovio.editor.internal.c.a.s.internal.blend.XnorBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.NotSourceBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.NotSourceAndBlend;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite.ColorComposite;
import com.belvovio.editor.internal.c.a.s.internal.blend.NoOpBlend;
import com.belvovio.editor.internal.c.a.i.internal.composite.InvertBlendContext;
import com.belvovio.editor.internal.c.a.s.internal.blend.AndBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.AlphaBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite.BlendCompositeContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite.CompositeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite.SourceOverCompositeContext;
import com.belvovio.editor.internal.c.a.s.internal.blend.OrNotBlend;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.SolidPaintOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.PatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.CompositeBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.DrawingRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.LinearSolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ObjectHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusPathData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Margins2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.StreamDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.StreamReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.TextFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.LogFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.WmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.extgraphics.ExtendedGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageflags.ImageFlags;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback.FontAvailability;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.NoninvertibleException;
import com.belvovio.editor.internal.codec3.ColorMap2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.FontResolverConfig;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.TextRecord;
import com.belvovio.editor.internal.io.streams.FileStream2;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RasterFormatException;
import java.awt.image.RenderedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Subclasses supply the device through the protected constructor; every public call reads and
 * updates the single mutable state object and the shared Graphics2D.
 */
public abstract class GraphicsContext2
{
    /**
     * The five RECT_OP values are the mode numbers applyClipRegion switches on: 1 intersects, 2
     * unites, 3 exclusive-ors, 4 subtracts the new region from the current clip, and 5 replaces
     * it.
     */
    public static final int RECT_OP_INTERSECT = 1;
    public static final int RECT_OP_UNION = 2;
    public static final int RECT_OP_XOR = 3;
    public static final int RECT_OP_SUBTRACT = 4;
    public static final int RECT_OP_REPLACE = 5;
    static final int TEXT_ALIGN_LEFT = 1;
    static final int TEXT_ALIGN_CENTER = 2;
    static final int TEXT_ALIGN_RIGHT = 3;
    /**
     * Three-byte raster operation codes; drawRasterOperation uses only code >> 16, so SRC_COPY
     * gives 0xCC and falls to its default image copy, while PAT_COPY gives 0xF0 and fills the
     * destination with the pen setup.
     */
    public static final int SRC_COPY = 0xCC0020;
    public static final int PAT_COPY = 0xF00021;
    /**
     * Reached by selectObject when the index has its sign bit set, so Integer.MIN_VALUE | 4
     * selects entry 4. Entries 0 to 5 are solid paints, 6 to 8 pattern brushes and the other
     * non-null entries fonts; selecting one of the null slots at 9, 15, 18 and 19 changes nothing.
     */
    static final Object[] STOCK_OBJECTS = new Object[] {
            new SolidPaintOperation(Color.WHITE),
            new SolidPaintOperation(Color.LIGHT_GRAY),
            new SolidPaintOperation(Color.GRAY),
            new SolidPaintOperation(Color.DARK_GRAY),
            new SolidPaintOperation(Color.BLACK),
            new SolidPaintOperation(null),
            new PatternBrush(PatternBrush.createStroke(0, 0), Color.WHITE),
            new PatternBrush(PatternBrush.createStroke(0, 0), Color.BLACK),
            new PatternBrush(PatternBrush.createStroke(5, 0), null),
            null,
            new TextFont("Tahoma", Font.PLAIN, 12),
            new TextFont("Tahoma", Font.PLAIN, 12),
            new TextFont("Tahoma", Font.PLAIN, 12),
            new TextFont("Tahoma", Font.BOLD, 12),
            new TextFont("Tahoma", Font.PLAIN, 12),
            null,
            new TextFont("Tahoma", Font.PLAIN, 12),
            new TextFont("Tahoma", Font.PLAIN, 12),
            null, null };
    /**
     * Matched case-insensitively against the selected font's name in drawTextRuns; a match moves
     * each character whose high byte is zero into the 0xF000 block before glyph layout.
     */
    static final String[] SYMBOL_FONT_NAMES = new String[] { "Wingdings", "Wingdings 1", "Wingdings 2", "Symbol", "Webdings", "MT Extra" };
    /**
     * The MODE values record which setup the Graphics2D holds right now: brush for outlines, pen
     * for fills, the foreground paint or the background paint; MODE_NONE makes the next draw apply
     * its setup again.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_BRUSH = 1;
    private static final int MODE_PEN = 2;
    private static final int MODE_PAINT = 3;
    private static final int MODE_FILL = 4;
    /**
     * setFontMode maps a font mode argument of 1 to FONT_MODE_SECOND and any other value to
     * FONT_MODE_FIRST; a fontMode of 0 means no font has been applied since the last font
     * selection or state restore.
     */
    private static final int FONT_MODE_FIRST = 1;
    private static final int FONT_MODE_SECOND = 2;
    // Metafile headers declare the object table size as a 16-bit count
    private static final int MAX_OBJECT_INDEX = 0xFFFF;
    /**
     * Each BLEND_CONTEXT composite wraps an anonymous factory in CompositeFactory, which receives
     * the source and destination colour models and hints and returns the matching
     * CompositeContext; the anonymous factories hold no fields, so the constants are shared by all
     * instances.
     */
    public static final Composite BLEND_CONTEXT_XOR = new CompositeFactory(new CompositeFactory.ContextFactory() {
        @Override
        public CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints) {
            return new BlendCompositeContext(src, dest, hints);
        }
    });
    public static final Composite BLEND_CONTEXT_MULTIPLY = new CompositeFactory(new CompositeFactory.ContextFactory() {
        @Override
        public CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints) {
            return new NotSourceBlend(src, dest, hints);
        }
    });
    public static final Composite BLEND_CONTEXT_DARKEN = new CompositeFactory(new CompositeFactory.ContextFactory() {
        @Override
        public CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints) {
            return new NorBlend(src, dest, hints);
        }
    });
    public static final Composite BLEND_CONTEXT_SCREEN = new CompositeFactory(new CompositeFactory.ContextFactory() {
        @Override
        public CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints) {
            return new AndBlend(src, dest, hints);
        }
    });
    public static final Composite BLEND_CONTEXT_LIGHTEN = new CompositeFactory(new CompositeFactory.ContextFactory() {
        @Override
        public CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints) {
            return new SourceOverCompositeContext(src, dest, hints);
        }
    });
    public static final Composite BLEND_CONTEXT_OVERLAY = new CompositeFactory(new CompositeFactory.ContextFactory() {
        @Override
        public CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints) {
            return new OverlayCompositeContext(src, dest, hints);
        }
    });
    public static final Composite BLEND_CONTEXT_INVERT = new CompositeFactory(new CompositeFactory.ContextFactory() {
        @Override
        public CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints) {
            return new XorCompositeContext(src, dest, hints);
        }
    });
    public static final Composite BLEND_CONTEXT_COLOR_DODGE = new CompositeFactory(new CompositeFactory.ContextFactory() {
        @Override
        public CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints) {
            return new NotSourceAndBlend(src, dest, hints);
        }
    });
    public static final Composite BLEND_CONTEXT_EXCLUSION = new CompositeFactory(new CompositeFactory.ContextFactory() {
        @Override
        public CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints) {
            return new AlphaBlender(src, dest, hints);
        }
    });
    public static final Composite BLEND_CONTEXT_NORMAL = new CompositeFactory(new CompositeFactory.ContextFactory() {
        @Override
        public CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints) {
            return new InvertBlendContext(src, dest, hints);
        }
    });
    public static final Composite BLEND_CONTEXT_COLOR_BURN = new CompositeFactory(new CompositeFactory.ContextFactory() {
        @Override
        public CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints) {
            return new XnorBlend(src, dest, hints);
        }
    });
    public static final Composite BLEND_CONTEXT_DIFFERENCE = new CompositeFactory(new CompositeFactory.ContextFactory() {
        @Override
        public CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints) {
            return new OrNotBlend(src, dest, hints);
        }
    });
    public static final Composite BLEND_CONTEXT_SOURCE = new CompositeFactory(new CompositeFactory.ContextFactory() {
        @Override
        public CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints) {
            return new NoOpBlend(src, dest, hints);
        }
    });
    /**
     * Plain source-over blending, the fallback in the apply methods and in drawRasterOperation's
     * default case.
     */
    public static final Composite NORMAL_COMPOSITE = AlphaComposite.SrcOver;
    public static final Composite NO_COMPOSITE = null;
    /**
     * Indexed by state.precision, which setCompositeMode stores; the apply methods accept only 1
     * to 16, so slot 0 is never read there. Slots 1 and 16 are placeholders that the constructor
     * replaces, in each instance's clone, with colour composites for converted black and white.
     */
    private static final Composite[] COMPOSITE_BY_ROP = new Composite[] {
            NO_COMPOSITE, NO_COMPOSITE, BLEND_CONTEXT_DARKEN, BLEND_CONTEXT_COLOR_DODGE, BLEND_CONTEXT_MULTIPLY,
            BLEND_CONTEXT_LIGHTEN, BLEND_CONTEXT_NORMAL, BLEND_CONTEXT_OVERLAY, BLEND_CONTEXT_EXCLUSION, BLEND_CONTEXT_SCREEN,
            BLEND_CONTEXT_COLOR_BURN, BLEND_CONTEXT_SOURCE, BLEND_CONTEXT_XOR, NORMAL_COMPOSITE, BLEND_CONTEXT_DIFFERENCE,
            BLEND_CONTEXT_INVERT, NO_COMPOSITE
    };
    /**
     * Parallel to COMPOSITE_BY_ROP with the same 17 entries: true at state.precision makes the
     * apply methods switch shape and text antialiasing off instead of restoring the starting
     * hints.
     */
    private static final boolean[] ANTIALIAS_OFF_MODES = new boolean[] {
            false, false, true, true, false, true, true, true, true, true, true, false, true, false, true, true, true
    };
    static byte[][] ENCODED_STRINGS = new byte[][] {
            new byte[] { 0x72, 0x33, -77, 0x56, -46, -66, 13, -33, -100, 34, 90, -50, 90, -83, -60, -68, 33, -117, 118, 56, 30,
                    -11, 51, 109, -7, -110, 78, 117, -36, -30, -106, 117 },
            new byte[] { 0x74, 0x33, -79, 0x56, -46, -66, 4, -33, -112, 34, 95, -50, 78, -83, -99, -68, 112, -117, 105, 56, 77,
                    -11, 96, 109, -80, -110 },
            new byte[] { 0x17, 0x33 },
            new byte[] { 0x19, 0x33 },
            new byte[] { 0x74, 0x33, -84, 0x56, -38, -66, 9, -33, -114, 34, 85, -50, 65, -83, -42, -68, 59, -117, 35, 56, 66,
                    -11, 126, 109, -8, -110, 74, 117, -33, -30, -52, 117, 0, -21 },
            new byte[] { 0x17, 0x33, -31, 0x56, -9, -66, 3, -33, -102, 34, 82, -50, 89, -83, -100, -68, 87, -117, 83, 56, 93, -11,
                    37, 109, -108, -110, 116, 117, -39, -30, -117, 117 }, };
    /**
     * Shared by every instance: maps a font name to whether FontAvailability reported it, caching
     * negative answers too so each name is probed once per process.
     */
    private static Map<String, Boolean> fontAvailabilityCache = new HashMap<String, Boolean>();
    /**
     * Created only when the Graphics2D is an ExtendedGraphics; drawTextRuns then adds one TextRun
     * per drawn run with its baseline position, text, font, colour and transform.
     */
    public List<TextRun> textRecords = null;
    /**
     * The live settings; saveState pushes this object onto stateStack and continues on a clone,
     * and restoreState pops saved objects back into it.
     */
    RenderSettings state = new RenderSettings();
    Stack<RenderSettings> stateStack = new Stack<RenderSettings>();
    /**
     * Logical current position in untransformed units, kept apart from the open path's own current
     * point, which is stored after state.transform.
     */
    Point currentPoint = new Point(0, 0);
    /**
     * True between beginPath and endPath or suspendPath; path-building calls then append to
     * state.path instead of drawing.
     */
    boolean pathOpen;
    /**
     * Slots indexed by metafile object number; a null entry marks a free slot that addObject
     * reuses.
     */
    ArrayList<Object> objectTable;
    RenderingHints hints;
    /**
     * The hints below are read from the Graphics2D at construction, with defaults when absent, so
     * the apply methods can put them back after a composite that forced antialiasing off.
     */
    Object antialiasHint;
    Object textAntialiasHint;
    Object lcdContrastHint;
    Object platformTextHint;
    /**
     * Factors for unit modes 2 to 6 in updateViewportTransform; they stay zero until set, which
     * gives a zero scale in those modes.
     */
    double logicalX;
    double logicalY;
    float opacity = 1.0f;
    /**
     * Used by setUnitMode for mode 7 and as the full-area rectangle when applyClipRegion's xor or
     * subtract mode receives a null operand.
     */
    Dimension sourceSize;
    Dimension targetSize;
    /**
     * When set, setUnitMode keeps the current bounds, drawTextRuns forces font mode 2 and may
     * switch the viewport to a uniform scale while drawing glyphs.
     */
    boolean fitTextToScale = false;
    FontResolverConfig fontManager;
    private Collection<MetafileRecord> fontResolvers;
    /**
     * Cache markers for the paint setup and font setup last pushed to the Graphics2D; setters
     * reset them so the next draw re-applies.
     */
    private int currentMode = MODE_NONE;
    private int fontMode = 0;
    /**
     * Every colour passes through this converter before reaching the Graphics2D; the constructor
     * guarantees it is non-null.
     */
    private ColorMap2 colorConverter = null;
    /**
     * Per-instance copy of COMPOSITE_BY_ROP with its colour slots filled.
     */
    private Composite[] compositeModes = null;
    /**
     * Device transform at construction combined with the constructor matrix; pageTransform starts
     * as a copy and is applied outermost by applyUserTransform and by the stroke and fill helpers.
     */
    protected AffineTransform deviceTransform = new AffineTransform();
    protected AffineTransform pageTransform;
    protected AffineTransform identityTransform;
    protected Graphics2D graphics;
    protected com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2 device;
    /**
     * Supplies the device's own clip, which updateClip intersects with the metafile clip outline.
     */
    private GraphicsState clipManager;
    private ImageRenderer imageRenderer;

    /**
     * Builds the device mapping with the device's transform7 applied first and the given matrix
     * after it, because preConcatenate puts the matrix outside. It then installs that mapping as
     * the device transform and resets transform7 to an identity copy. The constructor finishes by
     * selecting stock objects and colours, which needs objectTable and colorConverter to exist
     * first.
     */
    protected GraphicsContext2(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2 context, Matrix2 matrix)
    {
        if (context.getTransform7() != null)
        {
            deviceTransform.concatenate(context.getTransform7().getTransform());
        }
        if (matrix != null)
        {
            deviceTransform.preConcatenate(matrix.getTransform());
        }
        device = context;
        graphics = device.getGraphics();
        // The image renderer gets an identity matrix because the mapping has just been moved into
        // deviceTransform.
        imageRenderer = new ImageRenderer(device, Matrix2.IDENTITY, false);
        clipManager = new GraphicsState(device.getGraphics(), deviceTransform);
        device.setTransform(Matrix2.wrap(deviceTransform));
        device.setTransform7(Matrix2.IDENTITY.copy());
        pageTransform = new AffineTransform(deviceTransform);
        identityTransform = new AffineTransform();
        // Text antialiasing is reset to the default only when the device mapping has no shear.
        if (deviceTransform.getShearX() == 0 && deviceTransform.getShearY() == 0)
        {
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        }
        objectTable = new ArrayList<Object>();
        if (graphics instanceof ExtendedGraphics)
        {
            textRecords = new ArrayList<TextRun>();
        }

        // The converter hint is accepted either as a ready ColorMap2 or as a Map handed to
        // ColorMap2's constructor.
        Object obj = graphics.getRenderingHint(ColorMap2.defaultHint);
        if (obj != null)
        {
            if (obj instanceof ColorMap2)
            {
                colorConverter = ((ColorMap2) obj);
            }
            else if (obj instanceof Map)
            {
                try
                {
                    colorConverter = new ColorMap2((Map) obj);
                }
                catch (RenderException e)
                {
                    colorConverter = null;
                }
            }
        }
        // colorConverter has to be ready here, because the composite setup below and setFillColor
        // both call convertColor. A converter hint that is neither type, or a map it rejects,
        // falls back to ColorMap2(1).
        if (colorConverter == null)
        {
            colorConverter = new ColorMap2(1);
        }
        // Cloned so slots 1 and 16 can hold composites for this instance's converted black and
        // white without changing the shared table.
        compositeModes = (Composite[]) COMPOSITE_BY_ROP.clone();
        compositeModes[1] = new ColorComposite(convertColor(Color.black));
        compositeModes[16] = new ColorComposite(convertColor(Color.white));
        // Font resolution starts from DEFAULT_CONFIG and is replaced only by a hint of the
        // FontResolverConfig type.
        fontManager = FontResolverConfig.DEFAULT_CONFIG;
        obj = graphics.getRenderingHint(FontResolverConfig.CONFIG_HINT_KEY);
        if ((obj != null) && (obj instanceof FontResolverConfig))
        {
            fontManager = ((FontResolverConfig) obj);
        }

        // The platform text hint is chosen by a case-sensitive substring test on the os.name
        // property.
        if (System.getProperty("os.name").indexOf("win") >= 0)
        {
            platformTextHint = RenderingHints.VALUE_TEXT_ANTIALIAS_GASP;
        }
        else
        {
            platformTextHint = RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB;
        }
        // The starting hints are captured for later restores; missing antialiasing defaults to on
        // and missing text antialiasing to default.
        RenderingHints renderingHints = graphics.getRenderingHints();
        antialiasHint = renderingHints.get(RenderingHints.KEY_ANTIALIASING);
        if (antialiasHint == null)
        {
            antialiasHint = RenderingHints.VALUE_ANTIALIAS_ON;
        }
        textAntialiasHint = renderingHints.get(RenderingHints.KEY_TEXT_ANTIALIASING);
        if (textAntialiasHint == null)
        {
            textAntialiasHint = RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT;
        }
        lcdContrastHint = renderingHints.get(RenderingHints.KEY_TEXT_LCD_CONTRAST);
        // Selects stock entries 0, 7 and 13 (a white solid paint, a pattern brush with black and a
        // bold font) so state holds default drawing objects before any record runs.
        selectObject(Integer.MIN_VALUE | 0);
        selectObject(Integer.MIN_VALUE | 7);
        selectObject(Integer.MIN_VALUE | 13);

        // Foreground white and background black go through the converter, then the composite
        // starts as plain source-over.
        setFillColor(Color.WHITE);
        setStrokeColor(Color.BLACK);
        graphics.setComposite(NORMAL_COMPOSITE);
    }

    /**
     * Each scale is the numerator for X or the negated denominator for Y, divided by a unit
     * divisor, with 25.4 in the inch-based modes 4 to 6. For mode 3 with numerator 10, scaleX is
     * 0.1, so a frame width of 50 becomes 500.5, because the 0.5 offset stays in the float result.
     * Modes other than 2 to 6 return null.
     */
    static Rectangle2D.Float convertUnits(Rectangle frame, int unitMode, double numerator, double denominator)
    {
        double scaleX = 0.0d;
        double scaleY = 0.0d;
        double mmPerInch = 25.4d;

        switch (unitMode)
        {
            case 3:
                scaleX = numerator / 100d;
                scaleY = -denominator / 100d;
            break;
            case 4:
                scaleX = numerator * mmPerInch / 100d;
                scaleY = -denominator * mmPerInch / 100d;
            break;
            case 5:
                scaleX = numerator * mmPerInch / 1000d;
                scaleY = -denominator * mmPerInch / 1000d;
            break;
            case 6:
                scaleX = numerator * mmPerInch / 1440d;
                scaleY = -denominator * mmPerInch / 1440d;
            break;
            case 2:
                scaleX = numerator / 10d;
                scaleY = -denominator / 10d;
            break;
            default:
                return null;
        }

        return new Rectangle2D.Float((float) (frame.getX() / scaleX + 0.5d),
                (float) (frame.getY() / scaleY + 0.5d),
                (float) (frame.getWidth() / scaleX + 0.5d),
                (float) (frame.getHeight() / scaleY + 0.5d));
    }

    /**
     * Returns -1, 0 or 1; NaN fails both comparisons and returns 0.
     */
    private static double signum(double x)
    {
        if (x < 0)
        {
            return -1;
        }
        if (x > 0)
        {
            return 1;
        }
        return 0;
    }

    /**
     * Produces one char per two input bytes, ignoring an odd trailing byte. Each 16-bit word from
     * BinaryIO.readShort is XORed with sixteen bits of a keystream from a three-term additive
     * recurrence modulo 27340737 and then with the previous output char. Each char therefore
     * depends on all earlier ones, so an array must be decoded from its start.
     */
    static String decodeString(byte[] data)
    {
        char[] chars = new char[data.length / 2];
        int a = 12365603;
        int b = 1193107;
        int c = 5669970;
        int d = 0;

        for (int i = 0; i < chars.length; i++)
        {
            int x = (a + c) % 27340737;
            int y = (int) ((x >> 4) & 0xFFFF);
            a = b;
            b = c;
            c = x;
            int temp2 = d;
            int temp1 = BinaryIO.readShort(data, i + i) ^ (short) y;
            d = temp2 ^ temp1;
            chars[i] = (char) d;
        }
        return new String(chars);
    }

    /**
     * Reconnects the image renderer and the base-clip manager to the device's current Graphics2D
     * state.
     */
    public void refresh()
    {
        imageRenderer.restore(device);
        clipManager.restore(device.getGraphics());
    }

    /**
     * Replaces the live settings with deepClone's result; unlike restoreState it neither touches
     * the stack nor reapplies the transform or clip.
     */
    public void setState(RenderSettings semantics)
    {
        state = (RenderSettings) semantics.deepClone();
    }

    /**
     * The stack keeps the object drawing had been using and work continues on its clone, so
     * restoreState brings back that exact pushed instance.
     */
    public void saveState()
    {
        stateStack.push(state);
        state = ((RenderSettings) state.clone());
    }

    /**
     * i is a non-positive relative level: -1 pops one saved state, -3 pops three, and 0 or any
     * positive value pops none. Popping stops early on an empty stack. Either way the paint and
     * font caches are cleared and the restored transform is reapplied, which also recomputes the
     * clip.
     */
    public void restoreState(int i)
    {
        currentMode = MODE_NONE;
        fontMode = 0;

        while (i++ < 0)
        {
            if (stateStack.isEmpty())
            {
                break;
            }

            RenderSettings semantics = stateStack.pop();
            state = semantics;
        }

        applyCurrentTransform();
    }

    /**
     * Combines transform with the current base according to i: 1 resets to identity, 2 applies
     * transform to points before the base, 3 applies it after the base, and any other value
     * replaces the base. The argument itself is never stored, only clones or products built from
     * it.
     */
    public void applyTransform(AffineTransform transform, int i)
    {
        AffineTransform transform2 = null;

        switch (i)
        {
            case 1:
                transform2 = new AffineTransform();
            break;
            case 2:
                if (state.baseTransform != null)
                {
                    transform2 = (AffineTransform) state.baseTransform.clone();
                    transform2.concatenate(transform);
                    break;
                }

                transform2 = (AffineTransform) transform.clone();
            break;
            case 3:
                transform2 = (AffineTransform) transform.clone();
                if (state.baseTransform != null)
                {
                    transform2.concatenate(state.baseTransform);
                }
            break;
            default:
                transform2 = (AffineTransform) transform.clone();
        }

        applyUserTransform(transform2);
    }

    /**
     * Moves the logical source origin and rebuilds the viewport matrix; the int size setters also
     * run updateAspectRatio first, whereas the Point and Dimension overloads below skip it.
     */
    void setSourceLocation(int i, int i2)
    {
        state.clipBounds.setLocation(i, i2);
        updateViewportTransform();
    }

    void setSourceSize(int i, int i2)
    {
        state.clipBounds.setSize(i, i2);
        updateAspectRatio();
        updateViewportTransform();
    }

    /**
     * Shifts the source origin by (i, i2) from its current value; offsetTargetLocation does the
     * same for the target.
     */
    public void offsetSourceLocation(int i, int i2)
    {
        setSourceLocation(state.clipBounds.x + i, state.clipBounds.y + i2);
    }

    void setTargetLocation(int i, int i2)
    {
        state.viewBounds.setLocation(i, i2);
        updateViewportTransform();
    }

    public void offsetTargetLocation(int i, int i2)
    {
        setTargetLocation(state.viewBounds.x + i, state.viewBounds.y + i2);
    }

    void setTargetSize(int i, int i2)
    {
        state.viewBounds.setSize(i, i2);
        updateAspectRatio();
        updateViewportTransform();
    }

    public void setSourceLocation(Point point)
    {
        state.clipBounds.setLocation(point);
        updateViewportTransform();
    }

    /**
     * Unlike setSourceSize(int, int), does not rebalance the target size for unit mode 7.
     */
    public void setSourceSize(Dimension dimension)
    {
        state.clipBounds.setSize(dimension);
        updateViewportTransform();
    }

    public void setTargetLocation(Point point)
    {
        state.viewBounds.setLocation(point);
        updateViewportTransform();
    }

    public void setTargetSize(Dimension dimension)
    {
        state.viewBounds.setSize(dimension);
        updateViewportTransform();
    }

    /**
     * Scales the source size by i / i2 horizontally and i3 / i4 vertically and keeps its origin: a
     * 1000 by 800 source with 1/2 and 3/4 becomes 500 by 600.
     */
    public void setSourceBounds(int i, int i2, int i3, int i4)
    {
        scaleRectangle(state.clipBounds, i, i2, i3, i4);
        updateAspectRatio();
        updateViewportTransform();
    }

    public void setTargetBounds(int i, int i2, int i3, int i4)
    {
        scaleRectangle(state.viewBounds, i, i2, i3, i4);
        updateAspectRatio();
        updateViewportTransform();
    }

    /**
     * On an actual change of unit with fitTextToScale off, mode 7 resets the target to sourceSize
     * with a negated height and the source to ten times targetSize. Mode 8 resets both to 1 by 1,
     * and other modes keep the bounds. Mode 7 therefore needs sourceSize and targetSize set
     * beforehand. The unit is then stored in state.fillMode and the viewport rebuilt.
     */
    public void setUnitMode(int unit)
    {
        if (unit != state.fillMode && !fitTextToScale)
        {
            int i = 10;
            switch (unit)
            {
                case 7:
                    state.viewBounds.setSize(sourceSize.width, -sourceSize.height);
                    state.clipBounds.setSize(i * targetSize.width, i * targetSize.height);
                break;
                case 8:
                    state.viewBounds.setSize(1, 1);
                    state.clipBounds.setSize(1, 1);
                break;
            }

        }

        state.fillMode = unit;
        updateAspectRatio();
        updateViewportTransform();
    }

    /**
     * Returns a clone, so callers cannot alter the stored base transform.
     */
    AffineTransform getUserTransform()
    {
        return (AffineTransform) state.baseTransform.clone();
    }

    /**
     * A null argument resets the base to identity; otherwise a clone of the argument becomes the
     * new base.
     */
    public void setUserTransform(AffineTransform transform)
    {
        if (transform != null)
        {
            applyUserTransform((AffineTransform) transform.clone());
        }
        else
        {
            applyUserTransform(new AffineTransform());
        }
    }

    /**
     * Replaces the clip outline directly, without mapping through state.transform as clipRegion
     * does.
     */
    public void setClip(Shape shape)
    {
        setClipShape(shape);
    }

    /**
     * Maps the region through state.transform first because the outline is kept in the space after
     * the user and viewport transforms, which applyClipRegion expects its operands to be in.
     */
    public void clipRegion(Shape region, int mode) throws ImageFormatException
    {
        if (state.transform != null)
        {
            region = state.transform.createTransformedShape(region);
        }

        applyClipRegion(region, mode);
    }

    /**
     * Intersecting with a null region keeps the clip, and with no current clip the region simply
     * becomes the clip. Union with no current clip stays unclipped, and a null region clears the
     * clip. Xor and subtract treat a null side as the sourceSize rectangle at the origin, so
     * subtracting a 10 by 10 square at the origin with no clip leaves sourceSize minus that
     * square. Unknown modes throw ImageFormatException.
     */
    public void applyClipRegion(Shape region, int mode) throws ImageFormatException
    {
        Area clip1;
        Area clip2;

        Shape base = state.outline;
        switch (mode)
        {
            case 1:
                if (base != null)
                {
                    if (region == null)
                    {
                        break;
                    }
                    clip1 = new Area(base);
                    clip1.intersect(new Area(region));
                    setClipShape(clip1);
                }
                else
                {
                    setClipShape(region);
                }
            break;
            case 2:
                if (base != null)
                {
                    if (region == null)
                    {
                        setClipShape(null);
                        break;
                    }

                    clip1 = new Area(base);
                    clip1.add(new Area(region));
                    setClipShape(clip1);
                }
            break;
            case 3:
                if (base == null)
                {
                    base = new Rectangle(new Point(0, 0), sourceSize);
                }
                if (region == null)
                {
                    region = new Rectangle(new Point(0, 0), sourceSize);
                }

                clip2 = new Area(base);
                clip2.exclusiveOr(new Area(region));
                setClipShape(clip2);
            break;
            case 4:
                if (base == null)
                {
                    base = new Rectangle(new Point(0, 0), sourceSize);
                }
                if (region == null)
                {
                    region = new Rectangle(new Point(0, 0), sourceSize);
                }

                clip2 = new Area(base);
                clip2.subtract(new Area(region));
                setClipShape(clip2);
            break;
            case 5:
                setClipShape(region);
            break;
            default:
                throw new ImageFormatException("Unknown region operation");
        }
    }

    /**
     * Turns the path built since beginPath into a clip with the given mode and then drops the
     * path; with no path nothing happens. The path's points already carry state.transform,
     * matching the outline's space.
     */
    public void applyPendingClip(int mode) throws ImageFormatException
    {
        if (state.path != null)
        {
            applyClipRegion(state.path, mode);
            state.path = null;
        }
    }

    /**
     * Offsets the stored outline in its own space; with no clip there is nothing to move.
     */
    public void translateClip(int x, int y)
    {
        if (state.outline == null)
        {
            return;
        }

        setClipShape(AffineTransform.getTranslateInstance(x, y).createTransformedShape(state.outline));
    }

    /**
     * Only i == 2 sets state.antialias, which drawTextRuns reads to paint a foreground box behind
     * each run; the cleared cache makes the next draw re-apply its paint.
     */
    public void setFillEvenOdd(int i)
    {
        state.antialias = (i == 2);
        currentMode = MODE_NONE;
    }

    /**
     * Stores the value in state.strokeMode without touching the Graphics2D.
     */
    public void setLineCap(int mode)
    {
        state.strokeMode = mode;
    }

    /**
     * The converted colour becomes state.foreground, the paint applyStrokePaint sets, for text
     * boxes among others; the paint cache is cleared unconditionally.
     */
    public void setFillColor(Color color)
    {
        state.foreground = convertColor(color);
        currentMode = MODE_NONE;
    }

    /**
     * The converted colour becomes state.background, the paint applyFillPaint sets for glyphs;
     * only a cached MODE_FILL depends on it, so only that mode is cleared.
     */
    public void setStrokeColor(Color color)
    {
        state.background = convertColor(color);
        if (currentMode == MODE_FILL)
        {
            currentMode = MODE_NONE;
        }
    }

    /**
     * Stores the value as state.textAlign, the bit set drawTextRuns reads for alignment and
     * current-point updates.
     */
    public void setLineJoin(int decodedAlignment)
    {
        state.textAlign = decodedAlignment;
    }

    /**
     * state.rotation is read by drawTextRuns as extra spacing added per glyph when a run has no
     * advance array.
     */
    public void setTextSpacing(int spacing)
    {
        this.state.rotation = spacing;
    }

    /**
     * Clamps to 1 through 100 before storing in state.miterLimit: 0.5 becomes 1 and 250 becomes
     * 100.
     */
    public void setStrokeWidth(float width)
    {
        if (width < 1)
        {
            width = 1;
        }
        if (width > 100)
        {
            width = 100;
        }

        state.miterLimit = width;
    }

    /**
     * Maps state.path back through the inverse of state.transform because its points were stored
     * already transformed, while the drawing helpers apply state.transform again; a non-invertible
     * transform falls back to the raw path.
     */
    Shape getClipShape()
    {
        if (state.transform != null)
        {
            try
            {
                AffineTransform transform = state.transform.createInverse();
                return transform.createTransformedShape(state.path);
            }
            catch (NoninvertibleTransformException e)
            {
            }
        }

        return state.path;
    }

    /**
     * Strokes the current path with the brush setup and leaves the path in place; with no path
     * nothing is drawn.
     */
    public void commitClip()
    {
        if (state.path == null)
        {
            return;
        }

        Shape shape = getClipShape();
        drawStroked(shape);
    }

    /**
     * Fills the current path with the pen setup, again leaving the path in place.
     */
    public void fillClip()
    {
        if (state.path == null)
        {
            return;
        }

        applyPenMode();
        fillWithBrush(getClipShape());
    }

    /**
     * Replaces the path with a flattened copy that keeps its winding rule; flatness scales with
     * size, so a 400 by 600 bounding box gives 1.0. Any exception leaves the path unchanged.
     */
    public void simplifyClip()
    {
        if (state.path == null)
        {
            return;
        }

        try
        {
            GeneralPath gp = new GeneralPath(state.path.getWindingRule());
            Rectangle rect = state.path.getBounds();
            double flatness = (rect.getWidth() + rect.getHeight()) / 1000d;

            gp.append(state.path.getPathIterator(null, flatness), false);
            state.path = gp;
        }
        catch (Exception e)
        {
        }
    }

    /**
     * These package helpers write into state.path in transformed space and need an open path,
     * since state.path is null after endPath.
     */
    void moveTo(int x, int y)
    {
        if (state.transform != null)
        {
            Point2D.Float point = new Point2D.Float(x, y);
            state.transform.transform(point, point);
            state.path.moveTo(point.x, point.y);
        }
        else
        {
            state.path.moveTo(x, y);
        }
    }

    void lineTo(int x, int y)
    {
        if (state.transform != null)
        {
            Point2D.Float point = new Point2D.Float(x, y);
            state.transform.transform(point, point);
            state.path.lineTo(point.x, point.y);
        }
        else
        {
            state.path.lineTo(x, y);
        }
    }

    void curveTo(int x1, int y1, int x2, int y2, int x3, int y3)
    {
        if (state.transform != null)
        {
            float[] coordinates = new float[]{ x1, y1, x2, y2, x3, y3 };
            state.transform.transform(coordinates, 0, coordinates, 0, 6);
            state.path.curveTo(coordinates[0], coordinates[1], coordinates[2], coordinates[3], coordinates[4], coordinates[5]);
        }
        else
        {
            state.path.curveTo(x1, y1, x2, y2, x3, y3);
        }
    }

    /**
     * Adds the points as a new subpath, then moves the path back to its previous position so the
     * next connected segment continues from there rather than from the polyline's end; the array
     * needs at least one point.
     */
    void appendPolyline(Point[] points)
    {
        Point2D current = state.path.getCurrentPoint();

        if (state.transform != null)
        {
            Point2D[] newPoints = new Point2D[points.length];
            state.transform.transform(points, 0, newPoints, 0, points.length);
            state.path.moveTo((float) newPoints[0].getX(), (float) newPoints[0].getY());
            for (int i = 1; i < newPoints.length; i++)
            {
                state.path.lineTo((float) newPoints[i].getX(), (float) newPoints[i].getY());
            }
        }
        else
        {
            state.path.moveTo(points[0].x, points[0].y);
            for (int i = 1; i < points.length; i++)
            {
                state.path.lineTo(points[i].x, points[i].y);
            }
        }

        if (current != null)
        {
            state.path.moveTo((float) current.getX(), (float) current.getY());
        }
    }

    /**
     * Continues the current subpath with lines to indices i up to but not including i2, then
     * records points[i2 - 1] in untransformed form as the current point when the range is
     * non-empty.
     */
    void appendPolylineRange(Point[] points, int i, int i2)
    {
        if (state.transform != null)
        {
            Point2D[] newPoints = new Point2D[points.length];
            state.transform.transform(points, 0, newPoints, 0, points.length);
            for (int j = i; j < i2; j++)
            {
                state.path.lineTo((float) newPoints[j].getX(), (float) newPoints[j].getY());
            }
        }
        else
        {
            for (int j2 = i; j2 < i2; j2++)
            {
                state.path.lineTo(points[j2].x, points[j2].y);
            }
        }

        if (i < i2)
        {
            moveCurrentPoint(points[i2 - 1].x, points[i2 - 1].y);
        }
    }

    /**
     * points[0] starts a new subpath and each following group of three is control, control, end,
     * so the length must be 1 + 3n; afterwards the path returns to its previous position as in
     * appendPolyline.
     */
    void appendBezier(Point[] points)
    {
        Point2D current = state.path.getCurrentPoint();
        int i;

        if (state.transform != null)
        {
            Point2D[] newPoints = new Point2D[points.length];
            state.transform.transform(points, 0, newPoints, 0, points.length);
            state.path.moveTo((float) newPoints[0].getX(), (float) newPoints[0].getY());
            for (i = 1; i < points.length; i += 3)
            {
                state.path.curveTo((float) newPoints[i].getX(), (float) newPoints[i].getY(), (float) newPoints[i + 1].getX(),
                        (float) newPoints[i + 1].getY(), (float) newPoints[i + 2].getX(), (float) newPoints[i + 2].getY());
            }
        }
        else
        {
            state.path.moveTo(points[0].x, points[0].y);
            for (i = 1; i < points.length; i += 3)
            {
                state.path.curveTo(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, points[i + 2].x, points[i + 2].y);
            }
        }

        if (current != null)
        {
            state.path.moveTo((float) current.getX(), (float) current.getY());
        }
    }

    /**
     * Continues the subpath with curves from index i in steps of three up to i2, then records
     * points[i2 - 1] as the current point when the range is non-empty.
     */
    void appendBezierRange(Point[] points, int i, int i2)
    {
        int j;
        Point2D[] newPoints;

        if (state.transform != null)
        {
            newPoints = new Point2D[points.length];
            state.transform.transform(points, 0, newPoints, 0, points.length);
            for (j = i; j < i2; j += 3)
            {
                state.path.curveTo((float) newPoints[j].getX(), (float) newPoints[j].getY(), (float) newPoints[j + 1].getX(),
                        (float) newPoints[j + 1].getY(), (float) newPoints[j + 2].getX(), (float) newPoints[j + 2].getY());
            }
        }
        else
        {
            for (j = i; j < i2; j += 3)
            {
                state.path.curveTo(points[j].x, points[j].y, points[j + 1].x, points[j + 1].y, points[j + 2].x, points[j + 2].y);
            }
        }

        if (i < i2)
        {
            moveCurrentPoint(points[i2 - 1].x, points[i2 - 1].y);
        }
    }

    /**
     * Adds the shape as separate subpaths and returns the path to its previous position.
     */
    void appendShape(Shape shape)
    {
        Point2D current = state.path.getCurrentPoint();

        if (state.transform != null)
        {
            shape = state.transform.createTransformedShape(shape);
        }

        state.path.append(shape, false);
        if (current != null)
        {
            state.path.moveTo((float) current.getX(), (float) current.getY());
        }
    }

    /**
     * Joins the shape to the current subpath, then maps the path's new end back through the
     * inverse transform and moves there, so the current point follows the shape's end; a
     * non-invertible transform leaves that end in transformed units.
     */
    void appendShapeConnected(Shape shape)
    {
        if (state.transform != null)
        {
            shape = state.transform.createTransformedShape(shape);
        }
        state.path.append(shape, true);
        Point2D current = state.path.getCurrentPoint();
        if (state.transform != null)
        {
            try
            {
                state.transform.inverseTransform(current, current);
            }
            catch (NoninvertibleTransformException e)
            {
            }
        }
        moveToPoint((int) current.getX(), (int) current.getY());
    }

    /**
     * Adds each polygon with at least one point as a closed subpath, skipping null or empty
     * entries, then maps the path's end back to logical units as the current point.
     */
    void appendPolygons(Point[][] pointArray)
    {
        Point2D[] newPoints;
        for (int i = 0; i < pointArray.length; i++)
        {
            Point[] points = pointArray[i];
            if ((points == null) || (points.length < 1))
            {
                continue;
            }

            if (state.transform != null)
            {
                newPoints = new Point2D.Float[points.length];
                state.transform.transform(points, 0, newPoints, 0, points.length);
                state.path.moveTo((float) newPoints[0].getX(), (float) newPoints[0].getY());

                for (int j = 1; j < points.length; j++)
                {
                    state.path.lineTo((float) newPoints[j].getX(), (float) newPoints[j].getY());
                }
                state.path.closePath();
            }
            else
            {
                state.path.moveTo(points[0].x, points[0].y);
                for (int j = 1; j < points.length; j++)
                {
                    state.path.lineTo(points[j].x, points[j].y);
                }
                state.path.closePath();
            }

        }

        Point2D current = state.path.getCurrentPoint();
        if (current != null)
        {
            if (state.transform != null)
            {
                try
                {
                    state.transform.inverseTransform(current, current);
                }
                catch (NoninvertibleTransformException e)
                {
                }
            }
            moveCurrentPoint((int) current.getX(), (int) current.getY());
        }
    }

    /**
     * The current point always moves; the path receives a moveTo only while open.
     */
    public void moveToPoint(int x, int y)
    {
        if (pathOpen)
        {
            moveTo(x, y);
        }

        moveCurrentPoint(x, y);
    }

    /**
     * With no open path the line is stroked at once from the current point; either way its end
     * becomes the current point.
     */
    public void lineToPoint(int x, int y)
    {
        if (pathOpen)
        {
            lineTo(x, y);
        }
        else
        {
            Shape shape = new Line2D.Float(getCurrentX(), getCurrentY(), x, y);
            drawStroked(shape);
        }

        moveCurrentPoint(x, y);
    }

    /**
     * With no open path the cubic starts at the current point and is stroked at once; (x3, y3)
     * becomes the current point in both cases.
     */
    public void curveToPoint(int x1, int y1, int x2, int y2, int x3, int y3)
    {
        if (pathOpen)
        {
            curveTo(x1, y1, x2, y2, x3, y3);
        }
        else
        {
            Shape shape = new CubicCurve2D.Float(getCurrentX(), getCurrentY(), x1, y1, x2, y2, x3, y3);
            drawStroked(shape);
        }
        moveCurrentPoint(x3, y3);
    }

    /**
     * Closes the current subpath only while a path is open; any exception from closePath is
     * ignored.
     */
    public void closeFigure()
    {
        if (pathOpen)
        {
            try
            {
                state.path.closePath();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * The winding rule comes from state.getRenderMode(); the initial move to the origin is there
     * because GeneralPath rejects a lineTo or curveTo that has no preceding moveTo.
     */
    public void beginPath()
    {
        pathOpen = true;
        state.path = new GeneralPath(state.getRenderMode());
        state.path.moveTo(0.0f, 0.0f);
    }

    /**
     * Discards the path entirely, unlike suspendPath.
     */
    public void endPath()
    {
        pathOpen = false;
        state.path = null;
    }

    /**
     * Stops recording but keeps state.path, so commitClip, fillClip, simplifyClip and
     * applyPendingClip can still use it.
     */
    public void suspendPath()
    {
        pathOpen = false;
    }

    /**
     * Fewer than two points draw nothing. With no open path the whole polyline is stroked at once,
     * and moveToPoint here only updates the current point because the path is not open.
     */
    public void polyLine(Point[] points)
    {
        if (points.length < 2)
        {
            return;
        }

        if (pathOpen)
        {
            appendPolyline(points);
        }
        else
        {
            GeneralPath path = new GeneralPath(state.getRenderMode());
            path.moveTo(points[0].x, points[0].y);

            for (int i = 1; i < points.length; i++)
            {
                Point point = points[i];
                path.lineTo(point.x, point.y);
            }

            moveToPoint(points[points.length - 1].x, points[points.length - 1].y);
            drawStroked(path);
        }
    }

    /**
     * i is the start index and i2 a count, and the end is clamped to the array length. With no
     * open path the line starts at the current point: three points from index 2 of a four-point
     * array clamp to the end index 4 and draw from the current point through points 2 and 3.
     */
    public void polyLineRange(Point[] points, int i, int i2)
    {
        Point point;
        int i3 = i + i2;
        if (i3 > points.length)
        {
            i3 = points.length;
        }
        if (pathOpen)
        {
            appendPolylineRange(points, i, i3);
        }
        else
        {
            GeneralPath path = new GeneralPath(state.getRenderMode());
            path.moveTo(getCurrentX(), getCurrentY());

            for (int i4 = i; i4 < i3; i4++)
            {
                point = points[i4];
                path.lineTo(point.x, point.y);
            }

            moveToPoint(points[i3 - 1].x, points[i3 - 1].y);
            drawStroked(path);
        }
    }

    /**
     * Each list is drawn on its own, so with no open path the current point ends at the last point
     * of the last list that has two or more points.
     */
    public void polyLines(Point[][] pointArray)
    {
        for (int i = 0; i < pointArray.length; i++)
        {
            polyLine(pointArray[i]);
        }
    }

    /**
     * Passes every point to polyLineRange, so the points are joined by straight lines starting
     * from the current point.
     */
    public void polyBezier(Point[] points)
    {
        polyLineRange(points, 0, points.length);
    }

    /**
     * Needs at least four points and a length of 1 + 3n; points[0] starts the curve and the final
     * point becomes the current point.
     */
    public void polyBezierSegments(Point[] points)
    {
        Point point;
        Point point2;
        Point point3;
        if (points.length < 4)
        {
            return;
        }
        if (pathOpen)
        {
            appendBezier(points);
        }
        else
        {
            GeneralPath path = new GeneralPath(state.getRenderMode());
            path.moveTo(points[0].x, points[0].y);

            for (int i = 1; i < points.length; i += 3)
            {
                point = points[i];
                point2 = points[i + 1];
                point3 = points[i + 2];
                path.curveTo(point.x, point.y, point2.x, point2.y, point3.x, point3.y);
            }

            moveToPoint(points[points.length - 1].x, points[points.length - 1].y);
            drawStroked(path);
        }
    }

    /**
     * i2 counts curves of three points each. When 3 × i2 reaches past the array, the end is cut to
     * whole curves: start 0, five curves and ten points give an end index of 9, that is three
     * curves. Drawing starts at the current point, which each curve end then updates.
     */
    public void polyBezierRange(Point[] points, int i, int i2)
    {
        int i3 = i + (i2 * 3);
        if (i3 > points.length)
        {
            int i4 = points.length - i;
            i3 = i4 - (i4 % 3);
        }

        if (pathOpen)
        {
            appendBezierRange(points, i, i3);
        }
        else
        {
            GeneralPath path = new GeneralPath(state.getRenderMode());
            path.moveTo(getCurrentX(), getCurrentY());

            for (int i5 = i; i5 < i3; i5 += 3)
            {
                Point point = points[i5];
                Point point2 = points[i5 + 1];
                Point point3 = points[i5 + 2];
                path.curveTo(point.x, point.y, point2.x, point2.y, point3.x, point3.y);
                moveCurrentPoint(point3.x, point3.y);
            }

            drawStroked(path);
        }
    }

    /**
     * Draws length / 3 curves from the current point: seven points give two curves using points 0
     * to 5, and the last point is left out.
     */
    public void polyBezierAuto(Point[] points)
    {
        polyBezierRange(points, 0, points.length / 3);
    }

    /**
     * Appending keeps the path's position, and stroking does not move the current point.
     */
    public void drawShape(Shape shape)
    {
        if (pathOpen)
        {
            appendShape(shape);
        }
        else
        {
            drawStroked(shape);
        }
    }

    /**
     * Unlike drawShape, moves the current point to the end of the shape's last drawing segment;
     * close segments leave it unchanged and an empty shape keeps it.
     */
    public void traceShape(Shape shape)
    {
        if (pathOpen)
        {
            appendShapeConnected(shape);
        }
        else
        {
            drawStroked(shape);
            PathIterator iterator = shape.getPathIterator(null);
            if (iterator.isDone())
            {
                return;
            }

            float currX = getCurrentX();
            float currY = getCurrentY();
            float[] coordinates = new float[6];

            // Track the end point of the last segment
            while (!iterator.isDone())
            {
                switch (iterator.currentSegment(coordinates))
                {
                    case PathIterator.SEG_MOVETO:
                    case PathIterator.SEG_LINETO:
                        currX = coordinates[0];
                        currY = coordinates[1];
                    break;
                    case PathIterator.SEG_QUADTO:
                        currX = coordinates[2];
                        currY = coordinates[3];
                    break;
                    case PathIterator.SEG_CUBICTO:
                        currX = coordinates[4];
                        currY = coordinates[5];
                    break;
                }
                iterator.next();
            }

            moveCurrentPoint((int) currX, (int) currY);
        }
    }

    /**
     * Does nothing while a path is open; otherwise fills with the pen setup.
     */
    public void fillShape(Shape shape)
    {
        if (pathOpen)
        {
            return;
        }
        applyPenMode();
        fillWithBrush(shape);
    }

    /**
     * The composite restored afterwards is the one in place after applyPenMode, so the pen's own
     * composite choice survives the temporary switch.
     */
    public void fillShapeWithComposite(Composite composite, Shape shape)
    {
        applyPenMode();
        Composite composite2 = graphics.getComposite();
        graphics.setComposite(composite);
        fillWithBrush(shape);
        graphics.setComposite(composite2);
    }

    /**
     * Builds a GraphicsPath2 of separate line segments for each polygon and closes each figure
     * through closeIfNonEmpty; null, empty and single-point polygons add no segments.
     */
    private GraphicsPath2 buildSegments(Point[][] pointArray)
    {
        GraphicsPath2 graphicsPath = new GraphicsPath2(state.getRenderMode());

        for (int i = 0; i < pointArray.length; i++)
        {
            Point[] points = pointArray[i];
            if ((points == null) || (points.length < 1))
            {
                continue;
            }

            for (int j = 1; j < points.length; j++)
            {
                graphicsPath.addLine((float) points[j - 1].getX(), (float) points[j - 1].getY(), (float) points[j].getX(), (float) points[j].getY());
            }

            graphicsPath.closeIfNonEmpty();
        }
        return graphicsPath;
    }

    /**
     * With no open path, all polygons form one closed path that is filled with the pen setup and
     * then outlined with the brush setup, and the path's end point becomes the current point.
     */
    public void strokePolygons(Point[][] pointArray)
    {
        if (pathOpen)
        {
            appendPolygons(pointArray);
        }
        else
        {
            GeneralPath path = new GeneralPath(state.getRenderMode());

            for (int i = 0; i < pointArray.length; i++)
            {
                Point[] points = pointArray[i];
                if ((points == null) || (points.length < 1))
                {
                    continue;
                }
                path.moveTo(points[0].x, points[0].y);

                for (int j = 1; j < points.length; j++)
                {
                    path.lineTo(points[j].x, points[j].y);
                }

                path.closePath();
            }

            Point2D current = path.getCurrentPoint();
            if (current != null)
            {
                moveCurrentPoint((int) current.getX(), (int) current.getY());
            }

            applyPenMode();
            fillWithBrush(path);
            drawStroked(path);
        }
    }

    public void strokePolygon(Point[] points)
    {
        strokePolygons(new Point[][] { points });
    }

    /**
     * Uses applyBrushTextMode, which keeps source-over instead of the indexed composite. A
     * geometric brush draws under the full graphics transform. Any other brush has the shape
     * pre-transformed by state.transform and drawn under pageTransform alone, so the stroke width
     * stays in page units instead of being scaled by the user and viewport transforms.
     */
    private void strokeShape(Shape path)
    {
        Stroke stroke = graphics.getStroke();
        applyBrushTextMode();
        boolean solid = state.brush.isGeometric();
        if (solid)
        {
            graphics.draw(path);
        }
        else
        {
            AffineTransform userTransform = state.transform != null ? state.transform : new AffineTransform();
            boolean flipped = ((userTransform.getType() & AffineTransform.TYPE_FLIP) != 0);
            // Under a flipped transform a Rectangle is rewritten with its x or y on the far edge
            // and a negated size: x 10 with width 20 becomes x 30 with width -20.
            if (flipped && (path instanceof Rectangle))
            {
                Rectangle rectangle = (Rectangle) ((Rectangle) path).clone();
                if (userTransform.getScaleX() < 0.0d)
                {
                    rectangle.x += rectangle.width;
                    rectangle.width = (-rectangle.width);
                }
                if (userTransform.getScaleY() < 0.0d)
                {
                    rectangle.y += rectangle.height;
                    rectangle.height = (-rectangle.height);
                }

                path = rectangle;
            }
            Shape createTransformedShape = userTransform.createTransformedShape(path);
            final AffineTransform transform = graphics.getTransform();
            graphics.setTransform(pageTransform);
            graphics.draw(createTransformedShape);
            graphics.setTransform(transform);

            // Puts back the stroke captured before the brush setup when the brush left a stroke
            // other than BasicStroke.
            if ((currentMode == MODE_BRUSH) && !(graphics.getStroke() instanceof BasicStroke))
            {
                graphics.setStroke(stroke);
            }
        }
    }

    /**
     * Builds the same path as strokePolygons, but the outline goes through strokeShape, which
     * keeps source-over for it.
     */
    public void fillPolygons(Point[][] pointArray)
    {
        if (pathOpen)
        {
            appendPolygons(pointArray);
        }
        else
        {
            GeneralPath path0 = new GeneralPath(state.getRenderMode());

            for (int i = 0; i < pointArray.length; i++)
            {
                Point[] points = pointArray[i];
                if ((points == null) || (points.length < 1))
                {
                    continue;
                }

                path0.moveTo(points[0].x, points[0].y);

                for (int j = 1; j < points.length; j++)
                {
                    path0.lineTo(points[j].x, points[j].y);
                }

                path0.closePath();
            }

            Point2D current = path0.getCurrentPoint();
            if (current != null)
            {
                moveCurrentPoint((int) current.getX(), (int) current.getY());
            }
            applyPenMode();
            fillWithBrush(path0);
            strokeShape(path0);
        }
    }

    public void fillPolygon(Point[] points)
    {
        fillPolygons(new Point[][] { points });
    }

    /**
     * Draws under whatever transform the Graphics2D holds now; the given transform is passed
     * straight through.
     */
    public void drawImage(RenderedImage renderedImage, AffineTransform affineTransform)
    {
        graphics.drawRenderedImage(renderedImage, affineTransform);
    }

    public void setComposite(Composite composite)
    {
        graphics.setComposite(composite);
    }

    /**
     * Solves two 3 by 3 systems for the affine map taking the three source points in point2DArray2
     * onto the targets in point2DArray, one for the x row and one for the y row; after solve the
     * solver's vector holds the coefficients. Sources (0,0), (1,0), (0,1) mapped to (10,20),
     * (12,20), (10,23) give scales 2 and 3 with offset (10,20). Collinear sources make the system
     * singular, and the image is then skipped.
     */
    public void drawImageAffine(RenderedImage renderedImage, Point2D[] point2DArray, Point2D[] point2DArray2)
    {
        LinearSolver linearSolver = new LinearSolver(3);
        LinearSolver linearSolver2 = new LinearSolver(3);

        double x0 = point2DArray2[0].getX();
        double y0 = point2DArray2[0].getY();

        linearSolver.matrix[0][0] = x0;
        linearSolver.matrix[0][1] = y0;
        linearSolver.matrix[0][2] = 1.0d;
        linearSolver.vector[0] = point2DArray[0].getX();
        linearSolver2.matrix[0][0] = x0;
        linearSolver2.matrix[0][1] = y0;
        linearSolver2.matrix[0][2] = 1.0d;
        linearSolver2.vector[0] = point2DArray[0].getY();

        double x1 = point2DArray2[1].getX();
        double y1 = point2DArray2[1].getY();
        linearSolver.matrix[1][0] = x1;
        linearSolver.matrix[1][1] = y1;
        linearSolver.matrix[1][2] = 1.0d;
        linearSolver.vector[1] = point2DArray[1].getX();
        linearSolver2.matrix[1][0] = x1;
        linearSolver2.matrix[1][1] = y1;
        linearSolver2.matrix[1][2] = 1.0d;
        linearSolver2.vector[1] = point2DArray[1].getY();

        double x2 = point2DArray2[2].getX();
        double y2 = point2DArray2[2].getY();
        linearSolver.matrix[2][0] = x2;
        linearSolver.matrix[2][1] = y2;
        linearSolver.matrix[2][2] = 1.0d;
        linearSolver.vector[2] = point2DArray[2].getX();
        linearSolver2.matrix[2][0] = x2;
        linearSolver2.matrix[2][1] = y2;
        linearSolver2.matrix[2][2] = 1.0d;
        linearSolver2.vector[2] = point2DArray[2].getY();

        try
        {
            linearSolver.solve();
            linearSolver2.solve();

            AffineTransform affineTransform = new AffineTransform(linearSolver.vector[0], linearSolver2.vector[0], linearSolver.vector[1], linearSolver2.vector[1], linearSolver.vector[2], linearSolver2.vector[2]);
            graphics.drawRenderedImage(renderedImage, affineTransform);
        }
        catch (NoninvertibleException e)
        {
        }
    }

    /**
     * Dispatches on rasterOperation >> 16, the top byte of a three-byte code. 0 and 255 fill
     * dstRect with converted black or white, several codes fill dstRect through
     * fillShapeWithComposite, and the rest choose a composite and mark the image for drawing.
     * SRC_COPY gives 0xCC, which falls to the default and copies the image with source-over. The
     * composite in force on entry is restored at the end.
     */
    public void drawRasterOperation(int rasterOperation, BufferedImage image, Rectangle dstRect, Rectangle srcRect)
    {
        Paint paint;
        BufferedImage image2;

        int mode3 = rasterOperation >> 16;
        image2 = null;
        Composite composite = graphics.getComposite();
        switch (mode3)
        {
            case 0:
            case 255:
                paint = graphics.getPaint();
                graphics.setComposite(NORMAL_COMPOSITE);
                graphics.setPaint(convertColor(mode3 == 0 ? Color.BLACK : Color.WHITE));
                graphics.fill(dstRect);
                graphics.setPaint(paint);
            break;
            case 17:
                graphics.setComposite(BLEND_CONTEXT_DARKEN);
                image2 = image;
            break;
            case 0x33:
                graphics.setComposite(BLEND_CONTEXT_MULTIPLY);
                image2 = image;
            break;
            case 0x44:
                graphics.setComposite(BLEND_CONTEXT_LIGHTEN);
                image2 = image;
            break;
            // Fills dstRect with white under BLEND_CONTEXT_OVERLAY without drawing the image; 0x5A
            // below fills with the pen setup instead.
            case 0x55:
                paint = graphics.getPaint();

                graphics.setComposite(BLEND_CONTEXT_OVERLAY);
                graphics.setPaint(Color.WHITE);
                graphics.fill(dstRect);
                graphics.setPaint(paint);
            break;
            case 0x5A:
                fillShapeWithComposite(BLEND_CONTEXT_OVERLAY, dstRect);
            break;
            case 0x66:
                graphics.setComposite(BLEND_CONTEXT_OVERLAY);
                image2 = image;
            break;
            case 0x88:
                graphics.setComposite(BLEND_CONTEXT_SCREEN);
                image2 = image;
            break;
            case 192:
                fillShapeWithComposite(NORMAL_COMPOSITE, dstRect);
                graphics.setComposite(BLEND_CONTEXT_SCREEN);
                image2 = image;
            case 187:
                graphics.setComposite(BLEND_CONTEXT_XOR);
                image2 = image;
            break;
            case 238:
                graphics.setComposite(BLEND_CONTEXT_INVERT);
                image2 = image;
            break;
            case 240:
                fillShapeWithComposite(NORMAL_COMPOSITE, dstRect);
            break;
            case 251:
                fillShapeWithComposite(BLEND_CONTEXT_INVERT, dstRect);
                graphics.setComposite(BLEND_CONTEXT_XOR);
                image2 = image;
            break;
            default:
                graphics.setComposite(NORMAL_COMPOSITE);
                image2 = image;
            break;
        }

        // Any exception from cropping or drawing is swallowed, so a failing image is skipped while
        // the entry composite is still restored.
        if (image2 != null)
        {
            try
            {
                Object[] subImageAndRect = clipImageRegion(image2, dstRect, srcRect);
                BufferedImage subImage = (BufferedImage) subImageAndRect[0];
                Rectangle subRect = (Rectangle) subImageAndRect[1];

                if (subImage != null)
                {
                    // Translating and then scaling maps the cropped image's pixel grid onto
                    // subRect: a 50-pixel-wide subimage drawn into a 100-wide rectangle is scaled
                    // by 2.
                    AffineTransform af = AffineTransform.getTranslateInstance(subRect.x, subRect.y);

                    af.scale(subRect.getWidth() / subImage.getWidth(), subRect.getHeight() / subImage.getHeight());
                    try {
                        graphics.drawRenderedImage(subImage, af);
                    } catch (RasterFormatException e) {
                        // Only a RasterFormatException with this exact message gets a second
                        // attempt, with the clip narrowed to its integer bounds; the old clip
                        // returns in the finally block, and other RasterFormatExceptions are
                        // rethrown to the outer handler.
                        if (e.getMessage().equals("(x + width) is outside of Raster")) {
                            final Shape shape = graphics.getClip();
                            applyClipToGraphics(graphics.getClipBounds());
                            try {
                                graphics.drawRenderedImage(subImage, af);
                            } finally {
                                applyClipToGraphics(shape);
                            }
                        } else {
                            throw e;
                        }
                    }
                }
            }
            catch (Exception e)
            {
            }
        }
        graphics.setComposite(composite);
    }

    /**
     * Clamps srcRect to the image and trims dstRect by the same fractions. A 100 by 100 image with
     * srcRect (-20, 0, 120, 100) and dstRect (0, 0, 240, 100) trims 1/6 on the left, giving the
     * whole image drawn into (40, 0, 200, 100). A source lying fully outside returns two nulls,
     * and a null srcRect returns the image with dstRect unchanged.
     */
    Object[] clipImageRegion(BufferedImage image, Rectangle dstRect, Rectangle srcRect)
    {
        float proportionX1 = 0.0f;
        float proportionX2 = 0.0f;
        float proportionY1 = 0.0f;
        float proportionY2 = 0.0f;
        Dimension imageDim = new Dimension(image.getWidth(), image.getHeight());

        if (srcRect != null)
        {
            int limitX1 = srcRect.x;
            int limitX2 = srcRect.x + srcRect.width;
            int limitY1 = srcRect.y;
            int limitY2 = srcRect.y + srcRect.height;

            if ((limitX1 >= imageDim.width) || (limitY1 >= imageDim.height) || (limitX2 < 0) || (limitY2 < 0))
            {
                return new Object[] { null, null };
            }
            if (limitX1 < 0)
            {
                proportionX1 = (float) (-limitX1 / srcRect.getWidth());
                limitX1 = 0;
            }
            if (limitY1 < 0)
            {
                proportionY1 = (float) (-limitY1 / srcRect.getHeight());
                limitY1 = 0;
            }
            if (limitX2 > imageDim.width)
            {
                proportionX2 = (float) ((limitX2 - imageDim.width) / srcRect.getWidth());
                limitX2 = imageDim.width;
            }
            if (limitY2 > imageDim.height)
            {
                proportionY2 = (float) ((limitY2 - imageDim.height) / srcRect.getHeight());
                limitY2 = imageDim.height;
            }

            srcRect = new Rectangle(limitX1, limitY1, limitX2 - limitX1, limitY2 - limitY1);
        }

        // The tolerance skips rebuilding dstRect when nothing was trimmed, so an untrimmed
        // destination keeps its exact values.
        if ((proportionX1 + proportionX2 + proportionY1 + proportionY2) > 0.000001d)
        {
            dstRect = new Rectangle((int) (dstRect.x + proportionX1 * dstRect.width + 0.5d), (int) (dstRect.y + proportionY1 * dstRect.height + 0.5d),
                    (int) (dstRect.width - (proportionX1 + proportionX2) * dstRect.width + 0.5d),
                    (int) (dstRect.height - (proportionY1 + proportionY2) * dstRect.height + 0.5d));
        }

        if ((srcRect != null) && ((srcRect.x != 0) || (srcRect.y != 0) || (srcRect.width < imageDim.width) || (srcRect.height < imageDim.height)))
        {
            return new Object[] { image.getSubimage(srcRect.x, srcRect.y, srcRect.width, srcRect.height), dstRect };
        }

        return new Object[] { image, dstRect };
    }

    /**
     * Any value other than 2 is stored as 1; state.getRenderMode() then supplies the winding rule
     * for every path this class creates.
     */
    public void setStrokeMode(int i)
    {
        if (i != 2)
        {
            i = 1;
        }
        state.renderMode = i;
    }

    /**
     * Stored as state.precision and used as the compositeModes index; only 1 to 16 select an
     * entry, and anything else means source-over.
     */
    public void setCompositeMode(int i)
    {
        state.precision = i;
    }

    /**
     * Picks compositeModes[precision] and either forces antialiasing off or restores the starting
     * hints; an out-of-range precision falls back to source-over with the starting hints.
     */
    private void applyCompositeMode()
    {
        if ((state.precision > 0) && (state.precision < compositeModes.length))
        {
            graphics.setComposite(compositeModes[state.precision]);
            if (ANTIALIAS_OFF_MODES[state.precision])
            {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
            else
            {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
            }
        }
        else
        {
            graphics.setComposite(NORMAL_COMPOSITE);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
        }
    }

    /**
     * Chooses the composite as applyCompositeMode does. When that composite allows antialiasing,
     * the text hint follows the selected font's kind: kind 3 turns text antialiasing off, kind 5
     * uses horizontal LCD text and kind 4 plain text antialiasing. Kinds 4 and 5 also set LCD
     * contrast to the saved hint or to 140, inside the 100 to 250 range the hint accepts. Those
     * three cases leave the shape antialiasing hint as it was last set.
     */
    private void applyTextRendering()
    {
        if ((state.precision > 0) && (state.precision < compositeModes.length))
        {
            graphics.setComposite(compositeModes[state.precision]);
            if (ANTIALIAS_OFF_MODES[state.precision])
            {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
            else
            {
                if (state.effect.isKind3())
                {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                }
                else if (state.effect.isKind5())
                {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);

                    if (lcdContrastHint == null)
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                    }
                    else
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                    }
                }
                else if (state.effect.isKind4())
                {
                    if (lcdContrastHint == null)
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                    }
                    else
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                    }
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                }
                else
                {
                    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
                    if (lcdContrastHint != null)
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                    }
                }
            }
        }
        else
        {
            graphics.setComposite(NORMAL_COMPOSITE);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
            if (lcdContrastHint != null)
            {
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
            }
        }
    }

    /**
     * Chooses hints exactly as applyTextRendering does but always sets source-over, so outlines
     * drawn after applyBrushTextMode ignore the indexed composite.
     */
    private void applyTextRenderingNoComposite()
    {
        if ((state.precision > 0) && (state.precision < compositeModes.length))
        {
            graphics.setComposite(NORMAL_COMPOSITE);
            if (ANTIALIAS_OFF_MODES[state.precision])
            {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
            else
            {
                if (state.effect.isKind3())
                {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                }
                else if (state.effect.isKind5())
                {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);

                    if (lcdContrastHint == null)
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                    }
                    else
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                    }
                }
                else if (state.effect.isKind4())
                {
                    if (lcdContrastHint == null)
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                    }
                    else
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                    }
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                }
                else
                {
                    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
                    if (lcdContrastHint != null)
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                    }
                }
            }
        }
        else
        {
            graphics.setComposite(NORMAL_COMPOSITE);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
            if (lcdContrastHint != null)
            {
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
            }
        }
    }

    /**
     * Same body as applyTextRenderingNoComposite; applyPenTextMode calls it.
     */
    private void applyRenderingHints()
    {
        if ((state.precision > 0) && (state.precision < compositeModes.length))
        {
            graphics.setComposite(NORMAL_COMPOSITE);
            if (ANTIALIAS_OFF_MODES[state.precision])
            {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
            else
            {
                if (state.effect.isKind3())
                {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                }
                else if (state.effect.isKind5())
                {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);

                    if (lcdContrastHint == null)
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                    }
                    else
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                    }
                }
                else if (state.effect.isKind4())
                {
                    if (lcdContrastHint == null)
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                    }
                    else
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                    }
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                }
                else
                {
                    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
                    if (lcdContrastHint != null)
                    {
                        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                    }
                }
            }
        }
        else
        {
            graphics.setComposite(NORMAL_COMPOSITE);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
            if (lcdContrastHint != null)
            {
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
            }
        }
    }

    /**
     * Returns the first non-null text extracted from a TextRecord among fontResolvers and skips
     * other record types; with none it returns the default family name.
     */
    private String resolveFontName()
    {
        if (fontResolvers != null)
        {
            for (MetafileRecord containedRecord : fontResolvers)
            {
                if (containedRecord instanceof TextRecord)
                {
                    String fontName = ((TextRecord) containedRecord).extractText(this);
                    if (fontName != null)
                    {
                        return fontName;
                    }
                }
            }
        }

        return FontFamily.getDefault().getName();
    }

    /**
     * Wraps a single record for drawTextRuns.
     */
    public void drawText(Metafile metafile, DrawingRecord textInfo, int i, float scaleX, float scaleY)
    {
        DrawingRecord[] textInfoArray = new DrawingRecord[] { textInfo };
        drawTextRuns(metafile, textInfoArray, i, scaleX, scaleY);
    }

    /**
     * For each record, builds the text, decoding raw bytes if needed, and optionally paints and
     * clips to its bounds. It then rotates around the run's location, lays out glyphs with any
     * advance array or extra spacing, aligns by state.textAlign and draws. Underline or strike
     * lines follow, and the current point advances when requested. The base transform and clip are
     * restored after each run, and the viewport matrix after the loop.
     */
    public void drawTextRuns(Metafile metafile, DrawingRecord[] textInfoArray, int i, float scaleX, float scaleY)
    {
        if (textInfoArray == null)
        {
            return;
        }

        // A null font name skips the symbol check, leaving symbolFont false.
        String name = state.effect != null ? state.effect.getName() : null;
        boolean symbolFont = false;
        if (name != null)
        {
            int i2 = 0;
            while (i2 < SYMBOL_FONT_NAMES.length)
            {
                if (SYMBOL_FONT_NAMES[i2].compareToIgnoreCase(name) == 0)
                {
                    symbolFont = true;
                    break;
                }
                i2++;
            }
        }

        int i3 = i;
        if (fitTextToScale)
        {
            i3 = 2;
        }
        // For a valid plain WMF whose font is installed and whose family class is not 2, the font
        // is rebuilt from resolveFontName with the selected font's size and style, and symbol
        // remapping is switched off.
        if (metafile.isValid() && (metafile instanceof WmfMetafile) && ((WmfMetafile) metafile).isPlainWmf() && (state.effect.getFamilyClass() != 2) && isFontInstalled(name))
        {
            symbolFont = false;
            Font font = i3 == 2 ? state.effect.getRotatedFont() : state.effect.getFont();
            Font font2 = FontDescriptor.resolve(resolveFontName(), font.getSize(), font.getStyle()).getFont();

            font2 = font2.deriveFont(font.getStyle(), font.getSize());
            TextFont textFont = new TextFont(this, new LogFont(font2));
            textFont.getName();
            setFontMode(i3, textFont);
        }
        else
        {
            applyFont(i3);
        }

        AffineTransform userTransform = state.baseTransform;
        Point2D.Float afterLocation = new Point2D.Float();
        AffineTransform saveMatrix = null;
        // Metrics come from the font just applied and are shared by all runs: maxAscent moves the
        // top-aligned position to the baseline, and lineHeight sets the run box height and the
        // decoration line thickness.
        FontMetrics metrics = graphics.getFontMetrics();
        int maxAscent = metrics.getMaxAscent();
        int lineHeight = metrics.getHeight();

        for (int i5 = 0; i5 < textInfoArray.length; i5++)
        {
            DrawingRecord textInfo = textInfoArray[i5];
            String text = textInfo.getText();
            int charSpan = 1;
            // Records without text are decoded from their bytes by the resolver for the font's
            // family class, or class 1 without a font; that resolver's charSpan says how many
            // advance entries a character above 127 consumes.
            if (text == null)
            {
                int familyType;
                if (state.effect != null)
                {
                    familyType = state.effect.getFamilyClass();
                }
                else
                {
                    familyType = 1;
                }

                text = fontManager.getResolver(familyType).decode(textInfo.getData());
                charSpan = fontManager.getResolver(familyType).getCharSpan();
            }

            Shape shape = null;
            if ((text == null) || (text.length() == 0))
            {
                continue;
            }

            // flag1 fills the record bounds with the foreground paint first; flag2 narrows the
            // clip to the bounds, saving the old clip in shape for restoring at the end of this
            // run.
            if ((textInfo.getFlags() & ImageFlags.flag1) != 0)
            {
                applyStrokePaint();
                fillWithBrush(textInfo.getBounds());
            }
            if ((textInfo.getFlags() & ImageFlags.flag2) != 0)
            {
                shape = graphics.getClip();
                graphics.clip(textInfo.getBounds());
            }

            double dRawPositionX = textInfo.getLocation().x;
            double dRawPositionY = textInfo.getLocation().y;
            float fScaleX = 1.0f;

            // In font mode 2 the run is rotated by the font angle about its location. When target
            // and source sizes have opposite signs on an axis, the text is first mirrored on that
            // axis about the same point. The rotation direction is reversed when exactly one axis
            // is mirrored.
            if (i == 2)
            {
                AffineTransform transform = userTransform;
                if (transform != null)
                {
                    transform = (AffineTransform) transform.clone();
                }
                else
                {
                    transform = new AffineTransform();
                }

                if ((((((float) state.viewBounds.width)) * state.clipBounds.width) < 0) || (((((float) state.viewBounds.height)) * state.clipBounds.height) < 0))
                {
                    transform.translate(textInfo.getLocation().x, textInfo.getLocation().y);
                    transform.scale(((((float) state.viewBounds.width)) * state.clipBounds.width) < 0 ? -1 : 1, ((((float) state.viewBounds.height)) * state.clipBounds.height) < 0 ? -1 : 1);
                    transform.rotate((-state.effect.getAngle()) / 180f * Math.PI * ((((((float) state.viewBounds.width)) * state.clipBounds.width) * (((float) state.viewBounds.height)) * state.clipBounds.height) < 0 ? -1 : 1));
                    transform.translate(-textInfo.getLocation().x, -textInfo.getLocation().y);
                }

                transform.rotate(-state.effect.getAngle() * Math.PI / 180D, textInfo.getLocation().x, textInfo.getLocation().y);
                applyUserTransform(transform);
            }
            else
            {
                // In the other font modes the run is rotated about its location and then scaled by
                // scaleX / |scaleY| horizontally and by the sign of scaleY vertically: scaleX 2
                // with scaleY -4 gives scale(0.5, -1). A zero factor skips the scaling.
                AffineTransform transform;
                double rotatedRadians = (-state.effect.getAngle()) / 180f * Math.PI;

                if (userTransform == null)
                {
                    transform = new AffineTransform();
                }
                else
                {
                    transform = (AffineTransform) userTransform.clone();
                }

                transform.translate(textInfo.getLocation().x, textInfo.getLocation().y);
                transform.rotate(rotatedRadians);
                if ((Math.abs(scaleX) > 0) && (Math.abs(scaleY) > 0))
                {
                    transform.scale(scaleX / Math.abs(scaleY), scaleY < 0 ? -1 : 1);
                }
                transform.translate(-textInfo.getLocation().x, -textInfo.getLocation().y);
                applyUserTransform(transform);
            }

            // Applies only with fitTextToScale, a metafile without a placeable header (the
            // metafile must be a WmfMetafile here) and a non-empty font name. The viewport matrix
            // is replaced by one using its Y scale on both axes, and the original is kept in
            // saveMatrix for position and advance corrections and for restoring after the loop.
            boolean scaleGlyphs = fitTextToScale && !((WmfMetafile) metafile).hasPlaceableHeader() && !state.effect.getName().equals("");
            if (scaleGlyphs)
            {
                if (state.matrix != null)
                {
                    saveMatrix = state.matrix;
                    double d = saveMatrix.getScaleY();
                    state.matrix = new AffineTransform(d, saveMatrix.getShearY(), saveMatrix.getShearX(), d, saveMatrix.getTranslateX(), saveMatrix.getTranslateY());
                }
                applyCurrentTransform();
            }

            if (symbolFont)
            {
                // Map single-byte symbol characters into the 0xF000 range
                char[] chars = text.toCharArray();
                // For example 'A' at 0x41 becomes U+F041, while characters already above 0xFF are
                // left alone.
                for (int i8 = 0; i8 < chars.length; i8++)
                {
                    if ((chars[i8] & 0xFF00) == 0)
                    {
                        chars[i8] = (char) (chars[i8] | '\uf000');
                    }
                }

                text = new String(chars);
            }

            GlyphVector gV = null;
            // flag3 means the data already holds glyph indices, flag4 asks for right-to-left
            // layout, and otherwise the font shapes the text normally.
            if ((textInfo.getFlags() & ImageFlags.flag3) != 0)
            {
                gV = createGlyphVector4(textInfo.getData());
            }
            else if ((textInfo.getFlags() & ImageFlags.flag4) != 0)
            {
                char[] chars = text.toCharArray();
                gV = graphics.getFont().layoutGlyphVector(graphics.getFontRenderContext(), chars, 0, chars.length, Font.LAYOUT_RIGHT_TO_LEFT);
            }
            else
            {
                gV = graphics.getFont().createGlyphVector(graphics.getFontRenderContext(), text);
            }

            float advanceWidth = -1f;
            // With an advance array each glyph is placed at the running sum of advances. In
            // right-to-left runs the advance array and a descending glyph-to-character map are
            // reversed first so both run left to right. A glyph whose character is above 127
            // consumes charSpan entries, so with charSpan 2 it advances by indices[k] + indices[k
            // + 1]; entries past the array's end count as zero.
            if (textInfo.getIndices() != null)
            {
                int[] indices = textInfo.getIndices();
                if ((textInfo.getFlags() & ImageFlags.flag4) != 0)
                {
                    int[] newIndices = new int[indices.length];
                    for (int k = 0; k < indices.length; k++)
                    {
                        newIndices[k] = indices[indices.length - 1 - k];
                    }

                    indices = newIndices;
                }

                int numGlyphs = gV.getNumGlyphs();

                int[] glyphCharIndices = gV.getGlyphCharIndices(0, numGlyphs, null);
                if (glyphCharIndices[0] > glyphCharIndices[glyphCharIndices.length - 1])
                {
                    int half = glyphCharIndices.length / 2;
                    for (int k = 0; k < half; k++)
                    {
                        int t = glyphCharIndices[k];
                        glyphCharIndices[k] = glyphCharIndices[glyphCharIndices.length - 1 - k];
                        glyphCharIndices[glyphCharIndices.length - 1 - k] = t;
                    }
                }

                float dRunningX = 0f;

                int indexIndex = 0;
                for (int i9 = 0; i9 < numGlyphs; i9++)
                {
                    float advance = 0f;

                    int span = text.charAt(glyphCharIndices[i9]) > 127 ? charSpan : 1;
                    for (int j = 0; j < span; j++)
                    {
                        if (indexIndex < indices.length)
                        {
                            advance += indices[indexIndex];
                        }
                        indexIndex++;
                    }

                    // ratio is 1 without a saved matrix; otherwise the original X-to-Y scale ratio
                    // carries advances into the uniform space, and for multi-entry characters each
                    // glyph is also stretched horizontally to fill its advance.
                    double ratio = saveMatrix != null ? saveMatrix.getScaleX() / saveMatrix.getScaleY() : 1.0f;

                    if (scaleGlyphs && (charSpan > 1))
                    {
                        double currW = gV.getGlyphMetrics(i9).getAdvanceX();
                        gV.setGlyphTransform(i9, scaleGlyphs ? AffineTransform.getScaleInstance((advance / currW) * ratio, 1.0D) : new AffineTransform());
                    }

                    gV.setGlyphPosition(i9, new Point2D.Float(dRunningX, 0));
                    dRunningX += advance * ratio;
                    // After the last iteration this is the last glyph's position plus its logical
                    // width, the run width used below in place of the layout width.
                    advanceWidth = (float) gV.getGlyphPosition(i9).getX() + (float) gV.getGlyphLogicalBounds(numGlyphs - 1).getBounds2D().getWidth();
                }
            }
            else if (state.rotation != 0)
            {
                // Without advances, state.rotation adds spacing: glyph k moves right by k times
                // the value, so with 2 the fourth glyph (k = 3) shifts by 6; index numGlyphs is
                // the end position after the last glyph.
                int numGlyphs = gV.getNumGlyphs();
                float offset = state.rotation;
                for (int i9 = 1; i9 < numGlyphs; i9++)
                {
                    gV.setGlyphPosition(i9, new Point2D.Float((float) gV.getGlyphPosition(i9).getX() + (i9 * offset), 0));
                }

                gV.setGlyphPosition(numGlyphs, new Point2D.Float((float) gV.getGlyphPosition(numGlyphs).getX() + numGlyphs * offset, 0));
            }

            // Bit 0x01 takes the start from, and later advances, the current point. Within 0x06,
            // 0x02 right-aligns and 0x06 centres; within 0x18, 8 aligns the bottom and 0x18 the
            // baseline. Other values keep the location as the top-left corner.
            int currentFlag = state.textAlign;

            Rectangle2D logicalBounds = gV.getLogicalBounds();
            Dimension dimension = new Dimension((int) (advanceWidth >= 0 ? advanceWidth : logicalBounds.getWidth() + 0.5f), lineHeight);
            if (isRotatedPosition(metafile, currentFlag))
            {
                dRawPositionX = getCurrentX();
                dRawPositionY = getCurrentY();
            }

            // Carries the position from the original viewport scale into the uniform one: with
            // original scales 2 and 3 the new matrix uses 3 on both axes, so x 100 becomes about
            // 66.7 while y stays unchanged.
            if (saveMatrix != null)
            {
                dRawPositionX = (dRawPositionX * saveMatrix.getScaleX()) / state.matrix.getScaleX();
                dRawPositionY = (dRawPositionY * saveMatrix.getScaleY()) / state.matrix.getScaleY();
            }

            switch (currentFlag & 0x06)
            {
                case 0x02:
                    dRawPositionX -= dimension.width;
                break;
                case 0x06:
                    dRawPositionX -= dimension.width / 2;
                break;
            }

            switch (currentFlag & 0x18)
            {
                case 8:
                    dRawPositionY -= dimension.height;
                break;
                case 0x18:
                    dRawPositionY -= maxAscent;
                break;
            }

            // state.antialias, set by setFillEvenOdd(2), paints an opaque box in the foreground
            // colour behind the text; the glyphs themselves use state.background.
            if (state.antialias)
            {
                applyStrokePaint();
                graphics.fill(new Rectangle2D.Double(dRawPositionX, dRawPositionY, dimension.width, dimension.height));
            }

            applyFillPaint();
            // The run box's top is at dRawPositionY, so the glyph baseline sits maxAscent below
            // it.
            graphics.drawGlyphVector(gV, (float) dRawPositionX, (float) dRawPositionY + maxAscent);
            if (textRecords != null)
            {
                textRecords.add(new TextRun((float) dRawPositionX, (float) dRawPositionY + maxAscent, text, graphics.getFont(), graphics.getColor(),
                        graphics.getTransform()));
            }
            // Lines are lineHeight / 22 thick and inset by that width at each end: with lineHeight
            // 22 the underline sits 1 unit above the box bottom and the strike line half of
            // maxAscent above it.
            if (state.effect.isUnderlined() || state.effect.isStruck())
            {
                float f3 = lineHeight / 22f;
                graphics.setStroke(new BasicStroke(f3));
                if (state.effect.isUnderlined())
                {
                    graphics.draw(new Line2D.Float((float) dRawPositionX + f3, (float) dRawPositionY + dimension.height - f3,
                            (float) dRawPositionX + dimension.width - f3, (float) dRawPositionY + dimension.height - f3));
                }

                if (state.effect.isStruck())
                {
                    graphics.draw(new Line2D.Float((float) dRawPositionX + f3, (float) dRawPositionY + dimension.height - (maxAscent / 2f),
                            (float) dRawPositionX + dimension.width - f3, (float) dRawPositionY + dimension.height - (maxAscent / 2f)));
                }
            }
            // The current point moves to the right edge of the run and keeps its Y.
            if (isFlagSet(currentFlag))
            {
                int j = (int) Math.round(dRawPositionX);
                moveCurrentPoint(j + dimension.width, getCurrentY());
            }
            // Reapplying the base transform undoes this run's rotation and also recomputes the
            // clip, so the flag2 clip restore must come after it or it would be overwritten.
            applyUserTransform(userTransform);
            if ((textInfo.getFlags() & ImageFlags.flag2) != 0)
            {
                applyClipToGraphics(shape);
            }
        }

        // After the last run the original viewport matrix returns and the transform is rebuilt
        // from the base.
        if (saveMatrix != null)
        {
            state.matrix = saveMatrix;
            applyUserTransform(state.baseTransform);
        }
    }

    /**
     * Consults the shared cache before FontAvailability; a null name is a valid HashMap key and is
     * cached like any other.
     */
    private boolean isFontInstalled(String name)
    {
        Boolean available = fontAvailabilityCache.get(name);
        if (available != null)
        {
            return available.booleanValue();
        }

        available = Boolean.valueOf(FontAvailability.isAvailable(name));
        fontAvailabilityCache.put(name, available);
        return available.booleanValue();
    }

    /**
     * Decides whether the run starts at the current point: bit 0x01 must be set, and the
     * fitTextToScale case without a placeable header always uses the record's own location.
     */
    private boolean isRotatedPosition(Metafile metafile, int currentFlag)
    {
        if (fitTextToScale && !((WmfMetafile) metafile).hasPlaceableHeader())
        {
            return false;
        }

        return (currentFlag & 0x01) == 0x01;
    }

    private boolean isFlagSet(int currentFlag)
    {
        return (currentFlag & 0x01) == 0x01;
    }

    /**
     * Indices inside the table overwrite their slot, and indices past the end up to
     * MAX_OBJECT_INDEX pad the gap with nulls: size 3 and index 6 add nulls at 3 to 5 and the
     * object at 6. Negative and larger indices are ignored.
     */
    public void setObject(int index, Object object)
    {
        if ((index >= 0) && (index < objectTable.size()))
        {
            objectTable.set(index, object);
        }
        else if (index <= MAX_OBJECT_INDEX)
        {
            objectTable.ensureCapacity(index + 1);
            for (int i = objectTable.size(); i < index; i++)
            {
                objectTable.add(null);
            }
            objectTable.add(object);
        }
    }

    public Object getObject(int i)
    {
        if ((i >= 0) && (i < objectTable.size()))
        {
            return objectTable.get(i);
        }

        return null;
    }

    /**
     * Returns the slot only when it holds a RectRegion; any other content or an out-of-range index
     * gives null.
     */
    public RectRegion getPattern(int i) throws ImageFormatException
    {
        Object obj = getObject(i);
        if (obj instanceof RectRegion)
        {
            return (RectRegion) obj;
        }

        return null;
    }

    /**
     * Takes the lowest null slot with a linear scan, so after removeObject(1) on a three-entry
     * table the next object lands at 1; with no free slot it appends.
     */
    public int addObject(Object obj)
    {
        int size = objectTable.size();
        for (int i = 0; i < size; i++)
        {
            if (objectTable.get(i) == null)
            {
                objectTable.set(i, obj);
                return i;
            }
        }

        objectTable.add(obj);
        return objectTable.size() - 1;
    }

    /**
     * Installs the object by type: a PatternBrush becomes the brush and a CompositeBrush the pen,
     * each clearing only its own cached mode. A TextFont becomes the font and clears fontMode, and
     * a RectRegion becomes the clip. Unknown types, null slots and out-of-range indices change
     * nothing.
     */
    public void selectObject(int index)
    {
        Object obj = null;

        // Negative indices address the stock objects
        if (index < 0)
        {
            // Clearing the sign bit recovers the stock index: Integer.MIN_VALUE | 7 becomes 7.
            index &= 2147483647;
            if (index < STOCK_OBJECTS.length)
            {
                obj = STOCK_OBJECTS[index];
            }
            else
            {
                obj = null;
            }
        }
        else if (index < objectTable.size())
        {
            obj = objectTable.get(index);
        }
        else
        {
            return;
        }

        if (obj == null)
        {
            return;
        }

        if (obj instanceof PatternBrush)
        {
            state.brush = ((PatternBrush) obj);
            if (currentMode == MODE_BRUSH)
            {
                currentMode = MODE_NONE;
            }
        }
        else if (obj instanceof CompositeBrush)
        {
            state.pen = ((CompositeBrush) obj);
            if (currentMode == MODE_PEN)
            {
                currentMode = MODE_NONE;
            }
        }
        else if (obj instanceof TextFont)
        {
            state.effect = ((TextFont) obj);
            fontMode = 0;
        }
        else if (obj instanceof RectRegion)
        {
            setClip((RectRegion) obj);
        }
    }

    /**
     * Frees the slot for addObject; an object already installed in state keeps being used.
     */
    public void removeObject(int index)
    {
        if ((index >= 0) && (index < objectTable.size()))
        {
            objectTable.set(index, null);
        }
    }

    /**
     * The current point is kept as whole numbers, so fractional path ends are truncated toward
     * zero.
     */
    private void moveCurrentPoint(int x, int y)
    {
        currentPoint.move(x, y);
    }

    private int getCurrentX()
    {
        return (int) currentPoint.x;
    }

    private int getCurrentY()
    {
        return (int) currentPoint.y;
    }

    /**
     * Brush setup for outlines, run only when another mode is cached: the brush configures this
     * context, then applyTextRendering sets composite and hints. applyBrushTextMode below differs
     * only in keeping source-over.
     */
    private void applyBrushMode()
    {
        if (currentMode == MODE_BRUSH)
        {
            return;
        }

        currentMode = MODE_BRUSH;
        if (state.brush != null)
        {
            state.brush.apply(this);
        }
        applyTextRendering();
    }

    private void applyBrushTextMode()
    {
        if (currentMode == MODE_BRUSH)
        {
            return;
        }

        currentMode = MODE_BRUSH;
        if (state.brush != null)
        {
            state.brush.apply(this);
        }
        applyTextRenderingNoComposite();
    }

    /**
     * Pen setup used before fills; a null pen leaves the previous paint, while the mode still
     * becomes MODE_PEN.
     */
    private void applyPenMode()
    {
        if (currentMode == MODE_PEN)
        {
            return;
        }

        currentMode = MODE_PEN;
        if (state.pen != null)
        {
            state.pen.apply(this);
        }

        applyTextRendering();
    }

    private void applyPenTextMode()
    {
        if (currentMode == MODE_PEN)
        {
            return;
        }

        currentMode = MODE_PEN;
        if (state.pen != null)
        {
            state.pen.apply(this);
        }
        applyRenderingHints();
    }

    /**
     * Sets the paint to state.background; a null colour leaves the previous paint, while the mode
     * still becomes MODE_FILL.
     */
    private void applyFillPaint()
    {
        if (currentMode == MODE_FILL)
        {
            return;
        }

        currentMode = MODE_FILL;
        if (state.background != null)
        {
            graphics.setPaint(state.background);
        }
    }

    /**
     * Sets the paint to state.foreground under the same null rule as applyFillPaint.
     */
    private void applyStrokePaint()
    {
        if (currentMode == MODE_PAINT)
        {
            return;
        }

        currentMode = MODE_PAINT;
        if (state.foreground != null)
        {
            graphics.setPaint(state.foreground);
        }
    }

    private void applyFont(int i)
    {
        setFontMode(i, state.effect);
    }

    /**
     * Skips all work when the requested mode is already applied; selectObject with a font and
     * restoreState reset fontMode to 0 so the next call applies again. The TextFont is applied
     * with the raw mode i, then the text hints and composite follow.
     */
    private void setFontMode(int i, TextFont textFont)
    {
        int i2 = i == 1 ? FONT_MODE_SECOND : FONT_MODE_FIRST;

        if (fontMode == i2)
        {
            return;
        }

        fontMode = i2;
        if (textFont != null)
        {
            textFont.applyFont(this, i);
        }
        applyTextRendering();
    }

    /**
     * Stores the given object as the base, then builds state.transform with the viewport matrix
     * applied after the base and sets the Graphics2D to pageTransform applied after that. A null
     * argument means identity. The clip outline lives in the space after state.transform, so
     * clipShape is invalidated and recomputed for the new mapping.
     */
    private void applyUserTransform(AffineTransform transform)
    {
        if (transform == null)
        {
            transform = new AffineTransform();
        }

        state.baseTransform = transform;
        transform = (AffineTransform) transform.clone();

        if (state.matrix != null)
        {
            transform.preConcatenate(state.matrix);
        }

        state.transform = new AffineTransform(transform);
        if (pageTransform != null)
        {
            transform.preConcatenate(pageTransform);
        }

        graphics.setTransform(transform);
        state.clipShape = null;
        updateClip();
    }

    protected void applyCurrentTransform()
    {
        applyUserTransform(state.baseTransform);
    }

    /**
     * Builds the matrix p → viewOrigin + (p − sourceOrigin) × scale. Modes 2 to 6 scale logicalX
     * and logicalY by fixed divisors with Y negated, mode 1 uses 1, and modes 7 and 8 divide
     * target size by source size. A source of (0, 0, 1000, 1000) into a target of (0, 0, 500, 500)
     * scales by 0.5, so logical (200, 400) lands at (100, 200). Unknown modes keep the previous
     * matrix and skip the rebuild.
     */
    private void updateViewportTransform()
    {
        double scaleX = 0.0d;
        double scaleY = 0.0d;

        double mmPerInch = 25.4d;

        switch (state.fillMode)
        {
            case 5:
                scaleX = logicalX * mmPerInch / 1000d;
                scaleY = -logicalY * mmPerInch / 1000d;
            break;
            case 6:
                scaleX = logicalX * mmPerInch / 1440d;
                scaleY = -logicalY * mmPerInch / 1440d;
            break;
            case 7:
            case 8:
                scaleX = state.viewBounds.getWidth() / state.clipBounds.getWidth();
                scaleY = state.viewBounds.getHeight() / state.clipBounds.getHeight();
            break;
            case 1:
                scaleX = 1d;
                scaleY = 1d;
            break;
            case 2:
                scaleX = logicalX / 10d;
                scaleY = -logicalY / 10d;
            break;
            case 3:
                scaleX = logicalX / 100d;
                scaleY = -logicalY / 100d;
            break;
            case 4:
                scaleX = logicalX * mmPerInch / 100d;
                scaleY = -logicalY * mmPerInch / 100d;
            break;
            default:
                return;
        }

        AffineTransform transform = AffineTransform.getTranslateInstance((-state.clipBounds.x * scaleX) + state.viewBounds.x, (-state.clipBounds.y *
                scaleY) + state.viewBounds.y);
        transform.scale(scaleX, scaleY);
        state.matrix = transform;
        applyCurrentTransform();
    }

    /**
     * Sets the outline and drops both cached derived shapes before recomputing.
     */
    private void setClipShape(Shape shape)
    {
        state.clipShape = null;
        state.boundsShape = null;
        state.outline = shape;
        updateClip();
    }

    /**
     * When the clip simplifies to a rectangle at least as wide or as tall as a newly constructed
     * Region2's bounds, the clip is removed rather than set; other shapes are set as given, in the
     * Graphics2D's current user space.
     */
    void applyClipToGraphics(Shape shape)
    {
        if (shape == null)
        {
            graphics.setClip(null);
        }
        else
        {
            Shape shape2 = GraphicsHelper.simplifyToRectangle(shape);
            if (shape2 instanceof Rectangle2D.Double)
            {
                Region2 imageRegion = new Region2();
                Rectangle rectangle = imageRegion.getBounds();
                if (((((Rectangle2D.Double) shape2).getWidth() >= rectangle.width) || (((Rectangle2D.Double) shape2).getHeight() >= rectangle.height)))
                {
                    graphics.setClip(null);
                }
                else
                {
                    graphics.setClip(shape2);
                }
            }
            else
            {
                graphics.setClip(shape);
            }
        }
    }

    /**
     * Recomputes only when clipShape was invalidated and some clip exists. boundsShape is the
     * outline intersected with the device clip, or whichever of them exists, and stays cached
     * until setClipShape. clipShape is boundsShape mapped through the inverse of state.transform
     * because the Graphics2D reads clips in user space, which already includes state.transform. A
     * non-invertible transform uses boundsShape as is, and with no clip at all the clip is
     * cleared.
     */
    private void updateClip()
    {
        if ((state.clipShape == null) && ((clipManager.getClip() != null) || (state.outline != null)))
        {
            if (state.boundsShape == null)
            {
                if (clipManager.getClip() != null)
                {
                    if (state.outline != null)
                    {
                        Area area = new Area(state.outline);
                        area.intersect(new Area(clipManager.getClip()));
                        state.boundsShape = area;
                    }
                    else
                    {
                        state.boundsShape = clipManager.getClip();
                    }
                }
                else
                {
                    state.boundsShape = state.outline;
                }
            }
            if (state.transform != null)
            {
                try
                {
                    AffineTransform transform = state.transform.createInverse();
                    state.clipShape = transform.createTransformedShape(state.boundsShape);
                }
                catch (NoninvertibleTransformException e)
                {
                    state.clipShape = state.boundsShape;
                }
            }
            else
            {
                state.clipShape = state.boundsShape;
            }

            applyClipToGraphics(state.clipShape);
        }
        else
        {
            applyClipToGraphics(state.clipShape);
        }
    }

    /**
     * Strokes with the brush setup: a geometric brush draws under the full transform, while any
     * other brush has the shape pre-transformed by state.transform and drawn under pageTransform
     * alone, so its width stays in page units.
     */
    private void drawStroked(Shape path)
    {
        applyBrushMode();
        boolean solid = state.brush.isGeometric();
        if (solid)
        {
            graphics.draw(path);
        }
        else
        {
            AffineTransform af = state.transform != null ? state.transform : new AffineTransform();

            boolean flipped = (af.getType() & AffineTransform.TYPE_FLIP) != 0;
            if (flipped && path instanceof Rectangle)
            {
                Rectangle r = (Rectangle) ((Rectangle) path).clone();
                if (af.getScaleX() < 0)
                {
                    r.x += r.width;
                    r.width = -r.width;
                }
                if (af.getScaleY() < 0)
                {
                    r.y += r.height;
                    r.height = -r.height;
                }
                path = r;
            }
            Shape cp = af.createTransformedShape(path);
            AffineTransform save = graphics.getTransform();
            graphics.setTransform(pageTransform);
            graphics.draw(cp);
            graphics.setTransform(save);
        }
    }

    /**
     * Sets page times user transform explicitly, the same product applyUserTransform installs, so
     * the fill does not depend on any temporary transform the Graphics2D holds; the finally block
     * restores it even if fill throws.
     */
    private void fillWithBrush(Shape shape)
    {
        AffineTransform localAT = state.transform != null ? state.transform : new AffineTransform();
        AffineTransform localATCopy = new AffineTransform(pageTransform);
        localATCopy.concatenate(localAT);

        AffineTransform save = graphics.getTransform();
        try
        {
            graphics.setTransform(localATCopy);
            graphics.fill(shape);
        }
        finally
        {
            graphics.setTransform(save);
        }
    }

    /**
     * Transforms the shape's geometry by state.transform and fills it under pageTransform alone.
     */
    private void fillShapeRaw(Shape p)
    {
        AffineTransform userTransform = state.transform != null ? state.transform : new AffineTransform();
        Shape cp = userTransform.createTransformedShape(p);
        final AffineTransform transform = graphics.getTransform();
        graphics.setTransform(pageTransform);
        graphics.fill(cp);
        graphics.setTransform(transform);
    }

    /**
     * Stores the pair in state.stretch and state.flags.
     */
    public void setRasterOrigin(int i, int i2)
    {
        state.stretch = i;
        state.flags = i2;
    }

    /**
     * Only in unit mode 7: shrinks the target so both axes use the smaller absolute scale and keep
     * their own signs; a 100 by 100 source with a 200 by 100 target has scales 2 and 1, so the
     * target becomes 100 by 100.
     */
    private void updateAspectRatio()
    {
        if (state.fillMode != 7)
        {
            return;
        }

        double scaleX = state.viewBounds.getWidth() / state.clipBounds.getWidth();
        double scaleY = state.viewBounds.getHeight() / state.clipBounds.getHeight();
        double signX = signum(scaleX);
        double signY = signum(scaleY);

        double scaleMin = Math.min(Math.abs(scaleX), Math.abs(scaleY));
        state.viewBounds.setSize((int) (state.clipBounds.width * scaleMin * signX + 0.5d),
                (int) (state.clipBounds.height * scaleMin * signY + 0.5d));
    }

    /**
     * Multiplies width by xNum / xDenom and height by yNum / yDenom with +0.5 before the int cast
     * and keeps the location: width 100 with 3/4 becomes 75.
     */
    private void scaleRectangle(Rectangle rect, int xNum, int xDenom, int yNum, int yDenom)
    {
        Dimension dim = rect.getSize();
        rect.setSize((int) (((dim.getWidth() * xNum) / xDenom) + 0.5d), (int) (((dim.getHeight() * yNum) / yDenom) + 0.5d));
    }

    /**
     * The resolver is chosen by the given index, as drawTextRuns does with the font's family
     * class.
     */
    public final String decodeText(int index, byte[] data)
    {
        return fontManager.getResolver(index).decode(data);
    }

    /**
     * Every colour this class draws with passes through here.
     */
    public final Color convertColor(Color color)
    {
        return colorConverter.mapColor(color);
    }

    /**
     * Uses the selected font's own Font rather than the Graphics2D font; bytes 0x34, 0x12 give
     * glyph 0x1234, and an odd final byte is ignored.
     */
    private GlyphVector createGlyphVector4(byte[] data)
    {
        int[] indexes = new int[data.length / 2];

        // Little-endian 16-bit glyph indices
        for (int i = 0; i < indexes.length; i++)
        {
            indexes[i] = ((data[i * 2 + 1] & 0xFF) << 8) | (data[i * 2] & 0xFF);
        }

        return state.effect.getFont().createGlyphVector(graphics.getFontRenderContext(), indexes);
    }

    /**
     * False only when the pen is a SolidPaintOperation whose colour equals the brush paint, or
     * when the brush or its paint is missing and the pen colour is null; any other pen type gives
     * true.
     */
    public boolean isFillChanged()
    {
        boolean flag = true;
        CompositeBrush brush = state.pen;
        if (brush instanceof SolidPaintOperation)
        {
            if ((state.brush == null) || (state.brush.getPaint() == null))
            {
                flag = ((SolidPaintOperation) brush).getColor() != null;
            }
            else
            {
                flag = !state.brush.getPaint().equals(((SolidPaintOperation) brush).getColor());
            }
        }

        return flag;
    }

    public Graphics2D getGraphics()
    {
        return graphics;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2 getDevice()
    {
        return device;
    }

    /**
     * The live object: changes made through it skip the cache resets and transform rebuilds the
     * setters perform.
     */
    public RenderSettings getState()
    {
        return state;
    }

    public double getLogicalX()
    {
        return logicalX;
    }

    /**
     * Takes effect at the next viewport rebuild, for example a later setUnitMode call.
     */
    public void setLogicalX(double logicalX)
    {
        this.logicalX = logicalX;
    }

    public double getLogicalY()
    {
        return logicalY;
    }

    public void setLogicalY(double logicalY)
    {
        this.logicalY = logicalY;
    }

    public Dimension getSourceSize()
    {
        return sourceSize;
    }

    /**
     * Stores the reference itself; setUnitMode and the xor and subtract clip modes read it.
     */
    public void setSourceSizeValue(Dimension sourceSize)
    {
        this.sourceSize = sourceSize;
    }

    public Dimension getTargetSize()
    {
        return targetSize;
    }

    public void setTargetSizeValue(Dimension targetSize)
    {
        this.targetSize = targetSize;
    }

    public boolean isFitTextToScale()
    {
        return fitTextToScale;
    }

    /**
     * Read by setUnitMode, drawTextRuns and isRotatedPosition at their next call.
     */
    public void setFitTextToScale(boolean fitTextToScale)
    {
        this.fitTextToScale = fitTextToScale;
    }

    public float getOpacity()
    {
        return opacity;
    }

    public void setOpacity(float opacity)
    {
        this.opacity = opacity;
    }

    /**
     * Writes the raw bytes of a Margins2 section whose data is a StreamDictionary or
     * StreamReference, or of an EmfPlusPathData section; other sections write nothing.
     */
    public static void saveImage(ObjectHolder object, String fileName)
    {
        if (object.getSection() instanceof Margins2)
        {
            Margins2 margins = (Margins2) object.getSection();
            if (margins.getData() instanceof StreamDictionary)
            {
                StreamDictionary dictionary = (StreamDictionary) margins.getData();
                byte[] byteArray = dictionary.getData();
                writeFile(byteArray, fileName);
            }
            else if (margins.getData() instanceof StreamReference)
            {
                StreamReference reference = (StreamReference) margins.getData();
                byte[] byteArray = reference.getData();
                writeFile(byteArray, fileName);
            }
        }
        if (object.getSection() instanceof EmfPlusPathData)
        {
            EmfPlusPathData contentData = (EmfPlusPathData) object.getSection();
            byte[] byteArray = contentData.getData().getBuffer();
            writeFile(byteArray, fileName);
        }
    }

    /**
     * Writes the whole array to the named file and then closes the stream.
     */
    public static void writeFile(byte[] bytes, String fileName)
    {
        FileStream2 stream2 = new FileStream2(fileName, 4, 3);
        stream2.write(bytes, 0, bytes.length);
        stream2.close();
    }

    /**
     * Records scanned by resolveFontName; null makes it fall back to the default family name.
     */
    public Collection<MetafileRecord> getFontResolvers()
    {
        return fontResolvers;
    }

    public void setFontResolvers(Collection<MetafileRecord> fontResolvers)
    {
        this.fontResolvers = fontResolvers;
    }
}
