package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;

/**
 * Represents the handler for the target.
 * <p>Used for rooting object in shared memory use semantic.</p>
 *
 * @param <T> The type of the target.
 */
// Type: Aspose.Html.Runtime.Handler<T>
@ApiMember
@DocReference(docId = "T:Aspose.Html.Runtime.Handler`1")
public class Handler<T extends RefCounted> implements Disposable {

    /**
     * The target.
     */
    // Field: target : T
    @ConstructorMarker
    @DocReference(docId = "F:Aspose.Html.Runtime.Handler`1.target")
    protected T target;

    /**
     * Gets the target managed by this instance.
     *
     * @return the target.
     */
    // Property: Target : T
    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Runtime.Handler`1.Target")
    public final T getTarget() {
        return this.target;
    }

    /**
     * Sets the target managed by this instance.
     *
     * @param target the target.
     */
    // Property: Target : T
    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Runtime.Handler`1.Target")
    protected final void setTarget(T target) {
        this.target = target;
    }

    /**
     * Initializes a new instance of the Handler class.
     *
     * @param target The target.
     */
    // Constructor: Handler(T)
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.Handler`1.#ctor(T)")
    public Handler(T target) {
        this.target = target;
        // The target must be non-null, because addRef is called on it directly.
        this.target.addRef();
    }

    /**
     * Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
     */
    // Method: Dispose()
    @Override
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.Handler`1.Dispose()")
    public final void dispose() {
        this.disposeResources(true);
        GC.suppressFinalize(this);
    }

    /**
     * Releases the unmanaged resources used by the instance and optionally releases the managed resources.
     *
     * @param dispose The disposing flag.
     */
    // Method: Dispose(bool)
    @ConstructorMarker
    @ApiExposed
    @DocReference(docId = "M:Aspose.Html.Runtime.Handler`1.Dispose(bool)")
    protected void disposeResources(boolean dispose) {
        // The target is nulled below, so repeated disposal is a no-op.
        if (dispose && this.target != null) {
            // The count is not decremented here. The target is disposed only when its count
            // already reads zero; otherwise it is just released.
            if (this.target.getRefCount() == 0) {
                // The null check covers targets that are not Disposable; those are dropped without
                // further action.
                Disposable disposable = TypeHelper.tryCast(this.target, Disposable.class);
                if (disposable != null) {
                    disposable.dispose();
                }
            }
            // The reference is dropped whether or not the target was disposed.
            this.target = null;
        }
    }
}
