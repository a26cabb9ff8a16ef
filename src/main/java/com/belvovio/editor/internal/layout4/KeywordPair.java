/*
 * A named CSS value holding two names, where resolveIndex reports which of them a given name
 * matches.
 */
package com.belvovio.editor.internal.layout4;

final class KeywordPair extends CssNamedValue implements Cloneable {
	private String firstName; // css-name
	private String secondName; // css-name

	/**
	 * Returns 1 when textEquals matches the first name, 2 for the second, and 0 for neither; the
	 * first name is tested first, so equal names give 1.
	 */
	@Override
	public final int resolveIndex(String nameCss)
	{
		KeywordPair self = this;
		if (textEquals(nameCss, self.firstName))
		{
			return 1;
		}
		KeywordPair self1 = this;
		if (textEquals(nameCss, self1.secondName))
		{
			return 2;
		}
		return 0;
	}

	/**
	 * Uses Object.clone through memberwiseClone, a shallow field copy, which is enough here since
	 * both fields are immutable strings.
	 */
	@Override
	final CssNamedValue copy()
	{
		return (CssNamedValue)memberwiseClone();
	}

	public final void setFirstName(String value)
	{
		firstName = value;
	}
	public final void setSecondName(String value)
	{
		secondName = value;
	}

	private Object memberwiseClone()
	{
		try {
          return (Object)clone();
      } catch (CloneNotSupportedException e) {
          throw new IllegalStateException(e);
      }
	}
}
