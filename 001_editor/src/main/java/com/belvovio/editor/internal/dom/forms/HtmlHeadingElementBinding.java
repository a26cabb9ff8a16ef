package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.HtmlParagraphElement2;

/**
 * Heading binding backed by HtmlParagraphElement2; only align is exposed.
 */
public class HtmlHeadingElementBinding extends ScriptBridge
{
	/**
	 * The host type is HtmlParagraphElement2, so the cast in dispatchCall expects that class.
	 */
	private static final RuntimeType elementType = TypeHelper.getTypeInfo(HtmlParagraphElement2.class);
	private static final NameIndex propertyNames = new NameIndex(
			"get_align",
			"set_align");

	@Override
	public void execute()
	{
		defineVariable("align", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue thisObj, ScriptValue[] args)
	{
		HtmlParagraphElement2 element = (HtmlParagraphElement2)thisObj.getObject();
		switch (propertyNames.indexOf(name))
		{
			case 0:
				return this.newString(element.getAlign());
			case 1:
				// The value is coerced with toString. With no argument, args[0] throws.
				element.setAlign(args[0].toString());
				break;
			default:
				throw new ScriptException("unknown function");
		}
		return this.getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
