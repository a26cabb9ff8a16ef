package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict;

/**
 * A VP8 motion vector (x, y), handled by value as the decoder expects: getValue gives a copy and
 * copyTo writes the value into another vector.
 */
public class Node2 {
    public int x;
    public int y;

    public Node2() {
    }

    public Node2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * A new zero vector.
     */
    public static Node2 zero() {
        return new Node2();
    }

    /**
     * A copy of this vector.
     */
    public Node2 getValue() {
        return new Node2(this.x, this.y);
    }

    /**
     * Writes this vector's value into target.
     */
    public void copyTo(Node2 target) {
        target.x = this.x;
        target.y = this.y;
    }

    public static boolean isEqual(Node2 first, Node2 second) {
        return first.x == second.x && first.y == second.y;
    }

    public static boolean isDifferent(Node2 first, Node2 second) {
        return !isEqual(first, second);
    }
}
