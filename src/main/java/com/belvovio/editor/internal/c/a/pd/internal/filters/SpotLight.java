package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Spot light for lighting filters: the light vector follows the surface point, and its strength
 * falls off inside a cone around the axis from the light position to the pointsAt position.
 */
@ApiType
@DocReference(
   reference = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight"
)
public class SpotLight extends Light {
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight._s"
   )
   private float[] lightDirection = new float[3];
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight._specularExponent"
   )
   private float specularExponent;
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight.{_lX,_lY,_lZ}"
   )
   private float lightX;
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight.{_lX,_lY,_lZ}"
   )
   private float lightY;
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight.{_lX,_lY,_lZ}"
   )
   private float lightZ;
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight.{_limitingConeAngle,_limitingCos}"
   )
   private float limitingConeAngle;
   /**
    * Cached cosine of limitingConeAngle, so each pixel compares cosines instead of angles.
    */
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight.{_limitingConeAngle,_limitingCos}"
   )
   private float limitingCos;
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight.{_pointAtX,_pointAtY,_pointAtZ}"
   )
   private float pointAtX;
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight.{_pointAtX,_pointAtY,_pointAtZ}"
   )
   private float pointAtY;
   @ApiField
   @DocReference(
      reference = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight.{_pointAtX,_pointAtY,_pointAtZ}"
   )
   private float pointAtZ;

   @ApiMember
   @DocReference(
      reference = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight.#ctor(float,float,float,float,float,float,float,float,Color)"
   )
   public SpotLight(float x, float y, float z, float pointsAtX, float pointsAtY, float pointsAtZ, float specularExponent, float limitingConeAngle, Color2 color) {
      super(color.copy());
      this.lightX = x;
      this.lightY = y;
      this.lightZ = z;
      this.pointAtX = pointsAtX;
      this.pointAtY = pointsAtY;
      this.pointAtZ = pointsAtZ;
      this.specularExponent = specularExponent;
      this.limitingConeAngle = limitingConeAngle;
      // limitingConeAngle is in degrees. For example, 30 gives a limitingCos of about 0.866.
      this.limitingCos = (float)MathHelper.cos(convertDegreesToRadians(limitingConeAngle));
      this.lightDirection[0] = pointsAtX - x;
      this.lightDirection[1] = pointsAtY - y;
      this.lightDirection[2] = pointsAtZ - z;
      // If pointsAt equals the light position, the length is zero, norm is Infinity and every
      // component becomes NaN. Every later cone test is then false, so no point is lit.
      float norm = (float)(1.0 / MathHelper.sqrt(this.lightDirection[0] * this.lightDirection[0] + this.lightDirection[1] * this.lightDirection[1] + this.lightDirection[2] * this.lightDirection[2]));
      this.lightDirection[0] *= norm;
      this.lightDirection[1] *= norm;
      this.lightDirection[2] *= norm;
   }

   @Override
   @ApiType
   @ApiMethod
   @DocReference(
      reference = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight.GetLight(float,float,float,float[])"
   )
   public void getLight(float x, float y, float surfaceHeight, float[] l) {
      // l must hold at least three elements. It receives the unit vector towards the light, scaled
      // by the cone multiplier.
      float lMult = this.getLightMultiplier(x, y, surfaceHeight, l);
      l[0] *= lMult;
      l[1] *= lMult;
      l[2] *= lMult;
   }

   @ApiType
   @DocReference(
      reference = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight.GetLightMultiplier(float,float,float,float[])"
   )
   public final float getLightMultiplier(float x, float y, float surfaceHeight, float[] l) {
      float lx = this.lightX - x;
      float ly = this.lightY - y;
      float lz = this.lightZ - surfaceHeight;
      // A surface point exactly at the light position also yields NaN components and a multiplier
      // of 0.
      float norm = (float)(1.0 / MathHelper.sqrt(lx * lx + ly * ly + lz * lz));
      lx *= norm;
      ly *= norm;
      lz *= norm;
      // Cosine of the angle between the spot axis and the ray from the light to the surface point.
      // Only points strictly inside the cone are lit.
      float negLD = -(lx * this.lightDirection[0] + ly * this.lightDirection[1] + lz * this.lightDirection[2]);
      l[0] = lx;
      l[1] = ly;
      l[2] = lz;
      float lMult = 0.0F;
      if (negLD > this.limitingCos) {
         // Soft cone edge: attenuate by 1 - (limitingCos / cosAngle)^64
         double negLD_LC = this.limitingCos / negLD;
         double n2 = negLD_LC * negLD_LC;
         double n4 = n2 * n2;
         double n8 = n4 * n4;
         double n16 = n8 * n8;
         double n32 = n16 * n16;
         lMult = (float)((1.0 - n32 * n32) * MathHelper.pow((double)negLD, (double)this.specularExponent));
      }

      return lMult;
   }

   @ApiMember
   @DocReference(
      reference = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight.GetLightRow4(float,float,float,int,float[][])"
   )
   public final float[][] getLightRow4(float x, float y, float stepX, int length, float[][] normals) {
      // Each entry is {lx, ly, lz, multiplier}, and the vector is left unscaled. normals needs at
      // least length rows of four or more values, and normals[i][3] is used as the surface height.
      // y stays fixed while x advances by stepX.
      float[][] results = new float[length][];

      int i;
      for(i = 0; i < length; ++i) {
         results[i] = new float[4];
      }

      for(i = 0; i < length; ++i) {
         results[i][3] = this.getLightMultiplier(x, y, normals[i][3], results[i]);
         x += stepX;
      }

      return results;
   }

   @Override
   @ApiType
   @ApiMethod
   @DocReference(
      reference = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SpotLight.IsConstant()"
   )
   public boolean isConstant() {
      // The result depends on the surface point, so it can never be cached as one value.
      return false;
   }
}
