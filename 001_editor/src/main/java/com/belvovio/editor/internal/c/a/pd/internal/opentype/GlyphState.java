/*
 * Holds mutable per-glyph values as private fields behind plain getters and setters, with no logic
 * apart from a fallback when no matrix is set. Setters store what they are given without checks,
 * so callers are responsible for value ranges and for keeping related fields consistent. Fields
 * start from fixed defaults such as -1, zero or the minimum long, and three start from shared
 * StateDefaults objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class GlyphState
{
	private boolean rightToLeft = false;
	/**
	 * Most int fields start at -1 and are returned unchanged, so readers must handle -1 before
	 * using one of them as an index.
	 */
	private int glyphClass = -1;
	private int ligatureComponent = -1;
	private int componentIndex = -1;
	private int classValue = -1;
	private int previousGlyph = -1;
	private int nextGlyph = -1;
	private boolean visible = false;
	private long advance = 0;
	/**
	 * The position limits start at -100 and 50 and lineSpacing at 2; no setter keeps minPosition
	 * below maxPosition.
	 */
	private long minPosition = -100;
	private long maxPosition = 50;
	private int flags = 0;
	private int lineSpacing = 2;
	/**
	 * Stays null until setMatrix is called; getMatrix hides this by returning
	 * StateDefaults.DEFAULT_MATRIX, while getRawMatrix exposes the null.
	 */
	private Matrix2 matrix = null;
	private int fontIndex = -1;
	private BoundingBox bounds = StateDefaults.DEFAULT_BOUNDS;
	private int renderMode = 0;
	/**
	 * coordinates and featureTags start as the same StateDefaults arrays in every instance, and
	 * their getters return them without copying. Writing into such an array taken from a fresh
	 * instance therefore changes it for every instance still holding the default.
	 */
	private double[] coordinates = StateDefaults.DEFAULT_COORDINATES;
	private long timestamp = 0;
	private long startTime = 0;
	/**
	 * The last* fields start at Long.MIN_VALUE, and minValue and maxValue start at
	 * Integer.MIN_VALUE. A stored value can be told apart from the start value only if callers
	 * never store those minimums.
	 */
	private long lastKey = Long.MIN_VALUE;
	private long lastValue = Long.MIN_VALUE;
	private long lastWidth = Long.MIN_VALUE;
	private long lastHeight = Long.MIN_VALUE;
	private int glyphId = -1;
	private int[] featureTags = StateDefaults.DEFAULT_FEATURE_TAGS;
	private int rangeStart = -1;
	private int rangeEnd = -1;
	private int sequenceIndex = -1;
	private int alternate = -1;
	private int spacing = 0;
	private int offsetX = 0;
	private int offsetY = 0;
	private int charCode = 8720;
	private int targetIndex = -1;
	private int minValue = Integer.MIN_VALUE;
	private int maxValue = Integer.MIN_VALUE;
	private int order = -1;

	/**
	 * rightToLeft, the timing and last* fields, minValue, maxValue and the raw matrix have
	 * package-private accessors, so only this package reads or writes them; every other accessor
	 * is public.
	 */
	boolean isRightToLeft()
	{
		return rightToLeft;
	}

	void setRightToLeft(boolean value)
	{
		rightToLeft = value;
	}

	public int getGlyphClass()
	{
		return glyphClass;
	}

	public void setGlyphClass(int value)
	{
		glyphClass = value;
	}

	public int getLigatureComponent()
	{
		return ligatureComponent;
	}

	public void setLigatureComponent(int value)
	{
		ligatureComponent = value;
	}

	public int getComponentIndex()
	{
		return componentIndex;
	}

	public void setComponentIndex(int value)
	{
		componentIndex = value;
	}

	public int getClassValue()
	{
		return classValue;
	}

	public void setClassValue(int value)
	{
		classValue = value;
	}

	public int getPreviousGlyph()
	{
		return previousGlyph;
	}

	public void setPreviousGlyph(int value)
	{
		previousGlyph = value;
	}

	public int getNextGlyph()
	{
		return nextGlyph;
	}

	public void setNextGlyph(int value)
	{
		nextGlyph = value;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean value)
	{
		visible = value;
	}

	public long getAdvance()
	{
		return advance;
	}

	public void setAdvance(long value)
	{
		advance = value;
	}

	public long getMinPosition()
	{
		return minPosition;
	}

	public void setMinPosition(long value)
	{
		minPosition = value;
	}

	public long getMaxPosition()
	{
		return maxPosition;
	}

	public void setMaxPosition(long value)
	{
		maxPosition = value;
	}

	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int value)
	{
		flags = value;
	}

	public int getLineSpacing()
	{
		return lineSpacing;
	}

	public void setLineSpacing(int value)
	{
		lineSpacing = value;
	}

	public Matrix2 getMatrix()
	{
		return matrix == null ? StateDefaults.DEFAULT_MATRIX : matrix;
	}

	/**
	 * Storing null here makes getMatrix return the default matrix again.
	 */
	public void setMatrix(Matrix2 value)
	{
		matrix = value;
	}

	Matrix2 getRawMatrix()
	{
		return matrix;
	}

	public int getFontIndex()
	{
		return fontIndex;
	}

	public void setFontIndex(int value)
	{
		fontIndex = value;
	}

	public BoundingBox getBounds()
	{
		return bounds;
	}

	public void setBounds(BoundingBox value)
	{
		bounds = value;
	}

	public int getRenderMode()
	{
		return renderMode;
	}

	public void setRenderMode(int value)
	{
		renderMode = value;
	}

	public double[] getCoordinates()
	{
		return coordinates;
	}

	/**
	 * Keeps the caller's array itself, so later changes the caller makes show through
	 * getCoordinates; setFeatureTags behaves the same way.
	 */
	public void setCoordinates(double[] value)
	{
		coordinates = value;
	}

	/**
	 * timestamp and startTime both start at 0.
	 */
	long getTimestamp()
	{
		return timestamp;
	}

	void setTimestamp(long value)
	{
		timestamp = value;
	}

	long getStartTime()
	{
		return startTime;
	}

	void setStartTime(long value)
	{
		startTime = value;
	}

	long getLastKey()
	{
		return lastKey;
	}

	void setLastKey(long value)
	{
		lastKey = value;
	}

	long getLastValue()
	{
		return lastValue;
	}

	void setLastValue(long value)
	{
		lastValue = value;
	}

	long getLastWidth()
	{
		return lastWidth;
	}

	void setLastWidth(long value)
	{
		lastWidth = value;
	}

	long getLastHeight()
	{
		return lastHeight;
	}

	void setLastHeight(long value)
	{
		lastHeight = value;
	}

	public int getGlyphId()
	{
		return glyphId;
	}

	public void setGlyphId(int value)
	{
		glyphId = value;
	}

	public int[] getFeatureTags()
	{
		return featureTags;
	}

	public void setFeatureTags(int[] value)
	{
		featureTags = value;
	}

	public int getRangeStart()
	{
		return rangeStart;
	}

	public void setRangeStart(int value)
	{
		rangeStart = value;
	}

	public int getRangeEnd()
	{
		return rangeEnd;
	}

	public void setRangeEnd(int value)
	{
		rangeEnd = value;
	}

	public int getSequenceIndex()
	{
		return sequenceIndex;
	}

	public void setSequenceIndex(int value)
	{
		sequenceIndex = value;
	}

	public int getAlternate()
	{
		return alternate;
	}

	public void setAlternate(int value)
	{
		alternate = value;
	}

	public int getSpacing()
	{
		return spacing;
	}

	public void setSpacing(int value)
	{
		spacing = value;
	}

	public int getOffsetX()
	{
		return offsetX;
	}

	public void setOffsetX(int value)
	{
		offsetX = value;
	}

	public int getOffsetY()
	{
		return offsetY;
	}

	public void setOffsetY(int value)
	{
		offsetY = value;
	}

	public int getCharCode()
	{
		return charCode;
	}

	public void setCharCode(int value)
	{
		charCode = value;
	}

	public int getTargetIndex()
	{
		return targetIndex;
	}

	public void setTargetIndex(int value)
	{
		targetIndex = value;
	}

	int getMinValue()
	{
		return minValue;
	}

	void setMinValue(int value)
	{
		minValue = value;
	}

	int getMaxValue()
	{
		return maxValue;
	}

	void setMaxValue(int value)
	{
		maxValue = value;
	}

	public int getOrder()
	{
		return order;
	}

	public void setOrder(int value)
	{
		order = value;
	}
}
