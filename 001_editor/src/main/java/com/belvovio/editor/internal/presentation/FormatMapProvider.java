/*
 * Supplies item sources that map line, 3D and effect format interfaces to concrete types, plus an
 * identity map for layout data.
 */
package com.belvovio.editor.internal.presentation;

interface FormatMapProvider
{
    ItemSource<ILineFormat, LineFormat> getLineFormatMap();
    ItemSource<IThreeDFormat, ThreeDFormat> getThreeDFormatMap();
    ItemSource<IEffectFormat, EffectFormat> getEffectFormatMap();
    ItemSource<ElementLayoutData, ElementLayoutData> getIdentityMap();
}
