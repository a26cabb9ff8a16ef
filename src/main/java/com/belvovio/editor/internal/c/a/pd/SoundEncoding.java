package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies sound data encoding format.
 */

public final class SoundEncoding extends EnumBase {
    /**
     * None, normal data stream.
     */
    public static final int Raw = 0;
    /**
     * Signed pcm.
     */
    public static final int Signed = 1;
    /**
     * Mu-law encoding.
     */
    public static final int MuLaw = 2;
    /**
     * A-law encoding.
     */
    public static final int ALaw = 3;
    static {
            // Each registered name must equal its field name and carry the same value, 0 to 3, so
            // names and numbers stay paired.
            EnumBase.register(new EnumBase.EnumRegistration(SoundEncoding.class, Integer.class) {
            {addValue("Raw",  0L);
addValue("Signed",  1L);
addValue("MuLaw",  2L);
addValue("ALaw",  3L);
            }});
    }

    /**
     * Only the static int values are used; no instances are created.
     */
    private SoundEncoding(){}

}
