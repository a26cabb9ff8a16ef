/*
 * Holds the sound annotation icon codes as int constants and registers each name with its value
 * through EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies an icon for sound annotations.
 */

public final class SoundIcon extends EnumBase {
    /**
     * Speaker icon.
     */
    public static final int Speaker = 0;
    /**
     * Microphone icon.
     */
    public static final int Mic = 1;
    static {
            EnumBase.register(new EnumBase.EnumRegistration(SoundIcon.class, Integer.class) {
            {addValue("Speaker",  0L);
addValue("Mic",  1L);
            }});
    }

    /**
     * Private, so the class is never instantiated and only its constants are used.
     */
    private SoundIcon(){}

}
