/*
 * Lists the layout engine's notifications as twelve int constants numbered 0 to 11, with static
 * helpers to name, display, parse and list them. NONE (0) means no event, and WATCH_DOG (1) is
 * sent periodically. The other ten come in start/finish pairs where each STARTED value is even and
 * its FINISHED partner is one higher: build 2/3, conversion 4/5, reflow 6/7, part reflow 8/9 and
 * part rendering 10/11. Every helper switches or compares over the same twelve constants, so a new
 * event must be added to each one.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Used layout engine events.
 */
public final class PageLayoutEvent
{
    /**
     * The private constructor keeps the class from being created; only its static members are
     * used.
     */
    private PageLayoutEvent()
    {
    }

    /**
     * No event.
     */
    public static final int NONE = 0;

    /**
     * Sent periodically by layout engine.
     */
    public static final int WATCH_DOG = 1;

    /**
     * Layout of the document is started.
     */
    public static final int BUILD_STARTED = 2;

    /**
     * Layout of the document is finished.
     */
    public static final int BUILD_FINISHED = 3;

    /**
     * Conversion of the document is started.
     */
    public static final int CONVERSION_STARTED = 4;

    /**
     * Conversion of the document is finished.
     */
    public static final int CONVERSION_FINISHED = 5;

    /**
     * Reflow of the document is started.
     */
    public static final int REFLOW_STARTED = 6;

    /**
     * Reflow of the document is finished.
     */
    public static final int REFLOW_FINISHED = 7;

    /**
     * Reflow of document part is started.
     */
    public static final int PART_REFLOW_STARTED = 8;

    /**
     * Reflow of document part is finished.
     */
    public static final int PART_REFLOW_FINISHED = 9;

    /**
     * Rendering of document part is started.
     */
    public static final int PART_RENDERING_STARTED = 10;

    /**
     * Rendering of document part is finished.
     */
    public static final int PART_RENDERING_FINISHED = 11;

    /**
     * Equals the number of events; because the values run from 0 to 11 with no gaps, a valid value
     * v satisfies 0 <= v < length.
     */
    public static final int length = 12;

    /**
     * Returns the constant's identifier, for example getName(3) gives "BUILD_FINISHED". Any value
     * outside 0..11 returns a message string rather than throwing, so callers cannot tell failure
     * from success by an exception.
     */
    public static String getName(int value)
    {
        switch (value)
        {
            case NONE:
                return "NONE";
            // WATCH_DOG is the only event besides NONE that has no start/finish partner.
            case WATCH_DOG:
                return "WATCH_DOG";
            case BUILD_STARTED:
                return "BUILD_STARTED";
            case BUILD_FINISHED:
                return "BUILD_FINISHED";
            case CONVERSION_STARTED:
                return "CONVERSION_STARTED";
            case CONVERSION_FINISHED:
                return "CONVERSION_FINISHED";
            case REFLOW_STARTED:
                return "REFLOW_STARTED";
            case REFLOW_FINISHED:
                return "REFLOW_FINISHED";
            case PART_REFLOW_STARTED:
                return "PART_REFLOW_STARTED";
            case PART_REFLOW_FINISHED:
                return "PART_REFLOW_FINISHED";
            case PART_RENDERING_STARTED:
                return "PART_RENDERING_STARTED";
            case PART_RENDERING_FINISHED:
                return "PART_RENDERING_FINISHED";
            default:
                return "Unknown PageLayoutEvent value.";
        }
    }

    /**
     * These display spellings, such as 10 giving "PartRenderingStarted", differ from the getName
     * identifiers and are not accepted by fromName.
     */
    public static String toString(int value)
    {
        switch (value)
        {
            case NONE:
                return "None";
            case WATCH_DOG:
                return "WatchDog";
            case BUILD_STARTED:
                return "BuildStarted";
            case BUILD_FINISHED:
                return "BuildFinished";
            case CONVERSION_STARTED:
                return "ConversionStarted";
            case CONVERSION_FINISHED:
                return "ConversionFinished";
            case REFLOW_STARTED:
                return "ReflowStarted";
            case REFLOW_FINISHED:
                return "ReflowFinished";
            case PART_REFLOW_STARTED:
                return "PartReflowStarted";
            case PART_REFLOW_FINISHED:
                return "PartReflowFinished";
            case PART_RENDERING_STARTED:
                return "PartRenderingStarted";
            case PART_RENDERING_FINISHED:
                return "PartRenderingFinished";
            default:
                return "Unknown PageLayoutEvent value.";
        }
    }

    /**
     * Each name is compared with case-sensitive equals in value order, so fromName(getName(v)) ==
     * v for all twelve events. A null or display-form name matches none of the checks.
     */
    public static int fromName(String name)
    {
        if ("NONE".equals(name)) return NONE;
        if ("WATCH_DOG".equals(name)) return WATCH_DOG;
        if ("BUILD_STARTED".equals(name)) return BUILD_STARTED;
        if ("BUILD_FINISHED".equals(name)) return BUILD_FINISHED;
        if ("CONVERSION_STARTED".equals(name)) return CONVERSION_STARTED;
        if ("CONVERSION_FINISHED".equals(name)) return CONVERSION_FINISHED;
        if ("REFLOW_STARTED".equals(name)) return REFLOW_STARTED;
        if ("REFLOW_FINISHED".equals(name)) return REFLOW_FINISHED;
        if ("PART_REFLOW_STARTED".equals(name)) return PART_REFLOW_STARTED;
        if ("PART_REFLOW_FINISHED".equals(name)) return PART_REFLOW_FINISHED;
        if ("PART_RENDERING_STARTED".equals(name)) return PART_RENDERING_STARTED;
        if ("PART_RENDERING_FINISHED".equals(name)) return PART_RENDERING_FINISHED;
        // Reached for any string that is not one of the twelve constant identifiers.
        throw new IllegalArgumentException("Unknown PageLayoutEvent name.");
    }

    /**
     * A new array is built on each call, in ascending value order from NONE (0) to
     * PART_RENDERING_FINISHED (11).
     */
    public static int[] getValues()
    {
        return new int[] {
        NONE,
        WATCH_DOG,
        BUILD_STARTED,
        BUILD_FINISHED,
        CONVERSION_STARTED,
        CONVERSION_FINISHED,
        REFLOW_STARTED,
        REFLOW_FINISHED,
        PART_REFLOW_STARTED,
        PART_REFLOW_FINISHED,
        PART_RENDERING_STARTED,
        PART_RENDERING_FINISHED
        };
    }
}
