/*
 * Saves and restores the contents of PostScript arrays and dictionaries reachable from a render
 * context. A snapshot copies each array and each dictionary found on the operand stack, or found
 * as an entry value in a dictionary on the dictionary stack. Each copy is keyed by the object
 * itself in one of the two tables of ObjectTables. Restoring walks the same places and writes the
 * saved contents back into the same objects. It then removes dictionary entries whose array or
 * dictionary value was not in the snapshot. A dictionary on the dictionary stack is itself saved
 * only when it also appears in one of those places.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawingActions.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functional.Callbacks.EntryVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter.ObjectTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * <summary>
 * Provides access to the specified context and creates snapshots and a memento for it.
 * </summary>
 */
public final class ContextSnapshots {

    /**
     * <summary>
     * Creates a snapshot of the current context state.
     * </summary>
     * @param context - The context providing access to the state.
     * @return A memento object capturing the current state.
     *
     * The memento encapsulates the context state. You can later restore the context to the state contained
     * in the memento.
     */
    public static ObjectTables createSnapshot(final RenderContext2 context) {
        if (context == null) {
            throw new ArgumentNullException("context");
        }

        // The operand stack is taken first, then the dictionary entry values. When the same object
        // is met twice, the later copy replaces the earlier one in the table.
        ObjectTables snapshot = new ObjectTables();
        captureStates(context, snapshot);
        captureResources(context, snapshot);
        return snapshot;
    }

    /**
     * <summary>
     * Restores the context to the state contained in the specified snapshot.
     * </summary>
     * <param name="context">The context providing access to the state.</param>
     * <param name="snapshot">The snapshot to restore from.</param>
     */
    public static void snapshotInto(final RenderContext2 context, final ObjectTables snapshot) {
        if (context == null) {
            throw new ArgumentNullException("context");
        }
        if (snapshot == null) {
            throw new ArgumentNullException("snapshot");
        }

        // Operand stack objects are restored before dictionary entries. In the second pass, values
        // found in the snapshot are also restored, and only values missing from it are removed.
        captureObjects(context, snapshot);
        captureChangedEntries(context, snapshot);
    }

    /**
     * Items that are neither arrays nor dictionaries are not recorded.
     */
    private static void captureStates(final RenderContext2 context, final ObjectTables snapshot) {
        Iterator iterator = context.getState().iterator();
        while (iterator.hasNext()) {
            captureEntry(iterator.next(), snapshot);
        }
    }

    private static void captureResources(final RenderContext2 context, final ObjectTables snapshot) {
        forEachDictionary(context, new PixelWriter<PsDictionary, Object, Object>() {
            @Override
            public void write(PsDictionary dict, Object key, Object value) {
                captureEntry(value, snapshot);
            }
        });
    }

    private static void captureObjects(final RenderContext2 context, final ObjectTables snapshot) {
        Iterator iterator = context.getState().iterator();
        while (iterator.hasNext()) {
            captureObject(iterator.next(), snapshot);
        }
    }

    private static void captureChangedEntries(final RenderContext2 context, final ObjectTables snapshot) {
        forEachDictionary(context, new PixelWriter<PsDictionary, Object, Object>() {
            @Override
            public void write(PsDictionary dict, Object key, Object value) {
                recordIfChanged(snapshot, dict, key, value);
            }
        });
    }

    private static void captureEntry(Object value, final ObjectTables snapshot) {
        if (TypeHelper.isInstance(value, PsArray.class)) {
            captureArray((PsArray) value, snapshot);
        } else if (TypeHelper.isInstance(value, PsDictionary.class)) {
            captureDictionary((PsDictionary) value, snapshot);
        }
    }

    private static void captureArray(PsArray array, final ObjectTables snapshot) {
        // The key is the array and the value is the result of duplicate() on its items, which
        // restoring later puts back with setItems.
        snapshot.getBindings().set_Item(array, array.getItems().duplicate());
    }

    private static void captureDictionary(PsDictionary dict, final ObjectTables snapshot) {
        snapshot.getAliases().set_Item(dict, dict.copy());
    }

    /**
     * Restores one operand stack object. The changed flag is discarded because nothing is removed
     * from the operand stack here.
     */
    private static void captureObject(Object value, final ObjectTables snapshot) {
        captureObjectChanged(value, snapshot, new boolean[]{false});
    }

    /**
     * changed is an out parameter. It ends true only for an array or dictionary that has no entry
     * in the snapshot; for any other value it stays false, so such entries are kept.
     */
    private static void captureObjectChanged(
            Object value,
            final ObjectTables snapshot,
            boolean[] changed) {

        changed[0] = false;
        if (TypeHelper.isInstance(value, PsArray.class)) {
            captureChangedPaint((PsArray) value, snapshot, changed);
        } else if (TypeHelper.isInstance(value, PsDictionary.class)) {
            captureChangedPainter((PsDictionary) value, snapshot, changed);
        }
    }

    // Removes the entry when its value is not contained in the snapshot.
    private static void recordIfChanged(
            final ObjectTables snapshot,
            PsDictionary dict,
            Object key,
            Object value) {

        // For example, a dictionary value created after the snapshot has no saved copy, so its key
        // is removed from dict. A value that was saved is restored in place and kept.
        boolean[] changed = {false};
        captureObjectChanged(value, snapshot, changed);
        if (changed[0]) {
            dict.remove(key);
        }
    }

    private static void captureChangedPaint(
            PsArray array,
            final ObjectTables snapshot,
            boolean[] changed) {

        ArraySegment[] buffer = {null};
        boolean result = snapshot.getBindings().tryGetValue(array, buffer);
        ArraySegment segment = buffer[0];

        if (result) {
            changed[0] = false;
            // Puts the saved segment back on the same array object, so every holder of that array
            // sees the restored items.
            array.setItems(segment);
        } else {
            changed[0] = true;
        }
    }

    private static void captureChangedPainter(
            PsDictionary dict,
            final ObjectTables snapshot,
            boolean[] changed) {

        PsDictionary[] buffer = {null};
        boolean result = snapshot.getAliases().tryGetValue(dict, buffer);
        PsDictionary copy = buffer[0];

        if (result) {
            changed[0] = false;
            // Cleared before copying so that keys added after the snapshot do not remain.
            dict.clear();
            copy.copyTo(dict);
        } else {
            changed[0] = true;
        }
    }

    /**
     * Visits every entry of every dictionary on the dictionary stack and passes the owning
     * dictionary along, so callers can remove entries. Each stack item must be a PsDictionary, or
     * the cast throws ClassCastException.
     */
    private static void forEachDictionary(final RenderContext2 context, final PixelWriter<PsDictionary, Object, Object> writer) {
        Iterator iterator = context.getStack().iterator();
        while (iterator.hasNext()) {
            final PsDictionary dictionary = (PsDictionary) iterator.next();
            dictionary.forEachEntry(new EntryVisitor<Object, Object>() {
                @Override
                public void visit(Object key, Object value) {
                    writer.write(dictionary, key, value);
                }
            });
        }
    }

    private ContextSnapshots() { }
}
