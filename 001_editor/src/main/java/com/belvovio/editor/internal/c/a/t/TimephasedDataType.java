package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Indicates a type of timephased data for a resource, task, or assignment.
 */
public final class TimephasedDataType extends EnumBase {
    /**
     * No data.
     */
    public static final int Undefined = -1;

    /**
     * The work that is scheduled to take place on an assignment in the future.
     */
    public static final int AssignmentRemainingWork = 1;

    /**
     * The work that, according to the schedule and the status date, should have already taken place.
     */
    public static final int AssignmentActualWork = 2;

    /**
     * The overtime that, according to the schedule and the status date, should have already taken place.
     */
    public static final int AssignmentActualOvertimeWork = 3;

    /**
     * The amount of work that is scheduled for an assignment to complete the assignment according to the current baseline.
     */
    public static final int AssignmentBaselineWork = 4;

    /**
     * The planned cost that one resource is using to accomplish the assigned task.
     */
    public static final int AssignmentBaselineCost = 5;

    /**
     * The accrued cost of an assignment in the past.
     */
    public static final int AssignmentActualCost = 6;

    /**
     * The work to be performed by a resource on all assigned tasks according to the current baseline.
     */
    public static final int ResourceBaselineWork = 7;

    /**
     * The running total of all planned costs for a resource.
     */
    public static final int ResourceBaselineCost = 8;

    /**
     * The total amount of work that is scheduled for a task to complete it according to the current baseline.
     */
    public static final int TaskBaselineWork = 9;

    /**
     * Specifies the running total of all planned costs for a summary task.
     */
    public static final int TaskBaselineCost = 10;

    /**
     * Used to calculate physical percent complete.
     */
    public static final int TaskPercentComplete = 11;

    /**
     * The work of an assignment according to baseline 1.
     */
    public static final int AssignmentBaseline1Work = 16;

    /**
     * The planned cost that one resource is using to accomplish the assigned task according to baseline 1.
     */
    public static final int AssignmentBaseline1Cost = 17;

    /**
     * The total amount of work that is scheduled for a task to complete it according to baseline 1.
     */
    public static final int TaskBaseline1Work = 18;

    /**
     * The running total of all planned costs for a summary task according to baseline 1.
     */
    public static final int TaskBaseline1Cost = 19;

    /**
     * The work to be performed by a resource on all assigned tasks according to baseline 1.
     */
    public static final int ResourceBaseline1Work = 20;

    /**
     * The running total of all planned costs for a resource according to baseline 1.
     */
    public static final int ResourceBaseline1Cost = 21;

    public static final int AssignmentBaseline2Work = 22;

    public static final int AssignmentBaseline2Cost = 23;

    public static final int TaskBaseline2Work = 24;

    public static final int TaskBaseline2Cost = 25;

    public static final int ResourceBaseline2Work = 26;

    public static final int ResourceBaseline2Cost = 27;

    public static final int AssignmentBaseline3Work = 28;

    public static final int AssignmentBaseline3Cost = 29;

    public static final int TaskBaseline3Work = 30;

    public static final int TaskBaseline3Cost = 31;

    public static final int ResourceBaseline3Work = 32;

    public static final int ResourceBaseline3Cost = 33;

    public static final int AssignmentBaseline4Work = 34;

    public static final int AssignmentBaseline4Cost = 35;

    public static final int TaskBaseline4Work = 36;

    public static final int TaskBaseline4Cost = 37;

    public static final int ResourceBaseline4Work = 38;

    public static final int ResourceBaseline4Cost = 39;

    public static final int AssignmentBaseline5Work = 40;

    public static final int AssignmentBaseline5Cost = 41;

    public static final int TaskBaseline5Work = 42;

    public static final int TaskBaseline5Cost = 43;

    public static final int ResourceBaseline5Work = 44;

    public static final int ResourceBaseline5Cost = 45;

    public static final int AssignmentBaseline6Work = 46;

    public static final int AssignmentBaseline6Cost = 47;

    public static final int TaskBaseline6Work = 48;

    public static final int TaskBaseline6Cost = 49;

    public static final int ResourceBaseline6Work = 50;

    public static final int ResourceBaseline6Cost = 51;

    public static final int AssignmentBaseline7Work = 52;

    public static final int AssignmentBaseline7Cost = 53;

    public static final int TaskBaseline7Work = 54;

    public static final int TaskBaseline7Cost = 55;

    public static final int ResourceBaseline7Work = 56;

    public static final int ResourceBaseline7Cost = 57;

    public static final int AssignmentBaseline8Work = 58;

    public static final int AssignmentBaseline8Cost = 59;

    public static final int TaskBaseline8Work = 60;

    public static final int TaskBaseline8Cost = 61;

    public static final int ResourceBaseline8Work = 62;

    public static final int ResourceBaseline8Cost = 63;

    public static final int AssignmentBaseline9Work = 64;

    public static final int AssignmentBaseline9Cost = 65;

    public static final int TaskBaseline9Work = 66;

    public static final int TaskBaseline9Cost = 67;

    public static final int ResourceBaseline9Work = 68;

    public static final int ResourceBaseline9Cost = 69;

    public static final int AssignmentBaseline10Work = 70;

    public static final int AssignmentBaseline10Cost = 71;

    public static final int TaskBaseline10Work = 72;

    public static final int TaskBaseline10Cost = 73;

    public static final int ResourceBaseline10Work = 74;

    public static final int ResourceBaseline10Cost = 75;

    public static final int PhysicalPercentComplete = 76;

    public static final int TaskWork = 77;

