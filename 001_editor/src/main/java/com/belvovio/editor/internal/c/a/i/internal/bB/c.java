/*
 * Maps a parsed CDR object to a new handler instance by testing the object's runtime class against
 * a fixed chain of types and returning the first match. The class holds only a static method, and
 * its private constructor blocks instantiation. Each call builds a fresh handler rather than
 * sharing one. An object whose type is not in the chain still gets a handler from the final
 * branch.
 */
package com.belvovio.editor.internal.c.a.i.internal.bB;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrArtisticText;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBbox;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrCurve;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrEllipse;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrListObjects;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrMcfg;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPage;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrParagraph;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPathObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPpdt;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrRectangle;
import com.belvovio.editor.internal.cdr.handlers.d;
import com.belvovio.editor.internal.cdr.handlers.e;
import com.belvovio.editor.internal.cdr.handlers.g;
import com.belvovio.editor.internal.cdr.handlers.h;
import com.belvovio.editor.internal.cdr.handlers.i;
import com.belvovio.editor.internal.cdr.handlers.j;
import com.belvovio.editor.internal.cdr.handlers.k;
import com.belvovio.editor.internal.cdr.handlers.l;
import com.belvovio.editor.internal.cdr.handlers.m;
import com.belvovio.editor.internal.cdr.handlers.n;
import com.belvovio.editor.internal.cdr.handlers.o;
import com.belvovio.editor.internal.cdr.handlers.p;
import com.belvovio.editor.internal.cdr.handlers.q;

public final class c {
    private c() {
    }

    // Picks the handler that matches the runtime type of the CDR object.
    public static i a(CdrObject obj) {
        // Branches are tested from top to bottom and the first instanceof that succeeds wins. If
        // one listed type is a subclass of another, it must stay above its parent; moving a branch
        // can change which handler that subclass receives.
        if (obj instanceof CdrMcfg) {
            return new h();
        } else if (obj instanceof CdrBbox) {
            return new com.belvovio.editor.internal.c.a.i.internal.bH.b();
        } else if (obj instanceof CdrEllipse) {
            return new e();
        } else if (obj instanceof CdrRectangle) {
            return new o();
        } else if (obj instanceof CdrPage) {
            return new j();
        } else if (obj instanceof CdrCurve) {
            return new d();
        } else if (obj instanceof CdrPathObject) {
            return new l();
        } else if (obj instanceof CdrPolygon) {
            return new m();
        } else if (obj instanceof com.belvovio.editor.internal.c.a.i.internal.bD.a) {
            return new com.belvovio.editor.internal.c.a.i.internal.bH.c();
        } else if (obj instanceof CdrArtisticText) {
            return new com.belvovio.editor.internal.c.a.i.internal.bH.a();
        } else if (obj instanceof CdrPpdt) {
            return new n();
        } else if (obj instanceof CdrListObjects) {
            return new g();
        } else if (obj instanceof CdrParagraph) {
            return new k();
        } else if (obj instanceof com.belvovio.editor.internal.c.a.i.internal.bD.b) {
            return new p();
        } else {
            // Fallback for every unlisted type. A null argument also lands here, since instanceof
            // is false for null, so the method never returns null.
            return new q();
        }
    }
}
