/*
 * Sets up a JavaScript engine for a browsing context and keeps the list of extensions applied to
 * every engine it builds. initializeEngine creates the engine and binds the context's ECMA type
 * registry to it. It then calls each extension in list order, sets the context's window as the
 * engine's global object, and finally stores the engine on the context. The extension list is
 * shared state, changed through the live list from getJsExtensions. Extensions added after an
 * engine is built are not applied to that engine.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serviceimpl;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.EcmaTypeRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.IJsExtension;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsEngineFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsEngineProxy;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IScriptingService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Represents the scripting service.
 */
@DocReference(value = "T:Aspose.Html.Services.Impl.ScriptingService")
@ApiType
public class ScriptingService extends ServiceBase implements IScriptingService {

    /**
     * The list starts empty. With no extensions, engines are built with only the registry binding
     * and the window global.
     */
    @DocReference(value = "F:Aspose.Html.Services.Impl.ScriptingService.jsExtensions")
    @ApiField
    private IGenericList<IJsExtension> jsExtensions = new List2<IJsExtension>();

    /**
     * Gets the Js extension objects.
     *
     * @return The Js extension objects.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.ScriptingService.JsExtensions")
    public final IGenericList<IJsExtension> getJsExtensions() {
        // The getter returns the live list, not a copy. Callers register extensions by adding to
        // it before initializeEngine runs.
        return jsExtensions;
    }

    /**
     * Initializes the JavaScript engine of a context.
     *
     * @param context A context.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.ScriptingService.InitializeEngine(BrowsingContext)")
    public final void initializeEngine(BrowsingContext context) {
        // A new engine is made for each call, so two contexts do not share an engine through this
        // method.
        final JsEngineProxy jsEngine = JsEngineFactory.INSTANCE.createEngine(context);
        // The context must provide an EcmaTypeRegistry service. That registry is bound to the
        // engine before any extension runs.
        context.getService(EcmaTypeRegistry.class).bindTo(jsEngine);
        // This iterator is a raw one, so each element is cast to IJsExtension.
        Iterator tempVar = getJsExtensions().iterator();
        try {
            while (tempVar.hasNext()) {
                IJsExtension jsExtension = (IJsExtension) tempVar.next();
                jsExtension.initialize(jsEngine);
            }
        } finally {
            // This runs in finally, so a disposable iterator is released even when an extension
            // throws. In that case the steps below are skipped and the context never receives the
            // engine.
            if (TypeHelper.isInstanceOf(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }
        // The window is cast to DOMObject, so a window of any other type makes this line throw
        // ClassCastException.
        jsEngine.setGlobal((DOMObject) context.getWindow());
        // The engine is stored on the context last, only after the registry, all extensions and
        // the global object are in place.
        context.setJsEngine(jsEngine);
    }
}
