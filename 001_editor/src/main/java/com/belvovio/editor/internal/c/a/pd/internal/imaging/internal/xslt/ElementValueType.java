/*
 * Tracks a matching position for one ElementName particle in a content model. select compares an
 * incoming local name and namespace name against the element itself, then against its direct
 * children. selectChild increases the depth, records the matched particle on the builder as
 * rootParticle and decides whether matching may go on. isBounded and isComplete test the current
 * index against minOccurs and maxOccurs, and write emits a copy of the node with its occurrence
 * limits widened to cover that index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.GlyphList;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class ElementValueType extends MatchNode implements Cloneable {
	ElementName element;

	public ElementValueType(ElementName element, ContentModelBuilder builder) {
		super(builder);
		this.element = element;
	}

	private String getLocalName() {
		return element.getName().getLocalName();
	}

	private String getNamespaceName() {
		return element.getName().getNamespaceName();
	}

	@Override
	public void write(GlyphList gl) {
		ElementName gn = (ElementName) cloneNode();

		// The copy's lower limit is the larger of the element's minOccurs and the current index,
		// and never below 0. With minOccurs 1 and index 3 it becomes 3.
		DecimalNumber min = DecimalNumber.max(element.getMinOccurs(), DecimalNumber.of(getIndex()));
		gn.setMinOccurs(
				DecimalNumber.isGreater(min, DecimalNumber.of(0)) ? min : DecimalNumber.of(0));

		// An unbounded maximum is written as the string "unbounded". Otherwise the maximum is
		// raised to the index when the index is larger, so maxOccurs 2 with index 3 gives 3.
		if (DecimalNumber.isEqual(element.getMaxOccurs(), DecimalNumber.UNBOUNDED))
			gn.setMaxOccursString("unbounded");
		else
			gn.setMaxOccurs(DecimalNumber.max(element.getMaxOccurs(), DecimalNumber.of(getIndex())));

		gl.add(gn);
	}

	@Override
	public MatchNode select(String localName, String namespaceName) {
		// The element matches itself only when both names agree and it is not anonymous. Otherwise
		// its children are searched in list order and the first whose names agree wins; no match
		// yields MatchNode.empty().
		if (StringUtils.equalStrings(getLocalName(), localName)
				&& StringUtils.equalStrings(getNamespaceName(), namespaceName)
				&& !element.isAnonymous())
			return selectChild(element);

		for (int i = 0; i < element.getChildren().size(); i++) {
			ElementName child = (ElementName) element.getChildren().get(i);
			if (StringUtils.equalStrings(child.getName().getLocalName(), localName)
					&& StringUtils.equalStrings(child.getName().getNamespaceName(),
							namespaceName))
				return selectChild(child);
		}

		return MatchNode.empty();
	}

	private MatchNode selectChild(ElementName element) {
		// Depth and rootParticle are updated before the index check, so they change even when the
		// result is the empty node.
		setDepth(getDepth() + 1);
		getBuilder().rootParticle = element;

		// With maxOccurs 3, index 4 gives the empty node, and index 3 builds a validator for an
		// empty rule because no more occurrences fit. Index 2 keeps matching with this node.
		if (DecimalNumber.isGreater(DecimalNumber.of(getIndex()), this.element.getMaxOccurs()))
			return MatchNode.empty();
		else if (DecimalNumber.isEqual(DecimalNumber.of(getIndex()), this.element.getMaxOccurs()))
			return getBuilder().buildValidator((EmptyValue) ChildRule.empty());
		else
			return this;
	}

	@Override
	public boolean isComplete() {
		return isBounded();
	}

	@Override
	boolean isBounded() {
		// True only while minOccurs <= index <= maxOccurs. With limits 1 and 3, indexes 1 through
		// 3 pass and 0 or 4 fail.
		return DecimalNumber.isLessOrEqual(element.getMinOccurs(), DecimalNumber.of(getIndex()))
				&& DecimalNumber.isGreaterOrEqual(element.getMaxOccurs(),
						DecimalNumber.of(getIndex()));
	}

	protected Object cloneNode() {
		try {
			// A CloneNotSupportedException is rethrown as an unchecked IllegalStateException, so
			// callers of cloneNode need not declare it.
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
