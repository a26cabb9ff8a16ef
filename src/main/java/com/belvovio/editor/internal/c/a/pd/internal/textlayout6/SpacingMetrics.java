package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

/**
 * The three vertical spacing values of a line, block or element, as Spacing holds them:
 * sumFirstSecond is first plus second.
 */
public interface SpacingMetrics
{
    double getFirst();

    double getSecond();

    double getThird();

    double sumFirstSecond();
}
