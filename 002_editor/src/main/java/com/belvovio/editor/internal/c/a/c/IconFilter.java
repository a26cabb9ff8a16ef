package com.belvovio.editor.internal.c.a.c;

/**
 Represents an icon filter.

*/
public class IconFilter
{
	/**
	 * The owning column is fixed at construction; copyFrom copies only the icon values and keeps
	 * it.
	 */
	private final FilterColumn filterColumn;
	private int iconSetType = IconSetType.NONE;
	/**
	 * Until set, the filter holds NONE and icon id -1.
	 */
	private int iconId = -1;

	IconFilter(FilterColumn filterColumn)
	{
		this.filterColumn = filterColumn;
	}

	void copyFrom(IconFilter filter)
	{
		this.iconSetType = filter.iconSetType;
		this.iconId = filter.iconId;
	}

	/**
	 Gets the icon set type.

	*/
	public int getIconSetType()
	{
		return iconSetType;
	}
	/**
	 Sets the icon set type.

	*/
	public void setIconSetType(int value)
	{
		// The change flag is raised on every call, even when the value is unchanged.
		filterColumn.getCollection().getOwner().getParent().setChanged(1);
		iconSetType = value;
	}

	/**
	 Gets the icon id.

	*/
	public int getIconId()
	{
		return iconId;
	}
	/**
	 Sets the icon id.

	*/
	public void setIconId(int value)
	{
		filterColumn.getCollection().getOwner().getParent().setChanged(1);
		iconId = value;
	}
}
