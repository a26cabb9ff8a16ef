/*
 * Declares a per-character append test, rewriting of one FormulaRun with a word, and rewriting of
 * a whole object list.
 */
package com.belvovio.editor.internal.c.a.w;

import java.util.ArrayList;

interface TextTransform {
	boolean tryAppend(char paraChar, String paraWord, int paraPosition, StringBuilder paraValue);

	FormulaRun transform(FormulaRun paraRun, FormulaContext paraContext, String paraWord);

	ArrayList<Object> transformList(ArrayList<Object> paraList, FormulaContext paraContext) throws Exception;
}
