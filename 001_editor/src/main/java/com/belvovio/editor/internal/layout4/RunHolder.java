package com.belvovio.editor.internal.layout4;

/**
 * Keeps runs in collection order. The first and last run accessors return null rather than
 * throwing when there are no runs.
 */
final class RunHolder {
    private EntryCollection runs = new EntryCollection();

    /**
     * <summary>Appends the text of the runs to the specified builder.</summary>
     * <param name="builder">The builder.</param>
     */
    final void appendText(final StringBuilder builder) {
        // Run texts are concatenated in collection order with no separator added here.
        for (StyledText2 run : runs) {
            com.belvovio.editor.internal.support.internal.MapUtil.append(builder, run.getText());
        }
    }

    /**
     * <summary>Gets the runs.</summary>
     */
    final EntryCollection getRuns() {
        return runs;
    }

    /**
     * <summary>Gets the first run.</summary>
     * <value>The first run.</value>
     */
    final StyledText2 getFirstRun() {
        if (runs.getCount() > 0) {
            return runs.getEntry(0);
        }
        return null;
    }

    /**
     * <summary>Gets the last run.</summary>
     * <value>The last run.</value>
     */
    final StyledText2 getLastRun() {
        if (runs.getCount() > 0) {
            // The last entry sits at count minus 1, for example index 2 when there are 3 runs.
            return runs.getEntry(runs.getCount() - 1);
        }
        return null;
    }
}
