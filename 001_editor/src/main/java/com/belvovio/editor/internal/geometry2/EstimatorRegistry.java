package com.belvovio.editor.internal.geometry2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.descriptors.EstimatorDescriptor;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.descriptors.SizeEstimate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Manages all registered image size estimators.
 */
public final class EstimatorRegistry {

    private EstimatorRegistry() {
    }

    /**
     * Shared by all callers, and registration order sets lookup priority.
     */
    private static final List<EstimatorDescriptor> estimators = new List<EstimatorDescriptor>();

    /**
     * Gets a list of IDs of all registered estimators.
     */
    public static List<Long> getEstimatorIds() {
        List<Long> result = new List<Long>();
        Iterator<EstimatorDescriptor> iterator = estimators.iterator();
        try {
            while (iterator.hasNext()) {
                result.addRange(iterator.next().getIds());
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Gets all registered estimator descriptors.
     */
    public static EstimatorDescriptor[] getEstimators() {
        return estimators.toArray(new EstimatorDescriptor[0]);
    }

    /**
     * Finds an estimator descriptor that supports the estimation of the
     * specified image.
     * 
     * @param image
     *            The image to be estimated.
     * @return The estimator that supports the estimation of the specified image
     *         or null if there is not such an estimator.
     */
    public static EstimatorDescriptor findEstimator(ImageBase image) {
        // Searched from the newest registration, so a later estimator overrides an earlier one for
        // the same image.
        for (int estimatorIndex = estimators.size() - 1; estimatorIndex >= 0; --estimatorIndex) {
            EstimatorDescriptor e = estimators.get_Item(estimatorIndex);
            if (e.canEstimate(image)) {
                return e;
            }
        }

        return null;
    }

    /**
     * Estimates the size of a given image.
     * 
     * @param image
     *            the image to estimate
     * @param bitDepth
     *            bit depth of image
     * @return The estimate from the matching estimator, or null if there is none.
     */
    public static SizeEstimate estimateSize(ImageBase image, int bitDepth) {
        // Stays null when no estimator accepts the image. bitDepth is passed to the estimator
        // unchanged.
        SizeEstimate r = null; // default value
        EstimatorDescriptor est = findEstimator(image);
        if (est != null) {
            r = est.estimate(image, bitDepth);
        }
        return r;
    }

    /**
     * Registers a new image estimator descriptor.
     * 
     * @param estimatorDescriptor
     *            The estimator descriptor to register.
     */
    public static void registerEstimator(EstimatorDescriptor estimatorDescriptor) {
        // Null is rejected, but the same descriptor can be registered twice.
        if (estimatorDescriptor == null) {
            throw new ArgumentNullException("estimatorDescriptor");
        }
        estimators.addItem(estimatorDescriptor);
    }
}
