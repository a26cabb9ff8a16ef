/*
 * Reads and writes a theme override made of optional color, font and format schemes, using the
 * reader and writer that BaseSerializer supplies. Loading keys each result in the path shape's
 * theme-by-part map, so a second load for the same key reuses the stored override instead of
 * parsing again.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ThemeElements;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class OverrideThemeElement extends BaseSerializer
{
	final void loadOverrideTheme(IOverrideThemeManager overrideThemeManager)
	{
		if (!getPathShape().getThemeByPart().containsKey(getKey()))
		{
			beginLoad();
			// Every themeOverride element found is registered in the map before its schemes are
			// copied; each scheme present in the markup is first initialized on the override and
			// then filled.
			while (getReader().read())
			{
				// node type 1 is an element
				if (getReader().getNodeType() == 1 && "themeOverride".equals(getReader().getLocalName()))
				{
					ThemeElements themeElements = new ThemeElements(getReader());

					IOverrideTheme overrideTheme = overrideThemeManager.getOverrideTheme();
					getPathShape().getThemeByPart().addItem(getKey(), overrideTheme);

					if (themeElements.getColorScheme() != null)
					{
						((OverrideTheme)overrideTheme).initColorScheme();
						ColorSchemeMapper.copyToScheme(overrideTheme.getColorScheme(), themeElements.getColorScheme());
					}

					if (themeElements.getFontScheme() != null)
					{
						((OverrideTheme)overrideTheme).initFontScheme();
						FontSchemeApplier.applyFontScheme(overrideTheme.getFontScheme(), themeElements.getFontScheme());
					}

					if (themeElements.getFormatScheme() != null)
					{
						((OverrideTheme)overrideTheme).initFormatScheme();
						ThemeSchemeCopier.fillThemeFromScheme(overrideTheme.getFormatScheme(),
							themeElements.getFormatScheme(), this.getPathShape());
					}
				}
			}
			endLoad();
		}
		else
		{
			// Reuse path: the stored override is handed to the manager and the key is marked
			// modified.
			overrideThemeManager.setOverrideTheme((IOverrideTheme)getPathShape().getThemeByPart().get_Item(getKey()));
			getKey().setModified(true);
		}
	}

	/**
	 * Writes only the schemes that are set, under the same themeOverride element name the loader
	 * looks for; the format scheme is copied using the text shape, whereas loading uses the path
	 * shape.
	 */
	final void saveOverrideTheme(IOverrideTheme overrideTheme)
	{
		beginSave();

		ThemeElements themeElements = new ThemeElements();

		if (overrideTheme.getColorScheme() != null)
		{
			ColorSchemeMapper.copyFromScheme(overrideTheme.getColorScheme(), themeElements.newColorScheme());
		}

		if (overrideTheme.getFontScheme() != null)
		{
			FontSchemeApplier.extractFontScheme(overrideTheme.getFontScheme(), themeElements.newFontScheme());
		}

		if (overrideTheme.getFormatScheme() != null)
		{
			ThemeSchemeCopier.fillSchemeFromTheme(overrideTheme.getFormatScheme(),
				themeElements.newFormatScheme(), this.getTextShape());
		}

		themeElements.writeElement(null, getWriter(), "themeOverride");

		endSave();
	}

	public OverrideThemeElement(RelationshipsPart relationships, PresentationContext3 context)
	{
		super(relationships, context);
	}

	public OverrideThemeElement(RelationshipsPart relationships, PptxMediaContext context)
	{
		super(relationships, context);
	}
}
