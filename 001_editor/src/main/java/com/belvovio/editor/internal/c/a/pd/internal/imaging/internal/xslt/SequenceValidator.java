package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

/**
 * Matches a sequence group. It tracks the child matcher in progress (currentChild), the index of
 * the particle that child came from (lastIndex, -1 before any match) and how many repetitions have
 * started.
 */
class SequenceValidator extends MatchNode
{
	SequenceParticle group;
	private MatchNode currentChild;
	private int lastIndex;
	private boolean completed;

	public SequenceValidator(SequenceParticle group, ContentModelBuilder builder)
	{
		super(builder);
		this.group = group;
		this.lastIndex = -1;
	}

	/**
	 * Adds the particles that may come next. Before any match, these are the leading particles up
	 * to and including the first one that cannot be skipped.
	 */
	@Override
	public void appendTo(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.GlyphList glyphs)
	{
		if (currentChild == null)
		{
			for (ChildRule child : (Iterable<ChildRule>)group.getParticles())
			{
				glyphs.add(child);
				if (!child.isEmptiable())
				{
					break;
				}
			}
			return;
		}
		else
		{
			currentChild.appendTo(glyphs);
			// While the running child still needs input, nothing after it can follow yet.
			if (!currentChild.isEmptiable())
			{
				return;
			}
			// Otherwise later particles may follow, again up to the first one that cannot be
			// skipped.
			for (int i = lastIndex + 1; i < group.getParticles().size(); i++)
			{
				EmptyValue particle1 = group.getParticles().get(i);
				ChildRule child = particle1 instanceof ChildRule ? (ChildRule)particle1 : null;
				glyphs.add(child);
				if (!child.isEmptiable())
				{
					break;
				}
			}
		}

		// Looks for the next start position.
		if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.isAtLeast(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.of(getCount() + 1), group.getMaxOccurs()))
		{
			return; // No more repetitions possible.
		}
		// Another repetition may start, so the particles from the front up to lastIndex are
		// offered too. For example, lastIndex 2 adds particles 0, 1 and 2.
		for (int i = 0; i <= lastIndex; i++)
		{
			glyphs.add(group.getParticles().get(i));
		}
	}

	/**
	 * Returns this while the element fits the sequence, otherwise MatchNode.empty(). A group with
	 * no particles never matches.
	 */
	@Override
	public MatchNode advance(String localName, String namespaceUri)
	{
		if (group.getParticles().size() == 0)
		{
			return MatchNode.empty();
		}

		// Runs through all entries to find one that advances with the child.
		MatchNode child = currentChild;
		// Resumes at the particle of the last match, or at 0 before any match.
		int start = lastIndex < 0 ? 0 : lastIndex;
		int i = start;
		boolean isNew = false;

		while (true)
		{
			if (child == null)
			{
				EmptyValue particle1 = group.getParticles().get(i);
				child = getBuilder().buildValidator(particle1 instanceof ChildRule ? (EmptyValue)particle1 : null);
				isNew = true;
			}

			// Special case: The current particle is EMPTY and the repetition is not complete.
			if (child instanceof EmptyState && group.getParticles().size() == i + 1 && com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.isAtLeast(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.of(getCount()), group.getMaxOccurs()))
			{
				return MatchNode.empty();
			}

			MatchNode expr = child.advance(localName, namespaceUri);
			if (expr != MatchNode.empty())
			{
				// Found matching particle
				currentChild = expr;
				lastIndex = i;

				if (isNew)
				{
					// Repetition starts.
					setRepeatCount(getRepeatCount() + 1); // Increases counter.
					// A new repetition beyond maxOccurs rejects the element even though the child
					// matched it.
					if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.isAbove(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.of(getCount()), group.getMaxOccurs()))
					{
						return MatchNode.empty();
					}
				}

				return this;
			}

			// A child that can be skipped lets the search move on to the next particle. A child
			// that cannot be skipped and does not match ends the search.
			if (child.isEmptiable())
			{
				i++; // Try next one.
				if (i > lastIndex && isNew && lastIndex >= 0)
				{
					return MatchNode.empty(); // No elemental step (prohibits loops).
				}
				if (group.getParticles().size() > i)
				{
					EmptyValue particle1 = group.getParticles().get(i);
					child = getBuilder().buildValidator(particle1 instanceof ChildRule ? (EmptyValue)particle1 : null);
				}
				else
				{
					// Repetition, if allowed.
					if (lastIndex < 0)
					{
						// No single match was possible.
						return MatchNode.empty();
					}
					// Wraps around to the first particle for a new repetition. Child is rebuilt on
					// the next pass, so it counts as new.
					child = null;
					i = 0;
				}
			}
			else
			{
				// Current rule does not advance and is not emptiable, so stop here.
				completed = false;
				return MatchNode.empty();
			}
		}
	}

	/**
	 * Returns whether the repetition can stop here.
	 */
	@Override
	public boolean canEnd()
	{
		// For example, minOccurs 3 with count 1 gives 3 > 2, so the sequence cannot end yet.
		if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.isAbove(group.getMinOccurs(), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.of(getCount() + 1)))
		{
			return false; // Needs at least one more match.
		}
		// Empty group?
		if (group.getParticles().size() == 0)
		{
			return true;
		}
		// No repetition has started and no is required?
		if (currentChild == null && com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.isAtMost(group.getMinOccurs(), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.of(getCount())))
		{
			return true;
		}

		// Finds entry with active start.
		int start = lastIndex < 0 ? 0 : lastIndex;
		// Walks from the active particle to the end. Each particle must be able to end or be
		// skipped.
		MatchNode child = currentChild;
		int i = start;

		// Finds out whether all remaining rules after the current entry are emptiable.
		while (true)
		{
			if (child == null)
			{
				EmptyValue particle = group.getParticles().get(i);
				child = getBuilder().buildValidator(particle instanceof ChildRule ? (EmptyValue)particle : null);
			}
			if (!child.canEnd() && !child.isEmptiable())
			{
				return false;
			}
			i++;
			if (group.getParticles().size() > i)
			{
				EmptyValue particle1 = group.getParticles().get(i);
				child = getBuilder().buildValidator(particle1 instanceof ChildRule ? (EmptyValue)particle1 : null);
			}
			else
			{
				break;
			}
		}

		// Side effect: calling canEnd before any match adds one to the repeat count.
		if (lastIndex < 0)
		{
			setRepeatCount(getRepeatCount() + 1);
		}
		// The count must lie within minOccurs and maxOccurs, both inclusive.
		return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.isAtMost(group.getMinOccurs(), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.of(getCount())) && com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.isNotBelow(group.getMaxOccurs(), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.of(getCount()));
	}

	/**
	 * Returns whether the rule is emptiable.
	 */
	@Override
	boolean isEmptiable()
	{
		// Unlike canEnd, every remaining particle must be skippable, and a true result is
		// remembered in completed.
		if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.isAbove(group.getMinOccurs(), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.of(getCount() + 1)))
		{
			return false; // Needs at least one more match.
		}
		if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.isAtLeast(group.getMinOccurs(), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.of(0)) && currentChild == null)
		{
			return true;
		}

		// Advance sets completed back to false only when a child that cannot be skipped fails to
		// match.
		if (completed)
		{
			return true;
		}
		// Empty group?
		if (group.getParticles().size() == 0)
		{
			return true;
		}

		// Finds entry with active start.
		int start = lastIndex < 0 ? 0 : lastIndex;
		MatchNode child = currentChild;
		int i = start;

		// Finds out whether all remaining rules after the current entry are emptiable.
		while (true)
		{
			if (child == null)
			{
				EmptyValue particle = group.getParticles().get(i);
				child = getBuilder().buildValidator(particle instanceof ChildRule ? (EmptyValue)particle : null);
			}
			if (!child.isEmptiable())
			{
				return false;
			}
			i++;
			if (group.getParticles().size() > i)
			{
				EmptyValue particle1 = group.getParticles().get(i);
				child = getBuilder().buildValidator(particle1 instanceof ChildRule ? (EmptyValue)particle1 : null);
			}
			else
			{
				break;
			}
		}

		// Remembers the result so that later calls return at once.
		completed = true;
		return true;
	}
}