    public static final int TaskCost = 78;

    public static final int ResourceWork = 79;

    public static final int ResourceCost = 80;

    public static final int AssignmentWork = 81;

    public static final int AssignmentCost = 82;

    static {
        EnumBase.register(new EnumBase.EnumInfo(TimephasedDataType.class, Integer.class) {
            {
                add(StringDecoder.decode(new byte[]{}), -1L);
                add(StringDecoder.decode(new byte[]{}), 1L);
                add(StringDecoder.decode(new byte[]{}), 2L);
                add(StringDecoder.decode(new byte[]{}), 3L);
                add(StringDecoder.decode(new byte[]{}), 4L);
                add(StringDecoder.decode(new byte[]{}), 5L);
                add(StringDecoder.decode(new byte[]{}), 6L);
                add(StringDecoder.decode(new byte[]{}), 7L);
                add(StringDecoder.decode(new byte[]{}), 8L);
                add(StringDecoder.decode(new byte[]{}), 9L);
                add(StringDecoder.decode(new byte[]{}), 10L);
                add(StringDecoder.decode(new byte[]{}), 11L);
                add(StringDecoder.decode(new byte[]{}), 16L);
                add(StringDecoder.decode(new byte[]{}), 17L);
                add(StringDecoder.decode(new byte[]{}), 18L);
                add(StringDecoder.decode(new byte[]{}), 19L);
                add(StringDecoder.decode(new byte[]{}), 20L);
                add(StringDecoder.decode(new byte[]{}), 21L);
                add(StringDecoder.decode(new byte[]{}), 22L);
                add(StringDecoder.decode(new byte[]{}), 23L);
                add(StringDecoder.decode(new byte[]{}), 24L);
                add(StringDecoder.decode(new byte[]{}), 25L);
                add(StringDecoder.decode(new byte[]{}), 26L);
                add(StringDecoder.decode(new byte[]{}), 27L);
                add(StringDecoder.decode(new byte[]{}), 28L);
                add(StringDecoder.decode(new byte[]{}), 29L);
                add(StringDecoder.decode(new byte[]{}), 30L);
                add(StringDecoder.decode(new byte[]{}), 31L);
                add(StringDecoder.decode(new byte[]{}), 32L);
                add(StringDecoder.decode(new byte[]{}), 33L);
                add(StringDecoder.decode(new byte[]{}), 34L);
                add(StringDecoder.decode(new byte[]{}), 35L);
                add(StringDecoder.decode(new byte[]{}), 36L);
                add(StringDecoder.decode(new byte[]{}), 37L);
                add(StringDecoder.decode(new byte[]{}), 38L);
                add(StringDecoder.decode(new byte[]{}), 39L);
                add(StringDecoder.decode(new byte[]{}), 40L);
                add(StringDecoder.decode(new byte[]{}), 41L);
                add(StringDecoder.decode(new byte[]{}), 42L);
                add(StringDecoder.decode(new byte[]{}), 43L);
                add(StringDecoder.decode(new byte[]{}), 44L);
                add(StringDecoder.decode(new byte[]{}), 45L);
                add(StringDecoder.decode(new byte[]{}), 46L);
                add(StringDecoder.decode(new byte[]{}), 47L);
                add(StringDecoder.decode(new byte[]{}), 48L);
                add(StringDecoder.decode(new byte[]{}), 49L);
                add(StringDecoder.decode(new byte[]{}), 50L);
                add(StringDecoder.decode(new byte[]{}), 51L);
                add(StringDecoder.decode(new byte[]{}), 52L);
                add(StringDecoder.decode(new byte[]{}), 53L);
                add(StringDecoder.decode(new byte[]{}), 54L);
                add(StringDecoder.decode(new byte[]{}), 55L);
                add(StringDecoder.decode(new byte[]{}), 56L);
                add(StringDecoder.decode(new byte[]{}), 57L);
                add(StringDecoder.decode(new byte[]{}), 58L);
                add(StringDecoder.decode(new byte[]{}), 59L);
                add(StringDecoder.decode(new byte[]{}), 60L);
                add(StringDecoder.decode(new byte[]{}), 61L);
                add(StringDecoder.decode(new byte[]{}), 62L);
                add(StringDecoder.decode(new byte[]{}), 63L);
                add(StringDecoder.decode(new byte[]{}), 64L);
                add(StringDecoder.decode(new byte[]{}), 65L);
                add(StringDecoder.decode(new byte[]{}), 66L);
                add(StringDecoder.decode(new byte[]{}), 67L);
                add(StringDecoder.decode(new byte[]{}), 68L);
                add(StringDecoder.decode(new byte[]{}), 69L);
                add(StringDecoder.decode(new byte[]{}), 70L);
                add(StringDecoder.decode(new byte[]{}), 71L);
                add(StringDecoder.decode(new byte[]{}), 72L);
                add(StringDecoder.decode(new byte[]{}), 73L);
                add(StringDecoder.decode(new byte[]{}), 74L);
                add(StringDecoder.decode(new byte[]{}), 75L);
                add(StringDecoder.decode(new byte[]{}), 76L);
                add(StringDecoder.decode(new byte[]{}), 77L);
                add(StringDecoder.decode(new byte[]{}), 78L);
                add(StringDecoder.decode(new byte[]{}), 79L);
                add(StringDecoder.decode(new byte[]{}), 80L);
                add(StringDecoder.decode(new byte[]{}), 81L);
                add(StringDecoder.decode(new byte[]{}), 82L);
            }
        });
    }

    private TimephasedDataType() {
    }
}
