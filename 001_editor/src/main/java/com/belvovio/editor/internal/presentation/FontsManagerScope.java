/*
 * Marks the given FontsManager's scope active when constructed and inactive on dispose, so each
 * construction needs a matching dispose call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

final class FontsManagerScope implements IDisposable
{
	private final FontsManager fontsManager;
	
	public FontsManagerScope(FontsManager fontsManager)
	{
		this.fontsManager = fontsManager;
		this.fontsManager.setScopeActive(true);
	}
	
	@Override
	public final void dispose()
	{
		this.fontsManager.setScopeActive(false);
	}
}
