/*
 * Reads a composite value of up to three members into two lengths, a PageSize and a
 * PageOrientation. The first member picks the route: auto, a member whose getValue is 23, or a
 * length. Later members fill the remaining fields. Members past those a route consumes are
 * ignored, and any field that no route sets stays null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PageOrientation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PageSize;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;

public class SequenceOperand extends OperandBase
{
	///#region Fields

	private NumericValue lastSource;
	private PageOrientation firstRef = null;
	private PageSize secondRef = null;
	private NumericValue firstSource;

	///#endregion

	///#region Constructor

	private SequenceOperand(CssValue source)
	{
		super(source);

		// Direct cast: a source that is not a CompositeValue throws ClassCastException before any
		// field is set.
		Iterator2 itr = ((CompositeValue)source).iterator();

		if (!itr.hasNext())
		{
			// An empty composite leaves all four fields null.
			return;
		}

		CssValue firstStep = (CssValue)itr.next();

		if (firstStep == CssConstants.Values.keywordAuto)
		{
			this.firstRef = PageOrientation.auto;

			return;
		}

		// Every non-auto first member is cast to CssIntegerValue here.
		if (((CssIntegerValue)firstStep).getValue() == 23)
		{
			// Only the portrait and landscape constants count as an orientation. Any other such
			// member is read as a PageSize, and a following member then supplies the orientation.
			if (firstStep == CssConstants.Values.keywordPortrait || firstStep == CssConstants.Values.keywordLandscape)
			{
				this.firstRef = HandlerRegistry.parseValue(firstStep.toText(), PageOrientation.class);
			}
			else
			{
				this.secondRef = HandlerRegistry.parseValue(firstStep.toText(), PageSize.class);
			}

			if (itr.hasNext())
			{
				this.firstRef = HandlerRegistry.parseValue(((CssValue)itr.next()).toText(), PageOrientation.class);
			}
		}
		else
		{
			this.firstSource = Length2.parse(firstStep);

			if (itr.hasNext())
			{
				CssValue secondStep = (CssValue)itr.next();

				if (((CssIntegerValue)secondStep).getValue() == 23)
				{
					// Length then keyword: for a length followed by landscape, firstSource and
					// lastSource hold the same object and firstRef holds the orientation.
					this.lastSource = (this.firstSource);
					this.firstRef = HandlerRegistry.parseValue(secondStep.toText(), PageOrientation.class);
				}
				else
				{
					// Two lengths: for length, length, keyword, the sources differ and the third
					// member becomes the orientation.
					this.lastSource = Length2.parse(secondStep);

					if (itr.hasNext())
					{
						this.firstRef =
							HandlerRegistry.parseValue(((CssValue)itr.next()).toText(), PageOrientation.class);
					}
				}
			}
			else
			{
				// A lone length is used for both sources.
				this.lastSource = this.firstSource;
			}
		}
	}

	///#endregion

	///#region Methods

	public static SequenceOperand create(CssValue source)
	{
		return new SequenceOperand(source);
	}

	///#endregion

	///#region Properties

	public NumericValue getFirstSource()
	{
		return this.firstSource;
	}

	public NumericValue getLastSource()
	{
		return this.lastSource;
	}

	public PageOrientation getFirstRef()
	{
		return this.firstRef;
	}

	public PageSize getSecondRef()
	{
		return this.secondRef;
	}

	///#endregion
}
