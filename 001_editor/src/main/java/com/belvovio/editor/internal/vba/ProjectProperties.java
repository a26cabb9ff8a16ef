/*
 * Holds a VBA project's text properties in a ProjectHostExtender and converts them to and from
 * stream bytes using one code page. An instance is either built fresh with a header for the
 * project name or parsed from existing stream bytes, and write later encodes the current
 * properties with that same code page.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.io2.StringWriter2;
import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;

public class ProjectProperties
{
	/**
	 * Code page used both to decode the stream in the reading constructor and to encode the text
	 * in write.
	 */
	private final int codePage;
	private ProjectHostExtender properties;

	ProjectProperties(int codePage, String projectName)
	{
		this.codePage = codePage;
		this.properties = new ProjectHostExtender();
		this.properties.addHeader(projectName);
	}

	ProjectProperties(StreamEntry projectPropertiesStream, int codePage)
	{
		if (projectPropertiesStream == null)
		{
			throw new ArgumentNullException();
		}

		this.codePage = codePage;
		this.properties = new ProjectHostExtender();
		
		String text = StringDecoder.decodeString(projectPropertiesStream.toByteArray(), codePage);
		TextReader2 reader = new TextReader2(text);
		try
		{
			this.properties.readFrom(reader);
		}
		finally
		{
			if (reader != null)
			{
				reader.dispose();
			}
		}
	}
	
	final void write(StreamEntry projectPropertiesStream)
	{
		StringWriter2 writer = new StringWriter2();
		try
		{
			this.properties.write(writer);
			String text = writer.toString();
			// A false result from the stream write is turned into a VbaException.
			if (!projectPropertiesStream.write(ObjectFactory.createFromInt(this.codePage).getBytes(text)))
			{
				throw new VbaException("Could not write project properties");
			}
		}
		finally
		{
			if (writer != null)
			{
				writer.dispose();
			}
		}
	}

	final ProjectHostExtender getProperties()
	{
		return this.properties;
	}
}
