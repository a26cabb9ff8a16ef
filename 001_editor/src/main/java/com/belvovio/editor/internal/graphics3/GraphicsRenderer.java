/*
 * Replays vector drawing commands onto a Java2D Graphics2D taken from a RenderContext2. It keeps a
 * mutable RenderState (transforms, recorded path, clip outline, selected pen, brush and font
 * objects, colors, raster index) with a save/restore stack. Callers select objects from an indexed
 * table or from presets, set mapping and world transforms, then issue path, shape, polygon, image
 * and text calls. Each draw pushes its paint through the currentMode cache and the composite and
 * hints chosen by textSize. The graphics transform is always baseTransform · pageTransform ·
 * deviceTransform, and recorded path points and the clip outline are kept after the world
 * transform.
 */
package com.belvovio.editor.internal.graphics3;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.blend.AtopBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.AlphaBlender;
import com.belvovio.editor.internal.c.a.s.internal.blend.AndBlend;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite.CompositeFactory;
import com.belvovio.editor.internal.c.a.s.internal.blend.InBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.NoOpBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.NorBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.NotSourceAndBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.NotSourceBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.OrNotBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.OutBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.XnorBlend;
import com.belvovio.editor.internal.c.a.s.internal.blend.XamlWriter;
import com.belvovio.editor.internal.c.a.s.internal.blend.UnitConverter;
import com.belvovio.editor.internal.c.a.s.internal.blend.ByteStream;
import com.belvovio.editor.internal.c.a.s.internal.bmp.ColorPaint;
import com.belvovio.editor.internal.c.a.s.internal.bmp.PenStyle;
import com.belvovio.editor.internal.c.a.s.internal.bmp.PaintOperation;
import com.belvovio.editor.internal.c.a.s.internal.bmp.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.bmp.TextItem;
import com.belvovio.editor.internal.c.a.s.internal.bmp.LinearSolver;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.metafile.WmfMetafile;
import com.belvovio.editor.internal.metafile.records7.TextFont;
import com.belvovio.editor.internal.metafile.records7.LogFont;
import com.belvovio.editor.internal.metafile.records7.RegionShape;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.StreamRecord;
import com.belvovio.editor.internal.c.a.s.internal.flags.BitFlags;
import com.belvovio.editor.internal.codec3.ColorMap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.FontResolverConfig;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.errors.AbortException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.extgraphics.ExtendedGraphics;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontFallback;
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
 * Engine class for internal drawing
 */
public abstract class GraphicsRenderer
{
	/* package */static final Object[] PRESET_OBJECTS =
	{ new ColorPaint(Color.WHITE), new ColorPaint(Color.LIGHT_GRAY), new ColorPaint(Color.GRAY), new ColorPaint(Color.DARK_GRAY), new ColorPaint(Color.BLACK), new ColorPaint(null),
			new PenStyle(PenStyle.createStroke(0, 0), Color.WHITE), new PenStyle(PenStyle.createStroke(0, 0), Color.BLACK),
			new PenStyle(PenStyle.createStroke(5, 0), null), null, new TextFont("Tahoma", 0, 12), new TextFont("Tahoma", 0, 12), new TextFont("Tahoma", 0, 12),
			new TextFont("Tahoma", 1, 12), new TextFont("Tahoma", 0, 12), null, new TextFont("Tahoma", 0, 12), new TextFont("Tahoma", 0, 12), null, null };

	/* package */static final String[] SYMBOL_FONT_NAMES =
	{ "Wingdings", "Wingdings 1", "Wingdings 2", "Symbol", "Webdings", "MT Extra" };

	/**
	 * Returns -1.0, 1.0 or 0.0 from the sign of s2; fitViewportScale uses it to keep each axis
	 * direction while it equalises magnitudes. NaN fails both comparisons and yields 0.0.
	 */
	private static double signum(final double s2)
	{
		if (s2 < 0)
		{
			return -1.0;
		}
		if (s2 > 0)
		{
			return 1.0;
		}
		return 0.0;
	}

	/**
	 * Hands the canvas back to the two snapshots made in the constructor: first the text layer,
	 * then the clip tracker on the canvas's current graphics.
	 */
	public void applyRenderingState()
	{
		this.textLayer.restoreTo(this.canvas);
		this.clipTracker.restore(this.canvas.getGraphics5());
	}

	/**
	 * The Graphics2D taken from the canvas at construction; every fill, draw, composite, hint,
	 * clip and transform change in this class goes to it directly.
	 */
	protected Graphics2D graphics;

	protected RenderContext2 canvas;

	/**
	 * Each composite constant wraps a CompositeFactory whose ContextFactory builds a new context
	 * of the class constructed in newContext whenever Java2D asks the composite for one, passing
	 * the color models and hints unchanged. These constants fill COMPOSITE_TABLE and are also
	 * picked directly by drawRasterOp.
	 */
	public static final Composite WHITE_COMPOSITE = new CompositeFactory(new CompositeFactory.ContextFactory()
	{
		@Override
		public CompositeContext newContext(final ColorModel src, final ColorModel dstIn, final RenderingHints hints)
		{
			return new ByteStream(src, dstIn, hints);
		}
	});

	public static final Composite DARK_COMPOSITE = new CompositeFactory(new CompositeFactory.ContextFactory()
	{
		@Override
		public CompositeContext newContext(final ColorModel src, final ColorModel dstIn, final RenderingHints hints)
		{
			return new NotSourceBlend(src, dstIn, hints);
		}
	});

	public static final Composite XOR_COMPOSITE = new CompositeFactory(new CompositeFactory.ContextFactory()
	{
		@Override
		public CompositeContext newContext(final ColorModel src, final ColorModel dstIn, final RenderingHints hints)
		{
			return new NorBlend(src, dstIn, hints);
		}
	});

	public static final Composite OVER_COMPOSITE = new CompositeFactory(new CompositeFactory.ContextFactory()
	{
		@Override
		public CompositeContext newContext(final ColorModel src, final ColorModel dstIn, final RenderingHints hints)
		{
			return new AndBlend(src, dstIn, hints);
		}
	});

	public static final Composite IN_COMPOSITE = new CompositeFactory(new CompositeFactory.ContextFactory()
	{
		@Override
		public CompositeContext newContext(final ColorModel src, final ColorModel dstIn, final RenderingHints hints)
		{
			return new InBlend(src, dstIn, hints);
		}
	});

	public static final Composite OUT_COMPOSITE = new CompositeFactory(new CompositeFactory.ContextFactory()
	{
		@Override
		public CompositeContext newContext(final ColorModel src, final ColorModel dstIn, final RenderingHints hints)
		{
			return new OutBlend(src, dstIn, hints);
		}
	});

	public static final Composite ATOP_COMPOSITE = new CompositeFactory(new CompositeFactory.ContextFactory()
	{
		@Override
		public CompositeContext newContext(final ColorModel src, final ColorModel dstIn, final RenderingHints hints)
		{
			return new AtopBlend(src, dstIn, hints);
		}
	});

	public static final Composite DST_COMPOSITE = new CompositeFactory(new CompositeFactory.ContextFactory()
	{
		@Override
		public CompositeContext newContext(final ColorModel src, final ColorModel dstIn, final RenderingHints hints)
		{
			return new NotSourceAndBlend(src, dstIn, hints);
		}
	});

	public static final Composite SRC_COMPOSITE = new CompositeFactory(new CompositeFactory.ContextFactory()
	{
		@Override
		public CompositeContext newContext(final ColorModel src, final ColorModel dstIn, final RenderingHints hints)
		{
			return new AlphaBlender(src, dstIn, hints);
		}
	});

	public static final Composite MULTIPLY_COMPOSITE = new CompositeFactory(new CompositeFactory.ContextFactory()
	{
		@Override
		public CompositeContext newContext(final ColorModel src, final ColorModel dstIn, final RenderingHints hints)
		{
			return new UnitConverter(src, dstIn, hints);
		}
	});

	public static final Composite SCREEN_COMPOSITE = new CompositeFactory(new CompositeFactory.ContextFactory()
	{
		@Override
		public CompositeContext newContext(final ColorModel src, final ColorModel dstIn, final RenderingHints hints)
		{
			return new XnorBlend(src, dstIn, hints);
		}
	});

	public static final Composite DARKEN_COMPOSITE = new CompositeFactory(new CompositeFactory.ContextFactory()
	{
		@Override
		public CompositeContext newContext(final ColorModel src, final ColorModel dstIn, final RenderingHints hints)
		{
			return new OrNotBlend(src, dstIn, hints);
		}
	});

	public static final Composite LIGHTEN_COMPOSITE = new CompositeFactory(new CompositeFactory.ContextFactory()
	{
		@Override
		public CompositeContext newContext(final ColorModel src, final ColorModel dstIn, final RenderingHints hints)
		{
			return new NoOpBlend(src, dstIn, hints);
		}
	});

	/**
	 * Java2D's plain source-over rule; the constructor installs it, and it is the fallback
	 * whenever the textSize index is out of the table's range.
	 */
	public static final Composite SRC_OVER = AlphaComposite.SrcOver;

	public static final Composite NULL_COMPOSITE = null;

	/**
	 * Indexed by state.textSize, which setLineCap stores; of its 17 slots only 1 to 16 are used.
	 * Slots 1 and 16 stay null here and are filled in each instance's clone in the constructor, so
	 * this shared array is never written. Slot 0 is never read, because applyStateHints treats
	 * textSize <= 0 as out of range.
	 */
	private static final Composite[] COMPOSITE_TABLE =
	{ null, null, GraphicsRenderer.XOR_COMPOSITE, GraphicsRenderer.DST_COMPOSITE, GraphicsRenderer.DARK_COMPOSITE, GraphicsRenderer.IN_COMPOSITE, GraphicsRenderer.MULTIPLY_COMPOSITE,
			GraphicsRenderer.OUT_COMPOSITE, GraphicsRenderer.SRC_COMPOSITE, GraphicsRenderer.OVER_COMPOSITE, GraphicsRenderer.SCREEN_COMPOSITE, GraphicsRenderer.LIGHTEN_COMPOSITE,
			GraphicsRenderer.WHITE_COMPOSITE, GraphicsRenderer.SRC_OVER, GraphicsRenderer.DARKEN_COMPOSITE, GraphicsRenderer.ATOP_COMPOSITE, null };

	/**
	 * Parallel to COMPOSITE_TABLE with 17 entries; a true entry makes applyStateHints and
	 * applyPlainHints switch both general and text antialiasing off, and a false entry falls
	 * through to the font-based choice.
	 */
	private static final boolean[] ANTIALIAS_OFF_TABLE =
	{ false, false, true, true, false, true, true, true, true, true, true, false, true, false, true, true, true };

	/* package */static byte[][] TABLE_BYTES =
	{
			{ 114, 51, -77, 86, -46, -66, 13, -33, -100, 34, 90, -50, 90, -83, -60, -68, 33, -117, 118, 56, 30, -11, 51, 109, -7, -110, 78, 117, -36, -30, -106, 117 },
			{ 116, 51, -79, 86, -46, -66, 4, -33, -112, 34, 95, -50, 78, -83, -99, -68, 112, -117, 105, 56, 77, -11, 96, 109, -80, -110 }, { 23, 51 }, { 25, 51 },
			{ 116, 51, -84, 86, -38, -66, 9, -33, -114, 34, 85, -50, 65, -83, -42, -68, 59, -117, 35, 56, 66, -11, 126, 109, -8, -110, 74, 117, -33, -30, -52, 117, 0, -21 },
			{ 23, 51, -31, 86, -9, -66, 3, -33, -102, 34, 82, -50, 89, -83, -100, -68, 87, -117, 83, 56, 93, -11, 37, 109, -108, -110, 116, 117, -39, -30, -117, 117 } };

	/** Caches whether a font family is a symbol font. */
	private static Map<String, Boolean> boldCache = new HashMap<String, Boolean>();

	/* package */RenderState state;

	/* package */Stack<RenderState> stateStack = new Stack<RenderState>();

	/* package */Point penPosition = new Point(0, 0);

	/* package */boolean pathOpen;

	/**
	 * Copy of deviceTransform made in the constructor; it is the outermost factor of every
	 * graphics transform, and drawShapeRaw and strokeShapeInternal draw under it alone after
	 * mapping the geometry themselves.
	 */
	protected AffineTransform baseTransform;

	protected AffineTransform scratchTransform;

	/* package */ArrayList<Object> objects;

	/* package */Object antialiasHint;

	/* package */Object textAntialiasHint;

	/* package */Object lcdContrastHint;

	/* package */Object textAntialiasOsHint;

	/**
	 * Created only when the graphics is an ExtendedGraphics; drawTextItems then records position,
	 * text, font, color and transform for each item it draws. Stays null otherwise.
	 */
	public List<TextItem> textRuns = null;

	/* package */double resolutionX;

	/* package */double resolutionY;

