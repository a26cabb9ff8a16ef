package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

/** 
 Represents a field with the name of the user.
*/
public class FieldUserName extends Field
{
	@Override
	final FieldTask createResult()
	{
		// A field argument overrides the user name from the document's field options. Either value
		// is cut to 55 characters.
		String name = getSwitches().hasValue(0) ? getUserName() : getStart().getOwnerDocument().getFieldOptions().getUserInfo().getName();
		name = StringUtils.truncate(name, 55);
		return new FieldInstruction2(this, name);
	}

	/** 
	 Gets the user name.
	*/
	public String getUserName()
	{
		return getSwitches().getNameAt(0);
	}

	/** 
	 Sets the user name.
	*/
	public void setUserName(String value) throws Exception
	{
		getSwitches().setArgument(0, value);
	}
}
