/*
 * Declares the abstract bridge between the document side and a script engine backend; every member
 * is abstract, so a concrete subclass supplies parsing, running, function calls, URI encoding and
 * decoding, JSON parsing and value setting. Most members implement IJavaScriptEngine, while
 * parseWithOptions, registerPlatformTypes and setGlobal are added at this level.
 * EcmaTypeRegistry.bindTo calls registerPlatformTypes with its name-keyed TypeDefinition map once
 * the registry has loaded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ecma;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IJavaScriptEngine;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;

/**
 * Declares no fields, so all state and the representation of scripts, results and host objects
 * belong to subclasses.
 */
@AbstractMarker
@ApiMember
@DocReference(value = "T:Aspose.Html.Bindings.Ecma.JsEngineProxy")
public abstract class JsEngineProxy implements IJavaScriptEngine {
    @Override
    @ApiOverride
    @AbstractMarker
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Bindings.Ecma.JsEngineProxy.Factory")
    public abstract JsEngineRuntimeFactory getFactory();

    /**
     * The target instance and function arrive as plain objects; the variadic args may be empty.
     */
    @Override
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.JsEngineProxy.CallFunction(object,object,object[])")
    public abstract void callFunction(final Object instance, final Object function, final Object... args);

    @Override
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.JsEngineProxy.DecodeUri(string)")
    public abstract String decodeUri(final String uri);

    @Override
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.JsEngineProxy.EncodeUri(string)")
    public abstract String encodeUri(final String uri);

    @Override
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.JsEngineProxy.GetLastResult()")
    public abstract JsObjectProxy getLastResult();

    /**
     * Turns source text into a JsScript that run can later execute.
     */
    @Override
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.JsEngineProxy.Parse(string)")
    public abstract JsScript parse(final String source);

    /**
     * Overload of parse that also takes parser options; not part of the engine interface.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.JsEngineProxy.Parse(string,JsParserOptions)")
    public abstract JsScript parseWithOptions(final String source, final JsParserOptions options);

    @Override
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.JsEngineProxy.ParseJson(string)")
    public abstract JsObjectProxy parseJson(final String json);

    /**
     * Receives the registry's name-to-definition map, which bindTo passes only after load has run
     * or was already done.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.JsEngineProxy.RegisterPlatformTypes(Dictionary<string, TypeDefinition>)")
    public abstract void registerPlatformTypes(final Dictionary2<String, TypeDefinition> types);

    /**
     * Takes a JsScript, such as one from parse or parseWithOptions, whereas runScript below takes
     * source text directly.
     */
    @Override
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.JsEngineProxy.Run(ScriptRecord)")
    public abstract Object run(final JsScript script);

    @Override
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.JsEngineProxy.Run(string)")
    public abstract Object runScript(final String script);

    /**
     * Added at this level rather than taken from IJavaScriptEngine, and takes a DOMObject.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.JsEngineProxy.SetGlobal(DOMObject)")
    public abstract void setGlobal(final DOMObject global);

    @Override
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.JsEngineProxy.SetValue(string,object)")
    public abstract void setValue(final String parameterName, final Object parameterType);
}
