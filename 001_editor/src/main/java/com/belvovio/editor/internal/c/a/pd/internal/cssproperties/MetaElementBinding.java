/*
 * Exposes an HTML meta element to scripts. defineProperties registers four string properties:
 * content, httpEquiv, name and scheme. Each property has a getter delegate and a setter delegate
 * that forward to the private get and set methods of this class. Getters hand the element's String
 * to toScriptValue. Setters first convert the script's CssValue to a String with Convert2 and then
 * call the element's setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLMetaElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;

/**
 * The type parameter fixes HTMLMetaElement as the element every delegate receives.
 */
public class MetaElementBinding extends ElementBinding<HTMLMetaElement> {

    public MetaElementBinding(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getTypeName(){
        return "HTMLMetaElement";
    }

    @Override
    public String getParentTypeName(){
        return "HTMLElement";
    }

    // Registers the read/write (3) properties of the meta element.
    @Override
    protected void defineProperties(FunctionRegistry registry) {
        // Every registration in this method supplies both delegates, and each delegate forwards to
        // the get or set method named after its property.
        registry.registerProperty("content", 3, new ResultDelegate<HTMLMetaElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLMetaElement value){
                return getContent(value);
            }
        }, new Action2<HTMLMetaElement, CssValue>() {
            @Override
            public void invoke(HTMLMetaElement value, CssValue cssValue){
                setContent(value, cssValue);
            }
        });
        registry.registerProperty("httpEquiv", 3, new ResultDelegate<HTMLMetaElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLMetaElement value){
                return getHttpEquiv(value);
            }
        }, new Action2<HTMLMetaElement, CssValue>() {
            @Override
            public void invoke(HTMLMetaElement value, CssValue cssValue){
                setHttpEquiv(value, cssValue);
            }
        });
        registry.registerProperty("name", 3, new ResultDelegate<HTMLMetaElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLMetaElement value){
                return getName(value);
            }
        }, new Action2<HTMLMetaElement, CssValue>() {
            @Override
            public void invoke(HTMLMetaElement value, CssValue cssValue){
                setName(value, cssValue);
            }
        });
        registry.registerProperty("scheme", 3, new ResultDelegate<HTMLMetaElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLMetaElement value){
                return getScheme(value);
            }
        }, new Action2<HTMLMetaElement, CssValue>() {
            @Override
            public void invoke(HTMLMetaElement value, CssValue cssValue){
                setScheme(value, cssValue);
            }
        });
    }

    /**
     * The (Object) cast makes overload resolution pick a toScriptValue taking Object, and all four
     * getters here follow this pattern.
     */
    private CssValue getContent(HTMLMetaElement htmlMetaElement) {
        String result = htmlMetaElement.getContent();
        return toScriptValue((Object) result);
    }

    /**
     * cssValue must be non-null, since toObject is called on it. changeType targets String, and
     * the (String) cast needs its result to be a String or null. The result is then stored on the
     * element as is.
     */
    private void setContent(HTMLMetaElement htmlMetaElement, CssValue cssValue) {
        String actualValue = (String) Convert2.changeType(cssValue.toObject(), TypeHelper.typeOf(String.class));
        htmlMetaElement.setContent(actualValue);
    }

    private CssValue getHttpEquiv(HTMLMetaElement htmlMetaElement) {
        String result = htmlMetaElement.getHttpEquiv();
        return toScriptValue((Object) result);
    }

    /**
     * Uses the same conversion as setContent.
     */
    private void setHttpEquiv(HTMLMetaElement htmlMetaElement, CssValue cssValue) {
        String actualValue = (String) Convert2.changeType(cssValue.toObject(), TypeHelper.typeOf(String.class));
        htmlMetaElement.setHttpEquiv(actualValue);
    }

    private CssValue getName(HTMLMetaElement htmlMetaElement) {
        String result = htmlMetaElement.getName();
        return toScriptValue((Object) result);
    }

    /**
     * Uses the same conversion as setContent.
     */
    private void setName(HTMLMetaElement htmlMetaElement, CssValue cssValue) {
        String actualValue = (String) Convert2.changeType(cssValue.toObject(), TypeHelper.typeOf(String.class));
        htmlMetaElement.setName(actualValue);
    }

    private CssValue getScheme(HTMLMetaElement htmlMetaElement) {
        String result = htmlMetaElement.getScheme();
        return toScriptValue((Object) result);
    }

    /**
     * Uses the same conversion as setContent, and the element receives the String unchanged.
     */
    private void setScheme(HTMLMetaElement htmlMetaElement, CssValue cssValue) {
        String actualValue = (String) Convert2.changeType(cssValue.toObject(), TypeHelper.typeOf(String.class));
        htmlMetaElement.setScheme(actualValue);
    }
}
