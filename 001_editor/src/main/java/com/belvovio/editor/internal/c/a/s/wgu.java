/*
 * Holds at most one kx text record that can be set from a string with code 3, copied from a q6
 * source keeping that source's code, cleared, compared with a string, or handed to a visitor. The
 * comparison returns false and the visitor is skipped while it is unset.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.ppt.records.kx;
import com.belvovio.editor.internal.ppt.records.q6;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;
import com.belvovio.editor.internal.c.a.s.ms.System.xt;

class wgu
{
   private kx w9 = null;

   public final boolean w9() {
      return this.w9 != null;
   }

   public final void w9(String value) {
      this.w9 = new kx(value, (short) 3);
   }

   public final void ky() {
      this.w9 = null;
   }

   public final boolean ky(String value) {
      return !sz.w9(value) && this.w9 != null ? sz.v6(this.w9.ky(), value) : false;
   }

   /**
    * Keeps the current record when the source has none.
    */
   public final void w9(q6 source) {
      if (source.me() == null) {
         return;
      }

      this.w9 = new kx(source.me().ky(), source.me().h2());
   }

   public final void w9(w9 visitor) {
      if (this.w9 == null) {
         return;
      }

      visitor.w9(this.w9);
   }

   static abstract class w9 extends xt
   {
      public abstract void w9(kx textRecord);
   }
}
