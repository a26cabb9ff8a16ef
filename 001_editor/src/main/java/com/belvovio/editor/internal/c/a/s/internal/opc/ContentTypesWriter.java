/*
 * Copies every part returned by getParts() into an archive written over the given stream, one
 * entry per part, named by the part's name after trimPartName. Each part's stream is rewound first
 * so its whole content is copied. The iterator is disposed in a finally block when it implements
 * IDisposable, and the archive is finished only after the loop ends.
 */
package com.belvovio.editor.internal.c.a.s.internal.opc;

import com.belvovio.editor.internal.core.api.shared.internal.archive.ArchiveWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.io.ByteStream;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ContentTypesWriter extends ResourceContext
	{
		private static final NameIndex defaultNames = new NameIndex(
			"Default", "Override", "Extension", "ContentType", "PartName");

		@Override
		public void write(ByteStream stream)
		{
			ArchiveWriter writer = new ArchiveWriter(stream);

			Iterator iterator = getParts().iterator();
			try
			{
				while (iterator.hasNext())
				{
					Part part = (Part) iterator.next();
					// Rewinding matters because the stream may have been left at its end by
					// earlier writes, which would make the entry come out empty.
					part.getStream().setPosition(0L);

					String entryName = trimPartName(part.getName());
					writer.writeEntry(entryName, part.getStream());
				}
			}
			finally
			{
				// release the enumerator if it holds resources
				if (TypeHelper.isInstance(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}

			// This is not reached if writeEntry throws, because the finally block only disposes
			// the iterator.
			writer.finish();
		}

		private static String trimPartName(String partName)
		{
			return StringHelper.trim(partName, new char[] {});
		}
	}
