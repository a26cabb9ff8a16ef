/*
 * Orders mixed cell values of type Double, Long, Integer, String and DateTime, plus null, for
 * sorting. In ascending order, numbers come first, then strings, then DateTime values, then null.
 * Descending reverses the whole order by swapping the operands, not by negating results. Strings
 * found in the shared string index map sort by their mapped Integer, ahead of strings that are not
 * in the map. Any pair not matched by a branch falls through to the final return.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.cells.api.shapes.common.system.DoubleComparer;
import com.belvovio.editor.internal.cells.api.shapes.common.system.ValueConverter;

import java.util.Comparator;
import java.util.HashMap;

class MixedValueComparator implements Comparator {
    /**
     * When false, each branch swaps its operands or flips its fixed -1/1 result, so nulls sort
     * first and numbers last.
     */
    private boolean ascending;
    /**
     * Maps a String to an Integer rank; an empty map makes string pairs compare only by
     * String.compareTo.
     */
    private HashMap sharedStringIndexMap;

    MixedValueComparator(boolean ascending, HashMap sharedStringIndexMap) {
        this.ascending = ascending;
        this.sharedStringIndexMap = sharedStringIndexMap;
    }

    /**
     * Widens a Long through CellRangeFormatter so it can be compared with doubles via
     * DoubleComparer.
     */
    private double toNumber(long value) {
        return CellRangeFormatter.toDouble(CellRangeFormatter.fromLong(value));
    }

    private double toNumber(int value) {
        return CellRangeFormatter.toDouble(CellRangeFormatter.fromInt(value));
    }

    @Override
    public int compare(Object x0, Object y0) {
        if (x0 instanceof String) {
            if (y0 instanceof String) {
                // With a non-empty map, for example {"b"→0, "a"→1} ascending, "b" sorts before "a"
                // even though "a" < "b" lexically.
                if (sharedStringIndexMap.size() != 0) {
                    Object num_z = sharedStringIndexMap.get(x0);
                    Object num_m = sharedStringIndexMap.get(y0);

                    if (num_z != null && num_m != null) {
                        return ascending ? ValueConverter.compare((int) ((Integer) num_z), (int) ((Integer) num_m)) : ValueConverter.compare((int) ((Integer) num_m), (int) ((Integer) num_z));
                    } else if (num_z != null && num_m == null) {
                        return ascending ? -1 : 1;
                    } else if (num_z == null && num_m != null) {
                        return ascending ? 1 : -1;
                    } else {
                        // Neither string is in the map, so they fall back to lexical order.
                        return ascending ? ((String) x0).compareTo((String) y0) : ((String) y0).compareTo((String) x0);
                    }
                } else {
                    return ascending ? ((String) x0).compareTo((String) y0) : ((String) y0).compareTo((String) x0);
                }
            } else if (y0 instanceof Double) {
                // A number always sorts before a string in ascending order, so this string goes
                // after it.
                return ascending ? 1 : -1;
            } else if (y0 instanceof Integer || y0 instanceof Long) {
                return ascending ? 1 : -1;
            } else if (y0 instanceof DateTime) {
                // Strings sort ahead of DateTime values and nulls.
                return ascending ? -1 : 1;
            } else if (y0 == null) {
                return ascending ? -1 : 1;
            }
        } else if (x0 instanceof Double) {
            if (y0 instanceof String) {
                return ascending ? -1 : 1;
            } else if (y0 instanceof Double || y0 instanceof Integer || y0 instanceof Long) {
                if (y0 instanceof Double) {
                    return ascending ? DoubleComparer.compare((double) ((Double) x0), (double) ((Double) y0)) : DoubleComparer.compare((double) ((Double) y0),
                            (double) ((Double) x0));
                } else if (y0 instanceof Integer) {
                    return ascending ? DoubleComparer.compare((double) ((Double) x0), toNumber((int) ((Integer) y0))) : DoubleComparer.compare(toNumber((int) ((Integer) y0)),
                            (double) ((Double) x0));
                } else {
                    return ascending ? DoubleComparer.compare((double) ((Double) x0), toNumber((long) ((Long) y0))) : DoubleComparer.compare(toNumber((long) ((Long) y0)),
                            (double) ((Double) x0));

                }
            } else if (y0 instanceof DateTime) {
                return ascending ? -1 : 1;
            } else if (y0 == null) {
                return ascending ? -1 : 1;
            }
        } else if (x0 instanceof Long) {
            if (y0 instanceof String) {
                return ascending ? -1 : 1;
            } else if (y0 instanceof Double) {
                return ascending ? DoubleComparer.compare(toNumber((long) ((Long) x0)), (double) ((Double) y0)) : DoubleComparer.compare((double) ((Double) y0),
                        toNumber((long) ((Long) x0)));
            } else if (y0 instanceof Long) {
                return ascending ? DoubleComparer.compare(toNumber((long) ((Long) x0)), toNumber((long) ((Long) y0))) : DoubleComparer.compare(toNumber((long) ((Long) y0)),
                        toNumber((long) ((Long) x0)));
            } else if (y0 instanceof Integer) {
                return ascending ? DoubleComparer.compare(toNumber((long) ((Long) x0)), toNumber((int) ((Integer) y0))) : DoubleComparer.compare(toNumber((int) ((Integer) y0)),
                        toNumber((long) ((Long) x0)));
            } else if (y0 instanceof DateTime) {
                return ascending ? -1 : 1;
            } else if (y0 == null) {
                return ascending ? -1 : 1;
            }
        } else if (x0 instanceof Integer) {
            if (y0 instanceof String) {
                return ascending ? -1 : 1;
            } else if (y0 instanceof Double) {
                return ascending ? DoubleComparer.compare(toNumber((int) ((Integer) x0)), (double) ((Double) y0)) : DoubleComparer.compare((double) ((Double) y0),
                        toNumber((int) ((Integer) x0)));
            } else if (y0 instanceof Long) {
                return ascending ? DoubleComparer.compare(toNumber((int) ((Integer) x0)), toNumber((long) ((Long) y0))) : DoubleComparer.compare(toNumber((long) ((Long) y0)),
                        toNumber((int) ((Integer) x0)));
            } else if (y0 instanceof Integer) {
                // Two Integers skip the double conversion and compare directly through
                // ValueConverter.
                return ascending ? ValueConverter.compare((int) ((Integer) x0), (int) ((Integer) y0)) : ValueConverter.compare((int) ((Integer) y0), (int) ((Integer) x0));
            } else if (y0 instanceof DateTime) {
                return ascending ? -1 : 1;
            } else if (y0 == null) {
                return ascending ? -1 : 1;
            }
        } else if (x0 instanceof DateTime) {
            // A DateTime sorts after every string and number but before null.
            if (y0 instanceof String) {
                return ascending ? 1 : -1;
            } else if (y0 instanceof Double) {
                return ascending ? 1 : -1;
            } else if (y0 instanceof Long) {
                return ascending ? 1 : -1;
            } else if (y0 instanceof Integer) {
                return ascending ? 1 : -1;
            } else if (y0 instanceof DateTime) {
                return ascending ? ((DateTime) x0).compareTo((DateTime) y0) : ((DateTime) y0).compareTo((DateTime) x0);
            } else if (y0 == null) {
                return ascending ? -1 : 1;
            }
        } else {
            // A null x sorts last in ascending order whatever y is; when both are null, the result
            // is still 1.
            if (x0 == null) {
                return ascending ? 1 : -1;
            }
        }

        // Reached for types not handled above, such as a String paired with an unlisted type.
        return ascending ? 1 : -1;
    }
}
