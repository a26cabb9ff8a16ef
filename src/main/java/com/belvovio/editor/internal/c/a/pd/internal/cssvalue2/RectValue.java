/*
 * Holds the four sides of a CSS rect() value as primitive values, prints them as rect(top, right,
 * bottom, left) and hands them out as a Rect. The sides are public fields that can be reassigned,
 * and the text, the Rect and equality all read them at call time.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.Rect;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System2.UInt16Helper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RectValue
extends AbstractPrimitiveValue
{
	public CSSPrimitiveValue top;
	public CSSPrimitiveValue right;
	public CSSPrimitiveValue bottom;
	public CSSPrimitiveValue left;

	public RectValue(CSSPrimitiveValue top, CSSPrimitiveValue right, CSSPrimitiveValue bottom, CSSPrimitiveValue left)
	{
		super(26);
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	@Override
	public String getCSSText()
	{
		// Sides print in top, right, bottom, left order, so sides of 1px, 2px, 3px and 4px give
		// rect(1px, 2px, 3px, 4px). A null side throws here.
		return StringUtil.concat (new Object []{ "rect(", this.top.getCSSText(), ", ", this.right.getCSSText(), ", ", this.bottom.getCSSText(), ", ", this.left.getCSSText(), ')' });
	}

	@Override
	public void setCSSText(String value)
	{
		throw DOMExceptionFactory.createInvalidAccessError();
	}

	@Override
	public Rect getRectValue()
	{
		// A new Rect is built from the current fields on every call.
		return new Rect(this.top, this.right, this.bottom, this.left);
	}

	@Override
	protected boolean equals(CSSValue that)
	{
		RectValue thatRectValue = TypeHelper.asType (that, RectValue.class);
		if (com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals (null, thatRectValue))
			return false;
			
		if (com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals (this, thatRectValue))
			return true;
			
		// Besides having matching value types, each of the four sides must be equal by its own
		// equals. All four fields of this instance must be non-null, since each is dereferenced.
		return 	UInt16Helper.valueEquals (this.getCSSValueType(), thatRectValue.getCSSValueType())
			&& 	top.equals ((Object) thatRectValue.top)
			&&	left.equals ((Object) thatRectValue.left)
			&&	right.equals ((Object) thatRectValue.right)
			&&	bottom.equals ((Object) thatRectValue.bottom);			
	}
}
