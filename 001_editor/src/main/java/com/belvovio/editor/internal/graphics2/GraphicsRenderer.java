/*
 * Plays metafile drawing records onto a Java2D Graphics2D. It keeps one DrawingState holding pens,
 * brushes, fonts, colors, transforms, clip and path, and turns GDI-style calls into Java2D draw,
 * fill, image and glyph operations. Logical coordinates pass through three transforms: the
 * caller's world transform, the mapping transform state.baseTransform (rebuilt from the mapping
 * mode and the window and viewport rectangles), and deviceTransform (fixed at construction).
 * applyUserTransform multiplies these three together and then rebuilds the clip for the new space.
 * While path mode is open, figures are collected in state.path in mapped space and are stroked,
 * filled or turned into a clip later. Selected objects are applied lazily by the begin* methods,
 * which are tracked by currentPaintState and currentTextState, so every setter that changes what
 * those methods apply must reset the matching cache.
 */
package com.belvovio.editor.internal.graphics2;

import com.belvovio.editor.internal.c.a.i.internal.composite.InvertBlendContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite.BlendCompositeContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite.ColorComposite;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite.CompositeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite.OverlayCompositeContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite.SourceOverCompositeContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite.XorCompositeContext;
import com.belvovio.editor.internal.c.a.s.internal.blend.AlphaBlender;
import com.belvovio.editor.internal.c.a.s.internal.blend.AndBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.NoOpBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.NorBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.NotSourceAndBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.NotSourceBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.OrNotBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.XnorBlend;
import com.belvovio.editor.internal.graphics.style.Brush2;
import com.belvovio.editor.internal.graphics.style.LinearSolver;
import com.belvovio.editor.internal.graphics.style.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.TextRun;
import com.belvovio.editor.internal.graphics.style.Record;
import com.belvovio.editor.internal.graphics.style.SolidBrush2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.ClipBoundsProvider;
import com.belvovio.editor.internal.c.a.e.internal.rendering.DrawingFont;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FontFamily;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.fonts.model.LogFont;
import com.belvovio.editor.internal.fonts.model.TextStyle;
import com.belvovio.editor.internal.fonts.model.WmfRegion2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.PlayableRecord;
import com.belvovio.editor.internal.metafile.WmfMetafile;
import com.belvovio.editor.internal.c.a.e.internal.io.ColorMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.FontResolverConfig;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback.FontAvailability;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.RenderingFailure;
import com.belvovio.editor.internal.c.a.i.internal.layout.BoundsCollector;
import com.belvovio.editor.internal.core.imaging.emf.internal.flags.BitFlags;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;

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
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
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
 * Every drawing call reads and mutates the single current state object; saveState and restoreState
 * swap whole DrawingState objects rather than single fields.
 */
public abstract class GraphicsRenderer {

    // stock objects, selected by handles with the high bit set
    static final Object[] presetObjects = new Object[]{
            new SolidBrush2(Color.WHITE),
            new SolidBrush2(Color.LIGHT_GRAY),
            new SolidBrush2(Color.GRAY),
            new SolidBrush2(Color.DARK_GRAY),
            new SolidBrush2(Color.BLACK),
            new SolidBrush2(null),
            new Pen2(Pen2.createStroke(0, 0), Color.WHITE),
            new Pen2(Pen2.createStroke(0, 0), Color.BLACK),
            new Pen2(Pen2.createStroke(5, 0), null),
            null,
            new TextStyle("Tahoma", Font.PLAIN, 12),
            new TextStyle("Tahoma", Font.PLAIN, 12),
            new TextStyle("Tahoma", Font.PLAIN, 12),
            new TextStyle("Tahoma", Font.BOLD, 12),
            new TextStyle("Tahoma", Font.PLAIN, 12),
            null,
            new TextStyle("Tahoma", Font.PLAIN, 12),
            new TextStyle("Tahoma", Font.PLAIN, 12),
            null,
            null
    };
    /**
     * Compared case-insensitively with the current text style's family name in drawTextRuns. A
     * match moves each character whose high byte is zero into the 0xF000 range before glyph
     * lookup.
     */
    static final String[] symbolFontNames = new String[]{
            "Wingdings", "Wingdings 1", "Wingdings 2", "Symbol", "Webdings",
            "MT Extra"
    };
    /**
     * Each composite field below wraps a CompositeFactory whose context factory returns a new
     * context of the listed class for every newContext call, passing through the source and
     * destination color models and the hints. Use each field by its place in compositeTable and
     * drawRasterOp, not by what its name suggests.
     */
    public static final Composite maskComposite = new CompositeFactory(
            new CompositeFactory.ContextFactory() {
                @Override
                public CompositeContext newContext(ColorModel srcColorModel,
                                                     ColorModel dstColorModel,
                                                     RenderingHints hints) {
                    return new BlendCompositeContext(srcColorModel, dstColorModel, hints);
                }
            });
    public static final Composite ditherComposite = new CompositeFactory(
            new CompositeFactory.ContextFactory() {
                @Override
                public CompositeContext newContext(ColorModel srcColorModel,
                                                     ColorModel dstColorModel,
                                                     RenderingHints hints) {
                    return new NotSourceBlend(srcColorModel, dstColorModel, hints);
                }
            });
    public static final Composite xorComposite = new CompositeFactory(
            new CompositeFactory.ContextFactory() {
                @Override
                public CompositeContext newContext(ColorModel srcColorModel,
                                                     ColorModel dstColorModel,
                                                     RenderingHints hints) {
                    return new NorBlend(srcColorModel, dstColorModel, hints);
                }
            });
    public static final Composite andComposite = new CompositeFactory(
            new CompositeFactory.ContextFactory() {
                @Override
                public CompositeContext newContext(ColorModel srcColorModel,
                                                     ColorModel dstColorModel,
                                                     RenderingHints hints) {
                    return new AndBlend(srcColorModel, dstColorModel, hints);
                }
            });
    public static final Composite orComposite = new CompositeFactory(
            new CompositeFactory.ContextFactory() {
                @Override
                public CompositeContext newContext(ColorModel srcColorModel,
                                                     ColorModel dstColorModel,
                                                     RenderingHints hints) {
                    return new SourceOverCompositeContext(srcColorModel, dstColorModel, hints);
                }
            });
    public static final Composite lightenComposite = new CompositeFactory(
            new CompositeFactory.ContextFactory() {
                @Override
                public CompositeContext newContext(ColorModel srcColorModel,
                                                     ColorModel dstColorModel,
                                                     RenderingHints hints) {
                    return new OverlayCompositeContext(srcColorModel, dstColorModel, hints);
                }
            });
    public static final Composite screenComposite = new CompositeFactory(
            new CompositeFactory.ContextFactory() {
                @Override
                public CompositeContext newContext(ColorModel srcColorModel,
                                                     ColorModel dstColorModel,
                                                     RenderingHints hints) {
                    return new XorCompositeContext(srcColorModel, dstColorModel, hints);
                }
            });
    public static final Composite invertComposite = new CompositeFactory(
            new CompositeFactory.ContextFactory() {
                @Override
                public CompositeContext newContext(ColorModel srcColorModel,
                                                     ColorModel dstColorModel,
                                                     RenderingHints hints) {
                    return new NotSourceAndBlend(srcColorModel, dstColorModel, hints);
                }
            });
    public static final Composite nandComposite = new CompositeFactory(
            new CompositeFactory.ContextFactory() {
                @Override
                public CompositeContext newContext(ColorModel srcColorModel,
                                                     ColorModel dstColorModel,
                                                     RenderingHints hints) {
                    return new AlphaBlender(srcColorModel, dstColorModel, hints);
                }
            });
    public static final Composite notComposite = new CompositeFactory(
            new CompositeFactory.ContextFactory() {
                @Override
                public CompositeContext newContext(ColorModel srcColorModel,
                                                     ColorModel dstColorModel,
                                                     RenderingHints hints) {
                    return new InvertBlendContext(srcColorModel, dstColorModel, hints);
                }
            });
    public static final Composite overlayComposite = new CompositeFactory(
            new CompositeFactory.ContextFactory() {
                @Override
                public CompositeContext newContext(ColorModel srcColorModel,
                                                     ColorModel dstColorModel,
                                                     RenderingHints hints) {
                    return new XnorBlend(srcColorModel, dstColorModel, hints);
                }
            });
    public static final Composite blendComposite = new CompositeFactory(
            new CompositeFactory.ContextFactory() {
                @Override
                public CompositeContext newContext(ColorModel srcColorModel,
                                                     ColorModel dstColorModel,
                                                     RenderingHints hints) {
                    return new OrNotBlend(srcColorModel, dstColorModel, hints);
                }
            });
    public static final Composite xnorComposite = new CompositeFactory(
            new CompositeFactory.ContextFactory() {
                @Override
                public CompositeContext newContext(ColorModel srcColorModel,
                                                     ColorModel dstColorModel,
                                                     RenderingHints hints) {
                    return new NoOpBlend(srcColorModel, dstColorModel, hints);
                }
            });
    /**
     * Used as the neutral composite: it is the default in applyRenderingState and the one always
     * set by resetRenderingState and at the end of the constructor.
     */
    public static final Composite srcOverComposite = AlphaComposite.SrcOver;
    public static final Composite nullComposite = null;

    /**
     * Indexed by the raster mode that setCompositeMode stores in state.fontSize. The constructor
     * clones this table into compositeCache and replaces slots 1 and 16 with solid mapped black
     * and white composites. Slot 0 is never read, because applyRenderingState treats modes of 0 or
     * below as the default.
     */
    private static final Composite[] compositeTable
            = new Composite[]{
            null,
            null,
            xorComposite,
            invertComposite,
            ditherComposite,
            orComposite,
            notComposite,
            lightenComposite,
            nandComposite,
            andComposite,
            overlayComposite,
            xnorComposite,
            maskComposite,
            srcOverComposite,
            blendComposite,
            screenComposite,
            null
    };

    /**
     * Parallel to compositeTable, with 17 entries. A true entry makes applyRenderingState and
     * resetRenderingState turn both shape and text antialiasing off for that raster mode, so
     * logical pixel operations are not blended at the edges.
     */
    private static final boolean[] noAntialiasTable
            = new boolean[]{
            false,
            false,
            true, // xor
            true, // invert
            false,
            true, // or
            true,
            true, // lighten
            true,
            true, // and
            true,
            false,
            true,
            false, // srcover
            true,
            true,
            true
    };


    static byte[][] encodedBytes = new byte[][]{
            new byte[]{0x72, 0x33, (byte) 0xB3, 0x56, (byte) 0xD2, (byte) 0xBE, 0x0D, (byte) 0xDF, (byte) 0x9C,
                    0x22, 0x5A, (byte) 0xCE, 0x5A, (byte) 0xAD, (byte) 0xC4, (byte) 0xBC, 0x21, (byte) 0x8B, 0x76,
                    0x38, 0x1E, (byte) 0xF5, 0x33, 0x6D, (byte) 0xF9, (byte) 0x92, 0x4E, 0x75, (byte) 0xDC, (byte) 0xE2, (byte) 0x96, 0x75
            },
            new byte[] {116, 51, (byte) 0xB1, 86, (byte) 0xD2, (byte) 0xBE, 4, (byte) 0xDF, (byte) 0x90, 34, 95, (byte) 0xCE, 78, (byte) 0xAD, (byte) 0x9D, (byte) 0xBC, 112, (byte) 0x8B, 105, 56,
            77, (byte) 0xF5, 96, 109, (byte) 0xB0, (byte) 0x92
        },
            new byte[] {23, 51},
            new byte[] {25, 51},
            new byte[] {116, 51, (byte) 0xAC, 86, (byte) 0xDA, (byte) 0xBE, 9, (byte) 0xDF, (byte) 0x8E, 34, 85, (byte) 0xCE, 65, (byte) 0xAD, (byte) 0xD6, (byte) 0xBC, 59, (byte) 0x8B, 35, 56, 66, (byte) 0xF5, 126, 109, (byte) 0xF8, (byte) 0x92, 74, 117, (byte) 0xDF, (byte) 0xE2, (byte) 0xCC, 117, 0, (byte) 0xEB},
            new byte[] {23, 51, (byte) 0xE1, 86, (byte) 0xF7, (byte) 0xBE, 0x03, (byte) 0xDF, (byte) 0x9A, 34, 82, (byte) 0xCE, 89, (byte) 0xAD, (byte) 0x9C, (byte) 0xBC, 87, (byte) 0x8B, 0x53, 56,
            93, (byte) 0xF5, 37, 109, (byte) 0x94, (byte) 0x92, 116, 117, (byte) 0xD9, (byte) 0xE2, (byte) 0x8B, 117
        }
    };

