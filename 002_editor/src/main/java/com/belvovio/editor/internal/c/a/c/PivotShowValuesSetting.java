package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the show values settings of a data field in a pivot table.
 */
public class PivotShowValuesSetting {
    /**
     * Wraps the field. Every accessor reads or writes its dataFieldSettings.
     */
    PivotShowValuesSetting(PivotField field) {
        pivotField = field;
    }

    private PivotField pivotField;


    /**
     * Gets a value that specifies the calculation type of the data field.
     */
    public int getCalculationType() {
        // Fields using default show values, and fields that are not data fields, report 0 whatever
        // is stored.
        if (pivotField.usesDefaultShowValues()) {
            return 0;
        }
        if (pivotField.isDataField()) {
            return pivotField.dataFieldSettings.calculationType;
        }

        return 0;
    }

    /**
     * Sets a value that specifies the calculation type of the data field.
     */
    public void setCalculationType(int value) {
        pivotField.checkModifiable();
        if (pivotField.isDataField()) {
            // Marks the table for recalculation before the new type is stored.
            pivotField.owner.pivotTable.calculated = false;
            pivotField.dataFieldSettings.calculationType = (value);
            switch (value) {
                case 0: {
                    // Type 0 clears both base references.
                    pivotField.dataFieldSettings.baseFieldIndex = 0;
                    pivotField.dataFieldSettings.baseItemIndex = 0;
                    break;
                }
                case 3:
                case 5:
                case 6:
                case 7:
                    // These types keep the base item index and only set the base value kind.
                    pivotField.dataFieldSettings.baseValueKind = 0xa;
                    break;
                case 4:
                case 8:
                    pivotField.dataFieldSettings.baseValueKind = 0xa;
                    // Types 4 and 8 also reset the base item index.
                    pivotField.dataFieldSettings.baseItemIndex = 0;
                    break;
                case 11: {
                    pivotField.dataFieldSettings.baseValueKind = 10;
                    // Type 11 also drops the base reference. Other values store only the type.
                    pivotField.dataFieldSettings.baseReference = null;
                    break;
                }
            }
        }
    }

    /**
     * Gets index of the base field used for the calculation.
     */
    public int getBaseFieldIndex() {
        if (pivotField.usesDefaultShowValues()) {
            return 0;
        }
        if (pivotField.isDataField()) {
            return pivotField.dataFieldSettings.baseFieldIndex;
        }

        return 0;
    }

    /**
     * Sets index of the base field used for the calculation.
     */
    public void setBaseFieldIndex(int value) {
        pivotField.checkModifiable();
        if (pivotField.isDataField()) {
            // Other calculation types ignore the new index but still invalidate the table.
            switch (pivotField.dataFieldSettings.calculationType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 11: {
                    // Looked up only to validate the index
                    pivotField.owner.pivotTable.getBaseFields().get(value);
                    // Stored only after the lookup succeeds, so an out-of-range index throws and
                    // leaves the old value.
                    pivotField.dataFieldSettings.baseFieldIndex = value;
                    break;
                }
            }

            pivotField.owner.pivotTable.calculated = false;
        }
    }


    /**
     * Gets a value that specifies the position to use with the base item.
     */
    public int getBaseItemPositionType() {
        if (pivotField.usesDefaultShowValues()) {
            // Default or non-data fields report CUSTOM (2).
            return 0x02;
        }
        if (pivotField.isDataField()) {
            // Position comes from reserved index values: 0x7FFB or 0x1000FC is PREVIOUS, 0x7FFC or
            // 0x1000FD is NEXT, and any other index is CUSTOM.
            switch (pivotField.dataFieldSettings.baseItemIndex) {
                case 0x7FFB:
                case 0x1000FC:
                    return 0;
                case 0x7FFC:
                case 0x1000FD:
                    return 1;
                default:
                    return 2;
            }
        }

        return 0x02;
    }

    /**
     * Sets a value that specifies the position to use with the base item.
     */
    public void setBaseItemPositionType(int value) {
        pivotField.checkModifiable();
        if (pivotField.isDataField()) {
            switch (value) {
                case PivotItemPositionType.PREVIOUS: {
                    // Large-format workbooks store the wider reserved values. The getter
                    // recognises both forms.
                    if (pivotField.owner.pivotTable.getWorkbookSettings().isLargeFormat()) {
                        pivotField.dataFieldSettings.baseItemIndex = (0x1000FC);
                    } else {
                        pivotField.dataFieldSettings.baseItemIndex = (0x7FFB);
                    }
                    break;
                }
                case PivotItemPositionType.NEXT: {
                    if (pivotField.owner.pivotTable.getWorkbookSettings().isLargeFormat()) {
                        pivotField.dataFieldSettings.baseItemIndex = (0x1000FD);
                    } else {
                        pivotField.dataFieldSettings.baseItemIndex = (0x7FFC);
                    }
                    break;
                }
                default: {
                    // CUSTOM or any unknown value resets the index to 0, so an earlier explicit
                    // index is lost.
                    pivotField.dataFieldSettings.baseItemIndex = (0);
                    break;
                }
            }

            pivotField.owner.pivotTable.calculated = false;
        }
    }

    /**
     * Gets index of the base item used for the calculation.
     */
    public int getBaseItemIndex() {
        if (pivotField.usesDefaultShowValues()) {
            return 0;
        }
        if (pivotField.isDataField()) {
            return pivotField.dataFieldSettings.baseItemIndex;
        }

        return 0;
    }

    /**
     * Sets index of the base item used for the calculation.
     */
    public void setBaseItemIndex(int value) {
        pivotField.checkModifiable();
        if (pivotField.isDataField()) {
            // Only types 1 to 3 accept an explicit base item. Other types leave the index
            // unchanged.
            switch (pivotField.dataFieldSettings.calculationType) {
                case 1:
                case 2:
                case 3: {
                    // Looked up only to validate the index
                    pivotField.owner.pivotTable.getBaseFields().get(pivotField.dataFieldSettings.baseFieldIndex).items.get(value);
                    // Validated against the current base field, so set the base field before the
                    // base item.
                    pivotField.dataFieldSettings.baseItemIndex = value;
                    break;
                }
            }

            pivotField.owner.pivotTable.calculated = false;
        }
    }
}
