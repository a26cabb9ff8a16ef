package com.belvovio.editor.internal.c.a.c;

public class PivotFieldGroupSettings
{
    public int getType()
    {
        // The base kind reports 0, the same value as PivotFieldGroupType.NONE.
        return 0;
    }

    // Picks the settings kind from the group info of the first field:
    // discrete items, numeric ranges, or date/time ranges.
    static PivotFieldGroupSettings create(PivotGroupField[] fields)
    {
        PivotGroupInfo group;

        // Only the first field decides; an empty array throws ArrayIndexOutOfBoundsException.
        group = fields[0].groupInfo;

        if (group.discreteItems != null)
            return new PivotDiscreteGroupSettings(fields);
        
        else if (group.rangeInfo.getGroupBy() == 0)
            return new PivotNumbericRangeGroupSettings(fields);

        else
            return new PivotDateTimeRangeGroupSettings(fields);
    }
}
