/*
 * Copies command animation data between an ICommandEffect and a CmdElement markup element in both
 * directions. applyCommand reads the element into the effect, including the target shape found
 * from the behavior's shape id. extractCommand creates a new "cmd" element through the factory,
 * fills it from the effect and returns the element's behavior to the caller through a one-slot
 * array.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.markup.elements.CmdElement;
import com.belvovio.editor.internal.markup.elements.NamedObjectFactory;

class CommandEffectMapper
{
	public static void applyCommand(ICommandEffect commandEffect, CmdElement cmdEl, SlideComponentRef cRef)
	{
		ViewSettings viewSettings = ((CommandEffect) commandEffect).getViewSettings();
		commandEffect.setCommandString(cmdEl.getCommandString());
		commandEffect.setType(cmdEl.getType());
		viewSettings.setZoom(TimeLineLoader.parseTime(cmdEl.getBehavior().getCTn().getStartTime()));
		viewSettings.setLevel(cmdEl.getBehavior().getCTn().getLevel());
		commandEffect.setShapeTarget(AnimationSequenceConverter.findTargetShape(cRef, cmdEl.getBehavior().getShapeId()));
	}

	public static void extractCommand(ICommandEffect effect, NamedObjectFactory nameFactory, AnimateBehavior[] abHolder)
	{	
		CmdElement cmdEl = (CmdElement) nameFactory.create("cmd").getElement();
		// The behavior is handed back through slot 0, so the caller must pass an array with at
		// least one element.
		abHolder[0] = cmdEl.getBehavior();
		((CommandEffect) effect).getViewSettings();
		cmdEl.setType(effect.getType());
		cmdEl.setCommandString(effect.getCommandString());
	}
}
