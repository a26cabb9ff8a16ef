/*
 * Mutable bag of text value settings on MetricsBase: a name, an enabled flag, and width and height
 * as doubles, each stored exactly as set.
 */
package com.belvovio.editor.internal.presentation;

class TextValueSettings extends MetricsBase
{
   public final String getName()
   {
       return this.name;
   }

   public final void setName(String value)
   {
       this.name = value;
   }
   private String name;

   public final void setEnabled(boolean value)
   {
       this.enabled = value;
   }
   private boolean enabled;

   public final double getWidth()
   {
       return this.width;
   }

   public final void setWidth(double value)
   {
       this.width = value;
   }
   private double width;

   public final double getHeight()
   {
       return this.height;
   }

   public final void setHeight(double value)
   {
       this.height = value;
   }
   private double height;

   /**
    * Fields keep Java defaults until set: a null name, a false flag, and zero width and height.
    */
   public TextValueSettings() {}
}
