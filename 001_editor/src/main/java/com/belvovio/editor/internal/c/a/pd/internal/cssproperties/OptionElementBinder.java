/*
 * Exposes an HTML option element's properties to a scripting layer by registering named getter and
 * setter delegates with a FunctionRegistry. Each getter reads the element and wraps the result as
 * a CssValue. Each setter converts the incoming value's object form to boolean or String before
 * assigning it to the element. The form, text and index entries get a null setter, and every other
 * entry gets both delegates. The numeric argument is 1 for entries without a setter and 3 for
 * those with one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLOptionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;

public class OptionElementBinder extends ElementBinding<HTMLOptionElement> {

    public OptionElementBinder(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getClassName() {
        return "HTMLOptionElement";
    }

    @Override
    public String getParentClassName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(FunctionRegistry registry) {
        // Registered read-only: the setter slot is null.
        registry.register("form", 1, new ResultDelegate<HTMLOptionElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLOptionElement element) {
                return getForm(element);
            }
        }, null);
        // First read-write entry: both a ResultDelegate and an Action2 are passed.
        registry.register("defaultSelected", 3, new ResultDelegate<HTMLOptionElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLOptionElement element) {
                return getDefaultSelected(element);
            }
        }, new Action2<HTMLOptionElement, CssValue>() {
            @Override
            public void invoke(HTMLOptionElement element, CssValue value) {
                setDefaultSelected(element, value);
            }
        });
        // The text and index entries below follow the same read-only pattern as form.
        registry.register("text", 1, new ResultDelegate<HTMLOptionElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLOptionElement element) {
                return getText(element);
            }
        }, null);
        registry.register("index", 1, new ResultDelegate<HTMLOptionElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLOptionElement element) {
                return getIndex(element);
            }
        }, null);
        registry.register("disabled", 3, new ResultDelegate<HTMLOptionElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLOptionElement element) {
                return getDisabled(element);
            }
        }, new Action2<HTMLOptionElement, CssValue>() {
            @Override
            public void invoke(HTMLOptionElement element, CssValue value) {
                setDisabled(element, value);
            }
        });
        registry.register("label", 3, new ResultDelegate<HTMLOptionElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLOptionElement element) {
                return getLabel(element);
            }
        }, new Action2<HTMLOptionElement, CssValue>() {
            @Override
            public void invoke(HTMLOptionElement element, CssValue value) {
                setLabel(element, value);
            }
        });
        registry.register("selected", 3, new ResultDelegate<HTMLOptionElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLOptionElement element) {
                return getSelected(element);
            }
        }, new Action2<HTMLOptionElement, CssValue>() {
            @Override
            public void invoke(HTMLOptionElement element, CssValue value) {
                setSelected(element, value);
            }
        });
        registry.register("value", 3, new ResultDelegate<HTMLOptionElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLOptionElement element) {
                return getValue(element);
            }
        }, new Action2<HTMLOptionElement, CssValue>() {
            @Override
            public void invoke(HTMLOptionElement element, CssValue value) {
                setValue(element, value);
            }
        });
    }

    private CssValue getForm(HTMLOptionElement element) {
        // tryCast is used instead of a hard cast, and the null check on the next line depends on
        // it yielding null when the form is absent or is not a DOMObject.
        DOMObject object = TypeHelper.<DOMObject>tryCast(element.getForm(), DOMObject.class);
        // Binds the form object (or reuses an existing binding) through RuntimeBinding with this
        // binder's context, then resolves it to a CssValue. With no form, the getter returns null
        // itself rather than a wrapped value.
        return null != object ? RuntimeBinding.getOrBind(object, getContext()).resolve() : null;
    }

    private CssValue getDefaultSelected(HTMLOptionElement element) {
        // The primitive flag is boxed first so it can be passed to wrap as an object.
        return wrap(TypeHelper.box(element.getDefaultSelected()));
    }

    private void setDefaultSelected(HTMLOptionElement element, CssValue value) {
        // The script value is turned into a plain object, converted by Convert2 to the boolean
        // type, cast to Boolean and unboxed. setDisabled and setSelected below use the same chain.
        element.setDefaultSelected(TypeHelper.<Boolean>cast(Convert2.convert(value.toObject(),
                TypeHelper.typeOf(boolean.class)), boolean.class).booleanValue());
    }

    private CssValue getText(HTMLOptionElement element) {
        // The Object cast makes the call bind to wrap's Object parameter for a String result.
        return wrap((Object) element.getText());
    }

    private CssValue getIndex(HTMLOptionElement element) {
        // Boxed like the boolean getters, so the int index reaches wrap as an object.
        return wrap(TypeHelper.box(element.getIndex()));
    }

    private CssValue getDisabled(HTMLOptionElement element) {
        return wrap(TypeHelper.box(element.getDisabled()));
    }

    private void setDisabled(HTMLOptionElement element, CssValue value) {
        element.setDisabled(TypeHelper.<Boolean>cast(Convert2.convert(value.toObject(),
                TypeHelper.typeOf(boolean.class)), boolean.class).booleanValue());
    }

    private CssValue getLabel(HTMLOptionElement element) {
        return wrap((Object) element.getLabel());
    }

    private void setLabel(HTMLOptionElement element, CssValue value) {
        // Convert2 turns the script value's object form into a String before it is assigned as the
        // label. setValue below repeats this conversion.
        element.setLabel((String) Convert2.convert(value.toObject(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getSelected(HTMLOptionElement element) {
        return wrap(TypeHelper.box(element.getSelected()));
    }

    private void setSelected(HTMLOptionElement element, CssValue value) {
        element.setSelected(TypeHelper.<Boolean>cast(Convert2.convert(value.toObject(),
                TypeHelper.typeOf(boolean.class)), boolean.class).booleanValue());
    }

    private CssValue getValue(HTMLOptionElement element) {
        // Same Object cast as getText and getLabel, so the String value is wrapped through the
        // Object form.
        return wrap((Object) element.getValue());
    }

    private void setValue(HTMLOptionElement element, CssValue value) {
        element.setValue((String) Convert2.convert(value.toObject(), TypeHelper.typeOf(String.class)));
    }
}
