/*
 * Saves ImageOptions by keeping a deep clone in a static dictionary and writing only a generated
 * key under "StorageKey". Loading looks up that key and hands back the stored clone. Because load
 * removes the entry, each saved clone can be loaded only once. The saved properties are useful
 * only while that dictionary still holds the entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.SyncDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.DeserializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.KeyValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.ObjectSerializer2;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite3.CompositeSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CacheableObjectSerializer extends CompositeSerializer {

    public CacheableObjectSerializer() {
        registerSerializer(ImageOptions.class, new CacheableObjectStorageHandler());
    }

    private static class CacheableObjectStorageHandler implements ObjectSerializer2 {

        // Holds cloned instances until they are loaded back by their key
        static final SyncDictionary<String, ImageOptions> cache = new SyncDictionary<String, ImageOptions>();

        @Override
        public final void save(Object source, SerializationInfo2 properties, KeyValue context) {
            ImageOptions options = TypeHelper.safeCast(source, ImageOptions.class);
            if (options == null) {
                return;
            }

            // A new GUID for each save keeps keys from colliding with earlier entries; if tryAdd
            // still fails, no key is written and load returns null.
            String key = Guid2.newGuid().toString();
            if (cache.tryAdd(key, (ImageOptions) options.deepClone())) {
                properties.addObject("StorageKey", key);
            }
        }

        @Override
        public final Object load(Object source, SerializationInfo2 properties, KeyValue context, DeserializationContext resolver) {
            String key = TypeHelper.safeCast(properties.getValue("StorageKey", TypeHelper.typeOf(String.class)), String.class);
            if (StringUtils.isNullOrEmpty(key)) {
                return null;
            }

            // The entry is removed right after the lookup, so a later load with the same key no
            // longer finds this clone.
            ImageOptions instance = cache.get(key);
            cache.remove(key);
            return instance;
        }
    }
}
