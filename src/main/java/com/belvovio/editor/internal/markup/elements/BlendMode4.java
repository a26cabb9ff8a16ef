/*
 * Converts between blend mode names and integer codes through one fixed name table, in the order
 * "darken", "lighten", "mult", "over", "screen"; parseBlendMode looks a name up and
 * formatBlendMode turns a code back into its name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// BlendMode. Values describing the blend mode.
/// </summary>
public class BlendMode4
{
    private static final NameIndexTable blendModes = new NameIndexTable(
            new String[]{"darken", "lighten", "mult", "over", "screen"});

    public static int parseBlendMode(String value)
    {
        return blendModes.indexOf(value);
    }

    public static String formatBlendMode(int value)
    {
        return blendModes.nameAt(value);
    }
}
