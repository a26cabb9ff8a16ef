/*
 * Turns a percentage into an absolute length in points. It looks up a resolver by property name,
 * and that resolver scales the value against the viewport of a PercentResolvingContext. The static
 * block fills the shared NamedFactory registry for PercentValueResolver when this class is first
 * initialized, so a first call to resolveNamed, or a first use of any subclass, fills it before
 * any lookup. resolveNamed fetches the registered instance and passes the work to its resolve,
 * which each subclass implements for one viewport measure.
 */
package com.belvovio.editor.internal.c.a.pd.internal.percentresolvers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.NamedFactory;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.PercentResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Numeric;

/**
 * Subclasses only implement resolve; since it is protected, callers outside the package reach them
 * through resolveNamed.
 */
@AbstractMarker
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.AbstractPercentValueResolver")
public abstract class PercentValueResolver {

    // Registers the resolver used for each property name.
    static {
        // Horizontal quantities width, x and cx map to the width resolver; each register call
        // builds its own instance, so these names get separate objects.
        NamedFactory.getFactory(PercentValueResolver.class).register("width", new ViewportWidthResolver());
        // Vertical quantities height, y and cy share the height rule, so 50 on a 600pt-high
        // viewport gives 300pt for any of them.
        NamedFactory.getFactory(PercentValueResolver.class).register("height", new ViewportHeightResolver());
        NamedFactory.getFactory(PercentValueResolver.class).register("x", new ViewportWidthResolver());
        NamedFactory.getFactory(PercentValueResolver.class).register("y", new ViewportHeightResolver());
        NamedFactory.getFactory(PercentValueResolver.class).register("cx", new ViewportWidthResolver());
        NamedFactory.getFactory(PercentValueResolver.class).register("cy", new ViewportHeightResolver());
        // stroke-width and r follow neither axis, so they scale by the viewport diagonal divided
        // by the square root of 2.
        NamedFactory.getFactory(PercentValueResolver.class).register("stroke-width", new ViewportDiagonalResolver());
        NamedFactory.getFactory(PercentValueResolver.class).register("r", new ViewportDiagonalResolver());
    }

    /**
     * Resolves a percentage value against the given context.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.AbstractPercentValueResolver.Resolve(IPercentResolvingContext,double)")
    protected abstract Numeric resolve(PercentResolvingContext ctx, double value);

    /**
     * Resolves a percentage value with the resolver registered for the given property name.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.AbstractPercentValueResolver.Resolve(IPercentResolvingContext,double,string)")
    public static Numeric resolveNamed(PercentResolvingContext ctx, double value, String name) {
        // The name must match a registered key exactly, for example cx; the cast narrows whatever
        // the factory returns so that the protected resolve can be called.
        return ((PercentValueResolver) NamedFactory.getFactory(PercentValueResolver.class).get(name)).resolve(ctx, value);
    }

}
