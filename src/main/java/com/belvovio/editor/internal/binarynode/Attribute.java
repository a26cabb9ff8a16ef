package com.belvovio.editor.internal.binarynode;

/**
 * One attribute of a node: its name and its text value, as NodeBuilder reads them.
 */
public class Attribute {
   private final String name;
   private final String value;

   public Attribute(String name, String value) {
      this.name = name;
      this.value = value;
   }

   public String getName() {
      return this.name;
   }

   public String getValue() {
      return this.value;
   }
}
