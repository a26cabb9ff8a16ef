/*
 * Declares a fixed set of int codes and registers each one with the EnumBase machinery, paired
 * with a name built by StringDecoder.decode. The codes fall in two ranges: 0 to 50 for the plain
 * conditions and 64 to 114 for the negated ones. Each negated code equals its plain counterpart
 * plus 64. The class is never instantiated, so the static block is its only running code. That
 * block lists the same values in the same ascending order as the declarations, so a new constant
 * needs a matching add call there.
 */
package com.belvovio.editor.internal.c.a.t;

/**
 * Extends EnumBase instead of being a Java enum, so values travel as plain ints and can be stored
 * and compared as numbers. Any int, including one outside the declared set, still type-checks
 * where these codes are expected.
 */
public final class GanttBarShowFor extends com.belvovio.editor.internal.dotnet.System2.EnumBase {
    /**
     * The plain conditions run from 0 (Normal) to 50 (Late) with no gaps. The numbers are repeated
     * in the add calls below, so renumbering a constant means changing its add call too.
     */
    public static final int Normal = 0;
    public static final int Milestone = 1;
    public static final int Summary = 2;
    public static final int Critical = 3;
    public static final int Noncritical = 4;
    public static final int Marked = 5;
    public static final int Finished = 6;
    public static final int InProgress = 7;
    public static final int NotFinished = 8;
    public static final int NotStarted = 9;
    public static final int StartedLate = 10;
    public static final int FinishedLate = 11;
    public static final int StartedEarly = 12;
    public static final int FinishedEarly = 13;
    public static final int StartedOnTime = 14;
    public static final int FinishedOnTime = 15;
    public static final int Flag1 = 16;
    public static final int Flag2 = 17;
    public static final int Flag3 = 18;
    public static final int Flag4 = 19;
    public static final int Flag5 = 20;
    public static final int Flag6 = 21;
    public static final int Flag7 = 22;
    public static final int Flag8 = 23;
    public static final int Flag9 = 24;
    public static final int Flag10 = 25;
    /**
     * RolledUp through ExternalTasks (26 to 29) sit between Flag10 and Flag11, so the flags are
     * not one run: Flag1 to Flag10 are 16 to 25, and Flag11 to Flag20 are 30 to 39.
     */
    public static final int RolledUp = 26;
    public static final int ProjectSummary = 27;
    public static final int Split = 28;
    public static final int ExternalTasks = 29;
    public static final int Flag11 = 30;
    public static final int Flag12 = 31;
    public static final int Flag13 = 32;
    public static final int Flag14 = 33;
    public static final int Flag15 = 34;
    public static final int Flag16 = 35;
    public static final int Flag17 = 36;
    public static final int Flag18 = 37;
    public static final int Flag19 = 38;
    public static final int Flag20 = 39;
    public static final int GroupBySummary = 40;
    public static final int Deliverable = 41;
    public static final int Dependency = 42;
    public static final int Active = 43;
    public static final int ManuallyScheduled = 44;
    public static final int Warning = 45;
    public static final int PlaceholderStart = 46;
    public static final int PlaceholderFinish = 47;
    public static final int PlaceholderDuration = 48;
    public static final int Placeholder = 49;
    /**
     * Late, at 50, is the highest plain code; 51 to 63 are unassigned, and the negated range
     * starts at 64.
     */
    public static final int Late = 50;
    /**
     * Each negated code is its plain counterpart with the 64 bit set: Normal 0 becomes 64,
     * Critical 3 becomes 67, Late 50 becomes 114. Because every plain code is below 64, masking
     * with value & ~64 gives back the plain code, for example 67 & ~64 = 3.
     */
    public static final int NotNormal = 64;
    public static final int NotMilestone = 65;
    public static final int NotSummary = 66;
    public static final int NotCritical = 67;
    /**
     * Not every plain code has a negated form: Noncritical (4), Finished (6), NotFinished (8) and
     * NotStarted (9) have none. So 68, 70, 72 and 73 never appear in this range, and the jump from
     * 67 to 69 here is one of those gaps.
     */
    public static final int NotMarked = 69;
    public static final int NotInProgress = 71;
    public static final int NotStartedLate = 74;
    public static final int NotFinishedLate = 75;
    public static final int NotStartedEarly = 76;
    public static final int NotFinishedEarly = 77;
    public static final int NotStartedOnTime = 78;
    public static final int NotFinishedOnTime = 79;
    /**
     * NotFlag1 to NotFlag10 (80 to 89) and NotFlag11 to NotFlag20 (94 to 103) follow the same
     * split as the plain flags, with NotRolledUp to NotExternalTasks (90 to 93) between them.
     */
    public static final int NotFlag1 = 80;
    public static final int NotFlag2 = 81;
    public static final int NotFlag3 = 82;
    public static final int NotFlag4 = 83;
    public static final int NotFlag5 = 84;
    public static final int NotFlag6 = 85;
    public static final int NotFlag7 = 86;
    public static final int NotFlag8 = 87;
    public static final int NotFlag9 = 88;
    public static final int NotFlag10 = 89;
    public static final int NotRolledUp = 90;
    public static final int NotProjectSummary = 91;
    public static final int NotSplit = 92;
    public static final int NotExternalTasks = 93;
    public static final int NotFlag11 = 94;
    public static final int NotFlag12 = 95;
    public static final int NotFlag13 = 96;
    public static final int NotFlag14 = 97;
    public static final int NotFlag15 = 98;
    public static final int NotFlag16 = 99;
    public static final int NotFlag17 = 100;
    public static final int NotFlag18 = 101;
    public static final int NotFlag19 = 102;
    public static final int NotFlag20 = 103;
    public static final int NotGroupBySummary = 104;
    public static final int NotDeliverable = 105;
    public static final int NotDependency = 106;
    public static final int NotActive = 107;
    public static final int NotManuallyScheduled = 108;
    public static final int NotWarning = 109;
    public static final int NotPlaceholderStart = 110;
    public static final int NotPlaceholderFinish = 111;
    public static final int NotPlaceholderDuration = 112;
    public static final int NotPlaceholder = 113;
    /**
     * NotLate, 114, is the largest declared value, matching Late 50 plus 64.
     */
    public static final int NotLate = 114;

