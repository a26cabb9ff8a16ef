package com.belvovio.editor.internal.presentation;

/**
 * Mutable holder; the name is stored exactly as passed, with no null check.
 */
class VbaReferenceProjectImpl implements IVbaReferenceProject
{
	private String name;

	VbaReferenceProjectImpl(String name)
	{
		this.name = name;
	}

	/**
	 Returns the name of VBA reference project.


	 @return The name of referenced VBA project.

	 */
	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}
}
