/*
 * Names a TeX format and finds its files through a FileLocator. The static factories all load the
 * same bundle resource and differ only in the bundle key and format name; openStream, openReader
 * and lookupFile all delegate to the locator, and close releases it.
 */
package com.belvovio.editor.internal.latex.fix;

import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceLoader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TexFormat
{
	private FileLocator source;
	private String name;
	private String normalizedName;

	static TexFormat plainTeX()
	{
		Stream stream = ResourceLoader.load(TexBundles.DEFAULT);
		return new TexFormat(new BundleFileLocator(stream.toInputStream(), "plaintex"), "plain");
	}

	/**
	 * Reads the objecttex bundle but keeps the name plain, so openStream() with no name looks up
	 * plain.fmt.
	 */
	static TexFormat plainObjectTeX()
	{
		Stream stream = ResourceLoader.load(TexBundles.DEFAULT);
		return new TexFormat(new BundleFileLocator(stream.toInputStream(), "objecttex"), "plain");
	}

	public static TexFormat objectTeX()
	{
		Stream stream = ResourceLoader.load(TexBundles.DEFAULT);
		return new TexFormat(new BundleFileLocator(stream.toInputStream(), "objecttex"), "objecttex");
	}

	public static TexFormat objectLaTeX()
	{
		Stream stream = ResourceLoader.load(TexBundles.DEFAULT);
		return new TexFormat(new BundleFileLocator(stream.toInputStream(), "objectlatex"), "objectlatex");
	}

	public TexFormat(FileLocator source, String name)
	{
		this.source = source;
		this.name = name;
		this.normalizedName = Path.normalize(this.name);
	}

	String getName()
	{
		return this.name;
	}

	String getNormalizedName()
	{
		return this.normalizedName;
	}

	InputStream openStream()
	{
		return this.openStream(null);
	}

	InputStream openStream(String fileName)
	{
		if (fileName == null)
		{
			fileName = this.getName();
		}

		String requestedName = fileName;
		// Only a name without extension gets .fmt: plain becomes plain.fmt, while hyph.tex stays
		// as given.
		if (Strings.equals(Path.getExtension(requestedName), Strings.EMPTY))
		{
			requestedName = Strings.concat(requestedName, ".fmt");
		}

		return this.lookupFile(requestedName).getStream();
	}

	LineReader openReader(String fileName)
	{
		FileEntry entry = this.lookupFile(fileName);
		// Returns null rather than a reader when the entry has no stream.
		return (entry.getStream() != null) ? new LineReader(entry) : null;
	}

	FileEntry lookupFile(String fileName)
	{
		return this.lookupFile(fileName, true);
	}

	/**
	 * The one-argument form always passes true as someHint.
	 */
	FileEntry lookupFile(String fileName, boolean someHint)
	{
		return this.source.getFile(fileName, someHint);
	}

	static class RelaxLineReader extends LineReader
	{

		/**
		 * Starts true, so the first readLine flips it and returns \relax, the second returns null,
		 * and the cycle repeats.
		 */
		private boolean toggle = true;

		RelaxLineReader()
		{
			super(new FileEntry(new ByteArrayInputStream(new byte[0]), ""));
		}

		// Alternates between "\relax" and end of input
		@Override
		public String readLine()
		{
			this.toggle = !this.toggle;
			return this.toggle ? null : "\\relax";
		}
	}

	public void close() throws IOException
	{
		this.source.close();
	}
}
