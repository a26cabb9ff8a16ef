/*
 * Fills the filtered area by repeating an input image: each output pixel wraps its coordinates
 * into the input's bounds and copies the pixel found there. The tile bounds come from the input
 * pixel map, using the bounds a PixelsMapResult reports when the input is one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETileProcessor")
public class TileProcessor extends FilterProcessor
{
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETileProcessor._in1")
	private String inputName;

	@ApiType
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETileProcessor.#ctor(string,string,bool)")
	public TileProcessor(String inputName, String resultName, boolean ignoreResult)
	{
		// ignoreResult is not forwarded
		super(resultName, false);
		this.inputName = inputName;
	}

	@Override
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETileProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
	@ApiMethod
	@ConstructorMarker
	protected void applyFilter(FilterContext context, IntRect removedArea, PixelsMap map)
	{
		// Input image whose extent defines one tile.
		PixelsMap tile = context.getInputPixelsMap(removedArea.copy(), inputName);
		float value[] = { 0f, 0f, 0f, 0f };
		IntRect tileBounds;
		// A PixelsMapResult reports its bounds directly; any other map uses its own position and
		// size.
		if (TypeHelper.isInstance(tile, PixelsMapResult.class))
		{
			tileBounds = ((PixelsMapResult)tile).getBounds();
		}
		else
			tileBounds = new IntRect(tile.getX(), tile.getY(), tile.getWidth(), tile.getHeight());

		tileBounds = tileBounds.copy();
		for (int x = removedArea.getLeft(); x < removedArea.getRight(); x++)
		{
			for (int y = removedArea.getTop(); y < removedArea.getBottom(); y++)
			{
				// wrap the position into the tile bounds
				int realX = x;
				// Positions before the tile count back from its right edge and positions past it
				// count on from its left edge: with left 10, right 20 and width 10, x = 25 maps to
				// 15 and x = 3 maps to 13, while positions inside the tile stay as they are.
				if (x < tileBounds.getLeft())
					realX = tileBounds.getRight() - (tileBounds.getLeft() - x) % tileBounds.getWidth();
				else if (x >= tileBounds.getRight())
					realX = tileBounds.getLeft() + (x - tileBounds.getRight()) % tileBounds.getWidth();
				int realY = y;
				// Rows wrap the same way using top, bottom and height; the modulo needs a tile
				// width and height above zero whenever the area reaches outside the tile.
				if (y < tileBounds.getTop())
					realY = tileBounds.getBottom() - (tileBounds.getTop() - y) % tileBounds.getHeight();
				else if (y >= tileBounds.getBottom())
					realY = tileBounds.getTop() + (y - tileBounds.getBottom()) % tileBounds.getHeight();

				float r[] = { value[0] };
				float g[] = { value[1] };
				float b[] = { value[2] };
				float a[] = { value[3] };
				// The one-element arrays carry the previous pixel's values in and the sampled
				// values out.
				tile.getPixel(realX, realY, r, g, b, a);

				value[0] = r[0];
				value[1] = g[0];
				value[2] = b[0];
				value[3] = a[0];
				map.setPixel(x, y, value[0], value[1], value[2], value[3]);
			}
		}
	}
}
