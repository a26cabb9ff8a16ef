/*
 * Holds font indexes, two locale ids, a code page and a dirty flag for one element. Unset ids are
 * -1, and the getters substitute defaults: getLocaleId gives 0, and getLocaleIdBi gives 1025
 * unless the stored value passes isSeparatorCode or isDrawingCode. Callers that must tell "unset"
 * from a real value use getLocaleIdBiRaw.
 */
package com.belvovio.editor.internal.layout4;

final class FontLocaleInfo {
   int asciiFontIndex = -1;
   int hAnsiFontIndex = -1;
   int eastAsiaFontIndex = -1;
   int complexFontIndex = -1;
   private boolean dirty;
   private int localeId = -1;
   private int localeIdBi = -1;
   /**
    * The code page starts at 1252 rather than -1, so it always has a usable value.
    */
   private int codePage = 1252;

   final int getLocaleId() {
      return this.localeId != -1 ? this.localeId : 0;
   }

   final void setLocaleId(int localeId) {
      this.localeId = localeId;
   }

   /**
    * Values that fail isSeparatorCode are ignored and the previous id stays; setLocaleIdBiRaw
    * stores without any check.
    */
   final void setLocaleIdBiIfValid(int localeIdBi) {
      if (RtfControlWords.isSeparatorCode(localeIdBi)) {
         this.localeIdBi = localeIdBi;
      }

   }

   final int getLocaleIdBiRaw() {
      return this.localeIdBi;
   }

   final void setLocaleIdBiRaw(int localeIdBi) {
      this.localeIdBi = localeIdBi;
   }

   final int getLocaleIdBi() {
      return !RtfControlWords.isSeparatorCode(this.localeIdBi) && !RtfControlWords.isDrawingCode(this.localeIdBi) ? 1025 : this.localeIdBi;
   }

   final void setLocaleIdBi(int localeIdBi) {
      if (RtfControlWords.isSeparatorCode(localeIdBi)) {
         this.localeIdBi = localeIdBi;
      }

   }

   final int getCodePage() {
      return this.codePage;
   }

   final void setCodePage(int codePage) {
      this.codePage = codePage;
   }

   final boolean isDirty() {
      return this.dirty;
   }

   /**
    * The flag becomes true whatever argument is passed, and nothing in this class sets it back to
    * false.
    */
   final void markDirty(boolean value) {
      this.dirty = true;
   }
}
