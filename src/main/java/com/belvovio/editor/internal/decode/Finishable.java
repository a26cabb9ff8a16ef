/*
 * Declares a single finish call that takes no arguments and returns no result.
 */
package com.belvovio.editor.internal.decode;

public interface Finishable {

  void finish();
}
