/*
 * Exposes a primary and a secondary chart axis as one pair.
 */
package com.belvovio.editor.internal.layout4;

interface AxisPair {
    ChartAxis getPrimaryAxis();

    ChartAxis getSecondaryAxis();
}
