/*
 * Sums numbers for a formula visitor, but holds the latest number that came from a reference in
 * pendingValue instead of adding it at once. Later numbers, and values not from references, first
 * add the pending one with plain addition. finish adds any last pending value with
 * DoubleMath.addWithRounding and returns the total as a NumberValue2. accumulateRepeated follows
 * the same rules as accumulate, with each value counted count times, and both return null when a
 * value was added and BoolArrayItem.DEFAULT or an error value otherwise.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Accumulates numeric cell values into a sum; values from references may be kept pending.
 */
class SumAccumulator implements FormulaVisitor2
{
    /**
     * When true, an error cell (type 4) is answered with BoolArrayItem.DEFAULT; when false, the
     * error value itself is returned. Either way, nothing is added.
     */
    protected final boolean propagateErrors;
    private double sum = 0;
    /**
     * True while pendingValue holds a number that is not yet in sum.
     */
    private boolean hasPending = false;
    private double pendingValue = 0;

    public SumAccumulator(boolean propagateErrors)
    {
        this.propagateErrors = propagateErrors;
    }

    @Override
    public CellValue finish() {
        if (hasPending) {
            sum = DoubleMath.addWithRounding(sum, pendingValue, true);
            hasPending = false;
        }
        return new NumberValue2(sum);
    }

    @Override
    public boolean checkBoolean(CellValue cell, boolean fromReference) {
        return cell.isBoolean();
    }

    @Override
    public CellValue accumulate(CellValue cell, Area2 area,
                                boolean fromReference) {
        // Cells are resolved against the area first, so the switch sees the dereferenced value's
        // type.
        CellValue dereferenced = cell.resolve(area);

        switch (dereferenced.getType()) {
            case 4:
                return propagateErrors ? BoolArrayItem.DEFAULT : dereferenced;

            case 5:
                // Type 5 adds the pending number only when it arrives directly, and never adds
                // anything of its own.
                if (hasPending && !fromReference) {
                    sum = sum + pendingValue;
                    hasPending = false;
                }
                return BoolArrayItem.DEFAULT;

            case 1:  // NumberValue2
                // For example, reference 2, then reference 3, then direct 4: 2 becomes pending,
                // then 2 is added and 3 held, then 3 and 4 are added, giving 9 with nothing
                // pending.
                if (hasPending) {
                    sum = sum + pendingValue;
                    if (fromReference) {
                        pendingValue = ((NumberValue2) dereferenced).getNumber();
                    } else {
                        sum = sum + ((NumberValue2) dereferenced).getNumber();
                        hasPending = false;
                    }
                } else if (fromReference) {
                    hasPending = true;
                    pendingValue = ((NumberValue2) dereferenced).getNumber();
                } else {
                    sum = sum + ((NumberValue2) dereferenced).getNumber();
                }
                return null;

            case 3:  // BoolArrayItem
                // Booleans from references are skipped without touching the pending value; a
                // direct true adds 1, and a direct false adds nothing and returns DEFAULT.
                if (fromReference) {
                    return BoolArrayItem.DEFAULT;
                }
                if (hasPending) {
                    sum = sum + pendingValue;
                    hasPending = false;
                }
                if (((BoolArrayItem) dereferenced).getBoolean()) {
                    sum = sum + 1;
                    return null;
                }
                return BoolArrayItem.DEFAULT;

            default: {
                if (fromReference) {
                    return BoolArrayItem.DEFAULT;
                }
                if (hasPending) {
                    sum = sum + pendingValue;
                    hasPending = false;
                }
                // If toNumber gives null, ErrorValue.INVALID_VALUE is returned after the pending
                // number has already been added.
                NumberValue2 asNumber = dereferenced.toNumber(area, 7);
                if (asNumber == null) {
                    return ErrorValue.INVALID_VALUE;
                }
                sum = sum + asNumber.getNumber();
                return null;
            }
        }
    }

    @Override
    public CellValue accumulateRepeated(CellValue cell, Area2 area,
                                        boolean fromReference, int count)
    {
        int multiplier = count;

        CellValue dereferenced = cell.resolve(area);

        switch (dereferenced.getType()) {
            case 4:
                return propagateErrors ? BoolArrayItem.DEFAULT : dereferenced;

            case 5:
                if (hasPending && !fromReference) {
                    sum = sum + pendingValue;
                    hasPending = false;
                }
                return BoolArrayItem.DEFAULT;

            case 1:  // NumberValue2
                if (hasPending) {
                    sum = sum + pendingValue;
                    if (fromReference) {
                        pendingValue = ((NumberValue2) dereferenced).getNumber();
                        // Only one copy of a referenced number stays pending, and the other count
                        // - 1 copies go straight into sum; for example, count 3 and value 2 add 4
                        // now and 2 at the next flush or finish, a total of 6.
                        if (multiplier > 1) {
                            sum = sum + pendingValue * (multiplier - 1);
                        }
                    } else {
                        sum = sum + ((NumberValue2) dereferenced).getNumber() * multiplier;
                        hasPending = false;
                    }
                } else if (fromReference) {
                    hasPending = true;
                    pendingValue = ((NumberValue2) dereferenced).getNumber();
                    if (multiplier > 1) {
                        sum = sum + pendingValue * (multiplier - 1);
                    }
                } else {
                    sum = sum + ((NumberValue2) dereferenced).getNumber() * multiplier;
                }
                return null;

            case 3:  // BoolArrayItem
                if (fromReference) {
                    return BoolArrayItem.DEFAULT;
                }
                if (hasPending) {
                    sum = sum + pendingValue;
                    hasPending = false;
                }
                if (((BoolArrayItem) dereferenced).getBoolean()) {
                    // A direct true adds count, one for each repetition.
                    sum = sum + multiplier;
                    return null;
                }
                return BoolArrayItem.DEFAULT;

            default: {
                if (fromReference) {
                    return BoolArrayItem.DEFAULT;
                }
                if (hasPending) {
                    sum = sum + pendingValue;
                    hasPending = false;
                }
                NumberValue2 asNumber = dereferenced.toNumber(area, 7);
                if (asNumber == null) {
                    return ErrorValue.INVALID_VALUE;
                }
                sum = sum + asNumber.getNumber() * multiplier;
                return null;
            }
        }
    }
}
