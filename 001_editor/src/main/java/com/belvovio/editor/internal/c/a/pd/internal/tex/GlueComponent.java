/*
 * An amount paired with an infinity order, with printing, order-aware addition and two scaling
 * overloads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

class GlueComponent {
    int amount;
    int order;

    GlueComponent(int amount, int order) {
        this.amount = amount;
        this.order = order;
    }

    GlueComponent(GlueComponent other) {
        this.amount = other.amount;
        this.order = other.order;
    }

    void print(ContentWriter writer) {
        print(writer, null);
    }

    /**
     * Order 0 prints the amount and the optional unit. Order n of 1 or more prints "fil" plus n-1
     * extra l's, so 3 gives "filll", and the unit is ignored.
     */
    void print(ContentWriter writer, String unit) {
        writer.writeDimen(amount);
        int repeat = this.order;
        if (repeat == 0) {
            if (unit != null) {
                writer.write(unit);
            }
            return;
        }

        writer.write("fil");
        while (repeat > 1) {
            writer.writeChar('l');
            --repeat;
        }
    }

    /**
     * A zero left amount counts as order 0. Equal orders sum, a nonzero right of higher order
     * replaces left, and otherwise left stands. For example, (5,1)+(3,2) gives (3,2), while
     * (5,2)+(3,1) gives (5,2).
     */
    static GlueComponent add(GlueComponent left, GlueComponent right) {
        int order = left.order;
        if (left.amount == 0)
            order = 0;

        if (order == right.order) {
            return new GlueComponent(left.amount + right.amount, order);
        } else if ((order < right.order) && (right.amount != 0)) {
            return new GlueComponent(right.amount, right.order);
        } else {
            return new GlueComponent(left.amount, order);
        }
    }

    /**
     * Multiplies through multiplyAdd with addend 0 and records overflow in the caller's flag; the
     * order is kept.
     */
    static GlueComponent scale(GlueComponent component, int factor, boolean[] overflow) {
        return new GlueComponent(MathUtils.multiplyAdd(component.amount, factor, 0, overflow), component.order);
    }

    /**
     * This overload divides by factor; its overflow flag and remainder stay local.
     */
    static GlueComponent scale(GlueComponent component, int factor) {
        int amount = 0;
        int remainder = 0;
        boolean[] overflow = { false };
        int[] rem = { 0 };
        amount = MathUtils.divideRemainder(component.amount, factor, overflow, rem);
        boolean warn = overflow[0];
        remainder = rem[0];
        return new GlueComponent(amount, component.order);
    }
}
