/*
 * Pairs a cjw with a float and supports copying, cloning and value equality. Cloning creates a new
 * instance and fills it through w9(wh8), so the argument of that method is the destination.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.conversion.eb;
import com.belvovio.editor.internal.c.a.s.internal.metrics.kx;
import com.belvovio.editor.internal.c.a.s.ms.System.ok;

class wh8 extends eb
{
   public cjw w9;
   public float ky;

   public wh8() {
      this.w9 = new cjw();
   }

   /**
    * other.ky receives this object's float, and the cjw is handled through this.w9.ky(other.w9).
    */
   public void w9(wh8 other) {
      this.w9.ky(other.w9);
      other.ky = this.ky;
   }

   public wh8 w9() {
      wh8 result = new wh8();
      w9(result);
      return result;
   }

   @Override
   public Object clone()
   {
      return w9();
   }

   private boolean ky(wh8 other) {
      return ok.w9(other.w9, this.w9) && other.ky == this.ky;
   }

   /**
    * hashCode and equals use the same two fields, so equal objects hash alike.
    */
   @Override
   public int hashCode() {
      return kx.w9(w9, ky);
   }

   @Override
   public boolean equals(Object obj) {
      // Never equal to null, always equal to itself, and never equal to a non-wh8.
      if (ok.ky(null, obj)) {
         return false;
      }
      if (ok.ky(this, obj)) {
         return true;
      }
      if (!(obj instanceof wh8)) {
         return false;
      }
      return ky((wh8)obj);
   }

   @Override
   public Object Clone() {
      return w9();
   }

   @Override
   public void CloneTo(Object destObject)
   {
      w9((wh8)destObject);
   }
}
