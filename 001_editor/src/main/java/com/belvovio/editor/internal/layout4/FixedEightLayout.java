/*
 * A LengthedNode whose getChartType override always returns 8.
 */
package com.belvovio.editor.internal.layout4;

final class FixedEightLayout extends LengthedNode {

  @Override
  final int getChartType() {
    return 8;
  }

}
