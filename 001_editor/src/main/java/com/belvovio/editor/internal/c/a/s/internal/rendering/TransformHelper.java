/*
 * Builds a text-placement matrix from a base matrix, layout size, font metrics and alignment
 * flags. getSideOffset reads the alignment bits masked by 6 to choose a horizontal shift, and
 * getCornerOffset reads the bits masked by 24 to choose a vertical one. buildTransform translates
 * by both offsets, scales the elements, then rotates about a point derived from the scaled origin.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering;

import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class TransformHelper
{
    public static Matrix2 buildTransform(PointF2 origin,Matrix2 matrix,SizeF2 layout,FontMetrics2 metrics,int alignment,float angleFactor){ Matrix2 transform = matrix.clone();
        
        transform.translate((-TransformHelper.getSideOffset(layout.getSize(),alignment)),(MathHelper.abs(transform.getM22()) * TransformHelper.getCornerOffset(metrics,alignment)),(0));
        
        float[] elements = transform.getElements();
        
        float[] scales = new float[] { MathHelper.abs(elements[0]),MathHelper.abs(elements[3]),MathHelper.abs(elements[4]),MathHelper.abs(elements[5]) };
        
        scales[2] = ((scales[0] < 0) ? scales[2] : 1);
        
        scales[3] = ((scales[1] < 0) ? scales[3] : 1);
        
        PointF2 scaledOrigin = new PointF2((scales[0] * origin.getX()),(scales[1] * origin.getY()));
        
        Matrix2 result = new Matrix2((scales[0] * elements[0]),elements[1],elements[2],(scales[1] * elements[3]),(scales[2] * elements[4]),(scales[3] * elements[5]));
        
        result.rotate((-angleFactor * MathHelper.abs(scaledOrigin.getY())),new PointF2(scaledOrigin.getX(),(scaledOrigin.getY() - TransformHelper.getCornerOffset(metrics,alignment))),(0));
        
        return result; }

    
    /**
     * Alignment 9 masks to 8 and gives minus the descent; a masked value of 0 gives the ascent; 16
     * or 24 gives 0.
     */
    public static float getCornerOffset(FontMetrics2 metrics,int alignment){
        switch (24 & alignment)
        {
            case 0:
                return metrics.getAscent();
            case 8:
                return -metrics.getDescent();
            default:
                return 0;
        }
    }
    
    /**
     * Alignment 7 masks to 6 and gives half the width; a masked value of 2 gives the full width; 0
     * or 4 gives 0.
     */
    public static float getSideOffset(SizeF2 size,int alignment){
        switch (6 & alignment)
        {
            case 2:
                return size.getWidth();
            case 6:
                return size.getWidth() / 2;
            default:
                return 0;
        }
    }
}
