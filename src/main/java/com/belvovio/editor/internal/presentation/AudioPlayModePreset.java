package com.belvovio.editor.internal.presentation;

/**
 * Audio playing mode
 */
public final class AudioPlayModePreset extends com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper
{
    /// Mixed play mode preset for timeline with various settings
    public static final int Mixed = -1;
    /// Play audio automatically
    public static final int Auto = 0;
    /// Play audio on click
    public static final int OnClick = 1;
    /// Play audio for all slides
    public static final int AllSlides = 2;
    /// Play audio in click sequence.
    public static final int InClickSequence = 3;

    /**
     * Holds only int constants and is never instantiated.
     */
    private AudioPlayModePreset()
    {
    }

    // Registers the enum constants with the runtime
    static
    {
        // The registered names and values must match the constants above, e.g. Mixed is -1 in
        // both, or formatting by name will disagree with them.
        com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper.register(new
            com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper.ValueInfo(AudioPlayModePreset.class, Integer.class)
        {
            {
                addConstant("Mixed", -1L);
                addConstant("Auto", 0L);
                addConstant("OnClick", 1L);
                addConstant("AllSlides", 2L);
                addConstant("InClickSequence", 3L);
            }
        });
    }
}
