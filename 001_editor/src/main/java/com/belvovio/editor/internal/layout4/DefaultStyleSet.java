/*
 * Supplies one shared default attribute set, built once in the static initializer, to getDefaults.
 */
package com.belvovio.editor.internal.layout4;

final class DefaultStyleSet
extends ControlOptions {
    private static DefaultStyleSet defaults = new DefaultStyleSet();

    static {
        ControlOptions options = new ControlOptions();
        // The field initializer above runs first, so defaults already exists here.
        options.init(defaults, true);
        defaults.set(31025, new Dimensions(4000, 3000));
    }

    @Override
    protected final AttributeSet2 getDefaults() {
        return defaults;
    }
}
