package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.color.CmykColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.GrayColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.PatternColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.ShadingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.CMYKFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.CMYKStroke;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorSpaceFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorStrokeNamed;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.GrayFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.GrayStroke;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.RGBStroke;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeColorAdvancedOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeColorOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeColorSpaceOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeRgbOp;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentOperator;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfFlag;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.operators.GS;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetGray;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import java.util.Iterator;
import java.util.logging.Logger;

public abstract class TextRun
{
	private static final Logger logger = DebugUtil.createLogger(TextRun.class.getName());
	/**
	 * isSet turns true only through setValue; until then getValue returns 0.
	 */
	public static class OptionalFloat
	{
		private float value;
		boolean isSet = false;
		boolean isMarked = false;

		public float getValue()
		{
			return value;
		}

		public void setValue(float newValue)
		{
			isSet = true;
			value = newValue;
		}
	}
	private class PendingState
	{
		boolean dirty;
		ColorSpace clip;
		GenericList<ContentStream.GraphicsStateEntry> runs = new GenericList<ContentStream.GraphicsStateEntry>();
	}	
	protected double originX;
	private ResourceSource fontInfo;
	public Rectangle[] bounds;
	ContentStream.GraphicsStateEntry baseGlyph;
	protected TextState textContext;
	protected String text = null;	
	protected String baseFont = null;
	private TextSegment matrix = new TextSegment();
	private ContentStream content;
	private boolean isDirty;
	private boolean enabled = true;
	private GenericList<ContentStream.GraphicsStateEntry> decorationRuns = null;
	
	public void applyStrokeState(ColorSpace colorSpace)
	{
		Operator newOp = null;
		if (textContext.getFont() != null)
		{
			// The replaced operator is kept so it can be put back after the start state once the
			// new colour is in place.
			Operator oldOp = textContext.getFont().getOperator();
			if (textContext.getFont().getOperator() instanceof SetRGBColor || textContext.getFont().getOperator() instanceof SetGray || textContext.getFont().getOperator() instanceof SetCMYKColor)
			{
				newOp = createStrokeOperator(colorSpace);
			}
			if (textContext.getFont().getOperator() instanceof SetColor || textContext.getFont().getOperator() instanceof SetAdvancedColor)
			{
				if (textContext.getFont().getOperator() instanceof SetColor)
				{
					newOp = InternalHelper.toOperator(new ColorFill());
				}
				else
				{
					newOp = InternalHelper.toOperator(new StrokeColorAdvancedOp());
				}
				setOperatorArgs(colorSpace, newOp);
			}
			// Inserting at the entry's own index before removing it gives the new operator the old
			// one's position.
			getContent().insert(textContext.getFont().getIndex(), newOp);
			getContent().remove(textContext.getFont());
			if (oldOp != null)
			{
				getContent().insertAfter(getStartState().getIndex(), oldOp);
			}
		}
		else
		{
			newOp = createStrokeOperator(colorSpace);
			if (TypeHelper.isInstance(colorSpace, ShadingPattern.class))
			{
				getContent().insert(getStartState().getIndex(), InternalHelper.toOperator(new ColorSpaceFill(textContext.getClipPath().getName())));
			}
			getContent().insert(getStartState().getIndex(), newOp);
			// The previous stroke colour is kept here so it can be restored after the start state.
			ColorSpace oldOffsetX = textContext.getOffsetX();
			// an enabled RGB colour is restored as plain black
			if (TypeHelper.isInstance(oldOffsetX, RgbColor.class) && ((RgbColor)oldOffsetX).isEnabled())
			{
				oldOffsetX = new RgbColor(0.0, 0.0, 0.0);
			}
			textContext.setOffsetX(colorSpace);
			// This looks up the operator just placed in front of the start state.
			textContext.applyPaint(getContent().findEntry(getStartState().getIndex() - 1, newOp));
			if (oldOffsetX != null && (!(oldOffsetX instanceof RgbColor) || !(((RgbColor)oldOffsetX).isEnabled())))
			{
				Operator restoreOp = createStrokeOperator(oldOffsetX);
				// Both restore operators go directly after the start state, so the colour-space
				// operator inserted next ends up ahead of the restore colour.
				getContent().insertAfter(InternalHelper.indexOf(getStartState()), restoreOp);
				PatternColor oldPattern = TypeHelper.castOrNull(oldOffsetX, PatternColor.class);
				if (oldPattern != null && oldPattern.getResourceName() != null)
				{
					Operator colorSpaceOp = InternalHelper.toOperator(new ColorSpaceFill(oldPattern.getResourceName()));
					getContent().insertAfter(InternalHelper.indexOf(getStartState()), colorSpaceOp);
				}
			}
		}
		// The graphics state takes the new colour on both branches.
		getGraphics().setOffsetX(colorSpace);
		flushAxialOps();
		flushRadialOps();
	}
	
