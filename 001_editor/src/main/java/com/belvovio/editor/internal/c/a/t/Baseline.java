/*
 * Holds one numbered baseline with its bcwp and bcws figures, cost, work and two rate tables.
 * Ordering, equality and hash code depend only on the baseline number. So two baselines numbered 3
 * are equal even if their cost or work differ. The op_ methods give operator-style comparisons
 * over that same number.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ar;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ay;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.w;

public class Baseline implements Comparable<Baseline>{
    private int baselineNumber;
    private double bcwp;
    private double bcws;
    private w costValue = new w();
    private Duration work = new Duration();

    private dbf costRateTable;
    private dbh resourceRateTable;

    @Override
    public final int compareTo(Baseline other) {
        // A null other compares as -1, which places this baseline before it.
        if (other == null) {
            return -1;
        }

        return ar.a(this.getBaselineNumber(), other.getBaselineNumber());
    }

    public final boolean equals(Baseline other) {
        if (ay.b(null, other)) {
            return false;
        }

        if (ay.b(this, other)) {
            return true;
        }

        return getBaselineNumber() == other.getBaselineNumber();
    }


    @Override
    public boolean equals(Object obj) {
        if (ay.b(null, obj)) {
            return false;
        }

        if (ay.b(this, obj)) {
            return true;
        }

        // Objects for which ay.a gives different results are unequal, so the cast below only runs
        // once this check passes.
        if (ay.a(obj) != ay.a(this)) {
            return false;
        }

        return equals((Baseline) obj);

    }

    public final int getBaselineNumber() {
        return baselineNumber;
    }

    public final void setBaselineNumber(int value) {
        baselineNumber = value;
    }

    public final double getBcwp() {
        return bcwp;
    }

    public final void setBcwp(double value) {
        bcwp = value;
    }

    public final double getBcws() {
        return bcws;
    }

    public final void setBcws(double value) {
        bcws = value;
    }

    public final java.math.BigDecimal getCost() {
        return w.w(getCostValue());
    }

    public final void setCost(java.math.BigDecimal value) {
        setCostValue(w.a(value));
    }


    w getCostValue() {
        return costValue.b();
    }


    void setCostValue(w value) {
        costValue = value.b();
    }


    final dbf getCostRateTable() {
        return costRateTable;
    }

    final void setCostRateTable(dbf value) {
        costRateTable = value;
    }

    final dbh getResourceRateTable() {
        return resourceRateTable;
    }

    final void setResourceRateTable(dbh value) {
        resourceRateTable = value;
    }

    /**
     * Work goes through Clone on both read and write, in the same way that cost goes through b()
     * in getCostValue and setCostValue.
     */
    public final Duration getWork() {
        return work.Clone();
    }

    public final void setWork(Duration value) {
        work = value.Clone();
    }


    /**
     * Uses the baseline number alone, so baselines that are equal under equals share a hash code.
     */
    @Override
    public int hashCode() {
        return getBaselineNumber();
    }


    /**
     * Branches on ay.b(a, null) before calling a.equals. The ordering operators below have no such
     * check and read getBaselineNumber directly, so a null argument throws NullPointerException
     * there.
     */
    public static boolean op_Equality(Baseline a, Baseline b) {
        return ay.b(a, null) ? ay.b(b, null) : a.equals(b);
    }


    /**
     * Compares the two baseline numbers directly. For numbers 2 and 5, op_GreaterThan(a, b) is
     * false and op_LessThan(a, b) is true.
     */
    public static boolean op_GreaterThan(Baseline a, Baseline b) {
        return a.getBaselineNumber() > b.getBaselineNumber();
    }

    public static boolean op_GreaterThanOrEqual(Baseline a, Baseline b) {
        return a.getBaselineNumber() >= b.getBaselineNumber();
    }

    public static boolean op_Inequality(Baseline a, Baseline b) {
        return !op_Equality(a, b);
    }

    public static boolean op_LessThan(Baseline a, Baseline b) {
        return a.getBaselineNumber() < b.getBaselineNumber();
    }

    public static boolean op_LessThanOrEqual(Baseline a, Baseline b) {
        return a.getBaselineNumber() <= b.getBaselineNumber();
    }
}
