/*
 * Looks up the conditional style for a property id and, only when it is defined, copies and then
 * applies its run attributes to the target.
 */
package com.belvovio.editor.internal.layout4;

final class ConditionalStyleApplier2 extends StyleApplier
{
	@Override
	protected final void applyFlag(int propertyId)
	{
		ConditionalStyle conditionalStyle;
		if ((conditionalStyle = style.getByType(propertyId)) != null && conditionalStyle.isDefined())
		{
			conditionalStyle.getRunAttributes().copyTo(target);
			conditionalStyle.getRunAttributes().applyTo(target);
		}
	}
}
