/*
 * Turns a StyleSource into a VML reader whose filter combines the source's primary and secondary
 * resolutions, each resolved against the inherited parent in the given color context.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BitmapEncoder;
import com.belvovio.editor.internal.support.internal.BorderStyle2;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class ChainedFilter extends AbstractVmlReader {
	public ChainedFilter(StyleSource oldFilter, ThemeStyleProvider shapeTheme) {
		super(shapeTheme);
		source = oldFilter;
	}

	private StyleSource source;

	@Override
	public final void apply(BitmapEncoder arg, int mipLevel, ColorContext arg2) {
		AbstractVmlReader source;
		(source = StyleResolver2.createReader(new SpecialNode(), parent)).apply(arg, mipLevel, arg2);
		arg.getFilterChain().append(createFilter(arg2));
	}

	@Override
	public final ColorValue2 transform(ColorValue2 arg, ColorContext arg2) {
		// The value is first passed through the MapUtil default and then through the same combined
		// filter that apply appends.
		return BorderStyle2.apply(BorderStyle2.apply(arg, MapUtil.getDefault()), createFilter(arg2));
	}

	private BorderStyle2 createFilter(ColorContext ctx) {
		StyleSource source2 = source;
		return MapUtil.combine(source2.getPrimary().resolve(parent, ctx), source2.getSecondary().resolve(parent, ctx));
	}

	@Override
	public final int getType() {
		return 4;
	}
}