    /**
     * Created only when the graphics is a BoundsCollector. After that, drawTextRuns appends one
     * TextRun per drawn record, with its baseline position, text, font, color and transform.
     */
    public List<TextRun> recordedText = null;
    /**
     * The live drawing state. Setters write to it directly, and saveState pushes it and continues
     * on a clone.
     */
    DrawingState state = new DrawingState();
    Stack<DrawingState> stateStack = new Stack();
    /**
     * The current position, in logical coordinates before any transform. The path helpers convert
     * transformed points back through the inverse of state.transform before storing them here.
     */
    Point currentPosition = new Point(0, 0);
    /**
     * True between beginPath and endPath or abandonPath. While it is set, drawing primitives
     * append to state.path instead of painting.
     */
    boolean pathOpen;
    /**
     * Handle table for created objects. Removed handles hold null, and addObject reuses the lowest
     * null slot.
     */
    ArrayList<Object> objectTable;
    /**
     * This and the next two hold the graphics' original hints, with defaults filled in where a
     * hint was missing. The rendering-state methods put them back whenever a raster mode does not
     * override them.
     */
    Object antialiasHint;
    Object textAntialiasHint;
    Object lcdContrastHint;
    Object textHint;
    /**
     * Device size factors used by mapping modes 2 to 6 in updateViewTransform. Changing them has
     * no effect until the next call that rebuilds the view transform.
     */
    double viewWidth;
    double viewHeight;
    float scaleFactor = 1;
    /**
     * Used as the full-canvas rectangle for clip operations 3 and 4 and as the viewport extent for
     * mapping mode 7. It must be set before either is used.
     */
    Dimension canvasSize;
    Dimension sourceSize;
    /**
     * When set, text is always laid out in direction 2, the mapping-mode switch in
     * setCoordinateMode is skipped, and headerless WMF text is measured with an equal scale on
     * both axes.
     */
    boolean rightToLeft = false;
    /**
     * Supplies a byte-to-string resolver per charset for text records that carry raw bytes, and
     * the character span used to match advance widths to characters.
     */
    FontResolverConfig textEncoders;
    /**
     * Scanned by resolveFontName for the first TextRecord that yields a face name.
     */
    private Collection<PlayableRecord> textSources;

    /**
     * Cache of what the graphics' paint and stroke last came from: 0 means nothing, 1 the pen, 2
     * the brush, 3 the background color and 4 the foreground color. Each begin* method returns
     * early when its value is already set.
     */
    private int currentPaintState = 0;
    /**
     * Cache of the text direction last applied by applyFont: 0 means none, 1 means a direction
     * other than 1, and 2 means direction 1.
     */
    private int currentTextState = 0;
    private ColorMapper colorMapper = null;
    /**
     * A per-instance copy of compositeTable, so the mapped black and white composites placed in
     * slots 1 and 16 do not leak into other renderers.
     */
    private Composite[] compositeCache = null;
    /**
     * Static, so the availability results are shared by every renderer in the process and are
     * never cleared.
     */
    private static Map<String, Boolean> textSupportCache = new HashMap<>();


    /**
     * The starting transform, made from the host's transform with the constructor's matrix applied
     * after it. It is distinct from state.baseTransform, which is the mapping transform.
     */
    protected AffineTransform baseTransform = new AffineTransform();
    /**
     * The outermost factor of every transform installed by applyUserTransform. strokeShape and
     * fillShapeRaw also install it directly so that shapes already mapped by state.transform land
     * in device space.
     */
    protected AffineTransform deviceTransform;
    protected AffineTransform scratchTransform;

    protected Graphics2D graphics;
    protected Graphics2 host;
    /**
     * Holds a clip captured from the host graphics at construction. updateClipCache intersects it
     * with every clip region the metafile sets.
     */
    private GraphicsState clipManager;
    private com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsState imageRenderer;

    /**
     * Only the constructor wires the host, transforms, color mapper, composites and text
     * resolvers, then selects the stock brush, pen and font. The order matters: colorMapper must
     * exist before compositeCache and the colors are built.
     */
    protected GraphicsRenderer(Graphics2 graphics, Matrix2 m) {
        // The host's own transform is taken first; m is then pre-concatenated, so m applies after
        // the host transform to each point.
        if (graphics.getTransform() != null)
            baseTransform.concatenate(graphics.getTransform().getTransform());
        if (m != null)
            baseTransform.preConcatenate(m.getTransform());

        this.host = graphics;
        this.graphics = graphics.getGraphics();
        // Both helper states are created before the host's transform is replaced at the next
        // lines, so they capture the host as it was passed in; syncState later restores them onto
        // the host.
        imageRenderer = new com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsState(this.host, Matrix2.IDENTITY, false);
        clipManager = new GraphicsState(this.host.getGraphics(), baseTransform);
        // The host now carries the combined starting transform, and its matrix is reset to a copy
        // of the identity matrix.
        this.host.setTransform(Matrix2.wrap(baseTransform));
        this.host.setMatrix(Matrix2.IDENTITY.copy());
        // This is a separate copy, so later changes to baseTransform or deviceTransform do not
        // affect each other.
        deviceTransform = new AffineTransform(baseTransform);
        scratchTransform = new AffineTransform();

        // Only transforms without shear reset text antialiasing to the default; a sheared start
        // keeps whatever hint the caller set.
        if (baseTransform.getShearX() == 0 && baseTransform.getShearY() == 0)
            this.graphics.setRenderingHint(
                    RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);

        objectTable = new ArrayList();

        // Text recording is enabled by the type of the graphics object, not by a flag.
        if (this.graphics instanceof BoundsCollector)
            recordedText = new ArrayList();

        // get the color mapper from the rendering hints
        Object temp = this.graphics.getRenderingHint(ColorMapper.colorKeyHint);
        // The hint may be a ready ColorMapper or a Map from which one is built. If building fails
        // or the hint has another type, the fallback below is used.
        if (temp != null) {
            if (temp instanceof ColorMapper) {
                colorMapper = (ColorMapper) temp;
            } else if (temp instanceof Map) {
                try {
                    colorMapper = new ColorMapper((Map) temp);
                } catch (EmfException2 e) {
                    colorMapper = null;
                }
            }
        }

        if (colorMapper == null) {
            colorMapper = new ColorMapper(1);
        }

        // prepare standard composites
        compositeCache = (Composite[]) compositeTable.clone();
        // Raster modes 1 and 16 paint solid black and white, passed through the color mapper like
        // every other color, so a mapping hint also affects them.
        compositeCache[1] = new ColorComposite(mapColor(Color.black));
        compositeCache[16] = new ColorComposite(mapColor(Color.white));

        // the text decoders
        textEncoders = FontResolverConfig.DEFAULT_CONFIG;
        // The instanceof test already rejects null, so any value of another type keeps the default
        // configuration.
        temp = this.graphics.getRenderingHint(FontResolverConfig.CONFIG_HINT_KEY);
        if (temp != null && temp instanceof FontResolverConfig)
            textEncoders = (FontResolverConfig) temp;

        // GASP text hints when the OS name contains "win", LCD RGB otherwise
        if ((System.getProperty("os.name")).indexOf("win") >= 0) {
            textHint = RenderingHints.VALUE_TEXT_ANTIALIAS_GASP;
        } else {
            textHint = RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB;
        }

        // save the original hints, they are restored by the rendering state
        RenderingHints hints = this.graphics.getRenderingHints();
        // Missing hints are replaced by ON and DEFAULT so that the rendering-state methods always
        // have a non-null value to restore. The LCD contrast hint, by contrast, may stay null and
        // is then skipped.
        antialiasHint = (Object) hints.get(RenderingHints.KEY_ANTIALIASING);
        if (antialiasHint == null) antialiasHint = RenderingHints.VALUE_ANTIALIAS_ON;
        textAntialiasHint = (Object) hints.get(RenderingHints.KEY_TEXT_ANTIALIASING);
        if (textAntialiasHint == null) textAntialiasHint = RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT;
        lcdContrastHint = hints.get(RenderingHints.KEY_TEXT_LCD_CONTRAST);

        // select the default brush, pen and font
        int idx = 0x80000000;
        // 0x80000000 is Integer.MIN_VALUE, so idx|n is negative and selectObject takes the stock
        // branch with index n.
        selectObject(idx | 0);
        selectObject(idx | 7);
        selectObject(idx | 0xd);

        // set initial fill and pen colors
        setFillColor(Color.WHITE);
        setStrokeColor(Color.BLACK);
        this.graphics.setComposite(srcOverComposite);
    }

    /**
     * Returns -1, 0 or 1. With a zero input, normalizeSize collapses that extent to 0.
     */
    private static double sign(double num) {
        if (num < 0) return -1;
        else if (num > 0) return 1;
        else return 0;
    }

    //---- state management methods

    /*
     * Synchronize states of the image and device renderers
     */
    public void syncState() {
        // Pushes the state saved in the two helpers back onto the host and its graphics; use it
        // after outside code has changed the host.
        imageRenderer.restore(host);
        clipManager.restore(host.getGraphics());
    }

    /*
     * Save a copy of the current state on the stack
     */
    public void saveState() {
        // The pushed object is the state that was live before the call, and drawing continues on
        // its clone, so a later restoreState brings back the pushed object itself.
        stateStack.push(state);
        state = (DrawingState) state.clone();
    }

    /*
     * Pop saved states while n is negative, then reapply the transform.
     */
    public void restoreState(int n) {
        // Both caches are cleared because the restored state may hold a different pen, brush or
        // font than the one last applied to the graphics.
        currentPaintState = 0;
        currentTextState = 0;
        // Pops -n states for a negative n, stopping early when the stack runs out. For example, n
        // = -2 pops two states, and n = 0 or above pops none but still reapplies the transform.
        while (n++ < 0 && !stateStack.isEmpty())
            state = (DrawingState) stateStack.pop();
        reapplyTransform();
    }

    /*
     * Apply the transform, most probably given as an argument to
     * a GDI record.
     */
    public void applyTransform(AffineTransform m, int mode) {
        // Mode 1 resets to identity. Mode 2 computes world.concatenate(m), so m is applied to
        // points first. Mode 3 computes m.concatenate(world), so the world transform is applied
        // first. Any other mode replaces the world transform with a copy of m. The clones keep the
        // caller's matrix and the stored world matrix unchanged.
        AffineTransform tm = null;
        switch (mode) {
            case 1:
                tm = new AffineTransform();
                break;

            case 2:
                if (state.worldTransform != null) {
                    tm = (AffineTransform) state.worldTransform.clone();
                    tm.concatenate(m);
                } else {
                    tm = (AffineTransform) m.clone();
                }
                break;

            case 3:
                tm = (AffineTransform) m.clone();
                if (state.worldTransform != null)
                    tm.concatenate(state.worldTransform);
                break;

            default:
                tm = (AffineTransform) m.clone();
        }

        applyUserTransform(tm);
    }

    /*
     * Set the location of the logical window
     */
    void setPosition(int x, int y) {
        // clipBounds serves as the logical window. Its location becomes the window origin that
        // updateViewTransform subtracts before scaling.
        state.clipBounds.setLocation(x, y);
        updateViewTransform();
    }

    public void offsetPosition(int pdx, int pdy) {
        setPosition(state.clipBounds.x + pdx, state.clipBounds.y + pdy);
    }

    /*
     * Set the device origin
     * this is similar to setPosition
     */
    void setOrigin(int x, int y) {
        // bounds serves as the viewport. Its location is added after scaling, so it shifts the
        // device origin.
        state.bounds.setLocation(x, y);
        updateViewTransform();
    }

    public void offsetOrigin(int pdx, int pdy) {
        setOrigin(state.bounds.x + pdx, state.bounds.y + pdy);
    }

    //Set the brush origin, the anchor of pattern brushes
    public void setBrushOrigin(int x, int y) {
        // Only stored here, for pattern brushes to read.
        state.brushOriginX = x;
        state.brushOriginY = y;
    }

    //Set the position
    public void setPositionPoint(Point p) {
        state.clipBounds.setLocation(p);
        updateViewTransform();
    }

    //Set the size
    public void setSize(Dimension sz) {
        // A window extent of zero width or height makes updateViewTransform divide by zero in
        // modes 7 and 8.
        state.clipBounds.setSize(sz);
        updateViewTransform();
    }

