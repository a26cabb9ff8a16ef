package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

/** 
 Represents a field with the initials of the user.
*/
public class FieldUserInitials extends Field
{
	@Override
	final FieldTask createResult()
	{
		// A field argument overrides the initials from the document's field options. Either value
		// is cut to 10 characters.
		String initials = getSwitches().hasValue(0) ? getUserInitials() : getStart().getOwnerDocument().getFieldOptions().getUserInfo().getInitials();
		initials = StringUtils.truncate(initials, 10);
		return new FieldInstruction2(this, initials);
	}

	/** 
	 Gets the user initials.
	*/
	public String getUserInitials()
	{
		return getSwitches().getNameAt(0);
	}

	/** 
	 Sets the user initials.
	*/
	public void setUserInitials(String value)  throws Exception
	{
		getSwitches().setArgument(0, value);
	}
}
