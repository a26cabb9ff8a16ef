/*
 * Maps a numeric type code to a font decoder: 0 gives a FontLoader, 1 a Type1FontLoader and 2 an
 * OpenTypeFontLoader. Any other code throws NotSupportedException.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public abstract class Decoder2 {
    public abstract FontProgram decode(FontInfo2 font);

    public static Decoder2 create(int type) {
        if (type == 1) {
            return new Type1FontLoader();
        }
        else if (type == 0) {
            return new FontLoader();
        }
        else if (type == 2) {
            return new OpenTypeFontLoader();
        }
        else {
            throw new NotSupportedException();
        }
    }
}
