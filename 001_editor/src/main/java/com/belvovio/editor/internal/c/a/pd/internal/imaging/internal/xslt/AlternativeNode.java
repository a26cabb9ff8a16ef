package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.GlyphList;

/**
 The alternative node, matching the first state and then the second.
 */
class AlternativeNode extends MatchNode {
	//The states.
	private MatchNode first;
	private MatchNode second;

	/**
	    Initializes a new instance of the  class.
	 @param builder The builder.
	 @param first The first state.
	 @param second The second state.
	 */
	public AlternativeNode(ContentModelBuilder builder, MatchNode first,
	                       MatchNode second) {
		super(builder);
		this.first = first;
		this.second = second;
	}

	/**
	 Emits the specified advancer.
	 @param advancer The advancer.
	 */
	@Override
	public void emit(GlyphList advancer) {
		// The first state emits before the second, which keeps the two in sequence order.
		this.first.emit(advancer);
		this.second.emit(advancer);
	}

	/**
	    Advances the validator with the specified name.

		  The next state.
	 */
	@Override
	public MatchNode advance(String namespace, String name) {
		MatchNode result = this.first.advance(namespace, name);

		// A successful advance replaces the first state. Once that state reaches EmptyState it is
		// used up, so later events go straight to the second state.
		if (result != MatchNode.failure()) {
			this.first = result;
			return (result instanceof EmptyState) ? this.second : this;
		}

		// The same event may pass on to the second state only when the first state can be left
		// where it stands.
		if (!this.first.isComplete()) {
			return MatchNode.failure();
		}

		return this.second.advance(namespace, name);
	}

	/**
	    Gets a value indicating whether this instance is accepted.

		  if this instance is accepted; otherwise,  .
	 */
	@Override
	public boolean isAccepted() {
		// If the first state is accepted, the second must be complete as well.
		if (this.first.isAccepted()) {
			return this.second.isComplete();
		}

		if (!this.first.isComplete()) {
			return false;
		}

		return this.second.isAccepted();
	}

	/**
	 Determines whether this instance is complete.
	 if this instance is complete; otherwise,  .
	 */
	@Override
	boolean isComplete() {
		// The whole is complete only when both parts are complete.
		if (this.first.isComplete()) {
			return this.second.isComplete();
		}

		return false;
	}
}
