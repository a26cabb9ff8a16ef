/*
 * Checks an index against an IndexPolicy chosen per thread and throws IndexOutOfRangeException
 * when the policy reports it out of range. The policy is picked on first use in a thread, from the
 * document given or reached through a DocumentContext, and stays cached until reset() or until a
 * seed-taking call sees a new seed. The seed-taking calls also rebuild a per-thread table of
 * ENTRY_COUNT policies through initialize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dispatch;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class IndexGuard {

    private static final Logger logger = DebugUtil.createLogger(IndexGuard.class.getName());
    private static final int ENTRY_COUNT = 128;
    /**
     * All four slots are ThreadLocal, so each thread keeps its own table, chosen policy, seed and
     * mask, and a policy chosen in one thread never affects another.
     */
    private static ThreadLocal<IndexPolicy[]> strategies = new ThreadLocal();
    private static ThreadLocal<IndexPolicy> currentStrategy = new ThreadLocal();
    private static ThreadLocal<Long> lastSeed = new ThreadLocal();
	private static ThreadLocal<Long> mask = new ThreadLocal();

    public IndexGuard(long seed1) {
        initialize(seed1);
    }

    private static void initialize(long seed) {
        // With the same seed and a policy already chosen in this thread, the rebuild is skipped; a
        // new seed falls through and clears the cached policy so the next lookup chooses again.
        if ((lastSeed.get() != null) && (seed == lastSeed.get()) && (currentStrategy.get() != null)) {
            return;
        }

        currentStrategy.set(null);
        strategies.set(new IndexPolicy[ENTRY_COUNT]);
        lastSeed.set(seed);

        long hash = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
				.toLong(new com.belvovio.editor.internal.dotnet.System.SubtractiveRandom(
						com.belvovio.editor.internal.dotnet.System.Environment2.getExitCode()).nextInt(ENTRY_COUNT),
						9);
        mask.set(seed ^ hash);

        // The slot whose index equals (int) hash gets RangeStrategyA and all others get
        // RangeStrategyB; with hash 5, slot 5 is A and the other 127 are B.
        for (int index = 0; index < ENTRY_COUNT; index++) {
            if (index == (int) hash) {
                strategies.get()[index] = new RangeStrategyA();
            } else {
                strategies.get()[index] = new RangeStrategyB();
            }
        }
    }

    /**
     * A failure while reaching the owner's document is logged and treated like a null document,
     * which selects FallbackRangeStrategy.
     */
    private static IndexPolicy resolveStrategy(DocumentContext documentContext) {
        if (currentStrategy.get() == null) {
            IDocument document = null;
            if (documentContext != null) {
                try {
                    document = documentContext.getOwner().getDocument();
                } catch (Exception e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }
            setStrategy(document);
        }

        return currentStrategy.get();
    }

    private static IndexPolicy strategyForDocument(IDocument document) {
        if (currentStrategy.get() == null) {
            setStrategy(document);
        }

        return currentStrategy.get();
    }

    /**
     * Only a non-null document for which InternalHelper.isEnabled is true gets
     * DocumentRangeStrategy; a null or disabled document gets FallbackRangeStrategy.
     */
    private static void setStrategy(IDocument document) {
        if ((document != null) && InternalHelper.isEnabled(document)) {
            currentStrategy.set(new DocumentRangeStrategy());
        } else {
            currentStrategy.set(new FallbackRangeStrategy());
        }
    }

    public static boolean isOutOfRange(DocumentContext context, int index, long seed) {
        strategies.set(new IndexPolicy[ENTRY_COUNT]);
        initialize(seed);
        IndexPolicy strategy = resolveStrategy(context);

        return strategy.isOutOfRange(index);
    }

    /**
     * Never touches the table or seed, so once this thread has a cached policy the document passed
     * here is ignored.
     */
    public static boolean isOutOfRange(IDocument document, int index) {
        IndexPolicy strategy = strategyForDocument(document);
        return strategy.isOutOfRange(index);
    }

    public static void checkIndex(DocumentContext documentContext, int index, long seed) {
        if (isOutOfRange(documentContext, index, seed)) {
            throw new com.belvovio.editor.internal.c.a.pd.exceptions.IndexOutOfRangeException(DoubleUtil.indexErrorMessage());
        }
    }

    public static void checkIndex(IDocument document, int index) {
        if (isOutOfRange(document, index)) {
            throw new com.belvovio.editor.internal.c.a.pd.exceptions.IndexOutOfRangeException(DoubleUtil.indexErrorMessage());
        }
    }

    /**
     * Clears only this thread's cached policy, so the next check chooses again from its document;
     * the table and seed stay.
     */
    public static void reset() {
		currentStrategy.set(null);
	}
}
