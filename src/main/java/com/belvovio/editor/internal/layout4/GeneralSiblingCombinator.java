/*
 * Renders the '~' combinator: getName prefixes " ~ " to the wrapped resource's CSS text, and
 * getLabel prefixes it to the resource's name.
 */
package com.belvovio.editor.internal.layout4;

/** 
 Represents the '~' combinator.
*/
final class GeneralSiblingCombinator extends NamedResource
{
	public GeneralSiblingCombinator(AbstractNodeMatcher matcher)
	{
		super(matcher);
	}
	
	@Override
	final String getName()
	{
		return new StringBuilder(" ~ ").append(getResource().toCssString()).toString();
	}
	
	@Override
	final String getLabel()
	{
		return new StringBuilder(" ~ ").append(getResource().getName()).toString();
	}
}
