/*
 * Matches a wildcard particle. advance tests the name against the particle's namespace rules,
 * counts the occurrence and passes the particle's content to the context. It then uses maxOccurs
 * to decide whether to stay, move on or fail. isComplete and canEnd both require minOccurs <=
 * count <= maxOccurs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitMath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * <summary>
 * Matches a single particle against its namespace constraints and counts
 * its occurrences.
 * </summary>
 */
class ElementMatcher extends ContentMatcher {

    WildcardParticle element;

    public ElementMatcher(WildcardParticle element, MatcherContext lastResult) {
    super(lastResult);
    this.element = element;
    }

    @Override
    public void collectFrom(ListBuilder builder) {
    builder.add(element);
    }


     // Moves the automata to a new state based on the event

    @Override
    public ContentMatcher advance(String ns, String name) {
    // Only the name argument reaches matchesName; ns is not passed on.
    if (!matchesName(name)) {
        return ContentMatcher.noMatch();
    }
    // A match has been found
    setCount(getCount() + 1);
    // Content is set before the maxOccurs check, so it is updated even when the occurrence is then
    // rejected.
    getContext().setContent(element.getContent());

    // More matches than maxOccurs allows.
    if (BitMath.greaterThan(BitMath.fromInt(getMatchCount()), element.getMaxOccurs())) {
        return ContentMatcher.noMatch();
    }

    // maxOccurs reached: continue with the empty particle.
    if (BitMath.equal(BitMath.fromInt(getMatchCount()), element.getMaxOccurs())) {
        // With maxOccurs 2, the first match returns this and the second hands over to the
        // empty-particle matcher. The check above fires only if this instance is advanced again.
        return getContext().createMatcher((Particle) SchemaItem.getEmptyParticle());
    }
    return this;
    }

    private boolean matchesName(String name) {
    // The rules are tried in order and the first one that holds accepts: any namespace; local with
    // an empty value; other with an empty or different target namespace; target namespace equal;
    // then the explicit namespace list.
    if (element.isAnyNamespace()) {
        return true;
    }
    if (element.isLocal() && StringUtil.areEqual(name, StringUtil.EMPTY)) {
        return true;
    }

    if (element.isOther() && (("".equals(element.getTargetNamespace())) ||
        !StringUtil.areEqual(element.getTargetNamespace(), name))) {
        return true;
    }

    if (element.isTargetNamespace() && StringUtil.areEqual(element.getTargetNamespace(), name)) {
        return true;
    }

    for (int i = 0; i < element.getNamespaces().size(); i++) {
        if (StringUtil.areEqual(element.getNamespaces().get(i),
            name)) {
        return true;
        }
    }
    return false;
    }

    @Override
    public boolean isComplete() {
    return canEnd();
    }

    @Override
    boolean canEnd() {
    // minOccurs <= count <= maxOccurs
    return (BitMath.lessThanOrEqual(element.getMinOccurs(), BitMath.fromInt(getMatchCount())) &&
        BitMath.greaterThanOrEqual(element.getMaxOccurs(), BitMath.fromInt(getMatchCount())));
    }
}
