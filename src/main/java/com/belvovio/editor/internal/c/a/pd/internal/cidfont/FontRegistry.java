package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.ByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontSource;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitutionCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.text2.SystemFontDirectories;
import org.apache.fontbox.ttf.FontHeaders;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.pdfbox.io.RandomAccessReadBufferedFile;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The system font registry: the TrueType/OpenType fonts of the system font folders
 * (SystemFontDirectories), each known by its full name, PostScript name and family name (read from
 * the font's name table with Apache FontBox), plus the document-wide font substitutions and the
 * default font name. The folders are read on the first lookup.
 */
public final class FontRegistry
{
	private static FontRegistry instance;

	private final FontSubstitutionCollection substitutions = new FontSubstitutionCollection();
	private Dictionary<String, FontContext> fontContexts;
	private String defaultFontName;

	private FontRegistry()
	{
	}

	public static synchronized FontRegistry getInstance()
	{
		if (instance == null)
		{
			instance = new FontRegistry();
		}

		return instance;
	}

	/**
	 * The font registered under the name (full, PostScript or family name; case is ignored), or null.
	 */
	public FontContext findFont(String fontName)
	{
		if (fontName == null)
		{
			return null;
		}

		FontContext[] value = {null};
		return getFontContexts().tryGetValue(keyOf(fontName), value) ? value[0] : null;
	}

	/**
	 * The registered fonts by lower-case name; a font stands once per name it answers to.
	 */
	public synchronized Dictionary<String, FontContext> getFontContexts()
	{
		if (this.fontContexts == null)
		{
			this.fontContexts = new Dictionary<String, FontContext>();
			for (String directory : SystemFontDirectories.getInstance().getFontDirectories())
			{
				if (directory != null && directory.length() > 0)
				{
					scan(new File(directory));
				}
			}
		}

		return this.fontContexts;
	}

	public FontSubstitutionCollection getSubstitutions()
	{
		return this.substitutions;
	}

	/**
	 * The font name substitutions fall back to (the rendering options' default font), or null.
	 */
	public String getDefaultFontName()
	{
		return this.defaultFontName;
	}

	/**
	 * Makes the given font name the default font that substitutions fall back to.
	 */
	public void register(String fontName)
	{
		this.defaultFontName = fontName;
	}

	private void scan(File directory)
	{
		File[] files = directory.listFiles();
		if (files == null)
		{
			return;
		}

		for (File file : files)
		{
			if (file.isDirectory())
			{
				scan(file);
				continue;
			}

			String name = file.getName().toLowerCase(Locale.ROOT);
			try
			{
				if (name.endsWith(".ttc"))
				{
					TrueTypeCollection.processAllFontHeaders(file, headers -> add(headers, file, "ttc"));
				}
				else if (name.endsWith(".ttf") || name.endsWith(".otf"))
				{
					try (RandomAccessReadBufferedFile input = new RandomAccessReadBufferedFile(file))
					{
						add(new TTFParser(true).parseTableHeaders(input), file, name.substring(name.length() - 3));
					}
				}
			}
			catch (IOException | RuntimeException e)
			{
				// a font file that cannot be read is not registered
			}
		}
	}

	/**
	 * Registers one face under its PostScript name and its full name (family and style, the style
	 * left out when it is Regular), the first face found keeping a name; the family name goes to the
	 * family's Regular face, or to its first face until a Regular one is found.
	 */
	private void add(FontHeaders headers, File file, String fileType)
	{
		if (headers == null || headers.getError() != null || headers.getName() == null)
		{
			return;
		}

		FontFormat format = headers.isOpenTypePostScript() ? FontFormat.OTF : FontFormat.TTF;
		String family = headers.getFontFamily();
		String style = headers.getFontSubFamily();
		boolean regular = style == null || "Regular".equalsIgnoreCase(style);
		FontContext context = new FontContext(headers.getName(), style, format,
				new FontSource(fileType, new FileByteStream(file.getPath())));
		addName(headers.getName(), context);
		if (family != null)
		{
			addName(regular ? family : family + " " + style, context);
			if (regular)
			{
				this.fontContexts.set_Item(keyOf(family), context);
			}
			else
			{
				addName(family, context);
			}
		}
	}

	private void addName(String name, FontContext context)
	{
		if (!this.fontContexts.containsKey(keyOf(name)))
		{
			this.fontContexts.addItem(keyOf(name), context);
		}
	}

	private static String keyOf(String fontName)
	{
		return fontName.toLowerCase(Locale.ROOT);
	}

	/**
	 * A font file, opened for each read.
	 */
	private static final class FileByteStream extends ByteStream
	{
		private final String path;

		FileByteStream(String path)
		{
			this.path = path;
		}

		@Override
		public Stream getStream()
		{
			return FileAccess.open(this.path);
		}

		@Override
		public boolean isOwned()
		{
			return true;
		}
	}
}