	/* package */Dimension pageSize;

	/* package */Dimension viewportSize;

	/* package */float scale = 1f;

	/* package */boolean flattenText = false;

	/* package */FontResolverConfig fontResolver;

	/**
	 * Records searched by resolveFontFamily; the first StreamRecord with non-null text supplies
	 * the substitute family, and null means the platform fallback family is used.
	 */
	private Collection<com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord> renderOptions;

	/**
	 * Caches which paint setup was last pushed into the graphics: 1 pen (applyPen or
	 * applyPenDraw), 2 brush, 3 background color, 4 foreground color, 0 none. Setters that change
	 * the matching state reset it to 0 so the next draw reapplies; a stale value would draw with
	 * the previous object.
	 */
	private int currentMode = 0;

	/**
	 * Cache for applyFontState: 2 after a mode-1 font setup, 1 after any other mode, 0 after a
	 * font is selected or a state restored, which forces the next text call to apply the font
	 * again.
	 */
	private int fontMode = 0;

	/**
	 * Maps every color the renderer sets; the constructor always leaves it non-null, so
	 * convertColor needs no check.
	 */
	private ColorMap2 colorConverter = null;

	/**
	 * Per-instance copy of COMPOSITE_TABLE with the two color-dependent slots filled in.
	 */
	private Composite[] compositeTable = null;

	protected GraphicsRenderer(final RenderContext2 canvas, final Matrix2 matrix)
	{
		this.state = new RenderState();
		// The deviceTransform field initializer runs before this body although the field is
		// declared at the end of the class, so it is a non-null identity here. It becomes matrix ·
		// canvasTransform: points pass through the canvas transform first, then the optional
		// matrix.
		if (canvas.getCurrentTransform() != null)
		{
			this.deviceTransform.concatenate(canvas.getCurrentTransform().getAffineTransform());
		}

		if (matrix != null)
		{
			this.deviceTransform.preConcatenate(matrix.getAffineTransform());
		}
		this.canvas = canvas;
		this.graphics = canvas.getGraphics5();
		this.textLayer = new GraphicsState(this.canvas, Matrix2.IDENTITY, false);
		// The clip snapshot is taken with the combined transform before the canvas transform is
		// changed below.
		this.clipTracker = new GraphicsStateSnapshot(this.canvas.getGraphics5(), this.deviceTransform);
		// The combined transform is pushed to the canvas and the canvas's current transform reset
		// to identity, so from here on the combination lives in baseTransform.
		this.canvas.setTransform14(Matrix2.wrap(this.deviceTransform));
		this.canvas.setCurrentTransform(Matrix2.IDENTITY.copy());
		this.baseTransform = new AffineTransform(this.deviceTransform);
		this.scratchTransform = new AffineTransform();
		// Text antialiasing is reset to the default only when the combined transform has no shear.
		if ((this.deviceTransform.getShearX() == 0.0) && (this.deviceTransform.getShearY() == 0.0))
		{
			this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
		}
		this.objects = new ArrayList<Object>();

		if (this.graphics instanceof ExtendedGraphics)
			this.textRuns = new ArrayList<TextItem>();
		// A color-map hint may be a ready ColorMap2 or a Map to build one from; a build failure
		// leaves the converter null so the fallback below applies, and hints of any other type are
		// ignored.
		Object colorMapHint = this.graphics.getRenderingHint(ColorMap2.defaultHint);
		if (colorMapHint != null)
		{
			if (colorMapHint instanceof ColorMap2)
			{
				this.colorConverter = (ColorMap2) colorMapHint;
			}
			else if (colorMapHint instanceof Map)
			{
				try
				{
					this.colorConverter = new ColorMap2((Map) colorMapHint);
				}
				catch (RenderException e)
				{
					this.colorConverter = null;
				}
			}
		}
		if (this.colorConverter == null)
		{
			this.colorConverter = new ColorMap2(1);
		}

		// Slots 1 and 16 hold XamlWriter instances built from converted black and white, so they
		// depend on this instance's color converter and cannot live in the static table.
		this.compositeTable = GraphicsRenderer.COMPOSITE_TABLE.clone();
		this.compositeTable[1] = new XamlWriter(this.convertColor(Color.black));
		this.compositeTable[16] = new XamlWriter(this.convertColor(Color.white));
		this.fontResolver = FontResolverConfig.DEFAULT_CONFIG;
		// A FontResolverConfig hint overrides the default resolver config; hints of any other type
		// are ignored.
		Object resolver = this.graphics.getRenderingHint(FontResolverConfig.CONFIG_HINT_KEY);
		if (resolver != null && resolver instanceof FontResolverConfig)
			this.fontResolver = (FontResolverConfig) resolver;
		// The OS text antialias value is GASP when the os.name property contains the lowercase
		// substring win, and LCD horizontal RGB otherwise.
		if (System.getProperty("os.name").indexOf("win") >= 0)
			this.textAntialiasOsHint = RenderingHints.VALUE_TEXT_ANTIALIAS_GASP;
		else
			this.textAntialiasOsHint = RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB;
		// The incoming antialiasing, text antialiasing and LCD contrast hints are remembered so
		// that raster indices which switch them off can be undone later; a missing antialias hint
		// defaults to on, a missing text hint to the default, and a missing contrast stays null
		// and is never reset.
		RenderingHints hints = this.graphics.getRenderingHints();

		this.antialiasHint = hints.get(RenderingHints.KEY_ANTIALIASING);
		if (this.antialiasHint == null)
			this.antialiasHint = RenderingHints.VALUE_ANTIALIAS_ON;
		this.textAntialiasHint = hints.get(RenderingHints.KEY_TEXT_ANTIALIASING);
		if (this.textAntialiasHint == null)
		{
			this.textAntialiasHint = RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT;
		}
		this.lcdContrastHint = hints.get(RenderingHints.KEY_TEXT_LCD_CONTRAST);

		// negative indices select the predefined objects
		int presetFlag = 0x80000000;

		// Selects presets 0, 7 and 13 through the negative-index path of applyPreset, which stores
		// each object by its type, then sets default background and foreground colors and
		// source-over. Example: 0x80000000 | 7 is negative, and masking with 0x7fffffff gives
		// index 7.
		this.applyPreset(presetFlag | 0);
		this.applyPreset(presetFlag | 7);
		this.applyPreset(presetFlag | 13);
		this.setFillColor(Color.WHITE);
		this.setStrokeColor(Color.BLACK);
		this.graphics.setComposite(GraphicsRenderer.SRC_OVER);
	}

	/**
	 * Pushes the live RenderState object and continues on a clone, so a later restore returns the
	 * untouched original and every change after the push affects only the clone.
	 */
	public void saveState()
	{
		this.stateStack.push(this.state);
		this.state = (RenderState) this.state.clone();
	}

	/**
	 * Pops -level saved states: -1 pops one, -3 pops three, zero or positive pops none, and
	 * popping stops early when the stack is empty. Both paint caches are cleared because the
	 * restored state may hold different objects, and its device transform is reapplied so the
	 * graphics transform and clip match it.
	 */
	public void restoreState(int level)
	{
		this.currentMode = 0;
		this.fontMode = 0;
		while (level++ < 0 && !this.stateStack.isEmpty())
			this.state = this.stateStack.pop();
		this.reapplyTransform();
	}

	/**
	 * Builds the new device transform from xform and the current one by mode and installs it
	 * through applyTransformState. Mode 1 ignores xform and resets to identity; unknown modes
	 * replace the transform with a copy of xform.
	 */
	public void setTransformMode(final AffineTransform xform, final int xformMode)
	{
		AffineTransform originalTransform = null;
		switch (xformMode)
		{
			case 1: // MWT_IDENTITY
				originalTransform = new AffineTransform();
				break;
			case 2: // MWT_LEFTMULTIPLY
				// Mode 2 gives current · xform, so points pass through xform first and then
				// through the current transform; with no current transform a copy of xform is
				// used.
				if (this.state.deviceTransform != null)
				{
					originalTransform = (AffineTransform) this.state.deviceTransform.clone();
					originalTransform.concatenate(xform);
				}
				else
				{
					originalTransform = (AffineTransform) xform.clone();
				}
				break;
			// Mode 3 gives xform · current, so the current transform acts on points first.
			case 3: // MWT_RIGHTMULTIPLY
				originalTransform = (AffineTransform) xform.clone();
				if (this.state.deviceTransform != null)
				{
					originalTransform.concatenate(this.state.deviceTransform);
				}
				break;
			default:
				originalTransform = (AffineTransform) xform.clone();
				break;
		}
		this.applyTransformState(originalTransform);
	}

	/* package */void setViewportOrigin(final int xExtent, final int yExtent)
	{
		// Changing the viewport origin rebuilds the page transform immediately.
		this.state.viewport.setLocation(xExtent, yExtent);
		this.updateScaleTransform();
	}

	/**
	 * Shifts the viewport origin by the given deltas; e.g. origin (10, 5) moved by (3, -2) becomes
	 * (13, 3).
	 */
	public void moveViewport(final int xExtent, final int yExtent)
	{
		this.setViewportOrigin(this.state.viewport.x + xExtent, this.state.viewport.y + yExtent);
	}

	/* package */void setBoundsOrigin(final int xExtent, final int yExtent)
	{
		// Same as setViewportOrigin but for the bounds rectangle, whose origin is the additive
		// offset in updateScaleTransform.
		this.state.bounds.setLocation(xExtent, yExtent);
		this.updateScaleTransform();
	}

	public void moveBounds(final int xExtent, final int yExtent)
	{
		this.setBoundsOrigin(this.state.bounds.x + xExtent, this.state.bounds.y + yExtent);
	}

	/**
	 * Each of the following location and extent setters changes one property of the viewport or
	 * bounds rectangle and rebuilds the page transform at once.
	 */
	public void setViewportLocation(final Point size)
	{
		this.state.viewport.setLocation(size);
		this.updateScaleTransform();
	}

	public void setViewportExtent(final Dimension size)
	{
		this.state.viewport.setSize(size);
		this.updateScaleTransform();
	}

	public void setBoundsLocation(final Point size)
	{
		this.state.bounds.setLocation(size);
		this.updateScaleTransform();
	}

	public void setBoundsExtent(final Dimension size)
	{
		this.state.bounds.setSize(size);
		this.updateScaleTransform();
	}

	/**
	 * Scales the current viewport size by xExtent/xExtent2 horizontally and yExtent/yExtent2
	 * vertically, then re-fits for mode 7 before rebuilding the transform.
	 */
	public void setViewportRect(final int xExtent, final int yExtent, final int xExtent2, final int yExtent2)
	{
		this.scaleRectangle(this.state.viewport, xExtent, yExtent, xExtent2, yExtent2);
		this.fitViewportScale();
		this.updateScaleTransform();
	}

	public void setBoundsRect(final int xExtent, final int yExtent, final int xExtent2, final int yExtent2)
	{
		this.scaleRectangle(this.state.bounds, xExtent, yExtent, xExtent2, yExtent2);
		this.fitViewportScale();
		this.updateScaleTransform();
	}

	/**
	 * Stores the mode that updateScaleTransform switches on, in the state's lineJoin field.
	 */
	public void setUnitMode(final int unit)
	{
		// Default extents are installed only when the mode actually changes and text is not
		// flattened. Mode 7 needs pageSize and viewportSize set beforehand; e.g. page 800x600 and
		// viewport 80x60 give bounds (800, -600) and viewport (800, 600).
		if ((unit != this.state.lineJoin) && !this.flattenText)
		{
			switch (unit)
			{
				case 7: // isotropic
					this.state.bounds.setSize(this.pageSize.width, -this.pageSize.height);
					this.state.viewport.setSize(this.viewportSize.width * 10, this.viewportSize.height * 10);
					break;
				// Mode 8 starts from a one-to-one ratio that later extent calls replace.
				case 8: // anisotropic
					this.state.bounds.setSize(1, 1);
					this.state.viewport.setSize(1, 1);
					break;
				default:
					break;
			}
		}
		// The mode is stored even when unchanged, then the bounds are re-fitted and the transform
		// rebuilt.
		this.state.lineJoin = unit;
		this.fitViewportScale();
		this.updateScaleTransform();
	}

	/**
	 * Replaces the device transform with a copy of xform, or identity for null; the copy keeps
	 * later changes by the caller out of the state.
	 */
	public void setTransform(final AffineTransform xform)
	{
		if (xform != null)
		{
			this.applyTransformState((AffineTransform) xform.clone());
		}
		else
		{
			this.applyTransformState(new AffineTransform());
		}
	}

	/**
	 * Replaces the clip outline with shape as given, without the world transform that combineClip
	 * applies first.
	 */
	public void fillShape(final Shape shape)
	{
		this.setClipShape(shape);
	}

