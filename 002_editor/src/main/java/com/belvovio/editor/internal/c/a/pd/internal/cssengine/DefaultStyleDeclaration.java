/*
 * Acts as an element's computed style and fills itself in lazily. The constructor takes the CSS
 * engine from the browsing context of the element's owner document and sets this declaration as
 * the element's computed style. When a property is asked for and nothing is stored for it yet,
 * that property's value manager calculates it for the element. The result is then stored, so later
 * reads of the same key can find it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ElementStyleState;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseValueManager;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.DefaultStyleDeclaration")
class DefaultStyleDeclaration extends CSSStyleDeclaration {

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.DefaultStyleDeclaration.element")
    private final Element element;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.DefaultStyleDeclaration.#ctor(Element)")
    public DefaultStyleDeclaration(Element element) {
        // The owner document's context must be a BrowsingContext and its engine a CssEngine.
        // Otherwise a cast throws ClassCastException before any field is set.
        super((CssEngine) ((BrowsingContext) element.getOwnerDocument().getContext()).getCssEngine());
        // The element is kept for later calculations. The element's style state is then pointed at
        // this object as soon as it is built.
        this.element = element;
        ((ElementStyleState) Element.Internals.getStyleState(element)).setComputedStyle(this);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.DefaultStyleDeclaration.GetPropertyCSSValue(int)")
    public CSSValue getPropertyCSSValue(int key) {
        CSSProperty property = getProperty(key);

        // A stored property is returned even when its value is null. Only a missing property leads
        // to a calculation.
        if (property != null) {
            return property.getValue();
        }

        // Not set yet: compute the value through the property's value manager and store it.
        BaseValueManager valueManager = this.engine.getValueManager(key);
        // The manager receives the element, the engine, this declaration, its own value type and
        // the key.
        CSSValue value = valueManager.calculate(element, this.engine, null, this, valueManager.getValueType(), key);
        // The calculated value is stored before it is returned, so a later getProperty for this
        // key can find it instead of calculating again.
        setProperty(key, value, false);
        return value;
    }
}
