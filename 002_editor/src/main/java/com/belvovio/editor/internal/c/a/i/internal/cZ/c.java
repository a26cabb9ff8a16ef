package com.belvovio.editor.internal.c.a.i.internal.cZ;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Handles reading of CMX object state records.
 */
public class c extends com.belvovio.editor.internal.c.a.i.internal.da.a
        implements com.belvovio.editor.internal.c.a.i.internal.dc.b {
    
    /**
     * Not supported for this record.
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, com.belvovio.editor.internal.c.a.i.internal.cW.j state) {
        throw new NotSupportedException();
    }

    /**
     * Reads one tagged field of the record.
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, com.belvovio.editor.internal.c.a.i.internal.cW.j state, byte field, int size) {
        switch (field) {
            case 1:
                a(context);
                break;

            case 2:
                state.a(context.a().n());
                break;
        }
    }

    /**
     * Passes the record on to the context.
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, com.belvovio.editor.internal.c.a.i.internal.cW.j state, int position) {
        context.d().a(state);
    }

    /**
     * Casts the value and delegates to the typed overload.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, Object value, int position) {
        com.belvovio.editor.internal.c.a.i.internal.cW.j state = (com.belvovio.editor.internal.c.a.i.internal.cW.j) value;
        a(context, state, position);
    }

    /**
     * Casts the value and delegates to the typed overload.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, Object value, byte tag, int size) {
        com.belvovio.editor.internal.c.a.i.internal.cW.j state = (com.belvovio.editor.internal.c.a.i.internal.cW.j) value;
        a(context, state, tag, size);
    }

    /**
     * Casts the value and delegates to the typed overload.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, Object value) {
        com.belvovio.editor.internal.c.a.i.internal.cW.j state = (com.belvovio.editor.internal.c.a.i.internal.cW.j) value;
        a(context, state);
    }
}
