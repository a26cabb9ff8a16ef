package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;

class ContentModelBuilder
{
	/**
	 * Holds the states saved by pushState. Each entry is a copy, so later changes to currentState
	 * leave the saved entries unchanged.
	 */
	public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ContentStack stateStack = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ContentStack();

	public ValidationState currentState = new ValidationState();

	public ElementName rootParticle;

	private AttributeMap cache;

	private int mode;

	public int getMode()
	{
		return mode;
	}

	/**
	 * Pushes a copy, not the live object, so popState brings back the state exactly as it was at
	 * the time of the push.
	 */
	public void pushState()
	{
		stateStack.push(currentState.copy());
	}

	/**
	 * Replaces currentState with the copy pushed most recently, so each call must follow a
	 * matching pushState.
	 */
	public void popState()
	{
		currentState = (ValidationState)stateStack.pop();
	}

	/**
	 * Sets the validation mode.
	 *
	 * @param mode
	 *            The validation mode.
	 */
	void setMode(int mode)
	{
		this.mode = mode;
	}

	/**
	 * Keyword search table for the particle names.
	 */
	private static final com.belvovio.editor.internal.support.internal.KeywordTable particleNames = new com.belvovio.editor.internal.support.internal.KeywordTable(new String[] { "XmlSchemaElement", "XmlSchemaSequence", "XmlSchemaChoice", "XmlSchemaAll", "XmlSchemaAny", "EmptyParticle" });

	public ContentModelBuilder()
	{
		cache = new AttributeMap();
		mode = 3;
	}

	/**
	 * Returns the MatchNode stored in cache for this particle, or builds a new one. The particle
	 * must also be an EmptyValue, or the cast throws ClassCastException.
	 */
	public MatchNode buildCachedValidator(ChildRule particle)
	{
		Object cached = cache.get(particle);
		MatchNode validator = cached instanceof MatchNode ? (MatchNode)cached : null;

		if (validator == null)
		{
			validator = buildValidator((EmptyValue)particle);
		}

		return validator;
	}

	/**
	 * Picks the validator by the concrete particle type. Any other type, including null, fails
	 * every instanceof test and ends in InvalidOperationException.
	 */
	public MatchNode buildValidator(EmptyValue particle)
	{
		if (particle instanceof ElementName)
		{
			return createElementValidator((ElementName)particle);
		}

		if (particle instanceof SequenceParticle)
		{
			return createSequenceValidator((SequenceParticle)particle);
		}

		if (particle instanceof ChoiceParticle)
		{
			return createChoiceValidator((ChoiceParticle)particle);
		}

		if (particle instanceof AllParticle)
		{
			return createAllValidator((AllParticle)particle);
		}

		if (particle instanceof AnyParticle)
		{
			return createAnyValidator((AnyParticle)particle);
		}

		if (particle instanceof ChildRule.EmptyParticle)
		{
			return createEmptyValidator();
		}

		throw new InvalidOperationException("Should not occur.");
	}

	/**
	 * Appends an expression to MatchNode. Avoids empty expression to optimize the expression tree.
	 *
	 * @param expr
	 *            The original expression.
	 * @param appendix
	 *            The expression to be appended.
	 * @return The resulting expression.
	 */
	MatchNode concatenate(MatchNode expr, MatchNode appendix)
	{
		// Drops an empty left side so that chains do not grow with nodes that do nothing. An empty
		// appendix is still wrapped, because only expr is checked.
		if (expr instanceof EmptyState)
		{
			return appendix;
		}

		return new AlternativeNode(this, expr, appendix);
	}

	/**
	 * Creates a validation context for an XmlSchemaElement.
	 *
	 * @param element
	 *            The element for which to create the validation context.
	 * @return The generated validation context.
	 */
	private ElementValueType createElementValidator(ElementName element)
	{
		return new ElementValueType(element, this);
	}

	/**
	 * Creates a validation context for an XmlSchemaSequence.
	 *
	 * @param sequence
	 *            The sequence for which to create the validation context.
	 * @return The generated validation context.
	 */
	private SequenceValidator createSequenceValidator(SequenceParticle sequence)
	{
		return new SequenceValidator(sequence, this);
	}

	/**
	 * Creates a validation context for a content element.
	 *
	 * @param choice
	 *            The choice for which to create the validation context.
	 * @return The generated validation context.
	 */
	private SequenceNode createChoiceValidator(ChoiceParticle choice)
	{
		return new SequenceNode(choice, this);
	}

	/**
	 * Creates a validation context for a content element.
	 *
	 * @param all
	 *            The all for which to create the validation context.
	 * @return The generated validation context.
	 */
	private AllState createAllValidator(AllParticle all)
	{
		return new AllState(all, this);
	}

	/**
	 * Creates a validation context for an XmlSchemaAny.
	 *
	 * @param any
	 *            The element for which to create the validation context.
	 * @return The generated validation context.
	 */
	private FilterNode createAnyValidator(AnyParticle any)
	{
		return new FilterNode(any, this);
	}

	/**
	 * Creates a validation context for an empty node.
	 *
	 * @return The generated validation context.
	 */
	private EmptyState createEmptyValidator()
	{
		return new EmptyState(this);
	}
}
