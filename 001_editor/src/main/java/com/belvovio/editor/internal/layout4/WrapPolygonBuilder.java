/*
 * Builds a wrap polygon from one kind of source: outline paths, image bytes with bounds, a canvas
 * with bounds, or bounds alone. Each setter records the kind in mode and clears sources that don't
 * belong to it. getPolygon builds on first call and afterwards returns the cached result, which no
 * setter clears. Building turns the source into a PathList, then into a PolygonPath, and passes
 * that to RunBuilder unless image bytes are set. A failure falls back to a rectangle around the
 * bounds of a canvas rebuilt from the source, and a warning is reported.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class WrapPolygonBuilder
{
	// fields
	
	private int mode;
	/**
	 * mode starts at 0, which is Mode_Path, so paths added to a new builder accumulate without a
	 * clear.
	 */
	private java.util.ArrayList<ShapeNode> paths = new java.util.ArrayList<ShapeNode>();
	private byte[] imageBytes;
	private RectF bounds = RectF.empty();
	private ShapeResult canvas;
	private PathList wrapData;
	private PolygonPath polygon;
	private IWarningCallback warningCallback;
	
	
	// constructors
	
	WrapPolygonBuilder(IWarningCallback warningCallback)
	{
		this.warningCallback = warningCallback;
	}
	
	
	// methods
	
	final void setPath(ShapeNode path)
	{
		if (path == null) 
			throw new NullPointerException("Value cannot be null.\r\nParameter name: path");
		
		// Switching in from any other mode drops earlier paths and image bytes, while staying in
		// Mode_Path appends. Canvas and bounds are kept, so they still count in hasWrapSource.
		if (this.mode != 0)
		{
			paths.clear();
			
			this.imageBytes = null;
			this.mode = WrapPolygonBuilder.Mode_Path;
		}
		
		addPath(path);
	}

	final void setImage(byte[] imageBytes, RectF bounds)
	{
		if (imageBytes == null) 
			throw new NullPointerException("Value cannot be null.\r\nParameter name: imageBytes");
		
		if (bounds.isEmpty()) 
			throw new NullPointerException("Value cannot be null.\r\nParameter name: imageBounds");
		
		// Paths are not cleared here, and buildFromImage tries them before the image bytes.
		this.mode = WrapPolygonBuilder.Mode_Image;
		this.imageBytes = imageBytes;
		this.bounds = bounds;
	}
	
	final void setPathAlternate(ShapeNode path)
	{
		if (path == null) 
			throw new NullPointerException("Value cannot be null.\r\nParameter name: path");
		
		// Example: setPath(a) then setPathAlternate(b) leaves only b. A further
		// setPathAlternate(c) keeps both b and c.
		if (this.mode != WrapPolygonBuilder.Mode_PathAlt)
		{
			paths.clear();
			
			this.imageBytes = null;
			this.mode = WrapPolygonBuilder.Mode_PathAlt;
		}
		
		addPath(path);
	}

	final void setCanvas(ShapeResult canvas, RectF bounds)
	{
		if (canvas == null) 
			throw new NullPointerException("Value cannot be null.\r\nParameter name: canvas");
		
		paths.clear();
		
		this.imageBytes = null;
		this.mode = WrapPolygonBuilder.Mode_Canvas;
		this.canvas = canvas;
		this.bounds = bounds;
	}
	
	final void setBoundsOnly(RectF bounds)
	{
		paths.clear();
		
		this.imageBytes = null;
		// Only the bounds remain, so hasWrapSource then depends on whether they are empty.
		this.canvas = null;
		this.mode = WrapPolygonBuilder.Mode_BoundsOnly;
		this.bounds = bounds;
	}
	
	final PolygonPath getPolygon() throws Exception
	{
		if (this.polygon == null)
		{
			computeWrap();
		}
		
		return this.polygon;
	}
	
	final boolean hasWrapSource()
	{
		return paths.size() > 0 || this.imageBytes != null || this.canvas != null || !this.bounds.isEmpty();
	}
	
	private void addPath(ShapeNode path)
	{
		ListUtil.add(paths, path);
	}
	
	private void computeWrap() throws Exception
	{
		try
		{
			switch (this.mode)
			{
				case WrapPolygonBuilder.Mode_Path:
				{
					buildFromPaths();
					break;
				}
				case WrapPolygonBuilder.Mode_PathAlt:
				{
					buildFromPaths();
					break;
				}
				case WrapPolygonBuilder.Mode_Image:
				{
					buildFromImage();
					break;
				}
				case WrapPolygonBuilder.Mode_Canvas:
				{
					buildFromCanvas();
					break;
				}
				case WrapPolygonBuilder.Mode_BoundsOnly:
				{
					buildFromBounds();
					break;
				}
				default:
				{
					throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: WhatToWrap");
				}
			}
			
			// Path mode with no paths leaves wrapData null, so an empty PathList is used in its
			// place.
			if (this.wrapData == null)
			{
				this.wrapData = new PathList();
			}
	
			this.polygon = NodeTypeChecker.toPolygon(this.wrapData);
	
			// RunBuilder.process is skipped whenever image bytes are set, even when buildFromImage
			// used the paths.
			if (this.imageBytes == null)
			{
				RunBuilder.process(this.polygon);
			}
		}
		catch (Exception ex)
		{
			// fall back to a rectangular wrap around the source bounds
			this.polygon = new PolygonPath(createBoundsFromCanvas());
			// The warning is sent only after the fallback polygon has been built. With no
			// callback, the fallback happens silently.
			if (this.warningCallback != null)
			{
				this.warningCallback.warning(new WarningInfo(65536, 4, "Tight wrapping error. Using square instead."));
			}
		}
	
	}
	
	private void buildFromPaths() throws Exception
	{
		for (ShapeNode path : paths)
		{
			PathList wrapPaths = PathGeometryBuilder.build(path);
			if (this.wrapData == null)
			{
				// The first path's list starts wrapData, and the remaining paths are appended in
				// list order.
				this.wrapData = new PathList(wrapPaths);
			}
			else
			{
				this.wrapData.addAll(wrapPaths);
			}
		}
	}
	
	private void buildFromImage() throws Exception
	{
		// Paths added before setImage take precedence when they yield at least one path. Otherwise
		// the image bytes are converted within the bounds.
		if (paths.size() != 0)
		{
			buildFromPaths();
			if (this.wrapData != null && this.wrapData.getCount() != 0)
				return;
		}
			
		this.wrapData = GeometryConverter.convert(this.imageBytes, this.bounds);
		if (this.wrapData.getCount() == 0)
		{
			// An image that converts to no paths falls back to the rectangle of its bounds.
			useDefaultRectangle();
		}
	}
	
	private void useDefaultRectangle()
	{
		// Corners run top-left, top-right, bottom-right, bottom-left.
		this.wrapData = new PathList(new PolygonPath(new long[] 
		{
			PointFactory.createPoint(this.bounds.getLeft(), this.bounds.getTop()), 
			PointFactory.createPoint(this.bounds.getRight(), this.bounds.getTop()), 
			PointFactory.createPoint(this.bounds.getRight(), this.bounds.getBottom()), 
			PointFactory.createPoint(this.bounds.getLeft(), this.bounds.getBottom())
		}));
	}
	
	private void buildFromCanvas() throws Exception
	{
		this.wrapData = ShapeTreeBuilder.build(this.canvas, this.bounds);
	}
	
	private void buildFromBounds()
	{
		this.wrapData = new PathList(new PolygonPath(this.bounds));
	}
	
	private RectF createBoundsFromCanvas() throws Exception
	{
		ShapeResult source = getCanvasSource();
		BoundsCalculator calculator = new BoundsCalculator();
		return calculator.calculate((ShapeElement2)source);
	}
	
	private ShapeResult getCanvasSource()
	{
		// Mirrors the build modes for the fallback. Paths and image become a fresh ShapeResult, a
		// canvas is used as set, and any other mode throws IllegalArgumentException.
		switch (this.mode)
		{
			case WrapPolygonBuilder.Mode_Path: return createCanvasFromPaths();
			case WrapPolygonBuilder.Mode_PathAlt: return createCanvasFromPaths();
			case WrapPolygonBuilder.Mode_Image: return createCanvasFromImage();
			case WrapPolygonBuilder.Mode_Canvas: return this.canvas;
			default:
			{
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: WhatToWrap");
			}
		}
	}
	
	private ShapeResult createCanvasFromPaths()
	{
		ShapeResult canvas = new ShapeResult();
		canvas.attach(this.paths);
		return canvas;
	}
	
	private ShapeResult createCanvasFromImage()
	{
		ShapeResult canvas = new ShapeResult();
		// The image is placed at the bounds' top-left corner, with the bounds' width and height.
		canvas.add(new GlyphBox(PointFactory.createPoint(this.bounds.getLeft(), this.bounds.getTop()), UnitConverter.fromUnits(this.bounds.getWidth(), this.bounds.getHeight()), this.imageBytes));
		return canvas;
	}
	
	
	// constants
	// kinds of source the wrap polygon is built from
	private static final int Mode_Path = 0;
	/**
	 * Mode_Path and Mode_PathAlt build the same way. They differ only in when setPath and
	 * setPathAlternate clear the path list.
	 */
	private static final int Mode_Image = 1;
	private static final int Mode_PathAlt = 2;
	private static final int Mode_Canvas = 3;
	private static final int Mode_BoundsOnly = 4;
}
