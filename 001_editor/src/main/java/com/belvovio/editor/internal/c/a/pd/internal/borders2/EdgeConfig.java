/*
 * Bundles the colors and optional border set that ShapeNodeBuilder reads when drawing a
 * container's background and borders; any field a constructor does not take stays null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders2;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;

/**
 * Describes color scheme for box' edges.
 */
public class EdgeConfig {

    public Color2 outer;
    public Color2 inner;
    /**
     * When null, ShapeNodeBuilder builds no borders.
     */
    public BorderSet borderSet;

    public EdgeConfig() {

    }

    public EdgeConfig(Color2 outer, Color2 inner, BorderSet borderSet) {
        this.outer = outer;
        this.inner = inner;
        this.borderSet = borderSet;
    }

    public EdgeConfig(Color2 outer, Color2 inner) {
        this.outer = outer;
        this.inner = inner;
    }

    public EdgeConfig(Color2 outer) {
        this.outer = outer;
    }
}
