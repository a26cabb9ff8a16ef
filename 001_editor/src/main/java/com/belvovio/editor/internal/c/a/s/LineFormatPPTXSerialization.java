package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.delegates.Async;
import com.belvovio.editor.internal.c.a.s.internal.delegates.AsyncInvocation;
import com.belvovio.editor.internal.c.a.s.internal.helpers.FloatHelper;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.ArrowheadData;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.DashList;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.DashPair;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.LimitValue;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.NameValuePair;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.NumberValue;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.RawLineFormat;
import com.belvovio.editor.internal.c.a.s.internal.util.IStringIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.s.ms.System.Delegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Copies line settings between the ILineFormat model and the RawLineFormat data of a presentation
 * file, in both directions.
 */
class LineFormatPPTXSerialization
{
	/**
	 * A helper function to read the data from the line format of the slide shapes.
	 * 
	 * @param lineFormat The line format of the slide shape.
	 * @param data The data extracted from PowerPoint presentation file.
	 */
	public static void readLineFormat(final ILineFormat lineFormat, RawLineFormat data)
	{
		// Wraps the already known format in a delegate so both read entry points share one code
		// path.
		readLineFormatFromDelegate(new GetLineFormat() {
			@Override
			public ILineFormat invoke() {
				return lineFormat;
			}
		}, data);
	}
	
	/**
	 * Delegate that supplies the line format to read into; beginInvoke runs invoke through Async
	 * and endInvoke returns the result it pushed.
	 */
	public static abstract class GetLineFormat extends Delegate
	{
		public abstract ILineFormat invoke();
		
		public final AsyncResult beginInvoke(final AsyncCallback2 callback, final Object state)
		{
			return Async.start(new AsyncInvocation(this, callback, state) {
				@Override
				public void beginInvoke() {
					GetLineFormat.this.pushResult(GetLineFormat.this.invoke());
				}
			});
		}
		
		public final ILineFormat endInvoke(AsyncResult result)
		{
			Async.finish(this, result);
			return (ILineFormat) peekResult();
		}
	}
	
