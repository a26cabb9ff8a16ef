/*
 * Holds a name and six level ranges on top of an extension holder. Each accessor reads or writes
 * its field directly with no validation, so a range that was never set stays null and callers must
 * check for that.
 */
package com.belvovio.editor.internal.layout4;

final class RtfNamedStyleSlots extends ExtensionHolder
{
	private String name;

	private LevelRange levelRange1;

	private LevelRange levelRange2;

	private LevelRange levelRange3;

	private LevelRange levelRange4;

	private LevelRange levelRange5;

	private LevelRange levelRange6;

	final String getName()
	{
		return name;
	}

	final void setName(String value)
	{
		name = value;
	}

	final LevelRange getLevelRange1()
	{
		return levelRange1;
	}

	final void setLevelRange1(LevelRange value)
	{
		levelRange1 = value;
	}

	final LevelRange getLevelRange2()
	{
		return levelRange2;
	}

	final void setLevelRange2(LevelRange value)
	{
		levelRange2 = value;
	}

	final LevelRange getLevelRange3()
	{
		return levelRange3;
	}

	final void setLevelRange3(LevelRange value)
	{
		levelRange3 = value;
	}

	final LevelRange getLevelRange4()
	{
		return levelRange4;
	}

	final void setLevelRange4(LevelRange value)
	{
		levelRange4 = value;
	}

	final LevelRange getLevelRange5()
	{
		return levelRange5;
	}

	final void setLevelRange5(LevelRange value)
	{
		levelRange5 = value;
	}

	final LevelRange getLevelRange6()
	{
		return levelRange6;
	}

	final void setLevelRange6(LevelRange value)
	{
		levelRange6 = value;
	}
}
