/*
 * Builds the TransferFunction matching a component transfer function element, chosen by the
 * element's animated type code. Each case reads from the element only the animated values its
 * class takes. The two table-based cases share getTableValues, which copies the element's number
 * list into a float array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGComponentTransferFunctionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumberList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.FuncTransferFactory")
public class TransferFunctionFactory
{
	@ApiType
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FuncTransferFactory.Create(SVGComponentTransferFunctionElement)")
	public static TransferFunction create(SVGComponentTransferFunctionElement funcElem)
	{
		// The animated value is used, so an animated type change picks a different class.
		switch (funcElem.getType().getAnimVal().intValue())
		{
			case 5:
				// Only amplitude, exponent and offset are read for this case; slope, intercept and
				// the table are ignored.
				return new GammaFuncTransfer(funcElem.getAmplitude().getAnimVal().floatValue(),
					funcElem.getExponent().getAnimVal().floatValue(),
					funcElem.getOffset().getAnimVal().floatValue()
				);
			case 4:
				return new LinearTransfer(funcElem.getSlope().getAnimVal().floatValue(),
					funcElem.getIntercept().getAnimVal().floatValue());
			case 3:
				// Code 3 and code 2 read the same table and differ only in the class built from
				// it.
				return new DiscreteTransfer(getTableValues(funcElem.getTableValues().getAnimVal()));
			case 2:
				return new TransferTable(getTableValues(funcElem.getTableValues().getAnimVal()));
			case 1:
				// No attributes are read for this case.
				return new IdentityTransfer();
			default:
				// Any other code, zero included, throws ArgumentException with the code in its
				// message.
				throw new ArgumentException(
					Strings.format("Unknown type '{0}' of the transfer function element is declared ",
						new Object[]{funcElem.getType().getAnimVal()})
				);
		}
	}

	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FuncTransferFactory.GetTableValues(SVGNumberList)")
	private static float[] getTableValues(SVGNumberList tableValues)
	{
		// The array length comes from the list, so an empty list gives an empty array, and the
		// values are copied in list order.
		float[] values = new float[(int) tableValues.getLength()];
		for (int i = 0; i < (int)tableValues.getLength(); i++)
		{
			values[i] = tableValues.getItem(TypeHelper.castInt(i, 9)).getValue();
		}

		return values;
	}
}
