/*
 * Routes serialize and deserialize calls to per-type handlers kept in a 14-slot cache indexed by
 * each object's type index, and creates a handler with the object's own createHandler on first
 * use. Before each write, it emits a separating space or CR LF based on the previous token type
 * kept in state and the current one. After the write, it records the current token type for the
 * next call. Deserialization counts nesting in a static counter capped at MAX_DEPTH. It also
 * serializes handler access on lock. ClassCastException from either path is logged and rethrown as
 * SerializationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.TokenSource;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Dispatches serialization requests to handlers chosen by object type.
 */
public class SerializerDispatcher implements PdfDeserializer {
    private static final Logger LOGGER = DebugUtil.createLogger(SerializerDispatcher.class.getName());
    /**
     * deserialize throws once the nesting counter reaches this value, bounding recursion through
     * nested handlers.
     */
    private static final int MAX_DEPTH = 250;
    /**
     * Cached handlers indexed by getTypeIndex(). An index of 14 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    private final PdfDeserializer[] handlers = new PdfDeserializer[14];
    /**
     * Only deserialize synchronizes on this lock.
     */
    private final Object lock = new Object();
    /**
     * Token type of the last serialized object. The value 0, set by the constructor, makes
     * isSpaceRequired return false for the first token.
     */
    private int state;
    /**
     * Enabled flag that deserialize copies onto handlers implementing StateAware.
     */
    private boolean value = false;
    /**
     * Shared instance, so its state and handler cache are shared by every caller that uses it.
     */
    public static final SerializerDispatcher INSTANCE = new SerializerDispatcher();

    public SerializerDispatcher() {
        this.setState(0);
    }

    @Override
    public void serialize(SerializationContext context, PdfObject obj) {
        long[] entryPos = new long[1];
        entryPos[0] = 0;

        // trackPos is false, so the handler's two-argument serialize runs and entryPos is never
        // passed on.
        serializeCore(context, obj, false, entryPos);
        long position = entryPos[0];
    }

    @Override
    public void serialize(SerializationContext context, PdfObject obj, long[] entryPos) {
        // Resets the caller's slot before the handler writes into it.
        entryPos[0] = 0;
        serializeCore(context, obj, true, entryPos);
    }

    public void serializeCore(SerializationContext context, PdfObject obj, boolean trackPos, long[] p3) {
        try {
            SerializationMarker sm = TypeHelper.tryCast(obj, SerializationMarker.class);
            if (obj == null) {
                throw new SerializationException2();
            }

            // Lazy fill: the first object of a given type index supplies the handler, and later
            // objects of that index reuse it.
            PdfDeserializer handler = this.handlers[obj.getTypeIndex()];
            if (handler == null) {
                handler = obj.createHandler();
                this.handlers[obj.getTypeIndex()] = handler;
            }

            // Must run before the handler writes and before setState, because it compares this
            // token with the previous one.
            normalizeWhitespace(sm, context, context.getFormat().getLevel());
            if (trackPos == true) {
                handler.serialize(context, obj, p3);
            } else {
                handler.serialize(context, obj);
            }

            if (obj.isTracked()) {
                (obj.getTracker()).setModified(false);
            }
            // Stores this token type so the next call can decide its separator.
            this.setState(sm.getTokenType());
        } catch (ClassCastException ex) {
            LOGGER.log(Level.INFO, "Exception occur", ex);
            throw new SerializationException2(ex.getMessage());
        }
    }

    @Override
    public void deserialize(TokenSource source, PdfObject[] objects) {
        // The counter is static, so it counts nesting across all instances. The call that brings
        // it to 250 throws before entering the try block.
        ++depth;
        if (depth == MAX_DEPTH) {
            throw new SerializationException2();
        }
        try {
            // Only objects[0] is checked and used to choose the handler.
            if (!(objects[0] instanceof SerializationMarker)) {
                throw new SerializationException2();
            }

            synchronized (this.lock) {
                PdfDeserializer handler = this.handlers[objects[0].getTypeIndex()];
                if (handler == null) {
                    handler = objects[0].createHandler();
                    this.handlers[objects[0].getTypeIndex()] = handler;
                }
                // Handlers implementing StateAware get this dispatcher's enabled flag before every
                // call.
                StateAware ds = TypeHelper.tryCast(handler, StateAware.class);
                if (ds != null) {
                    ds.setEnabled(this.isEnabled());
                }
                handler.deserialize(source, objects);
            }
        } catch (ClassCastException ex) {
            LOGGER.log(Level.INFO, "Exception occur", ex);
            throw new SerializationException2(ex.getMessage());
        } finally {
            depth--;
        }
    }

    /**
     * Writes a separating space or line break before the next token when one is required.
     */
    private void normalizeWhitespace(SerializationMarker sm, SerializationContext context, int level) {
        if (isSpaceRequired(sm.getTokenType(), this.getState(), level)) {
            // A space is written only when the last byte is neither a separator nor already a
            // space. This avoids doubled whitespace.
            if (!NumberFormatter.isSeparator((char)(context.getLastByte() & 0xFF)) 
                    && ' ' != (char)(context.getLastByte() & 0xFF)) {
                context.writeByte((byte)0x20);
            }
        }
        
        // Token type 8 at level 0 gets CR LF unless the last byte written is a separator.
        if (sm.getTokenType() == 8 && level == 0) {
            if (!NumberFormatter.isSeparator((char)(context.getLastByte() & 0xFF))) {
                context.writeByte((byte)0x0D);
                context.writeByte((byte)0x0A);
            }
        }
    }

    public boolean isEnabled() {
        return this.value;
    }

    public void setEnabled(boolean value) {
        this.value = value;
    }

    private int getState() {
        return this.state;
    }

    private void setState(int state) {
        this.state = state;
    }

    /**
     * Example: token 4 after previous type 5 gives true. Token 2, 3, 6 or 7 always gives false.
     * Previous type 8 counts only when level is above 0.
     */
    private static boolean isSpaceRequired(int tokenType, int previousType, int level) {        
        if (tokenType != 6
                && tokenType != 7
                && tokenType != 3
                && tokenType != 2
                && previousType != 0) {
            return (((previousType == 8 && level > 0) || (previousType == 5)
                    || (previousType == 1)) || (previousType == 10)) || (previousType == 3);
        }
        return false;
    }

    private static int depth = 0;
}
