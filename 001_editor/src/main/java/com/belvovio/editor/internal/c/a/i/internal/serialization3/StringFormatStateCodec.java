/*
 * Registers a StringFormat surrogate that stores the format as one byte array under
 * StringFormatData. write runs the binary StringFormat serializer from SerializerFactory into an
 * in-memory buffer and stores the buffer's bytes. read wraps those bytes in a new memory stream
 * and runs the same serializer over them, so both sides share one binary layout.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization3;

import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.i.internal.serialization2.ItemSerializer;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.c.a.i.internal.serialization2.DeserializationContext;
import com.belvovio.editor.internal.c.a.i.internal.surrogates.SurrogateRegistry;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class StringFormatStateCodec extends SurrogateRegistry
{
	public StringFormatStateCodec()
	{
		register(StringFormat.class, new StringFormatStateCodec.Serializer());
	}

	private static class Serializer implements ItemSerializer
	{
		@Override
		public final void write(Object obj, SerializationInfo2 info, StreamingContext2 context)
		{
			StringFormat format = Operators.cast(obj, StringFormat.class);
			if (format == null)
			{
				return;
			}

			// The buffer is disposed in finally even if serialization throws; its bytes are taken
			// with toArray before that.
			MemoryStream buffer = new MemoryStream();
			try
			{
				SerializerFactory.getSerializer(Operators.typeOf(StringFormat.class)).write(format, new BinaryWriter(buffer));
				info.addValue("StringFormatData", buffer.toArray());
			}
			finally
			{
				buffer.dispose();
			}

		}

		@Override
		public final Object read(Object instance, SerializationInfo2 info, StreamingContext2 context,
				DeserializationContext dc)
		{
			byte[] mem = Operators.cast(info.getValue("StringFormatData", Operators.typeOf(byte[].class)),
					byte[].class);
			// With no stored bytes there is nothing to decode, so null is returned instead of a
			// format.
			if (mem == null)
			{
				return null;
			}

			Stream buffer = new MemoryStream(mem);
			try
			{
				return SerializerFactory.getSerializer(Operators.typeOf(StringFormat.class)).read(new BinaryReader2(buffer));
			}
			finally
			{
				buffer.dispose();
			}

		}
	}
}
