package com.belvovio.editor.internal.c.a.pd.internal.iteration;

public class ResettableIterator<T> extends Traversal<T> {

  private Producer<T> nextSource;
  private Action disposeAction;
  private Producer<Boolean> hasNextCondition;
  private Action resetAction;
  private Source2<T> source;
  /**
   * Reads the source through getSource each time it runs, so it sees the source that the factory
   * methods assign after construction.
   */
  private Producer<T> defaultNext = () -> getSource().getCurrent();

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
  public static <T> ResettableIterator<T> createSimple(Producer<Boolean> hasNextSource,
      Source2<T> source) {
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
  public static <T> IteratorBuilder builder(Source2<T> source) {
    return new IteratorBuilder<T>(source);
  }

  public static <T> ResettableIterator<T> createFull(Producer<Boolean> condition,
      Action resetAction,
      Action disposeAction, Source2<T> source) {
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
  public Source2<T> getSource() {
    return this.source;
  }

  @Override
  public T next() {
    // By default this only reads the source's current item and advances nothing itself.
    return this.nextSource.doit();
  }

  @Override
  public boolean hasNext() {
    return this.hasNextCondition.doit();
  }

  @Override
  public void reset() {
    // Both actions are optional; a missing one turns the call into a no-op.
    if (this.resetAction != null) {
      this.resetAction.doit();
    }
  }

  @Override
  public void dispose() {
    if (this.disposeAction != null) {
      this.disposeAction.doit();
    }
  }
}
