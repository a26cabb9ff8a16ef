package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/** 
 Base class for node converters; a converter kind selects the implementation.
*/
abstract class NodeConverterBase
{
	private DataModelQuery context;
	private boolean strict;
	protected NodeConverterBase(DataModelQuery context, boolean strict)
	{
		this.context = context;
		this.strict = strict;
	}

	/** 
	 Creates the converter of the specified kind.
	 @param context The conversion context.
	 @param errorToken Converter kind; unknown values give the converter of kind 7.
	 @param strict Whether conversion is strict.
	 @return A new converter instance.
	*/
	public static NodeConverterBase create(DataModelQuery context, int errorToken, boolean strict)
	{
		// Cases 0 to 12 map to one converter each. Any other value, negatives included, gives the
		// same type as case 7.
		switch (errorToken)
		{
			case 0:
				return new BitwiseBinaryOp(context, strict);
			case 1:
				return new ValueSelector(context, strict);
			case 2:
				return new ArgSelector(context, strict);
			case 3:
				return new ValueAnalyzer(context, strict);
			case 4:
				return new NumCalc(context, strict);
			case 5:
				return new UpChildrenNodeQuery(context, strict);
			case 6:
				return new NamedVerbCollector(context, strict);
			case 7:
				return new DescendantsNodeQuery(context, strict);
			case 8:
				return new ByTypeChildrenNodeQuery(context, strict);
			case 9:
				return new RebindSet(context, strict);
			case 10:
				return new BindByType(context, strict);
			case 11:
				return new UpNearestLinkForNodeQuery(context, strict);
			case 12:
				return new SingleNodeQuery(context, strict);

			default:
				return new DescendantsNodeQuery(context, strict);
		}
	}

	public abstract ArrayList<ElementStyle> convert(ElementStyle node);

	/**
	 * Each add helper resolves one slot of attr through the context and appends the result; they
	 * differ only in which slot is read.
	 */
	protected final void addValue(ArrayList<ElementStyle> list, MathNodeSlots attr)
	{
		attr.getType();	// Return value is not used.
		list.add(this.getContext().findPointByKey(attr.getThirdSlot()));
	}

	protected final void addValueIfPermitted(ArrayList<ElementStyle> list, MathNodeSlots attr, boolean isDeprecated)
	{
		attr.getType();	// Return value is not used.
		// The fourth slot is skipped only for a deprecated value under a strict converter;
		// non-strict converters always add it.
		if (!isDeprecated || !this.isStrict())
			list.add(this.getContext().findPointByKey(attr.getFourthSlot()));
	}

	protected final void addRawValue(ArrayList<ElementStyle> list, MathNodeSlots attr)
	{
		attr.getType();	// Return value is not used.
		list.add(this.getContext().findPointByKey(attr.getSecondSlot()));
	}

	protected final void addAltValue(ArrayList<ElementStyle> list, MathNodeSlots attr)
	{
		attr.getType();	// Return value is not used.
		list.add(this.getContext().findPointByKey(attr.getFirstSlot()));
	}

	/**
	 * Runs a kind-8 converter on node and returns its first result, or null when it yields none.
	 */
	protected final ElementStyle convertFirst(ElementStyle node)
	{
		ArrayList result = this.convertWith(8, node);
		int size = result.size();
		if (result.size() == 0)
		{
			return null;
		}

		return (ElementStyle)result.get(0);
	}

	/**
	 * The nested converter shares this context and strict flag, so strictness carries through
	 * chained conversions.
	 */
	protected final ArrayList<ElementStyle> convertWith(int errorToken, ElementStyle node)
	{
		NodeConverterBase converter = NodeConverterBase.create(this.getContext(), errorToken, this.isStrict());
		return converter.convert(node);
	}

	protected final DataModelQuery getContext()
	{
		return this.context;
	}

	protected final boolean isStrict()
	{
		return this.strict;
	}
}
