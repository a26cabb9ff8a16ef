/*
 * Marker interface adding nothing beyond SelectorCondition's matching, CSS text and specificity.
 */
package com.belvovio.editor.internal.c.a.s.internal.selectors2;

public interface PseudoCondition extends SelectorCondition {
}
