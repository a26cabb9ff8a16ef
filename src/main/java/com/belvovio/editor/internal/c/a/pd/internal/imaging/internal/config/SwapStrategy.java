package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The swapping strategies of Settings.getMode(): 0 is the queue based strategy, the only one
 * BufferCacheFactory builds.
 */
public final class SwapStrategy extends EnumBase {
    public static final int QUEUE = 0;

    static {
        EnumBase.register(new SwapStrategyTable());
    }

    private SwapStrategy() {
    }

    private static final class SwapStrategyTable extends ConstantEnumBuilder {
        SwapStrategyTable() {
            super(SwapStrategy.class, Integer.class);
            this.addConstant("Queue", 0L);
        }
    }
}
