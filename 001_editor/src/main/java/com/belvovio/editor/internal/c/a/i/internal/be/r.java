package com.belvovio.editor.internal.c.a.i.internal.be;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;

public final class r {
    private r() {
    }

    public static a a(Image image) {
        a interlaceState = new a();
        if (image instanceof com.belvovio.editor.internal.c.a.i.internal.L.a) {
            interlaceState.a(((com.belvovio.editor.internal.c.a.i.internal.L.a) image).isInterlaced());
        }
        return interlaceState;
    }

    public static class a {
        private boolean a;

        a() {
        }

        public boolean a() {
            return this.a;
        }

        public void a(boolean interlaced) {
            this.a = interlaced;
        }

        @Override
        public boolean equals(Object obj) {
            if (aD.b(null, obj)) {
                return false;
            }
            if (aD.b(this, obj)) {
                return true;
            }
            if (!(obj instanceof a)) {
                return false;
            }
            return ((a) obj).a == this.a;
        }

        @Override
        public int hashCode() {
            return this.a ? 1 : 0;
        }
    }
}
