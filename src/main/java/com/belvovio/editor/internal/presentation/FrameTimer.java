package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/// <summary>
/// Defines helper class, which accumulates elapsed time to use it for frames calculation with specific rate.
/// </summary>
class FrameTimer {

    private double framePeriod;
    private double frameTime;

    /// <summary>
    /// Initializes a new instance of the <see cref="FrameTimer"/> class.
    /// </summary>
    /// <param name="frameRatePeriod">Time interval between frames.</param>
    /// @throws ArgumentOutOfRangeException Frame rate is negative or zero.
    public FrameTimer(double frameRatePeriod) {
        // Zero is rejected because a frame time of 0 would make takeFrames loop forever.
        if (frameRatePeriod <= 0) {
            throw new ArgumentOutOfRangeException("frameRatePeriod");
        }

        // The carried time starts at one full frame, so the first call counts one extra frame.
        setFrameTime(frameRatePeriod);
        this.framePeriod = frameRatePeriod;
    }

    /// <summary>
    /// Gets frame time (time interval between two consecuive frames per second).
    /// </summary>
    public final double getFrameTime() {
        return this.frameTime;
    }

    /// <summary>
    /// Sets frame time (time interval between two consecuive frames per second).
    /// </summary>
    private void setFrameTime(double value) {
        this.frameTime = value;
    }

    /// <summary>
    /// Use specified elapsed time to obtain number of frames, whitch can be recorded.
    /// </summary>
    /// <param name="elapsedTime">Elapsed time.</param>
    /// <returns>Number of frames</returns>
    public final int takeFrames(double elapsedTime) {
        // Negative elapsed time returns 0 and leaves the carried time unchanged.
        if (elapsedTime < 0) {
            return 0;
        }

        // With a frame time of 10 and a carry of 10, an elapsed time of 25 gives 3 frames and a
        // carry of 5. The leftover is always above 0 and at most one frame time.
        double period = this.framePeriod + elapsedTime;
        int frameCount = 0;
        boolean hasFrames = getFrameTime() < period - getFrameTime() * frameCount;

        while (hasFrames) {
            frameCount++;

            hasFrames = getFrameTime() < period - getFrameTime() * frameCount;
        }

        this.framePeriod = period - getFrameTime() * frameCount;
        return frameCount;
    }
}
