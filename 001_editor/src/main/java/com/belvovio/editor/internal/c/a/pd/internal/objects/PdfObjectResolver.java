/*
 * Resolves PDF references and gathers the indirect references reachable from a root object.
 * getAllObjects starts a depth-first walk. In it, collectObjects resolves the current object,
 * queues it if it is a reference, and passes dictionary or stream values and array elements to
 * collectObject, which recurses only into references not yet queued. The queue is both the result,
 * in discovery order, and the visited set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.serialization.NodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.CircularQueue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

import java.util.Iterator;

public class PdfObjectResolver {
    public static EngineImageRef getDictionary(PdfObject obj) {
        if (obj.isReference()) {
            return obj.asReference();
        }
        return obj.getDirectObject();
    }

    /**
     * Only EngineImageRef instances are resolved; any other object, and null, comes back
     * unchanged.
     */
    public static PdfObject unwrap(PdfObject obj) {
        if (obj instanceof EngineImageRef) {
            return obj.asReference().resolve();
        }
        return obj;
    }

    /**
     * An empty stack is never usable, whatever isOpen would report.
     */
    public static boolean isUsable(NodeStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        return stack.isOpen();
    }

    public static CircularQueue<PdfObject> getAllObjects(PdfObject main) {
        if (main == null) {
            throw new ArgumentNullException2("main");
        }

        CircularQueue<PdfObject> objects = new CircularQueue<PdfObject>();
        PdfObjectResolver.collectObjects(main, objects);
        return objects;
    }

    private static void collectObjects(PdfObject main, CircularQueue<PdfObject> objects) {
        if (main == null) {
            throw new ArgumentNullException2("main");
        }

        PdfObject obj = PdfObjectResolver.unwrap(main);

        // The reference is queued before its children are walked, so a child pointing back to it
        // is already found by contains. For example, if ref A holds ref B and B holds A, the queue
        // ends as [A, B]. A root that is not a reference is walked but never queued.
        if (main.isReference() && !objects.contains(main)) {
            objects.enqueue(main);
        }

        if (obj != null) {
            // Streams are read through their dictionary, so their entries are walked like a
            // dictionary's.
            if (obj.isDictionary() || obj.isStream()) {
                PdfDictionary dict = obj.asDictionary();
                Iterator iterator = dict.getKeys().iterator();
                while (iterator.hasNext()) {
                    PdfObjectResolver.collectObject(dict.get((String) iterator.next()), objects);
                }
            } else if (obj.isArray()) {
                for (PdfObject d : obj.asArray()) {
                    PdfObjectResolver.collectObject(d, objects);
                }
            }
        }
    }

    // Follows a reference only if it has not been collected yet, so cycles terminate
    private static void collectObject(PdfObject obj, CircularQueue<PdfObject> objects) {
        if (obj.isReference()) {
            final EngineImageRef imageRef = obj.asReference();
            if (!objects.contains(imageRef)) {
                PdfObjectResolver.collectObjects(imageRef, objects);
            }
        }
    }
}
