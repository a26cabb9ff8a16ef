package com.belvovio.editor.internal.c.a.s;

/**
 * Factory class that creates left subscript-superscript math elements.
*/
public class MathLeftSubSuperscriptElementFactory implements IMathLeftSubSuperscriptElementFactory
{
	/**
	 * Creates a left subscript-superscript math element.
	 * 
	 * @param subscriptArgument The subscript element.
	 * @param superscriptArgument The superscript element.
	 * @param e The element.
	 * 
	 * @return The created element.
	 */
	@Override
	public final IMathLeftSubSuperscriptElement createMathLeftSubSuperscriptElement(IMathElement subscriptArgument, IMathElement superscriptArgument, IMathElement e)
	{
		// The three arguments are passed on in the same order to the new element.
		return new MathLeftSubSuperscriptElement(subscriptArgument, superscriptArgument, e);
	}
}
