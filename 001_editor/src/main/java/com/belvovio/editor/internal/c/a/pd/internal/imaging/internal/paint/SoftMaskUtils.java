/*
 * Combines a gradient fill with a gradient soft mask by writing the mask's alpha into each of the
 * fill's color points. mergeTransferFunctions checks that both styles have id 2. applyAlphaCurve
 * copies each color point of the fill, and findAlphaAt looks up the alpha for each point's
 * position in the mask.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.document4.StyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ColorPoint;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GradientInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public final class SoftMaskUtils
{
    /**
     * An exact position match returns that point's alpha. Otherwise the first later point, past
     * index 0, gives the average of itself and the previous point, for example alphas 0 and 255
     * give 127.5 before toByte. An offset past all the points falls back to the first point, and
     * an empty list throws.
     */
    private static byte findAlphaAt(GradientInfo alphaFunction, double offset)
    {
        for (int i = 0; i < alphaFunction.getColorPoints().size(); i++)
        {
            ColorPoint pt = (ColorPoint) alphaFunction.getColorPoints().get_Item(i);
            if (offset == pt.getPosition())
                return (byte) pt.getColor().getAlpha();
            else if (offset < pt.getPosition() && i > 0)
                return TypeHelper.toByte((((ColorPoint) alphaFunction.getColorPoints().get_Item(i - 1)).getColor().getAlpha() + pt.getColor().getAlpha())/ 2.0f);
        }
        return (byte) ((ColorPoint) alphaFunction.getColorPoints().get_Item(0)).getColor().getAlpha();
    }

    private static GradientInfo applyAlphaCurve(GradientInfo shading, GradientInfo alphaFunction)
    {
        ObjectList<ColorPoint> newLinearColorPoints = new ObjectList<ColorPoint>();
        Iterator<ColorPoint> iterator = shading.getColorPoints().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ColorPoint item = iterator.next();
                ColorPoint pt = new ColorPoint();
                pt.setPosition(item.getPosition());
                pt.setColor(item.getColor());
                byte alpha = findAlphaAt(alphaFunction, pt.getPosition());
                // Only the top byte is replaced, so alpha 0x80 applied to 0xFF112233 gives
                // 0x80112233.
                pt.getColor().setArgb(pt.getColor().getArgb() & 0xffffff | ((alpha & 0xff) << 24));
                newLinearColorPoints.addItem(pt);
            }
        }
        finally
        {
            // The iterator is disposed only when it implements Disposable, even if the loop
            // throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        GradientInfo newShading = new GradientInfo();
        newShading.setColorPoints(newLinearColorPoints);
        newShading.setAngle(shading.getAngle());
        // Both extend flags are taken from the one getExtend value of the source.
        newShading.setExtendStart(shading.getExtend());
        newShading.setExtendEnd(shading.getExtend());
        newShading.setDomain(shading.getDomain());
        newShading.setCenterRatio(shading.getCenterRatio());
        newShading.setTransform(shading.getTransform());
        newShading.setGradientType(shading.getGradientType());
        return newShading;
    }

    // When both styles are gradient fills, the soft mask's values become the alpha of the shading's color points.
    public static StyleRecord mergeTransferFunctions(StyleRecord shading, StyleRecord softMask)
    {
        if (shading.getStyleId() == 2 &&
                softMask.getStyleId() == 2)
        {
            // The merged style carries only the style id and the new gradient info. Every other
            // field keeps its default.
            StyleRecord result = new StyleRecord();
            result.setStyleId(shading.getStyleId());
            result.setTertiary(applyAlphaCurve(shading.getTertiary(), softMask.getTertiary()));
            return result;
        }
        else
        {
            return shading;
        }
    }

    private SoftMaskUtils()
    {
    }
}
