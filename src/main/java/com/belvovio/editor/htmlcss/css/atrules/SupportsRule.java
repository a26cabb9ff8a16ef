/*
 * Represents an @supports group rule: a required feature query plus the nested rules held by
 * GroupRule. serializeTo indents by nesting depth and writes the header with the query's toString
 * text. It then lets GroupRule write the children before the closing brace, and toCss runs it into
 * a pooled builder.
 */
package com.belvovio.editor.htmlcss.css.atrules;

import com.belvovio.editor.htmlcss.css.media.FeatureQuery;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;

public final class SupportsRule extends GroupRule implements IEquatable<SupportsRule> {
   private FeatureQuery featureQuery;

   /**
    * A null query is rejected here, so serializeTo and areEqual can use the field without checks.
    */
   public SupportsRule(FeatureQuery query) {
      if (query == null) {
         throw new NullPointerException("featureQuery");
      } else {
         this.featureQuery = query;
      }
   }

   @Override
   public int getType() {
      // Type code 4, against 3 for @media and 2 for @namespace.
      return 4;
   }

   @Override
   public String getIdentifier() {
      return StringExtensions.concat(Character.valueOf('@'), "supports");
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
      // Same indentation rule as @media: level minus one tabs when visible, so a rule nested
      // inside one group starts with one tab.
      String indent = options.isVisible() ? StringExtensions.newString('\t', super.getLevel() - 1) : StringExtensions.Empty;
      writer.write(indent);
      writer.write('@');
      writer.write("supports");
      writer.write(' ');
      writer.write(this.featureQuery.toString());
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
    * Beyond identity, both rules need the same parent and the same rules collection by reference,
    * plus queries equal by isEqualTo; a null on either side gives false.
    */
   public static boolean areEqual(SupportsRule first, SupportsRule second) {
      if (ObjectExtensions.referenceEquals(first, second)) {
         return true;
      } else if (!ObjectExtensions.referenceEquals(null, second) && !ObjectExtensions.referenceEquals(first, null)) {
         return !ObjectExtensions.referenceEquals(first.getParent(), second.getParent())
                 ? false
                 : (!ObjectExtensions.referenceEquals(first.getRules(), second.getRules()) ? false : first.featureQuery.isEqualTo(second.featureQuery));
      } else {
         return false;
      }
   }

   @Override
   public boolean equals(Object other) {
      // An argument of any other type becomes null and compares unequal.
      return areEqual(this, Operators.as(other, SupportsRule.class));
   }
}
