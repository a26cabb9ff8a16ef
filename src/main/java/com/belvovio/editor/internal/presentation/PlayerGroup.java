/*
 * Drives an ordered list of IOpacityScope players as one scope, splitting a single alpha value
 * into equal slices so the players run one after another. setAlpha finds the player whose slice
 * holds the value, restores every player skipped since the last call, and gives that player the
 * value rescaled to its own slice. restore finishes all players from the current one onward.
 * currentIndex is the state these methods share, and dispose resets it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

class PlayerGroup implements IOpacityScope, IDisposable
{
    private final List<IOpacityScope> players;

    public PlayerGroup()
    {
        this.players = new List<IOpacityScope>();
    }

    @Override
    public final void dispose()
    {
        if (this.players.size() == 0)
        {
            return;
        }

        // Disposes in reverse order of addition and skips players that are not IDisposable, then
        // clears the list so the group can be filled again.
        for (int i = this.players.size() - 1; i >= 0; i--)
        {
            IOpacityScope k = this.players.get_Item(i);
            if (TypeHelper.isInstance2(k, IDisposable.class))
            {
                TypeHelper.asType(k, IDisposable.class).dispose();
            }
        }

        this.players.clear();
        currentIndex = 0;
    }

    public final void addPlayer(IOpacityScope player)
    {
        if (player == null)
        {
            throw new ArgumentNullException("player");
        }

        this.players.addItem(player);
    }

    /**
     * Index of the player most recently driven or restored; setAlpha and restore never revisit
     * players before it.
     */
    private int currentIndex = 0;

    @Override
    public final void setAlpha(float value)
    {
        if (this.players.size() == 0)
        {
            return;
        }

        // A value of 1 or more finishes everything through restore instead of choosing a slice.
        if (value >= 1.0f)
        {
            this.restore();
        }
        else
        {
            int effectIndex = -1;
            IOpacityScope effect = null;
            // With n players, player i owns the slice [i/n, (i+1)/n). A negative value matches no
            // slice, so nothing happens.
            for (int index = 0; index < this.players.size(); index++)
            {
                IOpacityScope k = this.players.get_Item(index);

                float effectStartTime = index / (Float.valueOf(this.players.size()));
                float effectEndTime = (index + 1) / (Float.valueOf(this.players.size()));
                if (value >= effectStartTime && value < effectEndTime)
                {
                    effectIndex = index;
                    effect = k;
                }
            }

            if (effect != null)
            {
                // Moving forward restores each skipped player; moving backward only lowers
                // currentIndex and leaves the players untouched.
                if (effectIndex > currentIndex)
                {
                    for (int i = currentIndex; i < effectIndex; i++)
                    {
                        this.currentIndex = i;
                        this.players.get_Item(i).restore();
                    }
                }

                this.currentIndex = effectIndex;

                // For example, 4 players and a value of 0.6 pick player 2 (slice 0.5 to 0.75) and
                // pass it 0.6*4-2, about 0.4. Coming from currentIndex 0, players 0 and 1 are
                // restored first.
                float scaledTime = value * (Float.valueOf(this.players.size())) - effectIndex;
                effect.setAlpha(scaledTime);
            }
        }
    }


    @Override
    public final void restore()
    {
        if (this.players.size() == 0)
        {
            return;
        }

        // Leaves currentIndex on the last player, not past it, so a later restore calls that
        // player's restore again.
        for (int i = this.currentIndex; i < this.players.size(); i++)
        {
            this.currentIndex = i;
            this.players.get_Item(i).restore();
        }
    }
}
