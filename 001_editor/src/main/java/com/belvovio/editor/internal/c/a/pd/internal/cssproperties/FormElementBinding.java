/*
 * Exposes an HTML form element to scripts. defineProperties registers two properties without
 * setters, six string properties with getter and setter delegates, and two functions, and each
 * anonymous delegate only forwards to a private method of this class. Getters turn element values
 * into CssValue through toScriptValue, except the elements collection, which goes through
 * RuntimeBinding with the shared browsing context. Setters convert the incoming CssValue to a
 * String with Convert2 before calling the element's own setter. submit and reset pass straight
 * through to the element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLFormElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;

/**
 * The type parameter fixes HTMLFormElement as the receiver of every delegate registered below, so
 * no delegate needs to cast its element.
 */
public class FormElementBinding extends ElementBinding<HTMLFormElement> {

    public FormElementBinding(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getTypeName(){
        return "HTMLFormElement";
    }

    @Override
    public String getParentTypeName(){
        return "HTMLElement";
    }

    // Registers the script-visible properties (1 = read-only, 3 = read/write) and methods of the form element.
    @Override
    protected void defineProperties(FunctionRegistry registry) {
        // elements and length pass null as the setter, so only a getter is wired for them.
        registry.registerProperty("elements", 1, new ResultDelegate<HTMLFormElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLFormElement value){
                return getElements(value);
            }
        }, null);
        registry.registerProperty("length", 1, new ResultDelegate<HTMLFormElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLFormElement value){
                return getLength(value);
            }
        }, null);
        // From here on, each property pairs a ResultDelegate getter with an Action2 setter, and
        // the two forward to a matching get and set method.
        registry.registerProperty("name", 3, new ResultDelegate<HTMLFormElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLFormElement value){
                return getName(value);
            }
        }, new Action2<HTMLFormElement, CssValue>() {
            @Override
            public void invoke(HTMLFormElement value, CssValue cssValue){
                setName(value, cssValue);
            }
        });
        registry.registerProperty("acceptCharset", 3, new ResultDelegate<HTMLFormElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLFormElement value){
                return getAcceptCharset(value);
            }
        }, new Action2<HTMLFormElement, CssValue>() {
            @Override
            public void invoke(HTMLFormElement value, CssValue cssValue){
                setAcceptCharset(value, cssValue);
            }
        });
        registry.registerProperty("action", 3, new ResultDelegate<HTMLFormElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLFormElement value){
                return getAction(value);
            }
        }, new Action2<HTMLFormElement, CssValue>() {
            @Override
            public void invoke(HTMLFormElement value, CssValue cssValue){
                setAction(value, cssValue);
            }
        });
        registry.registerProperty("enctype", 3, new ResultDelegate<HTMLFormElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLFormElement value){
                return getEnctype(value);
            }
        }, new Action2<HTMLFormElement, CssValue>() {
            @Override
            public void invoke(HTMLFormElement value, CssValue cssValue){
                setEnctype(value, cssValue);
            }
        });
        registry.registerProperty("method", 3, new ResultDelegate<HTMLFormElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLFormElement value){
                return getMethod(value);
            }
        }, new Action2<HTMLFormElement, CssValue>() {
            @Override
            public void invoke(HTMLFormElement value, CssValue cssValue){
                setMethod(value, cssValue);
            }
        });
        registry.registerProperty("target", 3, new ResultDelegate<HTMLFormElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLFormElement value){
                return getTarget(value);
            }
        }, new Action2<HTMLFormElement, CssValue>() {
            @Override
            public void invoke(HTMLFormElement value, CssValue cssValue){
                setTarget(value, cssValue);
            }
        });
        // Functions receive the script call's arguments as a CssValue[] and return nothing,
        // because they are registered as Action2 rather than ResultDelegate.
        registry.registerFunction("submit", new Action2<HTMLFormElement, CssValue[]>() {
            @Override
            public void invoke(HTMLFormElement value, CssValue[] cssValues){
                submitForm(value, cssValues);
            }
        });
        registry.registerFunction("reset", new Action2<HTMLFormElement, CssValue[]>() {
            @Override
            public void invoke(HTMLFormElement value, CssValue[] cssValues){
                resetForm(value, cssValues);
            }
        });
    }

    /**
     * Returns null when tryCast gives null; otherwise the collection is bound with getContext()
     * through RuntimeBinding, and the resolved CssValue is returned, as in the datalist binding.
     */
    private CssValue getElements(HTMLFormElement htmlFormElement) {
        DOMObject result = TypeHelper.tryCast(htmlFormElement.getElements(), DOMObject.class);
        return result != null ? RuntimeBinding.getOrBind(result, getContext()).resolve() : null;
    }

    /**
     * The int from getLength() is boxed before conversion; for example, 3 becomes Integer 3, then
     * goes through TypeHelper.box and toScriptValue.
     */
    private CssValue getLength(HTMLFormElement htmlFormElement) {
        return toScriptValue(TypeHelper.box(Integer.valueOf(htmlFormElement.getLength())));
    }

    /**
     * The (Object) cast makes overload resolution pick a toScriptValue that takes Object, even if
     * a String overload exists.
     */
    private CssValue getName(HTMLFormElement htmlFormElement) {
        String result = htmlFormElement.getName();
        return toScriptValue((Object) result);
    }

    /**
     * cssValue must not be null, because toObject is called on it. changeType receives the String
     * target type, and the (String) cast requires its result to be a String or null.
     */
    private void setName(HTMLFormElement htmlFormElement, CssValue cssValue) {
        String actualValue = (String) Convert2.changeType(cssValue.toObject(), TypeHelper.typeOf(String.class));
        htmlFormElement.setName(actualValue);
    }

    private CssValue getAcceptCharset(HTMLFormElement htmlFormElement) {
        String result = htmlFormElement.getAcceptCharset();
        return toScriptValue((Object) result);
    }

    /**
     * Uses the same String conversion as setName.
     */
    private void setAcceptCharset(HTMLFormElement htmlFormElement, CssValue cssValue) {
        String actualValue = (String) Convert2.changeType(cssValue.toObject(), TypeHelper.typeOf(String.class));
        htmlFormElement.setAcceptCharset(actualValue);
    }

    private CssValue getAction(HTMLFormElement htmlFormElement) {
        String result = htmlFormElement.getAction();
        return toScriptValue((Object) result);
    }

    /**
     * Uses the same String conversion as setName, and the converted value goes to the element
     * unchanged.
     */
    private void setAction(HTMLFormElement htmlFormElement, CssValue cssValue) {
        String actualValue = (String) Convert2.changeType(cssValue.toObject(), TypeHelper.typeOf(String.class));
        htmlFormElement.setAction(actualValue);
    }

    private CssValue getEnctype(HTMLFormElement htmlFormElement) {
        String result = htmlFormElement.getEnctype();
        return toScriptValue((Object) result);
    }

    /**
     * Uses the same String conversion as setName.
     */
    private void setEnctype(HTMLFormElement htmlFormElement, CssValue cssValue) {
        String actualValue = (String) Convert2.changeType(cssValue.toObject(), TypeHelper.typeOf(String.class));
        htmlFormElement.setEnctype(actualValue);
    }

    private CssValue getMethod(HTMLFormElement htmlFormElement) {
        String result = htmlFormElement.getMethod();
        return toScriptValue((Object) result);
    }

    /**
     * Uses the same String conversion as setName; any checking of the value is left to the
     * element.
     */
    private void setMethod(HTMLFormElement htmlFormElement, CssValue cssValue) {
        String actualValue = (String) Convert2.changeType(cssValue.toObject(), TypeHelper.typeOf(String.class));
        htmlFormElement.setMethod(actualValue);
    }

    private CssValue getTarget(HTMLFormElement htmlFormElement) {
        String result = htmlFormElement.getTarget();
        return toScriptValue((Object) result);
    }

    /**
     * Uses the same String conversion as setName.
     */
    private void setTarget(HTMLFormElement htmlFormElement, CssValue cssValue) {
        String actualValue = (String) Convert2.changeType(cssValue.toObject(), TypeHelper.typeOf(String.class));
        htmlFormElement.setTarget(actualValue);
    }

    /**
     * Forwards the script call to the element's submit() and passes none of the call's arguments
     * on.
     */
    private void submitForm(HTMLFormElement htmlFormElement, CssValue[] cssValues) {
        htmlFormElement.submit();
    }

    /**
     * Forwards to the element's reset() in the same way as submitForm, with the arguments not
     * passed on.
     */
    private void resetForm(HTMLFormElement htmlFormElement, CssValue[] cssValues) {
        htmlFormElement.reset();
    }
}
