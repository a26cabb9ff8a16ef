/*
 * Exposes CSSPrimitiveValue objects to script as CSSPrimitiveValue with base type CSSValue.
 * Besides the read-only primitiveType property, it registers seven methods that take the raw
 * script argument array. The setters are Action2 delegates with no result, and the getters are
 * AsyncFunc2 delegates that return a CssValue. Numeric arguments are coerced through
 * Convert.changeType and then TypeHelper.convert. Object results such as the counter, rect and RGB
 * color values are cast to DOMObject and bound to this context through RuntimeBinding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;

public class CSSPrimitiveValueBridge extends ElementBinding<CSSPrimitiveValue> {
    public CSSPrimitiveValueBridge(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "CSSPrimitiveValue";
    }

    @Override
    public String getBaseTypeName() {
        return "CSSValue";
    }

    @Override
    protected void registerProperties(FunctionRegistry registry) {
        registry.register("primitiveType", 1, new ResultDelegate<CSSPrimitiveValue, CssValue>() {
            @Override
            public CssValue invoke(CSSPrimitiveValue value) {
                return getPrimitiveType(value);
            }
        }, null);
        // The setter methods are Action2 delegates, so script gets nothing back from setFloatValue
        // or setStringValue.
        registry.register("setFloatValue", new Action2<CSSPrimitiveValue, CssValue[]>() {
            @Override
            public void invoke(CSSPrimitiveValue value, CssValue[] args) {
                setFloat(value, args);
            }
        });
        registry.register("getFloatValue", new AsyncFunc2<CSSPrimitiveValue, CssValue[], CssValue>() {
            @Override
            public CssValue invoke(CSSPrimitiveValue value, CssValue[] args) {
                // The call is qualified with the outer instance so it reaches this bridge's
                // private helper from inside the anonymous class.
                return CSSPrimitiveValueBridge.this.getFloat(value, args);
            }
        });
        registry.register("setStringValue", new Action2<CSSPrimitiveValue, CssValue[]>() {
            @Override
            public void invoke(CSSPrimitiveValue value, CssValue[] args) {
                setString(value, args);
            }
        });
        registry.register("getStringValue", new AsyncFunc2<CSSPrimitiveValue, CssValue[], CssValue>() {
            @Override
            public CssValue invoke(CSSPrimitiveValue value, CssValue[] args) {
                return CSSPrimitiveValueBridge.this.getString(value, args);
            }
        });
        registry.register("getCounterValue", new AsyncFunc2<CSSPrimitiveValue, CssValue[], CssValue>() {
            @Override
            public CssValue invoke(CSSPrimitiveValue value, CssValue[] args) {
                return CSSPrimitiveValueBridge.this.getCounter(value, args);
            }
        });
        registry.register("getRectValue", new AsyncFunc2<CSSPrimitiveValue, CssValue[], CssValue>() {
            @Override
            public CssValue invoke(CSSPrimitiveValue value, CssValue[] args) {
                return CSSPrimitiveValueBridge.this.getRect(value, args);
            }
        });
        registry.register("getRGBColorValue", new AsyncFunc2<CSSPrimitiveValue, CssValue[], CssValue>() {
            @Override
            public CssValue invoke(CSSPrimitiveValue value, CssValue[] args) {
                return CSSPrimitiveValueBridge.this.getRgbColor(value, args);
            }
        });
    }

    private CssValue getPrimitiveType(CSSPrimitiveValue view) {
        // The int primitive type is boxed so toCssValue receives an Integer object.
        return toCssValue(TypeHelper.box(Integer.valueOf(view.getPrimitiveType())));
    }

    private void setFloat(CSSPrimitiveValue view, CssValue[] args) {
        // Expects two arguments, or indexing throws ArrayIndexOutOfBoundsException. The first is
        // coerced to int and the second to float, and they are passed in that order. Arguments (1,
        // 3.5) call setFloatValue(1, 3.5f).
        view.setFloatValue(TypeHelper.convert(Convert.changeType(args[0].getValue(), TypeHelper.typeOf(Integer.TYPE)),
                Integer.TYPE).intValue(), TypeHelper.convert(Convert.changeType(args[1].getValue(), TypeHelper.typeOf(Float.TYPE)),
                Float.TYPE).floatValue());
    }

    private CssValue getFloat(CSSPrimitiveValue view, CssValue[] args) {
        // Only the first argument is read. It is coerced to int, and the float result is boxed
        // before toCssValue; an argument of 1 calls getFloatValue(1) and wraps the returned Float.
        return toCssValue(TypeHelper.box(Float.valueOf(view.getFloatValue(TypeHelper.convert(Convert.changeType(args[0].getValue(),
                TypeHelper.typeOf(Integer.TYPE)), Integer.TYPE).intValue()))));
    }

    private void setString(CSSPrimitiveValue view, CssValue[] args) {
        // The first argument becomes an int, while the second is cast straight to String without
        // coercion. A non-null argument that is not a String therefore throws ClassCastException.
        view.setStringValue(TypeHelper.convert(Convert.changeType(args[0].getValue(), TypeHelper.typeOf(Integer.TYPE)),
                Integer.TYPE).intValue(), (String) args[1].getValue());
    }

    private CssValue getString(CSSPrimitiveValue view, CssValue[] args) {
        return toCssValue((Object) view.getStringValue());
    }

    private CssValue getCounter(CSSPrimitiveValue view, CssValue[] args) {
        DOMObject obj = TypeHelper.cast(view.getCounterValue(), DOMObject.class);
        // Counter, rect and RGB color results share one pattern. Each is cast to DOMObject, bound
        // with getOrBind in this context and resolved, or null is returned when the cast gives
        // null.
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }

    private CssValue getRect(CSSPrimitiveValue view, CssValue[] args) {
        DOMObject obj = TypeHelper.cast(view.getRectValue(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }

    private CssValue getRgbColor(CSSPrimitiveValue view, CssValue[] args) {
        DOMObject obj = TypeHelper.cast(view.getRGBColorValue(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }
}
