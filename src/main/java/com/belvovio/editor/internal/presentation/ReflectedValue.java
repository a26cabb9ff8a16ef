/*
 * Exposes a double property that reads as twice the wrapped player's value.
 */
package com.belvovio.editor.internal.presentation;

final class ReflectedValue extends PlayerBase implements DoubleProperty {
    public ReflectedValue(DoubleProperty owner) {
        super(owner);
    }

    @Override
    public final double getValue() {
        return player.getValue() * 2;
    }

    @Override
    public final void setValue(double value) {
        if (value < player.getValue()) {
            player.setValue(value);
        } else {
            // Example: player 3, setValue(5) stores 6 - 5 = 1.
            player.setValue(getValue() - value);
        }

    }

    @Override
    public void reset() {
        // When the player value is 0 or below, the else branch stores twice it: -1 becomes -2.
        setValue(0.0D);
    }
}
