package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/// <summary>
/// Provides presentation playback, including animations.
/// </summary>
public class PresentationPlayer implements IDisposable {
    public interface FrameTick {
        void invoke(PresentationPlayer sender, FrameTickEventArgs e);
    }

    private final PresentationAnimationsGenerator generator;
    private final FrameTimer frameClock;
    private int frameIndex = 0;
    private double timePosition = 0;
    private FrameTick frameTick;

    /// <summary>
    /// Initializes a new instance of the PresentationPlayer class.
    /// </summary>
    /// <param name="generator">Animations generator.</param>
    /// <param name="fps">Number of frames per second.</param>
    public PresentationPlayer(PresentationAnimationsGenerator generator, double fps) {
        if (generator == null) {
            throw new ArgumentNullException("generator");
        }

        // Frame interval in milliseconds: 25 fps gives 40 ms. An fps of 0 gives positive infinity
        // rather than throwing.
        double frameRate = (double)1000 / fps;
        this.generator = generator;
        frameClock = new FrameTimer(frameRate);

        // This replaces any earlier listener on the generator, so only the most recently created
        // player receives animations.
        this.generator.setNewAnimation(new PresentationAnimationsGenerator.NewAnimation() {
            @Override
            public void invoke(IPresentationAnimationPlayer animation) {
                PresentationPlayer.this.playFrames(animation);
            }
        });
    }

    /// <summary>
    /// Performs application-defined tasks associated with freeing,
    /// releasing, or resetting unmanaged resources.
    /// </summary>
    @Override
    public final void dispose() {
        // Clears the generator's listener, whichever object set it.
        generator.setNewAnimation(null);
    }

    /// <summary>
    /// Gets the index of the current frame.
    /// </summary>
    /// <value>The index of the frame.</value>
    public final int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameTick(FrameTick frameTick) {
        this.frameTick = frameTick;
    }

    /**
     * Local time restarts at 0 for each animation, while frameIndex keeps counting across all
     * animations of a run.
     */
    private void playFrames(IPresentationAnimationPlayer animation) {
        int frame = 0;
        int totalFrames = frameClock.takeFrames(animation.getDuration());
        double dt = frameClock.getFrameTime();

        // One event-args object is reused for every frame of this animation.
        FrameTickEventArgs e = new FrameTickEventArgs(this, animation);

        while (frame < totalFrames) {
            double timePosition = dt * frame;
            this.timePosition = dt * frameIndex;

            animation.setTimePosition(timePosition);

            if (frameTick != null) {
                frameTick.invoke(this, e);
            }

            frameIndex++;
            frame++;
        }
    }
}
