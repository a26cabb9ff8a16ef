/*
 * Describes a path as an ordered list of sequence items (steps) and chooses among them. It
 * resolves a type definition shared by every step, selects the step for a value either through a
 * choice-index array member read from the owner object or through the value's runtime type, finds
 * steps by name and namespace, and builds an indexed name from the first step. Steps must be set
 * before any lookup, and several methods read the first step, so the list is expected to be
 * non-empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ElementPath extends PathExpressionBase
{
	private AttributeList steps;
	/**
	 * Once true, getResolvedNode returns the cached resolvedNode, even a cached null, without
	 * looking at the steps again.
	 */
	private boolean resolved;
	private SchemaNode resolvedNode;

	public boolean hasResolvedNode()
	{
		return getResolvedNode() != null;
	}

	private String choiceName;

	public String getChoiceName()
	{
		return choiceName;
	}

	public void setChoiceName(String value)
	{
		choiceName = value;
	}

	public SchemaNode getResolvedNode()
	{
		// Cached once: the type definition shared by all steps, if it is of kind 3
		if (resolved)
		{
			return resolvedNode;
		}

		resolved = true;

        // The first step's definition is the candidate; a null definition, a kind other than 3, or
        // any step holding a different definition instance (compared by reference) leaves null
        // cached.
        resolvedNode = ((SequenceItem)steps.get(0)).getTypeDefinition();

		if (resolvedNode == null)
		{
			return null;
		}

		if (resolvedNode.getKind().getCode() != 3)
		{
			resolvedNode = null;
			return null;
		}

		for (SequenceItem step : (Iterable<SequenceItem>)steps)
		{
			if (step.getTypeDefinition() != resolvedNode)
			{
				resolvedNode = null;
				return null;
			}
		}

		return resolvedNode;
	}

	public AttributeList getSteps()
	{
		return steps;
	}

	public void setSteps(AttributeList value)
	{
		steps = value;
	}


	/**
	 Selects the step matching the owner's choice value or the value's type.

	 @return The matching step or <b>null</b>.
	*/
	public SequenceItem selectStep(Object owner, int choice, Object value)
	{
		// A single step is returned at once, whatever the choice index or value.
		if (steps.size() == 1)
		{
            return (SequenceItem)steps.get(0);
		}

		// choice indexes an array member of owner named choiceName; without a name, or with index
		// -1, selection falls through to matching by the value's type.
		if (this.choiceName != null && choice != -1)
		{
			// Fetch from owner object
			Object[] choices = (Object[])SchemaDocument.getMember(owner, this.choiceName);
			if (choices == null || choice >= choices.length)
			{
				throw new InvalidOperationException2(StringUtil.concat(new String[]{"Invalid or missing choice enum value in member '",
					choiceName, "'."}));
			}

			// Fetch the choice value
			Object cval = choices[choice];
			// Enum choice values are unwrapped to their underlying value before the equals
			// comparison with each step's value.
			if (TypeHelper.typeOf(cval.getClass()).isEnumType())
			{
                cval = ((EnumBase)cval).get_Value();
			}

			// Find step with matching value
			for (SequenceItem step : (Iterable<SequenceItem>)steps)
			{
                if (step.getValue() != null && step.getValue().equals(cval))
                {
                    return step;
                }
			}
		}
		else
		{
			if (value == null)
			{
				return null;
			}

			// Find step based on type
            RuntimeType type = RuntimeTypes.typeOf(value);
			for (SequenceItem step : (Iterable<SequenceItem>)steps)
			{
                if (step.getNodeKind().getType() == type)
                {
                    return step;
                }
			}
		}

		// Also reached when no step's value equals the choice value.
		return null;
	}

	/**
	 Finds the step with the given name and namespace.

	 @return The matching step or <b>null</b>.
	*/
	public SequenceItem findStep(String name, String ns)
	{
		for (SequenceItem step : (Iterable<SequenceItem>)steps)
		{
            // Name and namespace must both match; the first matching step in list order wins.
            if (StringUtil.equals(step.getName(), name) && StringUtil.equals(step.getElementNamespace(), ns))
                return step;
		}

		return null;
	}

	public SequenceItem getFirstNonNull()
	{
		for (SequenceItem step : (Iterable<SequenceItem>)steps)
		{
			// Returns the first step flagged as a text node, or null when there is none.
			if (step.isTextNode())
			{
				return step;
			}
		}

		return null;
	}

	/**
	 Gets the local name of the first step.

	 @return The local name.
	*/
	public String getNodeName()
	{
        SequenceItem step = (SequenceItem)steps.get(0);
		// The type definition's local name takes precedence over the node kind's name.
		if (step.getTypeDefinition() != null)
		{
			return XmlNames.localName(step.getTypeDefinition().getLocalName());
		}

		return XmlNames.localName(step.getNodeKind().getName());
	}

	/**
	 Builds the name and namespace of the first step with an index suffix.

	 @param index
	 @param name
	 @param namespace
	*/
	public void buildName(int index, String[] name, String[] namespace)
	{
        String tail;
		// An index of 3 gives the suffix "[3]", and -1 gives "[]".
		if (index != -1)
		{
            tail = StringUtil.concat(new Object[]{"[", Integer.valueOf(index), "]"});
		}
		else
		{
			tail = "[]";
		}

        SequenceItem step = (SequenceItem)steps.get(0);
		if (step.getNodeKind().getCode() == 3)
		{
			// Single-element arrays serve as out-parameters for the recursive call.
			String[] t = new String[]{null};
			ElementPath ep = (ElementPath)step.getTypeDefinition().getPath();

			// The inner path is built with -1 and also fills namespace; an inner name "item" with
			// index 2 yields "item[]" and then "item[][2]".
			ep.buildName(-1, t, namespace);

			String prefix = t[0];
			name[0] = StringUtil.concat(new String[]{prefix, tail});
		}
		else if (step.getTypeDefinition() != null)
		{
			name[0] = StringUtil.concat(new String[]{step.getTypeDefinition().getLocalName(), tail});
			namespace[0] = step.getTypeDefinition().getNamespace();
		}
		else
		{
			name[0] = StringUtil.concat(new String[]{step.getNodeKind().getName(), tail});
			namespace[0] = step.getNamespace();
		}
	}

	@Override
	public boolean equals(Object other)
	{
		ElementPath ep = other instanceof ElementPath ? (ElementPath)other : null;
		if (ep == null)
		{
			return false;
		}

		// Steps are compared pairwise in order with their own equals; a different count fails at
		// once.
		if (this.steps.size() != ep.steps.size())
		{
			return false;
		}

		for (int i = 0; i < this.steps.size(); i++)
		{
			if (!this.steps.get(i).equals(ep.steps.get(i)))
			{
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		// Returns the inherited hash, which does not depend on the steps.
		return super.hashCode();
	}
}
