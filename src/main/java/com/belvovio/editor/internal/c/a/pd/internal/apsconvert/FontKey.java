/*
 * Matches a font by the stream fingerprint from its base class plus a font name, and builds equals
 * and hashCode on the same two parts so a key can be used in hashed collections.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class FontKey extends StreamFingerprint {
    private final String fontName;

    public FontKey(Stream _stream, String fontName) {
        super(_stream);
        this.fontName = fontName;
    }

    public boolean sameKey(FontKey other) {
        if (RuntimeTypes.referenceEquals(null, other)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, other)) {
            return true;
        }
        // Both parts must match, so two keys over the same stream but with different names are
        // different keys.
        return super.sameAs(other) && fontName.equals(other.fontName);
    }

    @Override
    public boolean equals(Object o) {
        if (RuntimeTypes.referenceEquals(null, o)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, o)) {
            return true;
        }
        return sameKey(TypeHelper.tryCast(o, FontKey.class));
    }

    @Override
    public int hashCode() {
        // The base hash is multiplied by 397 before the XOR, so equal parts do not simply cancel
        // to 0; a null name counts as 0.
        return (super.hashCode() * 397) ^ (fontName != null ? fontName.hashCode() : 0);
    }

    public static boolean areEqual(FontKey f1, FontKey f2) {
        return RuntimeTypes.valuesEqual(f1, f2);
    }

    public static boolean notEqual(FontKey f1, FontKey f2) {
        // This is the negation of the same check that areEqual makes, so the two methods always
        // give opposite answers.
        return RuntimeTypes.valuesEqual(f1, f2) == false;
    }
}
