/*
 * Reads the records of one CMX chunk from a stream and hands each record to the handler for its
 * type. The two public entry methods check the chunk tag and then run one shared loop. That loop
 * reads each record's size and type code and calls the inherited a(Class, context, handler, 0)
 * with the matching handler. It then seeks to the start of the next record. The page passed to the
 * constructor is used only once: the first loop run jumps to its stored position, and the page is
 * then cleared.
 */
package com.belvovio.editor.internal.c.a.i.internal.cY;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxEllipseSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxImageSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRectangleSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxTextBlockSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxParagraphStyle;
import com.belvovio.editor.internal.c.a.i.internal.cZ.b;
import com.belvovio.editor.internal.c.a.i.internal.handlers.c;
import com.belvovio.editor.internal.c.a.i.internal.handlers.d;
import com.belvovio.editor.internal.c.a.i.internal.handlers.e;
import com.belvovio.editor.internal.c.a.i.internal.handlers.f;
import com.belvovio.editor.internal.c.a.i.internal.handlers.g;
import com.belvovio.editor.internal.c.a.i.internal.handlers.h;
import com.belvovio.editor.internal.c.a.i.internal.handlers.i;
import com.belvovio.editor.internal.c.a.i.internal.handlers.j;
import com.belvovio.editor.internal.c.a.i.internal.handlers.k;
import com.belvovio.editor.internal.c.a.i.internal.handlers.l;
import com.belvovio.editor.internal.c.a.i.internal.handlers.m;
import com.belvovio.editor.internal.c.a.i.internal.dg.t;
import com.belvovio.editor.internal.c.a.i.internal.mu.C;
import com.belvovio.editor.internal.c.a.i.internal.nu.bE;

/**
 * CMX object reader.
 * Reads CMX records from a stream and delegates each one to its handler.
 */
public class a extends com.belvovio.editor.internal.c.a.i.internal.dc.a {
    
    // Handler instances
    private final i a;
    /**
     * The handler fields are built once in the constructor and reused for every record. Each
     * handler is passed only for the record types that the loop maps to it.
     */
    private final h b;
    private final k c;
    private final f d;
    private final j e;
    private final e f;
    private final m g;
    private final g h;
    private final d i;
    private final l j;
    private final c k;
    private final com.belvovio.editor.internal.c.a.i.internal.cZ.a l;
    private final b m;
    
    /**
     * Set by the constructor and cleared by the first loop run, so only that first run starts at
     * the page's a() position.
     */
    private CmxPage n;

    /**
     * The page may be null, in which case the loop starts at the stream's current position and is
     * treated as the top layout.
     */
    public a(CmxPage page) {
        this.n = page;
        
        // Initialize all handlers
        this.a = new i();
        this.b = new h();
        this.c = new k();
        this.d = new f();
        this.e = new j();
        this.f = new e();
        this.g = new m();
        this.h = new g();
        this.i = new d();
        this.j = new l();
        this.k = new c();
        this.l = new com.belvovio.editor.internal.c.a.i.internal.cZ.a();
        this.m = new b();
    }

