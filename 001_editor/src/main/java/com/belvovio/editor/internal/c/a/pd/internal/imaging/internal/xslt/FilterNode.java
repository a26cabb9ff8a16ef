package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.GlyphList;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 The filter node.
 */
class FilterNode extends MatchNode {
	// The node
	AnyParticle node;

	/**
	    Initializes a new instance of the  class.
	 @param node The node.
	 @param builder The builder.
	 */
	public FilterNode(AnyParticle node, ContentModelBuilder builder) {
		super(builder);
		this.node = node;
	}

	/**
	 Emits the specified node.
	 @param advancer The advancer.
	 */
	@Override
	public void emit(GlyphList advancer) {
		advancer.add(this.node);

	}

	/**
	    Advances the validator with the specified name.

	    The name of the event.

	    The namespace of the event, which is checked against the wildcard.

		  The next state.
	 */
	@Override
	public MatchNode advance(String name, String namespace) {
		// The namespace must pass the wildcard checks before the occurrence is counted at all.
		if (!this.isExcluded(namespace)) {
			return MatchNode.failure();
		}

		// The count goes up before the bounds are checked, so the checks below see the new
		// position.
		this.setCount(this.getCount() + 1);
		this.getBuilder().buildCachedValidator(this.node.getRule());
		// Position below maxOccurs gives failure. Position above it hands over to a validator for
		// the empty rule. Equal keeps this state.
		if (DecimalNumber.lessThan(DecimalNumber.fromIndex(this.getPosition()),
				this.node.getMaxOccurs())) {
			return MatchNode.failure();
		}

		if (DecimalNumber.greaterThan(DecimalNumber.fromIndex(this.getPosition()),
				this.node.getMaxOccurs())) {
			return this.getBuilder().buildValidator((ContentParticle) ChildRule.getEmpty());
		}

		return this;
	}

	/**
	    Determines whether the specified namespace is matched by this wildcard.

	    The namespace.

		  <c>true</c> if the specified namespace is matched; otherwise, <c>false</c>.
	 */
	private boolean isExcluded(String namespace) {
		// Checks run in order and the first one that accepts wins. If none accepts, the result is
		// false.
		if (this.node.isAny()) {
			return true;
		}

		if (this.node.isWildcardAllowed() && StringUtils
				.matches(namespace, StringUtils.wildcard)) {
			return true;
		}

		// With the other-namespace setting, an empty target namespace accepts every namespace.
		// Otherwise any namespace that does not match the target is accepted.
		if (this.node.isOtherNamespace() && (""
				.equals(this.node.getTargetNamespace()) || !StringUtils
				.matches(this.node.getTargetNamespace(), namespace))) {
			return true;
		}

		if (this.node.isTargetNamespace() && StringUtils
				.matches(this.node.getTargetNamespace(), namespace)) {
			return true;
		}

		// This is the explicit namespace list. If the list is empty, it adds nothing.
		for (int i = 0; i < this.node.getNamespaces().size(); i++) {
			if (StringUtils
					.matches(this.node.getNamespaces().get(i), namespace)) {
				return true;
			}
		}

		return false;
	}

	/**
	    Gets a value indicating whether this instance is accepted.

		  if this instance is accepted; otherwise,  .
	 */
	@Override
	public boolean isAccepted() {
		return this.isComplete();
	}

	/**
	 Determines whether this instance is complete.
	 return if this instance is complete; otherwise,  .
	 */
	@Override
	boolean isComplete() {
		// Both occurrence bounds must hold for the current position, so the lower bound alone is
		// not enough.
		return DecimalNumber.isAtLeast(this.node.getMinOccurs(),
				DecimalNumber.fromIndex(this.getPosition())) && DecimalNumber
				.isAtMost(this.node.getMaxOccurs(),
						DecimalNumber.fromIndex(this.getPosition()));
	}
}
