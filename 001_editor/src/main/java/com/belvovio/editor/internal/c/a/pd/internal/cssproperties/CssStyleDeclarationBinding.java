/*
 * Exposes a CSS style declaration to script by registering three properties and six methods.
 * cssText can be read and written, while length and parentRule have getters only. Every delegate
 * forwards to a private helper. String and numeric results are wrapped with toCssValue, while
 * parentRule and getPropertyCSSValue return objects bound through RuntimeBinding. Method helpers
 * read positional arguments by getRawValue, so callers must pass enough arguments in the expected
 * order. initInstance also seeds each new CssValue instance with the instance taken from the
 * context's ServiceLocator service.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceLocator;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;

public class CssStyleDeclarationBinding
        extends ElementBinding<ICSSStyleDeclaration> {
    public CssStyleDeclarationBinding(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getInterfaceName() {
        return "CSSStyleDeclaration";
    }

    @Override
    public String getParentName() {
        return "CSS2Properties";
    }

    @Override
    protected void registerProperties(FunctionRegistry functionRegistry) {
        functionRegistry.register("cssText", 3, new ResultDelegate<ICSSStyleDeclaration, CssValue>() {
            @Override
            public CssValue invoke(ICSSStyleDeclaration obj) {
                return readCssText(obj);
            }
        }, new Action2<ICSSStyleDeclaration, CssValue>() {
            @Override
            public void invoke(ICSSStyleDeclaration obj, CssValue val) {
                writeCssText(obj, val);
            }
        });
        functionRegistry.register("length", 1, new ResultDelegate<ICSSStyleDeclaration, CssValue>() {
            @Override
            public CssValue invoke(ICSSStyleDeclaration obj) {
                return readLength(obj);
            }
        }, null);
        functionRegistry.register("parentRule", 1, new ResultDelegate<ICSSStyleDeclaration, CssValue>() {
            @Override
            public CssValue invoke(ICSSStyleDeclaration obj) {
                return readParentRule(obj);
            }
        }, null);

        // Methods use the two-argument register overload; all but setProperty return a CssValue
        // through AsyncFunc2, while setProperty is an Action2 with no result.
        functionRegistry.register("item", new AsyncFunc2<ICSSStyleDeclaration, CssValue[], CssValue>() {
            @Override
            public CssValue invoke(ICSSStyleDeclaration obj, CssValue[] args) {
                return getItem(obj, args);
            }
        });
        functionRegistry.register("getPropertyValue", new AsyncFunc2<ICSSStyleDeclaration, CssValue[], CssValue>() {
            @Override
            public CssValue invoke(ICSSStyleDeclaration obj, CssValue[] args) {
                return getPropertyValue(obj, args);
            }
        });
        functionRegistry.register("getPropertyCSSValue", new AsyncFunc2<ICSSStyleDeclaration, CssValue[], CssValue>() {
            @Override
            public CssValue invoke(ICSSStyleDeclaration obj, CssValue[] args) {
                return getPropertyCssValue(obj, args);
            }
        });
        functionRegistry.register("removeProperty", new AsyncFunc2<ICSSStyleDeclaration, CssValue[], CssValue>() {
            @Override
            public CssValue invoke(ICSSStyleDeclaration obj, CssValue[] args) {
                return removeProperty(obj, args);
            }
        });
        functionRegistry.register("getPropertyPriority", new AsyncFunc2<ICSSStyleDeclaration, CssValue[], CssValue>() {
            @Override
            public CssValue invoke(ICSSStyleDeclaration obj, CssValue[] args) {
                return getPropertyPriority(obj, args);
            }
        });
        functionRegistry.register("setProperty", new Action2<ICSSStyleDeclaration, CssValue[]>() {
            @Override
            public void invoke(ICSSStyleDeclaration obj, CssValue[] args) {
                setProperty(obj, args);
            }
        });
    }

    private CssValue readCssText(ICSSStyleDeclaration obj) {
        return toCssValue((Object) obj.getCSSText());
    }

    private void writeCssText(ICSSStyleDeclaration obj, CssValue val) {
        // As with the other setters, the value is converted to String by Convert2 before the cast,
        // so the stored text is that conversion's result.
        obj.setCSSText((String) Convert2.convert(val.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue readLength(ICSSStyleDeclaration obj) {
        // length is boxed from its primitive before wrapping.
        return toCssValue(TypeHelper.box(obj.getLength()));
    }

    private CssValue readParentRule(ICSSStyleDeclaration obj) {
        DOMObject parentRule = TypeHelper.cast(obj.getParentRule(), DOMObject.class);
        // A null cast result gives null; otherwise the parent rule is bound with this binding's
        // context and resolved.
        return parentRule != null ? RuntimeBinding.getOrBind(parentRule, getContext()).resolve() : null;
    }

    private CssValue getPropertyValue(ICSSStyleDeclaration obj, CssValue[] args) {
        // args[0] must exist and hold a String raw value: an empty array throws
        // ArrayIndexOutOfBoundsException, and any other raw type fails the cast with
        // ClassCastException, since no Convert2 step runs here.
        return toCssValue((Object) obj.getPropertyValue((String) args[0].getRawValue()));
    }

    private CssValue getPropertyCssValue(ICSSStyleDeclaration obj, CssValue[] args) {
        // Same argument rule as getPropertyValue; the returned CSS value object is bound through
        // RuntimeBinding, and a null cast result reads as null.
        DOMObject propertyCssValue = TypeHelper.cast(obj.getPropertyCSSValue((String) args[0].getRawValue()), DOMObject.class);
        return propertyCssValue != null ? RuntimeBinding.getOrBind(propertyCssValue, getContext()).resolve() : null;
    }

    private CssValue removeProperty(ICSSStyleDeclaration obj, CssValue[] args) {
        // Wraps the string that removeProperty returns for the named property, under the same
        // args[0] rule.
        return toCssValue((Object) obj.removeProperty((String) args[0].getRawValue()));
    }

    private CssValue getPropertyPriority(ICSSStyleDeclaration obj, CssValue[] args) {
        return toCssValue((Object) obj.getPropertyPriority((String) args[0].getRawValue()));
    }

    private void setProperty(ICSSStyleDeclaration obj, CssValue[] args) {
        // args[0], args[1] and args[2] are passed in order as the three String arguments of
        // setProperty; fewer than three entries throws ArrayIndexOutOfBoundsException.
        obj.setProperty((String) args[0].getRawValue(), (String) args[1].getRawValue(), (String) args[2].getRawValue());
    }

    private CssValue getItem(ICSSStyleDeclaration obj, CssValue[] args) {
        // The index is derived in two steps: Convert2 converts the raw value to an int-typed
        // Object, then TypeHelper.convertTo narrows it to int for get_Item, so the raw value
        // itself is never cast.
        return toCssValue((Object) obj.get_Item(TypeHelper.convertTo(Convert2.convert(args[0].getRawValue(), TypeHelper.typeOf(int.class)), int.class)));
    }

    @Override
    protected void initInstance(CssValue instance) {
        // Base initialization runs first, so the value assignment below is applied after it.
        super.initInstance(instance);
        // The new instance takes its value from the context's service
        instance.setValue(getContext().getService(ServiceLocator.class).getInstance());
    }
}
