package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

/**
 * <p>
 * The Class PivotAreaFilter.
 */
public class PivotAreaFilter {
    /**
     * The type flags.
     */
    int typeFlags = 0;
    /**
     * The flags.
     */
    int flags = 0x0400;
    /**
     * The values.
     */
    ArrayList values = new ArrayList<>();
    /**
     * The items.
     */
    ArrayList items = new ArrayList<>();
    /**
     * The subtotals.
     */
    int subtotals;
    /**
     * The enabled.
     */
    boolean enabled = false;


    // Subtotal
    /**
     * Gets the subtotal mask.
     *
     * @return the subtotal mask
     */
    int getSubtotalMask() {
        // Bit 0 of the mask is derived, not stored: it is 1 whenever the removed flag 0x4000 is
        // clear. Example: subtotals 0x0006 gives 0x0007, and 0x4006 gives 0x0006.
        int mask = (int) (subtotals & 0xffff & 0xffe);
        if (!isRemoved()) {
            mask |= 0x01;
        }
        return mask;
    }

    /**
     * Sets the subtotal mask.
     *
     * @param value the new subtotal mask
     */
    void setSubtotalMask(int value) {
        // The plain assignment drops the removed flag, so setRemoved must run after it. Example:
        // value 0x6 leaves subtotals 0x6, then 0x4006.
        subtotals = value & 0xffe;
        setRemoved((value & 0x1) == 0);
    }

    /**
     * Checks if is subtotal set.
     *
     * @param type the type
     * @return true, if is subtotal set
     */
    public boolean isSubtotalSet(int type) {
        // Type t maps to bit t<<1, so type 2 tests 0x4. Type 0 tests no bit and is always false.
        return (int) (subtotals & 0xffff & ((type & 0xffff) << 1)) != 0;
    }

    /**
     * Set subtotals.
     *
     * @param type  the type
     * @param isSet the checked
     */
    public void setSubtotals(int type, boolean isSet) {
        if (isSubtotalSet(type) == isSet) {
            return;
        }
        if (isSubtotalSet((0x01))) {
            subtotals &= 0xfd;
        } else if ((type == 0) && isSet) {
            // Setting type 0 clears every subtotal bit except the removed flag 0x4000.
            subtotals &= 0x4000;

            return;
        }
        int value = ((type & 0xffff) << 1);
        subtotals &= ~(value & 0xffff);
        subtotals |= isSet ? (value & 0xffff) : 0;
    }

    // Subtotal
    /**
     * Checks if is automatic.
     *
     * @return true, if is automatic
     */
    boolean isAutomatic() {
        return (int) (subtotals & 0xffff & 0x01) != 0;
    }

    /**
     * Sets the automatic.
     *
     * @param value the new automatic
     */
    void setAutomatic(boolean value) {
        int type = 0x01;
        // (byte)~1 widens back to -2, so only bit 0 is cleared.
        subtotals &= (byte) (~type);
        subtotals |= value ? (type & 0xffff) : 0;
    }

    // subtotals
    /**
     * Checks if is removed.
     *
     * @return true, if is removed
     */
    boolean isRemoved() {
        return (int) (subtotals & 0xffff & 0x4000) != 0;
    }

    // subtotals
    /**
     * Sets the removed.
     *
     * @param value the new removed
     */
    void setRemoved(boolean value) {
        int type = 0x4000;
        subtotals &= (int) (~type);
        subtotals |= value ? (type & 0xffff) : 0;
    }

    /**
     * Copy the PivotAreaFilter.
     *
     * @param other Other PivotAreaFilter
     */
    void copyFrom(PivotAreaFilter other) {
        typeFlags = other.typeFlags;
        flags = other.flags;
        subtotals = other.subtotals;
        for (int i = 0; i < other.values.size(); i++) {
            values.add(other.values.get(i));
        }
    }

    // type flag2
    /**
     * Get the subtotal.
     *
     * @return Return the subtotal
     */
    int getSubtotals() {
        return subtotals;

    }

    /**
     * set the subtotal.
     *
     * @param value Point to subtotal
     */
    void setSubtotals2(int value) {
        subtotals = value;

    }

    // flags
    /**
     * Get the item index.
     *
     * @return Return the item index
     */
    int getItemIndex() {
        int index = (int) (flags & 0xffff & (0x3ff));
        // A stored index above 0xff reads as -2. Example: setItemIndex(0xfffe) stores 0x3fe, which
        // reads back as -2.
        return (index & 0xffff) > 0xff ? -2 : index;
    }

    // flags
    /**
     * Set the item index.
     *
     * @param value Point to item index
     */
    void setItemIndex(int value) {
        // Bits are only ORed in, so the result equals the value only while the low ten bits are
        // still zero, as on a new filter.
        flags |= ((value & 0xffff) & (0x3ff));
    }

    // type flag1
    /**
     * Set the field type.
     *
     * @param value Point to field type
     */
    void setFieldType(int value) {
        typeFlags &= 0xfff0;
        typeFlags |= (byte) value;
    }

    // type flag1
    /**
     * Set the field mode.
     *
     * @param value Point to mode value
     */
    void setFieldMode(byte value) {

        typeFlags &= 0x3F;
        // Only the low six bits of typeFlags survive, and the mode starts at bit 6. Example: mode
        // 2 becomes 0x80.
        typeFlags |= (((value & 0xff) << 6));
    }

    /**
     * Gets whether the filter is selected.
     *
     * @return true, if selected
     */
    public boolean getSelected() {
        // The default flags 0x0400 make every new filter selected.
        return (int) (flags & 0xffff & 0x400) > 0;
    }

    /**
     * Sets whether the filter is selected.
     *
     * @param value the new selected state
     */
    public void setSelected(boolean value) {
        if (value) {
            flags |= 0x400;
        } else {
            flags &= ~0x400;
        }
    }
}
