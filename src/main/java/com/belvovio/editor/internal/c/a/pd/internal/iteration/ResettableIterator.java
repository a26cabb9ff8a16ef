package com.belvovio.editor.internal.c.a.pd.internal.iteration;

import java.util.function.Supplier;

public class ResettableIterator<T> extends Traversal<T> {

  private Supplier<T> nextSource;
  private Runnable disposeAction;
  private Supplier<Boolean> hasNextCondition;
  private Runnable resetAction;
  private Cursor<T> source;
  /**
   * Reads the source through getSource each time it runs, so it sees the source that the factory
   * methods assign after construction.
   */
  private Supplier<T> defaultNext = () -> getSource().getValue();

  public ResettableIterator() {
    //sets default next behaviour
    this.nextSource = this.defaultNext;
  }

  /**
   * Creates a resetable iterator based on source and condition.
   *
   * @param hasNextSource - has next condition.
   * @param source - source.
   * @return resetable iterator.
   */
  public static <T> ResettableIterator<T> createSimple(Supplier<Boolean> hasNextSource,
      Cursor<T> source) {
    // No reset or dispose action is set, so reset and dispose do nothing on this iterator.
    ResettableIterator<T> iter = new ResettableIterator<>();
    iter.hasNextCondition = hasNextSource;
    iter.source = source;
    return iter;
  }

  /**
   * Creates Builder by source.
   *
   * @param source - an object which implements the source interface.
   * @return a builder instance.
   */
  public static <T> IteratorBuilder builder(Cursor<T> source) {
    return new IteratorBuilder<T>(source);
  }

  public static <T> ResettableIterator<T> createFull(Supplier<Boolean> condition,
      Runnable resetAction,
      Runnable disposeAction, Cursor<T> source) {
    // Source and condition are required because next and hasNext use them without null checks.
    if (source == null) {
      throw new IllegalStateException();
    }
    if (condition == null) {
      throw new IllegalStateException();
    }
    ResettableIterator<T> iter = new ResettableIterator<>();
    iter.hasNextCondition = condition;
    iter.source = source;
    iter.disposeAction = disposeAction;
    iter.resetAction = resetAction;
    return iter;
  }

  /**
   * Gets source instance.
   *
   * @return source instance.
   */
  public Cursor<T> getSource() {
    return this.source;
  }

  @Override
  public T next() {
    // By default this only reads the source's current item and advances nothing itself.
    return this.nextSource.get();
  }

  @Override
  public boolean hasNext() {
    return this.hasNextCondition.get();
  }

  @Override
  public void reset() {
    // Both actions are optional; a missing one turns the call into a no-op.
    if (this.resetAction != null) {
      this.resetAction.run();
    }
  }

  @Override
  public void dispose() {
    if (this.disposeAction != null) {
      this.disposeAction.run();
    }
  }
}
