/*
 * Receives problems found during reading. ResourceReader reports errors here before rethrowing
 * them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resources;

public interface ErrorListener
{
	void onWarning(String warning);
	void onError(String error);
}
