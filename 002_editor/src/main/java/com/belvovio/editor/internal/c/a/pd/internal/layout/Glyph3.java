/*
 * Base for glyphs tied to one typed node and a property-resolving context. The constructor passes
 * the node to the parent class, stores the context, then registers this glyph with that context,
 * so the context and the glyph refer to each other from construction on. Subclasses read the node
 * back with its own type through the typed getter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AddMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;

@AbstractMarker
@DocReference(name = "T:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph`1")
public abstract class Glyph3<T extends Node> extends Glyph2 {

    /**
     * Set only once, by the constructor through the private setter; nothing else can replace it.
     */
    private IPropertyResolvingContext context;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph`1.Context")
    public final IPropertyResolvingContext getContext() {
        return context;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph`1.Context")
    private void setContext(IPropertyResolvingContext value) {
        context = value;
    }

    @SuppressWarnings("unchecked")
    @ApiOverride
    @AddMarker
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph`1.Element")
    public final T getTypedElement() {
        // The cast is unchecked because T is erased at runtime, so a wrong element type only fails
        // where the caller uses the result as T.
        return (T) super.getElement();
    }


    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Glyph`1.#ctor(T,IPropertyResolvingContext)")
    protected Glyph3(T element, IPropertyResolvingContext context) {
        super(element);
        // Must run before the next line, which reads the context back; a null context would throw
        // a NullPointerException there.
        setContext(context);
        // Registers the glyph before any subclass constructor body runs, so the context receives
        // the object before subclass fields are set.
        getContext().setGlyph(this);
    }
}
