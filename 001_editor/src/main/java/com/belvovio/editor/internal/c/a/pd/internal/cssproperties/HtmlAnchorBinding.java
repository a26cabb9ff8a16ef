/*
 * Connects an anchor element's properties and two of its methods to a scripting function registry,
 * converting values between the element's plain Java types and CssValue wrappers. defineProperties
 * registers each property name with a getter and a setter delegate that forward to the private
 * methods below. Getters read from the element and wrap the result through the inherited
 * wrapValue. Setters unwrap the incoming value, convert it with Convert2 to String or int, and
 * write it back. The blur and focus entries are callable actions that accept an argument array but
 * do not use it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAnchorElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;

/**
 * Binds only HTMLAnchorElement instances, so every delegate and private method below can take the
 * element type directly without casting.
 */
public class HtmlAnchorBinding extends ElementBinding<HTMLAnchorElement>
{
    /**
     * The browsing context goes to the base binding unchanged; this class keeps no state of its
     * own.
     */
    public HtmlAnchorBinding(DocumentBrowsingContext context)
    {
        super(context);
    }

    /**
     * Fixed name string for this binding, returned on every call.
     */
    @Override 
    public String getTypeName()
    {
        return "HTMLAnchorElement";
    }

    /**
     * Fixed name of the parent type, returned alongside getTypeName.
     */
    @Override 
    public String getParentTypeName()
    {
        return "HTMLElement";
    }

    @Override 
    protected void defineProperties(FunctionRegistry registry)
    {
        // Every property registration passes the same 3, then a getter delegate and a setter
        // delegate. The anonymous classes only forward to the private methods below, so adding a
        // property takes one line here plus a get/set pair.
        registry.register("accessKey", 3, new ResultDelegate<HTMLAnchorElement, CssValue>() { public CssValue invoke(HTMLAnchorElement element) { return getAccessKey(element); }}, new Action2<HTMLAnchorElement, CssValue>() { public void invoke(HTMLAnchorElement element, CssValue input) { setAccessKey(element, input); }});
        registry.register("charset", 3, new ResultDelegate<HTMLAnchorElement, CssValue>() { public CssValue invoke(HTMLAnchorElement element) { return getCharset(element); }}, new Action2<HTMLAnchorElement, CssValue>() { public void invoke(HTMLAnchorElement element, CssValue input) { setCharset(element, input); }});
        registry.register("coords", 3, new ResultDelegate<HTMLAnchorElement, CssValue>() { public CssValue invoke(HTMLAnchorElement element) { return getCoords(element); }}, new Action2<HTMLAnchorElement, CssValue>() { public void invoke(HTMLAnchorElement element, CssValue input) { setCoords(element, input); }});
        registry.register("href", 3, new ResultDelegate<HTMLAnchorElement, CssValue>() { public CssValue invoke(HTMLAnchorElement element) { return getHref(element); }}, new Action2<HTMLAnchorElement, CssValue>() { public void invoke(HTMLAnchorElement element, CssValue input) { setHref(element, input); }});
        registry.register("hreflang", 3, new ResultDelegate<HTMLAnchorElement, CssValue>() { public CssValue invoke(HTMLAnchorElement element) { return getHreflang(element); }}, new Action2<HTMLAnchorElement, CssValue>() { public void invoke(HTMLAnchorElement element, CssValue input) { setHreflang(element, input); }});
        registry.register("name", 3, new ResultDelegate<HTMLAnchorElement, CssValue>() { public CssValue invoke(HTMLAnchorElement element) { return getName(element); }}, new Action2<HTMLAnchorElement, CssValue>() { public void invoke(HTMLAnchorElement element, CssValue input) { setName(element, input); }});
        registry.register("rel", 3, new ResultDelegate<HTMLAnchorElement, CssValue>() { public CssValue invoke(HTMLAnchorElement element) { return getRel(element); }}, new Action2<HTMLAnchorElement, CssValue>() { public void invoke(HTMLAnchorElement element, CssValue input) { setRel(element, input); }});
        registry.register("rev", 3, new ResultDelegate<HTMLAnchorElement, CssValue>() { public CssValue invoke(HTMLAnchorElement element) { return getRev(element); }}, new Action2<HTMLAnchorElement, CssValue>() { public void invoke(HTMLAnchorElement element, CssValue input) { setRev(element, input); }});
        registry.register("shape", 3, new ResultDelegate<HTMLAnchorElement, CssValue>() { public CssValue invoke(HTMLAnchorElement element) { return getShape(element); }}, new Action2<HTMLAnchorElement, CssValue>() { public void invoke(HTMLAnchorElement element, CssValue input) { setShape(element, input); }});
        // tabIndex is the only property registered here whose element value is an int rather than
        // a String, so its getter and setter box and unbox instead of casting.
        registry.register("tabIndex", 3, new ResultDelegate<HTMLAnchorElement, CssValue>() { public CssValue invoke(HTMLAnchorElement element) { return getTabIndex(element); }}, new Action2<HTMLAnchorElement, CssValue>() { public void invoke(HTMLAnchorElement element, CssValue input) { setTabIndex(element, input); }});
        registry.register("target", 3, new ResultDelegate<HTMLAnchorElement, CssValue>() { public CssValue invoke(HTMLAnchorElement element) { return getTarget(element); }}, new Action2<HTMLAnchorElement, CssValue>() { public void invoke(HTMLAnchorElement element, CssValue input) { setTarget(element, input); }});
        registry.register("type", 3, new ResultDelegate<HTMLAnchorElement, CssValue>() { public CssValue invoke(HTMLAnchorElement element) { return getType(element); }}, new Action2<HTMLAnchorElement, CssValue>() { public void invoke(HTMLAnchorElement element, CssValue input) { setType(element, input); }});
        // Methods use the two-argument registration with an array action in place of a
        // getter/setter pair, so they are invoked rather than read or assigned.
        registry.register("blur", new Action2<HTMLAnchorElement, CssValue[]>() { public void invoke(HTMLAnchorElement element, CssValue[] input) { callBlur(element, input); }});
        registry.register("focus", new Action2<HTMLAnchorElement, CssValue[]>() { public void invoke(HTMLAnchorElement element, CssValue[] input) { callFocus(element, input); }});
    }

