package com.belvovio.editor.internal.c.a.pd.internal.iteration;

import java.util.function.Supplier;

/**
 * Iterator builder.
 */
public class IteratorBuilder<T> {
  private Supplier<T> next;
  private Runnable disposeAction;
  private Supplier<Boolean> condition;
  private Runnable resetAction;
  private Cursor<T> source;

  /**
   * Package-private; ResettableIterator.builder creates instances and passes the starting source
   * here.
   */
  IteratorBuilder(Cursor<T> source) {
    this.source = source;
  }

  /**
   * Sets the condition to indicate whether more elements exist.
   *
   * @param source - an object which implements producer of boolean value.
   * @return builder instance.
   */
  public IteratorBuilder<T> withCondition(Supplier<Boolean> source) {
    this.condition = source;
    return this;
  }

  /**
   * Sets the reset action.
   *
   * @param action - reset action.
   * @return builder instance.
   */
  public IteratorBuilder<T> withReset(Runnable action) {
    this.resetAction = action;
    return this;
  }

  /**
   * Sets the disposing action.
   *
   * @param action - disposing action.
   * @return builder instance.
   */
  public IteratorBuilder<T> withDispose(Runnable action) {
    this.disposeAction = action;
    return this;
  }

  /**
   * Sets the source of elements.
   *
   * @param source - an object which implements source interface.
   * @return builder instance.
   */
  public IteratorBuilder<T> withSource(Cursor<T> source) {
    // Replaces the source given to the constructor; the last call wins.
    this.source = source;
    return this;
  }

  /**
   * Builds a completely new ResettableIterator.
   *
   * @return iterator instance.
   */
  public ResettableIterator<T> build() {
    // Throws IllegalStateException if no condition was set or the source is null. The reset and
    // dispose actions may stay unset.
    return ResettableIterator.createFull(this.condition, this.resetAction,
        this.disposeAction, this.source);
  }
}