	/**
	 * A helper function to read the data from the line format of the slide shapes.
	 * 
	 * @param del Function that returns ILineFormat.
	 * @param data The data extracted from PowerPoint presentation file.
	 */
	public static void readLineFormatFromDelegate(GetLineFormat del, RawLineFormat data)
	{
		// With no data nothing is read, the delegate is never invoked and the line format keeps
		// its current values.
		if (data == null)
		{
			return;
		}
		
		ILineFormat lineFormat = del.invoke();
		FillFormatPPTXSerialization.readFillFormat(lineFormat.getFillFormat(), data.getFill());
		
		// Read dash settings
		NameValuePair dashData = data.getDash();
		if (dashData != null)
		{
			// The case labels are positions in elementNames: 0 is prstDash and 1 is custDash; any
			// other name throws.
			switch (elementNames.indexOf(dashData.getName()))
			{
				case 0:
				{
					// Simple line dash
					NumberValue value = (NumberValue)(dashData.getValue());
					lineFormat.setDashStyle(value.getValue());
					break;
				}
				
				case 1:
				{
					// Custom dash pattern
					DashList dashList = (DashList)dashData.getValue();
					// Style 11 marks a custom pattern; the writer checks this same value to emit
					// custDash instead of prstDash.
					lineFormat.setDashStyle((byte) 11);
					
					List<Float> dashPattern = new List<Float>();
					for (DashPair dashPair : dashList.getPairs())
					{
						// Pairs are flattened into alternating dash and space, scaled down by 100,
						// so a stored pair of 300 and 100 becomes 3.0, 1.0.
						dashPattern.addItem(dashPair.getDash() / 100.0f);
						dashPattern.addItem(dashPair.getSpace() / 100.0f);
					}
					
					lineFormat.setCustomDashPattern(FloatHelper.toArray(dashPattern));
					break;
				}
				
				default:
				{
					throw new Exception(Strings.concatThree("Unknown element \"", dashData.getName(), "\""));
				}
			}
		}
		else
		{
			// -1 means no dash element; the writer then skips the dash section entirely.
			lineFormat.setDashStyle((byte) -1);
		}
		
		lineFormat.setWidth(data.getWidth());
		lineFormat.setCapStyle(data.getCapStyle());
		lineFormat.setStyle(data.getStyle());
		lineFormat.setAlignment(data.getAlignment());
		
		// Read join style
		NameValuePair joinStyle = data.getJoin();
		if (joinStyle != null)
		{
			// Positions 2 to 4 of elementNames map round, bevel and miter to join styles 0, 1 and
			// 2.
			switch (elementNames.indexOf(joinStyle.getName()))
			{
				case 2:
				{
					// Round join
					lineFormat.setJoinStyle((byte) 0);
					break;
				}
				
				case 3:
				{
					// Bevel join
					lineFormat.setJoinStyle((byte) 1);
					break;
				}
				
				case 4:
				{
					// Miter join
					LimitValue miterLimit = (LimitValue)(joinStyle.getValue());
					lineFormat.setJoinStyle((byte) 2);
					// A stored limit of 800 becomes 8.0; the writer multiplies by 100 to restore
					// it.
					lineFormat.setMiterLimit(miterLimit.getValue() / 100.0f);
					break;
				}
				
				default:
				{
					throw new Exception(Strings.concatThree("Unknown element \"", joinStyle.getName(), "\""));
				}
			}
		}
		else
		{
			// -1 means no join element; the writer's switch then writes nothing.
			lineFormat.setJoinStyle((byte) -1);
		}
		
		// A missing arrowhead leaves the model's arrowhead values untouched rather than resetting
		// them.
		if (data.getBeginArrowhead() != null)
		{
			lineFormat.setBeginArrowheadStyle(data.getBeginArrowhead().getStyle());
			lineFormat.setBeginArrowheadWidth(data.getBeginArrowhead().getWidth());
			lineFormat.setBeginArrowheadLength(data.getBeginArrowhead().getLength());
		}
		
		if (data.getEndArrowhead() != null)
		{
			lineFormat.setEndArrowheadStyle(data.getEndArrowhead().getStyle());
			lineFormat.setEndArrowheadWidth(data.getEndArrowhead().getWidth());
			lineFormat.setEndArrowheadLength(data.getEndArrowhead().getLength());
		}
		
		SketchFormatPPTXSerialization.readSketchFormat(lineFormat.getSketchFormat(), data.getSketch());
	}
	
	/**
	 * A helper function to write the data to the line format of the slide shapes.
	 * 
	 * @param lineFormat The line format of the slide object.
	 * @param data The data to write to the PowerPoint presentation file.
	 */
	public static void writeLineFormat(ILineFormat lineFormat, RawLineFormat.FormatHolder data)
	{
		writeLineFormatIfDefined(lineFormat, data, false);
	}
	
	/**
	 * A helper function to write the data to the line format of the slide shapes.
	 * 
	 * @param lineFormat The line format of the slide object.
	 * @param data The data to write to the PowerPoint presentation file.
	 * @param force Write the line format even if it is not defined.
	 */
	public static void writeLineFormatIfDefined(ILineFormat lineFormat, RawLineFormat.FormatHolder data, boolean force)
	{
		// A null format writes nothing and data is never touched.
		if (lineFormat == null)
		{
			return;
		}
		
		// An undefined format is skipped unless force is set.
		if (!force && lineFormat.isFormatNotDefined())
		{
			return;
		}
		
		writeLineFormatTo(lineFormat, data.getFormatData());
	}
	
	/**
	 * A helper function to write the data to the line format of the slide shapes.
	 * 
	 * @param lineFormat The line format of the slide object.
	 * @param lineFormatData The data to write to the PowerPoint presentation file.
	 */
	public static void writeLineFormatTo(ILineFormat lineFormat, RawLineFormat lineFormatData)
	{
		writeLineFormatToChecked(lineFormat, lineFormatData, false);
	}
	
