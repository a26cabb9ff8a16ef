/*
 * Stores a timecode's fields and turns them into a single tick count using the timing values of a
 * sequence header.
 */
package com.belvovio.editor.internal.lib.media.core.internal.av1headers;

public class TimeCode
{
    public final int toTimestamp(SequenceHeader seq)
    {
        long numUnitsInATick;
        if (seq.timestamps.equalPictureInterval)
        {
            // With equal picture intervals, each frame spans the unsigned tick field plus one,
            // kept to 32 bits; otherwise each frame counts as one tick.
            numUnitsInATick = (seq.timestamps.numTicksPerPictureMinus1 & 0xFFFFFFFFL) + 1;
            numUnitsInATick = numUnitsInATick & 0xFFFFFFFFL;
        }
        else
        {
            numUnitsInATick = 1;
        }
        
        // Example: 1 h 2 min 3 s gives (1*60+2)*60+3 = 3723 seconds; a time scale of 90000 makes
        // 335070000 ticks.
        long totalSeconds = ((hours & 0xFF) * 60 + (minutes & 0xFF)) * 60 + (seconds & 0xFF);
        long timescale = totalSeconds * (seq.timestamps.timeScale & 0xFFFFFFFFL);
        timescale = timescale & 0xFFFFFFFFL;
        long frameTicks = frames * (numUnitsInATick & 0xFFFFFFFFL);
        frameTicks = frameTicks & 0xFFFFFFFFL;
        // Continuing the example, 5 frames at 3000 ticks add 15000, then offset is added and the
        // sum is narrowed to int.
        return (int)(timescale + frameTicks + offset);
    }
    

    public boolean dropFrame, timecodeFlag, secondsFlag, minutesFlag, repeatFlag, hoursFlag;

    public int pictureCount;
    public byte hours, seconds, minutes, offsetLength;
    public short frames;
    public int offset;
}
