/*
 * Strategy contract for math layout: layout returns path arrays for given size, properties, result
 * and index; measure returns an integer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.Path3;

interface MathLayoutStrategy
{
    Path3[] layout(Path3[] path3s, float size, CharacterProperties properties, FillResult result, int index);
    int measure(Path3[] path3s);
}
