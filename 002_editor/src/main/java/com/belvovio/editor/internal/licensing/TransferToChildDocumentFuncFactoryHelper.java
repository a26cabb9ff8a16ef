/*
 * Keeps a single function entry in a shared Factory, found by a key made from the joined class
 * names of AsyncFunc2, HtmlDocument, Boolean and Disposable, and stored under Integer's class
 * name. registerEmpty installs a function that returns Disposables.empty(). invokeFunc looks up
 * that same entry and calls it with a document and a flag. invokeFunc therefore depends on an
 * entry having been registered under this key beforehand.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@ApiType
@ApiStatic
@DocReference(name = "T:Aspose.Html.LicenseManagement.TransferToChildDocumentFuncFactoryHelper")
class TransferToChildDocumentFuncFactoryHelper {
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.LicenseManagement.TransferToChildDocumentFuncFactoryHelper.InvokeFunc(Document,bool)")
    public static Disposable invokeFunc(com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument document, boolean arg) {
        // The lookup key and the Integer entry name must match registerEmpty character for
        // character. The stored object is cast to AsyncFunc2, the flag is boxed, and the result is
        // cast to Disposable.
        return (Disposable) ((AsyncFunc2) com.belvovio.editor.internal.c.a.pd.internal
                .common.Factory.getInstance(AsyncFunc2.class.getName()
                        + com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument.class.getName()
                        + Boolean.class.getName()
                        + Disposable.class.getName()).get(Integer.class.getName()))
                                .invoke(document, Boolean.valueOf(arg));
    }

    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.LicenseManagement.TransferToChildDocumentFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // The key is built by joining four class names in a fixed order; changing the order or any
        // class here without doing the same in invokeFunc makes the lookup miss this entry.
        com.belvovio.editor.internal.c.a.pd.internal.common.Factory
                .getInstance(
                        AsyncFunc2.class
                                .getName()
                                + com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument.class.getName()
                                + Boolean.class.getName()
                                + Disposable.class.getName())
                .register(
                        Integer.class.getName(),
                        new AsyncFunc2<com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument, Boolean, Disposable>() {
                            @Override
                            public Disposable invoke(com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument document,
                                    Boolean arg) {
                                // Neither the document nor the flag is read, so every call returns
                                // Disposables.empty() whatever the input.
                                return com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables.empty();
                            }
                        });
    }
}
