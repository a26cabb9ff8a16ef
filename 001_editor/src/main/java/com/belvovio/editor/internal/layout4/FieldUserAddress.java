package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

/** 
 Represents a field with the address of the user.
*/
public class FieldUserAddress extends Field
{
	@Override
	final FieldTask createResult()
	{
		// A field argument overrides the user address from the document's field options. Either
		// value is cut to 255 characters.
		String address = getSwitches().hasValue(0) ? getUserAddress() : getStart().getOwnerDocument().getFieldOptions().getUserInfo().getAddress();
		address = StringUtils.truncate(address, 255);
		return new FieldInstruction2(this, address);
	}

	/** 
	 Gets the user address.
	*/
	public String getUserAddress()
	{
		return getSwitches().getNameAt(0);
	}

	/** 
	 Sets the user address.
	*/
	public void setUserAddress(String value)  throws Exception
	{
		getSwitches().setArgument(0, value);
	}
}
