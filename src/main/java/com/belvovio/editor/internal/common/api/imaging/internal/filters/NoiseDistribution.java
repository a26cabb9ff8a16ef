package com.belvovio.editor.internal.common.api.imaging.internal.filters;

/**
 * Integer constants for AddNoiseFilter's distribution, which writes 0 as "Unfr" and any other
 * value as "Gsn " in descriptors.
 */
public final class NoiseDistribution extends com.belvovio.editor.internal.c.a.e.system.Enum {
/**
 Use uniform distribution of noise.
 */
    public static final int UNIFORM = 0;  
/**
 Use Gaussian distribution of noise.
 */
    public static final int GAUSSIAN = 1;

    /**
     * A list of all possible noise distribution.
     */
    private static final class Constants extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        /**
         * Initializes a new immutable instance of the {@link NoiseDistribution} class.
         */
        public Constants() {
            super(NoiseDistribution.class, Integer.class);

            // Names and values here must match the int constants above.
            addConstant("Uniform", 0L);
            addConstant("Gaussian", 1L);
        }
    }

    static {
        // registers the constants of this enumeration
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Constants());
    }

    /**
     * Prevents the {@link NoiseDistribution} class from being instantiated.
     */
    private NoiseDistribution() {
    }
}
