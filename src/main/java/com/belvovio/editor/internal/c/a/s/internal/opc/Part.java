/*
 * Holds one named package part: its content type, a private in-memory stream for its bytes, and a
 * PartRelationships set keyed to the part's name. Only the content type and the stream are not
 * final fields, and no shown method replaces them.
 */
package com.belvovio.editor.internal.c.a.s.internal.opc;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Part
	{
		private final String name;
		private String contentType;
		private SeekableStream stream;
		private final PartRelationships relationships;

		public Part(String name, String contentType)
		{
			// A null name is rejected because the name keys the part in PartCollection and is the
			// base for resolving its relationship targets.
			ArgumentGuard.checkNotNull(name, "partName");

			this.name = name;
			this.contentType = contentType;
			// Every part starts with its own empty in-memory stream, and callers write content
			// into it through getStream().
			this.stream = new MemoryStream2();
			this.relationships = new PartRelationships(name);
		}

		public final String getName()
		{
			return name;
		}

		public final String getExtension()
		{
			// The extension is worked out from the name on each call, so nothing is cached.
			return StringHelper.trim(PathUtil.getExtension(name), new char[] {});
		}

		public final String getContentType()
		{
			return contentType;
		}

		public final SeekableStream getStream()
		{
			return stream;
		}

		public final PartRelationships getRelationships()
		{
			return relationships;
		}
	}
