/*
 * Applies, undoes and releases a hyphen portion on the character item of a list frame through the
 * context's linker. The applied flag is shared by the three calls, so release sends releaseStories
 * only after apply or a successful restore has run.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class ListStateTracker
{
	private boolean applied;
	
	final void apply(ControlItemList frame) throws Exception
	{
		((CharacterInfo)frame.getItem()).getNodeType();
		// The portion copies the item's width and height and the frame's owner before it is handed
		// to applyToStory together with the item.
		HyphenPortion portion = new HyphenPortion();
		portion.setWidth(((CharacterInfo)frame.getItem()).getWidth());
		portion.setHeight(((CharacterInfo)frame.getItem()).getHeight());
		portion.setOwner(frame.getOwner());
		// The split flag moves from the item to the portion, so only one of them carries it.
		if (((CharacterInfo)frame.getItem()).isSplit())
		{
			((CharacterInfo)frame.getItem()).setSplit(false);
			portion.setSplit(true);
		}
		TextBoxLinker linker = frame.getContext().getLinker();
		linker.applyToStory(frame.getOwner(), (CharacterInfo)frame.getItem(), portion);
		this.applied = true;
	}
	
	final void restore(ControlItemList frame) throws Exception
	{
		HyphenPortion portion;
		// Only items that are themselves hyphen portions are detached. Suspending the frame around
		// the detach keeps the frame suspended only while the linker changes the story.
		if ((portion = MapUtil.<HyphenPortion>as((CharacterInfo)frame.getItem(), HyphenPortion.class)) != null)
		{
			frame.setSuspended(true);
			frame.getContext().getLinker().detachElement(portion);
			frame.setSuspended(false);
			this.applied = true;
		}
	}
	
	final void release(ControlItemList frame) throws Exception
	{
		// The flag is cleared after the release, so a second call does nothing until apply or
		// restore runs again.
		if (this.applied)
		{
			frame.setSuspended(true);
			frame.getContext().getLinker().releaseStories();
			frame.setSuspended(false);
			this.applied = false;
		}
	}
}
