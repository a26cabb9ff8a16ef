/*
 * Represents an @media group rule: a media query list plus the nested rules held by GroupRule.
 * toCss borrows a pooled builder and delegates to serializeTo. That method indents by nesting
 * depth and writes the header and queries, then lets GroupRule write the children before closing
 * the brace.
 */
package com.belvovio.editor.htmlcss.css.atrules;

import com.belvovio.editor.htmlcss.css.media.MediaQueryList;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;

public final class MediaRule extends GroupRule implements IEquatable<MediaRule> {
   /**
    * Null until setMediaQueries is called; serializeTo calls toString on it, so it must be set
    * first.
    */
   private MediaQueryList mediaQueries;

   @Override
   public String getIdentifier() {
      return StringExtensions.concat(Character.valueOf('@'), "media");
   }

   @Override
   public int getType() {
      // Type codes in this package: 2 for @namespace, 3 for @media, 4 for @supports.
      return 3;
   }

   public final void setMediaQueries(MediaQueryList mediaQueryList) {
      this.mediaQueries = mediaQueryList;
   }

   @Override
   public String toCss(SerializationOptions serializationOptions) {
      msStringBuilder builder = StringBuilderPool.borrow();
      StringWriter stringWriter = new StringWriter(builder);

      try {
         this.serializeTo(serializationOptions, stringWriter);
      } finally {
         if (stringWriter != null) {
            stringWriter.dispose();
         }

      }

      return StringBuilderPool.returnAndGetString(builder);
   }

   @Override
   public void serializeTo(SerializationOptions options, TextWriter writer) {
      // Visible output indents by level minus one tabs, so a top-level rule (level 1) gets none
      // and a rule nested in one group gets one tab; otherwise no indent is written.
      String indent = options.isVisible() ? StringExtensions.newString('\t', super.getLevel() - 1) : StringExtensions.Empty;
      writer.write(indent);
      writer.write('@');
      writer.write("media");
      writer.write(' ');
      writer.write(this.mediaQueries.toString());
      writer.write(' ');
      writer.write("{ ");
      if (options.isVisible()) {
         writer.writeLine();
      }

      super.writeRules(options, writer);
      writer.write(indent);
      writer.write('}');
   }

   /**
    * Equal when both are the same object, or when both are non-null, share the same parent and the
    * same rules collection by reference, and have equal query lists; two rules with matching text
    * but separate rule collections compare unequal.
    */
   public static boolean areEqual(MediaRule first, MediaRule second) {
      if (ObjectExtensions.referenceEquals(first, second)) {
         return true;
      } else if (!ObjectExtensions.referenceEquals(null, second) && !ObjectExtensions.referenceEquals(first, null)) {
         return !ObjectExtensions.referenceEquals(first.getParent(), second.getParent())
                 ? false
                 : (!ObjectExtensions.referenceEquals(first.getRules(), second.getRules()) ? false : MediaQueryList.areEqual(first.mediaQueries, second.mediaQueries));
      } else {
         return false;
      }
   }

   @Override
   public boolean equals(Object other) {
      // A non-MediaRule argument becomes null, which areEqual treats as unequal.
      return areEqual(this, Operators.as(other, MediaRule.class));
   }
}
