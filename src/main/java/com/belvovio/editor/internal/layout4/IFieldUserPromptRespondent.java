package com.belvovio.editor.internal.layout4;

/**
 * Supplies the reply to a field's user prompt, given the prompt's default response.
 */
public interface IFieldUserPromptRespondent 
{
	/// <summary>
	/// Responds to a field's user prompt.
	/// </summary>
	/// <param name="text">The user prompt text.</param>
	/// <param name="defaultResponse">The default response string.</param>
	/// <returns>The user response.</returns>
	String respond(String text, String defaultResponse);
}