	/**
	 * Maps shape into the world coordinates that outlineShape and recorded path points use, then
	 * combines it with the clip.
	 */
	public void combineClip(final Shape shape, final int mode) throws RenderException
	{
		if (this.state.worldTransform != null)
		{
			this.combineClipShape(this.state.worldTransform.createTransformedShape(shape), mode);
		}
		else
		{
			this.combineClipShape(shape, mode);
		}
	}

	/**
	 * Combines shape with the current clip outline and installs the result through setClipShape,
	 * which also clears the derived clip shapes. A null outline means no clip at all.
	 */
	public void combineClipShape(Shape shape, final int combineMode) throws RenderException
	{
		Shape combineShape = this.state.outlineShape;
		switch (combineMode)
		{
			// AND: with no current clip the shape becomes the clip; a null shape leaves the clip
			// unchanged.
			case 1: // RGN_AND
				if (combineShape != null)
				{
					if (shape == null)
					{
						return;
					}
					Area area = new Area(combineShape);
					Area shape2Area = new Area(shape);
					area.intersect(shape2Area);
					this.setClipShape(area);
				}
				else
				{
					this.setClipShape(shape);
				}
				break;
			// OR: with no current clip nothing changes, since no clip already covers everything; a
			// null shape removes the clip.
			case 2: // RGN_OR
				if (combineShape != null)
				{
					if (shape == null)
					{
						this.setClipShape(null);
						return;
					}
					Area area = new Area(combineShape);
					Area shapeArea = new Area(shape);
					area.add(shapeArea);
					this.setClipShape(area);
				}
				break;
			// XOR and DIFF treat a missing outline or shape as the page rectangle at the origin,
			// so pageSize must be set. Example: DIFF with no clip and a 100x100 square gives the
			// page minus that square.
			case 3: // RGN_XOR
			{
				if (combineShape == null)
				{
					combineShape = new Rectangle(new Point(0, 0), this.pageSize);
				}
				if (shape == null)
				{
					shape = new Rectangle(new Point(0, 0), this.pageSize);
				}
				Area area = new Area(combineShape);
				Area area2 = new Area(shape);
				area.exclusiveOr(area2);
				this.setClipShape(area);
			}
				break;
			case 4: // RGN_DIFF
			{
				if (combineShape == null)
				{
					combineShape = new Rectangle(new Point(0, 0), this.pageSize);
				}
				if (shape == null)
				{
					shape = new Rectangle(new Point(0, 0), this.pageSize);
				}
				Area area = new Area(combineShape);
				Area area2 = new Area(shape);
				area.subtract(area2);
				this.setClipShape(area);
			}
				break;
			case 5: // RGN_COPY
				this.setClipShape(shape);
				break;
			// Any mode outside 1 to 5 throws without changing the clip.
			default:
				throw new RenderException("Unknown region operation");
		}
	}

	/**
	 * Combines the current path into the clip region and discards the path.
	 */
	public void commitPendingClip(final int clipMode) throws RenderException
	{
		// Nothing happens without a path. The path already holds world coordinates, so it goes to
		// combineClipShape directly; going through combineClip would transform it a second time.
		if (this.state.path != null)
		{
			this.combineClipShape(this.state.path, clipMode);
			this.state.path = null;
		}
	}

	/**
	 * Moves the clip outline by (dx, dy) in the coordinates it is stored in; with no clip there is
	 * nothing to move.
	 */
	public void translateClipPath(final int dx, final int dy)
	{
		if (this.state.outlineShape == null)
		{
			return;
		}
		this.setClipShape(AffineTransform.getTranslateInstance(dx, dy).createTransformedShape(this.state.outlineShape));
	}

	public void setAntialiasMode(final int mode)
	{
		// Only mode 2 sets the flag; drawTextItems then fills an opaque background box behind each
		// text item. The paint cache is cleared.
		this.state.antialias = (mode == 2);
		this.currentMode = 0;
	}

	public void setAlignment(final int mode)
	{
		this.state.alignment = mode;
	}

	public void setFillColor(final Color ref)
	{
		// The background color is stored after conversion; clearing the cache every time makes the
		// next background fill read it again.
		this.state.backgroundColor = this.convertColor(ref);
		this.currentMode = 0;
	}

	public void setStrokeColor(final Color penColor)
	{
		this.state.foregroundColor = this.convertColor(penColor);
		// The cache is cleared only when the foreground color is the active paint.
		if (this.currentMode == 4)
		{
			this.currentMode = 0;
		}
	}

	public void setRenderMode(final int mode)
	{
		// drawTextItems reads this value as its alignment bits.
		this.state.stretch = mode;
	}

	public void setLineSpacing(final int mode)
	{
		// Extra per-glyph spacing that drawTextItems applies when an item carries no explicit
		// advances.
		this.state.flags = mode;
	}

	public void setLineWidth(final float width)
	{
		// Clamps the width to 1..100 before storing it in miterLimit; e.g. 0.5 becomes 1 and 250
		// becomes 100.
		float value = width;
		if (value < 1)
		{
			value = 1;
		}
		if (value > 100)
		{
			value = 100;
		}
		this.state.miterLimit = value;
	}

	/* package */Shape getCurrentShape()
	{
		// Maps the stored path, which holds world coordinates, back through the inverse world
		// transform so drawShapeRaw and fillShapeRaw can apply it again. A non-invertible
		// transform returns the path unmapped.
		if (this.state.worldTransform != null)
		{
			try
			{
				return this.state.worldTransform.createInverse().createTransformedShape(this.state.path);
			}
			catch (NoninvertibleTransformException e)
			{
			}
		}
		return this.state.path;
	}

	/**
	 * Draws the outline of the current path.
	 */
	public void fillPath()
	{
		// Without a path nothing happens; otherwise the path is stroked with the pen through
		// drawShapeRaw and kept.
		if (this.state.path == null)
		{
			return;
		}
		this.drawShapeRaw(this.getCurrentShape());
	}

	/**
	 * Fills the current path with the current brush.
	 */
	public void strokePath()
	{
		if (this.state.path == null)
		{
			return;
		}
		// Fills the path with the brush through applyBrushPaint and fillShapeRaw; the path is kept
		// for later calls.
		this.applyBrushPaint();
		this.fillShapeRaw(this.getCurrentShape());
	}

	/**
	 * Flattens the current path by replacing all curves with sequences of line segments.
	 */
	public void flattenPath()
	{
		if (this.state.path == null)
		{
			return;
		}
		try
		{
			// The flatness tolerance is a thousandth of the bounds' width plus height; e.g. bounds
			// 300x200 give 0.5. The flattened copy keeps the winding rule, and any exception
			// leaves the original path in place.
			GeneralPath path2 = new GeneralPath(this.state.path.getWindingRule());
			Rectangle r = this.state.path.getBounds();
			double accuracy = (r.getWidth() + r.getHeight()) / 1000;
			path2.append(this.state.path.getPathIterator(null, accuracy), false);
			this.state.path = path2;
		}
		catch (final Exception e)
		{
		}
	}

	/* package */void moveToPoint(final int arg0, final int arg1)
	{
		// Path points are stored after the world transform, in the same space as the clip outline.
		if (this.state.worldTransform != null)
		{
			Point2D.Float src = new Point2D.Float(arg0, arg1);
			this.state.worldTransform.transform(src, src);
			this.state.path.moveTo(src.x, src.y);
		}
		else
		{
			this.state.path.moveTo(arg0, arg1);
		}
	}

	/* package */void lineToPoint(final int arg0, final int arg1)
	{
		if (this.state.worldTransform != null)
		{
			Point2D.Float src = new Point2D.Float(arg0, arg1);
			this.state.worldTransform.transform(src, src);
			this.state.path.lineTo(src.x, src.y);
		}
		else
		{
			this.state.path.lineTo(arg0, arg1);
		}
	}

	/* package */void lineTo(final Point[] pts)
	{
		// Adds the polyline as its own subpath, then moves back to the saved current point so
		// later segments continue from where the path was. It needs at least one point;
		// AffineTransform.transform allocates each destination point because the array starts
		// empty.
		Point2D savedPosition = this.state.path.getCurrentPoint();
		if (this.state.worldTransform != null)
		{
			Point2D[] dsts = new Point2D[pts.length];
			this.state.worldTransform.transform(pts, 0, dsts, 0, pts.length);
			this.state.path.moveTo((float) dsts[0].getX(), (float) dsts[0].getY());
			for (int i = 1; i < dsts.length; i++)
			{
				this.state.path.lineTo((float) dsts[i].getX(), (float) dsts[i].getY());
			}
		}
		else
		{
			this.state.path.moveTo(pts[0].x, pts[0].y);
			for (int i = 1; i < pts.length; i++)
			{
				this.state.path.lineTo(pts[i].x, pts[i].y);
			}
		}
		if (savedPosition != null)
		{
			this.state.path.moveTo((float) savedPosition.getX(), (float) savedPosition.getY());
		}
	}

	/* package */void lineToRange(final Point[] points, final int first, final int last)
	{
		// Continues the current subpath with points first to last-1 and leaves the pen on the last
		// one in logical coordinates. All points are transformed although only the range is used;
		// an empty range adds nothing and leaves the pen.
		if (this.state.worldTransform != null)
		{
			Point2D[] dsts = new Point2D[points.length];
			this.state.worldTransform.transform(points, 0, dsts, 0, points.length);
			for (int i = first; i < last; ++i)
			{
				this.state.path.lineTo((float) dsts[i].getX(), (float) dsts[i].getY());
			}
		}
		else
		{
			for (int i = first; i < last; ++i)
			{
				this.state.path.lineTo(points[i].x, points[i].y);
			}
		}
		if (first < last)
		{
			this.movePen(points[last - 1].x, points[last - 1].y);
		}
	}

	/* package */void curveAll(final Point[] points)
	{
		// Expects 1 + 3n points: the first starts a new subpath and each following triple is one
		// cubic segment, e.g. 7 points give two curves. The current point is restored afterwards,
		// as in lineTo(Point[]).
		Point2D savedPosition = this.state.path.getCurrentPoint();
		if (this.state.worldTransform != null)
		{
			Point2D[] dsts = new Point2D[points.length];
			this.state.worldTransform.transform(points, 0, dsts, 0, points.length);
			this.state.path.moveTo((float) dsts[0].getX(), (float) dsts[0].getY());
			for (int i = 1; i < points.length; i += 3)
			{
				this.state.path.curveTo(
						(float) dsts[i].getX(), (float) dsts[i].getY(),
						(float) dsts[i + 1].getX(), (float) dsts[i + 1].getY(),
						(float) dsts[i + 2].getX(), (float) dsts[i + 2].getY());
			}
		}
		else
		{
			this.state.path.moveTo(points[0].x, points[0].y);
			for (int i = 1; i < points.length; i += 3)
			{
				this.state.path.curveTo(
						points[i].x, points[i].y,
						points[i + 1].x, points[i + 1].y,
						points[i + 2].x, points[i + 2].y);
			}
		}
		if (savedPosition != null)
		{
			this.state.path.moveTo((float) savedPosition.getX(), (float) savedPosition.getY());
		}
	}

	/* package */void curveRange(final Point[] points, final int first, final int last)
	{
		// Continues the current subpath with the cubic segments whose triples start at first,
		// first+3 and so on below last; the pen then moves to points[last-1].
		if (this.state.worldTransform != null)
		{
			Point2D[] dsts = new Point2D[points.length];
			this.state.worldTransform.transform(points, 0, dsts, 0, points.length);
			for (int i = first; i < last; i += 3)
			{
				this.state.path.curveTo(
						(float) dsts[i].getX(), (float) dsts[i].getY(),
						(float) dsts[i + 1].getX(), (float) dsts[i + 1].getY(),
						(float) dsts[i + 2].getX(), (float) dsts[i + 2].getY());
			}
		}
		else
		{
			for (int i = first; i < last; i += 3)
			{
				this.state.path.curveTo(
						points[i].x, points[i].y,
						points[i + 1].x, points[i + 1].y,
						points[i + 2].x, points[i + 2].y);
			}
		}
		if (first < last)
		{
			this.movePen(points[last - 1].x, points[last - 1].y);
		}
	}

	/* package */void appendOpen(Shape shape)
	{
		// Appends shape unconnected and in world coordinates, then restores the previous current
		// point so the shape does not change where the path continues.
		Point2D savedPosition = this.state.path.getCurrentPoint();
		if (this.state.worldTransform != null)
		{
			shape = this.state.worldTransform.createTransformedShape(shape);
		}
		this.state.path.append(shape, false);
		if (savedPosition != null)
		{
			this.state.path.moveTo((float) savedPosition.getX(), (float) savedPosition.getY());
		}
	}

