/*
 * Enumerates seventeen node kinds, KIND_0 through KIND_16, each paired with an int constant equal
 * to its ordinal. PropertyNode stores one kind per node, compares kinds with equals when matching
 * chains, and formats them through the value handler registered for NodeKind.
 */
package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The kind of a property node.
 */
public final class NodeKind extends EnumBase<NodeKind> {
    /**
     * Each ORDINAL_n constant equals the value given to the constructor of the matching KIND_n.
     */
    public static final int ORDINAL_0 = 0;

    public static final NodeKind KIND_0 = new NodeKind(ORDINAL_0);

    public static final int ORDINAL_1 = 1;

    public static final NodeKind KIND_1 = new NodeKind(ORDINAL_1);

    public static final int ORDINAL_2 = 2;

    public static final NodeKind KIND_2 = new NodeKind(ORDINAL_2);

    public static final int ORDINAL_3 = 3;

    public static final NodeKind KIND_3 = new NodeKind(ORDINAL_3);

    public static final int ORDINAL_4 = 4;

    public static final NodeKind KIND_4 = new NodeKind(ORDINAL_4);

    public static final int ORDINAL_5 = 5;

    public static final NodeKind KIND_5 = new NodeKind(ORDINAL_5);

    public static final int ORDINAL_6 = 6;

    public static final NodeKind KIND_6 = new NodeKind(ORDINAL_6);

    public static final int ORDINAL_7 = 7;

    public static final NodeKind KIND_7 = new NodeKind(ORDINAL_7);

    public static final int ORDINAL_8 = 8;

    public static final NodeKind KIND_8 = new NodeKind(ORDINAL_8);

    public static final int ORDINAL_9 = 9;

    public static final NodeKind KIND_9 = new NodeKind(ORDINAL_9);

    public static final int ORDINAL_10 = 10;

    public static final NodeKind KIND_10 = new NodeKind(ORDINAL_10);

    public static final int ORDINAL_11 = 11;

    public static final NodeKind KIND_11 = new NodeKind(ORDINAL_11);

    public static final int ORDINAL_12 = 12;

    public static final NodeKind KIND_12 = new NodeKind(ORDINAL_12);

    public static final int ORDINAL_13 = 13;

    public static final NodeKind KIND_13 = new NodeKind(ORDINAL_13);

    public static final int ORDINAL_14 = 14;

    public static final NodeKind KIND_14 = new NodeKind(ORDINAL_14);

    public static final int ORDINAL_15 = 15;

    public static final NodeKind KIND_15 = new NodeKind(ORDINAL_15);

    public static final int ORDINAL_16 = 16;

    public static final NodeKind KIND_16 = new NodeKind(ORDINAL_16);

    static {
        // Static fields initialise in textual order, so all seventeen instances exist before the
        // class is registered with EnumBase.
        register(NodeKind.class);
    }

    /**
     * Package-private no-argument constructor; PropertyNode's field initialiser uses it to create
     * an instance that its constructor then replaces.
     */
    NodeKind() {
    }

    /**
     * Private so that only the constants above carry explicit ordinals.
     */
    private NodeKind(int value) {
        super(value);
    }
}
