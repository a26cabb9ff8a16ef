/*
 * Keeps a CSS style declaration and an element's style attribute in step in both directions, and
 * invalidates the element whenever the declaration changes. The constructor wires three observers.
 * The first watches the element's attributes and reparses the style attribute into this
 * declaration. The second watches this declaration and writes its text back to the attribute. The
 * third calls ElementInvalidator. A one-slot boolean array shared by the first two stops each
 * write from bouncing back through the other observer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.DelegateObserver;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.invalidation.ElementInvalidator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 Represents inline style declaration - shared accross properties and attributes
 */
@DocReference(value ="T:Aspose.Html.Dom.Css.Engine.InlineStyleDeclaration")
@ApiType
public class InlineStyleDeclaration extends CSSStyleDeclaration
{




    @DocReference(value ="F:Aspose.Html.Dom.Css.Engine.InlineStyleDeclaration.element")
    @ApiField
    private Element element;

    @DocReference(value ="F:Aspose.Html.Dom.Css.Engine.InlineStyleDeclaration.observer")
    @ApiField
    private Disposable observer;

    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.InlineStyleDeclaration.#ctor(Element)")
    @ApiMember
    public InlineStyleDeclaration(Element element)
    {
        // Precondition: the element's owner document must have a context that is a
        // BrowsingContext, and its engine must be a CssEngine; otherwise these casts throw
        // ClassCastException before any observer is set up.
        super((CssEngine)((BrowsingContext)element.getOwnerDocument().getContext()).getCssEngine());
        this.element = element;
        // An array so the anonymous observers can flip it. For example, when the style attribute
        // is set, the attribute observer raises the flag and calls setCSSText; any declaration
        // notice that results finds the flag true and skips writing the attribute back.
        boolean[] updating = {false};
        element.getAttributes().subscribe(DelegateObserver.<Attr>create(new Action1<Attr>() {
           @Override
           public void invoke(Attr attr)
           {
               // Changes to any other attribute are ignored; only the attribute with local name
               // style is mirrored.
               if (!Strings.equals(attr.getLocalName(), "style"))
                   return;

               if (updating[0])
                   return;

               updating[0] = true;
               setCSSText(element.getAttribute("style"));
               updating[0] = false;
           }
        }));
        subscribe(DelegateObserver.<CSSStyleDeclaration>create(new Action1<CSSStyleDeclaration>() {
           @Override
           public void invoke(CSSStyleDeclaration styleDeclaration)
           {
               if (updating[0])
                   return;

               updating[0] = true;
               element.setAttribute("style", getCSSText());
               updating[0] = false;
           }
        }));

        // Not gated by the flag, so the element is invalidated whether a change came from the
        // attribute or from direct edits to the declaration.
        subscribe(DelegateObserver.<CSSStyleDeclaration>create(new Action1<CSSStyleDeclaration>() {
           @Override
           public void invoke(CSSStyleDeclaration styleDeclaration)
           {
               ElementInvalidator.invalidate(element);
           }
        }));

    }

    @Override
    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.InlineStyleDeclaration.Dispose(bool)")
    @ApiMethod @ConstructorMarker
    protected void dispose(boolean disposing)
    {
        // Base cleanup runs first; the observer is released only on an explicit dispose and then
        // cleared, so a second call skips it.
        super.dispose(disposing);
        if (disposing)
            if (this.observer != null)
            {
                this.observer.dispose();
                this.observer = null;
            }
    }
}
