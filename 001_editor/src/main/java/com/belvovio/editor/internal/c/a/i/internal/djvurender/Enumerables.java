/*
 * Provides static helpers that pick the first matching item from chunk and annotation sequences,
 * returning fallback objects where the code builds them. A further helper runs an action over an
 * integer range on the thread pool and waits for every call, and another returns the last page of
 * an array. The lookups call Enumerable2.firstMatchOrDefault when a predicate is given and
 * firstOrDefault otherwise. The overloads without a predicate pass null to reach that second
 * branch.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvurender;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.LinqWrapperException;
import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuPage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.djvuchunks.RawChunk;
import com.belvovio.editor.internal.c.a.i.internal.linq.Enumerable2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.Threading.ManualResetEvent;
import com.belvovio.editor.internal.c.a.i.system.Threading.ThreadPool;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitCallback;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public final class Enumerables {
    private Enumerables() {

    }

    /**
     * Copies the sequence into a List first. An empty sequence returns a RawChunk built from
     * nulls. A non-empty sequence with no match returns Chunk.create with defaultChunkIndex, so
     * chunks present but none passing the predicate still give a chunk carrying that index rather
     * than null.
     */
    public static com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk firstOrDefault(
            IGenericEnumerable<com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk> chunks,
            int defaultChunkIndex,
            Func1<com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk, Boolean> predicate) {
        List<com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk> lst = new List<com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk>(chunks);
        if (lst.size() == 0)
            return new RawChunk(null, null, null);

        com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk ch = predicate != null ? (com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk) Enumerable2
                .from(com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk.class, lst)
                .firstMatchOrDefault(predicate) : (com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk) Enumerable2.from(com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk.class, lst).firstOrDefault();

        return ch != null ? ch : com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk.create(null, null, null, defaultChunkIndex);

    }

    /**
     * Unlike the chunk version there is no empty-list branch: an empty sequence and a sequence
     * with no match both yield new Annotation(0), so this method never returns null.
     */
    public static com.belvovio.editor.internal.c.a.i.internal.djvuannotations.Annotation firstOrDefault(
            IGenericEnumerable<com.belvovio.editor.internal.c.a.i.internal.djvuannotations.Annotation> chunks,
            Func1<com.belvovio.editor.internal.c.a.i.internal.djvuannotations.Annotation, Boolean> predicate) {

        com.belvovio.editor.internal.c.a.i.internal.djvuannotations.Annotation ch = predicate != null ? (com.belvovio.editor.internal.c.a.i.internal.djvuannotations.Annotation) Enumerable2
                .from(com.belvovio.editor.internal.c.a.i.internal.djvuannotations.Annotation.class, chunks)
                .firstMatchOrDefault(predicate) : (com.belvovio.editor.internal.c.a.i.internal.djvuannotations.Annotation) Enumerable2.from(com.belvovio.editor.internal.c.a.i.internal.djvuannotations.Annotation.class, chunks).firstOrDefault();

        return ch != null ? ch : new com.belvovio.editor.internal.c.a.i.internal.djvuannotations.Annotation(0);

    }

    /**
     * The Integer is unboxed into the int overload, so a null defaultChunkIndex throws
     * NullPointerException.
     */
    public static com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk firstOrDefault(
            IGenericEnumerable<com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk> chunks,
            Integer defaultChunkIndex) {
        return firstOrDefault(chunks, defaultChunkIndex, null);
    }

    public static com.belvovio.editor.internal.c.a.i.internal.djvuannotations.Annotation firstOrDefault(
            IGenericEnumerable<com.belvovio.editor.internal.c.a.i.internal.djvuannotations.Annotation> annotations) {
        // The cast on null picks the predicate overload explicitly, so the first annotation comes
        // back, or Annotation(0) if there is none.
        return firstOrDefault(annotations, (Func1<com.belvovio.editor.internal.c.a.i.internal.djvuannotations.Annotation, Boolean>) null);
    }

    /**
     * Follows the same empty-list rule as firstOrDefault, but a non-empty sequence returns
     * whatever Enumerable2 yields directly, without the Chunk.create fallback.
     */
    public static com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk first(
            IGenericEnumerable<com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk> chunks,
            int defaultChunkIndex,
            Func1<com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk, Boolean> predicate) {

        List<com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk> lst = new List<com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk>(chunks);
        if (lst.size() == 0)
            return new RawChunk(null, null, null);

        return predicate != null ? (com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk) Enumerable2
                .from(com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk.class, lst)
                .firstMatchOrDefault(predicate) : (com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk) Enumerable2.from(com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk.class, lst).firstOrDefault();

    }

    /**
     * Queues one thread-pool work item for each index from from (inclusive) to to (exclusive),
     * each with its own ManualResetEvent, then blocks on every event. When from >= to nothing is
     * queued and the method returns at once. An event is set only after action.invoke returns
     * normally, because set() follows it in the callback.
     */
    public static void parallelFor(int from, int to, Action1<Integer> action) {
        if (action == null) {
            throw new ArgumentNullException("The action is null");
        }

        List<ManualResetEvent> signals = new List<ManualResetEvent>();

        for (int i = from; i < to; i++) {

            ManualResetEvent signal = new ManualResetEvent(false);
            // The one-element array gives the callback a final reference, because signal itself is
            // reassigned below.
            final ManualResetEvent[] finalSignal = {signal};
            ThreadPool.queueUserWorkItem(
                    new WaitCallback() {
                        @Override
                        public void invoke(Object stateInfo) {
                            action.invoke(TypeHelper.castTo(stateInfo, Integer.class));
                            finalSignal[0].set();
                        }
                    }, 
                    Integer.valueOf(i));
            signal = finalSignal[0];
            signals.addItem(signal);

        }

        // Waits on each event in queue order, so the loop ends only after every item has
        // signalled.
        Iterator<ManualResetEvent> iterator = signals.iterator();
        try {
            while (iterator.hasNext()) {
                ManualResetEvent signal = iterator.next();
                signal.waitOne();
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable, and this finally block
            // runs even if a wait throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Throws LinqWrapperException for a null or empty array and otherwise returns the final
     * element; a one-page array returns that page.
     */
    public static DjvuPage last(DjvuPage[] pages) {
        if (pages == null || pages.length == 0) {
            throw new LinqWrapperException("Array is empty");
        }

        return pages[pages.length - 1];

    }
}