    private CssValue getAccessKey(HTMLAnchorElement element)
    {
        // The element's string is cast to Object and handed to the inherited wrapValue, which
        // produces the CssValue returned to the registry.
        return this.wrapValue((Object) element.getAccessKey());
    }

    private void setAccessKey(HTMLAnchorElement element, CssValue input)
    {
        // The raw value from input.getValue() is converted with a String type descriptor, then
        // cast to String for the element setter. A null input throws NullPointerException before
        // any conversion takes place.
        element.setAccessKey((String)(Convert2.<String>convert(input.getValue(), TypeHelper.typeOf(String.class))));
    }

    private CssValue getCharset(HTMLAnchorElement element)
    {
        return this.wrapValue((Object) element.getCharset());
    }

    private void setCharset(HTMLAnchorElement element, CssValue input)
    {
        element.setCharset((String)(Convert2.<String>convert(input.getValue(), TypeHelper.typeOf(String.class))));
    }

    private CssValue getCoords(HTMLAnchorElement element)
    {
        return this.wrapValue((Object) element.getCoords());
    }

    private void setCoords(HTMLAnchorElement element, CssValue input)
    {
        element.setCoords((String)(Convert2.<String>convert(input.getValue(), TypeHelper.typeOf(String.class))));
    }

    private CssValue getHref(HTMLAnchorElement element)
    {
        return this.wrapValue((Object) element.getHref());
    }

    private void setHref(HTMLAnchorElement element, CssValue input)
    {
        // The converted string is stored as given; this binding does no URL resolution or
        // validation of its own.
        element.setHref((String)(Convert2.<String>convert(input.getValue(), TypeHelper.typeOf(String.class))));
    }

    private CssValue getHreflang(HTMLAnchorElement element)
    {
        return this.wrapValue((Object) element.getHreflang());
    }

    private void setHreflang(HTMLAnchorElement element, CssValue input)
    {
        element.setHreflang((String)(Convert2.<String>convert(input.getValue(), TypeHelper.typeOf(String.class))));
    }

    private CssValue getName(HTMLAnchorElement element)
    {
        return this.wrapValue((Object) element.getName());
    }

    private void setName(HTMLAnchorElement element, CssValue input)
    {
        element.setName((String)(Convert2.<String>convert(input.getValue(), TypeHelper.typeOf(String.class))));
    }

    private CssValue getRel(HTMLAnchorElement element)
    {
        return this.wrapValue((Object) element.getRel());
    }

    private void setRel(HTMLAnchorElement element, CssValue input)
    {
        element.setRel((String)(Convert2.<String>convert(input.getValue(), TypeHelper.typeOf(String.class))));
    }

    private CssValue getRev(HTMLAnchorElement element)
    {
        return this.wrapValue((Object) element.getRev());
    }

    private void setRev(HTMLAnchorElement element, CssValue input)
    {
        element.setRev((String)(Convert2.<String>convert(input.getValue(), TypeHelper.typeOf(String.class))));
    }

    private CssValue getShape(HTMLAnchorElement element)
    {
        return this.wrapValue((Object) element.getShape());
    }

    private void setShape(HTMLAnchorElement element, CssValue input)
    {
        element.setShape((String)(Convert2.<String>convert(input.getValue(), TypeHelper.typeOf(String.class))));
    }

    private CssValue getTabIndex(HTMLAnchorElement element)
    {
        // The int from the element is boxed with Integer.valueOf and passed through TypeHelper.box
        // before wrapping. For example, a tab index of 2 becomes an Integer 2 inside the returned
        // CssValue.
        return this.wrapValue(TypeHelper.box(Integer.valueOf(element.getTabIndex())));
    }

    private void setTabIndex(HTMLAnchorElement element, CssValue input)
    {
        // Conversion targets int.class, and TypeHelper.cast yields an Integer that intValue
        // unboxes for the int setter. For example, an input whose value converts to 5 sets the tab
        // index to 5.
        element.setTabIndex(TypeHelper.<Integer>cast(Convert2.<Integer>convert(input.getValue(), TypeHelper.typeOf(int.class)), int.class).intValue());
    }

    private CssValue getTarget(HTMLAnchorElement element)
    {
        return this.wrapValue((Object) element.getTarget());
    }

    private void setTarget(HTMLAnchorElement element, CssValue input)
    {
        element.setTarget((String)(Convert2.<String>convert(input.getValue(), TypeHelper.typeOf(String.class))));
    }

    private CssValue getType(HTMLAnchorElement element)
    {
        return this.wrapValue((Object) element.getType());
    }

    private void setType(HTMLAnchorElement element, CssValue input)
    {
        element.setType((String)(Convert2.<String>convert(input.getValue(), TypeHelper.typeOf(String.class))));
    }

    private void callBlur(HTMLAnchorElement element, CssValue[] input)
    {
        // The argument array is ignored; blur takes no parameters, so any values a script passes
        // are discarded.
        element.blur();
    }

    private void callFocus(HTMLAnchorElement element, CssValue[] input)
    {
        // As with callBlur, script arguments are dropped and only the element's own focus is
        // called.
        element.focus();
    }

}
