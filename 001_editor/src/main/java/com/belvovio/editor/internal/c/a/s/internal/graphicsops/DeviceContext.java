/*
 * Holds the drawing state that metafile playback reads and writes: handles to the selected pen,
 * brush, font, palette and color space, along with colors, modes, clipping and transforms. Each
 * handle setter drops the matching cached object, and the getter rebuilds it on its next call,
 * either through createStockObject or by converting the entry found in the object table.
 * computeMatrix combines the world transform with the map-mode matrix that applyMapMode derives
 * from the map mode, unit sizes and window and viewport rectangles. saveState pushes a snapshot
 * onto a stack, and restoreState pops back to an absolute or relative depth and reapplies it.
 * Several source-prefixed properties read and write through the shared source object instead of
 * fields here.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphicsops;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.MetafileHeader;
import com.belvovio.editor.internal.c.a.s.internal.font3.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.font3.Os2Metrics;
import com.belvovio.editor.internal.c.a.s.internal.font3.LogFont;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfPen2;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfPen;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint;
import com.belvovio.editor.internal.c.a.s.internal.font3.TextMetric;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfBrush;
import com.belvovio.editor.internal.c.a.s.internal.color2.EntryArray;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.metafile.records9.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.render.metafile.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.fontcache.FontFactory;
import com.belvovio.editor.internal.c.a.s.internal.gdi2.StockObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class DeviceContext {
	/**
	 * Shared state object given to the constructor; the source-prefixed properties read and write
	 * through it, and it is also passed to the GraphicsContext2 built in the constructor.
	 */
	private ObjectState source;
	private Object surface;
	protected Size2 worldMatrix = new Size2();
	protected Size2 pageMatrix = new Size2();
	protected float unitX;
	protected float unitY;
	/**
	 * Set by applyMapMode through setMapModeMatrix and multiplied after the world transform in
	 * computeMatrix.
	 */
	private Matrix2 mapModeMatrix = new Matrix2();
	private Matrix2 transform = new Matrix2();
	/**
	 * Snapshots pushed by saveState and popped by restoreState; its size is the depth that an
	 * absolute restore index is checked against.
	 */
	private Stack<GraphicsState> savedStates;
	private GraphicsPath2 clipPath;
	private GraphicsPath2 clipRegion;
	private ClipRegion region = null;
	private ObjectTable objectTable;
	private Color2 backgroundColor = Color2.getWhite().copy();
	private Color2 textColor = Color2.getBlack().copy();
	/**
	 * Selected-object handles. Each handle setter clears its cached object below, so the getter
	 * rebuilds it. A handle whose low 32 bits are zero falls back to a fixed stock object in the
	 * pen, brush and font getters.
	 */
	private long paletteHandle = 0;
	private long colorSpaceHandle = 0;
	// stock null brush
	private long brushHandle = 2147483653L;
	private long penHandle = 0;
	private long fontHandle = 0;
	/**
	 * Lazily built objects for the handles above. Null means not yet resolved, so when resolution
	 * itself yields null, as some stock cases do, the next getter call resolves again.
	 */
	private EntryArray palette = null;
	private Object colorSpace = null;
	private TransformablePaint brush = null;
	private Pen2 pen = null;
	private EditorFont font = null;
	private Vector2 windowOrigin = new Vector2();
	private Vector2 windowExtent = new Vector2();
	private int graphicsMode;
	private int bkMode;
	private long polyFillMode = 0;
	private long ropMode;
	private float miterLimit = 10f;
	private long bkColorRef;
	private int textAlign = 13;
	private int polyFill;
	/**
	 * Rectangles that applyMapMode reads for the isotropic and anisotropic scale, and for the
	 * origin offset in every mode it handles.
	 */
	private Rectangle2 windowOrg = new Rectangle2();
	private Rectangle2 viewportOrg = new Rectangle2();
	private long layout;
	/**
	 * Starts at 1, the case in applyMapMode that gives a scale of 1 on both axes.
	 */
	private long mapMode = 1;
	private long textSpacing;
	private long charExtra;
	private Vector2 worldOrigin = new Vector2();
	private TextMetric stateDevice;
	private long textJustification;
	private LongPoint colorMap;
	private GraphicsContext2 transformator;
	public boolean valid = false;
	/**
	 * Set by the setters for the map-mode matrix, the transform and the source clip and region;
	 * nothing in this class clears it.
	 */
	public boolean modified;
	private RasterBitmap renderTarget = null;

	/**
	 * Starts with an empty save stack and builds the GraphicsContext2 from this context and
	 * source, so transformator is non-null until setTransformator replaces it.
	 */
	public DeviceContext(ObjectState source) {
		this.savedStates = new Stack<GraphicsState>();
		this.source = source;
		this.transformator = new GraphicsContext2(this, source);
	}

	public final void setSurface(Object value) {
		if (value == null) {
			throw new ArgumentNullException("surface");
		}

		this.surface = value;
	}

	/**
	 * Unchecked generic cast: the caller chooses the type, and a mismatch shows up as a
	 * ClassCastException where the result is used. Throws if no surface was set.
	 */
	public final <TSurface> TSurface getSurface() {
		if (this.surface == null) {
			throw new InvalidOperationException();
		}

		return (TSurface) this.surface;
	}

	/**
	 * A RenderContext2 surface supplies its own transform; any other surface falls back to the
	 * world transform combined with the map-mode matrix.
	 */
	public Matrix2 getDeviceMatrix() {
		if (TypeHelper.isInstance(this.surface, RenderContext2.class)) {
			return ((RenderContext2) this.getSurface()).getTransform10();
		} else {
			return this.computeMatrix();
		}
	}

	public final long getPaletteHandle() {
		return paletteHandle;
	}

	/**
	 * Clearing palette makes getPalette resolve the new handle from the object table on its next
	 * call; the other handle setters work the same way.
	 */
	public final void setPaletteHandle(long value) {
		paletteHandle = value;
		palette = null;
	}

	public final long getColorSpaceHandle() {
		return colorSpaceHandle;
	}

	public final void setColorSpaceHandle(long value) {
		colorSpaceHandle = value;
		colorSpace = null;
	}

	public final long getBrushHandle() {
		return brushHandle;
	}

	public final void setBrushHandle(long value) {
		brushHandle = value;
		brush = null;
	}

	public final long getPenHandle() {
		return penHandle;
	}

	public final void setPenHandle(long value) {
		penHandle = value;
		pen = null;
	}

	public final long getFontHandle() {
		return fontHandle;
	}

	public final void setFontHandle(long value) {
		fontHandle = value;
		font = null;
	}

	/**
	 * Resolution order: low 32 bits zero selects the stock black pen; a handle defined in
	 * StockObject is built by createStockObject; anything else is looked up in the object table
	 * and converted from an EmfPen2 or EmfPen entry, and any other type throws ArgumentException.
	 * Because of the mask, a handle of 0x100000000L also counts as zero.
	 */
	public final Pen2 getPen() {
		if (pen == null) {
			if ((getPenHandle() & 0xFFFFFFFFL) == 0) {
				// stock black pen
				pen = (Pen2) createStockObject(2147483655L);
			} else if (EnumHelper.isDefined(TypeHelper.getTypeInfo(StockObject.class), getPenHandle())) {
				pen = TypeHelper.asType(createStockObject(getPenHandle() & 0xFFFFFFFFL), Pen2.class);
			} else {
				CopyableObject obj = this.getObjectTable().getObject(this.getPenHandle());
				if (TypeHelper.isInstance(obj, EmfPen2.class)) {
					pen = ((EmfPen2) obj).createPen(this);
				} else if (TypeHelper.isInstance(obj, EmfPen.class)) {
					pen = ((EmfPen) obj).toPen(this);
				} else {
					throw new ArgumentException("Unknown pen type. Object:" + obj);
				}
			}
		}
		return pen;
	}

	public final void setPen(Pen2 value) {
		pen = value;
	}

	/**
	 * Same order as getPen. A zero handle gets the stock black brush, and besides EmfBrush
	 * entries, a DibImage entry becomes a texture brush.
	 */
	public final TransformablePaint getBrush() {
		if (brush == null) {
			if ((getBrushHandle() & 0xFFFFFFFFL) == 0) {
				// stock black brush
				brush = (TransformablePaint) createStockObject(2147483652L);
			} else if (EnumHelper.isDefined(TypeHelper.getTypeInfo(StockObject.class), getBrushHandle())) {
				brush = TypeHelper.asType(createStockObject(getBrushHandle() & 0xFFFFFFFFL), TransformablePaint.class);
			} else {
				CopyableObject obj = this.getObjectTable().getObject(this.getBrushHandle());
				if (TypeHelper.isInstance(obj, EmfBrush.class)) {
					brush = ((EmfBrush) obj).createBrush(this);
				} else if (TypeHelper.isInstance(obj, DibImage.class)) {
					// getPalette is called here, so the palette handle must already be selected
					// for its colors to reach the pattern bitmap.
					TextureBrush2 textureBrush = new TextureBrush2(((DibImage) obj).toBitmap(this.getPalette()));
					// The texture transform receives the inverse of computeMatrix, so the world
					// and map-mode scaling is undone for the pattern: with an identity transform
					// and a map-mode scale of 2, the texture gets a factor of 0.5.
					Matrix2 matrix = this.computeMatrix().copy();
					matrix.invert();
					textureBrush.multiplyTransform(matrix);
					brush = textureBrush;
				} else {
					throw new ArgumentException("Unknown brush type. Object:" + obj);
				}
			}
		}
		return brush;
	}

	public final void setBrush(TransformablePaint value) {
		brush = value;
	}

	/**
	 * A zero handle yields the stock font; for that handle createStockObject returns a size-12
	 * font of the fallback family. Table entries must be LogFont records; other types throw.
	 */
	public final EditorFont getFont() {
		if (font == null) {
			if ((getFontHandle() & 0xFFFFFFFFL) == 0) {
				// stock default GUI font
				font = (EditorFont) createStockObject(2147483665L);
			} else if (EnumHelper.isDefined(TypeHelper.getTypeInfo(StockObject.class), getFontHandle())) {
				font = TypeHelper.asType(createStockObject(getFontHandle() & 0xFFFFFFFFL), EditorFont.class);
			} else {
				CopyableObject obj = this.getObjectTable().getObject(this.getFontHandle());
				if (TypeHelper.isInstance(obj, LogFont.class)) {
					font = ((LogFont) obj).toFontDescriptor(this);
				} else {
					throw new ArgumentException("Unknown font type. Object:" + obj);
				}
			}
		}
		return font;
	}

	public final void setFont(EditorFont value) {
		font = value;
	}

	/**
	 * Resolves only when nothing is cached and the low 32 bits of the handle are non-zero, so a
	 * zero handle returns whatever palette was set directly, possibly null. A missing table entry
	 * returns null without caching, so the lookup repeats on later calls.
	 */
	public final EntryArray getPalette() {
		if (palette == null && (getPaletteHandle() & 0xFFFFFFFFL) != 0) {

			CopyableObject pal = this.getObjectTable().getObject(getPaletteHandle());
			if (pal == null){
				return null;
			}

			if (TypeHelper.isInstance(pal, ColorPalette2.class)) {
				palette = (EntryArray.fromEntries((ColorPalette2) pal));
			} else {
				throw new ArgumentException("Unknown palette type. Object:" + pal);
			}
		}

		return palette;
	}

	public final void setPalette(EntryArray value) {
		palette = value;
	}

	/**
	 * Resolves like getPalette; ImageRecord and MetafileHeader entries are each converted with
	 * this context, and any other type throws.
	 */
	public final Object getColorSpace() {
		if (colorSpace == null && (getColorSpaceHandle() & 0xFFFFFFFFL) != 0) {
			CopyableObject obj = getObjectTable().getObject(getColorSpaceHandle());
			if (obj == null)
				return null;

			if (TypeHelper.isInstance(obj, ImageRecord.class)) {
				colorSpace = ((ImageRecord) obj).convert(this);
			} else if (TypeHelper.isInstance(obj, MetafileHeader.class)) {
				colorSpace = ((MetafileHeader) obj).toNativeObject(this);
			} else {
				throw new ArgumentException("Unknown color space type. Object:" + obj);
			}
		}

		return colorSpace;
	}

	public final void setColorSpace(Object value) {
		colorSpace = value;
	}

	public final GraphicsPath2 getClipPath() {
		return clipPath;
	}

	public final void setClipPath(GraphicsPath2 value) {
		clipPath = value;
	}

	public final boolean hasClipPath() {
		return clipPath != null;
	}

	public final GraphicsPath2 getClipRegion() {
		return clipRegion;
	}

	public final void setClipRegion(GraphicsPath2 value) {
		clipRegion = value;
	}

	public final ClipRegion getRegion() {
		return region;
	}

	public final void setRegion(ClipRegion value) {
		region = value;
	}

	public final ObjectTable getObjectTable() {
		return objectTable;
	}

	public final void setObjectTable(ObjectTable value) {
		objectTable = value;
	}

	/**
	 * Returns the held instance, so a caller that changes it changes this context's color;
	 * saveState stores a copy instead.
	 */
	public final Color2 getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * value must be non-null; its contents are written into the existing field instance through
	 * copyTo.
	 */
	public final void setBackgroundColor(Color2 value) {
		value.copyTo(backgroundColor);
	}

	public final Color2 getTextColor() {
		return textColor;
	}

	public final void setTextColor(Color2 value) {
		value.copyTo(textColor);
	}

	public final Vector2 getWindowOrigin() {
		return windowOrigin;
	}

	public final void setWindowOrigin(Vector2 value) {
		value.copyTo(windowOrigin);
	}

	public final Vector2 getWindowExtent() {
		return windowExtent;
	}

	public final void setWindowExtent(Vector2 value) {
		value.copyTo(windowExtent);
	}

	public final int getGraphicsMode() {
		return graphicsMode;
	}

	public final void setGraphicsMode(int value) {
		graphicsMode = value;
	}

	public final int getBkMode() {
		return bkMode;
	}

	public final void setBkMode(int value) {
		bkMode = value;
	}

	public final long getPolyFillMode() {
		return polyFillMode;
	}

	public final void setPolyFillMode(long value) {
		polyFillMode = value;
	}

	public final long getRopMode() {
		return ropMode;
	}

	public final void setRopMode(long value) {
		ropMode = value;
	}

	public final float getMiterLimit() {
		return miterLimit;
	}

	public final void setMiterLimit(float value) {
		miterLimit = value;
	}

	public final long getBkColorRef() {
		return bkColorRef;
	}

	public final void setBkColorRef(long value) {
		bkColorRef = value;
	}

	public final int getTextAlign() {
		return textAlign;
	}

	public final void setTextAlign(int value) {
		textAlign = value;
	}

	public final int getPolyFill() {
		return polyFill;
	}

	public final void setPolyFill(int value) {
		polyFill = value;
	}

	public final Rectangle2 getWindowOrg() {
		return windowOrg;
	}

	public final void setWindowOrg(Rectangle2 value) {
		value.CloneTo(windowOrg);
	}

	public final Rectangle2 getViewportOrg() {
		return viewportOrg;
	}

	public final void setViewportOrg(Rectangle2 value) {
		value.CloneTo(viewportOrg);
	}

	public final long getLayout() {
		return layout;
	}

	public final void setLayout(long value) {
		layout = value;
	}

	public final long getMapMode() {
		return mapMode;
	}

	public final void setMapMode(long value) {
		mapMode = value;
	}

	public final long getTextSpacing() {
		return textSpacing;
	}

	public final void setTextSpacing(long value) {
		textSpacing = value;
	}

	public final long getCharExtra() {
		return charExtra;
	}

	public final void setCharExtra(long value) {
		charExtra = value;
	}

	public final Vector2 getWorldOrigin() {
		return worldOrigin;
	}

	public final void setWorldOrigin(Vector2 value) {
		value.copyTo(worldOrigin);
	}

	public final TextMetric getStateDevice() {
		return stateDevice;
	}

	public final void setStateDevice(TextMetric value) {
		stateDevice = value;
	}

	public final long getTextJustification() {
		return textJustification;
	}

	public final void setTextJustification(long value) {
		textJustification = value;
	}

	public final LongPoint getColorMap() {
		return colorMap;
	}

	public final void setColorMap(LongPoint value) {
		colorMap = value;
	}


	public final RasterBitmap getRenderTarget() {
		return this.renderTarget;
	}

	/**
	 * Also hands the bitmap to the transformator as its clip; the null check covers a
	 * transformator cleared through setTransformator(null).
	 */
	public final void setRenderTarget(RasterBitmap value) {
		this.renderTarget = value;
		if (this.transformator != null) {
			this.transformator.setClip(this.renderTarget);
		}
	}

	public final GraphicsContext2 getTransformator() {
		return transformator;
	}

	public final void setTransformator(GraphicsContext2 value) {
		transformator = value;
	}

	/**
	 * Returns a copy, so callers, computeMatrix included, cannot alter the stored matrix through
	 * the result.
	 */
	public final Matrix2 getMapModeMatrix() {
		return mapModeMatrix.copy();
	}

	/**
	 * Stores the given matrix itself and flags the context as modified; applyMapMode is the caller
	 * in this class.
	 */
	public final void setMapModeMatrix(Matrix2 value) {
		mapModeMatrix = value;
		this.modified = true;
	}

	public final float getUnitX() {
		return unitX;
	}

	public final void setUnitX(float value) {
		unitX = value;
	}

	public final float getUnitY() {
		return unitY;
	}

	public final void setUnitY(float value) {
		unitY = value;
	}

	public final void setWorldMatrix(Size2 value) {
		value.CloneTo(worldMatrix);
	}

	public final void setPageMatrix(Size2 value) {
		value.CloneTo(pageMatrix);
	}

	public final ClipRegion getSourceRegion() {
		return source.getAuxList();
	}

	public final void setSourceRegion(ClipRegion value) {
		source.setSecondaryList(value);
		this.modified = true;
	}

	public final ClipRegion getSourceClip() {
		return source.getSecondaryList();
	}
	public final void setSourceClip(ClipRegion value) {
		source.setAuxList(value);
		this.modified = true;
	}



	public final Rectangle2 getSourceOrigin() {
		return source.getMatrix();
	}

	/**
	 * Writes value into the rectangle that source already holds instead of replacing that
	 * rectangle.
	 */
	public final void setSourceOrigin(Rectangle2 value) {
		value.CloneTo(source.getMatrix());
	}

	public final void setSourceWorld(Matrix2 value) {
		source.setPrimaryList(value);
	}

	public final Matrix2 getTransform() {
		return transform;
	}

	/**
	 * Stores the caller's matrix without copying; saveState and restoreState copy it on their
	 * side.
	 */
	public final void setTransform(Matrix2 matrix) {
		transform = matrix;
		this.modified = true;
	}

	public final void setSourceMatrix(Matrix2 value) {
		source.setTertiaryList(value);
	}

	public final RenderSettings getSourceObject() {
		return source.getOwner();
	}

	public final void setSourceObject(RenderSettings value) {
		source.setOwner(value);
	}

	/**
	 * Starts from a new Matrix2, multiplies in the world transform, then the map-mode matrix, both
	 * with order argument 1; since matrix products do not commute, swapping the calls or the
	 * argument can change the result.
	 */
	public final Matrix2 computeMatrix() {
		Matrix2 matrix = new Matrix2();
		matrix.multiply(this.getTransform(), 1);
		matrix.multiply(this.getMapModeMatrix(), 1);
		return matrix;
	}

	public final int getSavedCount() {
		return savedStates.size();
	}

	// Creates the GDI stock object for the given handle (0x80000000-based).
	public final Object createStockObject(long index) {
		// The long handle is narrowed to int, so 0x80000000 plus n becomes a negative case label;
		// for example 2147483655L becomes -2147483641, the black pen. Unlisted values and two
		// listed cases return null, one case throws NotImplementedException, and the last two
		// return the currently selected brush or pen.
		switch ((int) index) {
			case -2147483648:
				return new SolidBrush2(Color2.getWhite().copy());
			case -2147483647:
				return new SolidBrush2(Color2.fromArgb(255, 192, 192, 192).copy());
			case -2147483646:
				return new SolidBrush2(Color2.fromArgb(255, 128, 128, 128).copy());
			case -2147483645:
				return new SolidBrush2(Color2.fromArgb(255, 64, 64, 64).copy());
			case -2147483644:
				return new SolidBrush2(Color2.getBlack().copy());
			case -2147483643:
				return null;
			case -2147483642: {
				Matrix2 matrix = computeMatrix();
				// Pen width is 2 divided by the sum of the absolute values of matrix elements 0
				// and 3: both equal to 1 gives width 1, both equal to 4 gives 0.25, and both zero
				// gives an infinite float width.
				float size = 2 / (MathHelper.abs(matrix.getElements()[0])
						+ MathHelper.abs(matrix.getElements()[3]));
				return new Pen2(Color2.getWhite().copy(), size);
			}
			case -2147483641: {
				Matrix2 matrix = computeMatrix();
				float size = 2 / (MathHelper.abs(matrix.getElements()[0])
						+ MathHelper.abs(matrix.getElements()[3]));
				return new Pen2(Color2.getBlack().copy(), size);
			}
			case -2147483640:
				return null;
			case -2147483638:
			case -2147483637:
			case -2147483636:
			case -2147483634:
			case -2147483632:
			case -2147483631:
				// Six handles share a size-12 fallback-family font with third argument 0; the next
				// case differs only in passing 1.
				return FontFactory.createFont(PlatformFontFamily.getFallbackFamily().getFamilyName(), 12, 0);
			case -2147483635:
				return FontFactory.createFont(PlatformFontFamily.getFallbackFamily().getFamilyName(), 12, 1);
			case -2147483633:
				throw new NotImplementedException();
			case -2147483630:
				return this.getBrush();
			case -2147483629:
				return this.getPen();
			default:
				return null;
		}
	}

	/**
	 * Gives the source an empty clip region and an empty origin rectangle; saveState calls copy()
	 * on both values, so they must be non-null before saving.
	 */
	public final void resetDefaults() {
		setSourceClip(new ClipRegion());
		setSourceOrigin(Rectangle2.getEmpty());
	}

	/**
	 * Computes scale factors sX and sY from the map mode, then an offset from the window and
	 * viewport rectangles, and stores the result through setMapModeMatrix. An unknown mode returns
	 * early and leaves the previous map-mode matrix in place.
	 */
	public final void applyMapMode() {
		float sX = 0;
		float sY = 0;
		float px_mm = 25.4F;

		switch ((int) getMapMode()) {
			case 1: // MM_TEXT
				sX = 1f;
				sY = 1f;
				break;
			case 2: // MM_LOMETRIC
				// Metric modes divide the unit size: with unitX 4, case 2 gives sX 0.4 and case 3
				// gives 0.04. sY is negated, which flips the y axis.
				sX = getUnitX() / 10f;
				sY = -getUnitY() / 10f;
				break;
			case 3: // MM_HIMETRIC
				sX = getUnitX() / 100f;
				sY = -getUnitY() / 100f;
				break;

			case 4: // MM_LOENGLISH
				// English and twips modes multiply by 25.4 first: with unitX 4, case 4 gives 4 *
				// 25.4 / 100 = 1.016 and case 6 gives 4 * 25.4 / 1440, about 0.0706.
				sX = getUnitX() * px_mm / 100f;
				sY = -getUnitY() * px_mm / 100f;
				break;

			case 5: // MM_HIENGLISH
				sX = getUnitX() * px_mm / 1000f;
				sY = -getUnitY() * px_mm / 1000f;
				break;

			case 6: // MM_TWIPS
				sX = getUnitX() * px_mm / 1440f;
				sY = -getUnitY() * px_mm / 1440f;
				break;

			case 7:
				// MM_ISOTROPIC
			case 8: // MM_ANISOTROPIC

				// Both rectangles must be non-empty, otherwise the scale is 1; a window 1000 wide
				// over a viewport 500 wide gives sX 2. The float cast keeps the division
				// fractional.
				sX = !getWindowOrg().isEmpty() && !getViewportOrg().isEmpty()
						? (float) getWindowOrg().getWidth() / getViewportOrg().getWidth() : 1f;
				sY = !getWindowOrg().isEmpty() && !getViewportOrg().isEmpty()
						? (float) getWindowOrg().getHeight() / getViewportOrg().getHeight() : 1f;
				break;
			default:
				return;
		}

		// Maps the viewport origin onto the window origin: viewport x 10, sX 2 and window x 5 give
		// eX = -10 * 2 + 5 = -15.
		float eX = -getViewportOrg().getX() * sX + getWindowOrg().getX();
		float eY = -getViewportOrg().getY() * sY + getWindowOrg().getY();

		// translate to the mapped origin, then apply the unit scale
		Matrix2 m = new Matrix2();
		m.translate(eX, eY);
		m.scale(sX, sY);
		setMapModeMatrix(m);
	}

	public final void playRecord(Os2Metrics record) {
		throw new NotImplementedException();
	}

	/**
	 * Unlike getBrush, a zero handle is not special-cased, the texture brush gets no inverse
	 * transform, nothing is cached, and an unknown table object yields null instead of throwing.
	 */
	public final TransformablePaint getObjectById(long handle) {
		TransformablePaint result = null;
		if (EnumHelper.isDefined(TypeHelper.getTypeInfo(StockObject.class), handle)) {
			result = (TransformablePaint) this.createStockObject(handle & 0xFFFFFFFFL);
		} else {
			CopyableObject obj = this.getObjectTable().getObject(handle);
			if (TypeHelper.isInstance(obj, EmfBrush.class)) {
				result = ((EmfBrush) obj).createBrush(this);
			} else if (TypeHelper.isInstance(obj, DibImage.class)) {
				result = new TextureBrush2(((DibImage) obj).toBitmap(this.getPalette()));
			}
		}
		return result;
	}

	/**
	 * Copies every property into a new GraphicsState and pushes it. Calling getPen, getBrush,
	 * getFont, getPalette and getColorSpace forces lazy resolution, so saving can throw for an
	 * unknown object type. objectTable and the source clip must be non-null, since copy() is
	 * called on them.
	 */
	public final void saveState() {
		GraphicsState state = new GraphicsState();
		state.setCharExtra(getCharExtra());
		state.setBackgroundColor(getBackgroundColor().copy());
		state.setBkColorRef(getBkColorRef());
		state.setGraphicsMode(getGraphicsMode());
		state.setBkMode(getBkMode());
		state.setWorldOrigin(getWorldOrigin().copy());
		state.setStateDevice(getStateDevice());
		state.setSourceClip(getSourceClip().copy());
		state.setSourceOrigin(getSourceOrigin().copy());
		state.setRegion(getRegion());
		state.setLayout(getLayout());
		state.setTextJustification(getTextJustification());
		state.setTextSpacing(getTextSpacing());
		state.setMapMode(getMapMode());
		state.setMiterLimit(getMiterLimit());
		state.setRopMode(getRopMode());
		state.setWindowOrigin(getWindowOrigin().copy());
		state.setTextAlign(getTextAlign());
		state.setColorSpaceHandle(getColorSpaceHandle());
		state.setPaletteHandle(getPaletteHandle());
		state.setPenHandle(getPenHandle());
		state.setBrushHandle(getBrushHandle());
		state.setFontHandle(getFontHandle());
		state.setPen(getPen());
		state.setBrush(getBrush());
		state.setFont(getFont());
		state.setPalette(getPalette());
		state.setColorSpace(getColorSpace());
		state.setClipRegion(getClipRegion());
		state.setPolyFill(getPolyFill());
		state.setPolyFillMode(getPolyFillMode());
		state.setTextColor(getTextColor().copy());
		state.setColorMap(getColorMap());
		state.setWindowOrg(getWindowOrg().copy());
		state.setViewportOrg(getViewportOrg().copy());
		state.setTransform(getTransform().copy());
		// This copy is what restoreState later compares the pen and brush entries against.
		state.setObjectTable(getObjectTable().copy());
		state.setTransformator(getTransformator());
		savedStates.push(state);
	}

	/**
	 * Non-negative savedDc is an absolute depth: with three saved states and savedDc 1, two are
	 * popped and the second one pushed is restored, while savedDc equal to or above the count
	 * throws. Negative savedDc is relative: -1 restores the top state, and -5 with two saved pops
	 * both and restores the bottom one. If nothing is popped, no property changes.
	 */
	public final void restoreState(int savedDc) {
		GraphicsState st = null;
		if (savedDc >= 0) {
			if (getSavedCount() <= savedDc) {
				throw new ArgumentException("savedDc greater than number of elements in the stack");
			}
			while (getSavedCount() > savedDc) {
				st = savedStates.pop();
			}
		} else if (savedDc < 0) {
			while (savedDc < 0 && getSavedCount() > 0) {
				st = savedStates.pop();
				savedDc++;
			}
		}

		if (st != null) {
			setCharExtra(st.getCharExtra());
			setBackgroundColor(st.getBackgroundColor().copy());
			setBkColorRef(st.getBkColorRef());
			setGraphicsMode(st.getGraphicsMode());
			setBkMode(st.getBkMode());
			setWorldOrigin(st.getWorldOrigin().copy());
			setStateDevice(st.getStateDevice());
			// setSourceClip writes through to source and flags the context as modified.
			setSourceClip(st.getSourceClip().copy());
			setRegion(st.getRegion());
			setLayout(st.getLayout());
			setTextJustification(st.getTextJustification());
			setTextSpacing(st.getTextSpacing());
			setMapMode(st.getMapMode());
			setMiterLimit(st.getMiterLimit());
			setRopMode(st.getRopMode());
			setWindowOrigin(st.getWindowOrigin().copy());
			setTextAlign(st.getTextAlign());

			// The saved pen and brush are restored only while the object table still holds the same objects.
			CopyableObject state = getObjectTable().getObject(st.getPenHandle());
			CopyableObject savedState = st.getObjectTable().getObject(st.getPenHandle());
			// When the saved table has no entry for the handle, or the two entries differ, the
			// current pen handle and pen stay as they are.
			if (savedState != null && savedState.equals(state)) {
				setPenHandle(st.getPenHandle());
				setPen(st.getPen());
			}

			state = getObjectTable().getObject(st.getBrushHandle());
			savedState = st.getObjectTable().getObject(st.getBrushHandle());
			if (savedState != null && savedState.equals(state)) {
				setBrushHandle(st.getBrushHandle());
				setBrush(st.getBrush());
			}
			// Each handle setter clears its cached object, so the cached font, palette and color
			// space are set after their handles, as here; reversing that order would drop the
			// restored objects.
			setColorSpaceHandle(st.getColorSpaceHandle());
			setPaletteHandle(st.getPaletteHandle());
			setFontHandle(st.getFontHandle());
			setFont(st.getFont());
			setPalette(st.getPalette());
			setColorSpace(st.getColorSpace());
			setClipRegion(st.getClipRegion());
			setPolyFill(st.getPolyFill());
			setPolyFillMode(st.getPolyFillMode());
			setTextColor(st.getTextColor().copy());
			setColorMap(st.getColorMap());
			setWindowOrg(st.getWindowOrg().copy());
			setViewportOrg(st.getViewportOrg().copy());
			// setTransform also flags the context as modified; the transformator restored is the
			// same object that was saved.
			setTransform(st.getTransform().copy());
			setTransformator(st.getTransformator());
		}
	}
}
