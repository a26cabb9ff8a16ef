/*
 * Maps specification types to the identifier types that compute their bounds, and builds an
 * identifier for a given specification. The static block fills the registry with five pairs when
 * the class loads. getIdentifier then looks up the spec's runtime type and constructs the matching
 * identifier by reflection, passing the spec as the only argument. The private constructor means
 * the class is used only through its static members.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p122;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render.ImageFrameRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render.LayerRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render.LineRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render.RectangleRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render.TextRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public final class BoundaryFactory
{
    /**
     * Each registered identifier type needs a one-argument constructor that accepts the spec,
     * because Activator gets exactly that one-element array; the result is cast to
     * BoundaryIdentifier. A spec type missing from the registry raises NotSupportedException
     * naming that type.
     */
    public static <TSpec> BoundaryIdentifier getIdentifier(TSpec currentSpec)
    {
        // One-element array that acts as the out parameter tryGetValue fills.
        RuntimeType [] idRef = new RuntimeType [] { null };
        // true when no identifier is registered for the specification type
        boolean sign = !registry.tryGetValue(TypeResolver.getTypeOf(currentSpec),idRef);
        RuntimeType id = idRef[0];
        if (sign)
        {
            throw new NotSupportedException(StringUtils.format("Type '{0}' is not supported for provide its boundary identifier.", new Object[] { TypeResolver.getTypeOf(currentSpec) }));
        }

        return (BoundaryIdentifier)Activator.newInstanceWithArgs(id, new Object[] { currentSpec });
    }

    public static final Dictionary2<RuntimeType, RuntimeType> registry;
    static
    {
        // Created before the register calls below, because each of them writes into it.
        registry = new Dictionary2<RuntimeType, RuntimeType>();

        register(Page2.class, LayerRenderer.class);
        register(Bounds.class, RectangleRenderer.class);
        register(PathData.class, LineRenderer.class);
        register(Shape2.class, ImageFrameRenderer.class);
        register(PageContent.class, TextRenderer.class);
    }

    private BoundaryFactory()
    {
    }

    /**
     * The type bound ties the identifier class to BoundaryIdentifierBase of the same spec type, so
     * a mismatched pair fails to compile. Both classes are turned into RuntimeType values before
     * they go into the registry.
     */
    private static <TSpec, TIdentifier extends BoundaryIdentifierBase<TSpec>> void register(Class<TSpec> spec, Class<TIdentifier> identifier)
    {
        RuntimeType s = TypeHelper.typeOf(spec);
        RuntimeType i = TypeHelper.typeOf(identifier);
        registry.addItem(s, i);
    }
}
