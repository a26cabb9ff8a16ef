/*
 * Segments an image by C-means clustering of pixel ARGB colours into the configured number of
 * clusters, using fractional memberships. process validates the settings and seeds each centroid
 * from the colour of a randomly chosen pixel. Each centroid gets a per-pixel buffer that holds, in
 * turn, distances, weights and normalised memberships. Each iteration recomputes the centroids as
 * membership-weighted colour means, rebuilds the weights and memberships, and stops once the
 * objective changes by less than the tolerance or the iteration limit is reached. Every valid
 * pixel is then labelled with the centroid holding its largest membership; no mask is computed and
 * state cannot be saved.
 */
package com.belvovio.editor.internal.imaging.internal.masking;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.RsaPaddingParameters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.DoubleArrayAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ClusteringSettings;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.ProgressHandler;

/**
 * 
 * C-means clustering algorithm
 */
public class CMeansMasking extends AutoMaskingBase
{
    /**
     * Replaces a zero colour distance in updateDistances and small distances in updateWeights, and
     * is the match tolerance when assignHardLabels compares memberships.
     */
    private static final double epsilon = 0.0001;
    
    /**
     * Initializes a new instance of the {@link CMeansMasking} class.
     * @param source The source image
     * @param options The options
     */
    public CMeansMasking(RasterImage4 source, ObjectBase options)
    {
        super(source, options, false);
    }
    
    @Override
    public void renderTo(BinaryWriter writer) {
        // Always throws, so this segmenter cannot be saved; MaskingFactory.restoreSegmenter
        // likewise rebuilds only MaxFlowSegmenter.
        throw new NotSupportedException("State persistence is not supported for C-means segmentation method.");
    }

    /**
     * Processes the image data with the specified command handler.
     * 
     * @param handler The command handler.
     * @param useDiffs Determines whether an image diff should be collected.
     */
    @Override
    public void process(ProgressHandler handler, boolean useDiffs)
    {
        handler.incrementProgressMaxValue(1);
        handler.indicateProgress(ProgressEventType.RelativeProgress);
        
        ClusteringSettings options = this.getValidatedOptions();
        Centroid[] centroids = this.createClusters(options.getClusterCount());
        this.updateDistances(centroids);

        // Holds each pixel's largest normalised membership; pixels rejected by isValidIndex are
        // skipped in every pass and keep -1.
        DoubleArrayAccess membership = createDoubleArrayFilled(this.pixelCount(), -1.0);
        // On this first call the centroid buffers still hold the raw distances from
        // updateDistances, so those distances are what get normalised.
        this.updateMembership(centroids, membership);
        if (handler.isCanceled())
        {
            return;
        }
        
        // Adds 100 units per allowed iteration; each pass reports one RelativeProgress event.
        handler.incrementProgressMaxValue(options.getMaxIterations() * 100);
        double objectiveFunction = this.computeObjectiveFunction(centroids);
        int iter = 0;
        
        // The do-while runs at least one pass; with a limit of 3 and the tolerance never met, iter
        // reaches 3 and the loop ends.
        do
        {
            iter++;
            // Order matters: centroids are rebuilt from the current memberships before weights and
            // memberships are recomputed from the new centroids.
            this.recomputeCentroids(centroids);
            this.updateWeights(centroids);
            this.updateMembership(centroids, membership);
        
            double tempObjectiveFunction = this.computeObjectiveFunction(centroids);
            handler.indicateProgress(ProgressEventType.RelativeProgress);
            if (handler.isCanceled())
            {
                return;
            }
        
            // Stops when the objective moved less than the tolerance since the previous pass;
            // otherwise the new value becomes the baseline for the next comparison.
            if (ExtendedMath.abs(tempObjectiveFunction - objectiveFunction) < options.getTolerance())
            {
                break;
            }
            objectiveFunction = tempObjectiveFunction;
        }
        while (iter < options.getMaxIterations());
        
        // createInfo is called with the cluster count before setTableValue writes any label.
        this.createInfo(options.getClusterCount());
        this.assignHardLabels(centroids, membership);
        BufferUtils.disposeBuffer(membership);
        for (Centroid c : centroids)
        {
            c.dispose();
        }
    }
    
    /**
     * Seeds k centroids from the colours of random pixel positions; nothing prevents two seeds
     * from picking the same pixel, in which case those centroids start identical. Each centroid
     * gets its own buffer of pixelCount doubles, which it owns and frees on dispose.
     */
    private Centroid[] createClusters(int k)
    {
        Centroid[] centroids = new Centroid[k];
        RsaPaddingParameters random = RsaPaddingParameters.getInstance();
        int width = this.getSource4().getWidth();
        int height = this.getSource4().getHeight();
        
        for (int i = 0; i < k; i++)
        {
            int x = ArrayUtils.nextRandomInRange(0, width, random);
            int y = ArrayUtils.nextRandomInRange(0, height, random);
            int pixel = this.getPixelValue(x, y);
            centroids[i] = new Centroid(pixel, createDoubleArray(this.pixelCount()));
        }
        
        return centroids;
    }
    
