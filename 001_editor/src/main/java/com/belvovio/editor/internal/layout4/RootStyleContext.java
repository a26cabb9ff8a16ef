/*
 * Holds flags, a mode, color settings and an enabled switch and passes them into the style,
 * metrics, tab-stop and state objects it creates for writing, pagination and conversion.
 * getInstance hands out one shared default context, built lazily, with flags and mode 0, empty
 * settings and enabled false.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import java.util.ArrayList;
import java.util.Collection;

final class RootStyleContext
{
    private int flags;

    private int mode;

    private ColorValue2 settings;

    private boolean enabled;

    private static volatile RootStyleContext instance;

    private static Object lock = new Object();

    RootStyleContext()
    {
        this(0);
    }

    RootStyleContext(int flags)
    {
        this(flags, 0, ColorValue2.EMPTY, false);
    }

    RootStyleContext(int flags, int mode, ColorValue2 settings, boolean enabled)
    {
        this.flags = flags;
        this.mode = mode;
        this.settings = settings;
        this.enabled = enabled;
    }

    final StyleSheetCollector createWriter(String root, ResourceCache context)
    {
        return new StyleSheetCollector(root, context, flags, enabled);
    }

    final ElementStyleProcessor createPaginator(
        Collection<FormulaBinding> sections)
    {
        // Each paginator gets a fresh metrics object, rule map, merger, tab stops and resolver
        // built from this context's values.
        return new ElementStyleProcessor(
            sections,
            createMetrics(),
            new StyleRuleMap(),
            new CollectionMerger(),
            createTabStops(),
            createSettings(),
            flags,
            settings);
    }

    final DisplayClassifier createCursor()
    {
        return new DisplayClassifier(this);
    }

    private StyleResolver createSettings()
    {
        return new StyleResolver(enabled);
    }

    final ElementContext createConverter(
        ArrayList<FormulaBinding> sections,
        ArrayList<PageRule> pages,
        String context,
        String root,
        ElementStyleProcessor cursorContext,
        boolean b,
        boolean b2)
    {
        // cursorContext must not be null, since its style provider is read here; each converter
        // gets its own DisplayClassifier and RevisionTracker.
        return new ElementContext(
            sections,
            pages,
            context,
            root,
            cursorContext,
            new DisplayClassifier(this),
            new RevisionTracker(),
            cursorContext.getStyleProvider(),
            createSettings(),
            createState(),
            b,
            b2);
    }

    private StyleMetrics createMetrics()
    {
        return new StyleMetrics(flags, mode, enabled);
    }

    static RootStyleContext getInstance()
    {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check under the lock stops two threads from both creating one.
        if (instance == null)
        {
            synchronized (lock)
            {
                if (instance == null)
                {
                    instance = new RootStyleContext();
                }
            }
        }
        return instance;
    }

    private TabStopResolver createTabStops()
    {
        return new TabStopResolver(mode);
    }

    private StyleState createState()
    {
        // True when mode has the 2 bit clear: mode 1 gives true, mode 3 gives false.
        boolean b = (mode & 2) == 0;
        return new StyleState(flags, b, enabled);
    }
}
