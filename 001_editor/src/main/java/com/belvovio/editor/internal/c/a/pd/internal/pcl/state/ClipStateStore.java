/*
 * Collects clipping rules as lists of PclCommand2 objects keyed by an int. A rule is built one at
 * a time: set the current key, call beginState, add commands with addItem, then commitState files
 * the rule under the current key and drops it. getItems reads a committed list back by key, while
 * setState, removeState and pruneEmpty flag or discard rules. lastKey is a separate value that
 * callers read and write, and resetKey sets it back to -1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.state;

import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class ClipStateStore {

    /**
     * Created on the first commitState; until then every lookup treats the store as empty.
     */
    private IGenericDictionary<Integer, ClipState> pendingStates;
    private ClipState currentState;
    private int currentKey;
    /**
     * -1 stands for no previous key and is the value resetKey restores.
     */
    private int lastKey = -1;

    public int getCurrentKey() {
        return currentKey;
    }

    public void setCurrentKey(final int value) {
        this.currentKey = value;
    }

    public int getLastKey() {
        return lastKey;
    }

    public void setLastKey(final int value) {
        this.lastKey = value;
    }

    /**
     * Сбросить предыдущий ключ.
     */
    public void resetKey() {
        this.lastKey = -1;
    }

    /**
     * Начать новое правило клиппинга.
     */
    public void beginState() {
        // The new state records the key at this moment, but commitState files it under whatever
        // currentKey holds when it is called.
        currentState = new ClipState(this.getCurrentKey());
    }

    /**
     * Сохранить текущее правило клиппинга под текущим ключом.
     */
    public void commitState() {
        if (pendingStates == null) {
            pendingStates = new Dictionary2<Integer, ClipState>();
        }

        // An existing key is overwritten, so committing twice under one key keeps only the later
        // state.
        if (pendingStates.containsKey(getCurrentKey())) {
            pendingStates.set_Item(getCurrentKey(), currentState);
        } else {
            pendingStates.addItem(getCurrentKey(), currentState);
        }

        currentState = null;
    }

    /**
     * Добавить элемент текущего набора команд.
     * 
     * @param value
     *            команда генерации контура.
     */
    public void addItem(final PclCommand2 value) {
        // Needs beginState first, because commitState and clear leave no state in progress.
        currentState.addItem(value);
    }

    /**
     * Все элементы для заданного ключа.
     * 
     * @param key
     *            число.
     * @return коллекция элементов.
     */
    public IGenericList<PclCommand2> getItems(int key) {
        // Returns null rather than an empty list when nothing was committed or the key is unknown;
        // otherwise it returns the stored list itself.
        if ((pendingStates == null) || !pendingStates.containsKey(key)) {
            return null;
        } else {
            return pendingStates.get_Item(key).getItems();
        }
    }

    /**
     * Удалить все состояния.
     */
    public void clear() {
        if (pendingStates == null) {
            return;
        }
        pendingStates.clear();
        currentState = null;
    }

    /**
     * Удалить все состояния, помеченные как активные.
     */
    public void pruneEmpty() {
        if (pendingStates == null) {
            return;
        }

        final Iterable<Integer> keys = pendingStates.getKeys();
        // Keys are gathered first and removed in a second loop, so the dictionary is not changed
        // while its keys are being iterated.
        final IGenericList<Integer> listToRemove = new GenericList<Integer>(
                pendingStates.size());
        for (final int key : keys) {
            final ClipState clipState = pendingStates.get_Item(key);
            if (clipState.isActive()) {
                listToRemove.addItem(key);
            }
        }

        for (final int key : listToRemove) {
            pendingStates.removeItemByKey(key);
        }

        // The state still being built is also dropped when it is flagged active.
        if (currentState.isActive()) {
            currentState = null;
        }
    }

    /**
     * Удалить состояние правил клиппинга.
     * 
     * @param key
     *            число.
     */
    public void removeState(final int key) {
        if ((pendingStates != null) && pendingStates.containsKey(key)) {
            pendingStates.removeItemByKey(key);
        }
        // A matching current key discards the state in progress even if it was never committed.
        if (currentKey == key) {
            currentState = null;
        }
    }

    /**
     * Пометить предыдущее состояние правил клиппинга.
     * 
     * @param key
     *            число.
     * @param active
     *            состояние активности.
     */
    public void setState(final int key, final boolean active) {
        // Committed states are checked before the state under construction.
        if (pendingStates.containsKey(key)) {
            pendingStates.get_Item(key).setActive(active);
        } else if (currentKey == key) {
            currentState.setActive(false);
        }
    }

    /**
     * A new ClipState starts active, so pruneEmpty removes it unless setState(key, false) cleared
     * the flag first.
     */
    private static class ClipState {
        private int key;
        private IGenericList<PclCommand2> items;

        private boolean active = true;

        public ClipState(final int newKey) {
            this.setKey(newKey);
            this.items = new GenericList<PclCommand2>();
        }

        public int getKey() {
            return this.key;
        }

        public void setKey(final int value) {
            this.key = value;
        }

        public IGenericList<PclCommand2> getItems() {
            return items;
        }

        public void addItem(final PclCommand2 value) {
            items.addItem(value);
        }

        public boolean isActive() {
            return this.active;
        }

        public void setActive(final boolean value) {
            this.active = value;
        }
    }
}
