package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Describes path of glyph. Collections of segments
/// specifying path are initialized lazily - only when requested.
/// </summary>
public class PathObject implements Cloneable
{
	/// <summary>
	/// Segments of path
	/// </summary>
	ElementList segments;
	
	/// <summary>
	/// Left edge of boundaries
	/// </summary>
	private double left = -Double.MAX_VALUE;
	
	/// <summary>
	/// Bottom edge of boundaries
	/// </summary>
	private double bottom = -Double.MAX_VALUE;
	
	/// <summary>
	/// Horizontal offset
	/// </summary>
	private double offsetX;
	
	/// <summary>
	/// Vertical offset
	/// </summary>
	private double offsetY;
	
	/// <summary>
	/// Z-order of object
	/// </summary>
	private int zIndex;
	
	/// <summary>
	/// Current boundaries
	/// </summary>
	private BoundingBox bounds;
	
	/// <summary>
	/// Lock to ensure that boundaries are recalculated only by single thread
	/// </summary>
	private Object boundsLock = new Object();
	
	/// <summary>
	/// Lock for left edge of boundaries
	/// </summary>
	private Object leftLock = new Object();
	
	/// <summary>
	/// Lock for bottom edge of boundaries
	/// </summary>
	private Object bottomLock = new Object();
	
	/**
	 * Effects of path
	 */
	private EffectList effects;
	
	/**
	 * Painting style of path
	 */
	private Style2 style = Style2.DEFAULT;
	
	/// <summary>
	/// Source describing path (e.g. outline for glyph)
	/// </summary>
	GlyphTableBase source;
	
	/// <summary>
	/// Indicates that source was applied
	/// </summary>
	private boolean sourceApplied = false;
	
	/// <summary>
	/// Lock on source to ensure that it is converted only by single thread
	/// </summary>
	private Object sourceLock = new Object();
	
	private PathStatus status;
	
	/// <summary>
	/// Gets or sets source describing path (e.g. outline for glyph)
	/// </summary>
	GlyphTableBase getSource()
	{
		return source;
	}
	
	/**
	 * Clearing sourceApplied makes the next getSegments reload from the new source. Cached bounds,
	 * left and bottom are kept.
	 */
	void setSource(GlyphTableBase value)
	{
		source = value;
		sourceApplied = false;
	}
	
	Style2 getStyle()
	{
		return style;
	}
	
	void setStyle(Style2 value)
	{
		style = value;
	}
	
	/// <summary>
	/// Gets status of converting path
	/// </summary>
	public PathStatus getStatus()
	{
		return status;
	}
	
	void setStatus(PathStatus value)
	{
		status = value;
	}
	
	/// <summary>
	/// Indicates that path has no segments
	/// </summary>
	public boolean isEmpty()
	{
		// This triggers lazy loading from the source when one is set.
		return getSegments().getItems().size() == 0;
	}
	
	/// <summary>
	/// Gets segments of path
	/// </summary>
	public ElementList getSegments()
	{
		// The flag is tested again under the lock, so the source is converted once even when
		// several threads arrive together. With no source, the list from the constructor or from
		// clone is returned.
		if (getSource() != null && !sourceApplied)
		{
			synchronized (sourceLock)
			{
				if (!sourceApplied)
				{
					segments = source.getSegments();
					sourceApplied = true;
				}
			}
		}
		return segments;
	}
	
	/// <summary>
	/// Gets or sets left edge of boundaries
	/// </summary>
	public double getLeft()
	{
		// -Double.MAX_VALUE marks the value as not computed yet. The first read takes it from the
		// bounds, and setting it back to that value forces a recompute.
		if (left == -Double.MAX_VALUE)
		{
			synchronized (leftLock)
			{
				if (left == -Double.MAX_VALUE)
				{
					left = getBounds().getXMin();
				}
			}
		}
		return left;
	}
	
	void setLeft(double value)
	{
		left = value;
	}
	
	/// <summary>
	/// Gets or sets bottom edge of boundaries
	/// </summary>
	public double getBottom()
	{
		if (bottom == -Double.MAX_VALUE)
		{
			synchronized (bottomLock)
			{
				if (bottom == -Double.MAX_VALUE)
				{
					// Bottom is taken from YMax of the bounds, not YMin.
					bottom = getBounds().getYMax();
				}
			}
		}
		return bottom;
	}
	
	void setBottom(double value)
	{
		bottom = value;
	}
	
	/// <summary>
	/// Gets or sets horizontal offset
	/// </summary>
	public double getOffsetX()
	{
		return offsetX;
	}
	
	void setOffsetX(double value)
	{
		offsetX = value;
	}
	
	/// <summary>
	/// Gets or sets vertical offset
	/// </summary>
	public double getOffsetY()
	{
		return offsetY;
	}
	
	void setOffsetY(double value)
	{
		offsetY = value;
	}
	
	/// <summary>
	/// Gets or sets Z-order of object
	/// </summary>
	public int getZIndex()
	{
		return zIndex;
	}
	
	void setZIndex(int value)
	{
		zIndex = value;
	}
	
