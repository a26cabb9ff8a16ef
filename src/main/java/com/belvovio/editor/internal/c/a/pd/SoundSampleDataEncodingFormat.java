/*
 * Declares the sound sample encoding codes 0 to 3 as int constants and registers them with
 * EnumBase in the static block.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SoundSampleDataEncodingFormat extends EnumBase {
    public static final int Raw = 0;
    public static final int Signed = 1;
    public static final int muLaw = 2;
    public static final int ALaw = 3;
    static {
            EnumBase.register(new EnumBase.EnumRegistration(SoundSampleDataEncodingFormat.class, Integer.class) {
            {addValue("Raw",  0L);
addValue("Signed",  1L);
// The registered name keeps the field's lowercase spelling, muLaw.
addValue("muLaw",  2L);
addValue("ALaw",  3L);
            }});
    }

    private SoundSampleDataEncodingFormat(){}

}
