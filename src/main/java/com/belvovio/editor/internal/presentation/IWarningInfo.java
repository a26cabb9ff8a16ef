package com.belvovio.editor.internal.presentation;

/**
 * One warning raised while a presentation is processed.
 */
public interface IWarningInfo
{
	int getWarningType();

	String getDescription();

	/**
	 * Hands this warning to callback.
	 */
	void sendWarning(IWarningCallback callback);
}
