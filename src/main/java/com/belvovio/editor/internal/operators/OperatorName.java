/*
 * Represents a named content operator and keeps a per-thread intern cache. intern returns one
 * shared instance per name per thread, except for ID and BI, which get a new instance on every
 * call. The constructor rejects names that start with a slash. The data and handler fields are set
 * after creation through setters.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ThreadLocalValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class OperatorName {
    private byte[] data;
    private PdfDictionary handler;

    public final byte[] getData() {
        return this.data;
    }

    public final void setData(byte[] value) {
        this.data = value;
    }

    public final void setHandler(PdfDictionary value) {
        this.handler = value;
    }

    public final String name;

    public OperatorName(String name) {
        // A leading slash is rejected; for example, "/Tf" throws ArgumentException, while "Tf" is
        // accepted.
        if (StringHelper.startsWith(name, "/")) {
            String msg = StringHelper.format("Illegal operator '{0}'. Reason: Not allowed to start with '/'", name);
            throw new ArgumentException(msg);
        } else {
            this.name = name;
        }
    }

    /**
     * Starts as null for each thread; intern creates that thread's dictionary on first use.
     */
    private static final ThreadLocalValue<Dictionary<String, OperatorName>> cache = new ThreadLocalValue<>(null);

    public static OperatorName intern(String name) {
        // ID and BI skip the cache, so each call returns a fresh instance, and two results for
        // these names are never the same object.
        if (!"ID".equals(name) && !"BI".equals(name)) {
            Dictionary<String, OperatorName> dict = cache.get();
            if (dict == null) {
                cache.set(dict = new Dictionary<>());
            }

            // A one-element array receives the output value from tryGetValue.
            OperatorName[] value = new OperatorName[]{null};
            boolean found = dict.tryGetValue(name, value);
            OperatorName op = value[0];
            if (found) {
                return op;
            } else {
                // A name not yet seen by this thread is created once and stored, so later calls
                // return that same instance.
                op = new OperatorName(name);
                dict.addItem(name, op);
                return op;
            }
        } else {
            return new OperatorName(name);
        }
    }
}
