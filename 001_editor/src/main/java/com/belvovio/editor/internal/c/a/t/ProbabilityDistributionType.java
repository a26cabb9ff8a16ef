package com.belvovio.editor.internal.c.a.t;

public final class ProbabilityDistributionType extends com.belvovio.editor.internal.c.a.t.private_.ms.System.EnumBase {
    public static final int Uniform = 0;
    public static final int Normal = 1;

    static {
        com.belvovio.editor.internal.c.a.t.private_.ms.System.EnumBase.register(
                new com.belvovio.editor.internal.c.a.t.private_.ms.System.EnumBase.EnumDescriptor(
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