    //Set the origin
    public void setOriginPoint(Point p) {
        state.bounds.setLocation(p);
        updateViewTransform();
    }

    //Set the origin size
    public void setOriginSize(Dimension sz) {
        state.bounds.setSize(sz);
        updateViewTransform();
    }

    /*
     * Adjust the scaling by the ratios w1/w2 and h1/h2.
     */
    public void setBounds(int w1, int w2, int h1, int h2) {
        // Scales the window extent by w1/w2 and h1/h2, then lets mode 7 re-equalize the aspect
        // ratio before the transform is rebuilt. For example, a width of 100 with w1 = 3 and w2 =
        // 2 becomes 150.
        scaleRectangle(state.clipBounds, w1, w2, h1, h2);
        normalizeSize();
        updateViewTransform();
    }

    public void setOriginBounds(int w1, int w2, int h1, int h2) {
        scaleRectangle(state.bounds, w1, w2, h1, h2);
        normalizeSize();
        updateViewTransform();
    }

    /*
     * Set the coordinate mode
     */
    public void setCoordinateMode(int newMode) {
        // state.strokeCap holds the mapping mode. Re-selecting the same mode, or any change while
        // rightToLeft is set, only renormalizes and rebuilds the transform, without changing the
        // extents.
        if (newMode == state.strokeCap || rightToLeft) {
            state.strokeCap = newMode;
            normalizeSize();
            updateViewTransform();
            return;
        }

        // commit to the new mapping mode
        switch (newMode) {
            // Mode 7 sets the viewport to the canvas with its height negated and the window to ten
            // times the source size, so canvasSize and sourceSize must already be set.
            case 7:
                state.bounds.setSize(canvasSize.width,
                        -canvasSize.height);
                state.clipBounds.setSize(sourceSize.width * 10,
                        sourceSize.height * 10);
                break;

            case 8:
                // Mode 8 starts from 1:1 extents until setBounds or setSize supplies real ones.
                state.bounds.setSize(1, 1);
                state.clipBounds.setSize(1, 1);
                break;

            default:
                // the remaining modes won't change any parameters
                break;
        }

        state.strokeCap = newMode;
        normalizeSize();
        updateViewTransform();
    }

    /*
     * Set the current transform directly
     */
    public void setTransform(AffineTransform m) {
        // A null matrix means identity. The clone keeps the caller's object out of the state.
        if (m != null)
            applyUserTransform((AffineTransform) m.clone());
        else
            applyUserTransform(new AffineTransform());
    }

    /*
     * Replace the clip region
     */
    public void setClip(Shape sh) {
        // Replaces any clip region; a null shape removes the metafile clip, leaving only the clip
        // captured at construction.
        setClipRegion(sh);
    }

    /**
     * The shape is given in logical coordinates and is mapped by state.transform into the space
     * where the clip region is kept, which is the same space combineClip expects.
     */
    public void combineClipTransformed(Shape sh, int op) throws EmfException2 {
        if (state.transform != null) {
            // shape transformation to device space
            sh = state.transform.createTransformedShape(sh);

            combineClip(sh, op);
        } else
            combineClip(sh, op);
    }

    /**
     * Ops 1 to 5 intersect, unite, xor, subtract and copy. A null base means no clip region yet,
     * and a null sh means no shape. Any other op throws EmfException2, leaving the clip unchanged.
     */
    public void combineClip(Shape sh, int op) throws EmfException2 {

        Shape result = null;
        Shape base = state.outlineShape;

        switch (op) {
            // Intersect: with no clip yet, the shape becomes the clip. With a clip but no shape,
            // the call is ignored.
            case 1:
                if (base != null) {
                    if (sh == null)
                        return;
                    Area aresult = new Area(base);
                    aresult.intersect(new Area(sh));
                    result = aresult;
                } else
                    result = sh;
                break;

            // Union: with no clip yet, nothing changes, since the whole canvas is already open. A
            // null shape removes the clip entirely.
            case 2:
                if (base == null)
                    return;
                if (sh == null) {
                    setClipRegion(null);
                    return;
                }
                Area added = new Area(base);
                added.add(new Area(sh));
                result = added;
                break;

            // Xor and subtract stand in for null operands with the full canvas rectangle at (0,0).
            // For example, subtracting a shape from no clip leaves the canvas with that shape cut
            // out.
            case 3:
                if (base == null)
                    base = new Rectangle(new Point(0, 0), canvasSize);

                if (sh == null)
                    sh = new Rectangle(new Point(0, 0), canvasSize);

                Area aresult = new Area(base);
                aresult.exclusiveOr(new Area(sh));
                result = aresult;
                break;

            case 4:
                if (base == null)
                    base = new Rectangle(new Point(0, 0), canvasSize);

                if (sh == null)
                    sh = new Rectangle(new Point(0, 0), canvasSize);

                aresult = new Area(base);
                aresult.subtract(new Area(sh));
                result = aresult;
                break;

            // Copy: the shape replaces the clip as is, including null.
            case 5:
                result = sh;
                break;

            default:
                throw new EmfException2("Unknown region operation");
        }

        setClipRegion(result);
    }

    public void applyClip(int op) throws EmfException2 {
        // Consumes the path: it becomes a clip region and is then dropped, so a later strokePath
        // or fillPath does nothing.
        if (state.path != null) {
            combineClip(state.path, op);
            state.path = null;
        }
    }

    /**
     * Translate the clip region
     */
    public void translateClip(int dx, int dy) {
        // Without a clip region there is nothing to move. The offset is applied in the same mapped
        // space the region is stored in.
        if (state.outlineShape == null) return;

        AffineTransform translation
                = AffineTransform.getTranslateInstance(dx, dy);
        setClipRegion(translation.createTransformedShape(state.outlineShape));
    }

    /*
     * Mode 2 makes text draw over a filled background
     */
    public void setEvenOddFill(int mode) {
        state.visible = mode == 2;
        // Resets the paint cache so the next fill or stroke re-applies its paint.
        currentPaintState = 0;
    }

    public void setLineCap(int sflinecap) {
        state.blendMode = sflinecap;
    }

    public void setFillColor(Color color) {
        state.background = mapColor(color);
        currentPaintState = 0;
    }

    public void setStrokeColor(Color color) {
        state.foreground = mapColor(color);
        // Only the state that paints with the foreground (4) is invalidated, because the pen, the
        // brush and the background do not depend on it.
        if (currentPaintState == 4)
            currentPaintState = 0;
    }

    public void setTextAlignment(int flags) {
        state.textAlign = flags;
    }

    public void setCharSpacing(int cs) {
        state.textVerticalAlign = cs;
    }

    public void setLineWidth(float w) {
        // Clamped to the range 1 to 100 before storing. For example, 0.5 becomes 1 and 250 becomes
        // 100.
        if (w < 1.0f) w = 1.0f;
        if (w > 100.0f) w = 100.0f;
        state.miterLimit = w;
    }

    /*
     * Return the current path, transformed back with the inverse transform
     */
    Shape getDevicePath() {
        // state.path is built in mapped space. Its inverse is returned because strokeShape and
        // fillShapeRaw apply state.transform themselves. If the transform cannot be inverted, the
        // mapped path is returned unchanged.
        if (state.transform != null) {
            try {
                return state.transform.createInverse().createTransformedShape(state.path);
            } catch (NoninvertibleTransformException e) {
            }
        }
        return state.path;
    }

    public void strokePath() {
        // Outside a built path this is a no-op. The path is kept after stroking, so it can still
        // be filled or clipped.
        if (state.path == null)
            return;

        strokeShape(getDevicePath());
    }

    public void fillPath() {

        if (state.path == null)
            return;

        beginFill();
        fillShapeRaw(getDevicePath());
    }

    /*
     * Flatten the path with a flatness relative to its bounds
     */
    public void flattenPath() {
        if (state.path == null)
            return;

        try {
            GeneralPath fp = new GeneralPath(state.path.getWindingRule());
            Rectangle q = state.path.getBounds();
            // Flatness scales with the path's size. For example, bounds of 300 by 200 give a
            // tolerance of 0.5, so large and small paths get a similar number of segments.
            double flatness = (q.getWidth() + q.getHeight()) / 1000.0;

            // A flattening iterator turns curves into line segments. Any failure here leaves the
            // original path in place.
            fp.append(state.path.getPathIterator(null, flatness), false);
            state.path = fp;
        } catch (Exception e) {
        }
    }

    /**
     * Precondition: path mode is open, so state.path is not null. The point is stored in mapped
     * space, like every other path point.
     */
    void moveTo(int x, int y) {
        if (state.transform != null) {
            Point2D.Float p = new Point2D.Float(x, y);
            state.transform.transform(p, p);
            state.path.moveTo(p.x, p.y);
        } else
            state.path.moveTo(x, y);
    }

    void lineTo(int x, int y) {
        if (state.transform != null) {
            Point2D.Float p = new Point2D.Float(x, y);
            state.transform.transform(p, p);
            state.path.lineTo(p.x, p.y);
        } else
            state.path.lineTo(x, y);
    }

    /**
     * Appends the points as a separate subpath, then moves back to the path's previous current
     * point. A later lineTo therefore continues from where the path was before this call, not from
     * the polyline's end.
     */
    void appendPolyline(Point[] points) {
        Point2D pendingEnd = state.path.getCurrentPoint();

        if (state.transform != null) {
            Point2D[] transformedPoints = new Point2D[points.length];
            // The whole array is transformed at once into Point2D objects. Only the first point
            // starts with moveTo.
            state.transform.transform(points, 0, transformedPoints, 0, points.length);
            state.path.moveTo((float) transformedPoints[0].getX(), (float) transformedPoints[0].getY());
            for (int i = 1; i < transformedPoints.length; i++) {
                state.path.lineTo((float) transformedPoints[i].getX(), (float) transformedPoints[i].getY());
            }
        } else {
            state.path.moveTo(points[0].x, points[0].y);
            for (int i = 1; i < points.length; i++) {
                state.path.lineTo(points[i].x, points[i].y);
            }
        }
        if (pendingEnd != null) {
            state.path.moveTo((float) pendingEnd.getX(), (float) pendingEnd.getY());
        }
    }

    /**
     * Continues the current subpath with lineTo through points[from] up to, but not including,
     * points[to]. The current position becomes the last used point, in logical coordinates. When
     * from equals to, nothing is drawn and the position is kept.
     */
    void appendPolylineRange(Point[] points, int from, int to) {

        if (state.transform != null) {
            Point2D[] transformedPoints
                    = new Point2D[points.length];
            // All points are transformed, including those outside the range, because the indices
            // into the transformed array must match the input.
            state.transform.transform(points, 0, transformedPoints, 0, points.length);
            for (int i = from; i < to; i++) {
                state.path.lineTo((float) transformedPoints[i].getX(), (float) transformedPoints[i].getY());
            }
        } else {
            for (int i = from; i < to; i++) {
                state.path.lineTo(points[i].x, points[i].y);
            }
        }
        if (from < to)
            setCurrentPoint(points[to - 1].x, points[to - 1].y);
    }

    /**
     * Precondition: points.length is 1 plus a multiple of 3. The first point starts a subpath, and
     * each following triple adds one cubic curve with two control points and an end point.
     */
    void appendCurves(Point[] points) {
        Point2D pendingEnd = state.path.getCurrentPoint();

        if (state.transform != null) {
            Point2D[] transformedPoints = new Point2D[points.length];
            state.transform.transform(points, 0, transformedPoints, 0, points.length);
            state.path.moveTo((float) transformedPoints[0].getX(), (float) transformedPoints[0].getY());
            for (int i = 1; i < points.length; i += 3) {
                state.path.curveTo(
                        (float) transformedPoints[i].getX(), (float) transformedPoints[i].getY(),
                        (float) transformedPoints[i + 1].getX(), (float) transformedPoints[i + 1].getY(),
                        (float) transformedPoints[i + 2].getX(), (float) transformedPoints[i + 2].getY());
            }
        } else {
            state.path.moveTo(points[0].x, points[0].y);
            for (int i = 1; i < points.length; i += 3) {
                state.path.curveTo(
                        points[i].x,
                        points[i].y,
                        points[i + 1].x,
                        points[i + 1].y,
                        points[i + 2].x,
                        points[i + 2].y
                );
            }
        }
        if (pendingEnd != null) {
            state.path.moveTo((float) pendingEnd.getX(), (float) pendingEnd.getY());
        }
    }

