/*
 * Re-exports three int arrays from ResourceKey; each field holds the same array reference, not a
 * copy.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.ResourceKey;

/**
 * Shared preset lookup tables.
 */
class PresetTables2
{
    static final int[] adjustTable = ResourceKey.adjustTable;

    static final int[] guideTable = ResourceKey.guideTable;

    static final int[] pathTable = ResourceKey.pathTable;
}
