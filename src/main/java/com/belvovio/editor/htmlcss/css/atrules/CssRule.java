/*
 * Base for rules that may sit inside a GroupRule; getLevel counts depth, 1 at top level plus one
 * for each enclosing group.
 */
package com.belvovio.editor.htmlcss.css.atrules;

public abstract class CssRule {
   private GroupRule parent;

   public final GroupRule getParent() {
      return this.parent;
   }

   public final void setParent(GroupRule parent) {
      this.parent = parent;
   }

   public final int getLevel() {
      int level = 1;

      for (GroupRule current = this.parent; current != null; current = current.getParent()) {
         level++;
      }

      return level;
   }
}