	/* package */void appendClosedShape(Shape shape)
	{
		// Appends shape joined to the current subpath, maps the new current point back to logical
		// coordinates and passes it to moveTo, which moves the pen and, with a path open, starts a
		// subpath there. If the inverse fails, the world-space point is used as is.
		if (this.state.worldTransform != null)
		{
			shape = this.state.worldTransform.createTransformedShape(shape);
		}
		this.state.path.append(shape, true);
		Point2D position = this.state.path.getCurrentPoint();
		if (this.state.worldTransform != null)
		{
			try
			{
				this.state.worldTransform.inverseTransform(position, position);
			}
			catch (NoninvertibleTransformException e)
			{
			}
		}
		this.moveTo((int) position.getX(), (int) position.getY());
	}

	/* package */void polygonsPath(final Point[][] pointsList)
	{
		// Adds each non-empty ring as a closed subpath, skipping null or empty entries. The pen
		// ends at the current point after the last close mapped back to logical coordinates; e.g.
		// a last ring [(0,0), (10,0), (10,10)] leaves it at (0,0) under identity.
		for (int i = 0; i < pointsList.length; i++)
		{
			Point[] pts = pointsList[i];
			if (pts == null || pts.length < 1)
				continue;

			if (this.state.worldTransform != null)
			{
				Point2D.Float[] dsts = new Point2D.Float[pts.length];
				this.state.worldTransform.transform(pts, 0, dsts, 0, pts.length);
				this.state.path.moveTo((float) dsts[0].getX(), (float) dsts[0].getY());
				for (int j = 1; j < pts.length; j++)
				{
					this.state.path.lineTo((float) dsts[j].getX(), (float) dsts[j].getY());
				}
				this.state.path.closePath();
			}
			else
			{
				this.state.path.moveTo(pts[0].x, pts[0].y);
				for (int j = 1; j < pts.length; j++)
				{
					this.state.path.lineTo(pts[j].x, pts[j].y);
				}
				this.state.path.closePath();
			}
		}
		Point2D position = this.state.path.getCurrentPoint();
		if (position != null)
		{
			if (this.state.worldTransform != null)
			{
				try
				{
					this.state.worldTransform.inverseTransform(position, position);
				}
				catch (NoninvertibleTransformException e)
				{
				}
			}
			this.movePen((int) position.getX(), (int) position.getY());
		}
	}

	/**
	 * Always moves the pen; with a path open it also starts a new subpath there.
	 */
	public void moveTo(final int x, final int y)
	{
		if (this.pathOpen)
		{
			this.moveToPoint(x, y);
		}
		this.movePen(x, y);
	}

	/**
	 * With a path open the segment is only recorded; otherwise a line from the pen position is
	 * stroked at once with the pen.
	 */
	public void lineTo(final int x, final int y)
	{
		if (this.pathOpen)
		{
			this.lineToPoint(x, y);
		}
		else
		{
			this.drawShapeRaw(new Line2D.Float(this.getPenX(), this.getPenY(), x, y));
		}
		this.movePen(x, y);
	}

	/**
	 * Closes the current subpath only while a path is being recorded; exceptions from the path are
	 * ignored.
	 */
	public void closeSubpath()
	{
		if (this.pathOpen)
		{
			try
			{
				this.state.path.closePath();
			}
			catch (final Exception e)
			{
			}
		}
	}

	/**
	 * Starts a fresh path with the state's fill rule and an initial moveTo(0, 0), so the path has
	 * a current point for lineTo, appendOpen and the other builders.
	 */
	public void beginPath()
	{
		this.pathOpen = true;
		this.state.path = new GeneralPath(this.state.getFillRule());
		this.state.path.moveTo(0, 0);
	}

	public void endPath()
	{
		// Leaves recording mode and drops the path.
		this.pathOpen = false;
		this.state.path = null;
	}

	public void closeOpenPath()
	{
		// Leaves recording mode but keeps the path, so fillPath, strokePath, flattenPath and
		// commitPendingClip can still use it.
		this.pathOpen = false;
	}

	public void polyline(final Point[] points)
	{
		// Fewer than two points draws nothing and leaves the pen. Outside a path the points form a
		// logical-coordinate path, the pen moves to the last point, and the path is stroked.
		if (points.length < 2)
			return;

		if (this.pathOpen)
		{
			this.lineTo(points);
		}
		else
		{
			GeneralPath path = new GeneralPath(this.state.getFillRule());
			path.moveTo(points[0].x, points[0].y);
			for (int i = 1; i < points.length; i++)
			{
				Point point = points[i];
				path.lineTo(point.x, point.y);
			}

			this.moveTo(points[points.length - 1].x, points[points.length - 1].y);
			this.drawShapeRaw(path);
		}
	}

	public void polylineSpan(final Point[] points, final int start, final int numPoints)
	{
		// Strokes from the current pen position through points start to end-1; end is clamped to
		// the array, e.g. start 2, numPoints 10 and 5 points give end 5.
		int end = start + numPoints;
		if (end > points.length)
		{
			end = points.length;
		}
		if (this.pathOpen)
		{
			this.lineToRange(points, start, end);
		}
		else
		{
			GeneralPath path = new GeneralPath(this.state.getFillRule());
			path.moveTo(this.getPenX(), this.getPenY());
			for (int i = start; i < end; i++)
			{
				Point point = points[i];
				path.lineTo(point.x, point.y);
			}

			this.moveTo(points[end - 1].x, points[end - 1].y);
			this.drawShapeRaw(path);
		}
	}

	public void polylines(final Point[][] pointSets)
	{
		// Draws each point set separately; polyline skips any set with fewer than two points.
		for (int i = 0; i < pointSets.length; i++)
		{
			this.polyline(pointSets[i]);
		}
	}

	public void polylineAll(final Point[] points)
	{
		// Unlike polyline, this starts from the pen position and joins it to points[0].
		this.polylineSpan(points, 0, points.length);
	}

	public void bezier(final Point[] points)
	{
		// Fewer than four points draws nothing; otherwise the grouping by threes needs 1 + 3n
		// points.
		if (points.length < 4)
			return;

		if (this.pathOpen)
		{
			this.curveAll(points);
		}
		else
		{
			GeneralPath path = new GeneralPath(this.state.getFillRule());
			path.moveTo(points[0].x, points[0].y);
			for (int i = 1; i < points.length; i += 3)
			{
				Point point1 = points[i], point2 = points[i + 1], point3 = points[i + 2];
				path.curveTo(point1.x, point1.y, point2.x, point2.y, point3.x, point3.y);
			}

			this.moveTo(points[points.length - 1].x, points[points.length - 1].y);
			this.drawShapeRaw(path);
		}
	}

	public void bezierSpan(final Point[] points, final int start, final int count)
	{
		// count is a number of cubic segments, so the span covers count * 3 points and starts at
		// the pen position. Example: start 0 and count 2 give end 6, drawing curves from the pen
		// through points 0-2 and then 3-5.
		int end = start + (count * 3);
		if (end > points.length)
		{
			int size = points.length - start;
			end = size - (size % 3);
		}
		if (this.pathOpen)
		{
			this.curveRange(points, start, end);
		}
		else
		{
			GeneralPath path = new GeneralPath(this.state.getFillRule());
			path.moveTo(this.getPenX(), this.getPenY());
			for (int i = start; i < end; i += 3)
			{
				Point point1 = points[i], point2 = points[i + 1], point3 = points[i + 2];
				path.curveTo(point1.x, point1.y, point2.x, point2.y, point3.x, point3.y);
				// The pen follows each curve's end point and ends on the last one.
				this.movePen(point3.x, point3.y);
			}

			this.drawShapeRaw(path);
		}
	}

	public void bezierAll(final Point[] points)
	{
		// Uses as many whole segments as the array holds; e.g. 7 points give 2 segments and point
		// 6 is unused.
		this.bezierSpan(points, 0, points.length / 3);
	}

	public void strokeShape(final Shape shape)
	{
		// Appends shape unconnected to an open path, or strokes it with the pen; the pen position
		// is not changed.
		if (this.pathOpen)
		{
			this.appendOpen(shape);
		}
		else
		{
			this.drawShapeRaw(shape);
		}
	}

	public void appendShape(final Shape shape)
	{
		// With a path open the shape is joined to the current subpath; otherwise it is stroked and
		// the pen moves to the last end point found in the shape's path.
		if (this.pathOpen)
		{
			this.appendClosedShape(shape);
		}
		else
		{
			this.drawShapeRaw(shape);
			// The walk keeps the end coordinates of the last move, line, quadratic or cubic
			// segment; close segments keep the previous values. An empty shape leaves the pen
			// where it was.
			PathIterator i = shape.getPathIterator(null);
			if (i.isDone())
				return;

			float x = this.getPenX(), y = this.getPenY();
			float[] coords = new float[6];
			while (!i.isDone())
			{
				int type = i.currentSegment(coords);
				switch (type)
				{
					case PathIterator.SEG_MOVETO:
					case PathIterator.SEG_LINETO:
						x = coords[0];
						y = coords[1];
						break;
					case PathIterator.SEG_QUADTO:
						x = coords[2];
						y = coords[3];
						break;
					case PathIterator.SEG_CUBICTO:
						x = coords[4];
						y = coords[5];
						break;
					default:
						break;
				}
				i.next();
			}
			this.movePen((int) x, (int) y);
		}
	}

	public void clipToShape(final Shape shape)
	{
		// Ignored while a path is open; otherwise fills shape with the brush.
		if (this.pathOpen)
			return;

		this.applyBrushPaint();
		this.fillShapeRaw(shape);
	}

	public void fillShapeWithComposite(final Composite composite, final Shape shape)
	{
		// The brush is applied before the composite is saved, so the composite restored afterwards
		// is the one the brush setup installed.
		this.applyBrushPaint();
		Composite saved = this.graphics.getComposite();
		this.graphics.setComposite(composite);
		this.fillShapeRaw(shape);
		this.graphics.setComposite(saved);
	}

	public void polygons(final Point[][] pointsList)
	{
		if (this.pathOpen)
		{
			this.polygonsPath(pointsList);
		}
		else
		{
			// Outside a path all rings go into one path with the state's fill rule, so holes
			// follow that rule; the pen moves to the path's final current point, then the path is
			// filled with the brush and stroked with the pen.
			GeneralPath path = new GeneralPath(this.state.getFillRule());
			for (int i = 0; i < pointsList.length; i++)
			{
				Point[] pts = pointsList[i];
				if (pts == null || pts.length < 1)
					continue;

				path.moveTo(pts[0].x, pts[0].y);
				for (int j = 1; j < pts.length; j++)
				{
					path.lineTo(pts[j].x, pts[j].y);
				}

				path.closePath();
			}

			Point2D pos = path.getCurrentPoint();
			if (pos != null)
			{
				this.movePen((int) pos.getX(), (int) pos.getY());
			}
			this.applyBrushPaint();
			this.fillShapeRaw(path);
			this.drawShapeRaw(path);
		}
	}

	public void polygon(final Point[] pts)
	{
		// Single-ring wrapper around polygons.
		this.polygons(new Point[][]
		{ pts });
	}

	private void strokeShapeInternal(Shape shape)
	{
		// Like drawShapeRaw but sets up the pen through applyPenDraw, whose hints keep source-over
		// compositing.
		Stroke oldStroke = this.graphics.getStroke();
		this.applyPenDraw();

		// When the pen asks for the transform, the shape is drawn under the full graphics
		// transform, so the stroke width is scaled as well.
		if (this.state.brush.isNeedsTransform())
		{
			this.graphics.draw(shape);
		}
		else
		{
			AffineTransform transform = this.state.worldTransform != null ? this.state.worldTransform : new AffineTransform();
			boolean flipped = (transform.getType() & AffineTransform.TYPE_FLIP) != 0;
			// Under a flipping transform a Rectangle is rewritten from its opposite corner with
			// negative size; e.g. x 10 and width 20 under a negative x scale become x 30 and width
			// -20.
			if (flipped && (shape instanceof Rectangle))
			{
				Rectangle rect = (Rectangle) ((Rectangle) shape).clone();
				if (transform.getScaleX() < 0)
				{
					rect.x = rect.x + rect.width;
					rect.width = -rect.width;
				}
				if (transform.getScaleY() < 0)
				{
					rect.y = rect.y + rect.height;
					rect.height = -rect.height;
				}
				shape = rect;
			}

			// Otherwise the geometry is mapped by the world transform and drawn under
			// baseTransform alone, so the stroke keeps its width in base units.
			Shape tshape = transform.createTransformedShape(shape);

			AffineTransform oldTransform = this.graphics.getTransform();
			this.graphics.setTransform(this.baseTransform);
			this.graphics.draw(tshape);
			this.graphics.setTransform(oldTransform);
			// When the pen is still active and the graphics now holds a non-BasicStroke, the
			// stroke from before the pen setup is put back.
			if (this.currentMode == 1 && !(this.graphics.getStroke() instanceof BasicStroke))
			{
				this.graphics.setStroke(oldStroke);
			}
		}
	}

