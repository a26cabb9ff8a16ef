/*
 * Models a delimited group of argument elements with configurable opening, separator and closing
 * characters, a grow-to-fit flag and an integer shape. Both non-private constructors run the
 * private one first. That constructor installs the defaults '(', '|', ')', growth on and shape 0
 * and creates the formatting holder; the calling constructor then fills the argument list.
 * isDefaultDelimiter compares the current state against exactly those defaults, so any change to a
 * default in the private constructor must be mirrored there.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class MathDelimiter extends MathElementBase implements IMathDelimiter, ControlCharacterPropertiesProvider
{
	private IMathElementCollection privateArguments;

	@Override
	public final IMathElementCollection getArguments()
	{
		return this.privateArguments;
	}

	private char privateBeginningCharacter;

	@Override
	public final char getBeginningCharacter()
	{
		return this.privateBeginningCharacter;
	}

	@Override
	public final void setBeginningCharacter(char value)
	{
		this.privateBeginningCharacter = value;
	}

	private char privateSeparatorCharacter;

	@Override
	public final char getSeparatorCharacter()
	{
		return this.privateSeparatorCharacter;
	}

	@Override
	public final void setSeparatorCharacter(char value)
	{
		this.privateSeparatorCharacter = value;
	}

	private char privateEndingCharacter;

	@Override
	public final char getEndingCharacter()
	{
		return this.privateEndingCharacter;
	}

	@Override
	public final void setEndingCharacter(char value)
	{
		this.privateEndingCharacter = value;
	}

	private boolean privateGrowToMatchOperandHeight;

	@Override
	public final boolean getGrowToMatchOperandHeight()
	{
		return this.privateGrowToMatchOperandHeight;
	}

	@Override
	public final void setGrowToMatchOperandHeight(boolean value)
	{
		this.privateGrowToMatchOperandHeight = value;
	}

	private int privateDelimiterShape;

	@Override
	public final int getDelimiterShape()
	{
		return this.privateDelimiterShape;
	}

	@Override
	public final void setDelimiterShape(int value)
	{
		this.privateDelimiterShape = value;
	}

	final PortionFormatHolder controlCharacterProperties;

	public MathDelimiter(IMathElement argument)
	{
			this();

		// A null argument, or one that is not enumerable, becomes the single entry of a new list,
		// so a null argument yields a list holding one null. An enumerable argument is spread into
		// the list, one entry per element it yields. A non-null argument must be a
		// MathElementBase, or the cast throws ClassCastException.
		if (argument == null || !((MathElementBase)argument).isEnumerable())
		{
			privateArguments = new MathElementList();
			privateArguments.add(argument);
		}
		else
		{
			privateArguments = new MathElementList((IGenericEnumerable<IMathElement>)argument);
		}
	}

	/**
	 * The Object parameter is not read here. Unlike the public constructor, a null input throws
	 * instead of being wrapped.
	 */
	MathDelimiter(IGenericEnumerable<IMathElement> arguments, Object alternateConstructorTag)
	{
			this();

		if (arguments == null)
		{
			throw new ArgumentNullException("mathElements");
		}

		privateArguments = new MathElementList(arguments);
	}

	private MathDelimiter()
	{
		setBeginningCharacter('(');
		setSeparatorCharacter('|');
		setEndingCharacter(')');
		setGrowToMatchOperandHeight(true);
		setDelimiterShape(0);

		controlCharacterProperties = new PortionFormatHolder();
	}

	@Override
	public final IMathDelimiter delimit(char separator)
	{
		setSeparatorCharacter(separator);
		return this;
	}

	@Override
	public IMathDelimiter enclose(char openingCharacter, char closingCharacter)
	{
		// The characters are replaced directly only when both the opening and closing character
		// are the zero char. In any other state, including the defaults '(' and ')', the call goes
		// to the base-class enclose, and its result is returned.
		if (getBeginningCharacter() == (char)0 && getEndingCharacter() == (char)0)
		{
			setBeginningCharacter(openingCharacter);
			setEndingCharacter(closingCharacter);
			return this;
		}

		return super.enclose(openingCharacter, closingCharacter);
	}

	@Override
	public final IMathElement[] getChildren()
	{
		// An empty argument list yields the inherited children value. Otherwise a fresh array
		// sized to the count receives a copy of the arguments in list order.
		if (getArguments().getCount() == 0)
		{
			return children;
		}

		IMathElement[] result = new IMathElement[getArguments().getCount()];
		getArguments().copyTo(result, 0);

		return result;
	}

	final boolean isDefaultDelimiter()
	{
		return getBeginningCharacter() == '(' && getSeparatorCharacter() == '|' && getEndingCharacter() == ')' && getGrowToMatchOperandHeight() && getDelimiterShape() == 0 && this.controlCharacterProperties.isPortionFormatNull();
	}

	@Override
	public final PortionFormatHolder getControlCharacterProperties()
	{
		return this.controlCharacterProperties;
	}
}
