/*
 * Turns an SVG component transfer function element into the matching ComponentTransferFunction.
 * The implementation is chosen from the element's animated type code, and only the attributes that
 * implementation needs are read, with table values copied into a float array first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGComponentTransferFunctionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumberList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class TransferFunctions
{
    public static ComponentTransferFunction create(final SVGComponentTransferFunctionElement transferFunction)
    {
        // Animated values are read here, so animating the type or the parameters changes the
        // result. Codes 2 and 3 both read tableValues but build different classes, and any other
        // code, 0 included, throws with the type in its message.
        switch (transferFunction.getType().getAnimVal().intValue())
        {
            case 1:
                return new IdentityTransferFunction();
            case 2:
                return new TableTransferFunction(TransferFunctions.toFloatArray(transferFunction.getTableValues().getAnimVal()));
            case 3:
                return new TransferFunctionTable(TransferFunctions.toFloatArray(transferFunction.getTableValues().getAnimVal()));
            case 4:
                return new LinearTransferFunction(transferFunction.getSlope().getAnimVal().floatValue(), transferFunction.getIntercept().getAnimVal().floatValue());
            case 5:
                return new GammaTransferFunction(transferFunction.getAmplitude().getAnimVal().floatValue(), transferFunction.getExponent().getAnimVal().floatValue(), transferFunction.getOffset().getAnimVal().floatValue());
            default:
                throw new ArgumentOutOfRangeException2(StringUtil.format("Unknown type '{0}' of the transfer function element is declared ", new Object[] { transferFunction.getType().getAnimVal() }));
        }
    }
    
    private static float[] toFloatArray(final SVGNumberList numberList)
    {
        // The list length is cast to int and each item's value is copied in order; an empty list
        // gives a zero-length array.
        final float[] toReturn = new float[(int) numberList.getLength()];
        for (int i = 0; i < (int) numberList.getLength(); i++)
        {
            toReturn[i] = numberList.getItem(TypeHelper.castIndex(i, 9)).getValue();
        }
        return toReturn;
    }
}
