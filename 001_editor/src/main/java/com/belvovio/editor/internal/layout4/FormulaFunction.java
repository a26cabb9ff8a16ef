/*
 * Base for style functions that turn CSS arguments into a named style declaration. build hands the
 * arguments to evaluateArguments, which keeps a lone inherit or initial as it is and otherwise
 * asks the subclass's computeValues; a null set yields no declaration. transform replaces a single
 * none value with the fallback values given at construction, then passes the set to computeValue,
 * whose default turns one relative length into an absolute one.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

abstract class FormulaFunction extends ElementVisitor3
{
	/**
	 * Null when the function has no fallback; then createResult returns null and transform keeps
	 * none values.
	 */
	private ItemSet fallbackValues;

	protected FormulaFunction(String name, boolean caseSensitive, ItemSet fallbackValues)
	{
		super(name, caseSensitive);
		this.fallbackValues = fallbackValues;
	}

	final StyleDeclaration createResult(boolean containsSuppressedPart)
	{
		if (this.fallbackValues != null)
		{
			return new NamedPart(getName(), this.fallbackValues, containsSuppressedPart);
		}

		return null;
	}

	abstract StyleDeclaration evaluate(CssSource rawArguments, int pageNumber, boolean containsTransformations,
			boolean containsSuppressedParts, RefInt replacementCount);

	/**
	 * Unlike createResult this never returns null; the part always holds inherit.
	 */
	StyleDeclaration createEmptyResult(boolean containsSuppressedParts)
	{
		return new NamedPart(getName(), new ItemSet(CssValue.INHERIT), containsSuppressedParts);
	}

	@Override
	final StyleProperties4 build(CssSource arguments, boolean isCaseSensitive, boolean containsTransformations)
	{
		StyleDeclaration part;
		if ((part = evaluateArguments(arguments, isCaseSensitive, containsTransformations)) != null)
		{
			return new StyleProperties4(part);
		}

		return null;
	}

	@Override
	final ItemSet transform(ItemSet baseValues, ArcSegment lengthBase)
	{
		if (baseValues.getCount() > 0 && baseValues.isSingleNone() && this.fallbackValues != null)
		{
			baseValues = this.fallbackValues;
		}

		return computeValue(baseValues, lengthBase);
	}

	protected ItemSet computeValue(ItemSet value, ArcSegment direction)
	{
		return foldConstant(value, direction);
	}

	protected static ItemSet foldConstant(ItemSet value, ArcSegment direction)
	{
		// Convert a single relative length to an absolute length where possible.
		double length;
		// Only a set holding exactly one value of type 4 with a relative unit is converted; any
		// other set is returned unchanged.
		if (value.getCount() == 1 && value.first().getValueType() == 4)
		{
			LengthValue value1;
			// A conversion result equal to negative Double.MAX_VALUE counts as failure, and the
			// original set is returned.
			if ((value1 = (LengthValue) value.first()).isRelativeUnit() && !NumberUtil.isEqual(
					length = CssValueConverter.convertLength(value1, direction.getStart(), direction.getAngle()),
					-1.7976931348623157E308))
			{
				return new ItemSet(new LengthValue(length, 4));
			}
		}

		return value;
	}

	protected final StyleDeclaration evaluateArguments(CssSource arguments, boolean isCaseSensitive,
			boolean containsTransformations)
	{
		ItemSet transformedValues;

		// inherit and initial are kept only when they are the sole argument; with more arguments
		// they go to computeValues like any other value.
		if (arguments.getCount() == 1 && arguments.get(0).isEqualTo(CssValue.INHERIT))
		{
			transformedValues = new ItemSet(CssValue.INHERIT);
		}
		else if (arguments.getCount() == 1 && arguments.get(0).isEqualTo(CssValue.INITIAL))
		{
			transformedValues = new ItemSet(CssValue.INITIAL);
		}
		else
		{
			transformedValues = computeValues(arguments, containsTransformations);
		}

		if (transformedValues != null)
		{
			return new NamedPart(getName(), transformedValues, isCaseSensitive);
		}

		return null;
	}

	protected abstract ItemSet computeValues(CssSource arguments, boolean containsTransformations);

	/**
	 * The fallback values, which may be null, serve as the root value.
	 */
	@Override
	final ItemSet createRoot()
	{
		return this.fallbackValues;
	}
}
