package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 	Describes the types actions that can be associated with a runs of text, an object on a slide, or a slide transition.
*/
public final class SlideAction extends Enum
{

	/**
	 No action
	*/
	public static final int NO_JUMP = 0;
	/**
	 Move to the next slide
	*/
	public static final int NEXT_PAGE = 1;
	/**
	 Move to the previous slide
	*/
	public static final int PREVIOUS_PAGE = 2;
	/**
	 Move to the first slide
	*/
	public static final int FIRST_PAGE = 3;
	/**
	 Move to the last slide
	*/
	public static final int LAST_PAGE = 4;
	/**
	 Move back to the last slide viewed
	*/
	public static final int LAST_SLIDE_VIEWED = 5;
	/**
	 End the slide show
	*/
	public static final int END_SHOW = 6;
	/**
	 Move to another page
	*/
	public static final int PAGE_NUM = 7;

	/**
	 * Holds constants only; instances are never created.
	 */
	private SlideAction(){}

	static
	{
		// Registers a display name for each constant so values can be mapped to and from names.
		register(new Enum.SimpleEnum(SlideAction.class, Integer.class)
		{
			{
				addConstant("NoJump", NO_JUMP);
				addConstant("NextPage", NEXT_PAGE);
				addConstant("PreviousPage", PREVIOUS_PAGE);
				addConstant("FirstPage", FIRST_PAGE);
				addConstant("LastPage", LAST_PAGE);
				addConstant("LastSlideViewed", LAST_SLIDE_VIEWED);
				addConstant("EndShow", END_SHOW);
				addConstant("PageNum", PAGE_NUM);
			}
		});
	}
}
