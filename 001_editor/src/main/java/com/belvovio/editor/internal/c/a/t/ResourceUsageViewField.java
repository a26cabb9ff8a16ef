/*
 * Defines int codes for the fields a resource usage view can show, and registers a name for each
 * code with EnumBase so that names and values can be looked up against each other. The codes are
 * plain int constants, not instances, so callers carry them as int or Integer, as the column and
 * collection classes here do. Values run without gaps from 0 to 67, with -1 held apart for the
 * undefined case. The static block registers all 69 constants in the order they are declared.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ResourceUsageViewField extends EnumBase
{
    /**
     * Sits below the 0 to 67 range of real fields, so a check for a value below zero separates it
     * from every other code.
     */
    public final static int Undefined = -1;

    /**
     * Codes 0 to 5 form the work block. The values are positional, so inserting a new code in the
     * middle would change the number behind every later name.
     */
    public final static int Work = 0;

    public final static int OvertimeWork = 1;

    public final static int ActualWork = 2;

    public final static int ActualOvertimeWork = 3;

    public final static int CumulativeWork = 4;

    public final static int BaselineWork = 5;

    /**
     * Codes 6 to 8 sit between the work block and the cost block, which starts at 9.
     */
    public final static int Overallocation = 6;

    public final static int PercentAllocation = 7;

    public final static int PeakUnits = 8;

    public final static int Cost = 9;

    public final static int ActualCost = 10;

    public final static int BaselineCost = 11;

    public final static int CumulativeCost = 12;

    /**
     * These five codes, 13 to 17, keep the short names they are declared with and are registered
     * like any other constant.
     */
    public final static int BCWS = 13;

    public final static int BCWP = 14;

    public final static int ACWP = 15;

    public final static int SV = 16;

    public final static int CV = 17;

    /**
     * Codes 18 to 21 close the unnumbered fields, and the numbered baseline pairs start right
     * after them at 22.
     */
    public final static int RegularWork = 18;

    public final static int RemainingAvailability = 19;

    public final static int UnitAvailability = 20;

    public final static int WorkAvailability = 21;

    /**
     * Each numbered baseline N has work code 20 + 2N and cost code 21 + 2N, so Baseline1 gives 22
     * and 23 and Baseline10 gives 40 and 41. Work stays even and cost stays odd across the whole
     * block.
     */
    public final static int Baseline1Work = 22;

    public final static int Baseline1Cost = 23;

    public final static int Baseline2Work = 24;

    public final static int Baseline2Cost = 25;

    public final static int Baseline3Work = 26;

    public final static int Baseline3Cost = 27;

    public final static int Baseline4Work = 28;

    public final static int Baseline4Cost = 29;

    public final static int Baseline5Work = 30;

    public final static int Baseline5Cost = 31;

    public final static int Baseline6Work = 32;

    public final static int Baseline6Cost = 33;

    public final static int Baseline7Work = 34;

    public final static int Baseline7Cost = 35;

    public final static int Baseline8Work = 36;

    public final static int Baseline8Cost = 37;

    public final static int Baseline9Work = 38;

    public final static int Baseline9Cost = 39;

    public final static int Baseline10Work = 40;

    public final static int Baseline10Cost = 41;

    /**
     * Budget work and budget cost take 42 and 43, followed by the unnumbered baseline budget pair
     * at 44 and 45.
     */
    public final static int BudgetWork = 42;

    public final static int BudgetCost = 43;

    public final static int BaselineBudgetWork = 44;

    public final static int BaselineBudgetCost = 45;

    /**
     * Numbered baseline budget codes follow the same pairing shifted by 24, with work at 44 + 2N
     * and cost at 45 + 2N. Baseline3 gives 50 and 51, and Baseline10 gives 64 and 65.
     */
    public final static int Baseline1BudgetWork = 46;

    public final static int Baseline1BudgetCost = 47;

    public final static int Baseline2BudgetWork = 48;

    public final static int Baseline2BudgetCost = 49;

    public final static int Baseline3BudgetWork = 50;

    public final static int Baseline3BudgetCost = 51;

    public final static int Baseline4BudgetWork = 52;

    public final static int Baseline4BudgetCost = 53;

    public final static int Baseline5BudgetWork = 54;

    public final static int Baseline5BudgetCost = 55;

    public final static int Baseline6BudgetWork = 56;

    public final static int Baseline6BudgetCost = 57;

    public final static int Baseline7BudgetWork = 58;

    public final static int Baseline7BudgetCost = 59;

    public final static int Baseline8BudgetWork = 60;

    public final static int Baseline8BudgetCost = 61;

    public final static int Baseline9BudgetWork = 62;

    public final static int Baseline9BudgetCost = 63;

    public final static int Baseline10BudgetWork = 64;

    public final static int Baseline10BudgetCost = 65;

    /**
     * The last two codes, 66 and 67, end the range. A new code appended as 68 would leave every
     * existing value unchanged, while one inserted before them would renumber them.
     */
    public final static int AllResourceRows = 66;

    public final static int AllAssignmentRows = 67;

    /**
     * Blocks instantiation, since the class exists only to hold the constants and run the
     * registration.
     */
    private ResourceUsageViewField()
    {
    }

    // Registers the name of every constant for name/value lookups.
    static
    {
        // The anonymous Registration subclass does its work in an instance initializer, so every
        // addConstant call runs while the object is built, before register receives it.
        // Integer.class is passed as the value type of the constants.
        register(new Registration(ResourceUsageViewField.class, Integer.class)
        {
            {
                // Each call pairs a name from StringDecoder.decode with one constant. A constant
                // declared above but left out of this list would have no registered name, so each
                // new field needs a matching line here.
                addConstant(StringDecoder.decode(new byte[] {}), Undefined);
                addConstant(StringDecoder.decode(new byte[] {}), Work);
                addConstant(StringDecoder.decode(new byte[] {}), OvertimeWork);
                addConstant(StringDecoder.decode(new byte[] {}), ActualWork);
                addConstant(StringDecoder.decode(new byte[] {}), ActualOvertimeWork);
                addConstant(StringDecoder.decode(new byte[] {}), CumulativeWork);
                addConstant(StringDecoder.decode(new byte[] {}), BaselineWork);
                addConstant(StringDecoder.decode(new byte[] {}), Overallocation);
                addConstant(StringDecoder.decode(new byte[] {}), PercentAllocation);
                addConstant(StringDecoder.decode(new byte[] {}), PeakUnits);
                addConstant(StringDecoder.decode(new byte[] {}), Cost);
                addConstant(StringDecoder.decode(new byte[] {}), ActualCost);
                addConstant(StringDecoder.decode(new byte[] {}), BaselineCost);
                addConstant(StringDecoder.decode(new byte[] {}), CumulativeCost);
                addConstant(StringDecoder.decode(new byte[] {}), BCWS);
                addConstant(StringDecoder.decode(new byte[] {}), BCWP);
                addConstant(StringDecoder.decode(new byte[] {}), ACWP);
                addConstant(StringDecoder.decode(new byte[] {}), SV);
                addConstant(StringDecoder.decode(new byte[] {}), CV);
                addConstant(StringDecoder.decode(new byte[] {}), RegularWork);
                addConstant(StringDecoder.decode(new byte[] {}), RemainingAvailability);
                addConstant(StringDecoder.decode(new byte[] {}), UnitAvailability);
                addConstant(StringDecoder.decode(new byte[] {}), WorkAvailability);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline1Work);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline1Cost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline2Work);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline2Cost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline3Work);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline3Cost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline4Work);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline4Cost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline5Work);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline5Cost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline6Work);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline6Cost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline7Work);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline7Cost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline8Work);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline8Cost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline9Work);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline9Cost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline10Work);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline10Cost);
                addConstant(StringDecoder.decode(new byte[] {}), BudgetWork);
                addConstant(StringDecoder.decode(new byte[] {}), BudgetCost);
                addConstant(StringDecoder.decode(new byte[] {}), BaselineBudgetWork);
                addConstant(StringDecoder.decode(new byte[] {}), BaselineBudgetCost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline1BudgetWork);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline1BudgetCost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline2BudgetWork);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline2BudgetCost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline3BudgetWork);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline3BudgetCost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline4BudgetWork);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline4BudgetCost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline5BudgetWork);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline5BudgetCost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline6BudgetWork);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline6BudgetCost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline7BudgetWork);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline7BudgetCost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline8BudgetWork);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline8BudgetCost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline9BudgetWork);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline9BudgetCost);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline10BudgetWork);
                addConstant(StringDecoder.decode(new byte[] {}), Baseline10BudgetCost);
                addConstant(StringDecoder.decode(new byte[] {}), AllResourceRows);
                addConstant(StringDecoder.decode(new byte[] {}), AllAssignmentRows);
            }
        });
    }
}
