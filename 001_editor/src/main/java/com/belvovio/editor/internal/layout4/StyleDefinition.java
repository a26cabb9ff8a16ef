/*
 * Holds a named definition with a description, attribute labels, parameter entries and two arrays
 * of run definitions, set and read through paired accessors; findAttribute looks up an attribute
 * label by name.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class StyleDefinition extends ExtensionHolder
{
	// Фиелды
	private ColorDef[] inlineRuns;
	private ColorDef[] blockRuns;
	private String name;
	private String description;
	private ColorStyleLabel[] attributes;
	private PriorityEntry[] parameters;

	// Со всеми геттерами и сеттерами
	final String getName46()
	{
		return this.name;
	}

	final void setName(String value)
	{
		this.name = value;
	}

	final String getDescription()
	{
		return this.description;
	}

	final void setDescription(String value)
	{
		this.description = value;
	}

	final ColorStyleLabel[] getAttributes()
	{
		return this.attributes;
	}

	final void setAttributes(ColorStyleLabel[] value)
	{
		this.attributes = value;
	}

	final PriorityEntry[] getParameters()
	{
		return this.parameters;
	}

	final void setParameters(PriorityEntry[] value)
	{
		this.parameters = value;
	}

	final ColorDef[] getInlineRuns()
	{
		return this.inlineRuns;
	}

	final void setInlineRuns(ColorDef[] value)
	{
		this.inlineRuns = value;
	}

	final ColorDef[] getBlockRuns()
	{
		return this.blockRuns;
	}

	final void setBlockRuns(ColorDef[] value)
	{
		this.blockRuns = value;
	}

	/**
	 * Returns null for a name without text; otherwise returns the first attribute whose name
	 * matches, or null. Attributes must be set before a name with text is looked up, because the
	 * array is iterated directly.
	 */
	public final ColorStyleLabel findAttribute(String name)
	{
		if (!(StringUtils.hasText(name)))
		{
			return null;
		}

		for (ColorStyleLabel attribute : this.attributes)
		{
			if (StringFormatter.equals(attribute.getName(), name))
			{
				return attribute;
			}
		}

		return null;
	}
}
