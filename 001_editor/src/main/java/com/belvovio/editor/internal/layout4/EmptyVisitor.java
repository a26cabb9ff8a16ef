/*
 * A BlockStyle2 whose element-style step ignores the flags and styles entirely.
 */
package com.belvovio.editor.internal.layout4;

final class EmptyVisitor extends BlockStyle2 
{
	@Override
	protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles)
	{
		// ничего не делаем
	}
}
