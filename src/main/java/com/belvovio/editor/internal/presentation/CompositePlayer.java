package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * Player that is a combination of different players.
 */
class CompositePlayer implements DoubleProperty
{
    /**
     * All added players.
     */
    private final List<DoubleProperty> players = new List<DoubleProperty>();

    /**
     * All players that still provide animated values.
     */
    private final List<DoubleProperty> remaining = new List<DoubleProperty>();

    /**
     * The total animation duration.
     */
    private double duration;

    /**
     * Starts with no players, a duration of 0 and nothing left to advance.
     */
    public CompositePlayer()
    {
        this.duration = 0;
    }

    /**
     * @param players
     *            The players to add.
     */
    public CompositePlayer(IGenericEnumerable<DoubleProperty> players)
    {
        this();
        addAll(players);
    }

    /**
     * Disposes all inner players.
     */
    @Override
    public final void dispose()
    {
        // Disposes every added player, including ones already dropped from the remaining list, in
        // reverse order of addition. Both lists are then emptied, so the composite can be refilled
        // through add.
        for (int i = this.players.size() - 1; i >= 0; i--)
        {
            this.players.get_Item(i).dispose();
        }

        this.players.clear();
        this.remaining.clear();
    }

    /**
     * Adds new players.
     * 
     * @param players
     *            The players to add.
     */
    public final void addAll(IGenericEnumerable<DoubleProperty> players)
    {
        // A null element makes add throw. Players added before it stay added, and the iterator is
        // still disposed in the finally block.
        Iterator iterator = players.iterator();
        try
        {
            while (iterator.hasNext())
            {
                add((DoubleProperty) iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Adds a new player.
     * 
     * @param player
     *            The player to add.
     */
    public final void add(DoubleProperty player)
    {
        // A null player is rejected before either list or the duration changes.
        if (player == null)
        {
            throw new ArgumentNullException("player");
        }

        this.players.addItem(player);
        this.remaining.addItem(player);
        // The duration is the longest player duration seen so far and never shrinks. For example,
        // players of 2.0 and 5.0 give 5.0.
        this.duration = MathHelper.max(this.duration, player.getValue());
    }

    /**
     * Gets the full duration of the player.
     */
    @Override
    public final double getValue()
    {
        return this.duration;
    }

    /**
     * Advances the remaining players to the given value; players whose duration
     * has been reached are reset and dropped.
     * 
     * @param value
     *            The current animation position.
     */
    @Override
    public final void setValue(double value)
    {
        // Once every player has finished, further positions are ignored.
        if (this.remaining.size() == 0)
        {
            return;
        }

        // The index advances only when the player is kept. removeAt shifts the next player into
        // the current slot, so no player is skipped.
        for (int index = 0; index < this.remaining.size(); )
        {
            DoubleProperty property = this.remaining.get_Item(index);
            // A player is finished once the position reaches its duration. It is reset and then
            // removed, and only add puts players back into the remaining list, so a finished
            // player is never advanced again.
            if (value < property.getValue())
            {
                property.setValue(value);
                index++;
            }
            else
            {
                property.reset();
                this.remaining.removeAt(index);
            }
        }
    }

    /**
     * Resets all remaining players.
     */
    @Override
    public final void reset()
    {
        // Finished players were already reset when they were dropped, so only the remaining ones
        // need it here.
        if (this.remaining.size() == 0)
        {
            return;
        }

        Iterator iterator = this.remaining.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((DoubleProperty) iterator.next()).reset();
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
