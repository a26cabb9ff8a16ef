/*
 * Holds sixteen boolean constants, of which only featureFlag0, featureFlag14 and featureFlag15 are
 * true, plus counter, the one mutable field, which starts at 0. Because the booleans are static
 * final constants, Java copies their values into the classes that read them, so changing one means
 * recompiling those classes.
 */
package com.belvovio.editor.internal.xps;

final class FeatureFlags {

    static final boolean featureFlag0 = true;

    static final boolean featureFlag1 = false;

    static final boolean featureFlag2 = false;

    static final boolean featureFlag3 = false;

    static final boolean featureFlag4 = false;

    static long counter = 0;

    static final boolean featureFlag6 = false;

    static final boolean featureFlag7 = false;

    static final boolean featureFlag8 = false;

    static final boolean featureFlag9 = false;

    static final boolean featureFlag10 = false;

    static final boolean featureFlag11 = false;

    static final boolean featureFlag12 = false;

    static final boolean featureFlag13 = false;

    static final boolean featureFlag14 = true;

    static final boolean featureFlag15 = true;

    static final boolean featureFlag16 = false;
}
