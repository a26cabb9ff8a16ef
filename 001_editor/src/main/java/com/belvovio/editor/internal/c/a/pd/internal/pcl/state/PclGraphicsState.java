/*
 * Keeps the mutable drawing and text state of one rendering context, generic over its target,
 * owning element and element type, and leaves lifecycle and cloning to subclasses. Most setters
 * only store the value, but the ones for line width, stroke, font, character angle, scale, shear
 * and bold weight also set or clear GraphicsStateFlag bits in stateFlags. setBitDepth may build a
 * lookup table from the current image format and colour space, so those must be set before it.
 * copyStateTo pushes this state into another instance, duplicating some fields and sharing others
 * by reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.state;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.belvovio.editor.internal.c.a.pd.internal.flags.FlagSet;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FoundryFont;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.DashPattern;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.FillRule;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.ImagePattern;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.LineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.LineJoin2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.color2.BitDepth;
import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorProfileReader;
import com.belvovio.editor.internal.c.a.pd.internal.color2.HalftoneType;
import com.belvovio.editor.internal.c.a.pd.internal.raster.InkType;
import com.belvovio.editor.internal.c.a.pd.internal.raster.LpiLevel;
import com.belvovio.editor.internal.c.a.pd.internal.color2.Raster2;
import com.belvovio.editor.internal.c.a.pd.internal.color2.RasterEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.color2.RenderingIntent;
import com.belvovio.editor.internal.c.a.pd.internal.color2.SmoothingMode;

public abstract class PclGraphicsState<S, C extends PclElement, G>
{
	/**
	 * This is the threshold for the font size divided by line width test in setStrokePath,
	 * setLineWidth and setFont. It is public and static, so changing it affects every instance.
	 */
	public static int minPenWidth = 10;
	protected RgbColor currentPoint = new RgbColor(0, 0, 0);
	protected RgbColor strokePath;
	protected ColorSpace2 colorSpace = ColorSpace2.RGB;
	protected FillRule clipMode;
	protected LineCap2 lineCap = LineCap2.BUTT;
	protected LineJoin2 lineJoin = LineJoin2.MITERED;
	protected float miterLimit;
	protected DashPattern dashPattern;
	protected float lineWidth = 1.0f;
	protected HalftoneType renderingIntent;
	protected int rasterOp;
	protected Point2D.Float origin = new Point2D.Float(0, 0);
	protected Raster2 fontSettings;
	protected PaletteBase lookupTable;
	protected int renderFlags;
	protected boolean antialiasing = true;
	protected Point2D.Float characterOffset;
	/**
	 * Maps a glyph id to its pattern; getGlyph returns null for an id with no entry.
	 */
	protected Map<Integer, ImagePattern> glyphMap = new HashMap<Integer, ImagePattern>();
	/**
	 * Subclasses implement these lifecycle hooks; nothing in this class calls them.
	 */
	public abstract void initialize();
	public abstract void finish();
	public abstract boolean isOpen();
	public abstract void flush();
	public abstract void beginSegment();
	public abstract void endSegment();
	/**
	 * Redeclared public and abstract, so each concrete subclass must supply its own copy and
	 * callers outside the hierarchy can invoke it.
	 */
	@Override
	public abstract Object clone();
	protected boolean inPath;
	protected int lineCount;
	protected TextState2 textState = new TextState2();
	protected S target;
	protected List<G> elements = new ArrayList<G>();
	protected C owner;
	protected FillRule fillRule = FillRule.winding;
	protected Font2 font;
	protected float charAngle = 0;
	protected Point2D.Float charScale = new Point2D.Float(1, 1);
	protected Point2D.Float charShear = new Point2D.Float(0, 0);
	protected WritingMode2 writingMode = WritingMode2.Horizontal;
	protected float boldWeight;
	protected RasterEncoding imageFormat;
	protected BitDepth bitDepth = BitDepth.e8BIT;
	protected Point2D.Float pageOffset;
	/**
	 * Holds the GraphicsStateFlag bits that the setters below keep in step with their values;
	 * setStateFlags replaces the whole set.
	 */
	protected FlagSet stateFlags = new FlagSet(0);
	protected RenderingIntent colorMatching = RenderingIntent.SCREEN_MATCH;
	protected SmoothingMode renderMode = SmoothingMode.Normal;
	protected HalftoneSettings halftoneHigh = new HalftoneSettings(LpiLevel.HIGH_LPI, InkType.TonerBlack);
	protected HalftoneSettings halftoneMedium = new HalftoneSettings(LpiLevel.MEDIUM_LPI, InkType.TonerBlack);
	protected HalftoneSettings halftoneLow = new HalftoneSettings(LpiLevel.LOW_LPI, InkType.ProcessBlack);

	/**
	 * Writes this state into the given instance; target, elements and owner are not copied. Where
	 * a source field is null the guarded copies are skipped, so the target keeps what it held
	 * instead of being cleared.
	 */
	public void copyStateTo(PclGraphicsState<S, C, G> state)
	{
		// The colours, font settings, lookup table and text state go through clone, the font
		// through copy, and the points through a new Point2D, rather than being handed over as
		// this state's own references.
		if (this.currentPoint != null) 
			state.currentPoint = (RgbColor)this.currentPoint.clone();
		if (this.strokePath != null) 
			state.strokePath = (RgbColor)this.strokePath.clone();
		state.colorSpace = this.colorSpace;
		state.clipMode = this.clipMode;
		state.lineCap = this.lineCap;
		state.lineJoin = this.lineJoin;
		state.miterLimit = this.miterLimit;
		state.dashPattern = this.dashPattern;
		state.lineWidth = this.lineWidth;
		state.renderingIntent = this.renderingIntent;
		state.rasterOp = this.rasterOp;
		if (this.origin != null) 
            state.origin = new Point2D.Float(this.origin.x, this.origin.y);
		if (this.fontSettings != null) 
            state.fontSettings = (Raster2)this.fontSettings.clone();
		if (this.lookupTable != null) 
            state.lookupTable = (PaletteBase)this.lookupTable.clone();
		state.renderFlags = this.renderFlags;
		state.antialiasing = this.antialiasing;
		if (this.characterOffset != null) 
            state.characterOffset = new Point2D.Float(this.characterOffset.x, this.characterOffset.y);
		// Building a fresh map means adding or removing glyphs on one state leaves the other's map
		// alone, but the ImagePattern values are the same objects.
		state.glyphMap = new HashMap<Integer, ImagePattern>();
		for (Integer key : this.glyphMap.keySet()) 
            state.glyphMap.put(key, this.glyphMap.get(key));
		state.inPath = this.inPath;
		state.lineCount = this.lineCount;
		if (this.textState != null) 
            state.textState = (TextState2)this.textState.clone();
		state.fillRule = this.fillRule;
		if (this.font != null) 
            state.font = this.font.copy();
		state.charAngle = this.charAngle;
		// These fields are assigned, not duplicated, so both states reference the same Point2D
		// objects, and changing x or y on one shows in the other.
		state.charScale = this.charScale;
		state.charShear = this.charShear;
		state.writingMode = this.writingMode;
		state.boldWeight = this.boldWeight;
		state.imageFormat = this.imageFormat;
		state.bitDepth = this.bitDepth;
		// If this state has no page offset, the target keeps its own; otherwise both states hold
		// the same Point2D object.
		if (this.pageOffset != null) 
			state.pageOffset = this.pageOffset;
		// Hands over the same FlagSet instance, so both states then read and write one set of
		// flags.
		state.setStateFlags(this.stateFlags);
		state.colorMatching = this.colorMatching;
		state.renderMode = this.renderMode;
		state.halftoneHigh = this.halftoneHigh;
		state.halftoneLow = this.halftoneLow;
		state.halftoneMedium = this.halftoneMedium;
	}

	public RgbColor getCurrentPoint()
	{
		return currentPoint;
	}
	public void setCurrentPoint(RgbColor value)
    { 
        currentPoint = value; 
    }
    public RgbColor getStrokePath()
	{
		return strokePath;
	}
    /**
     * A null stroke clears the Pen bit. Otherwise the bit is set only when lineWidth is not 1 and
     * font size divided by lineWidth reaches minPenWidth; in every other case it is left as it
     * was. The font is read only when lineWidth is not 1. Example: size 12 with width 0.5 gives
     * 24, which sets the bit, while width 2 gives 6, which leaves it unchanged.
     */
    public void setStrokePath(RgbColor value) 
	{ 
		strokePath = value; 
		if (value == null)
        {
            stateFlags.setFlag(GraphicsStateFlag.Pen.getFlagValue(), false);
        }
        else if (lineWidth != 1 && ((font.getSize()/ lineWidth)) >= minPenWidth)
        {
            stateFlags.setFlag(GraphicsStateFlag.Pen.getFlagValue(), true);
        }
    }
	public ColorSpace2 getColorSpace()
	{
		return colorSpace;
	}
    public void setColorSpace(ColorSpace2 value)
    {
    	colorSpace = value;
    }
    public FillRule getClipMode()
	{
		return clipMode;
	}
    public void setClipMode(FillRule value)
    {
    	clipMode = value;
    }
    public LineCap2 getLineCap()
	{
		return lineCap;
	}
    public void setLineCap(LineCap2 value)
    {
    	lineCap = value;  
    }
    public LineJoin2 getLineJoin()
	{
		return lineJoin;
	}
    public void setLineJoin(LineJoin2 value)
    {
		lineJoin = value;
	}
    public float getMiterLimit()
	{
		return miterLimit;
	}
    public void setMiterLimit(float value)
    {
    	miterLimit = value; 
    }
    public DashPattern getDashPattern()
	{
		return dashPattern;
	}
    public void setDashPattern(DashPattern value)
    {
		dashPattern = value;
	}
    public float getLineWidth()
	{
		return lineWidth;
	}
    /**
     * Zero clears Pen. Any width other than 1 runs the same ratio test as setStrokePath, setting
     * the bit or leaving it untouched. Width 1 leaves the bit untouched without reading the font.
     */
    public void setLineWidth (float value)
    {
    	lineWidth = value;
    	if (value == 0)
        {
    		stateFlags.setFlag(GraphicsStateFlag.Pen.getFlagValue(), false);
        }
        else if (value != 1 && ((font.getSize()/ value)) >= minPenWidth)
        {
            stateFlags.setFlag(GraphicsStateFlag.Pen.getFlagValue(), true);
        }
    }
    public HalftoneType getRenderingIntent()
	{
		return renderingIntent;
	}
    public void setRenderingIntent(HalftoneType value)
    {
    	renderingIntent = value;
    }
    public int getRasterOp() 
    { 
        return rasterOp; 
    }

    public void setRasterOp (int value)
    {
        rasterOp = value;
    }
    public Point2D.Float getOrigin()
	{
		return origin;
	}
    public void setOrigin(Point2D.Float value)
    {
    	origin = value;
    }
    public Raster2 getFontSettings()
	{ 
		return fontSettings; 
	}
    public void setFontSettings(Raster2 value)
    {
    	fontSettings = value;
    }
    public PaletteBase getLookupTable() 
	{ 
		return lookupTable;
	}
    public void setLookupTable(PaletteBase value)
    {
    	lookupTable = value;
    }
    public int getRenderFlags()
	{
		return this.renderFlags;
	}
    public void setRenderFlags(int value)
    {
		this.renderFlags = value;
	}

    public boolean isAntialiasing()
    {
    	return this.antialiasing;
    }
    public void setAntialiasing(boolean value)
    {
    	this.antialiasing = value;
    }

    public Point2D.Float getCharacterOffset()
	{
		return characterOffset;
	}
    public void setCharacterOffset(Point2D.Float value)
    {
		characterOffset = value;
	}
    /**
     * Returns the live map, so callers that add entries change this state directly.
     */
    public Map<Integer, ImagePattern> getGlyphMap()
	{
		return glyphMap;
	}
    public ImagePattern getGlyph(int glyphId)
	{
		return glyphMap.get(glyphId);
	}

    public boolean isInPath() 
    { 
		return inPath;
	}
    public void setInPath(boolean value)
    {
    	inPath = value;
    }

    public int getLineCount()
	{
		return lineCount;
	}
    public void setLineCount(int value)
    {
		lineCount = value;
	}
    public TextState2 getTextState()
	{
		return textState;
	}
    public void setTextState(TextState2 value)
    {
		textState = value;
	}
    /**
     * Replaces the text state with a new default instance; a TextState2 obtained earlier through
     * getTextState keeps its old values.
     */
    public void resetTextState() 
	{
		textState = new TextState2(); 
	}
    public S getTarget()
	{
		return target;
	}
    public void setTarget(S value)
    {
		target = value;
	}
    public List<G> getElements()
	{
		return elements;
	}
    public void setElements(List<G> value)
    {
		elements = value;
	}
    public C getOwner()
	{
		return owner;
	}
    public void setOwner(C value)
    {
		owner = value;
	}
    public FillRule getFillRule()
	{
		return fillRule;
	}
    public void setFillRule(FillRule value)
    {
		fillRule = value;
	}
    public Font2 getFont()
	{
		return font;
	}
    /**
     * The value must not be null, since its source is checked at once. A FoundryFont source sets
     * BitmapFont and leaves Pen as it was. Any other font decides Pen outright, so unlike the
     * other setters this one can clear it: with lineWidth 1 Pen is cleared, and size 20 with width
     * 2 gives 10, which sets it.
     */
    public void setFont(Font2 value)
    {
		font = value;
		if (font.hasSource() && (font.getSource() != null) && 
		   (font.getSource() instanceof FoundryFont))
        {
            stateFlags.setFlag(GraphicsStateFlag.BitmapFont.getFlagValue(), true); 
        }
        else 
		   if (lineWidth != 1 && ((font.getSize()/ lineWidth)) >= minPenWidth)
            {
                stateFlags.setFlag(GraphicsStateFlag.Pen.getFlagValue(), true);
            }
            else 
            {
                stateFlags.setFlag(GraphicsStateFlag.Pen.getFlagValue(), false);	
            }
    }
    public float getCharAngle()
	{
		return charAngle;
	}
    public void setCharAngle(float value) 
    {
		charAngle = value;
		// Any non-zero angle marks the CharAngle bit; only an exact 0 clears it.
		if (charAngle == 0) 
            stateFlags.setFlag(GraphicsStateFlag.CharAngle.getFlagValue(), false);
		else 
		    stateFlags.setFlag(GraphicsStateFlag.CharAngle.getFlagValue(), true);
	}
    public Point2D.Float getCharScale()
	{
		return charScale;
	}
    /**
     * Stores the given point itself, so it must not be null. Each axis bit is set when that
     * component differs from exactly 1 and cleared when it equals 1.
     */
    public void setCharScale(Point2D.Float value)
    {
		charScale = value;
		if (charScale.getX() == 1) 
            stateFlags.setFlag(GraphicsStateFlag.CharScaleX.getFlagValue(), false);
		else 
            stateFlags.setFlag(GraphicsStateFlag.CharScaleX.getFlagValue(), true);
		if (charScale.getY() == 1) 
            stateFlags.setFlag(GraphicsStateFlag.CharScaleY.getFlagValue(), false);
		else 
            stateFlags.setFlag(GraphicsStateFlag.CharScaleY.getFlagValue(), true);
	}
    public Point2D.Float getCharShear()
	{
		return charShear;
	}
    public void setCharShear(Point2D.Float value)
    {
		// Follows the same per-axis rule as setCharScale, comparing each component with 1, and
		// also keeps the reference it is given.
		charShear = value;
		if (charShear.getX() == 1) 
            stateFlags.setFlag(GraphicsStateFlag.CharShearX.getFlagValue(), false);
		else 
            stateFlags.setFlag(GraphicsStateFlag.CharShearX.getFlagValue(), true);
		if (charShear.getY() == 1) 
            stateFlags.setFlag(GraphicsStateFlag.CharShearY.getFlagValue(), false);
		else 
            stateFlags.setFlag(GraphicsStateFlag.CharShearY.getFlagValue(), true);
	}
    public WritingMode2 getWritingMode()
	{
		return writingMode;
	}
    public void setWritingMode(WritingMode2 value)
    {
		writingMode = value;
	}
    public float getBoldWeight () 
    { 
    	return boldWeight;
    }
    public void setBoldWeight(float value) 
    { 
    	boldWeight = value;
		// Zero clears CharBold; any other weight, negative included, sets it.
		if (value == 0)
		   stateFlags.setFlag(GraphicsStateFlag.CharBold.getFlagValue(), false);
		else 
		   stateFlags.setFlag(GraphicsStateFlag.CharBold.getFlagValue(), true);
    }
    public RasterEncoding getImageFormat()
	{
		return imageFormat;
	}
    public void setImageFormat(RasterEncoding value)
    {
		imageFormat = value;
	}
    public BitDepth getBitDepth()
	{
		return bitDepth;
	}
    /**
     * A table is built only when imageFormat is INDEXED_BY_PIXEL and no lookup table exists yet,
     * using the new depth's bit count and the current colorSpace. An existing table is kept even
     * if the depth changes.
     */
    public void setBitDepth(BitDepth value)
    {
		bitDepth = value;
		if (imageFormat == RasterEncoding.INDEXED_BY_PIXEL)
		{
			if (lookupTable == null)
				lookupTable = ColorProfileReader.createColorTransform(bitDepth.getBits(), colorSpace);
		}		
	}
    public Point2D.Float getPageOffset()
	{
		return pageOffset;
	}
    public void setPageOffset(Point2D.Float value)
    {
		pageOffset = value;
	}
    public RenderingIntent getColorMatching()
	{
		return colorMatching;
	}
    public void setColorMatching(RenderingIntent value)
    {
		colorMatching = value;
	}
	public SmoothingMode getRenderMode()
	{
		return renderMode;
	}
    public void setRenderMode(SmoothingMode value)
    {
		renderMode = value;
	}
	public HalftoneSettings getHalftoneHigh() 
	{ 
    	return halftoneHigh;
    }

    public void setHalftoneHigh(HalftoneSettings value)
    {
    	halftoneHigh = value;
    }
	public  HalftoneSettings getHalftoneLow()
	{
		return halftoneLow;
	}
    public void setHalftoneLow(HalftoneSettings value)
    {
		halftoneLow = value;
	}
	public  HalftoneSettings getHalftoneMedium()
	{
		return halftoneMedium;
	}
    public void setHalftoneMedium(HalftoneSettings value)
    {
		halftoneMedium = value;
	}
    public boolean hasStateFlags()
	{
		return  stateFlags.size() > 0;
	}

    /**
     * Stores the reference as given, so passing one FlagSet to two states links their flags, as
     * copyStateTo does.
     */
    public void setStateFlags(FlagSet value)
    {
    	stateFlags = value;
    }
}