	public void strokePolygons(final Point[][] pointsList)
	{
		if (this.pathOpen)
		{
			this.polygonsPath(pointsList);
		}
		else
		{
			// Same as polygons, except the outline is drawn through strokeShapeInternal.
			GeneralPath path = new GeneralPath(this.state.getFillRule());
			for (int i = 0; i < pointsList.length; i++)
			{
				Point[] pts = pointsList[i];
				if (pts == null || pts.length < 1)
					continue;

				path.moveTo(pts[0].x, pts[0].y);
				for (int j = 1; j < pts.length; j++)
				{
					path.lineTo(pts[j].x, pts[j].y);
				}

				path.closePath();
			}

			Point2D pos = path.getCurrentPoint();
			if (pos != null)
			{
				this.movePen((int) pos.getX(), (int) pos.getY());
			}
			this.applyBrushPaint();
			this.fillShapeRaw(path);
			this.strokeShapeInternal(path);
		}
	}

	public void fillPolygon(final Point[] pts)
	{
		// Single-ring wrapper around strokePolygons.
		this.strokePolygons(new Point[][]
		{ pts });
	}

	public void drawImage(final RenderedImage image, final AffineTransform transform)
	{
		// Draws under the graphics transform as it stands, so transform is taken in the current
		// user space.
		this.graphics.drawRenderedImage(image, transform);
	}

	public void setComposite(final Composite type)
	{
		this.graphics.setComposite(type);
	}

	public void drawImageWithPoints(final RenderedImage image, final Point2D[] points, final Point2D[] samples)
	{
		// Finds the affine map that sends each of exactly three sample points to its destination
		// point and draws the image with it. Each axis solves x' = a*x + b*y + c as a 3x3 system,
		// and the coefficients are read back from rhs after solve.
		LinearSolver solverx = new LinearSolver(3);
		LinearSolver solvery = new LinearSolver(3);
		double x = samples[0].getX(), y = samples[0].getY();
		solverx.matrix[0][0] = x;
		solverx.matrix[0][1] = y;
		solverx.matrix[0][2] = 1;
		solverx.rhs[0] = points[0].getX();
		solvery.matrix[0][0] = x;
		solvery.matrix[0][1] = y;
		solvery.matrix[0][2] = 1;
		solvery.rhs[0] = points[0].getY();

		x = samples[1].getX();
		y = samples[1].getY();
		solverx.matrix[1][0] = x;
		solverx.matrix[1][1] = y;
		solverx.matrix[1][2] = 1;
		solverx.rhs[1] = points[1].getX();
		solvery.matrix[1][0] = x;
		solvery.matrix[1][1] = y;
		solvery.matrix[1][2] = 1;
		solvery.rhs[1] = points[1].getY();

		x = samples[2].getX();
		y = samples[2].getY();
		solverx.matrix[2][0] = x;
		solverx.matrix[2][1] = y;
		solverx.matrix[2][2] = 1;
		solverx.rhs[2] = points[2].getX();
		solvery.matrix[2][0] = x;
		solvery.matrix[2][1] = y;
		solvery.matrix[2][2] = 1;
		solvery.rhs[2] = points[2].getY();
		// Example: samples (0,0), (1,0), (0,1) sent to (10,20), (12,20), (10,23) give a 2, b 0, c
		// 10 for x and 0, 3, 20 for y: scale (2, 3), then a move to (10, 20). An AbortException
		// from either solve skips the image.
		try
		{
			solverx.solve();
			solvery.solve();
			// AffineTransform takes m00, m10, m01, m11, m02, m12, so the x and y solutions are
			// interleaved.
			AffineTransform xForm = new AffineTransform(solverx.rhs[0], solvery.rhs[0], solverx.rhs[1], solvery.rhs[1], solverx.rhs[2], solvery.rhs[2]);
			this.graphics.drawRenderedImage(image, xForm);
		}
		catch (AbortException t)
		{
		}
	}

	/**
	 * Picks a composite or a fill from the raster-operation code, draws the image trimmed by
	 * clipImageArea when a source was chosen, and restores the composite saved on entry.
	 */
	public void drawRasterOp(final int rop, final BufferedImage image, final Rectangle rect, final Rectangle src)
	{
		// Only bits 16 and up are used; e.g. 0x00CC0020 gives 0xCC, which falls to the default
		// source-over image draw.
		int mode = (rop >> 16);
		BufferedImage source = null;
		Composite saved = this.graphics.getComposite();
		switch (mode)
		{
			// 0x00 and 0xFF ignore the image and fill rect with converted black or white under
			// source-over; the paint is restored here and the composite at the end.
			case 0x00:
			case 0xff:
			{
				Paint oldPaint = this.graphics.getPaint();
				this.graphics.setComposite(GraphicsRenderer.SRC_OVER);
				this.graphics.setPaint(this.convertColor((mode == 0) ? Color.BLACK : Color.WHITE));
				this.graphics.fill(rect);
				this.graphics.setPaint(oldPaint);
			}
				break;
			// Codes 0x11, 0x33, 0x44, 0x66, 0x88 and 0xEE each set one composite and draw the
			// image with it.
			case 0x11:
				this.graphics.setComposite(GraphicsRenderer.XOR_COMPOSITE);
				source = image;
				break;
			case 0x33:
				this.graphics.setComposite(GraphicsRenderer.DARK_COMPOSITE);
				source = image;
				break;
			case 0x44:
				this.graphics.setComposite(GraphicsRenderer.IN_COMPOSITE);
				source = image;
				break;
			// 0x55 fills rect in white under OUT_COMPOSITE and draws no image.
			case 0x55:
			{
				Paint paint = this.graphics.getPaint();
				this.graphics.setComposite(GraphicsRenderer.OUT_COMPOSITE);
				this.graphics.setPaint(Color.WHITE);
				this.graphics.fill(rect);
				this.graphics.setPaint(paint);
			}
				break;
			case 0x5a:
				// 0x5A fills rect with the brush under OUT_COMPOSITE and draws no image.
				this.fillShapeWithComposite(GraphicsRenderer.OUT_COMPOSITE, rect);
				break;
			case 0x66:
				this.graphics.setComposite(GraphicsRenderer.OUT_COMPOSITE);
				source = image;
				break;
			case 0x88:
				this.graphics.setComposite(GraphicsRenderer.OVER_COMPOSITE);
				source = image;
				break;
			case 0xc0:
			{
				// 0xC0 fills rect with the brush, then falls into 0xBB, so the image is drawn with
				// WHITE_COMPOSITE; the OVER_COMPOSITE set here is replaced before any image is
				// drawn.
				this.fillShapeWithComposite(GraphicsRenderer.SRC_OVER, rect);
				this.graphics.setComposite(GraphicsRenderer.OVER_COMPOSITE);
				BufferedImage r = image;
			}
				// falls through
			case 0xbb:
				this.graphics.setComposite(GraphicsRenderer.WHITE_COMPOSITE);
				source = image;
				break;
			case 0xee:
				this.graphics.setComposite(GraphicsRenderer.ATOP_COMPOSITE);
				source = image;
				break;
			case 0xf0:
				// 0xF0 only fills with the brush; 0xFB fills under ATOP_COMPOSITE and then draws
				// the image under WHITE_COMPOSITE.
				this.fillShapeWithComposite(GraphicsRenderer.SRC_OVER, rect);
				break;
			case 0xfb:
				this.fillShapeWithComposite(GraphicsRenderer.ATOP_COMPOSITE, rect);
				this.graphics.setComposite(GraphicsRenderer.WHITE_COMPOSITE);
				source = image;
				break;
			default:
				this.graphics.setComposite(GraphicsRenderer.SRC_OVER);
				source = image;
				break;
		}

		// clipImageArea returns a null image when the source rectangle lies wholly outside the
		// image, which skips the draw.
		if (source != null)
		{
			try
			{
				Object[] o = this.clipImageArea(source, rect, src);
				BufferedImage i = (BufferedImage) o[0];
				Rectangle r = (Rectangle) o[1];
				if (i != null)
				{
					// The (sub)image is scaled onto the destination rectangle; e.g. a 50x40 image
					// into a 100x80 rectangle at (10, 5) gives translate (10, 5) then scale (2,
					// 2).
					AffineTransform xForm = AffineTransform.getTranslateInstance(r.x * 1d, r.y * 1d);
					xForm.scale(r.getWidth() / i.getWidth(), r.getHeight() / i.getHeight());
					try
					{
						this.graphics.drawRenderedImage(i, xForm);
					}
					catch (RasterFormatException e)
					{
						// On this particular raster error the draw is retried once with the clip
						// reduced to its bounding rectangle, and the earlier clip is restored in
						// finally. Any other exception, the rethrown one included, reaches the
						// outer catch and the image is dropped silently.
						if (e.getMessage().equals("(x + width) is outside of Raster"))
						{
							// retry with the clip reduced to its bounds
							Shape oldClip = this.graphics.getClip();
							this.applyClip(this.graphics.getClipBounds());
							try
							{
								this.graphics.drawRenderedImage(i, xForm);
							}
							finally
							{
								this.applyClip(oldClip);
							}
						}
						else
							throw e;
					}
				}
			}
			catch (final Exception e)
			{
			}
		}

		// The composite saved on entry is restored on every path, including the fills that changed
		// it.
		this.graphics.setComposite(saved);
	}

	/**
	 * Clips the source rectangle to the image and shrinks the destination accordingly.
	 *
	 * @return the (sub)image and the destination rectangle
	 */
	Object[] clipImageArea(BufferedImage image, Rectangle rect, Rectangle src)
	{
		// Trims the source rectangle to the image and records, per side, what fraction of the
		// source width or height was cut, so the destination can shrink by the same fractions.
		float reduceLeft = 0, reduceTop = 0, reduceRight = 0, reduceBottom = 0;
		Dimension imageSize = new Dimension(image.getWidth(), image.getHeight());

		if (src != null)
		{
			int x1 = src.x, x2 = src.x + src.width, y1 = src.y, y2 = src.y + src.height;

			// A source starting at or past the right or bottom edge, or ending before zero, gives
			// {null, null}.
			if ((x1 >= imageSize.width) || (y1 >= imageSize.height) || (x2 < 0) | (y2 < 0))
			{
				return new Object[]
				{ null, null };
			}

			// Example: src x -10 and width 50 give reduceLeft 10/50 = 0.2 and x1 0.
			if (x1 < 0)
			{
				reduceLeft = (float) (-x1 / src.getWidth());
				x1 = 0;
			}
			if (y1 < 0)
			{
				reduceTop = (float) (-y1 / src.getHeight());
				y1 = 0;
			}

			if (x2 > imageSize.width)
			{
				reduceRight = (float) ((x2 - imageSize.width) / src.getWidth());
				x2 = imageSize.width;
			}
			if (y2 > imageSize.height)
			{
				reduceBottom = (float) ((y2 - imageSize.height) / src.getHeight());
				y2 = imageSize.height;
			}
			src = new Rectangle(x1, y1, x2 - x1, y2 - y1);
		}
		double epsilon = 0.000001;

		Rectangle z = rect;
		// The destination shrinks only when some side was cut; with the example above and a
		// destination at x 0 with width 200, x becomes 40 and width 160, each rounded half up.
		if (reduceLeft + reduceRight + reduceTop + reduceBottom > epsilon)
		{
			z = new Rectangle((int) (z.x + z.width * reduceLeft + 0.5), (int) (z.y + z.height * reduceTop + 0.5), (int) (z.width - ((reduceLeft + reduceRight) * z.width) + 0.5),
					(int) (z.height - ((reduceTop + reduceBottom) * z.height) + 0.5));
		}

		// A subimage is taken only when the trimmed source differs from the whole image; otherwise
		// the original image is returned with the (possibly shrunk) destination.
		if (src != null && (src.x != 0 || src.y != 0 || src.width < imageSize.width || src.height < imageSize.height))
		{
			return new Object[]
			{ image.getSubimage(src.x, src.y, src.width, src.height), z };
		}
		else
		{
			return new Object[]
			{ image, z };
		}
	}

	public void setLineJoin(final int mode)
	{
		// Keeps 2 and stores any other value as 1 in fillMode.
		int v = mode;
		if (v != 2)
		{
			v = 1;
		}
		this.state.fillMode = v;
	}

	public void setLineCap(final int mode)
	{
		// The stored textSize is the raster index read by applyStateHints and applyPlainHints.
		this.state.textSize = mode;
	}

