/*
 * Caches shaped clusters for each run and adds up their widths using each run's measure context.
 * Clusters load lazily: each lookup first calls ensureLoaded, which shapes the run through
 * ClusterShaper. It then records every run that shaping returns, without replacing entries already
 * cached. splitClusters and mergeClusters keep the map in step with run splits and joins. remove
 * drops a run's entry so that the run is shaped again on next use.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.LengthConverter;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class ClusterWidthMeasurer
{
    private ITextShaperFactory shaperFactory;
    /**
     * One ordered cluster array per run; an entry stays until it is removed, split or merged.
     */
    private HashMap<CharacterInfo, Cluster[]> clustersByRun = new HashMap<CharacterInfo, Cluster[]>();

    ClusterWidthMeasurer(ITextShaperFactory shaperFactory)
    {
        this.shaperFactory = shaperFactory;
    }

    static float measureClusters(ClusterContext measure, Cluster[] clusters)
    {
        float width = 0;
        for (Cluster cluster : clusters)
        {
            width += measureWidth(measure, cluster);
        }

        return (width);
    }

    /**
     * Adds up unrounded float widths and rounds once at the end, so rounding errors from each
     * cluster do not pile up.
     */
    final int getWidth(CharacterInfo run) throws Exception
    {
        ensureLoaded(run);

        float width = 0;
        for (Cluster cluster : clustersByRun.get(run))
        {
            width += measureWidth(run.getRunFormat().getMeasureContext(), cluster);
        }

        return (MapUtil.round(width));
    }

    /**
     * Both bounds are inclusive: firstCluster 2 and lastCluster 4 add clusters 2, 3 and 4. If
     * lastCluster is below firstCluster the result is 0, and an index past the array throws.
     */
    final int measureRange(CharacterInfo run, int firstCluster, int lastCluster) throws Exception
    {
        ensureLoaded(run);

        Cluster[] clusters = clustersByRun.get(run);

        float width = 0;
        for (int i = firstCluster; i <= lastCluster; width += measureWidth(run.getRunFormat().getMeasureContext(), clusters[i++]))
        {
        }

        return (MapUtil.round(width));
    }

    final int measureCluster(CharacterInfo run, int clustersIndex) throws Exception
    {
        ensureLoaded(run);

        return (MapUtil.round(measureWidth(run.getRunFormat().getMeasureContext(), clustersByRun.get(run)[clustersIndex])));
    }

    final int getClusterCount(CharacterInfo run) throws Exception
    {
        ensureLoaded(run);

        return (clustersByRun.get(run).length);
    }

    final Cluster[] getClusters(CharacterInfo run) throws Exception
    {
        ensureLoaded(run);

        return (clustersByRun.get(run));
    }

    /**
     * The first measuredLength clusters go to newRun and the rest stay under run. For example,
     * with 5 clusters and measuredLength 2, newRun gets clusters 0 and 1 and run keeps 2, 3 and 4.
     * Runs not yet shaped are left alone.
     */
    final void splitClusters(CharacterInfo run, CharacterInfo newRun, int measuredLength)
    {
        if (!clustersByRun.containsKey(run))
        {
            return;
        }

        Cluster[] clusters = clustersByRun.get(run);
        Cluster[] leftClusters = new Cluster[measuredLength];
        int rightClustersLength = clusters.length - measuredLength;
        Cluster[] rightClusters = new Cluster[clusters.length - measuredLength];

        ArrayUtil2.copy(clusters, 0, leftClusters, 0, measuredLength);
        ArrayUtil2.copy(clusters, measuredLength, rightClusters, 0, rightClustersLength);

        clustersByRun.put(run, rightClusters);
        MapUtil.put(clustersByRun, newRun, leftClusters);
    }

    final void mergeClusters(CharacterInfo left, CharacterInfo right)
    {
        // Clusters are joined only when both runs are cached; if neither run or only one of them
        // is cached, the map stays as it is.
        if (!clustersByRun.containsKey(left) && !clustersByRun.containsKey(right))
        {
            return;
        }

        if (clustersByRun.containsKey(left) != clustersByRun.containsKey(right))
        {
            return;
        }

        if (clustersByRun.containsKey(left))
        {
            clustersByRun.containsKey(right);
        }

        Cluster[] leftClusters = clustersByRun.get(left);
        Cluster[] rightClusters = clustersByRun.get(right);

        int leftLength = leftClusters.length;
        int rightLength = rightClusters.length;

        // Grow the left array in place so the right clusters can be appended to it.
        Ref ref;
        ArrayUtil2.resize(ref = new Ref(leftClusters), leftLength + rightLength);
        Cluster[] combinedClusters = (Cluster[]) ref.get();

        ArrayUtil2.copy(rightClusters, 0, combinedClusters, leftLength, rightLength);

        // The joined array replaces left's entry and right's entry is dropped, so right would be
        // shaped again if measured later.
        clustersByRun.put(left, combinedClusters);
        MapUtil.remove(clustersByRun, right);
    }

    final void remove(CharacterInfo run)
    {
        MapUtil.remove(clustersByRun, run);
    }

    private void ensureLoaded(CharacterInfo run) throws Exception
    {
        if (clustersByRun.containsKey(run))
        {
            return;
        }

        // Shaping can return clusters for other runs as well; those are cached too, but an
        // existing entry is never replaced.
        HashMap<CharacterInfo, Cluster[]> codeRuns = ClusterShaper.shapeRuns(run, shaperFactory);
        for (Iterator<Map.Entry<CharacterInfo, Cluster[]>> iterator = codeRuns.entrySet().iterator(); iterator.hasNext(); )
        {
            Map.Entry<CharacterInfo, Cluster[]> entry;
            CharacterInfo shapedRun = (entry = iterator.next()).getKey();
            Cluster[] clusters = entry.getValue();
            if (!clustersByRun.containsKey(shapedRun))
            {
                MapUtil.put(clustersByRun, shapedRun, clusters);
            }
        }
    }

    /**
     * Width is the cluster's own width for the script and spacing factor, plus factor times the
     * extra spacing in points. For example, factor 1.5 and spacing of 2 points add 3 to the
     * cluster width; with no spacing nothing is added.
     */
    private static float measureWidth(ClusterContext measure, Cluster cluster)
    {
        float factor = measure.getSpacing();
        int scriptId = measure.getShaperSettings().getScriptId();
        float space;

        if (measure.hasSpacing())
        {
            space = LengthConverter.toPoints(measure.getSpacingValue());
        }
        else
        {
            space = 0;
        }

        return (cluster.getWidth(scriptId, factor) + factor * space);
    }
}
