/*
 * Loads a theme from an embedded resource the first time it is asked for and caches it in a static
 * field shared by all instances. getTheme guards the load with a double check around a shared
 * lock. loadTheme rewinds the resource and parses it through a reader built over a small
 * placeholder document part.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ResourceLoader;

/**
 * Provides loading of the theme1.xml from the internal resources.
 */
final class DefaultThemeProvider implements ThemeProvider
{
	@Override
	public final Theme getTheme() throws Exception
	{
		if (theme == null)
		{
			synchronized (themeLock)
			{
				// Checked again under the lock so a thread that waited does not load a second
				// time.
				if (theme == null)
					theme = loadTheme();
			}
		}

		return theme;
	}

	private static Theme theme;
	private static Object themeLock = new Object();

	private static Theme loadTheme() throws Exception
	{
		final String themeResourceName = "Aspose.Words.Resources.theme1.xml";

		DataStream themeRes = ResourceLoader.openResource(themeResourceName, Document.class);
		try
		{
			// Rewound so parsing starts at the first byte.
			themeRes.seek(0L);

			CssDocumentLoader reader =
				new CssDocumentLoader(themeRes, new ComplianceSettings());

			DocumentReader docReader = DocumentServices.createEmptyReader(createThemeDocument());
			docReader.setCurrentReader(reader);
			return ThemeReader.parse(docReader);
		}
		finally
		{
			// Closed even when parsing throws.
			if (themeRes != null)
				themeRes.close();
		}
	}

	private static EmbeddedFontPart createThemeDocument() throws Exception
	{
		EmbeddedFontPart part = new EmbeddedFontPart("document.xml", "test");
		part.setStream(new ByteStream2());
		byte[] bytes = com.belvovio.editor.internal.support.internal.CodePage.getUtf8().encode("<document />");
		part.getDataStream().write(bytes, 0, bytes.length);
		// Rewound so the reader sees the markup just written.
		part.getDataStream().seek(0L);
		return part;
	}
}