	/**
	 * A helper function to write the data to the line format of the slide shapes.
	 * 
	 * @param lineFormat The line format of the slide object.
	 * @param lineFormatData The data to write to the PowerPoint presentation file.
	 * @param force Write the line format even if it is not defined.
	 */
	public static void writeLineFormatToChecked(ILineFormat lineFormat, RawLineFormat lineFormatData, boolean force)
	{
		if (lineFormat == null)
		{
			return;
		}
		
		if (!force && lineFormat.isFormatNotDefined())
		{
			return;
		}
		
		FillFormatPPTXSerialization.writeFillFormat(lineFormat.getFillFormat(), lineFormatData.getWritableFill());
		
		// Write the dash style
		if (lineFormat.getDashStyle() != -1)
		{
			// Any style other than -1 and 11 is written as a preset dash value.
			if (lineFormat.getDashStyle() != 11)
			{
				// Simple line dash
				NumberValue value = (NumberValue)(lineFormatData.getDashData().getOrAdd("prstDash").getValue());
				value.setValue(lineFormat.getDashStyle());
			}
			else
			{
				// Custom dash pattern
				DashList dashList = (DashList)lineFormatData.getDashData().getOrAdd("custDash").getValue();
				
				float[] dashPattern = lineFormat.getCustomDashPattern();
				// A null pattern still leaves an empty custDash element with no pairs.
				if (dashPattern != null)
				{
					// An odd length cannot split into whole pairs, so the pattern is walked twice:
					// 3, 1, 2 gives pairs (300,100), (200,300), (100,200).
					if ((dashPattern.length & 1) == 1)
					{
						for (int i = 0; i < dashPattern.length * 2; i += 2)
						{
							DashPair pair = dashList.getPairList().add();
							pair.setDash(dashPattern[i % dashPattern.length] * 100.0f);
							pair.setSpace(dashPattern[(i + 1) % dashPattern.length] * 100.0f);
						}
					}
					else
					{
						// An even length splits into consecutive pairs: 4, 2 gives one pair
						// (400,200).
						for (int i = 0; i < dashPattern.length; i += 2)
						{
							DashPair pair = dashList.getPairList().add();
							pair.setDash(dashPattern[i] * 100.0f);
							pair.setSpace(dashPattern[i + 1] * 100.0f);
						}
					}
				}
			}
		}
		
		lineFormatData.setWidth(lineFormat.getWidth());
		lineFormatData.setCapStyle(lineFormat.getCapStyle());
		lineFormatData.setStyle(lineFormat.getStyle());
		lineFormatData.setAlignment(lineFormat.getAlignment());
		
		// Write the join style
		switch (lineFormat.getJoinStyle())
		{
			case 0:
			{
				// Round and bevel carry no value; getOrAdd alone creates the element.
				lineFormatData.getJoinData().getOrAdd("round");
				break;
			}
			
			case 1:
			{
				lineFormatData.getJoinData().getOrAdd("bevel");
				break;
			}
			
			case 2:
			{
				LimitValue limit = (LimitValue)(lineFormatData.getJoinData().getOrAdd("miter").getValue());
				limit.setValue(lineFormat.getMiterLimit() * 100.0f);
				break;
			}
			
			default:
				break;
		}
		
		// Style -1 means no arrowhead entry is added.
		if (lineFormat.getBeginArrowheadStyle() != -1)
		{
			ArrowheadData arrowhead = lineFormatData.getBeginArrowheads().add();
			arrowhead.setStyle(lineFormat.getBeginArrowheadStyle());
			arrowhead.setWidth(lineFormat.getBeginArrowheadWidth());
			arrowhead.setLength(lineFormat.getBeginArrowheadLength());
		}
		
		if (lineFormat.getEndArrowheadStyle() != -1)
		{
			ArrowheadData arrowhead = lineFormatData.getEndArrowheads().add();
			arrowhead.setStyle(lineFormat.getEndArrowheadStyle());
			arrowhead.setWidth(lineFormat.getEndArrowheadWidth());
			arrowhead.setLength(lineFormat.getEndArrowheadLength());
		}
		
		SketchFormatPPTXSerialization.writeSketchFormat(lineFormat.getSketchFormat(), lineFormatData);
	}
	
	/**
	 * The order is fixed by the case labels in readLineFormatFromDelegate; reordering these names
	 * changes what each case matches.
	 */
	private static final IStringIndex elementNames = new IStringIndex("prstDash", "custDash", "round", "bevel", "miter");
}
