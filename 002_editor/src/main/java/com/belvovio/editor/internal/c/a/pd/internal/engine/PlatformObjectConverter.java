/*
 * Converts host objects into engine values for the script side, handling only DOMObject instances.
 * A matching object is converted by its own ECMA binding, using an engine proxy created from the
 * given Context. The result goes out through the one-element jsValue array, and the boolean tells
 * whether a conversion happened.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.core.Context;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.values.Reference;

@DocReference(value = "T:Aspose.Html.Bindings.Ecma.Impl.PlatformObjectConverter")
@ApiType
class PlatformObjectConverter
        implements com.belvovio.editor.internal.c.a.pd.internal.converters.IObjectConverter {
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformObjectConverter.TryConvert(Engine,object,JsValue)")
    public final boolean tryConvert(Context context, Object data, Reference[] jsValue) {
        // Null or any non-DOMObject data gives null here and falls through to the false branch.
        DOMObject objectData = TypeHelper.tryCast(data, DOMObject.class);
        if (objectData != null) {
            // A new engine proxy is requested from the shared factory instance on every successful
            // call.
            com.belvovio.editor.internal.c.a.pd.internal.ecma.JsEngineProxy engine = com.belvovio.editor.internal.c.a.pd.internal.ecma.JsEngineFactory.instance
                    .createEngine(context);
            // The binding's result is cast to Reference, so a binding that returns another type
            // throws ClassCastException here.
            jsValue[0] = (Reference) objectData.getEcmaBinding().convert(engine, data);
            return true;
        }

        // The out slot is cleared on failure, so callers never see a stale value in it.
        jsValue[0] = null;
        return false;
    }
}
