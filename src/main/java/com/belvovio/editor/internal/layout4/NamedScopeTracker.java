/*
 * Stores one LevelStack per string key and moves all of them through nested scopes together. Each
 * getter and setter goes through getOrCreate, so reading an unknown key creates its stack. enter()
 * adds a level to every existing stack and exit() removes one, so the two calls must be paired.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import java.util.Iterator;

/**
 * Keeps a LevelStack per string key; enter and exit add and remove
 * a level on every stack.
 */
final class NamedScopeTracker
{
    private ExtensionList<LevelStack> scopes = new ExtensionList<LevelStack>();
    /**
     * Counts enter() calls not yet matched by exit(); it is read only when a new stack is created.
     */
    private int depth;

    final void setWidth(String key, int value)
    {
        LevelStack ss = getOrCreate(key);
        ss.replaceTop(value);
    }

    final void setSpacing(String key, int value)
    {
        LevelStack ss = getOrCreate(key);
        ss.setCurrentValue(value);
    }

    final int getWidth(String key)
    {
        LevelStack ss = getOrCreate(key);
        return ss.getCurrentValue();
    }

    final int[] getSpacings(String key)
    {
        LevelStack ss = getOrCreate(key);
        return ss.getValues();
    }

    final void enter()
    {
        depth++;
        Iterator<LevelStack> it = scopes.values().iterator();
        while (it.hasNext())
        {
            it.next().duplicateTop();
        }
    }

    final void exit()
    {
        Iterator<LevelStack> it = scopes.values().iterator();
        while (it.hasNext())
        {
            it.next().pop();
        }
        depth--;
    }

    private LevelStack getOrCreate(String key)
    {
        LevelStack ss = scopes.get(key);
        if (ss == null)
        {
            // Passing the current depth creates the stack at the nesting level reached so far,
            // which keeps it in step with stacks created earlier.
            ss = new LevelStack(depth);
            scopes.put(key, ss);
        }
        return ss;
    }
}
