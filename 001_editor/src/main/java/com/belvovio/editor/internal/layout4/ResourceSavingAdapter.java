/*
 * Passes the internal resource-saving event to a user callback and copies the callback's choices
 * back into the event. It builds ResourceSavingArgs from the document and the current file name
 * and URI. After the callback, it writes back the name, the URI only when it was set, the stream
 * and the keep-open flag.
 */
package com.belvovio.editor.internal.layout4;

final class ResourceSavingAdapter implements com.belvovio.editor.internal.core.document.words.internal.ResourceSavingListener
{
    private IResourceSavingCallback callback;
    private Document document;

    ResourceSavingAdapter(Document document, IResourceSavingCallback callback)
    {
        this.document = document;
        this.callback = callback;
    }

    @Override
    public final void onResourceSaving(com.belvovio.editor.internal.core.document.words.internal.ResourceSavingInfo savingInfo) throws Exception
    {
        // With no callback the event is left unchanged.
        if (this.callback == null)
            return;

        ResourceSavingArgs rsa = new ResourceSavingArgs(
                this.document, savingInfo.getResourceFileName(), savingInfo.getResourceFileUri());

        this.callback.resourceSaving(rsa);

        savingInfo.setResourceFileName(rsa.getResourceFileName());
        // The URI is copied back only when the callback set one; otherwise the original stays.
        if (rsa.isResourceFileUriSet())
            savingInfo.setResourceFileUri(rsa.getResourceFileUri());

        savingInfo.setResourceStream(rsa.getResourceStream());
        savingInfo.setKeepResourceStreamOpen(rsa.getKeepResourceStreamOpen());
    }
}
