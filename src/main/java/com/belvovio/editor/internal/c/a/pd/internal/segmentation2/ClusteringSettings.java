package com.belvovio.editor.internal.c.a.pd.internal.segmentation2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Settings for cluster segmentation method.
 */
public class ClusteringSettings implements Marker {

    private int clusterCount;

    /**
     * Gets or sets number of clusters.
     * Default value is 2.
     */
    public final int getClusterCount() {
        return clusterCount;
    }

    public final void setClusterCount(int value) {
        clusterCount = value;
    }

    /**
     * The array is stored by reference, so changes the caller makes to it later show through.
     */
    private Rectangle2[] centers;

    /**
     * Gets or sets centroids of clusters.
     */
    public final Rectangle2[] getCenters() {
        return centers;
    }

    public final void setCenters(Rectangle2[] value) {
        centers = value;
    }

    /**
     * Segmenter reads element 0 as background samples and element 1 as foreground samples; further
     * elements are ignored.
     */
    private Point2[][] samples;

    /**
     * Gets or sets a list of points, describing two clusters. This list
     * contains description of two clusters: background (element 0) and
     * foreground (element 1)
     */
    public final Point2[][] getSamples() {
        return samples;
    }

    public final void setSamples(Point2[][] value) {
        samples = value;
    }

    private Point2[] points;

    /**
     * Gets or sets a set of points.
     */
    public final Point2[] getPoints() {
        return points;
    }

    public final void setPoints(Point2[] value) {
        points = value;
    }

    private double tolerance;

    /**
     * Gets or sets the desired accuracy. Default value is 1e-5.
     */
    public final double getTolerance() {
        return tolerance;
    }

    public final void setTolerance(double value) {
        tolerance = value;
    }

    private int maxIterations;

    /**
     * Gets or sets the maximum number of iterations. Default value is 20.
     */
    public final int getMaxIterations() {
        return maxIterations;
    }

    public final void setMaxIterations(int value) {
        maxIterations = value;
    }

    /**
     * Initializes a new instance of the {@link ClusteringSettings} class.
     */
    public ClusteringSettings() {
        // These defaults are what Segmenter.segment uses when the segmenter has no
        // ClusteringSettings marker.
        clusterCount = 2;
        tolerance = 1e-5d;
        maxIterations = 20;
    }

}
