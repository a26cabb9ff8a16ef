/*
 * Stores attributes in a Dictionary keyed by each attribute's own name. getValue and findValue
 * behave the same way: each returns the stored value for a name, or null when that name is absent.
 */
package com.belvovio.editor.internal.binarynode;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class AttributeMap {
   private final Dictionary<String, Attribute> attributes = new Dictionary();

   public int getCount() {
      return this.attributes.size();
   }

   public String getValue(String name) {
      // Checking containsKey first means a missing name yields null without calling get_Item.
      return this.attributes.containsKey(name) ? ((Attribute)this.attributes.get_Item(name)).getValue() : null;
   }

   public void add(Attribute attribute) {
      this.attributes.addItem(attribute.getName(), attribute);
   }

   public String findValue(String name) {
      return this.attributes.containsKey(name) ? ((Attribute)this.attributes.get_Item(name)).getValue() : null;
   }

   public boolean contains(String name) {
      return this.attributes.containsKey(name);
   }
}
