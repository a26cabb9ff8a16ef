package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * How an {@link ArrayBuffer} keeps its arrays.
 */
public final class ArrayBufferStrategy extends EnumBase {
    /**
     * One cached array per requested length.
     */
    public static final int CACHED = 0;
    /**
     * A new array on each request.
     */
    public static final int DIRECT = 1;

    private ArrayBufferStrategy() {
    }

    static {
        register(new ArrayBufferStrategyBuilder());
    }

    private static final class ArrayBufferStrategyBuilder extends ConstantEnumBuilder {
        public ArrayBufferStrategyBuilder() {
            super(ArrayBufferStrategy.class, Integer.class);

            addConstant("Cached", ArrayBufferStrategy.CACHED);
            addConstant("Direct", ArrayBufferStrategy.DIRECT);
        }
    }
}
