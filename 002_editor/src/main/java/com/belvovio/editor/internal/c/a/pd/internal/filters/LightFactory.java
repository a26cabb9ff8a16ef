/*
 * Turns an SVG light source element into a Light object for lighting filters. create tests the
 * element against the distant, point and spot light element types in that order. It builds the
 * matching DistantLight, PointLight or SpotLight from the element's animated values and the given
 * color. getCoordinates reads a light's x, y and z and returns them through one-element arrays.
 * When primitiveUnits is 2 it first maps them from the primitive rectangle's relative units into
 * that rectangle's coordinate space.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEDistantLightElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEPointLightElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFESpotLightElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.globalization.MathHelper;

@ApiType
@ApiStatic
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.LightFactory")
public class LightFactory {

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.LightFactory.Create(SVGElement,Color,ushort,RectangleF)")
    public static Light create(SVGElement lightSource, Color2 color, int primitiveUnits, RectangleF2 primitiveRect) {
        // Stays null when lightSource is null or matches none of the three element types, so
        // callers must handle a null light.
        Light light = null;
        if (lightSource == null) {
            return light;
        }

        // asType yields null when the element is not of the requested type, and that null drives
        // the fall-through to the next type check.
        SVGFEDistantLightElement distantLight = TypeHelper.asType(lightSource, SVGFEDistantLightElement.class);
        if (distantLight != null) {
            // A distant light needs only azimuth and elevation from the animated values, so
            // primitiveUnits and the rectangle are not consulted.
            light = new DistantLight(distantLight.getAzimuth().getAnimVal().floatValue(), distantLight.getElevation().getAnimVal().floatValue(),
                    color.copy());
        } else {


            SVGFEPointLightElement pointLight = TypeHelper.asType(lightSource, SVGFEPointLightElement.class);
            if (pointLight != null) {
                float x = 0.0F, y = 0.0F, z = 0.0F;
                // The one-element arrays act as output parameters: getCoordinates writes into
                // index 0, and the values are read back right after the call.
                float[] arrX = new float[]{x};
                float[] arrY = new float[]{y};
                float[] arrZ = new float[]{z};
                LightFactory.getCoordinates(pointLight.getX(), pointLight.getY(), pointLight.getZ(), arrX, arrY, arrZ, primitiveUnits, primitiveRect.copy());
                x = arrX[0];
                y = arrY[0];
                z = arrZ[0];
                // The point light's position is the one returned by getCoordinates, so it reflects
                // the primitive-unit mapping.
                light = new PointLight(x, y, z, color.copy());
            } else {

                float x = 0.0F, y = 0.0F, z = 0.0F;
                float[] arrX = new float[]{x};
                float[] arrY = new float[]{y};
                float[] arrZ = new float[]{z};
                SVGFESpotLightElement spotLight = TypeHelper.asType(lightSource, SVGFESpotLightElement.class);
                if (spotLight != null) {
                    LightFactory.getCoordinates(spotLight.getX(), spotLight.getY(), spotLight.getZ(), arrX, arrY, arrZ, primitiveUnits, primitiveRect.copy());
                    x = arrX[0];
                    y = arrY[0];
                    z = arrZ[0];
                    // The spot light is built from the element's animated x, y, z, pointsAt x, y,
                    // z, specular exponent and limiting cone angle, in that order, followed by the
                    // color.
                    light = new SpotLight(spotLight.getX().getAnimVal().floatValue(), spotLight.getY().getAnimVal().floatValue(), spotLight.getZ().getAnimVal().floatValue(), spotLight.getPointsAtX().getAnimVal().floatValue(),
                            spotLight.getPointsAtY().getAnimVal().floatValue(), spotLight.getPointsAtZ().getAnimVal().floatValue(), spotLight.getSpecularExponent().getAnimVal().floatValue(),
                            spotLight.getLimitingConeAngle().getAnimVal().floatValue(), color.copy());
                }
            }
        }

        return light;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.LightFactory.GetCoordinates(SVGAnimatedNumber,SVGAnimatedNumber,SVGAnimatedNumber,float,float,float,ushort,RectangleF)")
    private static void getCoordinates(SVGAnimatedNumber lightX, SVGAnimatedNumber lightY, SVGAnimatedNumber lightZ, float[] x, float[] y, float[] z, int primitiveUnits, RectangleF2 primitiveRect) {

        // Animated values are read first; for any primitiveUnits other than 2 they are returned
        // unchanged.
        x[0] = lightX.getAnimVal().floatValue();
        y[0] = lightY.getAnimVal().floatValue();
        z[0] = lightZ.getAnimVal().floatValue();

        // 2 is the objectBoundingBox unit type: scale and offset into the primitive rectangle
        if (primitiveUnits == 2) {
            x[0] *= primitiveRect.getWidth();
            x[0] += primitiveRect.getX();
            y[0] *= primitiveRect.getHeight();
            y[0] += primitiveRect.getY();
            // z has no single matching axis, so it is scaled by the rectangle's diagonal divided
            // by sqrt(2). Example: for a rectangle at x 10, y 20 with width 100 and height 50, a
            // light at 0.5, 0.5, 1 maps to x = 60, y = 45 and z = sqrt(12500)/sqrt(2), about
            // 79.06.
            z[0] *= (float) (MathHelper.sqrt(primitiveRect.getWidth() * primitiveRect.getWidth() + primitiveRect.getHeight() * primitiveRect.getHeight()) / MathHelper.sqrt(2.0));
        }
    }
}
