/*
 * Exposes BinaryBlob objects to script under the type name Blob. registerProperties maps the
 * read-only properties size and type, and the method slice, onto private helpers. Each helper
 * turns the blob's Java value into a CssValue, either with toCssValue or, for object results, by
 * binding through RuntimeBinding in this binding's context. construct answers script-side
 * constructor calls by binding a new BinaryBlob the same way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.html.io.BinaryBlob;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;

public class BlobBridge extends ElementBinding<BinaryBlob> {
    public BlobBridge(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "Blob";
    }

    @Override
    protected void registerProperties(FunctionRegistry registry) {
        // Each property passes the value 1 and a null second delegate, so no setter is supplied.
        registry.register("size", 1, new ResultDelegate<BinaryBlob, CssValue>() {
            @Override
            public CssValue invoke(BinaryBlob value) {
                return getSize(value);
            }
        }, null);
        registry.register("type", 1, new ResultDelegate<BinaryBlob, CssValue>() {
            @Override
            public CssValue invoke(BinaryBlob value) {
                return getType(value);
            }
        }, null);
        // slice is registered without a flag value and receives the whole script argument array
        // rather than a single value.
        registry.register("slice", new AsyncFunc2<BinaryBlob, CssValue[], CssValue>() {
            @Override
            public CssValue invoke(BinaryBlob x, CssValue[] args) {
                return sliceBlob(x, args);
            }
        });
    }

    private CssValue getSize(BinaryBlob view) {
        // The long size is boxed before conversion so toCssValue gets an object; a 1024-byte blob
        // yields a boxed Long of 1024.
        return toCssValue(TypeHelper.box(Long.valueOf(view.getSize())));
    }

    private CssValue getType(BinaryBlob view) {
        return toCssValue((Object) view.getType());
    }

    // Constructor call from script; any arguments yield an empty blob.
    @Override
    protected CssValue construct(CssValue[] args) {
        Object result = null;
        switch (args.length) {
            default:
                // The new blob goes through the same DOMObject cast and getOrBind lookup as slice
                // results.
                DOMObject obj = TypeHelper.cast(new BinaryBlob(), DOMObject.class);
                return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
        }
    }

    private CssValue sliceBlob(BinaryBlob x, CssValue[] args) {
        // Needs at least three arguments, or indexing throws ArrayIndexOutOfBoundsException. The
        // first two are coerced to long and the third is cast to String, so slice(2, 10,
        // "text/plain") calls x.slice(2L, 10L, "text/plain").
        DOMObject obj = TypeHelper.cast(x.slice(TypeHelper.convert(Convert.changeType(args[0].getValue(),
                TypeHelper.typeOf(Long.TYPE)), Long.TYPE).longValue(), TypeHelper.convert(Convert.changeType(args[1].getValue(),
                TypeHelper.typeOf(Long.TYPE)), Long.TYPE).longValue(), (String) args[2].getValue()), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }
}
