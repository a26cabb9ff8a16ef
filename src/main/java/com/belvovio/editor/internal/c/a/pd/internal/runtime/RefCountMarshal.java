/*
 * Static helpers that wrap RefCounted objects in Handler instances and read or drop their
 * reference counts. Handlers come from addRef on an existing object or from allocate on a freshly
 * built one. release either disposes a handler or calls removeRef on the object directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;

/**
 * Helpers for reference counted objects and their handlers.
 */
@DocReference(value = "T:Aspose.Html.Runtime.Marshal")
@ApiType
class RefCountMarshal {
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Runtime.Marshal.AddRef(T)")
    public static <T extends RefCounted>  Handler<T> addRef(T obj) {
        // Wraps the given object in a new Handler; each call yields a separate handler for the
        // same object.
        return new Handler<T>(obj);
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Runtime.Marshal.Allocate(Func<T>)")
    public static <T extends RefCounted> Handler<T> allocate(Function0<T> allocator) {
        // Calls the allocator once and wraps its result.
        return new Handler<T>(allocator.invoke());
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Runtime.Marshal.GetRefCount(Handler<T>)")
    public static <T extends RefCounted> int getRefCount(Handler<T> handler) {
        // Reads the count from the handler's target, so it matches getRefCount on that object.
        return handler.getTarget().getRefCount();
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Runtime.Marshal.GetRefCount(T)")
    public static <T extends RefCounted> int getRefCount(T obj) {
        return obj.getRefCount();
    }

    /**
     * Disposes the handler and returns the remaining reference count of its target.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Runtime.Marshal.Release(Handler<T>)")
    public static <T extends RefCounted> int release(Handler<T> handler) {
        // The target is taken before dispose so its count can still be read after the handler is
        // disposed.
        RefCounted r = handler.getTarget();
        handler.dispose();
        return r.getRefCount();
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Runtime.Marshal.Release(T)")
    public static <T extends RefCounted> long release(T obj) {
        // Returns removeRef's result as a long, unlike the handler overload, which returns an int.
        return obj.removeRef();
    }
}
