/*
 * Adjusts run formatting on cloned nodes that sit inside a hyperlink field's result. Each visited
 * node goes to a field-nesting tracker first, so the hyperlink test reflects that node's position.
 * For each such inline, five property ids are dropped, and properties of the style fetched by
 * identifier 85 are toggled against the run. Property 50 is then removed.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class FieldPropertyCleaner implements EntryStyle
{
	private FieldNestingTracker fieldState = new FieldNestingTracker();
	private Document document;

	private RunProperties defaultRunProps;

	FieldPropertyCleaner(Document document)
	{
		this.document = document;
	}

	@Override
	public final Node processNode(Node originalNode, Node cloneNode, boolean isStart, NodePairComparer context)
	{
		// Only the clone is changed and returned; the original node is not touched.
		visitNode(cloneNode, isStart);

		return cloneNode;
	}

	private void visitNode(Node node, boolean isStart)
	{
		fieldState.track(node);

		cleanInline(node);

		// Start visits descend into every child in order, so the tracker sees the whole subtree;
		// end visits touch the node alone.
		if (isStart && node.isComposite())
			for (Node child : (CompositeNode) node)
				visitNode(child, true);
	}

	private void cleanInline(Node node)
	{
		Inline inline = MapUtil.safeCast(node, Inline.class);
		if (inline == null)
			return;

		if (!isInHyperlink())
			return;

		removeUnwantedProps(inline.zzYWC());

		restoreDefaultProps(inline.zzYWC());

		inline.zzYWC().remove(50);
	}

	private boolean isInHyperlink()
	{
		if (fieldState.isInFieldResult() && fieldState.currentStart().getFieldType() == FieldType.FIELD_HYPERLINK)
			return true;
		else
			return false;
	}

	private static void removeUnwantedProps(RunProperties props)
	{
		for (int id : props.getPropertyIds())
		{
			if (isRemovableProp(id))
				props.remove(id);
		}
	}

	private void restoreDefaultProps(RunProperties props)
	{
		for (int id : getDefaultProps().getPropertyIds())
		{
			// A property already on the run is removed and a missing one is set from the style, so
			// the style's values are toggled rather than merged.
			if (props.hasProperty(id))
				props.remove(id);
			else
				props.set(id, getDefaultProps().get(id));
		}
	}

	private RunProperties getDefaultProps()
	{
		// Built once and cached, with the removable ids stripped so the toggle never reintroduces
		// them. Without the style, an empty set makes restoreDefaultProps do nothing.
		if (defaultRunProps == null)
		{
			Style style = document.getStyles().getByStyleIdentifier(85, false);
			if (style != null)
			{
				defaultRunProps = style.zzXwY(0);

				for (int id : defaultRunProps.getPropertyIds())
				{
					if (isRemovableProp(id))
						defaultRunProps.remove(id);
				}
			}
			else
				defaultRunProps = new RunProperties();
		}

		return defaultRunProps;
	}

	private static boolean isRemovableProp(int id)
	{
		switch (id)
		{
			// The five ids are 140, 160, 500, 510 and 520.
			case 120 + 20:
			case 120 + 40:
			case 120 + 380:
			case 120 + 390:
			case 120 + 400:
				return true;

			default:
				return false;
		}
	}
}
