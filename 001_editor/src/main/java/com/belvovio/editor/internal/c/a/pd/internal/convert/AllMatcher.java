/*
 * Validates the children of an all group, where each element may appear once and in any order. The
 * matched list holds the particles consumed so far. advance adds to that list and returns the same
 * instance, so the list carries over between calls. collectFrom suggests only particles not yet
 * matched, and isComplete and canEnd both require every particle with minOccurs above zero to be
 * in the list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitMath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 *             <summary>
 *                 Matches elements of xsd:all.
 *             </summary>
 *         
 */
class AllMatcher extends ContentMatcher {
    AllGroup group;
    // particles that have already been matched
    private ListBuilder matched = new ListBuilder();

    public AllMatcher(AllGroup group, MatcherContext lastResult) {
        super(lastResult);
        this.group = group;
    }

    @Override
    public void collectFrom(ListBuilder builder) {
        for (SchemaItem c : (Iterable<SchemaItem>) group.getItems()) {
            if (!matched.contains(c)) {
                builder.add(c);
            }
        }
    }

    @Override
    public ContentMatcher advance(String ns, String name) {
        // An empty group matches nothing.
        if ((group.getItems().size() == 0)) {
            return ContentMatcher.noMatch();
        }

        // Each particle may be matched only once.
        for (int i = 0; i < group.getItems().size(); i++) {
            // Items are cast to SchemaElement, so the group is expected to hold element particles,
            // and a match needs both the namespace and the local name to be equal.
            SchemaElement particle = (SchemaElement) group.getItems().getItem(i);
            if ((StringUtil.areEqual(particle.getQualifiedName().getNamespace(), ns) && StringUtil.areEqual(particle.getQualifiedName().getName(), name))) {
                // A second occurrence of an already matched particle makes the whole group fail.
                if (matched.contains(particle)) {
                    return ContentMatcher.noMatch();
                } else {
                    matched.add(particle);
                }
                getContext().matchedElement = particle;

                // The count is set rather than incremented, so it reads 1 after any number of
                // matches.
                setCount(1);
                return this;
            }
        }
        return ContentMatcher.noMatch();
    }

    @Override
    public boolean isComplete() {
        if (group.isEmpty() || (BitMath.equal(group.getMinOccurs(), BitMath.fromInt(0)))) {
            return true;
        }

        // When minOccurs is above zero and nothing has been matched, the group is incomplete even
        // if all its particles are optional. canEnd has no such check, so if every item has
        // minOccurs 0 and the group has minOccurs 1, isComplete returns false while canEnd returns
        // true.
        if ((BitMath.greaterThan(group.getMinOccurs(), BitMath.fromInt(0)) && matched.size() == 0)) {
            return false;
        }

        if (group.getItems().size() == matched.size()) {
            return true;
        }

        for (int i = 0; i < group.getItems().size(); i++) {
            SchemaElement particle = (SchemaElement) group.getItems().getItem(i);
            if (BitMath.greaterThan(particle.getMinOccurs(), BitMath.fromInt(0)) && !matched.contains(particle)) {
                return false;
            }
        }

        return true;
    }

    @Override
    boolean canEnd() {
        if (group.isEmpty() || (BitMath.equal(group.getMinOccurs(), BitMath.fromInt(0)))) {
            return true;
        }

        for (int i = 0; i < group.getItems().size(); i++) {
            SchemaElement particle = (SchemaElement) group.getItems().getItem(i);
            if (BitMath.greaterThan(particle.getMinOccurs(), BitMath.fromInt(0)) && !matched.contains(particle)) {
                return false;
            }
        }
        return true;
    }

}
