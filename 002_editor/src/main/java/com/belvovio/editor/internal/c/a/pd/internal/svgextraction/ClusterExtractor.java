/*
 * Groups cluster items into spatial clusters by running agglomerative clustering and then choosing
 * one level of the resulting hierarchy. extract takes the last level when its dissimilarity is
 * close to zero. Otherwise it scores every level with partition, bisector and centroid validity
 * criteria and keeps the level whose index is the median of the three best picks.
 * extractByDistance instead maps a fraction to a level index. A chosen level becomes a list of
 * ElementCluster objects, each bounded by the union of its members' rectangles. The linkage and
 * the three criteria are built once in the constructor around an empty template item and reused by
 * every call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgextraction;

import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.clustering.AgglomerativeClustering;
import com.belvovio.editor.internal.c.a.pd.internal.clustering.CentroidFunction;
import com.belvovio.editor.internal.c.a.pd.internal.clustering.Cluster;
import com.belvovio.editor.internal.c.a.pd.internal.clustering.ClusterSet;
import com.belvovio.editor.internal.c.a.pd.internal.clustering.ClusteringResult;
import com.belvovio.editor.internal.c.a.pd.internal.clustering.EvaluationResult;
import com.belvovio.editor.internal.c.a.pd.internal.clustering.LinkageCriterion;
import com.belvovio.editor.internal.c.a.pd.internal.validity.BisectorCriterion;
import com.belvovio.editor.internal.c.a.pd.internal.validity.CentroidCriterion;
import com.belvovio.editor.internal.c.a.pd.internal.validity.PartitionCriterion;
import com.belvovio.editor.internal.c.a.pd.internal.linkage.ElementLinkage;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FloatEquality;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Converter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericCollection;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

import java.util.Iterator;

class ClusterExtractor {
    /**
     * Linkage handed to every AgglomerativeClustering run; extract and extractByDistance both use
     * it.
     */
    private final LinkageCriterion<ClusterItem> agglomerator;
    private final BisectorCriterion<ClusterItem> bisector;
    private final PartitionCriterion<ClusterItem> partitioner;
    private final CentroidCriterion<ClusterItem> centroidClusterer;

    public ClusterExtractor() {
        ClusterItem template = new ClusterItem();
        agglomerator = new ElementLinkage<ClusterItem>(template);
        bisector = new BisectorCriterion<ClusterItem>(template);
        partitioner = new PartitionCriterion<ClusterItem>(template);
        // The centroid criterion needs a representative item for each cluster; the untyped invoke
        // routes through the typed overload to the static computeCentroid below.
        centroidClusterer = new CentroidCriterion<ClusterItem>(template, new CentroidFunction() {
            public String getDescription() {
                return "Aspose.Pdf.Vector.Extraction.ClusterExtractor.GetCentroid(Aspose.Pdf.Utils.Clustering.HierarchicalAgglomerativeClustering.Cluster<T><Aspose.Pdf.Vector.Extraction.SubPathContainer>)";
            }

            public ClusterItem computeCentroid(Cluster<ClusterItem> clusterItemCluster) {
                return ClusterExtractor.computeCentroid(clusterItemCluster);
            }

            @Override
            public Object invoke(Cluster clusterItemCluster) {
                return computeCentroid(clusterItemCluster);
            }
        });
    }

    public final List2<ElementCluster> extract(GenericCollection<ClusterItem> elements) {
        ClusteringResult<ClusterItem> clustering = new AgglomerativeClustering<ClusterItem>(agglomerator).cluster(ClusterItem.class, elements);
        int index;
        // When the last level's dissimilarity is close to zero, that level is used directly and
        // the three-criteria evaluation in findClosestIndex is skipped.
        if (FloatEquality.areClose(clustering.getLevel(clustering.getLevelCount() - 1).getDissimilarity(), 0.0, 1)) {
            index = clustering.getLevelCount() - 1;
        } else {
            index = findClosestIndex(clustering);
        }
        return toClusterList(clustering.getLevel(index));
    }

    /**
     * distance is read as a fraction of the hierarchy depth rather than a geometric length; see
     * interpolateIndex for the mapping.
     */
    public final List2<ElementCluster> extractByDistance(GenericCollection<ClusterItem> elements, double distance) {
        ClusteringResult<ClusterItem> clustering = new AgglomerativeClustering<>(agglomerator).cluster(ClusterItem.class, elements);
        return toClusterList(clustering.getLevel(interpolateIndex(distance, clustering.getLevelCount())));
    }

    /**
     * Returns floor((size - 1) * t), clamped at both ends: t above 1 gives the last index and t
     * below 0 gives 0. For example, size 11 with t 0.5 gives floor(10 * 0.5) = 5, and t 1 gives
     * 10.
     */
    private int interpolateIndex(double t, int size) {
        if (t > 1) {
            return size - 1;
        }
        if (t < 0) {
            return 0;
        }
        // 14 is the type code of a double value
        return Operators.castToInt32(MathHelper.floor((double) (size - 1)
                * t), 14);
    }

    /**
     * Builds one ElementCluster per cluster in the level, in iteration order, each carrying the
     * union of its items' bounds and the items themselves.
     */
    private List2<ElementCluster> toClusterList(ClusterSet<ClusterItem> clusterItemClustering) {
        List2<ElementCluster> results = new List2<ElementCluster>();
        Iterator iterator = clusterItemClustering.iterator();
        try {
            while (iterator.hasNext()) {
                Cluster<ClusterItem> item = (Cluster<ClusterItem>) iterator.next();
                Rectangle bounds = unionBounds(item);
                results.addItem(new ElementCluster(bounds, item.getItems()));
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, so this also
            // happens if building a cluster throws.
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return results;
    }

    /**
     * A single item is its own centroid. Otherwise the centroid is a new 1x1 item, with index 0
     * and no element, centred on the midpoint of the union bounds. For example, bounds
     * (0,0)-(10,4) have centre (5,2), which gives the rectangle (4.5,1.5)-(5.5,2.5).
     */
    private static ClusterItem computeCentroid(Cluster<ClusterItem> cluster) {
        if (cluster.getItemCount() == 1) {
            return cluster.getItem(0);
        }
        Rectangle bounds = unionBounds(cluster);
        double x = bounds.getLLX() + (bounds.getURX() - bounds.getLLX()) / 2;
        double y = bounds.getLLY() + (bounds.getURY() - bounds.getLLY()) / 2;
        return new ClusterItem(new Rectangle(x - 0.5d, y
                - 0.5d, x
                + 0.5d, y
                + 0.5d));
    }

    /**
     * Takes the minimum lower-left and the maximum upper-right over all elements, starting from
     * the extreme double values. On empty input the constructor receives llx and lly = MAX_VALUE
     * and urx and ury = -MAX_VALUE.
     */
    static Rectangle unionBounds(Enumerable<ClusterItem> elements) {
        double llx = Double.MAX_VALUE;
        double lly = Double.MAX_VALUE;
        double urx = -Double.MAX_VALUE;
        double ury = -Double.MAX_VALUE;
        Iterator iterator = elements.iterator();
        try {
            while (iterator.hasNext()) {
                ClusterItem element = (ClusterItem) iterator.next();
                if (element.getBounds().getLLX() < llx) {
                    llx = element.getBounds().getLLX();
                }
                if (element.getBounds().getLLY() < lly) {
                    lly = element.getBounds().getLLY();
                }
                if (element.getBounds().getURX() > urx) {
                    urx = element.getBounds().getURX();
                }
                if (element.getBounds().getURY() > ury) {
                    ury = element.getBounds().getURY();
                }
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return new Rectangle(llx, lly, urx, ury);
    }

    /**
     * Scores every level with the three criteria and takes each criterion's best level: the
     * largest value for partition and bisector, and the smallest rounded value for centroid. It
     * passes the three candidates to pickMedian and returns the first hierarchy level whose
     * cluster set equals the winner's.
     */
    private int findClosestIndex(ClusteringResult<ClusterItem> clustering) {
        // The mask widens the int level count to long as an unsigned 32-bit value for evaluate.
        IGenericList<EvaluationResult<ClusterItem>> partitions = clustering.evaluate(ClusterItem.class, partitioner, clustering.getLevelCount() & 0xFFFFFFFFL);
        IGenericList<EvaluationResult<ClusterItem>> bisects = clustering.evaluate(ClusterItem.class, bisector, clustering.getLevelCount() & 0xFFFFFFFFL);
        IGenericList<EvaluationResult<ClusterItem>> centroids = clustering.evaluate(ClusterItem.class, centroidClusterer, clustering.getLevelCount() & 0xFFFFFFFFL);

        int partitionMax, bisectMax, centroidMin;

        // Single-element arrays act as out parameters for the helpers below.
        int[] partitionMaxResult = {0};
        findMaxIndex(partitions, partitionMaxResult);
        partitionMax = partitionMaxResult[0];

        int[] bisectMaxResult = {0};
        findMaxIndex(bisects, bisectMaxResult);
        bisectMax = bisectMaxResult[0];

        int[] centroidMinResult = {0};
        // Centroid scores are rounded before they are compared, so near-equal levels tie. Because
        // the helper replaces only on a strictly smaller value, the earliest tied level wins. For
        // example, scores 3.2 and 2.9 both round to 3, so the earlier level is kept.
        findMinIndex(centroids, new Converter<Double, Double>() {
            @Override
            public Double convert(Double value) {
                return round(value);
            }
        }, centroidMinResult);
        centroidMin = centroidMinResult[0];

        // Argument order matters because pickMedian returns its first argument, the partition
        // pick, whenever that index agrees with either of the others.
        final IndexedCluster medianCluster = pickMedian(
                new IndexedCluster(partitionMax, partitions.get_Item(partitionMax).getClusterSet()),
                new IndexedCluster(centroidMin, centroids.get_Item(centroidMin).getClusterSet()),
                new IndexedCluster(bisectMax, bisects.get_Item(bisectMax).getClusterSet()));

        int selectedIndex = -1;

        // Levels are matched by equality of cluster sets rather than by the stored index, and the
        // first equal level is taken.
        for (int i = 0; i < clustering.getLevelCount(); i++) {
            ClusterSet<ClusterItem> candidateCluster = clustering.getLevel(i);
            if (Equality.areEqual(candidateCluster, medianCluster.cluster)) {
                selectedIndex = i;
                break;
            }
        }

        return selectedIndex;
    }

    // Picks the candidate whose level index is the median of the three.
    private IndexedCluster pickMedian(IndexedCluster hi, IndexedCluster ci, IndexedCluster hd) {
        // If the partition index equals either other index, it holds the majority and so is the
        // median.
        if (hi.index == ci.index || hi.index == hd.index) {
            return hi;
        }

        if (hi.index != ci.index && hi.index != hd.index) {
            // The centroid and bisector picks agree while the partition pick differs, so their
            // shared index is the majority.
            if (ci.index == hd.index) {
                return ci;
            } else {
                // When all three indices differ, the middle one is the sum minus the max and the
                // min. For example, indices 7, 2 and 4 give 13 - 7 - 2 = 4, so the bisector pick
                // (hd) is returned.
                int max = MathHelper.max(MathHelper.max(hi.index, ci.index), hd.index);
                int min = MathHelper.min(MathHelper.min(hi.index, ci.index), hd.index);
                int middle = hi.index + ci.index + hd.index - max - min;

                if (hi.index == middle) {
                    return hi;
                } else if (ci.index == middle) {
                    return ci;
                } else if (hd.index == middle) {
                    return hd;
                }
            }
        }

        return hi;
    }

    /**
     * Stores the first index holding the largest evaluation value, since ties do not replace
     * because of the strict comparison. An empty list leaves the index at 0.
     */
    private void findMaxIndex(IGenericList<EvaluationResult<ClusterItem>> values, int[] index) {
        index[0] = 0;
        double max = -Double.MAX_VALUE;
        for (int i = 0; i < values.size(); i++) {
            EvaluationResult nearestNeighbour = values.get_Item(i).getEvaluation();
            if (nearestNeighbour.getValue() > max) {
                max = nearestNeighbour.getValue();
                index[0] = i;
            }
        }
    }

    /**
     * Same scan as findMaxIndex but for the minimum, and each value passes through filter before
     * the comparison. An empty list leaves the index at 0.
     */
    private void findMinIndex(IGenericList<EvaluationResult<ClusterItem>> values, Converter<Double, Double> filter, int[] index) {
        index[0] = 0;
        double min = Double.MAX_VALUE;

        for (int i = 0; i < values.size(); i++) {
            EvaluationResult nearestNeighbour = values.get_Item(i).getEvaluation();
            double candidate = filter.convert(Double.valueOf(nearestNeighbour.getValue())).doubleValue();
            if (candidate < min) {
                min = candidate;
                index[0] = i;
            }
        }
    }

    private static double round(double candidate) {
        return MathHelper.round(candidate);
    }

    /**
     * Pairs a level index with its cluster set, so pickMedian can compare indices while the caller
     * still gets the set.
     */
    private static class IndexedCluster {
        public int index;
        public ClusterSet<ClusterItem> cluster;

        public IndexedCluster(int index, ClusterSet<ClusterItem> cluster) {
            this.index = index;
            this.cluster = cluster;
        }
    }
}
