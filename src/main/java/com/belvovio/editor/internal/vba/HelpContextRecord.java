/*
 * A ProjectProperty whose key is always HelpContextID.
 */
package com.belvovio.editor.internal.vba;

class HelpContextRecord extends ProjectProperty
{
	public HelpContextRecord(String name)
	{

		super(name);
	}

	@Override
	public String getKey()
	{
		return "HelpContextID";
	}
}
