/*
 * Keeps a parsed value node's type code and raw text as a read-only CSS value whose text is
 * returned verbatim.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.dotnet.System.Int16Helper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TextValue extends CSSValue
{
	private short typeCode;
	private String text;

	/**
	 * Both fields are read from the node once here, so later changes to the node are not seen.
	 */
	public TextValue(ValueNode rawValue)
	{
		super (3);
		this.typeCode = rawValue.getTypeCode();
		this.text = rawValue.getText();
	}

	@Override
	public String getCSSText()
	{
		return this.text;
	}

	@Override
	public void setCSSText(String value)
	{
		throw DOMExceptionFactory.createNotSupportedError();
	}

	@Override
	protected boolean equals(CSSValue that)
	{
		TextValue thatTextValue = TypeHelper.asType(that,TextValue.class);
		if (com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals (null, thatTextValue))
			return false;
			
		if (com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals (this, thatTextValue))
			return true;
		
		// Only the type code is compared, so two values of the same type with different text are
		// equal.
		return Int16Helper.valueEquals(this.typeCode, thatTextValue.typeCode );
	}		
}
