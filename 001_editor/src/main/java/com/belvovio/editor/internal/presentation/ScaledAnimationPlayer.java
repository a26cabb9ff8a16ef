/*
 * Turns a time position into a fraction of the duration and passes that fraction, with the render
 * target, to the effect callback.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;

class ScaledAnimationPlayer extends ImageFrame implements IPresentationAnimationPlayer {

  private final double scale;
  private final RenderContext2 target;
  private final ValueCallback effect;

  ScaledAnimationPlayer(RenderContext2 target, RasterBitmap bitmap, ValueCallback effect, double duration) {
    super(duration, bitmap);
    scale = 1.0 / duration;
    this.target = target;
    this.effect = effect;
  }

  @Override
  public final void setTimePosition(double value) {
    // Scale is 1/duration; for example, duration 2.0 and time 0.5 pass 0.25.
    effect.accept((float) (scale * value), target);
  }
}
