package com.belvovio.editor.internal.layout.model;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Represents the combination of two regions with the specified combination mode.
 */
public class CombinedRegion extends Element2 {

    private Region2 left;
    private Region2 right;
    /**
     * Holds a CombineMode constant, 0 to 4 when set from them; setMode stores any int without
     * checking it.
     */
    private int mode;

    /**
     Gets the combined region mode.
     * {@link CombinedRegion.CombineMode}
     */
    public final int getMode() {
        return this.mode;
    }

    /**
     Sets the combined region mode.
     */
    public final void setMode(int value) {
        this.mode = value;
    }

    /**
     Gets the left part of the combination.
     */
    public final Region2 getLeft() {
        return this.left;
    }

    /**
     Sets the left part of the combination.
     */
    public final void setLeft(Region2 value) {
        this.left = value;
    }

    /**
     Gets the right part of the combination.
     */
    public final Region2 getRight() {
        return this.right;
    }

    /**
     Sets the right part of the combination.
     */
    public final void setRight(Region2 value) {
        this.right = value;
    }

    /**
     * No bytes of its own; a missing side adds 0, so two childless regions give 4 + 4 = 8.
     */
    public int measure() {
        int bytes = 0;
        if (this.left != null) bytes += this.left.measure();
        if (this.right != null) bytes += this.right.measure();
        return bytes;
    }

    /**
     Defines available modes for the combining regions.

     */
    public static final class CombineMode extends Enum {
        /**
         * Only static members are used; the private constructor keeps instances from being made.
         */
        private CombineMode() {}

        static {
            // Registers the names with the shared Enum registry on class initialization; the
            // constants declared below can be referenced here because they are compile-time
            // constants.
            Enum.register(new Enum.SimpleEnum(CombineMode.class, Integer.class) {
                {
                    addConstant("And", And);
                    addConstant("Or", Or);
                    addConstant("Xor", Xor);
                    addConstant("Exclude", Exclude);
                    addConstant("Complement", Complement);
                }
            });
        }

        public static final int And = 0;

        public static final int Or = 1;

        public static final int Xor = 2;

        public static final int Exclude = 3;

        public static final int Complement = 4;
    }
}
