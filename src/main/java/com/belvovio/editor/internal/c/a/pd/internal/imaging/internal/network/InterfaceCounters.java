/*
 * Declares an abstract source of fourteen long-valued counters, getCounter1 through getCounter14,
 * each of which a subclass must supply; the class keeps no state of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.network;

/**
 * Provides information about the traffic of the selected network interface.
 */
public abstract class InterfaceCounters {
    /**
     * Protected, so instances come only from subclasses.
     */
    protected InterfaceCounters() {
    }

    public abstract long getCounter1();

    public abstract long getCounter2();

    public abstract long getCounter3();

    public abstract long getCounter4();

    public abstract long getCounter5();

    public abstract long getCounter6();

    public abstract long getCounter7();

    public abstract long getCounter8();

    public abstract long getCounter9();

    public abstract long getCounter10();

    public abstract long getCounter11();

    public abstract long getCounter12();

    public abstract long getCounter13();

    public abstract long getCounter14();
}