	public void applyFillState(ColorSpace colorSpace)
	{
		Operator rgbOp = null;
		if (textContext.getFallbackFont() != null)
		{
			Operator originalGlyph = textContext.getFallbackFont().getOperator();
			// This mirrors the stroke path: the existing fill entry is replaced in place, and its
			// operator is put back after the start state.
			if (TypeHelper.isInstance(textContext.getFallbackFont().getOperator(), SetRGBColor.class) || TypeHelper.isInstance(textContext.getFallbackFont().getOperator(), SetGray.class) || TypeHelper.isInstance(textContext.getFallbackFont().getOperator(), SetCMYKColor.class))
			{
				rgbOp = createStrokeOperator(colorSpace);
			}
			if (TypeHelper.isInstance(textContext.getFallbackFont().getOperator(), SetColor.class) || TypeHelper.isInstance(textContext.getFallbackFont().getOperator(), SetAdvancedColor.class))
			{
				if (TypeHelper.isInstance(textContext.getFallbackFont().getOperator(), SetColor.class))
				{
					rgbOp = InternalHelper.wrapOperator(new StrokeColorOp());
				}
				else
				{
					rgbOp = InternalHelper.wrapOperator(new ColorStrokeNamed());
				}
				setOperatorArgs(colorSpace, rgbOp);
			}
			getContent().insert(textContext.getFallbackFont().getIndex(), rgbOp);
			getContent().remove(textContext.getFallbackFont());
			if (originalGlyph != null)
			{
				getContent().insertAfter(getStartState().getIndex(), originalGlyph);
			}
		}
		else
		{
			rgbOp = createFillOperator(colorSpace);
			if (TypeHelper.isInstance(colorSpace, ShadingPattern.class))
			{
				getContent().insert(getStartState().getIndex(), InternalHelper.wrapOperator(new StrokeColorSpaceOp(textContext.getClipPath().getName())));
			}
			getContent().insert(getStartState().getIndex(), rgbOp);
			// The previous fill colour is kept here so it can be restored after the start state.
			ColorSpace oldState = textContext.getOffsetY();
			if (TypeHelper.isInstance(oldState, RgbColor.class) && ((RgbColor)oldState).isEnabled())
			{
				oldState = new RgbColor(0.0, 0.0, 0.0);
			}
			textContext.setOffsetY(colorSpace);
			// As on the stroke path, this looks up the operator just placed in front of the start
			// state.
			textContext.applyFillPaint(getContent().findEntry(getStartState().getIndex() - 1, rgbOp));
			if (oldState != null && (!TypeHelper.isInstance(oldState, RgbColor.class) || !(((RgbColor)oldState).isEnabled())))
			{
				Operator fallbackOp = createFillOperator(oldState);
				getContent().insertAfter(getStartState().getIndex(), fallbackOp);
			}
		}
		// The graphics state takes the new fill colour on both branches.
		getGraphics().setOffsetY(colorSpace);
	}
	
