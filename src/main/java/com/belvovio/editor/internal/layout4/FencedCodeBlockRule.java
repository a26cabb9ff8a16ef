/*
 * Counts fenced code blocks one line at a time. A line matching the opening fence sets inFence,
 * and the block is counted at a matching closing fence or at the end of input.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.RegexPattern;

final class FencedCodeBlockRule extends ItemCollector
{
	private boolean inFence;
	private RegexPattern openFencePattern;
	private RegexPattern closeFencePattern;
	
	FencedCodeBlockRule()
	{
		openFencePattern = new RegexPattern("(^\\s{0,3}(>\\s{0,4})?(([`]{3,}(?!`))|[~]{3,}))", 0);
		// Unlike an opening fence, a closing fence allows nothing after the fence characters.
		closeFencePattern = new RegexPattern("(^\\s{0,3}(>\\s{0,4})?([`]{3,}|[~]{3,})$)", 0);
	}
	
	@Override
	protected final boolean matches(LineReader lines)
		throws Exception
	{
		if (this.inFence)
		{
			// At the end of input, an unclosed block is still counted and the fence state is
			// cleared.
			if (this.closeFencePattern.isMatch(lines.getCurrentLine()) || lines.isAtEnd())
			{
				this.setCount(this.getCount() + 1);
				this.inFence = false;
				return true;
			}
		}
		else if (this.inFence = this.openFencePattern.isMatch(lines.getCurrentLine()))
		{
			// An opening fence on the last line counts as a block at once.
			if (lines.isAtEnd())
			{
				this.setCount(this.getCount() + 1);
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected final int getUnitSize()
	{
		return 2;
	}
	
	@Override
	protected final int getType()
	{
		return 1;
	}
}
