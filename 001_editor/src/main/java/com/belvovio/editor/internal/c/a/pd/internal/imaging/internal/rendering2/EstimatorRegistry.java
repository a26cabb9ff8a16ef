package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EstimatorDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public final class EstimatorRegistry
{
    /**
     * Order matters: findEstimator scans from the end, so the most recently registered estimator
     * takes precedence.
     */
    public static final ObjectList<EstimatorDescriptor> estimators = new ObjectList<EstimatorDescriptor>();

    /**
     * Collects all file format sizes.
     *
     * @return The collection of supported formats sizes.
     */
    public static ObjectList<Long> collectSizes()
    {
        ObjectList<Long> sizes = new ObjectList<Long>();

        // The iterator is disposed in the finally block even when getSizes throws.
        Iterator<EstimatorDescriptor> iterator = estimators.iterator();
        try
        {
            while (iterator.hasNext())
            {
                sizes.addRange(iterator.next().getSizes());
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        return sizes;
    }

    /**
     * Gets an array of estimator descriptors, registered with this registry.
     *
     * @return The estimators.
     */
    public static EstimatorDescriptor[] getEstimators()
    {
        return estimators.toArray(new EstimatorDescriptor[0]);
    }

    /**
     * Finds an estimator for a given image.
     *
     * @param image The image.
     * @return The estimator descriptor.
     */
    public static EstimatorDescriptor findEstimator(RasterImage2 image)
    {
        // The scan runs backwards. If A and then B are registered and both accept an image, B is
        // returned.
        for (int i = estimators.size() - 1; i >= 0; i--)
        {
            EstimatorDescriptor estimator = estimators.get_Item(i);
            if (estimator.canEstimate(image))
            {
                return estimator;
            }
        }

        // Reached when no estimator accepts the image, including when the list is empty.
        return null;
    }

    /**
     * Estimates the bounds of the general graphic element inside the specified image.
     *
     * @param image The image.
     * @param maxDepth The maximum iteration depth.
     * @return The bounding box.
     */
    public static BoundingBox estimate(RasterImage2 image, int maxDepth)
    {
        // This stays null when no estimator accepts the image.
        BoundingBox boundingBox = null;
        EstimatorDescriptor estimator = findEstimator(image);

        if (estimator != null)
        {
            boundingBox = estimator.estimateBounds(image, maxDepth);
        }

        return boundingBox;
    }

    /**
     * Registers the estimator descriptor.
     *
     * @param estimatorDescriptor The estimator descriptor.
     */
    public static void registerEstimator(EstimatorDescriptor estimatorDescriptor)
    {
        if (estimatorDescriptor == null)
        {
            throw new ArgumentNullException("estimatorDescriptor");
        }

        estimators.addItem(estimatorDescriptor);
    }

    /**
     * Unregisters the estimator descriptor.
     *
     * @param descriptor The estimator descriptor.
     */
    public static void unregisterEstimator(EstimatorDescriptor descriptor)
    {
        if (descriptor == null)
        {
            throw new ArgumentNullException("exporterDescriptor");
        }

        estimators.removeItem(descriptor);
    }

    private EstimatorRegistry()
    {
    }
}
