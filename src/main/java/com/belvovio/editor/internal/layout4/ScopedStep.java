/*
 * A rule that matches only non-element nodes the context matcher accepts for this rule's kind;
 * apply does nothing.
 */
package com.belvovio.editor.internal.layout4;

final class ScopedStep extends ElementRule {
    ScopedStep(AbstractNodeMatcher context, int mode) {
        super(context, mode);
    }

    @Override
    final boolean matches(XmlNode2 node) {
        return !node.isElement() && ((AbstractNodeMatcher) this.getContext()).matches(node, this.getKind());
    }

    @Override
    final void apply() {
    }
}
