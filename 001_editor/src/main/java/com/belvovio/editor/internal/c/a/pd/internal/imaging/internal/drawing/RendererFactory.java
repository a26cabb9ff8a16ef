/*
 * Maps spec types to the renderer classes that draw them and builds a renderer for a given spec by
 * reflection. The static initializer fills the table once with seven pairs. createRenderer
 * resolves the spec's runtime type, looks it up and constructs the matching class with the spec as
 * its only argument. ElementVisitor gets a renderer for a group's effect this way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers.ImageElementRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers.LayerCollectionRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers.PathArrowheadRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers.PenAttributesRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers.RoundedRectangleRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers.ShapeDelegateRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers.TextRenderer;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ObjectTypes;

public final class RendererFactory {
    /**
     * Keys are spec runtime types and values are renderer types; only the static block fills it.
     */
    private static final Dictionary2<RuntimeType, RuntimeType> renderers = new Dictionary2<>(7);

    static {
        register(com.belvovio.editor.internal.c.a.pd.internal.model2.Page2.class, LayerCollectionRenderer.class);
        register(com.belvovio.editor.internal.c.a.pd.internal.model2.Path2.class, ShapeDelegateRenderer.class);
        register(com.belvovio.editor.internal.c.a.pd.internal.layout19.Bounds.class, RoundedRectangleRenderer.class);
        register(com.belvovio.editor.internal.c.a.pd.internal.layout19.PathData.class, PathArrowheadRenderer.class);
        register(com.belvovio.editor.internal.c.a.pd.internal.layout19.Shape2.class, ImageElementRenderer.class);
        register(com.belvovio.editor.internal.c.a.pd.internal.layout19.PageContent.class, TextRenderer.class);
        register(com.belvovio.editor.internal.c.a.pd.internal.layout19.Transform.class, PenAttributesRenderer.class);
    }

    private RendererFactory() {
    }

    public static <TSpec> ElementRenderer createRenderer(final TSpec spec) {
        RuntimeType rendererType = TypeResolver.getTypeOf(spec);

        // Subtypes of ElementContainer are looked up by their parent type.
        if (ObjectTypes.inheritsFrom(rendererType, TypeHelper.typeOf(ElementContainer.class))) {
            rendererType = rendererType.getBaseType();
        }

        RuntimeType[] rendererTypes = {null};
        // tryGetValue writes the found type into the one-element array. A miss throws
        // NotSupportedException naming the spec's own runtime type, not the base type that was
        // looked up.
        if (!renderers.tryGetValue(rendererType, rendererTypes)) {
            throw new NotSupportedException(StringUtils.format("Type '{0}' is not supported for provide its renderer.", new Object[]{TypeResolver.getTypeOf(spec)}));
        }

        // Each registered renderer class needs a constructor taking the spec, since that is the
        // only argument passed.
        return (ElementRenderer) Activator.newInstanceWithArgs(rendererTypes[0], new Object[]{spec});
    }

    /**
     * The bounds tie each renderer class to ElementVisitor over the same spec type, so a
     * mismatched pair fails to compile.
     */
    private static <TSpec, TIdentifier extends ElementVisitor<TSpec>> void register(Class<TSpec> supportedType, Class<? extends TIdentifier> rendererType) {
        renderers.addItem(TypeHelper.typeOf(supportedType), TypeHelper.typeOf(rendererType));
    }
}
