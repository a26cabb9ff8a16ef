/*
 * Represents the inherit keyword as a fixed value with type code 0 that always renders as
 * "inherit".
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;

public class InheritValue extends Token
{
	public InheritValue()
	{
		super((short)0);
	}
	
	@Override
	public String describe()
	{
		return "inherit";
	}
	
	@Override
	public void setLabel(String value){throw new XmlException2((byte)15);}
}
