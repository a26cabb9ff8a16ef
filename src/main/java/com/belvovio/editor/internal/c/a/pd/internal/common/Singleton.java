/*
 * Lazily creates one object through Activator's reflective creation and hands it out from a static
 * accessor. getInstance uses double-checked locking on the sync lock object: the unlocked null
 * test skips locking once the object exists, and the second test inside the lock keeps two racing
 * threads from both creating it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Activator;

/**
 Provides parent thread-safe object-singleton implementation.
 @tparam T Singleton object type.

 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Singleton`1")
public class Singleton<T> {
    private Class<T> type;

    /**
     Singleton instance of T class.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.Singleton`1.instance")
    private static Object instance;

    /**
     Object for thread synchronisation.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.Singleton`1.sync")
    private static Object sync = new Object();

    /**
     Gets the singleton instance of the given class.
     */
    @ApiOverride
    @ApiMember
    @ApiStatic
    @DocReference(value = "P:Aspose.Html.Common.Singleton`1.Instance")
    public static <T> T getInstance(Class<T> clazz) {
        if (instance == null) {
            synchronized (sync) {
                if (instance == null) {
					// Activator receives the class converted by TypeHelper.typeOf and an empty
					// argument array, so creation asks for a constructor that takes no parameters.
					instance = Activator.createInstance(TypeHelper.typeOf(clazz), new Object[0]);
                }
            }
        }

        // The cast is unchecked because Java erases T, so a type mismatch surfaces as
        // ClassCastException at the caller's assignment rather than here.
        return (T) instance;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Common.Singleton`1.#ctor()")
    private Singleton(Class<T> type)
    {
        this.type = type;
    }
}
