/*
 * Provides one shared defaults table that a static block fills with four fixed numeric entries;
 * getDefaults returns that same instance.
 */
package com.belvovio.editor.internal.layout4;

final class DefaultPropertyTable3 extends ControlOptions {

   private static DefaultPropertyTable3 INSTANCE = new DefaultPropertyTable3();

   static {
      ControlOptions options = new ControlOptions();
      // Binding through attachTo with true comes before the entries are set.
      options.attachTo(INSTANCE, true);
      INSTANCE.set(31005, -2147483643);
      INSTANCE.set(31000, -2147483640);
      INSTANCE.set(31055, 2);
      INSTANCE.set(31010, 746588187);
   }

   @Override
   protected final AttributeSet2 getDefaults() {
      return INSTANCE;
   }
}
