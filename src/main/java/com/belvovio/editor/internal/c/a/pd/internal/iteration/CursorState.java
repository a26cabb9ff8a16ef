/*
 * Holds a cursor's current value and a step count that starts at zero and grows by one on each
 * increment call; the initial value is only stored and returned, and is never added to the count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.iteration;

public class CursorState<T> implements Cursor<T> {

  private int initial;
  private int counter;
  private T value;

  public CursorState(int initial) {
    this.initial = initial;
  }

  public CursorState() {
    this(0);
  }

  @Override
  public Integer getCount() {
    return this.counter;
  }

  @Override
  public Integer getInitial() {
    return this.initial;
  }

  @Override
  public void increment() {
    this.counter++;
  }

  @Override
  public T getValue() {
    return this.value;
  }

  @Override
  public void setValue(T value) {
    this.value = value;
  }

}
