/*
 * Gives callers one place to run and set up a shared function that takes a browsing context and an
 * editable tuple holding a response message, URL, MIME type and bytes, and returns a Disposable.
 * The function lives in the shared Factory under a key built from the function and argument type
 * names, and under the entry named for Short. invokeFunc looks it up and calls it; registerEmpty
 * installs a version that does nothing. Both methods build the same key, so what registerEmpty
 * stores is what invokeFunc finds.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.common.EditableTuple;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;

@ApiType
@ApiStatic
@DocReference(id = "T:Aspose.Html.LicenseManagement.IncreaseResponseMessageSizeFuncFactoryHelper")
class IncreaseResponseMessageSizeFuncFactoryHelper {

    /**
     * Looks up the function stored under the Short entry and passes both arguments through
     * unchanged. The Disposable it returns belongs to the caller, who must dispose it.
     */
    @ApiMember
    @ApiStatic

    @DocReference(id = "M:Aspose.Html.LicenseManagement.IncreaseResponseMessageSizeFuncFactoryHelper.InvokeFunc(BrowsingContext,EditableTuple<ResponseMessage, Url, MimeType, byte[]>)")
    public static Disposable invokeFunc(BrowsingContext browsingContext, EditableTuple<ResponseMessage, Url, MimeType, byte[]> responseMessageUrlMimeTypeTuple) {
        // The factory is keyed by the function and argument type names.
        return (Disposable) ((AsyncFunc2) Factory.getInstance(AsyncFunc2.class.getName() + BrowsingContext.class.getName()
                + EditableTuple.class.getName() + ResponseMessage.class.getName() + Url.class.getName()
                + MimeType.class.getName() + byte[].class.getName() + Disposable.class.getName())
                .get(Short.class.getName())).invoke(browsingContext, responseMessageUrlMimeTypeTuple);
    }

    /**
     * Installs a do-nothing function under the same key and Short entry that invokeFunc reads.
     */
    @ApiMember
    @ApiStatic

    @DocReference(id = "M:Aspose.Html.LicenseManagement.IncreaseResponseMessageSizeFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // This key must match the one in invokeFunc character for character; any change to the
        // type list in one method has to be made in the other.
        Factory.getInstance(AsyncFunc2.class.getName() + BrowsingContext.class.getName()
                + EditableTuple.class.getName() + ResponseMessage.class.getName() + Url.class.getName()
                + MimeType.class.getName() + byte[].class.getName() + Disposable.class.getName())
                .register(Short.class.getName(),
                new AsyncFunc2<BrowsingContext, EditableTuple<ResponseMessage, Url, MimeType, byte[]>, Disposable>() {
            @Override
            public Disposable invoke(BrowsingContext browsingContext,
                    EditableTuple<ResponseMessage, Url, MimeType, byte[]> responseMessageUrlMimeTypeTuple) {
                // The tuple and context are ignored; a fresh Disposable from Disposables.create is
                // returned, so callers can dispose it as usual.
                return Disposables.create();
            }
        });
    }
}
