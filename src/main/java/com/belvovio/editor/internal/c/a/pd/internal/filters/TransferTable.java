/*
 * Implements a table-based transfer function: the constructor resamples the given values into 256
 * entries by linear interpolation, and transfer maps an input in 0..1 to the nearest entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.TableFuncTransfer")
public class TransferTable implements TransferFunction
{
	/**
	 * One entry per 8-bit level; index i stands for the input i / 255.
	 */
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.TableFuncTransfer._values")
	private float values[] = new float[256];

	@ApiType
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.TableFuncTransfer.#ctor(float[])")
	public TransferTable(float[] values)
	{
		int len = values.length;
		for (int i = 0; i < 256; i++)
		{
			// Position of level i in the source table: with 3 values, i = 128 gives 256 / 255,
			// about 1.004, so p is 1, p1 is 2, and the entry is values[1] plus 0.004 of the step
			// to values[2].
			float pos = i * (len - 1) / 255f;
			int p = TypeHelper.castToInt32(Double.valueOf(MathHelper.floor(pos)), 14);
			// Clamps the upper neighbour to the last value, so a single value gives a constant
			// table; an empty array fails at values[p].
			int p1 = (p + 1) > (len - 1) ? (len - 1) : (p + 1);
			this.values[i] = values[p] + (pos - p) * (values[p1] - values[p]);
		}
	}

	/**
	 * Calculates the value using <paramref name="value" />.
	 *
	 * @param value The value parameter.
	 * @return Returns transformed value.
	 */
	@Override
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.TableFuncTransfer.Transer(float)")
	@ApiMember
	public final float transfer(float value)
	{
		// value * 255 is rounded to an index, so value must lie within 0..1, allowing for
		// rounding, or the array lookup throws.
		return values[TypeHelper.castToInt32(Double.valueOf(MathHelper.round(value * 255)), 14)];
	}
}
