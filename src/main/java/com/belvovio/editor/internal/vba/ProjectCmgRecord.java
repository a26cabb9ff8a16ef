/*
 * A ProjectProperty whose key is always CMG.
 */
package com.belvovio.editor.internal.vba;

class ProjectCmgRecord extends ProjectProperty
{
	public ProjectCmgRecord(String name)
	{

		super(name);
	}

	@Override
	public String getKey()
	{
		return "CMG";
	}
}