	/// <summary>
	/// Gets current boundaries
	/// </summary>
	public BoundingBox getBounds()
	{
		// Bounds are computed once and then cached. translate and transform change the segments
		// without clearing this cache.
		if (bounds == null)
		{
			synchronized (boundsLock)
			{
				if (bounds == null)
				{
					bounds = new BoundingBox();
					updateBounds(bounds);
				}
			}
		}
		return bounds;
	}
	
	void setBounds(BoundingBox value)
	{
		bounds = value;
	}
	
	EffectList getEffects()
	{
		return effects;
	}
	
	PathObject()
	{
		// Initialize default status
		setStatus(PathStatus.Success);
		
		effects = new EffectList();
		
		segments = new ElementList();
	}
	
	/// <summary>
	/// Updates boundaries of path
	/// </summary>
	void updateBounds(BoundingBox bounds)
	{
		if (bounds == null)
		{
			return;
		}
		
		double xMin;
		double yMin;
		double xMax;
		double yMax;
		
		// A path without segments gets a zero-size box at the origin.
		if (getSegments().getItems().size() == 0)
		{
			xMin = 0;
			xMax = 0;
			yMin = 0;
			yMax = 0;
		}
		else
		{
			// The start values are inverted so that the first defined point sets every edge. If no
			// segment is a point or a curve, the box stays inverted, with min above max.
			xMin = Double.MAX_VALUE;
			xMax = -Double.MAX_VALUE;
			yMin = Double.MAX_VALUE;
			yMax = -Double.MAX_VALUE;
			
			for (Element2 seg : getSegments().getItems())
			{
				// Integer.MIN_VALUE marks a missing coordinate. Segments of other types, such as
				// ClosePath2, leave it in place and are skipped. A real coordinate equal to
				// -2147483648 would be skipped as well.
				double x = Integer.MIN_VALUE;
				double y = Integer.MIN_VALUE;
				
				DoublePoint point;
				PathPoint pathPoint;
				CubicCommand curve;
				
				if ((point = TypeHelper.as(seg, DoublePoint.class)) != null)
				{
					x = point.getX();
					y = point.getY();
				}
				else if ((pathPoint = TypeHelper.as(seg, PathPoint.class)) != null)
				{
					x = pathPoint.getX();
					y = pathPoint.getY();
				}
				else if ((curve = TypeHelper.as(seg, CubicCommand.class)) != null)
				{
					// Using here last point of curve. Control points are not counted.
					x = curve.getX3();
					y = curve.getY3();
				}
				
				// Adjust boundaries only when current coordinate is defined
				if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE)
				{
					if (x < xMin)
					{
						xMin = x;
					}
					if (x > xMax)
					{
						xMax = x;
					}
					if (y < yMin)
					{
						yMin = y;
					}
					if (y > yMax)
					{
						yMax = y;
					}
				}
			}
		}
		
