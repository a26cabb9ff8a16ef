/*
 * Integer-backed enumeration with two constants, Uniform (0) and Normal (1). The static block
 * registers a descriptor for the class with the EnumBase registry once, when the class loads. The
 * private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.t;

public final class ProbabilityDistributionType extends com.belvovio.editor.internal.dotnet.System2.EnumBase {
    public static final int Uniform = 0;
    public static final int Normal = 1;

    static {
        // Each addValue call pairs a registered name with a constant's value widened to long.
        com.belvovio.editor.internal.dotnet.System2.EnumBase.register(
                new com.belvovio.editor.internal.dotnet.System2.EnumBase.EnumDescriptor(
                        ProbabilityDistributionType.class,
                        Integer.class) {
                    {
                        this.addValue(StringDecoder.decode(new byte[]{}),(long)ProbabilityDistributionType.Uniform);
                        this.addValue(StringDecoder.decode(new byte[]{}),(long)ProbabilityDistributionType.Normal);
                    }
                });
    }

    private ProbabilityDistributionType() {
    }
}
