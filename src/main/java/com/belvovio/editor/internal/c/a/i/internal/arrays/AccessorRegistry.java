/*
 * Maps a value element type to a shared ValueAccessor. The first request for byte, int, float or
 * double builds an accessor, which is then cached in a process-wide map keyed by class; non-value
 * types and other value types throw.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.memory.LockedMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**** Provides access to cached stream accessors. ****/
public final class AccessorRegistry
{
    /**
     * Primitive and boxed classes are separate keys, so byte.class and Byte.class each get their
     * own cached instance.
     */
    public static final LockedMap<Class, ValueAccessor> cache = new LockedMap();

    private AccessorRegistry()
    {
    }

    public static <T> ValueAccessor<T> getAccessor(Class<T> elemType)
    {
        // This check runs before the cache lookup, so a rejected type throws on every call.
        if (!TypeHelper.getTypeInfo(elemType).isValueType())
        {
            throw new NotSupportedException("Only value types are supported.");
        }

        ValueAccessor res = cache.getUnlocked(elemType);
        if (res == null)
        {
            if ((elemType == Byte.TYPE) || (elemType == Byte.class))
            {
                res = new StreamByteList();
            }
            else if ((elemType == Integer.TYPE) || (elemType == Integer.class))
            {
                res = new Int32Serializer();
            }
            else if ((elemType == Float.TYPE) || (elemType == Float.class))
            {
                res = new StreamFloatList();
            }
            else if ((elemType == Double.TYPE) || (elemType == Double.class))
            {
                res = new StreamDoubleList();
            }
            else
            {
                throw new FrameworkException("Unsupported  StreamObjAccessor!!!!");
            }

            // The method returns the instance it just built, whatever tryPut does with it.
            cache.tryPut(elemType, res);
        }

        return res;
    }
}
