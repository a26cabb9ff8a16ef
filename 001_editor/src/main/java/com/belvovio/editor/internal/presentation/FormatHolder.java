/*
 * Holds an optional link group for a text frame format, plus a version number that every change
 * raises; each change also asks the owner to refresh when the owner is a PVIObject.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

class FormatHolder extends MetricsBase {
   private ItemGroup link;
   private ITextFrameFormat format;
   private long version;

   FormatHolder(ITextFrameFormat owner) {
      this.format = owner;
   }

   final ItemGroup getLink() {
      return this.link;
   }

   final void setLink(ItemGroup value) {
      this.link = value;
      this.notifyChanged();
   }

   /**
    * If rhs has no link, this link stays as it was, yet the version still rises.
    */
   final void copyLinkFrom(FormatHolder rhs) {
      if (rhs.link != null) {
         this.link = rhs.link.copy();
      }

      this.notifyChanged();
   }

   final boolean hasLink() {
      return this.link != null;
   }

   // Bumps the version and lets a PVIObject owner refresh itself.
   private void notifyChanged() {
      ++this.version;
      if (TypeHelper.isInstance2(this.format, PVIObject.class)) {
         ((PVIObject) this.format).updateRealObject();
      }
   }

   final long getVersion() {
      return this.version;
   }
}
