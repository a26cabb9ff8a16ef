/*
 * Builds a lookup from glyph names to character codes out of text lines, read either from a
 * bundled resource named after an encoding or from a string array. Both constructors create the
 * line pattern and an empty mapping before loading, because loading parses every line through
 * them. parseChar then only queries the filled mapping.
 */
package com.belvovio.editor.internal.c.a.pd.internal.charmap;

import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.BaseEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

public abstract class EncodingTable implements CharMapper
{
	private BaseEncoding mapping;
	private RegexUtil namePattern;

	public EncodingTable(String encodingName)
	{
        // Groups one and four capture the code and the glyph name. Group two and the
        // hash-delimited group three must match but are ignored.
        this.namePattern = new RegexUtil("([\\d\\w]+)\\s+([\\d\\w]+)\\s+(#.+#)\\s+([\\w\\d]+)");
		this.mapping = new BaseEncoding();
		
		this.loadResource(encodingName);
	}

	public EncodingTable(String[] entries)
	{
        this.namePattern = new RegexUtil("([\\d\\w]+)\\s+([\\d\\w]+)\\s+(#.+#)\\s+([\\w\\d]+)");
		this.mapping = new BaseEncoding();
		
		this.loadEntries(entries);
	}
	
	@Override
	public char parseChar(String name)
	{
		return (char)this.mapping.getCode(name);
	}

	private void loadResource(String encodingName)
	{
		// Stream and reader are disposed in nested finally blocks, reader first, so both are
		// released even if reading or parsing a line throws.
		Stream stream = DoubleUtil.openResource(
			"/com/belvovio/editor/internal/c/a/pd/internal/engine/commondata/text/encoding/unicodelists/", encodingName);
		
		try
		{
            StreamReader reader = new StreamReader(stream);
				
			try
			{
				// Every line is read until end of stream, and lines that do not fit the pattern
				// are skipped by parseEntry.
				while (!NumberFormatter.isEndOfStream(reader))
				{
					String line = reader.readLine();
					this.parseEntry(line);
				}
			}
            finally
            {
				if (reader != null)
				{
					reader.dispose();
				}
            }			
		}
		finally
		{
			if (stream != null)
			{
				stream.dispose();
			}
		}

	}

	private void loadEntries(String[] entries)
	{
		for (String s : entries)
		{
			parseEntry(s);
		}
	}

    // Parses "code name #comment# glyph" and maps the hexadecimal code to the glyph name
    private void parseEntry(String entry)
    {
		Match match = this.namePattern.match(entry);
        // Non-matching entries, such as blank lines, add nothing and raise no error.
        if (match.isSuccess())
        {
            int code = Int32Helper.parse(match.getGroups().get(1).getValue(), 515);
            String name = match.getGroups().get(4).getValue();
            this.mapping.addCodeMapping(code, name);
        }
    }
}
