/*
 * Shifts an input image by a fixed offset. The filter context turns the stored dx and dy into the
 * offset actually applied, and each output pixel copies the input pixel that lies that offset
 * behind it. getResultPixelsMap builds the result from the region bounds and their intersection
 * with the filter region.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEOffsetProcessor")
public class OffsetProcessor extends FilterProcessor
{
	/**
	 * Horizontal shift before conversion; applyFilter uses the offset the context derives from it,
	 * not this raw value.
	 */
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEOffsetProcessor._dx")
	private float dx;

	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEOffsetProcessor._dy")
	private float dy;

	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEOffsetProcessor._in1")
	private String inputName;

	@ApiType
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEOffsetProcessor.#ctor(string,string,float,float,bool)")
	public OffsetProcessor(String in1, String result, float dx, float dy, boolean srcIgnore)
	{
		super(result, false);
		this.dx = dx;
		this.dy = dy;
		inputName = in1;
	}

	@Override
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEOffsetProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
	@ApiMethod
	@ConstructorMarker
	protected void applyFilter(FilterContext context, IntRect removedArea, PixelsMap map)
	{
		// The offset returned by calculateOffset replaces dx and dy for all the sampling below.
		PointF2 offset = context.calculateOffset(dx, dy).getOffset();
		int fdx = TypeHelper.toFixedPoint(offset.getX(), 13);
		int fdy = TypeHelper.toFixedPoint(offset.getY(), 13);

		PixelsMap value = context.getInputPixelsMap(removedArea.copy(), inputName);

		float rgba[] = { 0f, 0f, 0f, 0f };
		// Each output pixel depends only on one input pixel, so the order of the walk does not
		// change the result.
		for (int x = removedArea.getLeft(); x < removedArea.getRight(); x++)
			for (int y = removedArea.getTop(); y < removedArea.getBottom(); y++)
			{
				float r[] = { rgba[0] };
				float g[] = { rgba[1] };
				float b[] = { rgba[2] };
				float a[] = { rgba[3] };
				// Reading at x - fdx moves content forward: with fdx of 3, output x = 10 takes
				// input x = 7, so the image shifts right by three pixels.
				value.getPixel(x - fdx, y - fdy, r, g, b, a);
				rgba[0] = r[0];
				rgba[1] = g[0];
				rgba[2] = b[0];
				rgba[3] = a[0];
				map.setPixel(x, y, rgba[0], rgba[1], rgba[2], rgba[3]);
			}
	}

	@Override
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEOffsetProcessor.GetResultPixelsMap(FilterContext,FilterRect,FilterRect)")
	@ApiMethod
	@ConstructorMarker
	protected PixelsMap getResultPixelsMap(FilterContext context, IntRect regionBounds, IntRect region)
	{
		// The result map gets the full region bounds together with their overlap with region,
		// which clips the shifted image to the filter region.
		return new PixelsMapResult(regionBounds.copy(), IntRect.intersect(regionBounds.copy(), region.copy()).copy());
	}
}
