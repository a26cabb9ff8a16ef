/*
 * Moves theme colour data between an IColorScheme and a ColorSchemeElement. Each method passes all
 * twelve colour slots (six accents, two darks, two lights and both hyperlink colours) to
 * ColorTransforms in the same order. It then transfers the name and the extension list:
 * copyToScheme sets them on the scheme from the markup, and copyFromScheme stores the scheme's
 * values on the markup. Both methods cast the scheme to ColorScheme, so other IColorScheme
 * implementations fail there.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.markup.ColorSchemeElement;

class ColorSchemeMapper
{
	public static void copyToScheme(IColorScheme scheme, ColorSchemeElement markup)
	{
		// Null markup leaves the scheme unchanged; copyFromScheme has no such check, so its markup
		// must not be null.
		if (markup == null)
		{
			return;
		}
		ColorTransforms.applyColor(scheme.getAccent1(), markup.getAccent1());
		ColorTransforms.applyColor(scheme.getAccent2(), markup.getAccent2());
		ColorTransforms.applyColor(scheme.getAccent3(), markup.getAccent3());
		ColorTransforms.applyColor(scheme.getAccent4(), markup.getAccent4());
		ColorTransforms.applyColor(scheme.getAccent5(), markup.getAccent5());
		ColorTransforms.applyColor(scheme.getAccent6(), markup.getAccent6());
		ColorTransforms.applyColor(scheme.getDark1(), markup.getDark1());
		ColorTransforms.applyColor(scheme.getDark2(), markup.getDark2());
		ColorTransforms.applyColor(scheme.getFollowedHyperlink(), markup.getFollowedHyperlink());
		ColorTransforms.applyColor(scheme.getHyperlink(), markup.getHyperlink());
		ColorTransforms.applyColor(scheme.getLight1(), markup.getLight1());
		ColorTransforms.applyColor(scheme.getLight2(), markup.getLight2());
		((ColorScheme)scheme).w9(markup.getName());
		((ColorScheme)scheme).ky().w9(markup.getExtLst());
	}

	public static void copyFromScheme(IColorScheme scheme, ColorSchemeElement markup)
	{
		// Every slot here uses applyColorWithDefault instead of applyColor, the only difference in
		// how colours are handled compared with copyToScheme.
		ColorTransforms.applyColorWithDefault(scheme.getAccent1(), markup.getAccent1());
		ColorTransforms.applyColorWithDefault(scheme.getAccent2(), markup.getAccent2());
		ColorTransforms.applyColorWithDefault(scheme.getAccent3(), markup.getAccent3());
		ColorTransforms.applyColorWithDefault(scheme.getAccent4(), markup.getAccent4());
		ColorTransforms.applyColorWithDefault(scheme.getAccent5(), markup.getAccent5());
		ColorTransforms.applyColorWithDefault(scheme.getAccent6(), markup.getAccent6());
		ColorTransforms.applyColorWithDefault(scheme.getDark1(), markup.getDark1());
		ColorTransforms.applyColorWithDefault(scheme.getDark2(), markup.getDark2());
		ColorTransforms.applyColorWithDefault(scheme.getFollowedHyperlink(), markup.getFollowedHyperlink());
		ColorTransforms.applyColorWithDefault(scheme.getHyperlink(), markup.getHyperlink());
		ColorTransforms.applyColorWithDefault(scheme.getLight1(), markup.getLight1());
		ColorTransforms.applyColorWithDefault(scheme.getLight2(), markup.getLight2());
		// The name and the extension list are read from the scheme and written to the markup, the
		// reverse of the last two steps of copyToScheme.
		markup.setName(((ColorScheme)scheme).w9());
		markup.setExtLst(((ColorScheme)scheme).ky().w9());
	}
}
