package com.belvovio.editor.internal.c.a.s.internal.paths2;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.threading.ManagedThread;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.xmldiff.DiffOptions;
import com.belvovio.editor.internal.xmldiff.DiffResult;
import com.belvovio.editor.internal.xmldiff.XmlDiff;
import com.belvovio.editor.internal.xmldiff.XmlInput;

/**
 * Compares the contents of two streams as XML.
 */
public class PathBooleanOp {
    /**
     * Compares the contents of two streams under a temporarily replaced current culture.
     *
     * @param path1 The first stream
     * @param path2 The second stream
     * @return The comparison result
     */
    public static DiffResult diff(SeekableStream path1, SeekableStream path2) {
        // Both streams are read fully into memory before the culture is touched, so a read failure
        // leaves the thread culture unchanged.
        final MemoryStream2 s1 = new MemoryStream2(ArgumentGuard.readAllBytes(path1));
        final MemoryStream2 s2 = new MemoryStream2(ArgumentGuard.readAllBytes(path2));

        BindingContext culture = ManagedThread.getCurrent().getCurrentCulture();
        // The comparison runs under the culture from BindingContext.create() instead of the
        // caller's, so the caller thread's culture settings do not reach it.
        ManagedThread.getCurrent().setCurrentCulture(BindingContext.create());
        try {
            DiffOptions options = new DiffOptions("test", false, 1, false);
            XmlDiff diff = new XmlDiff(new XmlInput(s1), new XmlInput(s2), options);
            return diff.compare();
        } finally {
            // Restores the caller's culture even when compare throws.
            ManagedThread.getCurrent().setCurrentCulture(culture);
        }
    }
}
