/*
 * Keeps one hook in the Factory registry that takes a renderer, an HTML document and a mutable
 * Boolean-Integer pair and returns a Disposable. registerEmpty installs a version that leaves the
 * pair alone, and invokeFunc looks up and runs the stored one, so registration under the same keys
 * has to precede it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.common.MutableTuple;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.rendering.Renderer;

/**
 * No fields; the registered func is kept by Factory.
 */
@ApiType
@ApiStatic
@DocReference(typeId = "T:Aspose.Html.Rendering.LicenseManagement.GetNumberOfPagesToRenderFuncFactoryHelper")
public class PagesToRenderFuncHelper {

    /**
     * Invokes the registered func.
     */
    @ApiMember
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.GetNumberOfPagesToRenderFuncFactoryHelper.InvokeFunc(Renderer,Document,EditableTuple<bool, int>)")
    public static Disposable invokeFunc(Renderer renderer, HtmlDocument document, MutableTuple<Boolean, Integer> pageRenderLimitPair) {
        // Because the tuple's type arguments are erased, the Boolean and Integer class names
        // follow MutableTuple's in the key; this seven-part string must equal the one in
        // registerEmpty.
        return ((AsyncFunc3<Renderer, HtmlDocument, MutableTuple<Boolean, Integer>, Disposable>) Factory.getInstance(AsyncFunc3.class.getName() + Renderer.class.getName() + HtmlDocument.class.getName() + MutableTuple.class.getName() + Boolean.class.getName() + Integer.class.getName() + Disposable.class.getName()).get(Short.class.getName())).invoke(renderer, document, pageRenderLimitPair);
    }

    /**
     * Registers an empty Func.
     */
    @ApiMember
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.GetNumberOfPagesToRenderFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // Same registry and entry keys as invokeFunc.
        Factory.getInstance(AsyncFunc3.class.getName() + Renderer.class.getName() + HtmlDocument.class.getName() + MutableTuple.class.getName() + Boolean.class.getName() + Integer.class.getName() + Disposable.class.getName()).register(Short.class.getName(), new AsyncFunc3<Renderer, HtmlDocument, MutableTuple<Boolean, Integer>, Disposable>() {
            // Signature mirrors the cast in invokeFunc.
            @Override
            public Disposable invoke(Renderer renderer, HtmlDocument document, MutableTuple<Boolean, Integer> pageRenderLimitPair) {
                // The pair is not touched, so whatever Boolean and Integer the caller placed in it
                // stay as they were after invokeFunc returns.
                return Disposables.empty();
            }
        });
    }

}
