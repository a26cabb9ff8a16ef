/*
 * Eleven TableKind instances wrap codes 0 through 10, each built from the codeN just above it, and
 * the class is registered after the last one exists. The codeN fields are compile-time constants
 * that callers compile in, so changing one requires recompiling those callers.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class TableKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<TableKind> {

    /**
     * The codes run contiguously from 0, so each one equals its item's position, with item10
     * carrying 10.
     */
    public static final int code0 = 0;

    public static final TableKind item0 = new TableKind(code0);

    public static final int code1 = 1;

    public static final TableKind item1 = new TableKind(code1);

    public static final int code2 = 2;

    public static final TableKind item2 = new TableKind(code2);

    public static final int code3 = 3;

    public static final TableKind item3 = new TableKind(code3);

    public static final int code4 = 4;

    public static final TableKind item4 = new TableKind(code4);

    public static final int code5 = 5;

    public static final TableKind item5 = new TableKind(code5);

    public static final int code6 = 6;

    public static final TableKind item6 = new TableKind(code6);

    public static final int code7 = 7;

    public static final TableKind item7 = new TableKind(code7);

    public static final int code8 = 8;

    public static final TableKind item8 = new TableKind(code8);

    public static final int code9 = 9;

    public static final TableKind item9 = new TableKind(code9);

    public static final int code10 = 10;

    public static final TableKind item10 = new TableKind(code10);
    static {
        // Because static initializers run in textual order, registration happens only after all
        // eleven items are assigned.
        registerType(TableKind.class);
    }
    public TableKind() {
    }

    /**
     * The item initializers are the only callers in this file, and each passes the matching codeN.
     */
    protected TableKind(int value) {
        super(value);
    }

}
