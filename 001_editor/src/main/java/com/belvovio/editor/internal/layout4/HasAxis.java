/*
 * Adds access to a chart axis on top of the AxisPair contract.
 */
package com.belvovio.editor.internal.layout4;

interface HasAxis extends AxisPair {
  ChartAxis getAxis();

}
