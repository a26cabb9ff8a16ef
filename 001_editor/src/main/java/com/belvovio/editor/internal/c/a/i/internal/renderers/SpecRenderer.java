package com.belvovio.editor.internal.c.a.i.internal.renderers;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.ICmxContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.ICmxDocElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/// <summary>
/// Represents base class for obtaining an instance of vector renderer.
/// </summary>
/// <typeparam name="TSpec">The type of specification to obtain renderer for.</typeparam>
public abstract class SpecRenderer<TSpec> implements Renderer {
    /// <summary>
    /// Component specification.
    /// </summary>
    protected final TSpec spec;

    /// <summary>
    /// Initializes a new instance of the SpecRenderer class.
    /// </summary>
    /// <param name="spec">The component specification.</param>
    protected SpecRenderer(TSpec spec) {
        this.spec = spec;
    }

    /// <summary>
    ///      Performs actual rendering of the CMX object component into the specified canvas.
    /// </summary>
    @Override
    public abstract void render(CmxRenderer canvas);

    /**
     * Walks the container depth-first in element order. Nested containers are entered recursively,
     * and objects without a spec and other element types are skipped.
     */
    protected final void renderContainer(CmxRenderer canvas, ICmxContainer container) {
        Iterator iterator = container.getElements().iterator();
        try {
            while (iterator.hasNext()) {
                ICmxDocElement element = (ICmxDocElement) iterator.next();
                // The container test comes first, so an element that is both a container and an
                // object is only walked as a container.
                if (TypeHelper.isInstanceOf(element, ICmxContainer.class)) {
                    renderContainer(canvas, (ICmxContainer) element);
                } else if (TypeHelper.isInstanceOf(element, CmxObject.class)) {
                    CmxObject rootObject = (CmxObject) element;
                    if (rootObject.getObjectSpec() != null) {
                        // The object must be loaded before its renderer runs, so that the renderer
                        // sees this object's outline and fill rather than the previous one's.
                        canvas.loadObject(rootObject);
                        // A new renderer is made for each object. A spec type with no registered
                        // renderer throws and ends the walk.
                        RendererFactory.getRenderer(rootObject.getObjectSpec()).render(canvas);
                    }
                }
            }
        } finally {
            // The iterator is released even when rendering throws, but only if it implements
            // IDisposable.
            if (TypeHelper.isOfType(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }
}