		// Set calculated boundaries
		bounds.setXMin(xMin);
		bounds.setXMax(xMax);
		bounds.setYMin(yMin);
		bounds.setYMax(yMax);
	}
	
	/// <summary>
	/// Translates path object by specified distances
	/// </summary>
	/// <param name="dX">Horizontal distance</param>
	/// <param name="dY">Vertical distance</param>
	private void translate(double dX, double dY)
	{
		// Every coordinate is moved in place, including curve control points and close-path
		// points.
		for (Element2 seg : getSegments().getItems())
		{
			DoublePoint point;
			PathPoint pathPoint;
			CubicCommand curve;
			ClosePath2 close;
			
			if ((point = TypeHelper.as(seg, DoublePoint.class)) != null)
			{
				point.setX(point.getX() + dX);
				point.setY(point.getY() + dY);
			}
			else if ((pathPoint = TypeHelper.as(seg, PathPoint.class)) != null)
			{
				pathPoint.setX(pathPoint.getX() + dX);
				pathPoint.setY(pathPoint.getY() + dY);
			}
			else if ((curve = TypeHelper.as(seg, CubicCommand.class)) != null)
			{
				curve.setX1(curve.getX1() + dX);
				curve.setY1(curve.getY1() + dY);
				
				curve.setX2(curve.getX2() + dX);
				curve.setY2(curve.getY2() + dY);
				
				curve.setX3(curve.getX3() + dX);
				curve.setY3(curve.getY3() + dY);
			}
			else if ((close = TypeHelper.as(seg, ClosePath2.class)) != null)
			{
				close.setX(close.getX() + dX);
				close.setY(close.getY() + dY);
			}
		}
	}
	
	/// <summary>
	/// Transforms path object by specified matrix.
	/// </summary>
	/// <param name="matrix">Matrix of affine transform</param>
	private void transform(Matrix2 matrix)
	{
		// Only the linear part of the matrix is applied; see transformPoint.
		for (Element2 seg : getSegments().getItems())
		{
			double x = 0;
			double y = 0;
			
			DoublePoint point;
			PathPoint pathPoint;
			CubicCommand curve;
			ClosePath2 close;
			
			if ((point = TypeHelper.as(seg, DoublePoint.class)) != null)
			{
				double[] xRef = new double[]{x};
				double[] yRef = new double[]{y};
				
				transformPoint(point.getX(), point.getY(), matrix, xRef, yRef);
				
				x = xRef[0];
				y = yRef[0];
				
				point.setX(x);
				point.setY(y);
			}
			else if ((pathPoint = TypeHelper.as(seg, PathPoint.class)) != null)
			{
				double[] xRef = new double[]{x};
				double[] yRef = new double[]{y};
				
				transformPoint(pathPoint.getX(), pathPoint.getY(), matrix, xRef, yRef);
				
				x = xRef[0];
				y = yRef[0];
				
				pathPoint.setX(x);
				pathPoint.setY(y);
			}
			else if ((curve = TypeHelper.as(seg, CubicCommand.class)) != null)
			{
				double[] xRef = new double[]{x};
				double[] yRef = new double[]{y};
				
				transformPoint(curve.getX1(), curve.getY1(), matrix, xRef, yRef);
				
				x = xRef[0];
				y = yRef[0];
				
				curve.setX1(x);
				curve.setY1(y);
				
				transformPoint(curve.getX2(), curve.getY2(), matrix, xRef, yRef);
				
				x = xRef[0];
				y = yRef[0];
				
				curve.setX2(x);
				curve.setY2(y);
				
				transformPoint(curve.getX3(), curve.getY3(), matrix, xRef, yRef);
				
				x = xRef[0];
				y = yRef[0];
				
				curve.setX3(x);
				curve.setY3(y);
			}
			else if ((close = TypeHelper.as(seg, ClosePath2.class)) != null)
			{
				double[] xRef = new double[]{x};
				double[] yRef = new double[]{y};
				
				transformPoint(close.getX(), close.getY(), matrix, xRef, yRef);
				
				x = xRef[0];
				y = yRef[0];
				
				close.setX(x);
				close.setY(y);
			}
		}
	}
	
	/**
	 * Transforms point of path object by specified matrix.
	 */
	private void transformPoint(double x, double y, Matrix2 matrix, double[] x2, double[] y2)
	{
		// No offset from the matrix is added. For example, with M11=2, M12=0, M21=0 and M22=3,
		// point (1, 1) becomes (2, 3). Results are returned through the one-element arrays.
		x2[0] = x * matrix.getM11() + y * matrix.getM12();
		y2[0] = x * matrix.getM21() + y * matrix.getM22();
	}
	
	/**
	 * Creates new instance of path object. It is called by clone
	 * method for creation of the copy.
	 */
	PathObject newInstance()
	{
		// Subclasses can override this so that clone returns their own type.
		return new PathObject();
	}
	
	/**
	 * Clones values of properties of path object to default-constructed
	 * instance of object.
	 */
	@Override
	public Object clone()
	{
		// The copy is built on a fresh instance, so it gets its own locks.
		PathObject that = newInstance();
		
		if (bounds != null)
		{
			that.bounds = new BoundingBox(bounds.getXMin(), bounds.getYMin(), bounds.getXMax(), bounds.getYMax());
		}
		that.status = status;
		that.effects = (EffectList)effects.deepClone();
		
		// A GlyphOutline source is deep-cloned so the copy loads from its own outline. Any other
		// source is shared with the original.
		if (getSource() instanceof GlyphOutline)
		{
			that.source = (GlyphTableBase)((GlyphOutline)source).deepClone();
		}
		else
		{
			that.source = source;
		}
		that.sourceApplied = sourceApplied;
		
		// Segments are copied only when they are already loaded. Otherwise the copy keeps its
		// empty list and loads from its own source on first use.
		if (source == null || sourceApplied)
		{
			that.segments = (ElementList)segments.clone();
		}
		that.left = left;
		that.bottom = bottom;
		that.offsetX = offsetX;
		that.offsetY = offsetY;
		that.zIndex = zIndex;
		// Style2.deepClone copies only the data array; fill and stroke stay shared.
		that.style = (Style2)style.deepClone();
		
		return that;
	}
	
	static class Style2 implements DeepCloneable
	{
		/**
		 * Default style
		 */
		public static Style2 DEFAULT = new Style2(null, LongObject.getZero(), null);
		
		public Style2(TableContext fill, CoverageTable stroke, byte[] data)
		{
			this.data = data;
			this.fill = fill;
			this.stroke = stroke;
		}
		private byte[] data;
		
		public byte[] getData()
		{
			return data;
		}
		private TableContext fill;
		
		public TableContext getFill()
		{
			return fill;
		}
		private CoverageTable stroke;
		
		public CoverageTable getStroke()
		{
			return stroke;
		}
		
		public void setStroke(CoverageTable value)
		{
			stroke = value;
		}
		
		@Override
		public Object deepClone()
		{
			// Only the byte array is copied; the fill and stroke objects are shared with the
			// original.
			byte[] data = null;
			if (this.data != null)
			{
				data = new byte[this.data.length];
				ArrayHelper2.copy(ArrayHelper2.wrap(this.data), ArrayHelper2.wrap(data), this.data.length);
			}
			return new Style2(fill, stroke, data);
		}
		
	}
}