    /**
     * Each loop step reads points i, i+1 and i+2, so to minus from must be a multiple of 3 and to
     * must not exceed the array length.
     */
    void appendCurveRange(Point[] points, int from, int to) {
        if (state.transform != null) {
            Point2D[] transformedPoints
                    = new Point2D[points.length];
            state.transform.transform(points, 0, transformedPoints, 0, points.length);
            for (int i = from; i < to; i += 3) {
                state.path.curveTo(
                        (float) transformedPoints[i].getX(), (float) transformedPoints[i].getY(),
                        (float) transformedPoints[i + 1].getX(), (float) transformedPoints[i + 1].getY(),
                        (float) transformedPoints[i + 2].getX(), (float) transformedPoints[i + 2].getY());
            }
        } else {
            for (int i = from; i < to; i += 3) {
                state.path.curveTo(
                        points[i].x,
                        points[i].y,
                        points[i + 1].x,
                        points[i + 1].y,
                        points[i + 2].x,
                        points[i + 2].y
                );
            }
        }
        if (from < to)
            setCurrentPoint(points[to - 1].x, points[to - 1].y);
    }

    /**
     * The shape is appended as its own subpath and not joined to the current one. Afterwards the
     * previous current point is restored, the same way appendPolyline does it.
     */
    void appendShape(Shape sh) {
        Point2D pendingEnd = state.path.getCurrentPoint();
        if (state.transform != null) {
            sh = state.transform.createTransformedShape(sh);
        }
        state.path.append(sh, false);

        if (pendingEnd != null) {
            state.path.moveTo((float) pendingEnd.getX(), (float) pendingEnd.getY());
        }
    }

    /**
     * Appends the shape connected to the current subpath, then reads the path's new end. That end
     * is converted back to logical coordinates and moved to, so the current position follows the
     * figure, truncated to whole units.
     */
    void appendShapeAndMove(Shape sh) {
        if (state.transform != null) {
            sh = state.transform.createTransformedShape(sh);
        }
        // The connect flag turns the shape's initial moveTo into a lineTo from the current point.
        state.path.append(sh, true);
        Point2D currentPos = state.path.getCurrentPoint();

        if (state.transform != null) {
            try {
                state.transform.inverseTransform(currentPos, currentPos);
            } catch (NoninvertibleTransformException e) {
            }
        }
        moveToPoint((int) currentPos.getX(), (int) currentPos.getY());
    }

    /**
     * Each non-empty polygon becomes a closed subpath; null or empty entries are skipped.
     */
    void appendPolygons(Point[][] polygons) {
        // add each polygon as a closed shape
        for (int i = 0; i < polygons.length; i++) {
            Point[] polygon = polygons[i];
            if (polygon == null || polygon.length < 1) {
                continue;
            }
            if (state.transform != null) {
                Point2D.Float[] transformedPoints
                        = new Point2D.Float[polygon.length];
                state.transform.transform(polygon, 0, transformedPoints, 0, polygon.length);
                state.path.moveTo((float) transformedPoints[0].getX(), (float) transformedPoints[0].getY());
                for (int j = 1; j < polygon.length; j++) {
                    state.path.lineTo((float) transformedPoints[j].getX(), (float) transformedPoints[j].getY());
                }
                state.path.closePath();
            } else {
                state.path.moveTo(polygon[0].x, polygon[0].y);
                for (int j = 1; j < polygon.length; j++) {
                    state.path.lineTo(polygon[j].x, polygon[j].y);
                }
                state.path.closePath();
            }
        }
        // After closePath the path's current point is the start of the last polygon. That point is
        // stored as the current position after mapping it back to logical space.
        Point2D q = state.path.getCurrentPoint();
        if (q != null) {
            if (state.transform != null) {
                try {
                    state.transform.inverseTransform(q, q);
                } catch (NoninvertibleTransformException e) {
                }
            }
            setCurrentPoint((int) q.getX(), (int) q.getY());
        }
    }

    /*
     * Move the current position
     */
    public void moveToPoint(int x, int y) {
        // The logical position is updated even outside path mode, where nothing is drawn.
        if (pathOpen) moveTo(x, y);
        setCurrentPoint(x, y);
    }

    /*
     * Polyline to a point, implicitly begin with the current point
     */
    public void lineToPoint(int x, int y) {
        // Outside path mode the line is stroked at once, from the stored logical position to the
        // new point.
        if (pathOpen)
            lineTo(x, y);
        else {
            Line2D.Float ln = new Line2D.Float(getCurrentX(), getCurrentY(), x, y);
            strokeShape(ln);
        }
        setCurrentPoint(x, y);
    }

    /*
     * Close path primitive
     */
    public void closePath() {
        if (pathOpen) {
            try {
                // Closing a path that has no open subpath may throw, and that case is ignored.
                state.path.closePath();
            } catch (Exception e) {
            }
        }
    }

    // path routines

    /*
     * Enable path mode
     */
    public void beginPath() {
        pathOpen = true;
        // The winding rule comes from the state's fill mode. The initial moveTo(0,0) lets a lineTo
        // that comes first be accepted instead of throwing.
        state.path = new GeneralPath(state.getFillModeIndex());
        state.path.moveTo(0, 0);
    }

    public void endPath() {
        pathOpen = false;
        // Drops the path, so strokePath, fillPath and applyClip do nothing afterwards.
        state.path = null;
    }

    /*
     * Leave path mode, keeping the constructed path.
     */
    public void abandonPath() {
        // Only leaves path mode; state.path stays available for strokePath, fillPath, flattenPath
        // or applyClip.
        pathOpen = false;
    }

    /*
     * Polyline primitive
     */
    public void drawPolyline(Point[] points) {
        // A single point or an empty array draws nothing and leaves the position unchanged.
        if (points.length < 2) return;

        if (pathOpen)
            appendPolyline(points);
        else {
            GeneralPath pth = new GeneralPath(state.getFillModeIndex());
            pth.moveTo(points[0].x, points[0].y);
            for (int i = 1; i < points.length; i++) {
                Point p = points[i];

                pth.lineTo(p.x, p.y);
            }

            // The position moves to the last point before stroking. moveToPoint is used here while
            // pathOpen is false, so it only updates the position.
            moveToPoint(points[points.length - 1].x,
                    points[points.length - 1].y);
            strokeShape(pth);
        }
    }

    /*
     * Flat version of polyline
     */
    public void drawPolylineRange(Point[] points, int start, int count) {
        // The end is clamped to the array length. For example, start 3 with count 10 on 8 points
        // uses points 3 to 7.
        int toPos = start + count;
        if (toPos > points.length) toPos = points.length;

        if (pathOpen)
            appendPolylineRange(points, start, toPos);
        else {
            GeneralPath pth = new GeneralPath(state.getFillModeIndex());
            pth.lineTo(getCurrentX(), getCurrentY());
            for (int i = start; i < toPos; i++) {
                Point p = points[i];

                pth.lineTo(p.x, p.y);
            }

            moveToPoint(points[toPos - 1].x,
                    points[toPos - 1].y);
            strokeShape(pth);
        }
    }

    /*
     * Multiple polylines
     */
    public void drawPolylines(Point[][] points) {
        // Each polyline is drawn separately, so one with fewer than two points is skipped without
        // affecting the others.
        for (int i = 0; i < points.length; i++) {
            drawPolyline(points[i]);
        }
    }

    /*
     * All the polyline points
     */
    public void drawPolylineAll(Point[] points) {
        drawPolylineRange(points, 0, points.length);
    }

    /*
     * Draw bezier (connect) curves
     */
    public void drawBeziers(Point[] points) {
        // Fewer than four points cannot form one curve and draw nothing.
        if (points.length < 4) return;

        if (pathOpen)
            appendCurves(points);
        else {
            GeneralPath pth = new GeneralPath(state.getFillModeIndex());
            pth.moveTo(points[0].x, points[0].y);
            // Consumes points in triples after the first: control point, control point, end point.
            // The array length must be 1 plus a multiple of 3.
            for (int i = 1; i < points.length; i += 3) {
                Point p1 = points[i];
                Point p2 = points[i + 1];
                Point p3 = points[i + 2];
                pth.curveTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
            }

            moveToPoint(points[points.length - 1].x,
                    points[points.length - 1].y);
            strokeShape(pth);
        }
    }

    /*
     * Draw a range of bezier curves
     */
    public void drawBezierRange(Point[] points, int start, int count) {
        // count is a number of curves, so it covers count * 3 points. For example, start 0, count
        // 5 and 10 points give 15, which is cut to 10 - 10 % 3 = 9, and the loop then draws curves
        // from indices 0, 3 and 6.
        int toPos = start + count * 3;
        if (toPos > points.length)
            toPos = (points.length - start) -
                    (points.length - start) % 3;


        if (pathOpen)
            appendCurveRange(points, start, toPos);
        else {
            GeneralPath pth = new GeneralPath(state.getFillModeIndex());
            // Curves continue from the stored logical position, and the position is advanced to
            // each curve's end point as the loop goes.
            pth.moveTo(getCurrentX(), getCurrentY());
            for (int i = start; i < toPos; i += 3) {
                Point p1 = points[i];
                Point p2 = points[i + 1];
                Point p3 = points[i + 2];
                pth.curveTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
                setCurrentPoint(p3.x, p3.y);
            }

            strokeShape(pth);
        }
    }

    /*
     * Draw all points as bezier points
     */
    public void drawBezierAll(Point[] points) {
        // Integer division drops any leftover points. For example, 10 points give 3 curves.
        drawBezierRange(points, 0, points.length / 3);
    }

    /*
     * Draw complete figures
     */
    public void drawShape(Shape p) {
        if (pathOpen)
            appendShape(p);
        else {
            strokeShape(p);
        }
    }

    /*
     * Draw shape outline figures
     * They move the current point to the final point
     */
    public void drawShapeOutline(Shape p) {
        if (pathOpen)
            appendShapeAndMove(p);
        else {
            strokeShape(p);

            // After stroking, the segments are walked to find the figure's last end point. A close
            // segment leaves the last vertex in place, and the result becomes the current
            // position, truncated to whole units.
            PathIterator scout = p.getPathIterator(null);
            if (scout.isDone()) return;

            float cx = getCurrentX();
            float cy = getCurrentY();

            float[] c = new float[6];
            while (!scout.isDone()) {
                switch (scout.currentSegment(c)) {
                    case PathIterator.SEG_MOVETO:
                        cx = c[0];
                        cy = c[1];
                        break;

                    case PathIterator.SEG_LINETO:
                        cx = c[0];
                        cy = c[1];
                        break;

                    case PathIterator.SEG_QUADTO:
                        cx = c[2];
                        cy = c[3];
                        break;

                    case PathIterator.SEG_CUBICTO:
                        cx = c[4];
                        cy = c[5];
                        break;
                }
                scout.next();
            }

            setCurrentPoint((int) cx, (int) cy);
        }
    }

    /*
     * Filling of shapes
     */
    public void fillShape(Shape p) {
        // Fills are ignored in path mode; the shape is not added to the path.
        if (pathOpen) return;

        beginFill();
        fillShapeRaw(p);
    }

    /*
     * Filling of shapes, composite provided as a param
     */
    public void fillShapeWithComposite(Composite comp, Shape p) {
        // beginFill may set a composite of its own through applyRenderingState. The caller's
        // composite is placed on top of it, and that composite is restored after the fill.
        beginFill();

        Composite old = graphics.getComposite();
        graphics.setComposite(comp);

        fillShapeRaw(p);

        graphics.setComposite(old);
    }

    /*
     * Filling and stroking polygons
     */
    public void strokePolygons(Point[][] points) {
        if (pathOpen)
            appendPolygons(points);
        else {
            GeneralPath pth = new GeneralPath(state.getFillModeIndex());
            // add each polygon as a closed shape to the general path
            for (int i = 0; i < points.length; i++) {
                Point[] polygon = points[i];
                if (polygon == null || polygon.length < 1) {
                    continue;
                }
                pth.moveTo(polygon[0].x, polygon[0].y);
                for (int j = 1; j < polygon.length; j++) {
                    pth.lineTo(polygon[j].x, polygon[j].y);
                }
                pth.closePath();
            }
            // Like appendPolygons, the current position becomes the start of the last polygon.
            // Here the points are already logical, so no inverse is needed.
            Point2D q = pth.getCurrentPoint();
            if (q != null)
                setCurrentPoint((int) q.getX(), (int) q.getY());
            // The fill is done before the outline, so the pen is drawn over the brush.
            beginFill();
            fillShapeRaw(pth);
            strokeShape(pth);
        }
    }

    /*
     * Polygon variant
     */
    public void strokePolygon(Point[] points) {
        // Wraps the single polygon so that it shares the fill-then-stroke path above.
        strokePolygons(new Point[][]{points});
    }

