package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.FilterColumn;

/**
 * Represents an icon set filter.
 */
public class IconFilter {
    IconFilter(FilterColumn filterColumn) {
   
    }
  
    /**
     * Copies both fields from src, which must not be null.
     */
    void copyFrom(IconFilter src) {
        this.iconSetType = src.iconSetType;
        this.iconId = src.iconId;
    }

	private int iconSetType;

	/**
	 * Gets icon set type.
	 */
	public int getIconSetType() {
		return iconSetType;
	}

	/**
	 * Sets icon set type.
	 */
	public void setIconSetType(int value) {
		iconSetType = value;
	}

	/**
	 * Starts at -1, whereas iconSetType starts at the int default 0, which is ARROWS_3.
	 */
	private int iconId = -1;

	/**
	 * Gets icon id.
	 */
	public int getIconId() {
		return iconId;
	}

	/**
	 * Sets icon id.
	 */
	public void setIconId(int value) {
		iconId = value;
	}

}
