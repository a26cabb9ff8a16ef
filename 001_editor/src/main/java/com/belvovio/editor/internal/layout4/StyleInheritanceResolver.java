/*
 * Fills each style in a StyleCollection with the properties of the style it is based on.
 * resolveAll visits the styles in index order. resolveStyle resolves the base style recursively
 * first and then merges a clone of it into the derived style, so a chain of bases is applied from
 * the root down. resolvedStyles records finished styles so that each is merged once. Table styles
 * also pick up borders and shadings, drawing on a shared set of default borders.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ObjectSet;

final class StyleInheritanceResolver
{
	private StyleCollection styleCollection;
	private ObjectSet<Style> resolvedStyles;
	/**
	 * Shared default table border set, built once; root table styles merge it in, and cloneStyle
	 * copies it in first.
	 */
	private static CellAttrCollection defaultTableBorders;

	static
	{
		defaultTableBorders = new CellAttrCollection();

		defaultTableBorders.put(3060, Integer.valueOf(0));
		defaultTableBorders.put(3110, new Border());
		defaultTableBorders.put(3130, new Border());
		defaultTableBorders.put(3120, new Border());
		defaultTableBorders.put(3140, new Border());
		defaultTableBorders.put(3200, new Border());
		defaultTableBorders.put(3210, new Border());
		defaultTableBorders.put(3150, new Border());
		defaultTableBorders.put(3160, new Border());
	}

	StyleInheritanceResolver(StyleCollection styles)
	{
		this.resolvedStyles = new ObjectSet<Style>();
		this.styleCollection = styles;
	}

	final void resolveAll()
	{
		for (int i = 0; i < styleCollection.getCount(); i++)
		{
			resolveStyle(styleCollection.get(i));
		}
	}

	/**
	 * For table styles, the clone's borders start from the defaults, then receive the source's
	 * table properties, and the table indent is copied.
	 */
	static Style cloneStyle(Style style)
	{
		Style copy;

		copy = Style.createByType(style.getType());

		copy.setStyleProps(style.getStyleProps(0));
		copy.setStyleAttrs(style.getStyleAttrs(0));

		if (style.getType() == 3)
		{
			TableStyle sourceTableStyle;
			TableStyle copyTableStyle;

			copyTableStyle = (TableStyle)copy;
			sourceTableStyle = (TableStyle)style;

			CellAttrCollection attrs;

			attrs = new CellAttrCollection();

			defaultTableBorders.copyTo((AttrSource)attrs);
			sourceTableStyle.getTableProperties().copyInto((AttrSource)attrs);

			copyTableStyle.setBorders(attrs);
			copyTableStyle.setTableIndent(sourceTableStyle.getTableIndent());
		}

		return copy;
	}

	private void resolveStyle(Style source)
	{
		TableStyle tableStyle;

		if (isResolved(source))
		{
			return;
		}

		int basedOnId;

		// A style based on itself returns without being marked resolved.
		if ((basedOnId = source.getBaseStyleIndex()) == source.getStyleId())
		{
			return;
		}
		else if (basedOnId == 12287)
		{
			if (source.getType() == 3 && ((tableStyle = (TableStyle)source).getStyleId() != 11 || tableStyle.getBorders().getCount() != 0))
			{
				tableStyle.getBorders().merge(defaultTableBorders);
			}

			resolvedStyles.add(source);

			return;
		}

		Style target;
		Style s;

		target = styleCollection.getStyleById(basedOnId, 12287);

		// The base is resolved before it is cloned, so the clone already carries everything
		// inherited further up the chain.
		if (!isResolved(target))
		{
			resolveStyle(target);
		}

		s = StyleInheritanceResolver.cloneStyle(target);

		RtfControlWords.resetListLevel(s.getRunProperties(), source.getRunProperties());

		source.getParagraphProperties().merge(s.getParaProps(), new int[] {50});
		source.getRunProperties().merge(s.getRunProperties(), new int[] {1000});

		if (source.getType() == 3)
		{
			TableStyle targetTableStyle;
			TableStyle sourceTableStyle;

			targetTableStyle = (TableStyle)source;
			sourceTableStyle = (TableStyle)s;

			targetTableStyle.getBorders().merge(sourceTableStyle.getBorders());
			targetTableStyle.getShadings().merge(sourceTableStyle.getShadings());
		}

		// A style is marked only after merging, so isResolved returning true means its inherited
		// values are complete.
		resolvedStyles.add(source);
	}

	private boolean isResolved(Style style)
	{
		return resolvedStyles.contains(style);
	}
}
