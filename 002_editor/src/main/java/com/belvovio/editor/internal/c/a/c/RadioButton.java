/*
 * Models a radio button form control whose group is either its group box or, when there is none or
 * group boxes are off, the other matching radio buttons of its owner collection. All buttons of a
 * group share one link buffer, which points to a linked cell. Checking a button clears every
 * button in its group, then stores this button's 1-based position in that group into the cell.
 * Unchecking stores 0. getOptionInfo does the group scan for both the index and the buffer.
 */
package com.belvovio.editor.internal.c.a.c;

import java.util.ArrayList;

/**
 * Represents a radio button form control.
 */
public class RadioButton extends Shape {

    /**
     * Set directly on other buttons by getOptionInfo when a group member is checked.
     */
    boolean checked;
    boolean enabled = true;

    // 12 is the drawing type of a radio button
    RadioButton(ShapeCollection controls) {
        super(controls, 12, controls);
        this.fontSettings = new FontSettingCollection(controls.getWorkbook(), this);
    }

    @Override
    byte[] getLinkData() {
        // Own link data wins. Otherwise the first radio button with link data in the same group
        // box, or among the ungrouped radio buttons of the collection, supplies it.
        if (this.linkData != null) {
            return this.linkData;
        }

        GroupBox groupBox = getGroupBox();
        if (groupBox != null) {
            for (Shape current : (ArrayList<Shape>) groupBox.getGroupedShapes()) {
                if (current.getMsoDrawingType() == 12 && current.linkData != null) {
                    return current.linkData;
                }

            }

        } else {
            for (Shape current : this.ownerCollection) {
                if (current.getMsoDrawingType() == 12 && current.getGroupBox() == null && current.linkData != null) {
                    return current.linkData;
                }
            }
        }

        return null;
    }

    @Override
    void setLinkData(byte[] value) {
        // Writes the same array to every radio button of the group, so the whole group shares one
        // buffer. Without group boxes, the group is every radio button in the collection.
        if (getSettings().usesGroupBoxes()) {
            GroupBox groupBox = getGroupBox();

            if (groupBox != null) {
                ArrayList<Shape> shapes = (ArrayList<Shape>) groupBox.getGroupedShapes();
                for (Shape current : shapes) {
                    if (current.getMsoDrawingType() == 12) {
                        current.linkData = value;
                    }
                }
            } else {
                for (Shape current : this.ownerCollection) {
                    if (current.getMsoDrawingType() == 12 && current.getGroupBox() == null) {
                        current.linkData = value;
                    }
                }
            }
        } else {
            for (Shape current : this.ownerCollection) {
                if (current.getMsoDrawingType() == 12) {
                    current.linkData = value;
                }
            }
        }
    }

    /**
     * Returns a value indicating whether the radio button control is checked.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets a value indicating whether the radio button control is checked.
     */
    public void setChecked(boolean value) {
        // Setting the current value is a no-op, so neither the other buttons nor the cell are
        // touched.
        if (checked == value) return;

        int index = -1;
        byte[] linkBuffer = null;

        // Only checking scans the group. The scan clears every button in it, this one included,
        // and finds this button's index.
        if (value) {
            Object[] data = getOptionInfo(true);
            index = (int) data[0];
            linkBuffer = (byte[]) data[1];
        }

        // This button's own link data overrides the buffer found in the group.
        if (linkData != null) {
            linkBuffer = linkData;
        }

        // Assigned after the scan, because the scan also clears this button.
        checked = value;

        // if we are checking a shape without index we don't do Cell related work
        if (((value && index != -1) || !value) && linkBuffer != null) {
            Cell cell = getLinkedCell(true, linkBuffer);
            if (cell != null) {
                if (value) {
                    cell.putValue(index);
                } else {
                    cell.putValue(0);
                }
            }
        }
    }

    /**
     * Returns a value indicating the number of this radio button within its group.
     */
    public int getOptionIndex() {
        // Reads the index without clearing any button. The result is -1 when this button is not
        // among the scanned shapes.
        return (int) getOptionInfo(false)[0];
    }

    /**
     * Counts radio buttons from 1 in scan order and returns the index of this button (-1 if
     * absent) together with the last non-null link data seen. With changeChecked, every group
     * member is unchecked along the way.
     */
    private Object[] getOptionInfo(boolean changeChecked) {

        int index = -1;
        int currentShapeIndex = 1;
        byte[] linkBuffer = null;
        if (getSettings().usesGroupBoxes()) {
            GroupBox groupBox = getGroupBox();

            if (groupBox != null) {
                for (Shape current : (ArrayList<Shape>) groupBox.getGroupedShapes()) {
                    if (current.getMsoDrawingType() == 12) {
                        if (current.linkData != null) {
                            linkBuffer = current.linkData;
                        }

                        // Every shape of drawing type 12 is taken to be a RadioButton.
                        if (changeChecked) {
                            ((RadioButton) current).checked = false;
                        }

                        if (current == this) {
                            index = currentShapeIndex;
                        }
                        currentShapeIndex++;
                    }
                }
            } else {
                for (Shape current : this.ownerCollection) {
                    if (current.getMsoDrawingType() == 12 && current.getGroupBox() == null) {
                        if (changeChecked) {
                            ((RadioButton) current).checked = false;
                        }

                        if (current.linkData != null) {
                            linkBuffer = current.linkData;
                        }

                        if (current == this) {
                            index = currentShapeIndex;
                        }

                        currentShapeIndex++;
                    }
                }
            }
        } else {
            // all radio buttons of the collection form one group
            for (Shape current : this.ownerCollection) {
                if (current.getMsoDrawingType() == 12) {
                    if (changeChecked) {
                        ((RadioButton) current).checked = false;
                    }
                    if (current.linkData != null) {
                        linkBuffer = current.linkData;
                    }

                    if (current == this) {
                        index = currentShapeIndex;
                    }

                    currentShapeIndex++;
                }
            }
        }

        return new Object[]{index, linkBuffer};
    }

    /**
     * Returns true if the shape has shadow.
     */
    public boolean getShadow() {
        return isShadowed();
    }

    /**
     * Specifies whether the shape has shadow.
     */
    public void setShadow(boolean value) {
        setShadowed(value);
    }

    void copyFrom(RadioButton ole, CopyOptions options) throws Exception {
        // The array reference is assigned, so both buttons share the same buffer.
        this.linkData = ole.linkData;
        this.checked = ole.checked;

        super.copyFrom(ole, options);
    }

    @Override
    public GroupBox getGroupBox() {
        return super.getGroupBox();
    }
}
