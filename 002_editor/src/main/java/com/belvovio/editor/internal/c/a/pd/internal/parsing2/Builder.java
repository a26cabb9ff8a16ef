package com.belvovio.editor.internal.c.a.pd.internal.parsing2;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * The base object builder class.
 *
 * @param <T> The target generic type
 */
@AbstractMarker
@DocReference(reference = "T:Aspose.Html.Dom.Svg.Parsing.Builder`1")
public abstract class Builder<T> {
    /**
     * The browser context.
     */
    private BrowsingContext context;

    /**
     * Gets the browser context.
     *
     * @return The <see cref="BrowsingContext"/> .
     */
    @ApiOverride
    @ConstructorMarker
    @DocReference(reference = "P:Aspose.Html.Dom.Svg.Parsing.Builder`1.Context")
    protected final BrowsingContext getContext() {
        // The value is the one passed to the constructor. It cannot change afterwards, because the
        // setter is private and is called only there.
        return this.context;
    }

    /**
     * This setter is private, so subclasses can only read the context through getContext.
     */
    @ApiOverride
    @ConstructorMarker
    @DocReference(reference = "P:Aspose.Html.Dom.Svg.Parsing.Builder`1.Context")
    private void setContext(BrowsingContext value) {
        this.context = value;
    }

    /**
     * Initializes a new instance of the <see cref="Builder{T}"/> class.
     */
    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Parsing.Builder`1.#ctor(BrowsingContext)")
    protected Builder(BrowsingContext context) {
        // The context is stored as given. Null is not rejected here.
        this.setContext(context);
    }

    /**
     * Retrieve new object of <typeparamref name="T"/>.
     *
     * @return New object of <typeparamref name="T"/>.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Parsing.Builder`1.GetResult()")
    public abstract T getResult();
}
