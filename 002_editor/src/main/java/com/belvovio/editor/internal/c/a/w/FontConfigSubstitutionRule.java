package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.FontConfigHelper;
import com.belvovio.editor.internal.cmap.FontSubstitution;
import com.belvovio.editor.internal.cmap.SubstitutionContext;

/**
 A rule that uses fontconfig to substitute not installed fonts.
 */
public class FontConfigSubstitutionRule extends FontSubstitutionRule
{
	private FontConfigHelper fontConfigHelper;

	FontConfigSubstitutionRule(Object syncRoot)
	{
		super(syncRoot);
		// Each rule owns its own helper, so resetCache affects only this rule.
		fontConfigHelper = new FontConfigHelper();
	}

	/**
	 Sets whether the rule is enabled.
	 */
	@Override
	public void setEnabled(boolean value)
	{
		{
			synchronized (getSyncRoot()) {
				// Enabling sticks only when fontconfig is available; otherwise true is stored as
				// false. The sync root keeps this change ordered with other users of the same
				// lock.
				super.setEnabled(value && isFontConfigAvailable());
			}
		}
	}

	/**
	 Checks that `fontconfig` is available on this system.
	 */
	public boolean isFontConfigAvailable()
	{
		return fontConfigHelper.isFontConfigAvailable();
	}

	/**
	 Resets font cache.
	 */
	public void resetCache()
	{
		synchronized (getSyncRoot())
		{
			fontConfigHelper.resetCache();
		}
	}

	/**
	 Substitutes the requested font.
	 context Substitution context containing required information.
	 returns `null` if fontInfo is `null`.
	 */
    @Override
	final FontSubstitution substitute(String faceName, int styleFlags, FontInfo fontInfo, SubstitutionContext context)
	{
		// A null fontInfo returns null without consulting fontconfig.
		if (fontInfo == null)
		{
			return null;
		}
		return fontConfigHelper.substitute(faceName, styleFlags, fontInfo.getProperties(), context);
	}
}
