/*
 * Walks the pages of a sequence of document sources one at a time, capped by a page budget
 * obtained from the license hooks. The constructor fills maxPagesToRender through
 * RenderingLicenseHelper.License and keeps the source iterator. moveNext spends one unit of the
 * budget and then asks move to find a page, opening a source's page enumerator for the stored
 * device when the current one runs out. dispose releases the page enumerator, if one was opened,
 * and the source enumerator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.MutableTuple;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.DocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.pages.Page;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/// <summary>
/// This class can limit to the maximum number of pages that can be rendered.
/// </summary>
@DocReference(type = "T:Aspose.Html.Rendering.LicenseManagement.LicensedEnumerator")
@ApiType
public class LicensedEnumerator implements Disposable {

    /**
     * Passed to each source's getPages, so pages are produced for this device.
     */
    @ApiField
    @FieldMarker
    @DocReference(type = "F:Aspose.Html.Rendering.LicenseManagement.LicensedEnumerator.device")
    private final RenderingDevice device;

    @ApiField
    @FieldMarker
    @DocReference(type = "F:Aspose.Html.Rendering.LicenseManagement.LicensedEnumerator.documentSources")
    private final Enumerator<DocumentSource> documentSources;

    /**
     * Item2 is the remaining page budget, decremented by moveNext; Item1 is not read in this
     * class.
     */
    @ApiField
    @FieldMarker
    @DocReference(type = "F:Aspose.Html.Rendering.LicenseManagement.LicensedEnumerator.maxPagesToRender")
    private final MutableTuple<Boolean, Integer> maxPagesToRender;

    /**
     * Null until move opens a source's pages, and set back to null by resetEnumerator.
     */
    @ApiField
    @DocReference(type = "F:Aspose.Html.Rendering.LicenseManagement.LicensedEnumerator.pageSources")
    private Enumerator<Page> pageSources;

    @ApiOverride
    @ApiMember
    @DocReference(type = "P:Aspose.Html.Rendering.LicenseManagement.LicensedEnumerator.Current")
    public final Page getCurrent() {
        // Before any source has been opened there is no page enumerator, so null is returned.
        if (this.pageSources == null)
            return null;
        return this.pageSources.next();
    }

    @ApiMember
    @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.LicensedEnumerator.#ctor(Renderer,Document,IEnumerable<DocumentSource>,IDevice)")
    public LicensedEnumerator(Renderer renderer,
                              HtmlDocument document,
                              Enumerable<DocumentSource> documentSources,
                              RenderingDevice device) {
        // Default (false, -1): moveNext stops only when Item2 is exactly 0, and -1 goes to -2, -3
        // and so on, never reaching 0, so there is no cap unless the registered function changes
        // the tuple.
        this.maxPagesToRender = new MutableTuple<Boolean, Integer>(false, -1);
        Disposable wrapper = RenderingLicenseHelper.License.getNumberOfPagesToRender(renderer, document, this.maxPagesToRender);
        // The Disposable from the license call is released in finally once the fields are set,
        // even if iterator() throws; the values already written into the tuple remain.
        try {
            this.device = device;
            this.documentSources = documentSources.iterator();
        } finally {
            if (wrapper != null)
                wrapper.dispose();
        }
    }

    @Override
    @ApiMember
    @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.LicensedEnumerator.Dispose()")
    public final void dispose() {
        // pageSources is still null if no source was ever opened; documentSources is always set by
        // the constructor.
        if (this.pageSources != null)
            this.pageSources.dispose();
        this.documentSources.dispose();
    }

    @ApiField
    @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.LicensedEnumerator.Move()")
    private boolean move() {
        // The current page enumerator still has pages, so move stays on it.
        if (this.pageSources != null && this.pageSources.hasNext())
            return true;
        while (this.documentSources.hasNext()) {
            if (this.documentSources.next() != null) {
                this.pageSources = this.documentSources.next().getPages(this.device).iterator();
                // The recursive call re-checks the newly opened enumerator; if that source has no
                // pages, the inner call carries on through the remaining sources.
                return move();
            }
        }
        return false;
    }


    @ApiMember
    @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.LicensedEnumerator.MoveNext()")
    public final boolean moveNext() {
        // Example: with Item2 = 3, three calls decrement it to 2, 1 and 0 and each calls move; the
        // fourth returns false without touching the enumerators. A unit is spent even when move
        // then finds no page.
        if (this.maxPagesToRender.getItem2() == 0)
            return false;
        this.maxPagesToRender.setItem2(this.maxPagesToRender.getItem2() - 1);
        return move();
    }

    @ApiMember
    @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.LicensedEnumerator.Reset()")
    public final void resetEnumerator() {
        // Only the enumerators restart; maxPagesToRender keeps its current count.
        this.documentSources.reset();
        this.pageSources = null;
    }
}