	// Reuses a "gs" entry of ExtGState whose ca and CA equal the alpha and whose TK is false, or adds a new one.
	static Operator getOrCreateAlphaState(Resources resources, double alpha)
	{
		PdfDictionary states = null;
		if (InternalHelper.getResourceDictionary(resources).containsKey("ExtGState"))
		{
			states = InternalHelper.getResourceDictionary(resources).get("ExtGState").toDictionary();
		}
		if (states == null)
		{
			states = new PageDictionary(InternalHelper.getDocument(resources).getEngineDoc().getFile());
			InternalHelper.getResourceDictionary(resources).set("ExtGState", states);
		}
		String matchedState = null;
		Iterator iterator = states.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair entry = (KeyValuePair)iterator.next();
				if (!StringUtil.startsWith((String)entry.getKey(), "gs"))
				{
					continue;
				}
				PdfDictionary otherState = ((PdfObject)entry.getValue()).toDictionary();
				// All three keys must be present; an entry lacking any of them is never reused.
				if (!(otherState.containsKey("ca") & otherState.containsKey("CA") & otherState.containsKey("TK")))
				{
					continue;
				}
				GlyphProperty eca = otherState.get("ca").toNumber();
				GlyphProperty eca2 = otherState.get("CA").toNumber();
				PdfBoolean eco = otherState.get("TK").toBoolean();
				// An entry whose TK is not a boolean, or whose ca or CA is not a number, is
				// skipped rather than treated as a match.
				if (eco != null)
				{
					if(eca == null)
					{
						continue;
					}
					if(eca2 == null)
					{
						continue;
					}
				}
				else
				{
					continue;
				}
				// Doubles are compared exactly, so a stored 0.5 matches only an alpha of exactly
				// 0.5.
				if (eca.toDouble() == alpha & eca2.toDouble() == alpha && !(eco.getValue()))
				{
					matchedState = (String)entry.getKey();
					break;
				}
			}
		}
		finally
		{
			// The iterator is disposed in the finally block, so this also runs when the loop stops
			// early on a match.
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		if (matchedState == null)
		{
			// The new name is "gs" plus the current key count; a dictionary holding three keys
			// yields "gs3".
			matchedState = StringUtil.concat(new String[] { "gs", Int32Helper.toText(states.getKeys().size()) });
			PageDictionary stateDict = new PageDictionary(InternalHelper.getDocument(resources).getEngineDoc().getFile());
			stateDict.set("ca", new ContentOperator(alpha));
			stateDict.set("CA", new ContentOperator(alpha));
			stateDict.set("TK", new PdfFlag(false));
			states.set(matchedState, stateDict);
		}
		return new GS(matchedState);
	}	
	
	/**
	 * Components are written in R, G, B or C, M, Y, K order; any other colour space leaves the
	 * operator with an empty parameter list.
	 */
	private void setOperatorArgs(ColorSpace colorSpace, Operator op)
	{
		GenericList args = new GenericList<>();
		if (colorSpace instanceof RgbColor)
		{
			RgbColor rgb = (RgbColor)colorSpace;
			args.addItem(PdfObjectFactory.createReal(rgb.getRed()));
			args.addItem(PdfObjectFactory.createReal(rgb.getGreen()));
			args.addItem(PdfObjectFactory.createReal(rgb.getBlue()));
		}
		else if (colorSpace instanceof CmykColor)
		{
			CmykColor cmyk = (CmykColor)colorSpace;
			args.addItem(PdfObjectFactory.createReal(cmyk.getCyan()));
			args.addItem(PdfObjectFactory.createReal(cmyk.getMagenta()));
			args.addItem(PdfObjectFactory.createReal(cmyk.getYellow()));
			args.addItem(PdfObjectFactory.createReal(cmyk.getBlack()));
		}
		else if (colorSpace instanceof GrayColor)
		{
			GrayColor gray = (GrayColor)colorSpace;
			args.addItem(PdfObjectFactory.createReal(gray.getGray()));
		}
		op.getCommand().setParameters(args);
	}	
	
	/**
	 * Any colour space other than RGB, CMYK, gray or a pattern falls back to black RGB.
	 */
	private static Operator createStrokeOperator(ColorSpace colorSpace)
	{
		Operator result;
		if (colorSpace instanceof RgbColor)
		{
			RgbColor rgb = (RgbColor)colorSpace;
			result = InternalHelper.toOperator(new StrokeRgbOp(rgb.getRed(), rgb.getGreen(), rgb.getBlue()));
		}
		else if (colorSpace instanceof CmykColor)
		{
			CmykColor cmyk = (CmykColor)colorSpace;
			result = InternalHelper.toOperator(new CMYKFill(cmyk.getCyan(), cmyk.getMagenta(), cmyk.getYellow(), cmyk.getBlack()));
		}
		else if (colorSpace instanceof GrayColor)
		{
			GrayColor gray = (GrayColor)colorSpace;
			result = InternalHelper.toOperator(new GrayFill(gray.getGray()));
		}
		else if(TypeHelper.isInstance(colorSpace, ShadingPattern.class))
		{
			result = InternalHelper.toOperator(new StrokeColorAdvancedOp(colorSpace.getPatternName()));
		}
		else if(TypeHelper.isInstance(colorSpace, PatternColor.class))
		{
			result = InternalHelper.toOperator(new StrokeColorAdvancedOp(colorSpace.getPatternName()));
		}
		else
		{
			RgbColor black = new RgbColor(0.0, 0.0, 0.0);
			result = InternalHelper.toOperator(new StrokeRgbOp(black.getRed(), black.getGreen(), black.getBlue()));
		}
		return result;
	}	

	/**
	 * This has no pattern branch, so pattern and shading colours end up as black RGB here.
	 */
	private static Operator createFillOperator(ColorSpace colorSpace)
	{
		Operator result;
		if (TypeHelper.isInstance(colorSpace, RgbColor.class))
		{
			RgbColor rgb = (RgbColor)colorSpace;
			result = InternalHelper.toOperator(new RGBStroke(rgb.getRed(), rgb.getGreen(), rgb.getBlue()));
		}
		else if (TypeHelper.isInstance(colorSpace, CmykColor.class))
		{
			CmykColor cmyk = (CmykColor)colorSpace;
			result = InternalHelper.toOperator(new CMYKStroke(cmyk.getCyan(), cmyk.getMagenta(), cmyk.getYellow(), cmyk.getBlack()));
		}
		else if (TypeHelper.isInstance(colorSpace, GrayColor.class))
		{
			GrayColor gray = (GrayColor)colorSpace;
			result = InternalHelper.toOperator(new GrayStroke(gray.getGray()));
		}
		else
		{
			RgbColor black = new RgbColor(0.0, 0.0, 0.0);
			result = InternalHelper.toOperator(new RGBStroke(black.getRed(), black.getGreen(), black.getBlue()));
		}
		return result;
	}	
	
	// Returns the first "TT{n}" name that the dictionary does not hold yet.
	private String findUnusedResourceName(PdfDictionary resources)
	{
		// With TT0 and TT1 already present, the loop stops at i = 2 and returns "TT2".
		String newName = StringUtil.EMPTY;
		String resNamePattern = "TT{0}";
		for (int i = 0; i < 2147483647; i++)
		{
			newName = StringUtil.format(resNamePattern, new Object[] { Integer.valueOf(i) });
			if (!(resources.containsKey(newName)))
			{
				break;
			}
		}
		return newName;
	}	
	
	/**
	 * The start state is dropped from the content and the run's text is cleared.
	 */
	public void finishStream()
	{
		getContent().remove(getStartState());
		getState().setText(StringUtil.EMPTY);
	}	
	
	public final void applyOptions(TextEditOptions options)
	{
		Rectangle recTemp = Rectangle.getEmpty();
		if (options.getToAttemptGetUnderlineFromSource())
		{
			// The one-element array carries the rectangle found by findUnderline back to this
			// method.
			Rectangle[] underlineRef = new Rectangle[]{recTemp};
			findUnderline(underlineRef);
			recTemp = underlineRef[0];
		}
		// As in finishStream, the start state is removed and the text is cleared.
		getContent().remove(getStartState());
		getState().setText(StringUtil.EMPTY);
	}	
	
	/**
	 * The start operator's parameters are replaced wholesale, and the origin moves by updateCount
	 * before the run is rebuilt.
	 */
	protected void appendOperations(GenericList<PdfObject> operators, double updateCount)
	{
		// The operator is reset first so that no earlier parameters remain beside the new list.
		getStartState().getOperator().reset();
		getStartState().getOperator().getCommand().setParameters(operators);
		originX += updateCount;
		rebuild();
	}	
}
