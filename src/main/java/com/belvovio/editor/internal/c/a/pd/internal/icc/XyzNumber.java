package com.belvovio.editor.internal.c.a.pd.internal.icc;

/**
 * An ICC XYZ number: three components, read from s15Fixed16 values (the raw value / 65536).
 */
public class XyzNumber {
   private float x;
   private float y;
   private float z;

   public XyzNumber() {
   }

   public final float getX() {
      return this.x;
   }

   public final void setX(float value) {
      this.x = value;
   }

   public final float getY() {
      return this.y;
   }

   public final void setY(float value) {
      this.y = value;
   }

   public final float getZ() {
      return this.z;
   }

   public final void setZ(float value) {
      this.z = value;
   }
}
