/*
 * Registers a Palette surrogate that keeps each palette in a process-wide static map and
 * serializes only a fresh random key to it. A palette can therefore be read back only within the
 * same process. Reading hands out the cached palette once and removes its entry; a missing entry
 * yields a new empty Palette, and a null or empty key yields null.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization3;

import com.belvovio.editor.internal.memory.LockedMap;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.c.a.i.internal.serialization2.ItemSerializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization2.DeserializationContext;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.surrogates.SurrogateRegistry;

public class StorageCodec extends SurrogateRegistry
{
	public StorageCodec()
	{
		register(Palette.class, new StorageCodec.Serializer());
	}

	private static class Serializer implements ItemSerializer
	{
		/**
		 * Shared by every StorageCodec instance; entries stay until read removes them.
		 */
		static final LockedMap<String, Palette> cache = new LockedMap<>();

		@Override
		public final void write(Object obj, SerializationInfo2 info, StreamingContext2 context)
		{
			Palette pal = Operators.cast(obj, Palette.class);
			if (pal == null)
			{
				return;
			}

			// The object itself stays in the in-process cache; only its key is serialized.
			String key = Guid2.newGuid().toString();
			if (cache.tryPut(key, pal))
			{
				info.addValue("StorageKey", key);
			}
		}

		@Override
		public final Object read(Object instance, SerializationInfo2 info, StreamingContext2 context,
				DeserializationContext dc)
		{
			String key = info.getString("StorageKey");
			if (StringHelper.isNullOrEmpty(key))
			{
				return null;
			}

			Palette result = cache.get(key);
			if (result != null)
			{
				// Removal makes each key usable once, so a second read of the same data gets an
				// empty Palette.
				cache.remove(key);
			}
			else
			{
				result = new Palette();
			}

			return result;
		}
	}
}
