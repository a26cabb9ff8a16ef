/*
 * Holds a visibility flag, true by default, and a level; copyFrom and sameAs both cover exactly
 * these two fields, so any added field belongs in both.
 */
package com.belvovio.editor.internal.shapes;

class FlagState
{
	private boolean visible = true;
	int level;

	boolean getVisible() {
		return visible;
	}

	void setVisible(boolean value) {
		visible = value;
	}

	void copyFrom(FlagState src)
	{
		this.visible = src.visible;
		this.level = src.level;
	}

	boolean sameAs(FlagState with)
	{
		if (this.visible != with.visible)
		{return false;}

		if (this.level != with.level)
		{return false;}

		return true;
	}
}
