/*
 * A ProjectProperty whose key is the value given at construction rather than a fixed text.
 */
package com.belvovio.editor.internal.vba;

class ProjectNameRecord extends ProjectProperty
{
	private final String value;

	public ProjectNameRecord(final String name, final String value)
	{
		super(name);

		this.value = value;
	}

	@Override
	public String getKey()
	{
		return this.value;
	}
}