    /*
     * Stroking a shape with the basic rendering state; a non-basic stroke
     * left by the pen is replaced by the previous one.
     */
    private void strokeShapeStyled(Shape p) {
        // The current stroke is saved before the pen is applied, so it can be put back at the end
        // of the non-fixed-width branch.
        Stroke s = graphics.getStroke();

        // Unlike strokeShape, this uses resetRenderingState, so the outline is drawn with the
        // source-over composite whatever the raster mode is, while the mode's antialiasing choices
        // still apply.
        beginStrokeBasic();

        if (state.clip.isFixedWidth()) {
            graphics.draw(p);
        } else {
            // pick up transform or use a default of the identity
            AffineTransform transform = state.transform != null
                    ? state.transform : new AffineTransform();

            // normalize rectangles under a flipping transform
            boolean changeScale = (transform.getType() & AffineTransform.TYPE_FLIP) != 0;
            // Under a flipping transform a Rectangle is rewritten so that its origin sits on the
            // opposite edge of each flipped axis, with that extent negated.
            if (changeScale && (p instanceof Rectangle)) {
                Rectangle newRect = (Rectangle) ((Rectangle) p).clone();
                if (transform.getScaleX() < 0) {
                    newRect.x += newRect.width;
                    newRect.width = -newRect.width;
                }
                if (transform.getScaleY() < 0) {
                    newRect.y += newRect.height;
                    newRect.height = -newRect.height;
                }
                p = newRect;
            }

            // transform the shape to device space
            p = transform.createTransformedShape(p);

            // draw with the device transform so the line width is preserved
            AffineTransform old = graphics.getTransform();
            // The shape is already mapped by state.transform, so only deviceTransform is installed
            // while drawing. The pen width is therefore scaled only by that transform.
            graphics.setTransform(deviceTransform);
            graphics.draw(p);

            graphics.setTransform(old);

            // When the pen left a stroke that is not a BasicStroke, the stroke saved on entry is
            // put back.
            if (currentPaintState == 1
                    && !(graphics.getStroke() instanceof BasicStroke))
                graphics.setStroke(s);
        }
    }

    /*
     * For drawing polygons
     */
    public void fillPolygons(Point[][] points) {
        // Matches strokePolygons, except that the outline goes through strokeShapeStyled.
        if (pathOpen)
            appendPolygons(points);
        else {
            GeneralPath pth = new GeneralPath(state.getFillModeIndex());
            // add each polygon as a closed shape to the general path
            for (int i = 0; i < points.length; i++) {
                Point[] polygon = points[i];
                if (polygon == null || polygon.length < 1) {
                    continue;
                }
                pth.moveTo(polygon[0].x, polygon[0].y);
                for (int j = 1; j < polygon.length; j++) {
                    pth.lineTo(polygon[j].x, polygon[j].y);
                }
                pth.closePath();
            }
            Point2D q = pth.getCurrentPoint();
            if (q != null)
                setCurrentPoint((int) q.getX(), (int) q.getY());
            beginFill();
            fillShapeRaw(pth);
            strokeShapeStyled(pth);
        }
    }

    /**
     * Wraps the single polygon for fillPolygons.
     */
    public void fillPolygon(Point[] points) {
        fillPolygons(new Point[][]{points});
    }

    /*
     * Drawing an image
     */
    public void drawImage(RenderedImage buf,
                          AffineTransform txf) {
        // The image is drawn in the graphics' current user space, which already includes the
        // world, mapping and device transforms.
        graphics.drawRenderedImage(buf, txf);
    }

    /*
     * Set the display composite
     */
    public void setComposite(Composite cp) {
        // This composite is replaced the next time a begin* method applies the rendering state.
        graphics.setComposite(cp);
    }

    /*
     * Draw a warped image
     */
    public void drawImageWarped(RenderedImage ri, Point2D[] dest, Point2D[] src) {
        // Finds the affine map that carries three source points onto three destination points.
        // Each axis solves x' = a*x + b*y + c, with one row for each point.
        LinearSolver sx = new LinearSolver(3);
        LinearSolver sy = new LinearSolver(3);

        // set up matrix
        double x, y;
        x = src[0].getX();
        y = src[0].getY();
        sx.matrix[0][0] = x;
        sx.matrix[0][1] = y;
        sx.matrix[0][2] = 1;
        sx.rhs[0] = dest[0].getX();
        sy.matrix[0][0] = x;
        sy.matrix[0][1] = y;
        sy.matrix[0][2] = 1;
        sy.rhs[0] = dest[0].getY();

        x = src[1].getX();
        y = src[1].getY();
        sx.matrix[1][0] = x;
        sx.matrix[1][1] = y;
        sx.matrix[1][2] = 1;
        sx.rhs[1] = dest[1].getX();
        sy.matrix[1][0] = x;
        sy.matrix[1][1] = y;
        sy.matrix[1][2] = 1;
        sy.rhs[1] = dest[1].getY();

        x = src[2].getX();
        y = src[2].getY();
        sx.matrix[2][0] = x;
        sx.matrix[2][1] = y;
        sx.matrix[2][2] = 1;
        sx.rhs[2] = dest[2].getX();
        sy.matrix[2][0] = x;
        sy.matrix[2][1] = y;
        sy.matrix[2][2] = 1;
        sy.rhs[2] = dest[2].getY();

        try {
            // solve it
            sx.solve();
            sy.solve();

            // and draw it
            AffineTransform at
                    = new AffineTransform(sx.rhs[0], sy.rhs[0],
                    sx.rhs[1], sy.rhs[1],
                    sx.rhs[2], sy.rhs[2]);
            graphics.drawRenderedImage(ri, at);
        } catch (RenderingFailure e) {
            // will ignore the failure
        }
    }


