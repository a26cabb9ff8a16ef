/*
 * Runs a watermark pass on one fixed page through the WatermarkRasterizer hook. The constructor
 * captures a raster image, a target page and a color. createDrawing then draws the watermark onto
 * that stored page using the stored image and color, and returns the same page object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderop;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.WatermarkRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;

public class RenderOperation extends WatermarkRasterizer {
	
	private final RasterImage2 context;
	private final Page2 target;
	private final DrawingColor options;
	
	public RenderOperation(RasterImage2 context, Page2 target, DrawingColor options)
	{
		super();
		this.context = context;
		this.target = target;
		this.options = options;
	}
	
	
	@Override
	public Page2 createDrawing(PageOptions options, Rectangle2 presetSize) {
        // this.options is required here because the parameter named options is a PageOptions that
        // shadows the DrawingColor field.
        drawWatermark(target, context, this.options);
        return target;
    }
}
