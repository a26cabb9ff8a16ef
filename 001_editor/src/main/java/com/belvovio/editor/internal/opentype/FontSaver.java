/*
 * Picks a saver subclass from the font's runtime type, gives it the font and the target stream,
 * and leaves the writing to its save method. The types are tested in a fixed order, so a font that
 * passes several tests gets the saver of the first.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;

public abstract class FontSaver {
   protected FontProgram font;
   protected SeekableStream options;

   public static FontSaver create(FontProgram font, SeekableStream options) {
      FontSaver saver;
      if (TypeHelper.isInstance2(font, ProxyFontWithCache.class)) {
         saver = new GlyphClosureComputer();
      } else if (TypeHelper.isInstance2(font, TtfFont.class)) {
         saver = new TrueTypeFontWriter();
      } else if (TypeHelper.isInstance2(font, FontProgram2.class)) {
         saver = new Type1FontSubsetter();
      } else {
         if (!TypeHelper.isInstance2(font, TrueTypeFont.class)) {
            // Any font outside the four tested types is rejected here instead of getting a saver.
            throw new TextException("Font saving error. Saving of requested font type is not supported.");
         }

         saver = new TrueTypeFontSaver();
      }

      saver.font = font;
      saver.options = options;
      return saver;
   }

   public abstract void save();
}
