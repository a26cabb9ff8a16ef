package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.globalization.MathHelper;

/// <summary>
///   <br />
/// Implements the point light source
///   <br />
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.PointLight")
public class PointLight extends Light {
    /// <summary>
    /// X coordinate of the light cource
    /// </summary>
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.PointLight.{_lightX,_lightY,_lightZ}")
    private float lightX;
    /// <summary>
    /// Y coordinate of the light cource
    /// </summary>
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.PointLight.{_lightX,_lightY,_lightZ}")
    private float lightY;

    /// <summary>
    /// Z coordinate of the light cource
    /// </summary>
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.PointLight.{_lightX,_lightY,_lightZ}")
    private float lightZ;


    /// <summary>
    ///   <br />
    /// Creates the point light source
    ///   <br />
    /// </summary>
    /// <param name="x">
    /// 
    ///         <br />
    ///       X
    ///   <br />
    ///     </param>
    /// <param name="y">
    ///         <br />
    ///       Y
    ///   <br />
    ///     </param>
    /// <param name="z">
    ///         <br />
    ///       Z
    ///   <br />
    ///     </param>
    /// <param name="color">
    ///         <br />
    ///       The light color
    ///   <br />
    ///   </param>
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.PointLight.#ctor(float,float,float,Color)")
    public PointLight(float x, float y, float z, Color2 color) {
        // The base light receives the colour as one packed ARGB value.
        super(color.copy());
        this.lightX = x;
        this.lightY = y;
        this.lightZ = z;
    }

    /// <summary>
    ///   <br />
    /// Computes the normalized direction from the given point to the light source
    ///   <br />
    /// </summary>
    /// <param name="x">
    ///         <br />
    ///       X
    ///   <br />
    ///     </param>
    /// <param name="y">
    ///         <br />
    ///       Y
    ///   <br />
    ///     </param>
    /// <param name="z">
    ///         <br />
    ///       Z
    ///   <br />
    ///     </param>
    /// <param name="light">
    ///         <br />
    ///       Result light
    ///   <br />
    ///   </param>
    @Override
    @ApiType
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.PointLight.GetLight(float,float,float,float[])")
    public void getLight(float x, float y, float z, float[] light) {
        // The vector runs from the surface point to the light.
        float lx = this.lightX - x;
        float ly = this.lightY - y;
        float lz = this.lightZ - z;
        // For example, a light at (3,0,4) seen from the origin has length 5, which gives the
        // direction (0.6, 0, 0.8).
        float lightVectorLength = (float) MathHelper.sqrt((lx * lx) + (ly * ly) + (lz * lz));
        // A point at the light's own position has length 0. Normalisation is skipped, the vector
        // stays (0,0,0), and N·L becomes 0.
        if (lightVectorLength > 0.0f) {
            float d = 1.0f / lightVectorLength;
            lx *= d;
            ly *= d;
            lz *= d;
        }
        light[0] = lx;
        light[1] = ly;
        light[2] = lz;
    }

    /// <summary>
    /// Returns the flag indicating whether the light cource has constant direction
    /// </summary>
    @Override
    @ApiType
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.PointLight.IsConstant()")
    public boolean isConstant() {
        // The direction depends on the surface point, so the lighting filters take the per-pixel
        // path for this light.
        return false;
    }
}
