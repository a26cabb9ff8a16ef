/*
 * Defines the segmentation method codes as int constants and registers a name for each code with
 * EnumBase when the class loads, mapping 0 to 4 onto Manual, KMeans, FuzzyCMeans, Watershed and
 * GraphCut.
 */
package com.belvovio.editor.internal.c.a.pd.internal.segmentation2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SegmentationMethod2 extends EnumBase {

    /**
     * Manual segmentation.
     */
    public static final int MANUAL = 0;

    /**
     * K-means algorithm.
     */
    public static final int KMEANS = 1;

    /**
     * Fuzzy c-means algorithm.
     */
    public static final int FUZZY_C_MEANS = 2;

    /**
     * Watershed algorithm.
     */
    public static final int WATERSHED = 3;

    /**
     * GraphCut algorithm.
     */
    public static final int GRAPH_CUT = 4;

    static {
        // Runs once at class load; the builder's constructor adds every name and value pair.
        register(new MethodRegistration());
    }

    /**
     * The private constructor means the type is used only through its static constants.
     */
    private SegmentationMethod2() {
    }

    private static final class MethodRegistration extends EnumBase.ConstantEnumBuilder {
        MethodRegistration() {
            super(SegmentationMethod2.class, Integer.class);
            // Each long value must equal the int constant above, so KMeans is 1 in both places.
            addConstant("Manual", 0L);
            addConstant("KMeans", 1L);
            addConstant("FuzzyCMeans", 2L);
            addConstant("Watershed", 3L);
            addConstant("GraphCut", 4L);
        }
    }
}