    /*
     * Draw a raster op: the high word of the raster op selects how the
     * source image, or a fill of the destination, is combined.
     */
    public void drawRasterOp(
            int rasterOp, BufferedImage img, Rectangle dest, Rectangle area) {

        // The top 16 bits select the case. For example, 0x00CC0020 >> 16 is 0xCC, which reaches
        // the default source-over image draw.
        int rop = rasterOp >> 16;
        BufferedImage bi = null;

        // The entry composite is restored at the end of the method on every path, including when
        // image drawing fails.
        Composite oc = graphics.getComposite();

        switch (rop) {
            // Codes 0x00 and 0xFF ignore the image and fill dest with mapped black or white. The
            // paint is restored right after the fill.
            case 0x00:
            case 0xFF: {
                Paint pt = graphics.getPaint();
                graphics.setComposite(srcOverComposite);
                graphics.setPaint(mapColor(rop == 0x00 ? Color.BLACK : Color.WHITE));
                graphics.fill(dest);
                graphics.setPaint(pt);
                break;
            }

            case 0x11:
                graphics.setComposite(xorComposite);
                bi = img;
                break;

            case 0x33:
                graphics.setComposite(ditherComposite);
                bi = img;
                break;

            case 0x44:
                graphics.setComposite(orComposite);
                bi = img;
                break;

            // Fills dest with white through the lightenComposite, with no image.
            case 0x55: {
                Paint pt = graphics.getPaint();
                graphics.setComposite(lightenComposite);
                graphics.setPaint(Color.WHITE);
                graphics.fill(dest);
                graphics.setPaint(pt);
                break;
            }

            // Fills dest with the current brush through the lightenComposite, with no image.
            case 0x5A:
                fillShapeWithComposite(lightenComposite, dest);
                break;

            case 0x66:
                graphics.setComposite(lightenComposite);
                bi = img;
                break;

            case 0x88:
                graphics.setComposite(andComposite);
                bi = img;
                break;

            // First fills dest with the brush under source-over, then falls through, so the image
            // is drawn with the maskComposite set by the next case.
            case 0xC0:
                fillShapeWithComposite(srcOverComposite, dest);
                graphics.setComposite(andComposite);
                // do not break

            case 0xBB:
                graphics.setComposite(maskComposite);
                bi = img;
                break;

            case 0xEE:
                graphics.setComposite(screenComposite);
                bi = img;
                break;

            case 0xF0:
                fillShapeWithComposite(srcOverComposite, dest);
                break;

            // First fills dest with the brush through the screenComposite, then draws the image
            // through the maskComposite.
            case 0xFB:
                fillShapeWithComposite(screenComposite, dest);
                graphics.setComposite(maskComposite);
                bi = img;
                break;

            default:
                graphics.setComposite(srcOverComposite);
                bi = img;
                break;
        }

        if (bi != null) {
            try {
                // clip the input image so we can draw area to dest
                Object op[] = clipImageRegion(bi, dest, area);
                BufferedImage clippedImage = (BufferedImage) op[0];
                dest = (Rectangle) op[1];

                if (clippedImage != null) {
                    AffineTransform at;
                    // The cropped image is stretched to fill dest. For example, an 80-pixel-wide
                    // crop drawn into 160 pixels is scaled by 2.
                    at = AffineTransform.getTranslateInstance(dest.x * 1.0, dest.y * 1.0);
                    at.scale(dest.getWidth() / clippedImage.getWidth(),
                            dest.getHeight() / clippedImage.getHeight());
                    try {
                        graphics.drawRenderedImage(clippedImage, at);
                    } catch (RasterFormatException e) {
                        // Only this one message triggers a retry. Any other RasterFormatException
                        // is rethrown, and the outer catch then drops it.
                        if (!e.getMessage().equals("(x + width) is outside of Raster")) {
                            throw e;
                        }
                        Shape oldClip = graphics.getClip();
                        // The retry narrows the clip to its own bounds rectangle and draws again.
                        // The previous clip is restored in the finally block, whatever happens.
                        applyClipShape(graphics.getClipBounds());
                        try {
                            graphics.drawRenderedImage(clippedImage, at);
                        } finally {
                            applyClipShape(oldClip);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        graphics.setComposite(oc);
    }

    /*
     * An extension to drawRasterOp that rescales the target region of the
     * pasted image based on the extents of the image area.
     *
     * We do so by computing x0,x1,y0,y1 so that they measure respectively
     * the fraction of the width of the source image that the area rectangle
     * has cut out. The proportions of the target rectangle to be cut out
     * is then just the width multiplied by (x0+x1) or the height multiplied
     * by (y0+y1)
     */
    Object[] clipImageRegion(BufferedImage image, Rectangle dest, Rectangle area) {
        // x0, x1, y0 and y1 are the fractions of the area cut off at the left, right, top and
        // bottom. They stay 0 when the area fits inside the image.
        float x0 = 0, x1 = 0, y0 = 0, y1 = 0;

        Dimension sz = new Dimension(image.getWidth(), image.getHeight());

        if (area != null) {
            int left = area.x;
            int right = area.x + area.width;
            int top = area.y;
            int bottom = area.y + area.height;

            // An area that lies completely outside the image yields no image and no destination.
            if (left >= sz.width || top >= sz.height
                    || right < 0 || bottom < 0)
                return new Object[]{null, null};

            // Example: for a 100 by 100 image, area (-20, 0, 100, 100) gives x0 = 20/100 = 0.2,
            // and the area becomes (0, 0, 80, 100).
            if (left < 0) {
                x0 = (float) (-left / area.getWidth());
                left = 0;
            }
            if (top < 0) {
                y0 = (float) (-top / area.getHeight());
                top = 0;
            }
            if (right > sz.width) {
                x1 = (float) ((right - sz.width) / area.getWidth());
                right = sz.width;
            }
            if (bottom > sz.height) {
                y1 = (float) ((bottom - sz.height) / area.getHeight());
                bottom = sz.height;
            }

            area = new Rectangle(left, top,
                    right - left,
                    bottom - top);
        }

        // Continuing the example, dest (0, 0, 200, 200) becomes x = (int)(0 + 0.2*200 + 0.5) = 40
        // and width = (int)(200 - 0.2*200 + 0.5) = 160, while y and height stay unchanged.
        if (x0 + x1 + y0 + y1 > 1.0e-6)
            dest = new Rectangle(
                    (int) (dest.x + x0 * dest.width + 0.5),
                    (int) (dest.y + y0 * dest.height + 0.5),
                    (int) (dest.width - (x0 + x1) * dest.width + 0.5),
                    (int) (dest.height - (y0 + y1) * dest.height + 0.5)
            );


        // A sub-image is taken only when the trimmed area is smaller than the image or does not
        // start at (0,0); otherwise the image itself is returned.
        if (area != null &&
                (area.x != 0 || area.y != 0 ||
                        area.width < sz.width || area.height < sz.height)) {
            return new Object[]{
                    image.getSubimage(area.x, area.y, area.width, area.height),
                    dest
            };
        } else
            return new Object[]{
                    image, dest
            };
    }

    public void setWindingRule(int mode) {
        // Any value other than 2 becomes 1, so only two fill modes reach the state.
        if (mode != 2)
            mode = 1;

        state.fillMode = mode;
    }


    public void setCompositeMode(int mode) {
        // The raster mode is stored in state.fontSize. applyRenderingState and resetRenderingState
        // read it to pick the composite and antialiasing.
        state.fontSize = mode;
    }

    /*
     * Apply the composite and antialiasing hints for the current raster mode
     */
    private void applyRenderingState() {
        // Modes outside 1 to 16 fall back to source-over and the hints saved at construction.
        if (state.fontSize <= 0 || state.fontSize >= compositeCache.length) {
            graphics.setComposite(srcOverComposite);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
            if (lcdContrastHint != null)
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
        } else {
            // The composite comes from this renderer's cache, so modes 1 and 16 use the mapped
            // black and white composites.
            graphics.setComposite(compositeCache[state.fontSize]);
            // The table's choice comes before the text style's: for a mode marked true, both
            // antialiasing hints are turned off whatever the font type is.
            if (noAntialiasTable[state.fontSize]) {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else if (state.pen.isTypeA()) {
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else if (state.pen.isTypeC()) {
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                // 140 is used when the graphics had no LCD contrast hint; the Java2D hint accepts
                // values from 100 to 250.
                if (lcdContrastHint == null)
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                else
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
            } else if (state.pen.isTypeB()) {
                // font antialiasing applied
                if (lcdContrastHint == null)
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                else
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
                if (lcdContrastHint != null) {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                }
            }
        }
    }

    /**
     * Mirrors applyRenderingState, but always installs the source-over composite. The raster mode
     * therefore only affects the antialiasing choices here.
     */
    private void resetRenderingState() {
        if (state.fontSize <= 0 || state.fontSize >= compositeCache.length) {
            graphics.setComposite(srcOverComposite);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
            if (lcdContrastHint != null)
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
        } else {
            graphics.setComposite(srcOverComposite);
            if (noAntialiasTable[state.fontSize]) {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else if (state.pen.isTypeA()) {
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else if (state.pen.isTypeC()) {
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                if (lcdContrastHint == null)
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                else
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
            } else if (state.pen.isTypeB()) {
                // font antialiasing applied
                if (lcdContrastHint == null)
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                else
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
                if (lcdContrastHint != null) {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                }
            }
        }
    }

    /*
     * Return a face name found by the text sources, or the default family name
     */
    private String resolveFontName() {
        // Returns the first non-null face name extracted from a TextRecord among the text sources.
        // Other record types are skipped.
        if (textSources != null) {
            for (PlayableRecord r : textSources) {
                if (r instanceof TextRecord) {
                    String name = ((TextRecord) r).extractText(this);
                    if (name != null)
                        return name;
                }
            }
        }
        // Used when there are no text sources or none yields a name.
        return FontFamily.getDefaultFamily().getFamilyName();
    }

    /*
     * Draw a single metafile text record
     */
    public void drawText(
            Metafile mf, Record rec, int mode, float sx, float sy) {
        // A single record goes through the same path as a set of runs.
        drawTextRuns(mf, new Record[]{rec}, mode, sx, sy);
    }

    /*
     * Draw multiple text record runs all using the same coordinate system
     */
    public void drawTextRuns(
            Metafile mf, Record[] set, int mode, float sx, float sy) {
        if (set == null) return;

        String faceName;
        boolean symbolFont = false;

        // A null text style gives a null face name, which skips the symbol-font test below.
        faceName = state.pen != null ? state.pen.getFamilyName() : null;

        if (faceName != null)
            for (int j = 0; j < symbolFontNames.length; j++)
                if (symbolFontNames[j].compareToIgnoreCase(faceName) == 0) {
                    symbolFont = true;
                    break;
                }

        // Right-to-left rendering forces direction 2 for font selection. Positioning below still
        // uses the mode argument itself.
        int textMode = rightToLeft ? 2 : mode;

        // Only a placeable, plain WMF file with a charset other than 2, whose face isSymbolFont
        // reports as available, takes this branch. That face is replaced with the one from
        // resolveFontName, at the same size and style.
        if (mf.isPlaceable() &&
                mf instanceof WmfMetafile &&
                ((WmfMetafile) mf).isPlain() &&
                state.pen.getCharset() != 2
                && isSymbolFont(faceName)) {
            // substitute the face resolved from the text sources
            symbolFont = false;

            Font origFont
                    = textMode == 2 ? state.pen.getRotatedFont()
                    : state.pen.getFont();
            // Symbol remapping is turned off for this branch, because the substituted face is used
            // as is.
            String decodedFaceName = resolveFontName();

            Font sysFont = DrawingFont
                    .createFont(decodedFaceName,
                            origFont.getSize(),
                            origFont.getStyle())
                    .getFont();
            sysFont
                    = sysFont.deriveFont(origFont.getStyle(), origFont.getSize());


            // The substitute font is wrapped as a text style and applied directly; it is not
            // stored in state.pen, so the selected style is kept.
            LogFont logFont = new LogFont(sysFont);
            TextStyle textStyle = new TextStyle(this, logFont);
            faceName = textStyle.getFamilyName();
            applyFont(textMode, textStyle);
        } else {
            selectFont(textMode);
        }

        // save the current world transform
        AffineTransform saveTransform = state.worldTransform;

        Point2D.Double p = new Point2D.Double();

        // the mapping transform replaced while drawing right-to-left text
        AffineTransform fontTransform = null;
        // The metrics are taken once, from the font just applied, so every record in the set uses
        // the same ascent and line height.
        FontMetrics fm = graphics.getFontMetrics();
        int ascent = fm.getMaxAscent();
        int full = fm.getHeight();

        for (int j = 0; j < set.length; j++) {
            Record rec = set[j];
            String textString = rec.getText();
            int w2 = 1;

            // Records without text are decoded from their bytes with the resolver for the style's
            // charset, defaulting to 1. The resolver's character span is used later to count how
            // many advance widths each wide character takes.
            if (textString == null) {
                int charset = 1;
                if (state.pen != null)
                    charset = state.pen.getCharset();

                textString
                        = textEncoders.getResolver(charset).decode(rec.getData());
                w2 = textEncoders.getResolver(charset).getCharSpan();
            }
            if (textString == null || textString.length() == 0) continue;

            Shape oldClip = null;
            // fill the clip region
            if ((rec.getFlags() & BitFlags.bit1) != 0) {
                beginFillPaint();
                fillShapeRaw(rec.getBounds());
            }

            // Flag bit2 clips drawing to the record's bounds. The previous clip is put back at the
            // end of the iteration.
            if ((rec.getFlags() & BitFlags.bit2) != 0) {
                oldClip = graphics.getClip();
                graphics.clip(rec.getBounds());
            }


            p.x = rec.getLocation().x;
            p.y = rec.getLocation().y;
            float rescale = 1;
            // In mode 2 the text is rotated about its location. When the window and viewport
            // extents have opposite signs on an axis, the text is also mirrored on that axis and
            // the rotation direction is adjusted, so the glyphs are not drawn reversed.
            if (mode == 2) {

                AffineTransform currentWorld = saveTransform;
                AffineTransform tx;
                if (currentWorld != null)
                    tx = (AffineTransform) currentWorld.clone();
                else
                    tx = new AffineTransform();

                // mirror the text when the window and viewport extents have opposite signs
                if ((float) state.bounds.width * state.clipBounds.width < 0.0F ||
                        (float) state.bounds.height * state.clipBounds.height < 0.0F) {

                    tx.translate(rec.getLocation().x,
                            rec.getLocation().y);
                    tx.scale((float) state.bounds.width * state.clipBounds.width < 0.0F
                            ? -1.0 : 1.0,
                            (float) state.bounds.height * state.clipBounds.height < 0.0F
                                    ? -1.0 : 1.0);
                    // The style's size is used here as an angle in degrees. The sign flips when
                    // exactly one axis is mirrored, which is when the product of all four extents
                    // is negative.
                    tx.rotate(-state.pen.getSize() / 180.0F * Math.PI *
                            ((float) state.bounds.width * state.clipBounds.width *
                                    state.bounds.height * state.clipBounds.height < 0.0F
                                    ? -1 : 1));
                    tx.translate(-rec.getLocation().x,
                            -rec.getLocation().y);
                }
                tx.rotate(-(state.pen.getSize() * Math.PI / 180.0),
                        rec.getLocation().x,
                        rec.getLocation().y
                );

                applyUserTransform(tx);
            } else {
                // In other modes the text is rotated about its location by the same angle. It is
                // then scaled by sx/|sy| horizontally and flipped vertically when sy is negative.
                // For example, sx = 2 and sy = -4 give scale(0.5, -1).
                double theta = -state.pen.getSize() / 180.0f * Math.PI;
                AffineTransform tx;
                if (saveTransform == null)
                    tx = new AffineTransform();
                else
                    tx = (AffineTransform) saveTransform.clone();
                tx.translate(rec.getLocation().x,
                        rec.getLocation().y);
                tx.rotate(theta);
                // The scale is skipped when either factor is zero, which avoids dividing by zero.
                if (Math.abs(sx) > 0 && Math.abs(sy) > 0)
                    tx.scale(sx / Math.abs(sy), sy < 0 ? -1 : 1);
                tx.translate(-rec.getLocation().x, -rec.getLocation().y);

                applyUserTransform(tx);
            }

            // right-to-left text without a header is measured with an
            // equal horizontal and vertical mapping scale
            boolean scaleProblem = rightToLeft
                    && !((WmfMetafile) mf).hasHeader()
                    && !state.pen.getFamilyName().equals("");


            if (scaleProblem) {
                // The original mapping transform is kept in fontTransform and replaced by one that
                // uses the vertical scale on both diagonals. The glyphs are then laid out with
                // square scaling, and the loop below converts widths and positions back.
                if (state.baseTransform != null) {
                    // use the vertical scale for both axes
                    fontTransform = state.baseTransform;

                    double scale = fontTransform.getScaleY();
                    state.baseTransform = new AffineTransform(scale,
                            fontTransform.getShearY(),
                            fontTransform.getShearX(),
                            scale,
                            fontTransform.getTranslateX(),
                            fontTransform.getTranslateY());
                }
                reapplyTransform();
            }

            if (symbolFont) {
                // Single-byte characters are moved into the 0xF000 range. For example, 0x41
                // becomes 0xF041, where symbol fonts keep their glyphs.
                char[] ch = textString.toCharArray();
                for (int i = 0; i < ch.length; i++)
                    if ((ch[i] & 0xff00) == 0)
                        ch[i] |= 0xf000;
                textString = new String(ch);
            }

            GlyphVector gv;
            // Flag bit4 treats the record's bytes as glyph codes, flag bit7 lays out the text
            // right to left, and otherwise the string is shaped normally.
            if ((rec.getFlags() & BitFlags.bit4) != 0)
                gv = createGlyphVector2(rec.getData());
            else if ((rec.getFlags() & BitFlags.bit7) != 0) {
                char[] seg = textString.toCharArray();
                gv = graphics.getFont().layoutGlyphVector(
                        graphics.getFontRenderContext(),
                        seg, 0, seg.length,
                        Font.LAYOUT_RIGHT_TO_LEFT
                );
            } else
                gv = graphics.getFont().createGlyphVector(
                        graphics.getFontRenderContext(), textString);

            float ww = -1;
            if (rec.getWidths() != null) {
                int[] wds = rec.getWidths();
                // For right-to-left records the widths are reversed to follow glyph order rather
                // than character order.
                if ((rec.getFlags() & BitFlags.bit7) != 0) {
                    int[] wds2 = new int[wds.length];
                    for (int i = 0; i < wds.length; i++)
                        wds2[i] = wds[wds.length - 1 - i];
                    wds = wds2;
                }

                // reset the glyph positions to follow the given widths
                int glyphs = gv.getNumGlyphs();
                int[] indices = gv.getGlyphCharIndices(0, glyphs, null);

                // correct glyph order for reverse flowing text
                if (indices[0] > indices[indices.length - 1]) {
                    int half = indices.length / 2;
                    for (int i = 0, n; i < half; i++) {
                        n = indices[i];
                        indices[i] = indices[indices.length - 1 - i];
                        indices[indices.length - 1 - i] = n;
                    }
                }

                float xo = 0;
                int iglyph = 0;

                for (int i = 0; i < glyphs; i++) {
                    float width = 0;

                    // get the compound width of one symbol
                    int n = textString.charAt(indices[i]) > 127 ? w2 : 1;

                    for (int k = 0; k < n; k++) {
                        // Once the widths run out, the remaining glyphs get zero extra width
                        // instead of failing.
                        if (iglyph < wds.length)
                            width += wds[iglyph];
                        iglyph++;
                    }

                    double scale = 1;
                    // With the replaced mapping, widths are converted back by scaleX/scaleY. For
                    // example, an original scale of 2 horizontally and 4 vertically gives 0.5.
                    if (fontTransform != null)
                        // we transform from the new font coordinates back to the old
                        scale = fontTransform.getScaleX() / fontTransform.getScaleY();

                    // With replaced scaling and multi-byte characters, each glyph is stretched so
                    // that its advance matches the given width times the scale.
                    if (scaleProblem && w2 > 1) {
                        // scale the glyph horizontally
                        GlyphMetrics gm = gv.getGlyphMetrics(i);
                        double w1 = gm.getAdvanceX();

                        gv.setGlyphTransform(i,
                                scaleProblem ?
                                        AffineTransform.getScaleInstance(
                                                width / w1 * scale, 1)
                                        : new AffineTransform());
                    }

                    // Glyphs are placed one after another from x = 0, using the given widths
                    // instead of the font's own advances.
                    gv.setGlyphPosition(i, new Point2D.Float(xo, 0));
                    xo += width * scale;

                    // Recomputed for every glyph, so after the loop it holds the last glyph's
                    // position plus the width of the last glyph's logical bounds. This value
                    // becomes the text width below.
                    ww = (float) gv.getGlyphPosition(i).getX() +
                            (float) gv.getGlyphLogicalBounds(glyphs - 1).getBounds2D().getWidth();
                }
            } else if (state.textVerticalAlign != 0) {
                // add the character spacing between glyphs
                int n = gv.getNumGlyphs();
                // Without explicit widths, the character spacing is added cumulatively. For
                // example, br = 2 moves glyph 3 right by 6.
                float br = state.textVerticalAlign;
                for (int i = 1; i < n; i++) {
                    gv.setGlyphPosition(
                            i, new Point2D.Float(
                                    (float) gv.getGlyphPosition(i).getX() + br * i,
                                    0
                            )
                    );
                }
                // Index n is the position after the last glyph, which GlyphVector accepts, so the
                // total advance also grows by br*n.
                gv.setGlyphPosition(
                        n, new Point2D.Float(
                                (float) gv.getGlyphPosition(n).getX() + br * n,
                                0
                        )
                );
            }

            int flags = state.textAlign;

            Rectangle2D bounds = gv.getLogicalBounds();

            // The width is the explicit-width result when there is one, otherwise the rounded
            // logical width; the height is always the line height.
            Dimension bbox = new Dimension((int) (ww >= 0 ? ww : bounds.getWidth() + 0.5), full);

            // When the alignment uses the current position, it replaces the record's location as
            // the text origin.
            if (usesCurrentPosition(mf, flags)) {
                p.x = getCurrentX();
                p.y = getCurrentY();
            }

            // convert from the replaced mapping scale to the current one
            if (fontTransform != null) {
                // Converts the position into the replaced mapping scale. For example, an original
                // scale of (2, 4) replaced by (4, 4) halves p.x and leaves p.y unchanged.
                p.x = p.x * fontTransform.getScaleX() / state.baseTransform.getScaleX();
                p.y = p.y * fontTransform.getScaleY() / state.baseTransform.getScaleY();
            }

            // Value 2 aligns the right edge to the point and 6 centers the text on it. For
            // example, with a width of 120 and value 6, p.x moves left by 60.
            switch (flags & 6) {
                case 2:
                    p.x -= bbox.width;
                    break;
                case 6:
                    p.x -= bbox.width / 2;
                    break;
                default:
                    break;
            }

            // Value 8 puts the bottom edge on the point and 24 puts the baseline on it; any other
            // value treats the point as the top edge.
            switch (flags & 0x18) {
                case 8:
                    p.y -= bbox.height;
                    break;
                case 24:
                    p.y -= ascent;
                    break;
                default:
                    break;
            }


            // When the state's visible flag is set, the text box is filled with the background
            // color behind the glyphs.
            if (state.visible) {
                beginFillPaint();
                graphics.fill(new Rectangle2D.Double(p.x, p.y, bbox.width, bbox.height));
            }

            beginStrokePaint();
            // p is the top of the box, so the glyphs are drawn on the baseline, ascent below it.
            graphics.drawGlyphVector(gv, (float) p.x, (float) p.y + ascent);

            if (recordedText != null) {
                TextRun record = new TextRun(
                        (float) p.x,
                        (float) p.y + ascent,
                        textString,
                        graphics.getFont(),
                        graphics.getColor(),
                        graphics.getTransform()
                );
                recordedText.add(record);
            }

            if (state.pen.isUnderline() || state.pen.isStrikeOut()) {
                // The line thickness is the line height divided by 22, so a height of 22 gives 1
                // unit. Both lines are inset by that thickness at each end.
                float lw = full / 22.0f;
                graphics.setStroke(new BasicStroke(lw));
                if (state.pen.isUnderline())
                    graphics.draw(new Line2D.Float((float) p.x + lw, (float) p.y + bbox.height - lw,
                            (float) p.x + bbox.width - lw, (float) p.y + bbox.height - lw));
                if (state.pen.isStrikeOut())
                    graphics.draw(new Line2D.Float((float) p.x + lw, (float) p.y + bbox.height - ascent / 2.0f,
                            (float) p.x + bbox.width - lw, (float) p.y + bbox.height - ascent / 2.0f));
            }

            // When the alignment uses the current position, that position moves right by the text
            // width, measured from the rounded aligned x.
            if (isFlagSet(flags))
                setCurrentPoint((int) Math.round(p.x) + bbox.width, getCurrentY());

            // Putting back the entry world transform also rebuilds the clip cache through
            // applyUserTransform.
            applyUserTransform(saveTransform);

            // reset the clip if it was clipped
            if ((rec.getFlags() & BitFlags.bit2) != 0)
                applyClipShape(oldClip);
        }
        // The original mapping transform is put back once all records are drawn, and the world
        // transform is reapplied on top of it.
        if (fontTransform != null) {
            state.baseTransform = fontTransform;
            applyUserTransform(state.worldTransform);
        }
    }

    private boolean isSymbolFont(String faceName) {
        // Results are cached per face name in the shared static map, so FontAvailability is
        // consulted at most once per name.
        Boolean sym = textSupportCache.get(faceName);
        if (sym != null)
            return sym.booleanValue();
        sym = FontAvailability.isAvailable(faceName);
        textSupportCache.put(faceName, sym);
        return sym.booleanValue();
    }

    private boolean usesCurrentPosition(Metafile mf, int flags) {

        // Right-to-left files without a header never use the current position for text.
        if (rightToLeft) {
            if (!((WmfMetafile) mf).hasHeader())
                return false;
        }

        return (flags & 1) == 1;
    }

    /*
     * Whether the alignment flags update the current position
     */
    private boolean isFlagSet(int flags) {
        return (flags & 1) == 1;
    }


    /*
     * Method for object manipulation
     * for a given table index, set the object, growing the table if needed.
     */
    public void setObject(int idx, Object object) {
        // An index inside the table overwrites that slot. An index past the end pads the table
        // with nulls up to it and appends the object. For example, with size 2 and idx 5, slots 2
        // to 4 become null and the object lands at 5.
        if (idx < 0 || idx >= objectTable.size())
            objectTable.ensureCapacity(idx + 1);
        else {
            objectTable.set(idx, object);
            return;
        }

        for (int i = objectTable.size(); i < idx; i++)
            objectTable.add(null);
        objectTable.add(object);
    }

    /*
     * Return the object at the given table index, or null
     */
    Object getObject(int idx) {
        // Out-of-range handles return null, just like empty slots.
        if (idx >= 0 && idx < objectTable.size())
            return objectTable.get(idx);

        return null;
    }

    public WmfRegion2
    getFontObject(int handle)
            throws EmfException2 {
        // Returns null when the slot is empty or holds another kind of object.
        Object q = getObject(handle);
        return (q instanceof WmfRegion2) ? (WmfRegion2) q : null;
    }

    /*
     * Store the object at the lowest unoccupied position in the table
     */
    public int addObject(Object obj) {
        // The lowest freed slot is reused before the table grows, so the handle returned may be
        // one that was removed earlier.
        for (int i = 0; i < objectTable.size(); i++) {
            if (objectTable.get(i) == null) {
                objectTable.set(i, obj);
                return i;
            }
        }

        objectTable.add(obj);
        return objectTable.size() - 1;
    }

    /*
     * Select the object given reference name by handle.
     * We can select pens, brushes and fonts.
     */
    public void selectObject(int handle) {
        // Negative handles select stock objects, and others select table entries. Out-of-range
        // handles and empty slots leave the state unchanged.
        Object obj = null;

        // check if it is a stock object
        if (handle < 0) {
            int index = handle & 0x7fffffff;
            if (index < presetObjects.length)
                obj = presetObjects[index];
            else
                return;
        } else {
            // otherwise, look it up
            if (handle >= objectTable.size())
                return;

            obj = objectTable.get(handle);
        }

        if (obj == null)
            return;

        // Pens go to state.clip, brushes to state.brush and text styles to state.pen. Each
        // assignment clears only the cache state that depended on the replaced object, so the next
        // matching begin call applies it.
        if (obj instanceof Pen2) {
            state.clip = (Pen2) obj;
            if (currentPaintState == 1)
                currentPaintState = 0;
        } else if (obj instanceof Brush2) {
            state.brush = (Brush2) obj;
            if (currentPaintState == 2)
                currentPaintState = 0;
        } else if (obj instanceof TextStyle) {
            state.pen = (TextStyle) obj;
            currentTextState = 0;
        } else if (obj instanceof WmfRegion2) {
            // A selected region is not stored in the state; it is added to the table again, at the
            // lowest free slot.
            addObject((WmfRegion2) obj);
        }
    }

    public void removeObject(int handle) {
        // Only the slot is cleared; a currently selected object stays in the state.
        if (handle < 0 || handle >= objectTable.size()) return;

        objectTable.set(handle, null);
    }

    /*
     * Set the current logical coordinates, reflecting the position most recently
     * operated on.
     */
    private void setCurrentPoint(int x, int y) {
        currentPosition.move(x, y);
    }

    private int getCurrentX() {
        return currentPosition.x;
    }

    private int getCurrentY() {
        return currentPosition.y;
    }

    private void beginStroke() {
        // Skipped while the pen is already applied. Otherwise the pen configures the graphics
        // through draw(this), and the current raster mode's composite and hints follow.
        if (currentPaintState == 1) return;

        currentPaintState = 1;

        if (state.clip != null)
            state.clip.draw(this);
        applyRenderingState();
    }

    /**
     * Same as beginStroke, but it uses the source-over variant of the rendering state.
     */
    private void beginStrokeBasic() {
        if (currentPaintState == 1) return;

        currentPaintState = 1;

        if (state.clip != null)
            state.clip.draw(this);
        resetRenderingState();
    }


    /**
     * The brush configures the graphics through apply(this), followed by the raster mode's
     * composite and hints.
     */
    private void beginFill() {
        if (currentPaintState == 2) return;

        currentPaintState = 2;

        if (state.brush != null)
            state.brush.apply(this);
        applyRenderingState();
    }


    /**
     * Only the paint changes here; the composite and hints from earlier calls stay in place.
     */
    private void beginStrokePaint() {
        if (currentPaintState == 4) return;

        currentPaintState = 4;

        if (state.foreground != null)
            graphics.setPaint(state.foreground);
    }


    private void beginFillPaint() {
        if (currentPaintState == 3) return;

        currentPaintState = 3;

        if (state.background != null)
            graphics.setPaint(state.background);
    }

    private void selectFont(int direction) {
        applyFont(direction, state.pen);
    }


    private void applyFont(int direction, TextStyle pen) {

        // Direction 1 maps to cache value 2 and any other direction maps to 1. A style change
        // therefore needs currentTextState reset to 0, which selectObject does, to force a
        // re-apply.
        int order = direction == 1 ? 2 : 1;
        if (currentTextState == order) return;

        currentTextState = order;

        if (pen != null)
            pen.applyFont(this, direction);
        applyRenderingState();
    }

    /**
     * A null matrix means identity. The stored world matrix is the given object itself, and only
     * the working copy below is modified.
     */
    private void applyUserTransform(AffineTransform m) {
        if (m == null)
            m = new AffineTransform();

        state.worldTransform = m;

        m = (AffineTransform) m.clone();

        // The mapping transform is applied after the world transform, and the result,
        // state.transform, maps logical coordinates into the space where paths and clip regions
        // are kept.
        if (state.baseTransform != null)
            m.preConcatenate(state.baseTransform);

        state.transform = new AffineTransform(m);

        // The graphics then gets device times mapping times world. fillShapeRaw and strokeShape
        // rebuild the same product when they need it.
        if (deviceTransform != null)
            m.preConcatenate(deviceTransform);

        graphics.setTransform(m);

        // signal that the clip needs to be recached
        state.clipShape = null;

        // Only clipShape is dropped, because pathShape does not depend on the transform; the clip
        // is then re-expressed in the new user space.
        updateClipCache();
    }

    protected void reapplyTransform() {
        applyUserTransform(state.worldTransform);
    }

    /*
     * Rebuild the mapping transform from the mapping mode and the
     * window and viewport extents.
     */
    private void updateViewTransform() {
        // The mapping transform is rebuilt from the mapping mode in state.strokeCap, the window
        // (clipBounds) and the viewport (bounds). Unknown modes return early and keep the previous
        // mapping.
        double tx = 0, ty = 0;

        double sx, sy;
        double xdpi, ydpi;
        xdpi = ydpi = 25.4; // millimetres per inch

        switch (state.strokeCap) {
            case 1:
                sx = 1.0;
                sy = 1.0;
                tx = 0.0;
                ty = 0.0;
                break;

            case 2:
                // Modes 2 to 6 scale by the device factors over a fixed unit divisor and negate y,
                // so logical y grows upward. For example, a viewWidth of 1 gives 0.1 in mode 2.
                sx = viewWidth / 10.0;
                sy = -viewHeight / 10.0;
                break;

            case 3:
                sx = viewWidth / 100.0;
                sy = -viewHeight / 100.0;
                break;

            case 4:
                sx = viewWidth * xdpi / 100.0;
                sy = -viewHeight * ydpi / 100.0;
                break;

            case 5:
                sx = viewWidth * xdpi / 1000.0;
                sy = -viewHeight * ydpi / 1000.0;
                break;

            case 6:
                sx = viewWidth * xdpi / 1440.0;
                sy = -viewHeight * ydpi / 1440.0;
                break;

            case 7:
            case 8:
                // Modes 7 and 8 use viewport extent divided by window extent; a zero window extent
                // produces an infinite or NaN scale.
                sx = state.bounds.getWidth() / state.clipBounds.getWidth();
                sy = state.bounds.getHeight() / state.clipBounds.getHeight();
                break;

            default:
                return;
        }

        // Example: mode 8 with window origin (100,50) and extent (200,100), and viewport origin
        // (0,0) and extent (400,-200), gives sx = 2 and sy = -2 with translation (-200, 100). The
        // window origin therefore maps to (0,0).
        AffineTransform v = AffineTransform.getTranslateInstance(
                -state.clipBounds.x * sx + state.bounds.x,
                -state.clipBounds.y * sy + state.bounds.y);
        v.scale(sx, sy);

        // we set the base transform to the mapping transform and concatenate
        // it with the current world transform
        state.baseTransform = v;

        reapplyTransform();
    }

    private void setClipRegion(Shape outline) {
        // Both cached forms are dropped because the region itself changed; updateClipCache
        // rebuilds them.
        state.clipShape = null;
        state.pathShape = null;
        state.outlineShape = outline;
        updateClipCache();
    }

    void applyClipShape(Shape shape) {
        if (shape == null)
            graphics.setClip(null);
        else {
            // A clip that reduces to a rectangle at least as wide or as tall as the
            // ClipBoundsProvider bounds clears the clip instead of setting it.
            Shape converted = GraphicsHelper.simplifyToRectangle(shape);
            if (converted instanceof Rectangle2D.Double) {
                ClipBoundsProvider clip = new ClipBoundsProvider();
                Rectangle bounds = clip.getBounds();
                if (((Rectangle2D.Double) converted).getWidth() >= bounds.width ||
                        ((Rectangle2D.Double) converted).getHeight() >= bounds.height)
                    graphics.setClip(null);
                else
                    graphics.setClip(converted);
            } else
                graphics.setClip(shape);
        }
    }

    private void updateClipCache() {
        // A cached user-space clip is reused as is. With no region and no captured clip, the
        // cached value is null, which clears the graphics clip.
        if (state.clipShape != null ||
                (clipManager.getClip() == null &&
                        state.outlineShape == null)) {
            applyClipShape(state.clipShape);
            return;
        }

        // The combined region lives in mapped space: the metafile region intersected with the clip
        // captured at construction, or whichever of the two exists.
        if (state.pathShape == null) {
            if (clipManager.getClip() != null) {
                if (state.outlineShape != null) {
                    Area v1 = new Area(state.outlineShape);
                    v1.intersect(new Area(clipManager.getClip()));
                    state.pathShape = v1;
                } else
                    state.pathShape = clipManager.getClip();
            } else
                state.pathShape = state.outlineShape;
        }

        // The graphics' user space sits before state.transform, so the region is mapped back
        // through its inverse. If it cannot be inverted, the mapped shape is used as is.
        if (state.transform != null) {
            try {
                AffineTransform ti = state.transform.createInverse();
                state.clipShape = ti.createTransformedShape(state.pathShape);
            } catch (NoninvertibleTransformException e) {
                state.clipShape = state.pathShape;
            }
        } else
            state.clipShape = state.pathShape;

        applyClipShape(state.clipShape);
    }

    /*
     * Stroking a shape
     */
    private void strokeShape(Shape p) {
        // beginStroke may leave the pen unapplied only if state.clip is null; the fixed-width test
        // below reads it either way.
        beginStroke();

        // Fixed-width pens draw the untransformed shape under the full graphics transform. Other
        // pens map the shape first and draw it under deviceTransform only, so their width ignores
        // the world and mapping transforms.
        if (state.clip.isFixedWidth()) {
            graphics.draw(p);
        } else {
            // pick up transform or use a default of the identity
            AffineTransform transform = state.transform != null
                    ? state.transform : new AffineTransform();

            // normalize rectangles under a flipping transform
            boolean changeScale = (transform.getType() & AffineTransform.TYPE_FLIP) != 0;
            if (changeScale && (p instanceof Rectangle)) {
                Rectangle newRect = (Rectangle) ((Rectangle) p).clone();
                if (transform.getScaleX() < 0) {
                    newRect.x += newRect.width;
                    newRect.width = -newRect.width;
                }
                if (transform.getScaleY() < 0) {
                    newRect.y += newRect.height;
                    newRect.height = -newRect.height;
                }
                p = newRect;
            }

            // transform the shape to device space
            p = transform.createTransformedShape(p);

            // draw with the device transform so the line width is preserved
            AffineTransform old = graphics.getTransform();
            graphics.setTransform(deviceTransform);
            graphics.draw(p);
            graphics.setTransform(old);
        }
    }

    /*
     * Filling a shape with the device transform combined with the
     * current transform
     */
    private void fillShapeRaw(Shape p) {
        // The product of device and current transform equals what applyUserTransform installs. It
        // is set explicitly, and the previous transform is restored even if the fill throws.
        AffineTransform t1 = state.transform != null ? state.transform
                : new AffineTransform();
        AffineTransform t = new AffineTransform(deviceTransform);

        t.concatenate(t1);

        AffineTransform ot = graphics.getTransform();

        try {
            graphics.setTransform(t);
            graphics.fill(p);
        } finally {
            graphics.setTransform(ot);
        }
    }

    public void setDashPattern(int pattern, int offset) {
        // The pattern and offset are only stored in the state; they are read wherever the state's
        // fields are consumed.
        state.fontStyle = pattern;
        state.textRotation = offset;
    }

    /*
     * In mapping mode 7 keep the aspect ratio of the window extent.
     */
    private void normalizeSize() {
        // Only mode 7 is adjusted. Both axes get the smaller absolute viewport-to-window ratio,
        // keeping their signs, so the aspect ratio is kept.
        if (state.strokeCap != 7) return;


        // get the scaling of extent/window, with appropriate reflections.
        double scalex = state.bounds.getWidth() / state.clipBounds.getWidth();
        double scaley = state.bounds.getHeight() / state.clipBounds.getHeight();

        double sgnx = sign(scalex);
        double sgny = sign(scaley);

        // the scales get the smaller of the two, applied to the window bounds
        double size = Math.min(Math.abs(scalex), Math.abs(scaley));

        // Example: window 100 by 100 with viewport 200 by -400 gives ratios 2 and -4. With size 2,
        // the viewport becomes width (int)(200.5) = 200 and height (int)(-199.5) = -199, because
        // the cast truncates toward zero.
        state.bounds.setSize((int) (state.clipBounds.width * size * sgnx + 0.5),
                (int) (state.clipBounds.height * size * sgny + 0.5));
    }

    private void scaleRectangle(Rectangle rect,
                                int n1, int n2, int n3, int n4) {
        Dimension sz = rect.getSize();
        // The arithmetic is done in double and rounded by adding 0.5 and truncating. For example,
        // a width of 100 with n1 = 3 and n2 = 2 gives 150.
        rect.setSize((int) (sz.getWidth() * n1 / n2 + 0.5),
                (int) (sz.getHeight() * n3 / n4 + 0.5));
    }

    /*
     * We also need byte handling
     */
    public final String decodeString(int encoding,
                                     byte[] bytes) {
        // The encoding selects the resolver from the configuration chosen at construction.
        return textEncoders.getResolver(encoding).decode(bytes);
    }

    public final Color mapColor(Color color) {
        // Every color applied by this class passes through here, so a color-key hint changes
        // fills, pens, text and the fixed black and white composites alike.
        return colorMapper.mapColor(color);
    }

    /*
     * Convert little-endian byte pairs into glyph codes of the current font
     */
    private GlyphVector createGlyphVector2(byte[] bytes) {
        // Each pair of bytes is read low byte first. For example, {0x34, 0x12} gives glyph code
        // 0x1234, and a trailing odd byte is ignored.
        int[] c = new int[bytes.length / 2];
        for (int i = 0; i < c.length; i++) {
            c[i] = ((bytes[i * 2 + 1] & 0xff) << 8) | (bytes[i * 2] & 0xff);
        }

        // The glyphs come from the selected style's font object, not from the font currently set
        // on the graphics.
        Font font = state.pen.getFont();
        return font.createGlyphVector(
                graphics.getFontRenderContext(), c);
    }

    public boolean hasDifferentPaint() {
        // Non-solid brushes always count as different.
        boolean b = true;

        // return false if the pen and solid brush paints are equal
        Brush2 brush = state.brush;
        if (brush instanceof SolidBrush2) {
            // With a pen paint, the result is true when it differs from the brush color. Without
            // one, it is true only when the brush has a color.
            if (state.clip != null && state.clip.getPaint() != null) {
                // just test the equality of the paints
                b = !state.clip.getPaint().equals(
                        ((SolidBrush2) brush).getColor());
            } else
                b = ((SolidBrush2) brush).getColor() != null;
        }

        return b;
    }

    //==== access methods

    public Graphics2D getGraphics() {
        return graphics;
    }

    public Graphics2 getHost() {
        return host;
    }

    public DrawingState getState() {
        // This is the live state object, so changes made through it take effect without resetting
        // the paint or text caches.
        return state;
    }

    public void setViewWidth(double width) {
        viewWidth = width;
    }

    public void setViewHeight(double height) {
        viewHeight = height;
    }

    public Dimension getCanvasSize() {
        return canvasSize;
    }

    public void setCanvasSize(Dimension sz) {
        canvasSize = sz;
    }

    public Dimension getSourceSize() {
        return sourceSize;
    }

    public void setSourceSize(Dimension sz) {
        // Used by mapping mode 7, which sets the window to ten times this size.
        sourceSize = sz;
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }

    public void setRightToLeft(boolean flag) {
        // Changing this does not rebuild the transform; it affects the next mapping-mode change
        // and the next text drawn.
        this.rightToLeft = flag;
    }

    public float
    getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scale) {
        scaleFactor = scale;
    }

    public void setTextSources(Collection<PlayableRecord> clues) {
        // The collection is kept by reference, and resolveFontName scans it on every substituted
        // text draw.
        textSources = clues;
    }

}
