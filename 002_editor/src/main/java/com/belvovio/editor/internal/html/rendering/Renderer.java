/*
 * Base disposable renderer: dispose runs the disposeManaged hook with true and then suppresses
 * finalization. The hook does nothing here, so subclasses override it to release what they hold.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;

/**
 * Represents abstract renderer.
 */
@PreservedMember
@ApiMember
@DocReference(mapped = true, matchKind = "origin", aliasId = "", paramCountId = "", nameId = "", truncatedId = "", docId = "T:Aspose.Html.Rendering.Renderer")
public class Renderer implements Disposable {

    /**
     * Releases all resources used by the current instance of <see cref="T:Aspose.Html.Rendering.Renderer"/>.
     */
    @Override
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", aliasId = "", paramCountId = "", nameId = "M:Aspose.Html.Rendering.Renderer.Dispose", truncatedId = "M:Aspose.Html.Rendering.Renderer.Dispose", docId = "M:Aspose.Html.Rendering.Renderer.Dispose()")
    public final void dispose() {
        // Passing true tells overrides to release managed resources as well as unmanaged ones.
        disposeManaged(true);
        // Runs only after cleanup, so finalization does not repeat it; if disposeManaged throws,
        // this line is never reached.
        GC.suppressFinalize(this);
    }

    /**
     * Releases unmanaged and - optionally - managed resources.
     * True to release both managed and unmanaged resources; false to release only unmanaged resources.
     */
    @ConstructorMarker
    @PreservedMember
    @ApiExposed
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", aliasId = "", paramCountId = "M:Aspose.Html.Rendering.Renderer.Dispose(#1)", nameId = "M:Aspose.Html.Rendering.Renderer.Dispose", truncatedId = "", docId = "M:Aspose.Html.Rendering.Renderer.Dispose(bool)")
    protected void disposeManaged(boolean disposing) {
    }
}
