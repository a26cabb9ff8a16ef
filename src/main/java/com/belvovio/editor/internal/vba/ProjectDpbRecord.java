/*
 * A ProjectProperty whose key is always DPB.
 */
package com.belvovio.editor.internal.vba;

class ProjectDpbRecord extends ProjectProperty
{
	public ProjectDpbRecord(String name)
	{

		super(name);
	}

	@Override
	public String getKey()
	{
		return "DPB";
	}
}
