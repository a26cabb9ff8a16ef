package com.belvovio.editor.internal.layout4;

/**
 * Class that allows tracking of the allocated memory amount.
 * Instances this class are used to track the amount of allocated memory in blocks.
 */
final class MemoryUsageTracker {
    /**
     * The value at the start of the block.
     */
    private long startTime;

    /**
     * The amount between start and end.
     */
    private long elapsedTicks;

    /**
     * Initializes a new instance of the {@link MemoryUsageTracker} class.
     */
    MemoryUsageTracker() {
    }

    /**
     * Initializes a new instance of the {@link MemoryUsageTracker} class.
     *
     * @param startTicks The start value.
     */
    MemoryUsageTracker(long startTicks) {
        this.startTime = startTicks;
    }

    /**
     * Records the amount between the start and the given end, and reports it in MiB to the global tracker.
     *
     * @param endTicks The end value of this block.
     */
    final void recordElapsed(long endTicks) {
        // The difference keeps the same units as the start and end values.
        this.elapsedTicks = endTicks - this.startTime;

        // Dividing by 1048576 (2^20) gives MiB; for example, 3145728 becomes 3.0.
        UsageTracker.getInstance().addAmount(this.elapsedTicks / 1048576d);
    }

    /**
     * Returns the 1-based number of the 20 MiB block that the recorded amount falls in.
     *
     * @return The block number.
     */
    final int getBlockNumber() {
        // 20971520 is 20 × 1048576. For example, 0 gives block 1, and 31457280 gives block 2.
        return 1 + (int) (this.elapsedTicks / 20971520d);
    }
}
