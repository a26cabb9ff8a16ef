package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

// Provides static methods for converting time unit names to indices and back.
public class TimeUnits {
    // The list of units.
    private static final NameIndexTable units = new NameIndexTable(
            1,
            new String[]
                    {
                    "seconds",
                    "minutes",
                    "hours",
                    "days",
                    "months",
                    "quarters",
                    "years"
                });

    //region Methods
    // Gets the time unit index corresponding to the given name.
    // @param name The name of a unit.
    // @return Returns the unit index, or 0 for an unknown name.
    public static int getUnitIndex(String name) {
        // contains is checked first, so an unknown name maps to 0 instead of whatever indexOf
        // returns for it. A caller cannot tell that 0 apart from a real unit index by this result
        // alone.
        return units.contains(name) ? units.indexOf(name) : 0;
    }

    // Gets the time unit by its index.
    // @param index The unit index.
    // @return Returns the unit itself.
    public static String getUnitName(int index) {
        return units.nameAt(index);
    }

    //endregion
}
