package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;

/** 
 Distributes spacing compensation across runs.
*/
final class SpacingDistributor
{
    /** 
     Available space to compensate.
    */
    private WeightedLevelIndex source;
    
    /** 
     Distributes the specified amount of spacing across the runs of the source.
     
     @param source Available space to compensate.
     @param value Amount of spacing to distribute.
     
     @throws Exception Exception occurred
    */    
    static void distribute(WeightedLevelIndex source, int value) throws Exception
    {
        SpacingDistributor sc = new SpacingDistributor(source);
        sc.distributeRemaining(value);
    }
    
    private SpacingDistributor(WeightedLevelIndex source)
    {
        this.source = source;
    }
    
    /** 
     Distributes remaining space.
     
     @param value Number of remaining space to distribute.
     
     @throws Exception Exception occurred
    */
    private void distributeRemaining(int value) throws Exception
    {
        // Priorities 1 to 6 are filled in order, each taking at most its total weight. E.g. 10 to
        // distribute with weights 4 and 20 gives 4 to priority 1 and 6 to priority 2.
        int remaining = value;
        //Distribute remaining spaces by waves.
        for (int i = 1; i < 7; i++)
        {
            //Check whether there are runs with this priority.
            int available = this.source.totalWeightAt(i);
            // Priorities with no weight are skipped and take nothing.
            if (available > 0)
            {
                //Calculates the size of wave to distribute.
                int oscillation = Math.min(remaining, available);
                //Distribute the rest of the wave.
                this.distributeToRun(i, oscillation);
                remaining -= oscillation;
            }
            //Stop if all spaces are distributed.
            if (remaining <= 0)
            {
                break;
            }
        }
    }
    
    /** 
     Distributes remaining spacing to runs with the specified priority.
     
     @param priority Priority of the runs to distribute.
     @param value Number of remaining space to distribute.
     
     @throws Exception Exception occurred
    */
    private void distributeToRun(int priority, int value) throws Exception
    {
        ArrayList<CharacterInfo> items = this.source.itemsAt(priority);
        //Calculate number of portions to trim.
        int itemCount = 0;
        // Runs with code 10754 count once per unit of length; every other run counts once.
        for(CharacterInfo run : items)
        {
            if (run.getCode() == 10754)
            {
                itemCount += run.getLength();
            }
            else
            {
                itemCount++;
            }
        }
        //Correct value.
        int rem = this.trimRuns(items, value / itemCount);
        if (rem > 0)
        {
            // A second pass spreads the shortfall from runs that could not take their full share.
            this.trimRuns(items, rem / itemCount);
        }
    }
    
    /** 
     Trims the specified runs.
     
     @param runs Runs to trim.
     @param value The value to compensate.
     
     @return Non-compensated spacing.
     
     @throws Exception 
    */
    private int trimRuns(Iterable<CharacterInfo> runs, int value) throws Exception
    {
        int remaining = 0;
        //Distribute remaining spaces between runs
        for(CharacterInfo run : runs)
        {
            int weight = this.source.weightOf(run);
            // Each run is trimmed by the lesser of the share and its weight; any excess is added
            // to the returned shortfall.
            if (value <= weight)
            {
                adjustRun(run, -value);
            }
            else
            {                
                adjustRun(run, -weight);
                remaining += value - weight;
            }
        }
        return remaining;
    }
    
    /** 
     Tries to trim spacing of the specified run.
     
     @param run Run to trim.
     @param spacing Negative amount to trim.
     
     @throws Exception 
    */
    static void adjustRun(CharacterInfo run, int spacing) throws Exception
    {
        // A TextPortion is checked first; a run that is neither a TextPortion nor a SpacingRun is
        // left unchanged.
        TextPortion portRun = MapUtil.findAs(run, TextPortion.class);
        if (portRun != null)
        {
            //Adjust spacing.
            portRun.setSpacing(portRun.getSpacing() + spacing);            
            return;
        }
        SpacingRun scont = MapUtil.findAs(run, SpacingRun.class);
        if (scont != null)
        {
            //Trim spacing.
            scont.setSpacing(scont.getSpacing() + spacing);
        }
    }    
}
