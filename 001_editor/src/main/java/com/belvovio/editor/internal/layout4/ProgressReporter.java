package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.HashMap;

/**
 * A base class that reports load/save progress to the user provided callbacks.
 */
abstract class ProgressReporter<CallbackType, ArgsType> {
    // Document being loaded or saved.
    protected Document document;

    // User provided callback.
    protected CallbackType callback;

    private int stageId;

    private HashMap<Integer, Double> percentsByStage;

    /**
     * When documentBase holds no Document, the constructor returns early. document and callback
     * stay null, stageId stays 0, and hasDocument returns false. The map is created first so that
     * lookups still work.
     */
    protected ProgressReporter(DocumentBase documentBase,
                               CallbackType callback, int stageId) {
        percentsByStage = new HashMap<Integer, Double>();

        Document doc = MapUtil.get(documentBase, Document.class);
        if (doc == null)
            return;

        this.document = doc;
        this.stageId = stageId;
        this.callback = callback;
    }

    /**
     * Reports progress for the specified source, range and type of operation (load or save).
     *
     * @return A progress estimate object that was reported, or null when no progress is reported.
     */
    protected final ProgressEstimate reportRange(int currentPosition,
                                                 int finalPosition, ProgressStages stages) {
        int stageIndex = stages.indexOfStage(stageId);
        // The last stored stage percent acts as a floor, so progress within a stage never goes
        // backwards. For example, position 30 of 60 after a stored 70 still gives 70.
        double rangePercent = computeRangePercent(currentPosition,
                finalPosition, lookupPercent(stageId, stageIndex, stages));
        return reportPercent(rangePercent, stages);
    }

    /**
     * Reports progress for the specified source, range and type of operation (load or save).
     *
     * @return A progress estimate object that was reported, or null when no progress is reported.
     */
    protected final ProgressEstimate reportSource(DataStream source,
                                                  ProgressStages stages, boolean isFinish) throws Exception {
        // isFinish forces 100 whatever the stream position is.
        double percent = isFinish ? 100.0 : percentOf(source);
        return reportPercent(percent, stages);
    }

    /**
     * Returns true if a document is specified.
     */
    protected boolean hasDocument() {
        if (document == null)
            return false;

        return true;
    }

    /**
     * Reports overall (complete) document processing progress.
     *
     * @return A progress estimate object that was reported, or null when no progress is reported.
     */
    private ProgressEstimate reportPercent(double stagePercent,
                                           ProgressStages stages) {
        int stageIndex = stages.indexOfStage(stageId);
        ProgressEstimate estimate = new ProgressEstimate(stageId, stagePercent);
        double overallPercent = stages.computeProgress(estimate);
        // Key 0 holds the overall document percent, separate from the per-stage entries.
        double lastOverallPercent = lookupPercent(0, stageIndex, stages);

        // No need to report document's progress if the percent is not increasing.
        if (MapUtil.pow(lastOverallPercent, 2) >= MapUtil.pow(overallPercent, 2))
            return null;

        // Percents are stored only when an estimate is reported, so a suppressed estimate does not
        // raise the stored baseline.
        storePercent(stageId, stagePercent);
        storePercent(0, overallPercent);

        return estimate;
    }

    /**
     * Stores the progress percent.
     */
    private void storePercent(int stage, double value) {
        if (percentsByStage.containsKey(stage))
            percentsByStage.put(stage, value);
        else
            MapUtil.put(percentsByStage, Integer.valueOf(stage), Double.valueOf(value));
    }

    /**
     * Returns the processing progress fraction of the specified source stream in percents.
     */
    private static double percentOf(DataStream source) throws Exception {
        source.flush();
        // An empty stream counts as complete, which also avoids dividing by zero.
        if (source.getLength() == 0L)
            return 100.0;

        // For example, position 250 of length 1000 gives 25.0.
        return (double) source.getPosition() / source.getLength() * 100.0;
    }

    /**
     * Computes the progress in percents.
     */
    private static double computeRangePercent(int position, int count,
                                              double lastValue) {
        // This also covers a count of zero or less, which avoids dividing by zero.
        if (position >= count)
            return 100.0;

        return Math.max(((double) position / count * 100.0),
                lastValue);
    }

    /**
     * Gets the last recorded progress value.
     */
    private double lookupPercent(int stage, int stageIndex,
                                 ProgressStages stages) {
        double lastPercent = 0.0;

        if (percentsByStage.containsKey(stage))
            lastPercent = percentsByStage.get(stage).doubleValue();
        else if (stage == 0 && stageIndex > 0)
        // Use the last known percent value for the document inside the whole specified range.
        {
            // With no stored overall percent and a later stage, the baseline is the previous stage
            // at 100%. The first report of this stage must then exceed where the earlier stages
            // ended.
            int availableStage = stages.previousStage(stageIndex);
            lastPercent = stages.computeProgress(new ProgressEstimate(
                    availableStage, 100.0));
        }

        return lastPercent;
    }

    /**
     * Returns true if a callback is specified.
     */
    protected final boolean hasCallback() {
        if (callback != null)
            return true;

        return false;
    }
}