    /**
     * Fills each centroid's buffer with the ARGB distance from its colour to every valid pixel; an
     * exact colour match, at distance 0, is stored as epsilon.
     */
    private void updateDistances(Centroid[] centroids)
    {
        int count = this.pixelCount();
        for (int i = 0; i < count; i++)
        {
            if (!this.isValidIndex(i))
            {
                continue;
            }
                
            int pixel = this.getValue(i);
            for (int j = 0; j < centroids.length; j++)
            {
                double distance = centroids[j].distanceTo(Color2.fromArgb(pixel));
                centroids[j].membership.setDoubleAt(i,  distance > 0 ? distance : epsilon);
            }
        }
    }
    
    /**
     * For each valid pixel, min-max scales the k centroid values to 0..1, divides them by their
     * sum so they add up to 1, writes them back and records the largest in membership. Example:
     * values 2, 4, 6 scale to 0, 0.5, 1 with a total of 1.5, giving 0, 0.333, 0.667, and 0.667 is
     * recorded.
     */
    private void updateMembership(Centroid[] centroids, DoubleArrayAccess membership)
    {
        // update minimum and maximum distance
        double[] membershipValues = new double[centroids.length];
        int count = (int) membership.getLength();
        for (int i = 0; i < count; i++)
        {
            if (!this.isValidIndex(i))
            {
                continue;
            }
            
            double maxValue = -Double.MAX_VALUE;
            double minValue = Double.MAX_VALUE;
            for (int j = 0; j < centroids.length; j++)
            {
                membershipValues[j] = centroids[j].membership.getDoubleAt(i);
                if (maxValue < membershipValues[j])
                {
                    maxValue = membershipValues[j];
                }

                if (minValue > membershipValues[j])
                {
                    minValue = membershipValues[j];
                }
            }
            
            double membershipTotal = 0d;
            for (int j = 0; j < centroids.length; j++)
            {
                membershipValues[j] = (membershipValues[j] - minValue) / (maxValue - minValue);
                membershipTotal += membershipValues[j];
            }
                
            double membershipMax = 0d;
            // With at least two distinct values the scaled total is at least 1. When all values at
            // a pixel are equal, max minus min is 0, so every quotient and the total are NaN, this
            // test fails, and the else branch sets every value to 0 and records 0.
            if (membershipTotal > 0)
            {
                // update membership function value normalizing it to (0, 1) and find centroid with max value 
                for (int j = 0; j < centroids.length; j++)
                {
                    membershipValues[j] /= membershipTotal;
                    if (membershipMax < membershipValues[j])
                    {
                        membershipMax = membershipValues[j];
                    }

                    centroids[j].membership.setDoubleAt(i, membershipValues[j]);
                }
            }
            else
            {
                // all centroids are equally distant from the pixel
                for (int j = 0; j < centroids.length; j++)
                {
                    centroids[j].membership.setDoubleAt(i, 0d);
                }
            }
            
            membership.setDoubleAt(i, membershipMax);
        }
    }
    
    /**
     * Replaces each centroid's buffer value with 1 / (sum over k of d_j / d_k) squared, where a
     * d_j below 1 becomes epsilon in the numerators. With distances 2 and 4, centroid 0 gets 1 /
     * (1 + 0.5)^2 = 0.444 and centroid 1 gets 1 / (2 + 1)^2 = 0.111, so the nearer centroid weighs
     * more.
     */
    private void updateWeights(Centroid[] centroids)
    {
        int count = this.pixelCount();
        double[] distance = new double[centroids.length];
        for (int i = 0; i < count; i++)
        {
            if (!this.isValidIndex(i))
            {
                continue;
            }
            
            int pixel = this.getValue(i);
            for (int j = 0; j < centroids.length; j++)
            {
                distance[j] = centroids[j].distanceTo(Color2.fromArgb(pixel));
            }
            
            for (int j = 0; j < centroids.length; j++)
            {
                double weight = distance[j];
                if (weight < 1d)
                {
                    weight = epsilon;
                }
                
                double summ = 0;
                for (int k = 0; k < centroids.length; k++)
                {
                    summ += weight / distance[k];
                }
                
                summ = summ * summ;
                // A zero sum is replaced by 1 so that the stored weight stays finite.
                if (summ == 0)
                    summ = 1;
                
                centroids[j].membership.setDoubleAt(i, 1 / summ);
            }
        }
    }
    