    /**
     * Being private and empty, it stops any instance from being made outside the class, and the
     * class makes none itself. The anonymous Registration below is a separate object, not a
     * GanttBarShowFor.
     */
    private GanttBarShowFor() {
    }

    static {
        // The anonymous Registration subclass fills itself in its instance initializer. Each add
        // call pairs one decoded name with one long value, in the same ascending order as the
        // constants: 51 plain plus 47 negated, 98 entries in all. Passing the int codes as longs
        // loses nothing, since all lie between 0 and 114. The constants are compile-time int
        // constants, so code that reads only them gets the inlined values and does not start this
        // class's initialization. The registration therefore runs only when the class is
        // initialized some other way.
        register(new Registration(GanttBarShowFor.class, Integer.class) {
            { add(StringDecoder.decode(new byte[] {}), 0L); add(StringDecoder.decode(new byte[] {}), 1L); add(StringDecoder.decode(new byte[] {}), 2L); add(StringDecoder.decode(new byte[] {}), 3L); add(StringDecoder.decode(new byte[] {}), 4L); add(StringDecoder.decode(new byte[] {}), 5L); add(StringDecoder.decode(new byte[] {}), 6L); add(StringDecoder.decode(new byte[] {}), 7L); add(StringDecoder.decode(new byte[] {}), 8L); add(StringDecoder.decode(new byte[] {}), 9L); add(StringDecoder.decode(new byte[] {}), 10L); add(StringDecoder.decode(new byte[] {}), 11L); add(StringDecoder.decode(new byte[] {}), 12L); add(StringDecoder.decode(new byte[] {}), 13L); add(StringDecoder.decode(new byte[] {}), 14L); add(StringDecoder.decode(new byte[] {}), 15L); add(StringDecoder.decode(new byte[] {}), 16L); add(StringDecoder.decode(new byte[] {}), 17L); add(StringDecoder.decode(new byte[] {}), 18L); add(StringDecoder.decode(new byte[] {}), 19L); add(StringDecoder.decode(new byte[] {}), 20L); add(StringDecoder.decode(new byte[] {}), 21L); add(StringDecoder.decode(new byte[] {}), 22L); add(StringDecoder.decode(new byte[] {}), 23L); add(StringDecoder.decode(new byte[] {}), 24L); add(StringDecoder.decode(new byte[] {}), 25L); add(StringDecoder.decode(new byte[] {}), 26L); add(StringDecoder.decode(new byte[] {}), 27L); add(StringDecoder.decode(new byte[] {}), 28L); add(StringDecoder.decode(new byte[] {}), 29L); add(StringDecoder.decode(new byte[] {}), 30L); add(StringDecoder.decode(new byte[] {}), 31L); add(StringDecoder.decode(new byte[] {}), 32L); add(StringDecoder.decode(new byte[] {}), 33L); add(StringDecoder.decode(new byte[] {}), 34L); add(StringDecoder.decode(new byte[] {}), 35L); add(StringDecoder.decode(new byte[] {}), 36L); add(StringDecoder.decode(new byte[] {}), 37L); add(StringDecoder.decode(new byte[] {}), 38L); add(StringDecoder.decode(new byte[] {}), 39L); add(StringDecoder.decode(new byte[] {}), 40L); add(StringDecoder.decode(new byte[] {}), 41L); add(StringDecoder.decode(new byte[] {}), 42L); add(StringDecoder.decode(new byte[] {}), 43L); add(StringDecoder.decode(new byte[] {}), 44L); add(StringDecoder.decode(new byte[] {}), 45L); add(StringDecoder.decode(new byte[] {}), 46L); add(StringDecoder.decode(new byte[] {}), 47L); add(StringDecoder.decode(new byte[] {}), 48L); add(StringDecoder.decode(new byte[] {}), 49L); add(StringDecoder.decode(new byte[] {}), 50L); add(StringDecoder.decode(new byte[] {}), 64L); add(StringDecoder.decode(new byte[] {}), 65L); add(StringDecoder.decode(new byte[] {}), 66L); add(StringDecoder.decode(new byte[] {}), 67L); add(StringDecoder.decode(new byte[] {}), 69L); add(StringDecoder.decode(new byte[] {}), 71L); add(StringDecoder.decode(new byte[] {}), 74L); add(StringDecoder.decode(new byte[] {}), 75L); add(StringDecoder.decode(new byte[] {}), 76L); add(StringDecoder.decode(new byte[] {}), 77L); add(StringDecoder.decode(new byte[] {}), 78L); add(StringDecoder.decode(new byte[] {}), 79L); add(StringDecoder.decode(new byte[] {}), 80L); add(StringDecoder.decode(new byte[] {}), 81L); add(StringDecoder.decode(new byte[] {}), 82L); add(StringDecoder.decode(new byte[] {}), 83L); add(StringDecoder.decode(new byte[] {}), 84L); add(StringDecoder.decode(new byte[] {}), 85L); add(StringDecoder.decode(new byte[] {}), 86L); add(StringDecoder.decode(new byte[] {}), 87L); add(StringDecoder.decode(new byte[] {}), 88L); add(StringDecoder.decode(new byte[] {}), 89L); add(StringDecoder.decode(new byte[] {}), 90L); add(StringDecoder.decode(new byte[] {}), 91L); add(StringDecoder.decode(new byte[] {}), 92L); add(StringDecoder.decode(new byte[] {}), 93L); add(StringDecoder.decode(new byte[] {}), 94L); add(StringDecoder.decode(new byte[] {}), 95L); add(StringDecoder.decode(new byte[] {}), 96L); add(StringDecoder.decode(new byte[] {}), 97L); add(StringDecoder.decode(new byte[] {}), 98L); add(StringDecoder.decode(new byte[] {}), 99L); add(StringDecoder.decode(new byte[] {}), 100L); add(StringDecoder.decode(new byte[] {}), 101L); add(StringDecoder.decode(new byte[] {}), 102L); add(StringDecoder.decode(new byte[] {}), 103L); add(StringDecoder.decode(new byte[] {}), 104L); add(StringDecoder.decode(new byte[] {}), 105L); add(StringDecoder.decode(new byte[] {}), 106L); add(StringDecoder.decode(new byte[] {}), 107L); add(StringDecoder.decode(new byte[] {}), 108L); add(StringDecoder.decode(new byte[] {}), 109L); add(StringDecoder.decode(new byte[] {}), 110L); add(StringDecoder.decode(new byte[] {}), 111L); add(StringDecoder.decode(new byte[] {}), 112L); add(StringDecoder.decode(new byte[] {}), 113L); add(StringDecoder.decode(new byte[] {}), 114L); }
        });
    }
}
