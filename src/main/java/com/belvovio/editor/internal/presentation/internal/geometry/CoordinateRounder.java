/*
 * Per-axis rounding strategy that the path transformers apply to each coordinate.
 */
package com.belvovio.editor.internal.presentation.internal.geometry;

public interface CoordinateRounder
{
    double roundX(double x);
    double roundY(double y);
}
