/*
 * Declares a factory building a left sub-superscript element from base, subscript and superscript.
 */
package com.belvovio.editor.internal.c.a.s;

public interface IMathLeftSubSuperscriptElementFactory
{
	IMathLeftSubSuperscriptElement createMathLeftSubSuperscriptElement(IMathElement base, IMathElement subscript, IMathElement superscript);

}