	/**
	 * Applies the composite and rendering hints of the current raster operation.
	 */
	private void applyStateHints()
	{
		// Out-of-range indices, including 0 and negatives, restore source-over and the hints
		// captured in the constructor.
		if (this.state.textSize <= 0 || this.state.textSize >= this.compositeTable.length)
		{
			this.graphics.setComposite(GraphicsRenderer.SRC_OVER);
			this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasHint);
			this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasHint);
			if (this.lcdContrastHint != null)
			{
				this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
			}
			return;
		}
		// Within 1..16 every slot holds a composite, because the constructor fills slots 1 and 16.
		this.graphics.setComposite(this.compositeTable[this.state.textSize]);

		if (GraphicsRenderer.ANTIALIAS_OFF_TABLE[this.state.textSize])
		{
			this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}
		else
		{
			// Otherwise the current font's flags choose the text hint: bold turns text
			// antialiasing off, the stroke flag selects LCD horizontal RGB, italic selects plain
			// antialiasing, and the last two set LCD contrast to the captured value or 140 when
			// none was captured. The general antialias hint is left as it was in these three
			// cases.
			if (this.state.shadow.isBold())
			{
				this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			}
			else if (this.state.shadow.isStroke())
			{
				this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
				if (this.lcdContrastHint == null)
				{
					this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
				}
				else
				{
					this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
				}
			}
			else if (this.state.shadow.isItalic())
			{
				if (this.lcdContrastHint == null)
				{
					this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
				}
				else
				{
					this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
				}
				this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			}
			else
			{
				// A plain font restores the hints captured in the constructor.
				this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasHint);
				this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasHint);
				if (this.lcdContrastHint != null)
				{
					this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
				}
			}
		}
	}

	/**
	 * Same as applyStateHints, but always uses source-over compositing.
	 */
	private void applyPlainHints()
	{
		if (this.state.textSize <= 0 || this.state.textSize >= this.compositeTable.length)
		{
			this.graphics.setComposite(GraphicsRenderer.SRC_OVER);
			this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasHint);
			this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasHint);
			if (this.lcdContrastHint != null)
			{
				this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
			}
			return;
		}
		// Reached from applyPenDraw, so shapes stroked by strokeShapeInternal are composited
		// source-over whatever the raster index, while the index still controls the antialias
		// hints.
		this.graphics.setComposite(GraphicsRenderer.SRC_OVER);

		if (GraphicsRenderer.ANTIALIAS_OFF_TABLE[this.state.textSize])
		{
			this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}
		else
		{
			if (this.state.shadow.isBold())
			{
				this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			}
			else if (this.state.shadow.isStroke())
			{
				this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
				if (this.lcdContrastHint == null)
				{
					this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
				}
				else
				{
					this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
				}
			}
			else if (this.state.shadow.isItalic())
			{
				if (this.lcdContrastHint == null)
				{
					this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
				}
				else
				{
					this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
				}
				this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			}
			else
			{
				this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasHint);
				this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.textAntialiasHint);
				if (this.lcdContrastHint != null)
				{
					this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, this.lcdContrastHint);
				}
			}
		}
	}

	/**
	 * Returns the font family supplied by the render options, or the platform default.
	 */
	private String resolveFontFamily()
	{
		// Only StreamRecord options are consulted; the first one returning non-null text wins.
		if (this.renderOptions != null)
		{
			for (com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord option : this.renderOptions)
			{
				if (option instanceof StreamRecord)
				{
					String family = ((StreamRecord) option).getText(this);
					if (family != null)
					{
						return family;
					}
				}
			}
		}
		return PlatformFontFamily.getFallbackFamily().getFamilyName();
	}

	public void drawTextItem(final Metafile element, final MetafileRecord item, int alignmentMode, final float A, final float C0)
	{
		// Draws one record by wrapping it in a one-element array.
		this.drawTextItems(element, new MetafileRecord[]
		{ item }, alignmentMode, A, C0);
	}

	public void drawTextItems(final Metafile element, final MetafileRecord[] items, int alignmentMode, final float A, final float C0)
	{
		// Draws each text record at its location: sets up the font, builds a per-item transform
		// for rotation and scaling, places glyphs from explicit advances or extra spacing, aligns
		// the box by the stretch bits, draws glyphs plus underline and strikeout, and restores
		// transform and clip after each item.
		if (items == null)
			return;

		// A family equal, ignoring case, to any entry of SYMBOL_FONT_NAMES marks the text for
		// remapping into the 0xF000 range below.
		String fontFamily = this.state.shadow != null ? this.state.shadow.getFamily() : null;
		boolean isSymbol = false;
		if (fontFamily != null)
		{
			for (int i = 0; i < GraphicsRenderer.SYMBOL_FONT_NAMES.length; i++)
			{
				if (GraphicsRenderer.SYMBOL_FONT_NAMES[i].compareToIgnoreCase(fontFamily) == 0)
				{
					isSymbol = true;
					break;
				}
			}
		}

		// Flattened text always uses render mode 2 for the font setup.
		int renderMode = this.flattenText ? 2 : alignmentMode;

		// For a WmfMetafile in vector format whose isBareMetafile is true, with font style other
		// than 2 and a family FontFallback reports as a symbol family, the font is replaced by one
		// of the same size and style in the family from resolveFontFamily, and the symbol
		// remapping is switched off.
		if (element.isVectorFormat() && (element instanceof WmfMetafile) && ((WmfMetafile) element).isBareMetafile() && (this.state.shadow.getStyle() != 2) && this.isSymbolFont(fontFamily))
		{
			// replace the symbol font with a substitute family
			isSymbol = false;
			Font nativeFont = renderMode == 2 ? this.state.shadow.getRotatedFont() : this.state.shadow.getFont();
			Font altFont = EditorFont.create(this.resolveFontFamily(), nativeFont.getSize(), nativeFont.getStyle()).getNativeFont()
					.deriveFont(nativeFont.getStyle(), nativeFont.getSize());

			LogFont logFont = new LogFont(altFont);
			TextFont font = new TextFont(this, logFont);
			font.getFamily();
			this.applyFontState(renderMode, font);
		}
		else
		{
			// Otherwise the selected font is applied, unless applyFontState finds it already
			// active.
			this.applyFontMode(renderMode);
		}
		// The entry device transform; each item's transform is built on a copy of it, and it is
		// reinstalled after every item.
		AffineTransform at = this.state.deviceTransform;
		new Point2D.Float();
		AffineTransform backup = null;
		// Metrics come from the font now on the graphics and are shared by all items: the maximum
		// ascent shifts the baseline and the height is the box height.
		FontMetrics fm = this.graphics.getFontMetrics();
		int yAdjust = fm.getMaxAscent();
		int ybottomAdjust = fm.getHeight();
		for (int j = 0; j < items.length; j++)
		{
			MetafileRecord item = items[j];
			String text = item.getName();
			int multiplier = 1;
			// Records without a name are decoded from their bytes by the resolver for the font's
			// style, or style 1 without a font; the resolver's char span becomes the number of
			// advances each character above 127 consumes.
			if (text == null)
			{
				int style;
				if (this.state.shadow != null)
				{
					style = this.state.shadow.getStyle();
				}
				else
				{
					style = 1;
				}
				text = this.fontResolver.getResolver(style).decode(item.getData());
				multiplier = this.fontResolver.getResolver(style).getCharSpan();
			}
			// Items that decode to nothing are skipped before any filling or clipping.
			if (text == null || text.length() == 0)
			{
				continue;
			}

			Shape clipSaved = null;
			// Flag mask2 fills the item bounds with the background color first; mask4 clips to
			// those bounds and saves the clip for the end of the item.
			if ((item.getFlags() & BitFlags.mask2) != 0)
			{
				this.applyFillColor();
				this.fillShapeRaw(item.getBounds());
			}
			if ((item.getFlags() & BitFlags.mask4) != 0)
			{
				clipSaved = this.graphics.getClip();
				this.graphics.clip(item.getBounds());
			}
			double x = item.getLocation().x, y = item.getLocation().y;
			float m_00 = 1;
			// Mode 2 builds on a copy of the entry transform and always ends with a rotation by
			// -getSize() degrees of the current font around the item location; e.g. 90 gives -π/2.
			if (alignmentMode == 2)
			{
				AffineTransform newAT = at;
				if (newAT != null)
					newAT = (AffineTransform) newAT.clone();
				else
					newAT = new AffineTransform();

				// When bounds width times viewport width, or the same product for heights, is
				// negative, each such axis is mirrored about the location and an extra rotation is
				// applied, its sign flipped when exactly one axis is mirrored. Example: only the y
				// product negative gives scale (1, -1) and a reversed extra rotation.
				if ((float) this.state.bounds.width * this.state.viewport.width < 0 || (float) this.state.bounds.height * this.state.viewport.height < 0)
				{
					newAT.translate(item.getLocation().x, item.getLocation().y);
					newAT.scale((float) this.state.bounds.width * this.state.viewport.width < 0 ? -1 : 1, (float) this.state.bounds.height * this.state.viewport.height < 0 ? -1 : 1);
					newAT.rotate((-this.state.shadow.getSize() / 180f * Math.PI)
							* ((float) this.state.bounds.width * this.state.viewport.width * this.state.bounds.height * this.state.viewport.height < 0 ? -1 : 1));
					newAT.translate(-item.getLocation().x, -item.getLocation().y);
				}
				newAT.rotate(-(this.state.shadow.getSize() * Math.PI / 180d), item.getLocation().x, item.getLocation().y);
				this.applyTransformState(newAT);
			}
			else
			{
				// Other modes rotate the same way around the location and, when A and C0 are both
				// non-zero, scale x by A/|C0| and y by the sign of C0; e.g. A 6 and C0 -3 give
				// scale (2, -1).
				double angle = -this.state.shadow.getSize() / 180f * Math.PI;
				AffineTransform newAT = at == null ? new AffineTransform() : (AffineTransform) at.clone();
				newAT.translate(item.getLocation().x, item.getLocation().y);
				newAT.rotate(angle);

				if (Math.abs(A) > 0 && Math.abs(C0) > 0)
				{
					newAT.scale(A / Math.abs(C0), C0 < 0 ? -1 : 1);
				}
				newAT.translate(-item.getLocation().x, -item.getLocation().y);
				this.applyTransformState(newAT);
			}
			// With flattened text, no palette and a non-empty family, the page transform is
			// replaced by one whose two scales both equal its y scale; the original is kept in
			// backup to rescale advances and positions and to restore after the loop.
			boolean fakeWinFont = this.flattenText && !((WmfMetafile) element).hasPalette() && !this.state.shadow.getFamily().equals("");
			if (fakeWinFont)
			{
				if (this.state.pageTransform != null)
				{
					backup = this.state.pageTransform;
					double scaleY = backup.getScaleY();
					this.state.pageTransform = new AffineTransform(scaleY, backup.getShearY(), backup.getShearX(), scaleY, backup.getTranslateX(),
							backup.getTranslateY());
				}
				this.reapplyTransform();
			}
			// Each character whose high byte is zero is moved to 0xF000 plus its value; e.g. 0x41
			// becomes 0xF041, while 0x0141 stays.
			if (isSymbol)
			{
				// map single-byte characters into the symbol private use area
				char[] chars = text.toCharArray();
				for (int k = 0; k < chars.length; k++)
				{
					chars[k] = (char) ((chars[k] & 0x0000FF00) == 0 ? 0xF000 | chars[k] : chars[k]);
				}
				text = new String(chars);
			}
			GlyphVector gv;
			// mask16 treats the data as raw glyph codes, mask128 lays the text out right to left,
			// and otherwise the font creates glyphs normally.
			if ((item.getFlags() & BitFlags.mask16) != 0)
			{
				gv = this.createGlyphVectorFromBytes(item.getData());
			}
			else if ((item.getFlags() & BitFlags.mask128) != 0)
			{
				char[] str = text.toCharArray();
				gv = this.graphics.getFont().layoutGlyphVector(this.graphics.getFontRenderContext(), str, 0, str.length, Font.LAYOUT_RIGHT_TO_LEFT);
			}
			else
			{
				gv = this.graphics.getFont().createGlyphVector(this.graphics.getFontRenderContext(), text);
			}

			/* process advances */
			float maxWidth = -1;
			// Explicit advances replace the glyph positions; for right-to-left items they are
			// reversed first so they pair with the glyph order.
			if (item.getValues() != null)
			{
				int[] advances = item.getValues();
				if ((item.getFlags() & BitFlags.mask128) != 0)
				{
					int[] advances1 = new int[advances.length];
					for (int k = 0; k < advances.length; k++)
					{
						advances1[k] = advances[advances.length - 1 - k];
					}
					advances = advances1;
				}
				int glyphCount = gv.getNumGlyphs();
				int[] cu = gv.getGlyphCharIndices(0, glyphCount, null);

				// Character indices are put in ascending order when the glyph vector lists them
				// descending.
				if (cu[0] > cu[cu.length - 1])
				{
					int k2 = cu.length / 2;
					for (int k = 0; k < k2; k++)
					{
						int t = cu[k];
						cu[k] = cu[cu.length - 1 - k];
						cu[cu.length - 1 - k] = t;
					}
				}

				float advance_x = 0;
				int ai = 0;
				for (int i = 0; i < glyphCount; i++)
				{
					float aw = 0;
					// Each glyph consumes one advance, or multiplier advances when its character
					// is above 127, and missing advances count as zero. Example: multiplier 2,
					// text of one ASCII and one non-ASCII character and advances [7, 4, 5] give
					// widths 7 and 9.
					int ch_capacity = (text.charAt(cu[i]) > 127) ? multiplier : 1;
					for (int k = 0; k < ch_capacity; k++)
					{
						if (ai < advances.length)
							aw += advances[ai];
						ai++;
					}
					// customScale is 1 unless the page transform was replaced, and then backup's x
					// scale over its y scale.
					double customScale = backup != null ? (backup.getScaleX() / backup.getScaleY()) : 1.0;

					// For multi-advance characters in that case each glyph is stretched
					// horizontally so its advance matches the supplied width.
					if (fakeWinFont && (multiplier > 1))
					{
						double initadvance = gv.getGlyphMetrics(i).getAdvanceX();
						AffineTransform glyphTransform = fakeWinFont ? AffineTransform.getScaleInstance(aw / initadvance * customScale, 1.0) : new AffineTransform();
						gv.setGlyphTransform(i, glyphTransform);
					}
					// Positions accumulate the scaled widths; maxWidth ends as the last glyph's
					// position plus the last glyph's logical width.
					gv.setGlyphPosition(i, new Point2D.Float(advance_x, 0));
					advance_x += aw * customScale;
					maxWidth = (float) gv.getGlyphPosition(i).getX() + (float) gv.getGlyphLogicalBounds(glyphCount - 1).getBounds2D().getWidth();
				}
			}
			else if (this.state.flags != 0)
			{
				// Without advances, a non-zero flags value adds flags * k to glyph k and to the
				// end position; e.g. flags 2 shifts glyphs 1 and 2 by 2 and 4.
				int glyphCount = gv.getNumGlyphs();
				float x_pos = this.state.flags;
				for (int aGlyphCount = 1; aGlyphCount < glyphCount; aGlyphCount++)
				{
					gv.setGlyphPosition(aGlyphCount, new Point2D.Float((float) gv.getGlyphPosition(aGlyphCount).getX() + x_pos * aGlyphCount, 0));
				}
				gv.setGlyphPosition(glyphCount, new Point2D.Float((float) gv.getGlyphPosition(glyphCount).getX() + x_pos * glyphCount, 0));
			}

			int align = this.state.stretch;
			Rectangle2D rect = gv.getLogicalBounds();

			// The text box is the advance-derived width, or else the laid-out width rounded, by
			// the font height.
			Dimension size = new Dimension((int) ((maxWidth >= 0) ? maxWidth : (rect.getWidth() + 0.5)), ybottomAdjust);

			// With alignment bit 1 set, text starts at the pen position instead of the record
			// location, except for flattened text without a palette.
			if (this.isMirrored(element, align))
			{
				x = this.getPenX();
				y = this.getPenY();
			}

			if (backup != null)
			{
				// Positions are rescaled by the ratio of the original page scales to the replaced
				// ones.
				x = x * backup.getScaleX() / this.state.pageTransform.getScaleX();
				y = y * backup.getScaleY() / this.state.pageTransform.getScaleY();
			}

			// Horizontal bits: 2 right-aligns, 6 centers, 0 or 4 keep x as the left edge; e.g. x
			// 100, width 40 and align 6 give x 80.
			switch (align & 6)
			{
				case 2:
					x -= size.width;
					break;
				case 6:
					x -= size.width / 2;
					break;
				default:
					break;
			}

			// Vertical bits: 0x08 moves up by the box height, 0x18 by the ascent, and the others
			// keep y as the top of the box.
			switch (align & 0x18)
			{
				case 0x08:
					y -= size.height;
					break;
				case 0x18:
					y -= yAdjust;
					break;
				default:
					break;
			}

			// When the flag set by setAntialiasMode is on, an opaque box in the background color
			// is filled behind the text.
			if (this.state.antialias)
			{
				this.applyFillColor();
				this.graphics.fill(new Rectangle2D.Double(x, y, size.width, size.height));
			}

			this.applyColorPaint();

			// Drawn in the foreground color at y plus the ascent, so y is the top of the text.
			this.graphics.drawGlyphVector(gv, (float) x, (float) y + yAdjust);

			if (this.textRuns != null)
			{
				this.textRuns.add(new TextItem((float) x, (float) y + yAdjust, text, this.graphics.getFont(), this.graphics.getColor(), this.graphics.getTransform()));
			}

			if (this.state.shadow.isUnderline() || this.state.shadow.isStrikeout())
			{
				// Line thickness is the font height over 22, e.g. height 22 gives 1; the underline
				// sits one thickness above the box bottom and the strikeout half the ascent above
				// it.
				float lineWidth = ybottomAdjust / 22.0F;
				this.graphics.setStroke(new BasicStroke(lineWidth));
				if (this.state.shadow.isUnderline())
				{
					this.graphics.draw(new Line2D.Float((float) x + lineWidth, (float) y + size.height - lineWidth, (float) x + size.width - lineWidth,
							(float) y + size.height - lineWidth));
				}
				if (this.state.shadow.isStrikeout())
				{
					this.graphics.draw(new Line2D.Float((float) x + lineWidth, (float) y + size.height - yAdjust / 2f, (float) x + size.width - lineWidth,
							(float) y + size.height - yAdjust / 2f));
				}
			}

			/* update current point */
			if (this.hasLeftFlag(align))
			{
				// With bit 1 set the pen advances by the box width after drawing, e.g. from x 100
				// to 140 for width 40.
				this.movePen((int) Math.round(x) + size.width, this.getPenY());
			}

			// Reinstalls the entry transform and, for mask4, the saved clip before the next item.
			this.applyTransformState(at);
			if ((item.getFlags() & BitFlags.mask4) != 0)
			{
				this.applyClip(clipSaved);
			}
		}
		// Puts back the original page transform and reapplies the device transform once after all
		// items.
		if (backup != null)
		{
			this.state.pageTransform = backup;
			this.applyTransformState(this.state.deviceTransform);
		}
	}

	private boolean isSymbolFont(final String family)
	{
		// Caches per family whether FontFallback reports a symbol family; the static map is shared
		// by every renderer.
		Boolean bold = GraphicsRenderer.boldCache.get(family);
		if (bold != null)
			return bold;

		bold = FontFallback.isSymbolFamily(family);
		GraphicsRenderer.boldCache.put(family, bold);
		return bold;
	}

	private boolean isMirrored(final Metafile element, final int align)
	{
		// True for alignment bit 1, except for flattened text from a metafile without a palette.
		if (this.flattenText && !((WmfMetafile) element).hasPalette())
		{
			return false;
		}
		return (align & 1) == 1;
	}

	private boolean hasLeftFlag(final int align)
	{
		// Same bit test as isMirrored without the flattened-text exception; drawTextItems uses it
		// to advance the pen.
		return ((align & 1) == 1);
	}

	public void setObject(final int idx, final Object item)
	{
		// Stores item at idx, growing the table with null slots when needed; e.g. with 2 entries
		// and idx 5, slots 2 to 4 become null and the item lands at 5.
		if (idx >= 0 && idx < this.objects.size())
		{
			this.objects.set(idx, item);
		}
		else
		{
			this.objects.ensureCapacity(idx + 1);
			for (int i = this.objects.size(); i < idx; i++)
				this.objects.add(null);
			this.objects.add(item);
		}
	}

	/**
	 * Returns the object with the specified index, or null.
	 */
	Object getObject(final int index)
	{
		// Out-of-range indices give null instead of throwing.
		if (index >= 0 && index < this.objects.size())
		{
			return this.objects.get(index);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns the region object with the specified index, or null.
	 */
	public RegionShape getPageObject(final int index) throws RenderException
	{
		// Any object that is not a RegionShape, an empty slot or an out-of-range index gives null.
		Object object = this.getObject(index);
		if (object instanceof RegionShape)
			return (RegionShape) object;
		else
			return null;
	}

	/**
	 * Adds the given object into the first free slot.
	 *
	 * @param item Object
	 * @return Index of added object
	 */
	public int addObject(final Object item)
	{
		// Scans for the first null slot so removed entries are reused before the table grows; e.g.
		// entries [A, null, C] put the item at 1.
		for (int i = 0; i < this.objects.size(); i++)
		{
			if (this.objects.get(i) == null)
			{
				this.objects.set(i, item);
				return i;
			}
		}

		this.objects.add(item);
		return this.objects.size() - 1;
	}

	/**
	 * Selects the object with the specified index; negative indices refer to predefined objects.
	 */
	public void applyPreset(final int index)
	{
		Object obj;
		// Negative indices address PRESET_OBJECTS after the sign bit is cleared; indices past
		// either table and null entries are ignored.
		if (index < 0)
		{
			int predefinedIndex = index & 0x7fffffff;
			if (predefinedIndex < GraphicsRenderer.PRESET_OBJECTS.length)
			{
				obj = GraphicsRenderer.PRESET_OBJECTS[predefinedIndex];
			}
			else
			{
				obj = null;
			}
		}
		else
		{
			if (index >= this.objects.size())
				return;
			obj = this.objects.get(index);
		}

		if (obj == null)
			return;

		// Stores by type: a PenStyle goes to state.brush and clears cache mode 1, a PaintOperation
		// to state.pen and clears mode 2, a TextFont to state.shadow and clears the font cache,
		// and a RegionShape replaces the clip outline through fillShape. Other types are ignored.
		if (obj instanceof PenStyle)
		{
			this.state.brush = (PenStyle) obj;
			if (this.currentMode == 1)
			{
				this.currentMode = 0;
			}
		}
		else if (obj instanceof PaintOperation)
		{
			this.state.pen = (PaintOperation) obj;
			if (this.currentMode == 2)
			{
				this.currentMode = 0;
			}
		}
		else if (obj instanceof TextFont)
		{
			this.state.shadow = (TextFont) obj;
			this.fontMode = 0;
		}
		else if (obj instanceof RegionShape)
		{
			this.fillShape((RegionShape) obj);
		}
	}

	/**
	 * Deletes the object with the specified index.
	 */
	public void removeObject(final int idx)
	{
		// Empties the slot so addObject can reuse it; out-of-range indices are ignored.
		if (idx >= 0 && idx < this.objects.size())
		{
			this.objects.set(idx, null);
		}
		else
			return;
	}

	private void movePen(final int x, final int y)
	{
		// The pen position is kept in logical coordinates, before any transform.
		this.penPosition.move(x, y);
	}

	private int getPenX()
	{
		return this.penPosition.x;
	}

	private int getPenY()
	{
		return this.penPosition.y;
	}

	private void applyPen()
	{
		// Does nothing while the pen is already active; otherwise lets the object in state.brush
		// configure the renderer and applies the raster hints.
		if (this.currentMode == 1)
			return;
		this.currentMode = 1;
		if (this.state.brush != null)
		{
			this.state.brush.applyTo(this);
		}
		this.applyStateHints();
	}

	private void applyPenDraw()
	{
		// Same as applyPen, but with applyPlainHints so compositing stays source-over.
		if (this.currentMode == 1)
			return;
		this.currentMode = 1;
		if (this.state.brush != null)
		{
			this.state.brush.applyTo(this);
		}
		this.applyPlainHints();
	}

	private void applyBrushPaint()
	{
		// Same caching for the PaintOperation in state.pen, which every fill uses.
		if (this.currentMode == 2)
			return;
		this.currentMode = 2;
		if (this.state.pen != null)
		{
			this.state.pen.applyTo(this);
		}
		this.applyStateHints();
	}

	private void applyColorPaint()
	{
		// Foreground color for text; a null color leaves the previous paint in place.
		if (this.currentMode == 4)
			return;
		this.currentMode = 4;
		if (this.state.foregroundColor != null)
		{
			this.graphics.setPaint(this.state.foregroundColor);
		}
	}

	private void applyFillColor()
	{
		// Background color for text boxes and flagged item bounds; a null color leaves the
		// previous paint in place.
		if (this.currentMode == 3)
			return;
		this.currentMode = 3;
		if (this.state.backgroundColor != null)
		{
			this.graphics.setPaint(this.state.backgroundColor);
		}
	}

	private void applyFontMode(final int mode)
	{
		this.applyFontState(mode, this.state.shadow);
	}

	private void applyFontState(final int mode, final TextFont font)
	{
		// Mode 1 is cached as 2 and every other mode as 1, so switching between mode 1 and another
		// mode reapplies the font while repeats of the same kind do nothing.
		int requested = mode == 1 ? 2 : 1;
		if (this.fontMode == requested)
			return;
		this.fontMode = requested;
		if (font != null)
		{
			font.applyFont(this, mode);
		}
		this.applyStateHints();
	}

	private void applyTransformState(AffineTransform xform)
	{
		// Sets the device transform, derives worldTransform = pageTransform · device and sets base
		// · page · device on the graphics. The clip is re-derived afterwards because the cached
		// clip shape is in user space and would otherwise follow the old transform.
		if (xform == null)
		{
			xform = new AffineTransform();
		}
		this.state.deviceTransform = xform;
		AffineTransform transform = (AffineTransform) xform.clone();
		if (this.state.pageTransform != null)
		{
			transform.preConcatenate(this.state.pageTransform);
		}
		this.state.worldTransform = new AffineTransform(transform);
		if (this.baseTransform != null)
		{
			transform.preConcatenate(this.baseTransform);
		}
		this.graphics.setTransform(transform);
		this.state.clipShape = null;
		this.updateClip();
	}

	protected void reapplyTransform()
	{
		// Re-derives the graphics transform and clip after the page transform or the state
		// changed.
		this.applyTransformState(this.state.deviceTransform);
	}

	/**
	 * Rebuilds the page transform from the mapping mode, viewport and window.
	 */
	private void updateScaleTransform()
	{
		// Builds pageTransform from the mode in lineJoin: a scale per axis, then a translation
		// placing the viewport origin on the bounds origin. Modes other than 1 to 8 return without
		// changing anything.
		double mmPerInch = 25.4;
		double scaleX;
		double scaleY;
		switch (this.state.lineJoin)
		{
			case 1:
				scaleY = 1.0;
				scaleX = 1.0;
				break;
			// Modes 2 to 6 scale by the resolutions over a fixed divisor, some with the 25.4
			// factor, and flip y; e.g. mode 3 with both resolutions 96 gives 0.96 and -0.96.
			case 2:
				scaleX = this.resolutionX / 10.0;
				scaleY = -this.resolutionY / 10.0;
				break;
			case 3:
				scaleX = this.resolutionX / 100.0;
				scaleY = -this.resolutionY / 100.0;
				break;
			case 4:
				scaleX = this.resolutionX * mmPerInch / 100.0;
				scaleY = -this.resolutionY * mmPerInch / 100.0;
				break;
			case 5:
				scaleX = this.resolutionX * mmPerInch / 1000.0;
				scaleY = -this.resolutionY * mmPerInch / 1000.0;
				break;
			case 6:
				scaleX = this.resolutionX * mmPerInch / 1440.0;
				scaleY = -this.resolutionY * mmPerInch / 1440.0;
				break;
			// Modes 7 and 8 use the bounds-to-viewport ratio; e.g. bounds 1000 wide on a viewport
			// 100 wide give 10.
			case 7:
			case 8:
				scaleX = this.state.bounds.getWidth() / this.state.viewport.getWidth();
				scaleY = this.state.bounds.getHeight() / this.state.viewport.getHeight();
				break;
			default:
				return;
		}
		// Example: viewport x 5, scale 2 and bounds x 0 give a translation of -10, so viewport x 5
		// maps to bounds x 0.
		AffineTransform transform = AffineTransform.getTranslateInstance(-this.state.viewport.x * scaleX + this.state.bounds.x,
				-this.state.viewport.y * scaleY + this.state.bounds.y);
		transform.scale(scaleX, scaleY);
		this.state.pageTransform = transform;
		this.reapplyTransform();
	}

	private void setClipShape(final Shape shape)
	{
		// Sets the clip outline and clears both derived shapes so updateClip rebuilds them from
		// it.
		this.state.clipShape = null;
		this.state.fillShape = null;
		this.state.outlineShape = shape;
		this.updateClip();
	}

	/* package */void applyClip(final Shape shape)
	{
		// A shape that simplifies to a Rectangle2D.Double is set only when both its width and
		// height are below those of a new ClipRegion's bounds; otherwise the clip is cleared.
		// Other shapes are set as given, and null clears the clip.
		if (shape == null)
		{
			this.graphics.setClip(null);
		}
		else
		{
			Shape simplified = GraphicsHelper.simplifyToRectangle(shape);
			if (simplified instanceof Rectangle2D.Double)
			{
				Rectangle bounds = new ClipRegion().getBounds().getBounds();
				if (!(((Rectangle2D.Double) simplified).getWidth() >= bounds.width) && !(((Rectangle2D.Double) simplified).getHeight() >= bounds.height))
				{
					this.graphics.setClip(simplified);
				}
				else
				{
					this.graphics.setClip(null);
				}
			}
			else
			{
				this.graphics.setClip(shape);
			}
		}
	}

	/**
	 * Recomputes the clip in the current user space and applies it to the graphics.
	 */
	private void updateClip()
	{
		// Rebuilds when no clip shape is cached and a tracker clip or an outline exists: fillShape
		// is the outline intersected with the tracker clip, or whichever one exists, and clipShape
		// is fillShape mapped through the inverse world transform into the current user space. A
		// non-invertible transform uses fillShape unmapped.
		if (this.state.clipShape == null && (this.clipTracker.getClip() != null || this.state.outlineShape != null))
		{
			if (this.state.fillShape == null)
			{
				if (this.clipTracker.getClip() != null)
				{
					if (this.state.outlineShape != null)
					{
						Area area = new Area(this.state.outlineShape);
						area.intersect(new Area(this.clipTracker.getClip()));
						this.state.fillShape = area;
					}
					else
					{
						this.state.fillShape = this.clipTracker.getClip();
					}
				}
				else
				{
					this.state.fillShape = this.state.outlineShape;
				}
			}
			if (this.state.worldTransform != null)
			{
				try
				{
					AffineTransform inverse = this.state.worldTransform.createInverse();
					this.state.clipShape = inverse.createTransformedShape(this.state.fillShape);
				}
				catch (NoninvertibleTransformException e)
				{
					this.state.clipShape = this.state.fillShape;
				}
			}
			else
			{
				this.state.clipShape = this.state.fillShape;
			}
			this.applyClip(this.state.clipShape);
			return;
		}
		// With nothing to rebuild, the cached clip shape, possibly null, is applied.
		this.applyClip(this.state.clipShape);
	}

	private void drawShapeRaw(Shape shape)
	{
		// Strokes shape with the pen, under the full graphics transform when the pen asks for it,
		// otherwise mapped by the world transform and drawn under baseTransform alone, as in
		// strokeShapeInternal.
		this.applyPen();
		if (this.state.brush.isNeedsTransform())
		{
			this.graphics.draw(shape);
		}
		else
		{
			AffineTransform transform = this.state.worldTransform != null ? this.state.worldTransform : new AffineTransform();
			if ((transform.getType() & AffineTransform.TYPE_FLIP) != 0 && (shape instanceof Rectangle))
			{
				Rectangle rect = (Rectangle) ((Rectangle) shape).clone();
				if (transform.getScaleX() < 0)
				{
					rect.x = rect.x + rect.width;
					rect.width = -rect.width;
				}
				if (transform.getScaleY() < 0)
				{
					rect.y = rect.y + rect.height;
					rect.height = -rect.height;
				}
				shape = rect;
			}
			Shape tshape = transform.createTransformedShape(shape);
			AffineTransform oldTransform = this.graphics.getTransform();
			this.graphics.setTransform(this.baseTransform);
			this.graphics.draw(tshape);
			this.graphics.setTransform(oldTransform);
		}
	}

	private void fillShapeRaw(final Shape shape)
	{
		// Fills under baseTransform · world transform and restores the earlier graphics transform
		// even if the fill throws.
		AffineTransform transform = this.state.worldTransform != null ? this.state.worldTransform : new AffineTransform();
		AffineTransform fullTransform = new AffineTransform(this.baseTransform);
		fullTransform.concatenate(transform);
		AffineTransform oldTransform = this.graphics.getTransform();
		try
		{
			this.graphics.setTransform(fullTransform);
			this.graphics.fill(shape);
		}
		finally
		{
			this.graphics.setTransform(oldTransform);
		}
	}

	public void setOffset(final int x, final int y)
	{
		this.state.originX = x;
		this.state.originY = y;
	}

	/**
	 * Keeps the aspect ratio of the window in isotropic mode.
	 */
	private void fitViewportScale()
	{
		// Only in mode 7: shrinks the larger bounds-to-viewport ratio to the smaller one while
		// keeping each axis sign. Example: bounds (1000, -500) on viewport (100, 100) give ratios
		// 10 and -5, so bounds become (500, -500).
		if (this.state.lineJoin != 7)
			return;
		double w = this.state.bounds.getWidth() / this.state.viewport.getWidth();
		double h = this.state.bounds.getHeight() / this.state.viewport.getHeight();
		double sx = GraphicsRenderer.signum(w), sy = GraphicsRenderer.signum(h);
		w = Math.min(Math.abs(w), Math.abs(h));
		this.state.bounds.setSize((int) ((this.state.viewport.width) * w * sx + 0.5), (int) ((this.state.viewport.height) * w * sy + 0.5));
	}

	private void scaleRectangle(final Rectangle rect, final int xExtent, final int yExtent, final int xExtent2, final int yExtent2)
	{
		// Scales the size of rect by xExtent/xExtent2 and yExtent/yExtent2, rounded half up,
		// leaving its location; e.g. width 200 with 3/2 gives 300.
		Dimension size = rect.getSize();
		rect.setSize((int) (size.getWidth() * xExtent / xExtent2 + 0.5), (int) (size.getHeight() * yExtent / yExtent2 + 0.5));
	}

	public final String decodeTextBytes(final int style, final byte[] data)
	{
		// Decodes the bytes with the resolver chosen by style.
		return this.fontResolver.getResolver(style).decode(data);
	}

	public final Color convertColor(final Color color)
	{
		return this.colorConverter.mapColor(color);
	}

	/**
	 * Builds a glyph vector from little-endian 16-bit glyph codes.
	 *
	 * @param rawGlyphs
	 */
	private GlyphVector createGlyphVectorFromBytes(final byte[] rawGlyphs)
	{
		// Each pair of bytes is one code, low byte first; e.g. 0x41, 0x00 gives 0x0041. An odd
		// trailing byte is ignored.
		int[] charCodes = new int[rawGlyphs.length / 2];
		for (int g = 0; g < charCodes.length; g++)
		{
			charCodes[g] = (int) ((rawGlyphs[g * 2 + 1] & 0xff) << 8) | (rawGlyphs[g * 2] & 0xff);
		}

		// The glyphs come from the state's font, not from the font on the graphics.
		return this.state.shadow.getFont().createGlyphVector(this.graphics.getFontRenderContext(), charCodes);
	}

	public boolean isStrokeSolid()
	{
		// False only when state.pen is a ColorPaint whose color equals the brush's paint or, with
		// no brush paint, when that color is null; every other case gives true.
		boolean solid = true;
		PaintOperation pen = this.state.pen;
		if (pen instanceof ColorPaint)
		{
			if (this.state.brush != null && this.state.brush.getPaint() != null)
			{
				solid = !this.state.brush.getPaint().equals(((ColorPaint) pen).getColor());
			}
			else
			{
				solid = (((ColorPaint) pen).getColor() != null);
			}
		}
		return solid;
	}

	public Graphics2D getGraphics()
	{
		return this.graphics;
	}

	public RenderContext2 getCanvas()
	{
		return canvas;
	}

	public RenderState getState()
	{
		return this.state;
	}

	public void setResolutionX(final double resolutionX)
	{
		// Read by updateScaleTransform; setting it does not rebuild the transform.
		this.resolutionX = resolutionX;
	}

	public void setResolutionY(final double resolutionY)
	{
		this.resolutionY = resolutionY;
	}

	public Dimension getPageSize()
	{
		return this.pageSize;
	}

	public void setPageSize(final Dimension pageSize)
	{
		// Used for the mode 7 defaults and as the full region for XOR and DIFF clip combines.
		this.pageSize = pageSize;
	}

	public Dimension getViewportSize()
	{
		return this.viewportSize;
	}

	public void setViewportSize(final Dimension viewportSize)
	{
		// Read by setUnitMode, multiplied by 10, for the mode 7 defaults.
		this.viewportSize = viewportSize;
	}

	public boolean isFlattenText()
	{
		return this.flattenText;
	}

	public void setFlattenText(final boolean flattenText)
	{
		// Flattened text forces render mode 2, skips the extent defaults in setUnitMode and can
		// replace the page transform while text is drawn.
		this.flattenText = flattenText;
	}

	public float getScale()
	{
		return this.scale;
	}

	public void setScale(final float scale)
	{
		this.scale = scale;
	}

	public void setRenderOptions(final Collection<com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord> renderOptions)
	{
		this.renderOptions = renderOptions;
	}

	/**
	 * The constructor folds the canvas and matrix transforms into this value before copying it
	 * into baseTransform.
	 */
	protected AffineTransform deviceTransform = new AffineTransform();

	/**
	 * Canvas snapshot created with the identity matrix, handed back to the canvas by
	 * applyRenderingState.
	 */
	private GraphicsState textLayer;

	/**
	 * Holds the canvas graphics and the combined transform from construction; updateClip
	 * intersects its clip into every clip it builds.
	 */
	private GraphicsStateSnapshot clipTracker;

}
