/*
 * Maps CMX spec classes to renderer classes and creates a renderer for a given spec by reflection.
 * The static block fills the table once, when the class loads. getRenderer keys on the spec's
 * runtime type, stepping to the declaring type for element-container types, and constructs the
 * matching renderer with the spec as its only constructor argument. SpecRenderer.renderContainer
 * calls it for each object that has a non-null spec.
 */
package com.belvovio.editor.internal.c.a.i.internal.renderers;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxEllipseSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxImageSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRectangleSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxTextBlockSpec;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ObjectFactory;
import com.belvovio.editor.internal.c.a.i.internal.paint.EllipseRenderer;
import com.belvovio.editor.internal.c.a.i.internal.paint.ImageElementRenderer;
import com.belvovio.editor.internal.c.a.i.internal.paint.PageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.paint.PathRenderer;
import com.belvovio.editor.internal.c.a.i.internal.paint.ProcedureRenderer;
import com.belvovio.editor.internal.c.a.i.internal.paint.RectangleRenderer;
import com.belvovio.editor.internal.c.a.i.internal.paint.TextBlockRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/// <summary>
/// Represents renderer factory for CMX specific spec components.
/// </summary>
public final class RendererFactory {
    /// <summary>
    /// Dictionary pairing spec types and corresponding renderer types.
    /// </summary>
    private static final Dictionary<ManagedType, ManagedType> renderers = new Dictionary<ManagedType, ManagedType>(7);

    /// <summary>
    /// Registers the known spec renderers.</summary>
    static {
        // These seven pairs match the dictionary's initial capacity of seven; a new spec type
        // needs a renderer class whose constructor accepts the spec as its single argument.
        registerRenderer(CmxPage.class, PageRenderer.class);
        registerRenderer(CmxProcedure.class, ProcedureRenderer.class);
        registerRenderer(CmxRectangleSpec.class, RectangleRenderer.class);
        registerRenderer(CmxPathSpec.class, PathRenderer.class);
        registerRenderer(CmxImageSpec.class, ImageElementRenderer.class);
        registerRenderer(CmxTextBlockSpec.class, TextBlockRenderer.class);
        registerRenderer(CmxEllipseSpec.class, EllipseRenderer.class);
    }

    /// <summary>
    /// Returns an instance of the renderer for specified CMX spec component.
    /// </summary>
    /// <param name="spec">CMX component spec to get renderer for.</param>
    /// <returns>Specification renderer.</returns>
    public static <TSpec> Renderer getRenderer(TSpec spec) {
        // The key is the ManagedType of the spec's runtime class; when that type implements
        // ElementContainer, the key becomes its declaring type, so such a nested type is looked up
        // under its enclosing class.
        ManagedType specType = AttributeType.fromClass(ReferenceHelper.getType(spec).getJavaClass());
        if (ObjectFactory.implementsInterface(specType, AttributeType.fromClass(ElementContainer.class)))
            specType = specType.getDeclaringType();

        // The one-element array serves as the out parameter of tryGetValue; an unregistered type
        // throws NotSupportedException naming the spec's type.
        ManagedType rendererType[] = new ManagedType[] {null};
        if (!renderers.tryGetValue(specType, rendererType))
            throw new NotSupportedException(StringHelper.format("No renderer for provided type '{0}'.", new Object[] {ReferenceHelper.getType(spec)}));

        // Instantiates the renderer reflectively with the spec as the single constructor argument;
        // the cast to Renderer relies on registerRenderer accepting only SpecRenderer subclasses.
        return (Renderer) Activator.createInstanceWithArgs(rendererType[0], new Object[] {spec});
    }

    /// <summary>
    /// Registers new renderer among the others.
    /// </summary>
    /// <param name="specType">Specification type.</param>
    /// <param name="rendererType">Renderer type.</param>
    private static <TSpec, TIdentifier extends SpecRenderer<TSpec>> void registerRenderer(Class<TSpec> specType, Class<? extends TIdentifier> rendererType) {
        // The generic bound requires the renderer class to extend SpecRenderer, and both classes
        // are stored as ManagedType keys and values.
        renderers.addItem(AttributeType.fromClass(specType), AttributeType.fromClass(rendererType));
    }

    /**
     * Private constructor, since the class is used only through its static members.
     */
    private RendererFactory() {
    }
}
