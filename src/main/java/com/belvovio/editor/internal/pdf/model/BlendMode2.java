/*
 * Pairs two IndexedValue operands with an int mode, and nests BlendModeKind, the integer constants
 * that name the combine operations. The mode field is a plain int, and neither setMode nor the
 * getters check it against those constants.
 */
package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BlendMode2 extends PdfValueBase {
    private IndexedValue first;
    private IndexedValue second;
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }

    public IndexedValue getFirst() {
        return first;
    }

    public void setFirst(IndexedValue value) {
        first = value;
    }

    public IndexedValue getSecond() {
        return second;
    }

    public void setSecond(IndexedValue value) {
        second = value;
    }

    // How the two operands are combined.
    public static final class BlendModeKind extends EnumBase {
        public static final int AND = 0;
        public static final int OR = 1;
        public static final int XOR = 2;
        public static final int EXCLUDE = 3;
        public static final int COMPLEMENT = 4;

        static {
            // Registration runs once, when BlendModeKind is first initialized.
            register(new BlendModeRegistration());
        }

        /**
         * The private constructor means the class only carries constants and is not instantiated
         * from outside.
         */
        private BlendModeKind() {
        }

        private static final class BlendModeRegistration extends ConstantEnumBuilder {
            BlendModeRegistration() {
                // Ties the names added below to BlendModeKind with Integer as the value type; each
                // addConstant pairs a display name with its int, for example "Xor" with 2.
                super(BlendModeKind.class, Integer.class);
                addConstant("And", AND);
                addConstant("Or", OR);
                addConstant("Xor", XOR);
                addConstant("Exclude", EXCLUDE);
                addConstant("Complement", COMPLEMENT);
            }
        }
    }
}
