/*
 * Decides whether two images are equal by first checking reference identity, nulls and matching
 * runtime types, then branching on the concrete kind of obj1. Gradients use their own equality
 * methods. Raster resources compare disposal state, stream length, linear dimensions and finally
 * byte content. Vector resources compare disposal state, aspect ratio, linear dimensions and image
 * type.
 */
package com.belvovio.editor.htmlcss.resources.images;

import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.htmlcss.css.gradient.LinearGradient;
import com.belvovio.editor.htmlcss.css.gradient.RadialGradient;
import com.belvovio.editor.htmlcss.resources.images.raster.RasterImageResourceBase;
import com.belvovio.editor.htmlcss.resources.images.vector.VectorImageResourceBase;
import com.belvovio.editor.htmlcss.symbols.StreamUtils;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 Compares two image resources.
 */
public class ImageComparer {
    /**
     Compares two images.

     @param obj1 The first image to compare.
     @param obj2 The second image to compare.

     @return True if the images are equal
     */
    public static boolean areEqual(IImage obj1, IImage obj2) {
        // The same reference counts as equal even when the image is disposed, since this return
        // comes before any disposal check.
        if (ObjectExtensions.referenceEquals(obj1, obj2)) {
            return true;
        }
        if (ObjectExtensions.referenceEquals(obj1, null)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(null, obj2)) {
            return false;
        }
        // Requiring both types to match is what lets obj2 be cast to the class already found for
        // obj1 in each branch below.
        if (ObjectExtensions.getType(obj1) != ObjectExtensions.getType(obj2)) {
            return false;
        }

        LinearGradient linear = Operators.as(obj1, LinearGradient.class);
        if (linear != null) {
            return linear.isEqualTo((LinearGradient) obj2);
        }

        RadialGradient radial = Operators.as(obj1, RadialGradient.class);
        if (radial != null) {
            return radial.equalsRadialGradient((RadialGradient) obj2);
        }

        // Both are RasterImageBase
        RasterImageResourceBase rstr1 = Operators.as(obj1, RasterImageResourceBase.class);
        if (rstr1 != null) {
            // Compare disposed checkers
            RasterImageResourceBase rstr2 = (RasterImageResourceBase) obj2;
            if (rstr1.isDisposed() != rstr2.isDisposed()) {
                return false;
            }
            // Reached only when both states agree, so two distinct disposed rasters are reported
            // unequal.
            if (rstr1.isDisposed() || rstr2.isDisposed()) {
                return false;
            }
            // Compare the length of streams
            if (rstr1.getLength() != rstr2.getLength()) {
                return false;
            }
            // Length and dimensions are checked before both byte streams are read, so images that
            // differ in these return early.
            if (Dimensions.op_Inequality(rstr1.getLinearDimensions(), rstr2.getLinearDimensions())) {
                return false;
            }
            // compare the stream
            return StreamUtils.streamsEqual(rstr1.getByteContentInternal(),
                    rstr2.getByteContentInternal(), true);
        }

        // Both are Vector
        VectorImageResourceBase vect1 = Operators.as(obj1, VectorImageResourceBase.class);
        if (vect1 != null) {
            // Compare disposed checkers
            VectorImageResourceBase vect2 = (VectorImageResourceBase) obj2;
            if (vect1.isDisposed() != vect2.isDisposed()) {
                return false;
            }
            // Compare ratios
            if (!vect1.isDisposed() && !vect2.isDisposed()) {
                // Vector equality rests on these properties alone: two live vectors with equal
                // ratio, dimensions and type return true without their content being compared.
                if (Ratio.op_Inequality(vect1.getAspectRatio(), vect2.getAspectRatio())) {
                    return false;
                }
                if (Dimensions.op_Inequality(vect1.getLinearDimensions(), vect2.getLinearDimensions())) {
                    return false;
                }

                if (ImageType.op_Inequality(vect1.getType(), vect2.getType())) {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        }

        // Objects of any other kind are equal only when they are the same reference.
        return false;
    }
}
