package com.belvovio.editor.internal.c.a.pd;

/**
 * Registers use and usehref for UseElement, with DefaultStyle as the parent type.
 */
class UseAttributes extends PropertyAccessorBase {
	static final com.belvovio.editor.internal.c.a.pd.internal.ms.System.RuntimeType elementType = com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeHelper.typeOf(UseElement.class);

	@Override
	public void run() {
		addAttribute("use", 3);
		addAttribute("usehref", 3);
	}

	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.ms.System.RuntimeType getBaseType() {
		return elementType;
	}

	@Override
	protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.RuntimeType getParentType() {
		return DefaultStyle.elementType;
	}
}
