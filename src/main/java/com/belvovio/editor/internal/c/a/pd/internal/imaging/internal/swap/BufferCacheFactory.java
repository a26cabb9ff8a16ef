/*
 * Builds the BufferCache for a settings mode: mode 0 yields a QueueBufferCache over the mapped
 * element class, and every other mode throws NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.swap;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.SwapStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.properties.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxing.BoxedTypeMapper;

public final class BufferCacheFactory {
    private BufferCacheFactory() {
    }

    public static BufferCache create(Class<?> cls, Settings settings, Page2[] blocks, int itemsPerBuffer) {
        // Boxed classes are mapped to their primitive here, so the cache sizes elements by the
        // primitive type.
        Class<?> elementType = BoxedTypeMapper.getPrimitiveClass(cls);
        // Mode 0 is the queue based swapping strategy
        if (settings.getMode() == 0) {
            return new QueueBufferCache(elementType, settings, blocks, itemsPerBuffer);
        }
        // The message text comes from EnumHelper.nameOf, so the mode number is reported as its
        // SwapStrategy name.
        throw new NotSupportedException(
                StringUtils.format("Specified swapping strategy type is not supported: {0}",
                        new Object[]{EnumHelper.nameOf(SwapStrategy.class, settings.getMode())}));
    }
}
