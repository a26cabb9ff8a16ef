/*
 * Marker adding nothing to SelectorCondition; AttributeSelector and its subclasses implement it.
 */
package com.belvovio.editor.internal.c.a.s.internal.selectors2;

public interface StateCondition extends SelectorCondition {

}
