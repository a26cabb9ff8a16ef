/*
 * Resolves a Class to its IEnumHelper through a table keyed by RuntimeType, and routes getName,
 * getValue and tryGetValue to that helper. Callers queue factories with registerHelpers. The first
 * lookup through getHelpers runs every queued factory, collects the returned helpers into a
 * Dictionary2, clears the queue and publishes the table through an AtomicReference. SyncObject
 * guards both the queue and the one-time build, so a registration and the build never interleave.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Static registry mapping a type's RuntimeType to its IEnumHelper. Registered factories run once, on
 * the first lookup, and the resulting table is then fixed for the life of the process.
 */
@ApiMember
@ApiStatic
@DocReference("T:Aspose.Web.Common.EnumHelpers.EnumHelper")
public class EnumHelper {
    /**
     * Pending factories; appended under SyncObject and emptied only after a build completes
     * without an exception.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Web.Common.EnumHelpers.EnumHelper.HelpersFactories")
    private final static List2<Function0<IEnumHelper[]>> HelpersFactories = new List2<Function0<IEnumHelper[]>>();

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Web.Common.EnumHelpers.EnumHelper.SyncObject")
    private final static Object SyncObject = new Object();

    /**
     * Null until the first build completes; nothing resets it, so every later getHelpers call
     * skips the lock.
     */
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Web.Common.EnumHelpers.EnumHelper.helpers")
    private static AtomicReference<Dictionary2<RuntimeType, IEnumHelper>> helpers = new AtomicReference<Dictionary2<RuntimeType, IEnumHelper>>();

    @ApiOverride
    @ApiField
    @ApiStatic
    @DocReference("P:Aspose.Web.Common.EnumHelpers.EnumHelper.Helpers")
    private static Dictionary2<RuntimeType, IEnumHelper> getHelpers() {
        // Double-checked: the unsynchronised read avoids the lock on the common path, and the
        // second check inside the lock stops a thread that waited from rebuilding a table another
        // thread already published.
        if (helpers.get() == null) {
            synchronized (SyncObject) {
                if (helpers.get() == null) {
                    Dictionary2<RuntimeType, IEnumHelper> helpersTemp = new Dictionary2<RuntimeType, IEnumHelper>();
                    Iterator<Function0<IEnumHelper[]>> it = HelpersFactories.iterator();
                    try {
                        while (it.hasNext()) {
                            // A factory may return several helpers; each is keyed by the
                            // RuntimeType from its own getType().
                            for (IEnumHelper helper : it.next().invoke()) {
                                helpersTemp.addItem(helper.getType(), helper);
                            }
                        }
                    } finally {
                        // Disposes the iterator whether or not a factory throws, and only when the
                        // iterator implements Disposable.
                        if (TypeHelper.isInstance(it, Disposable.class)) {
                            ((Disposable) it).dispose();
                        }
                    }
                    // Clearing and publishing come after the loop. If a factory throws, helpers
                    // stays null and the queue is kept, so the next lookup runs all factories
                    // again, including those that already returned.
                    HelpersFactories.clear();
                    helpers.set(helpersTemp);
                }
            }
        }
        return helpers.get();
    }

    @ApiField
    @ApiStatic
    @DocReference("M:Aspose.Web.Common.EnumHelpers.EnumHelper.GetHelper()")
    private static <T> IEnumHelper<T> getHelper(Class<T> type) {
        // Converts the Class with TypeHelper.typeOf, the same conversion EnumHelperBase.getType
        // applies, so keys and lookups use one form.
        return getHelpers().get_Item(TypeHelper.typeOf(type));
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Common.EnumHelpers.EnumHelper.GetName(T)")
    public static <T> String getName(Class<T> type, T value) {
        return getHelper(type).getName(value);
    }

    /**
     * Same lookup as getName, but accepts a raw Class so callers without a matching generic type
     * can still reach the helper.
     */
    @Deprecated
    public static <T> String getNameRaw(Class type, T value) {
        return getHelper(type).getName(value);
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Common.EnumHelpers.EnumHelper.GetValue(string)")
    public static <T> T getValue(Class<T> type, String name) {
        return getHelper(type).getValue(name);
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Common.EnumHelpers.EnumHelper.RegisterHelpers(Func<IEnumHelper[]>)")
    public static void registerHelpers(Function0<IEnumHelper[]> factory) {
        // Holding SyncObject keeps a registration from landing mid-build; a factory registered
        // after the table is published is queued but never invoked, because getHelpers no longer
        // reads the queue.
        synchronized (SyncObject) {
            HelpersFactories.addItem(factory);
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Common.EnumHelpers.EnumHelper.TryGetValue(string,T)")
    public static <T> boolean tryGetValue(Class<T> type, String name, T[] value) {
        // value is an out slot: the helper reports the parsed value through it, and
        // EnumHelperBase.getValue reads index 0 after this call.
        return getHelper(type).tryGetValue(name, value);
    }
}
