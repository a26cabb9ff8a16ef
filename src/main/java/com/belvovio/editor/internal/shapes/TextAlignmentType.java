/*
 * Lists text alignment codes as int constants. The values are neither sequential nor ordered, so
 * callers must compare against the named constant rather than use a range or index.
 */
package com.belvovio.editor.internal.shapes;

public final class TextAlignmentType {
   public static final int GENERAL = 1792;
   public static final int BOTTOM = 528;
   public static final int CENTER = 1802;
   public static final int CENTER_ACROSS = 1286;
   public static final int DISTRIBUTED = 807;
   public static final int FILL = 1284;
   public static final int JUSTIFY = 1821;
   public static final int LEFT = 257;
   public static final int RIGHT = 259;
   public static final int TOP = 512;
   public static final int JUSTIFIED_LOW = 832;
   public static final int THAI_DISTRIBUTED = 896;

   private TextAlignmentType() {
   }
}
