package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources22;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.SourcePositionException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ToolMethod;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.ResourceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.TypeCache;
import com.belvovio.editor.internal.io.streams.LineReader;
import com.belvovio.editor.internal.io.streams.Stream2;

public final class ResourceReader
{
	private ResourceReader()
	{
	}

	public static String readText(String resourceName)
	{
		// The resource is looked up relative to the ToolMethod type with ".txt" appended, so
		// callers pass only the bare name.
		Stream2 resourceStream = ResourceProvider.getInstance().getResourceStream(TypeCache.getType(ToolMethod.class), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new String[] { resourceName, ".txt" }));
		// A missing resource throws instead of returning null.
		if (resourceStream == null)
		{
			throw new SourcePositionException(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new String[] { "The resource ", resourceName, " is not found!" }));
		}

		try
		{
			// The outer finally disposes the stream even if creating the reader throws, and on
			// success the reader is disposed before the stream.
			TextReader2 streamReader = new LineReader(resourceStream);
			try
			{
				return streamReader.readToEnd();
			}
			finally
			{
				streamReader.dispose();
			}
		}
		finally
		{
			resourceStream.dispose();
		}
	}

	public static byte[] readBytes(String resourceName)
	{
		// Binary resources use the same ".txt" naming as readText.
		Stream2 resourceStream = ResourceProvider.getInstance().getResourceStream(TypeCache.getType(ToolMethod.class), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new String[] { resourceName, ".txt" }));
		if (resourceStream == null)
		{
			throw new SourcePositionException(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new String[] { "The resource ", resourceName, " is not found!" }));
		}

		try
		{
			byte[] data = new byte[(int)resourceStream.getLength()];
			resourceStream.read(data, 0, data.length);
			return data;
		}
		finally
		{
			resourceStream.dispose();
		}
	}
}
