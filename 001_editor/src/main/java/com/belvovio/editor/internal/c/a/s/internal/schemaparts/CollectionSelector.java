/*
 * A transition that looks up the indices a state set holds for its source accessor. For each index
 * it registers the stored value in the transition context and wraps the result in a
 * ConstraintBase. Any index whose current value differs marks the state set inconsistent. The
 * other apply overload and isComplete are unsupported and throw.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class CollectionSelector extends Transition

{
	// properties
	/**
	 The source access
	*/
	protected SourceAccessor source;

	/**
	 The value the selected items are compared against
	*/
	protected Object value;


	public CollectionSelector(SourceAccessor source, Object value)
	{ 
		this.source = source;
		this.value = value;
	}

	public ICollection2 selectItems(StateSet state)
	{
		return state.getIndices(source);
	}

	@Override
	public void apply(MultiConstraint node, StateSet typeSet, TransitionContext context)
	{
		Transition constraint = null;

		Iterator iterator = selectItems(typeSet).iterator();
		try
		{
			while (iterator.hasNext())
			{
				int varref = TypeHelper.checkNotNull(iterator.next(), int.class).intValue();
				// Compared by reference, not with equals.
				if (typeSet.getValue(varref) != value)
				{
					typeSet.setConsistent(false);
				}

				ConstraintBase c = new ConstraintBase(context.addVariable(varref, value));

				if (constraint == null)
				{
					constraint = c;
				}
				else
				{
					// Later indices wrap the chain so far: three indices give
					// Combined(Combined(c1, c2), c3).
					MultiConstraint combined = new CombinedConstraint();
					combined.setFirst(constraint);
					combined.setSecond(c);
					constraint = combined;
				}
			}
		}
		finally
		{
        if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			((IDisposable)iterator).dispose();
		}

		// The chain fills the slot this selector does not hold; with no indices the chain is null.
		if (node.getSecond() == this)
		{
			node.setFirst(constraint);
		}
		else
		{
			node.setSecond(constraint);
		}
	}

	@Override
	public void apply(ImageData2 innerNode, ImageData2 groupNode, ImageData2[] leafNodes)
	{
		throw new InvalidOperationException();
	}

	@Override
	public boolean isComplete()
	{
		throw new InvalidOperationException();
	}
}
