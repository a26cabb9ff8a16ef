/*
 * Computes the bounds of a whole page by walking each visible layer except one named "Master
 * Desktop" and descending into nested containers. A calculator from BoundaryFactory.forSpec adds
 * each object's points to the same min, max and hasPoint arrays. The outline argument is not used;
 * each object contributes with its own outline, so strokes widen the page bounds per object.
 * Iterators are disposed in finally blocks when they implement IDisposable.
 */
package com.belvovio.editor.internal.c.a.i.internal.boundary.impl;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxLayer;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.ICmxContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.ICmxDocElement;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.i.internal.boundary.BoundaryFactory;
import com.belvovio.editor.internal.c.a.i.internal.boundary.BoundsCalculator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class PageBoundsCalculator extends BoundsCalculator<CmxPage>
{
    /**
     * Initializes a new instance of the {@link PageBoundsCalculator} class.
     *
     * @param spec The specification describing the CMX entity for which to calculate bounds.
     */
    public PageBoundsCalculator(CmxPage spec)
    {
        super(spec);
    }

    @Override
    public void collectPoints(CmxOutline outline, PointF[] minPoint, PointF[] maxPoint, boolean[] hasPoint)
    {
        Iterator iterator = spec.getLayers().iterator();
        try
        {
            while (iterator.hasNext())
            {
                CmxLayer layer = (CmxLayer) iterator.next();
                // Hidden layers and the layer named "Master Desktop" add nothing to the page
                // bounds.
                if (layer.isVisible() && !"Master Desktop".equals(layer.getName()))
                {
                    collectContainer(layer, minPoint, maxPoint, hasPoint);
                }
            }
        }
        finally
        {
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Recurses through groups of any depth. Every level writes into the arrays passed from
     * collectPoints, so the result is one union over the page.
     */
    private void collectContainer(ICmxContainer getContainer, PointF[] minPoint, PointF[] maxPoint, boolean[] hasPoint)
    {
        Iterator iterator = getContainer.getElements().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ICmxDocElement element = (ICmxDocElement) iterator.next();
                // Containers are tested first, so an element that is both a container and an
                // object is walked as a container.
                if (TypeHelper.isInstanceOf(element, ICmxContainer.class))
                {
                    collectContainer((ICmxContainer) element, minPoint, maxPoint, hasPoint);
                }
                else if (TypeHelper.isInstanceOf(element, CmxObject.class))
                {
                    CmxObject cmxObject = (CmxObject) element;
                    // Objects without a spec are skipped. A spec type with no registered
                    // calculator makes forSpec throw NotSupportedException.
                    if (cmxObject.getObjectSpec() != null)
                    {
                        BoundaryFactory.forSpec(cmxObject.getObjectSpec()).collectPoints(cmxObject.getOutline(), minPoint, maxPoint, hasPoint);
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
