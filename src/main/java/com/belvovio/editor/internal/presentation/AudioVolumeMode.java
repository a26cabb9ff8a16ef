package com.belvovio.editor.internal.presentation;

/**
 * Audio volume mode
 */
public final class AudioVolumeMode extends com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper
{
    /// Mixed volume mode for timeline with various settings
    public static final int Mixed = -1;
    /// Mute volume mode
    public static final int Mute = 0;
    /// Low volume mode
    public static final int Low = 1;
    /// Medium volume mode
    public static final int Medium = 2;
    /// Loud volume mode
    public static final int Loud = 3;

    /**
     * Holds only int constants and is never instantiated.
     */
    private AudioVolumeMode()
    {
    }

    // Registers the enum constants with the runtime
    static
    {
        // The registered names and values must match the constants above, e.g. Mute is 0 in both,
        // or formatting by name will disagree with them.
        com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper.register(new
            com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper.ValueInfo(AudioVolumeMode.class, Integer.class)
        {
            {
                addConstant("Mixed", -1L);
                addConstant("Mute", 0L);
                addConstant("Low", 1L);
                addConstant("Medium", 2L);
                addConstant("Loud", 3L);
            }
        });
    }
}
