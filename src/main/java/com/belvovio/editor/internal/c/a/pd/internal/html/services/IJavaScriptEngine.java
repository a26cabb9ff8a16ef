/*
 * Contract for a JavaScript engine. It parses source into JsScript objects and runs them, runs
 * source strings directly, calls script functions, sets named values and parses JSON. It also
 * encodes and decodes URIs and exposes the last result and its runtime factory. It does not extend
 * IService, so it cannot be passed to ServiceContainer.addService as its own type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsEngineRuntimeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsObjectProxy;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsScript;

@ApiMember()
@DocReference(value = "T:Aspose.Html.Services.IJavaScriptEngine")
public interface IJavaScriptEngine {

    @ApiOverride()
    @DocReference(value = "P:Aspose.Html.Services.IJavaScriptEngine.Factory")
    JsEngineRuntimeFactory getFactory();

    /**
     * Returns nothing, so any value the called function produces is not available from this call
     * itself.
     */
    @DocReference(value = "M:Aspose.Html.Services.IJavaScriptEngine.CallFunction(object,object,object[])")
    void callFunction(Object thisObject, Object function, Object... parameters);

    @DocReference(value = "M:Aspose.Html.Services.IJavaScriptEngine.DecodeUri(string)")
    String decodeUri(String encodedUri);

    @DocReference(value = "M:Aspose.Html.Services.IJavaScriptEngine.EncodeUri(string)")
    String encodeUri(String uri);

    @DocReference(value = "M:Aspose.Html.Services.IJavaScriptEngine.GetLastResult()")
    JsObjectProxy getLastResult();

    @DocReference(value = "M:Aspose.Html.Services.IJavaScriptEngine.Parse(string)")
    JsScript parse(String scriptSource);

    @DocReference(value = "M:Aspose.Html.Services.IJavaScriptEngine.ParseJson(string)")
    JsObjectProxy parseJson(String json);

    /**
     * Parsing and running are split, so a parsed JsScript can be held and run later. runScript
     * takes source text and returns a result in a single call.
     */
    @DocReference(value = "M:Aspose.Html.Services.IJavaScriptEngine.Run(ScriptRecord)")
    Object run(JsScript script);

    @DocReference(value = "M:Aspose.Html.Services.IJavaScriptEngine.Run(string)")
    Object runScript(String scriptSource);

    @DocReference(value = "M:Aspose.Html.Services.IJavaScriptEngine.SetValue(string,object)")
    void setValue(String name, Object value);
}
