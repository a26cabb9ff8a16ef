/*
 * Single callback for code that visits a RuleOwner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions;

public interface RuleVisitor {
    void visit(RuleOwner owner);
}