    /**
     * Sums u² · d² over every valid pixel and centroid, where u is read from the centroid's buffer
     * and d is its current colour distance; process compares successive results to detect
     * convergence.
     */
    private double computeObjectiveFunction(Centroid[] centroids)
    {
        double result = 0d;
        int count = this.pixelCount();
        for (int i = 0; i < count; i++)
        {
            if (!this.isValidIndex(i))
            {
                continue;
            }
            
            int pixel = this.getValue(i);
            for (int j = 0; j < centroids.length; j++)
            {
                double weight = centroids[j].membership.getDoubleAt(i);
                double distance = centroids[j].distanceTo(Color2.fromArgb(pixel));
                result += weight * weight * distance * distance;
            }
        }
        
        return result;
    }
    
    /**
     * Zeroes each centroid's colour and weight total, adds every valid pixel's colour weighted by
     * its squared membership, then divides by that total, so each centroid becomes a
     * membership-weighted mean colour. The buffers are left unchanged.
     */
    private void recomputeCentroids(Centroid[] centroids)
    {
        int count = this.pixelCount();
        for (Centroid c : centroids)
        {
            c.reset();
        }
        
        for (int i = 0; i < count; i++)
        {
            if (!this.isValidIndex(i))
            {
                continue;
            }
            
            int pixel = this.getValue(i);
            for (int j = 0; j < centroids.length; j++)
            {
                centroids[j].accumulate(Color2.fromArgb(pixel), i);
            }
        }
        
        for (Centroid c : centroids)
        {
            c.normalize();
        }
    }
    
    /**
     * Labels each valid pixel with the first centroid whose membership is within epsilon of the
     * recorded maximum, so ties go to the lowest index; found is cleared once a label is set,
     * which ends the inner loop. In the all-equal case every value and the maximum are 0, so the
     * pixel gets label 0.
     */
    private void assignHardLabels(Centroid[] centroids, DoubleArrayAccess membership)
    {
        int count = (int) membership.getLength();
        for (int i = 0; i < count; i++)
        {
            if (!this.isValidIndex(i))
            {
                continue;
            }
            
            // find centroid with max membership value
            double m = membership.getDoubleAt(i);
            boolean found = true;
            for (int j = 0; found && j < centroids.length; j++)
            {
                if (ExtendedMath.abs(centroids[j].membership.getDoubleAt(i) - m) < epsilon)
                {
                    this.setTableValue(i, j);
                    found = false;
                }
            }
        }
    }

    /**
     * Running ARGB colour of one cluster plus its per-pixel buffer, which it owns; reset,
     * accumulate over the pixels, and normalize must run in that order to leave a weighted mean.
     */
    private static class Centroid implements Disposable
    {
        private double alpha;
        private double red;
        private double green;
        private double blue;
        private double weightSum;
        final DoubleArrayAccess membership;
        
        Centroid(int pixel, DoubleArrayAccess membership)
        {
            this.membership = membership;
            this.alpha = ArgbColors.getAlpha(pixel);
            this.red = ArgbColors.getRed(pixel);
            this.green = ArgbColors.getGreen(pixel);
            this.blue = ArgbColors.getBlue(pixel);
        }

        final double distanceTo(Color2 argb)
        {
            double alphaDelta = this.alpha - (argb.getA() & 0xFF);
            double redDelta = this.red - (argb.getR() & 0xFF);
            double greenDelta = this.green - (argb.getG() & 0xFF);
            double blueDelta = this.blue - (argb.getB() & 0xFF);
            // Euclidean distance over all four channels, each masked to 0–255; for example, the
            // colours (255, 0, 0, 0) and (255, 3, 4, 0) are 5 apart.
            return ExtendedMath.sqrt(redDelta * redDelta + greenDelta * greenDelta + blueDelta * blueDelta + alphaDelta * alphaDelta);
        }

        @Override
        public final void dispose()
        {
            BufferUtils.disposeBuffer(this.membership);
        }

        final void reset() 
        {
            this.red = 0d;
            this.green = 0d;
            this.blue = 0d;
            this.alpha = 0d;
            this.weightSum = 0d;
        }
        
        final void accumulate(Color2 color, int idx)
        {
            // The membership is squared and used as this pixel's weight, both in the channel sums
            // and in weightSum.
            double membershipSquared = this.membership.getDoubleAt(idx);
            membershipSquared *= membershipSquared;
            this.weightSum += membershipSquared;

            this.red += membershipSquared * (color.getR() & 0xFF);
            this.green += membershipSquared * (color.getG() & 0xFF);
            this.blue += membershipSquared * (color.getB() & 0xFF);
            this.alpha += membershipSquared * (color.getA() & 0xFF);
        }
        
        final void normalize()
        {
            // Dividing by the weight total turns the channel sums into means.
            this.red /= this.weightSum;
            this.green /= this.weightSum;
            this.blue /= this.weightSum;
            this.alpha /= this.weightSum;
        }
    }
}
