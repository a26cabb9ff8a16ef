/*
 * A ProjectProperty whose key is always GC.
 */
package com.belvovio.editor.internal.vba;

class ProjectGcRecord extends ProjectProperty
{
	public ProjectGcRecord(String name)
	{

		super(name);
	}

	@Override
	public String getKey()
	{
		return "GC";
	}
}