    /**
     * Reads the records of a chunk tagged "page".
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        // The tag is compared as an unsigned 32-bit value. When it does not match, nothing further
        // is read.
        if ((context.a().c() & 0xFFFFFFFFL) != 0x65676170L /* "page" */) {
            return;
        }
        // The next value read after the tag is passed to the loop as the chunk length.
        a(context, context.a().c());
    }

    /**
     * Reads the records of a chunk tagged "proc".
     */
    public final void b(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        if ((context.a().c() & 0xFFFFFFFFL) != 0x636F7270L /* "proc" */) {
            return;
        }
        // Shares the same loop as the page entry, so both chunk kinds dispatch record types
        // identically.
        a(context, context.a().c());
    }

    /**
     * Reads records until the given length past the current position is consumed.
     */
    private void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, long offset) {
        // Decided before the field is cleared, so every record in this run keeps the same
        // top-layout choice.
        boolean isTopLayout = (this.n == null);
        if (!isTopLayout) {
            context.b().setPosition(this.n.a());
            this.n = null;
        }

        // The length is widened as unsigned. For example, position 100 with length 0x80000010
        // gives an end of 100 + 2147483664 instead of a negative bound.
        long until = context.b().getPosition() + (offset & 0xFFFFFFFFL);
        // The loop stops at the end of the stream or at the computed end, whichever comes first.
        while (!t.a(context.b()) && (context.b().getPosition() < until)) {
            long lOffset = context.b().getPosition();
            int size = context.a().d();
            int bytesRead = 4;
            // A negative size means the real size follows as a second value, which makes the
            // header 8 bytes instead of 4.
            if (size < 0) {
                size = context.a().b();
                bytesRead += 4;
            }
            // Clamping the size to at least the header length keeps the loop moving forward. For
            // example, a size of 0 with a 4-byte header still gives nextOffset = lOffset + 4.
            if (size < bytesRead) {
                size = bytesRead;
            }
            
            long nextOffset = lOffset + size;

            // The type code is read after the size fields and mapped through bE.a before dispatch.
            // Codes with no case are skipped by the seek below.
            switch (bE.a(context.a().d())) {
                case 9:
                    a(com.belvovio.editor.internal.c.a.i.internal.cW.h.class, context, a, 0);
                    lOffset = nextOffset;
                    // In a top-layout run, the offset just past this record is handed to
                    // context.c().g() and the whole read ends here.
                    if (isTopLayout) {
                        context.c().g().a(lOffset);
                        return;
                    }
                    break;

                case 10:
                    context.c().b();
                    break;

                case 11:
                    a(com.belvovio.editor.internal.c.a.i.internal.cW.e.class, context, b, 0);
                    break;

                case 12:
                    context.c().d();
                    break;

                case 13:
                    a(C.class, context, h, 0);
                    break;

                case 14:
                    context.c().e();
                    break;

                case 17:
                    a(C.class, context, m, 0);
                    break;

                case 65:
                    a(CmxTextBlockSpec.class, context, i, 0);
                    break;

                // For each shape record (66, 67, 68, 69, 72), context.c().f() runs before its spec
                // is read.
                case 66:
                    context.c().f();
                    a(CmxEllipseSpec.class, context, d, 0);
                    break;

                case 67:
                    context.c().f();
                    a(CmxPathSpec.class, context, e, 0);
                    break;

                case 68:
                    context.c().f();
                    a(CmxRectangleSpec.class, context, c, 0);
                    break;

                case 69:
                    context.c().f();
                    a(CmxImageSpec.class, context, f, 0);
                    break;

                case 72:
                    context.c().f();
                    a(com.belvovio.editor.internal.c.a.i.internal.cW.j.class, context, k, 0);
                    break;

                case 85:
                    a(com.belvovio.editor.internal.c.a.i.internal.cW.d.class, context, j, 0);
                    break;

                case 99:
                    a(CmxParagraphStyle.class, context, l, 0);
                    break;

                case 111:
                    // The record may supply the offset at which reading continues
                    long[] ref = new long[] { nextOffset };
                    C result = a(C.class, context, g, 0);
                    // Only when result.b() is true is the value unboxed as a Long and used in
                    // place of the record's own end.
                    if (result.b()) {
                        ref[0] = (Long) C.a(result);
                    }
                    nextOffset = ref[0];
                    break;

                default:
                    break;
            }
            
            // Seeking with origin 0 moves to an absolute position, so any bytes a handler did not
            // consume are skipped. Record 111 can send this seek to the offset it supplied.
            context.b().seek(nextOffset, 0);
        }
    }

    /**
     * Reads a record of type 9.
     */
    private void e(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        a(com.belvovio.editor.internal.c.a.i.internal.cW.h.class, context, a, 0);
    }

    /**
     * Reads a record of type 11.
     */
    private void f(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        a(com.belvovio.editor.internal.c.a.i.internal.cW.e.class, context, b, 0);
    }

    /**
     * Reads a record of type 13.
     */
    private void g(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        a(C.class, context, h, 0);
    }

    /**
     * Reads a path specification.
     */
    private void h(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        // Performs the same two steps, in the same order, as case 67 in the loop.
        context.c().f();
        a(CmxPathSpec.class, context, e, 0);
    }

    /**
     * Reads an ellipse specification.
     */
    private void i(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        context.c().f();
        a(CmxEllipseSpec.class, context, d, 0);
    }

    /**
     * Reads a rectangle specification.
     */
    private void j(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        context.c().f();
        a(CmxRectangleSpec.class, context, c, 0);
    }

    /**
     * Reads a record of type 111, storing the offset it supplies in ref[0].
     */
    private void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, long[] ref) {
        // Uses the same handler and result check as case 111 in the loop. The caller's array keeps
        // its value when result.b() is false.
        C result = a(C.class, context, g, 0);
        if (result.b()) {
            ref[0] = (Long) C.a(result);
        }
    }

    /**
     * Reads an image specification.
     */
    private void k(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        // Runs context.c().f() first, matching case 69 in the loop.
        context.c().f();
        a(CmxImageSpec.class, context, f, 0);
    }

    /**
     * Reads a paragraph style.
     */
    private void l(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        a(CmxParagraphStyle.class, context, l, 0);
    }

    /**
     * Reads a record of type 72.
     */
    private void m(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        // Pairs the handler in field k with the cW.j type, the same as case 72 in the loop.
        context.c().f();
        a(com.belvovio.editor.internal.c.a.i.internal.cW.j.class, context, k, 0);
    }

    /**
     * Reads a record of type 85.
     */
    private void n(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        a(com.belvovio.editor.internal.c.a.i.internal.cW.d.class, context, j, 0);
    }

    /**
     * Reads a text block specification.
     */
    private void o(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        a(CmxTextBlockSpec.class, context, i, 0);
    }

    /**
     * Reads a record of type 17.
     */
    private void p(com.belvovio.editor.internal.c.a.i.internal.db.b context) {
        // Pairs the handler in field m with C, the same as case 17 in the loop.
        a(C.class, context, m, 0);
    }
}
