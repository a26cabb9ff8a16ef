/*
 * Sets up the file-backed store for an array of count elements and chooses how its pages reach the
 * file. The constructor creates a TempFileStorage, then picks one of two accessors. Elements of
 * simple or value types get a direct array accessor, but only when the settings are disabled.
 * Every other case gets one that serializes objects. Callers use getAccessor and getStorage after
 * construction, and both fields are set once in initialize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagestorage;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.NoPaging;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.SerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class PagedArray {
    private final Class elementType;
    private final Settings settings;
    private final int count;
    private final int pageSize;
    private PageAccessor accessor;

    private TempFileStorage storage;

    public PagedArray(Class elementType, Settings settings, int count, int pageSize) {
        this.elementType = elementType;
        this.settings = settings;
        this.count = count;
        this.pageSize = pageSize;

        initialize();
    }

    public PageAccessor getAccessor() {
        return accessor;
    }

    public TempFileStorage getStorage() {
        return storage;
    }

    private void initialize() {
        // Both factors are widened to long before multiplying, so a large count times pageSize
        // cannot overflow int. This product is only the file's starting length.
        storage = new TempFileStorage(settings.getDefaultName(), (long) count * (long) pageSize);

        // The direct accessor needs two things: the type must be primitive, a boxed number,
        // Boolean, Character, a value type, or marked NoPaging, and settings.isEnabled() must be
        // false. If either is missing, control goes to the serialized branch.
        if ((elementType.isPrimitive() || isSimpleType(elementType) || TypeHelper.getTypeInfo(elementType).isValueType() || elementType.getAnnotation(NoPaging.class) != null) && !settings.isEnabled()) {
            accessor = storage.createArrayAccessor(elementType, count);
        } else {
            SerializationSettings serializationSettings = settings.getSerializationSettings();
            if (serializationSettings == null)
                serializationSettings = SerializationSettings.createDefault();

            // The write timeout is scaled by 1024 * 1024 and passed as the growth reserve, so a
            // value of 2 gives 2097152 extra bytes each time the file has to grow.
            accessor = storage.createSerializedAccessor(elementType, serializationSettings, settings.getWriteTimeout() * 1024L * 1024L);
        }
    }

    private static boolean isSimpleType(Class<?> type) {
        return Number.class.isAssignableFrom(type) ||
                type == Boolean.class ||
                type == Character.class;
    }
}
