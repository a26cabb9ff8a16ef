/*
 * A rule that can be attached to an enclosing GroupRule through setParent.
 */
package com.belvovio.editor.htmlcss.css.atrules;

public interface IBlockRule extends ICssRule {
   void setParent(GroupRule parent);
}
