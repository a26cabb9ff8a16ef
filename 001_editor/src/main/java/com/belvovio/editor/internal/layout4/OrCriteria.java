/*
 * Combines two criteria so an item set matches when either does. The second criterion runs only
 * when the first fails, and the text form joins both descriptions with a bar.
 */
package com.belvovio.editor.internal.layout4;

final class OrCriteria extends Criterion {

    private Criterion first;
    private Criterion second;

    OrCriteria(Criterion first, Criterion second) {
        this.first = first;
        this.second = second;
    }

    @Override
    final boolean matches(NamedItemSet itemSet) {
        return this.first.matches(itemSet) || this.second.matches(itemSet);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append(this.first.describe()).append(" | ").append(this.second.describe()).toString();
    }
}
