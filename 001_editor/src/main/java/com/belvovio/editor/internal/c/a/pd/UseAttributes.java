/*
 * Registers the use and usehref attributes, each with the value 3, for the UseElement type, and
 * reports DefaultStyle's element type as its parent type.
 */
package com.belvovio.editor.internal.c.a.pd;

class UseAttributes extends PropertyAccessorBase {
	static final com.belvovio.editor.internal.dotnet.System2.RuntimeType elementType = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(UseElement.class);

	@Override
	public void run() {
		addAttribute("use", 3);
		addAttribute("usehref", 3);
	}

	@Override
	public com.belvovio.editor.internal.dotnet.System2.RuntimeType getBaseType() {
		return elementType;
	}

	@Override
	protected com.belvovio.editor.internal.dotnet.System2.RuntimeType getParentType() {
		return DefaultStyle.elementType;
	}
}
