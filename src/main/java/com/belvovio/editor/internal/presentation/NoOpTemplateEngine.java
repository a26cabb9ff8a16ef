/*
 * Accepts and discards every template, and compile returns an empty string for any template and
 * model.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Template engine implementation that does nothing
 */
class NoOpTemplateEngine implements ITemplateEngine
{
	@Override
	public final void addTemplate(String name, String template, RuntimeType ownerType)
	{
	}

	@Override
	public final String compile(String template, Object model)
	{
		return "";
	}
}
