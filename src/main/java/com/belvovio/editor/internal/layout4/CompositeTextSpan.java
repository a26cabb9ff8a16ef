/*
 * Represents a compound selector made of a head matcher followed by named segments. Specificity is
 * folded once in the constructor from the head's value combined with each segment's. The pseudo
 * type comes from the last segment. The CSS string joins the head's CSS with the segment names,
 * and the key joins the head's name with the segment labels. getParts returns the head, wrapped as
 * a SpacedMarkupWrapper, at index 0 and the segments after it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;

final class CompositeTextSpan extends CssSelector
{
	
	CompositeTextSpan(AbstractNodeMatcher head, ArrayList<NamedResource> segments)
	{
		segments.size();
		
		this.head = head;
		// The list is stored by reference, while combined is computed only here, so later edits to
		// the list leave specificity stale.
		this.segments = segments;
		this.combined = head.getSpecificity();
		for (java.util.Iterator namedResource = segments.iterator(); namedResource.hasNext();)
		{
			NamedResource namedResource1 = (NamedResource) namedResource.next();
			this.combined = this.combined.combine(namedResource1.getResource().getSpecificity());
		}
	}
	
	@Override
	final int getPseudoType()
	{
		// An empty segment list makes this throw IndexOutOfBoundsException.
		return this.segments.get(this.segments.size() - 1).getResource().getPseudoType();
	}
	
	@Override
	final Specificity getSpecificity()
	{
		return this.combined;
	}
	
	@Override
	final String toCssString()
	{
		StringBuilder stringBuilder;
		MapUtil.append((stringBuilder = new StringBuilder()), this.head.toCssString());
		for (java.util.Iterator namedResource = this.segments.iterator(); namedResource.hasNext();)
		{
			NamedResource namedResource1 = (NamedResource) namedResource.next();
			MapUtil.append(stringBuilder, namedResource1.getName());
		}
		
		return stringBuilder.toString();
	}
	
	@Override
	final ElementRule createRule(int index)
	{
		return new CompositeTextCursor(this, index);
	}
	
	final NamedResource[] getParts()
	{
		NamedResource[] array;
		(array = new NamedResource[this.segments.size() + 1])[0] = new SpacedMarkupWrapper(this.head);
		for (int i = 0; i < this.segments.size(); i++)
		{
			array[i + 1] = this.segments.get(i);
		}
		return array;
	}
	
	@Override
	protected final String getKey()
	{
		StringBuilder stringBuilder;
		MapUtil.append((stringBuilder = new StringBuilder()), this.head.getName());
		for (java.util.Iterator namedResource = this.segments.iterator(); namedResource.hasNext();)
		{
			NamedResource namedResource1 = (NamedResource) namedResource.next();
			MapUtil.append(stringBuilder, namedResource1.getLabel());
		}
		
		return stringBuilder.toString();
	}
	
	private AbstractNodeMatcher head;
	private ArrayList<NamedResource> segments;
	private Specificity combined;
}
