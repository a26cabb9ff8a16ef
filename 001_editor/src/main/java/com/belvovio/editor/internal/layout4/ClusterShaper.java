/*
 * Turns runs of characters into shaped glyph clusters. shapeRuns first uses findRunEnd to extend a
 * starting run over the following continuation runs that share break class, character class and
 * formatting. It then shapes all their texts in one batch and maps each run to its clusters.
 * Managed fonts are measured through the cluster context; other fonts go through a text shaper
 * that the factory returns for the font file or its bytes, with flags and feature tags taken from
 * the run format. The static block builds the feature-bit map and the default shaper on class
 * initialization.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharClassifier;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.layout4.internal.SystemFontSource;
import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;
import java.util.HashMap;

final class ClusterShaper
{
	private static ClusterVisitor defaultShaper;
	/**
	 * Maps single format bits to feature tags; getFeatureTags adds the tag for each bit that is
	 * set in the baseline shift value.
	 */
	private static HashMap<Integer, Integer> featureTagMap;
	
	static ClusterVisitor getDefaultShaper()
	{
		return defaultShaper;
	}
	
	/**
	 * A non-null factory gets a new strategy on each call; with a null factory every caller shares
	 * the one default instance.
	 */
	static ClusterVisitor createShaper(ITextShaperFactory textShaperFactory)
	{
		return (textShaperFactory != null) ? new FactoryShaperStrategy(textShaperFactory)
				: ClusterShaper.defaultShaper;
	}
	
	/**
	 * findRunEnd hands back the resolved character class and the tight flag through the Ref
	 * holders; both are used only on the factory shaping path.
	 */
	static HashMap<CharacterInfo, Cluster[]> shapeRuns(CharacterInfo run, ITextShaperFactory textShaperFactory)
			    throws Exception
	{
		RefInt lastCharClass = new RefInt(0);
		RefBoolean isTight = new RefBoolean(false);
		CharacterInfo endRun = findRunEnd(run, lastCharClass, isTight);
		int lastCharClassValue = lastCharClass.get();
		boolean isRunTight = isTight.get();
		
		ArrayList<CharacterInfo> runs = new ArrayList<CharacterInfo>();
		HashMap<CharacterInfo, Cluster[]> shapedRuns = new HashMap<CharacterInfo, Cluster[]>();
		
		// collect runs from start to end
		CharacterInfo currentRun = run;
		// The loop reaches endRun by stepping nextOf from run, the same chain findRunEnd walked.
		// The start run is always added, so a one-run group gives a one-element array.
		while (true)
		{
			ListUtil.addItem(runs, currentRun);
			if (currentRun == endRun)
				break;
			currentRun = MathNodeUtil.nextOf((CharacterInfo) currentRun.getNextSibling());
		}
		
		// collect their strings into an array
		String[] strings = new String[runs.size()];
		for (int i = 0; i < strings.length; i++)
		{
			strings[i] = runs.get(i).getText();
		}
		
		// The font entry is taken from the first run alone; hasSameFormat required an equal font
		// key for every run that joined the group.
		Cluster[][] shapedClusters = run.getRunFormat().getTextLayout().getFontEntry().isManagedFont()
				            ? shapeStringsMeasured(strings, run.getRunFormat().getTextLayout(),
				            run.getRunFormat().isCompressed())

				            : shapeStringsWithFormat(strings, run.getRunFormat(), textShaperFactory, lastCharClassValue,
				            isRunTight);

		// return a hash that maps each run(sub string) to its shaped clusters
		for (int i = 0; i < strings.length; i++)
		{
			// A null result for a string leaves that run out of the returned map, so callers must
			// handle missing keys.
			if (shapedClusters[i] != null)
			{
				MapUtil.putEntry(shapedRuns, runs.get(i), shapedClusters[i]);
			}
		}
		
		return shapedRuns;
	}
	
	/**
	 * Shapes one string against the given context: a managed font is measured directly; otherwise
	 * the factory path runs with its fixed script tag and no format-derived feature tags. With a
	 * single input, the result is element 0.
	 */
	static Cluster[] shapeString(String text, ClusterContext context, boolean compressed,
			ITextShaperFactory textShaperFactory) throws Exception
	{
		
		String[] strings = new String[] { text };
		
		// 1098015074 is the 'Arab' script tag
		Cluster[][] shapedClusters = context.getFontEntry().isManagedFont()
				? shapeStringsMeasured(strings, context, compressed)
				: shapeStringsWithFace(strings, textShaperFactory, context.getFontEntry(),
						1098015074, compressed, false);
		return shapedClusters[0];
	}
	
	private static Cluster[][] shapeStringsWithFormat(String[] strings, RunFormat runFormat,
			ITextShaperFactory textShaperFactory, int lastCharClass, boolean isTight) throws Exception
	{
		FontEntry3 fontEntry = runFormat.getTextLayout().getFontEntry();
		String fullName = fontEntry.getFileName();
		int faceIndex = fontEntry.getIndex();
		ITextShaper textShaper;
		
		// System fonts are requested by file name and face index; other sources also pass the font
		// bytes. Factory failures are rewrapped with the name and index, and the cause is kept.
		try
		{
			// get text shaper from factory for the specified font and face index
			textShaper = fontEntry.getFontSource() instanceof SystemFontSource
					? textShaperFactory.getTextShaper(fullName, faceIndex)
					: textShaperFactory.getTextShaper(fullName, fontEntry.getFontSource().getFontBytes(), faceIndex);
		}
		catch (Exception ex)
		{
			throw new Exception(StringFormatter.format("Text shaper factory failed to return text shaper for '{0}', face index '{1}'", fullName, faceIndex), ex);
		}

		// set formatting flags for text shaper
		int formattingFlags = 0;
		// The flags exclude each other and tight wins: a tight double-strike run gets 1, a
		// non-tight double-strike run gets 2, and any other run gets 0.
		if (isTight)
		{
			formattingFlags = 1;
		}
		else if (runFormat.isDoubleStrike())
		{
			formattingFlags = 2;
		}
		try
		{
			// shape the clusters and return them
			return textShaper.shapeText(strings, formattingFlags, lastCharClass, getFeatureTags(runFormat));
		}
		catch (Exception ex)
		{
			throw new Exception("Text shaper failed", ex);
		}
	}
	
	/**
	 * Looks up the shaper the same way as shapeStringsWithFormat, but with no run format, so only
	 * the tight flag is set and no last character class or feature tags are passed.
	 */
	private static Cluster[][] shapeStringsWithFace(String[] strings, ITextShaperFactory textShaperFactory,
			FontEntry3 fontEntry, int runTag, boolean tight, boolean ignored) throws Exception
	{
		String fontName = fontEntry.getFileName();
		int faceIndex = fontEntry.getIndex();
		
		ITextShaper textShaper;
		try
		{
			// get text shaper from factory for the specified font and face index
			textShaper = fontEntry.getFontSource() instanceof SystemFontSource
					? textShaperFactory.getTextShaper(fontName, faceIndex)
					: textShaperFactory.getTextShaper(fontName, fontEntry.getFontSource().getFontBytes(), faceIndex);
		}
		catch (Exception ex)
		{
			throw new Exception(StringFormatter.format("Text shaper factory failed to return text shaper for '{0}', face index '{1}'", fontName, faceIndex), ex);
		}

		// set formatting flags for text shaper
		int formattingFlags = 0;
		if (tight)
		{
			formattingFlags = 1;
		}

		// shape all text and save results
		try
		{
			// execute the text shaper with the 'Arab' script tag and get the result
			return textShaper.shapeText(strings, formattingFlags, 1098015074);
		}
		catch (Exception ex)
		{
			throw new Exception("Text shaper failed", ex);
		}
	}
	
	/**
	 * Text is read from the iterator rather than from strings[i], and the iterator advances once
	 * per slot so that result i stays in step with it. Compressed text is normalized before
	 * measuring, and spacing is always zero.
	 */
	private static Cluster[][] shapeStringsMeasured(String[] strings, ClusterContext context, boolean compressed)
	{
		// shape all text and save results
		Cluster[][] shapedRuns = new Cluster[strings.length][];
		TextRunIterator3 iterator = new TextRunIterator3(strings, context.getFontEntry());
		
		for (int i = 0; i < strings.length; i++)
		{
			final String currentString = iterator.getCurrentText();
			// process text if compression is needed
			String processedString = compressed ? MapUtil.normalizeText(currentString)
					: currentString;
					
			// execute measurer with zero spacing and get result
			shapedRuns[i] = context.shapeClusters(processedString, 0.0f);
			iterator.moveNext();
		}
		
		return shapedRuns;
	}
	
	/**
	 * Tags are added in a fixed order: kerning, then one tag for extra spacing 1 or 2, then one
	 * for hint mode 1 or 2, then one per set bit of the baseline shift. Other spacing or hint
	 * values add nothing. For example, kerning off, extra spacing 2, hint mode 0 and shift 5 yield
	 * the spacing tag plus the tags for bits 1 and 4.
	 */
	static int[] getFeatureTags(RunFormat format)
	{
		ArrayList<Integer> featureTags = new ArrayList<Integer>(4);
		int i;
		
		if (format.hasKerning())
		{
			// 'kern'
			ListUtil.addItem(featureTags, 1801810542);
		}
		
		switch (format.getExtraSpacing())
		{
			case 1:
			{
				// 'pnum'
				ListUtil.addItem(featureTags, 1886287213);
				break;
			}
			case 2:
			{
				// 'tnum'
				ListUtil.addItem(featureTags, 1953396077);
				break;
			}
		}
		
		switch (format.getHintMode())
		{
			case 1:
			{
				// 'lnum'
				ListUtil.addItem(featureTags, 1819178349);
				break;
			}
			case 2:
			{
				// 'onum'
				ListUtil.addItem(featureTags, 1869509997);
				break;
			}
		}
		
		// Each key is a single bit, so the mask test adds one tag per set bit; bits above 524288
		// have no key and are ignored.
		for (int key : featureTagMap.keySet())
		{
			if ((format.getBaselineShift() & key) == key)
			{
				ListUtil.addItem(featureTags, featureTagMap.get(key));
			}
		}
		
		int[] tagsResult = new int[featureTags.size()];
		i = 0;
		for (int item : featureTags)
		{
			tagsResult[i++] = item;
		}
		return tagsResult;
	}
	
	/**
	 * Walks forward over sibling continuation runs and returns the last one that can be shaped
	 * together with run. A run joins only if its break class is compatible, its character class
	 * matches the running class or a separator is involved, and its format equals the start run's.
	 * Separator and neutral values take on the next run's class, so a neutral first run followed
	 * by a tight one makes the whole group tight.
	 */
	private static CharacterInfo findRunEnd(CharacterInfo run, RefInt lastCharClass, RefBoolean isTight)
			    throws Exception
	{
		CharacterInfo currentRun = run;
		boolean spaceBefore = run.isSpaceBefore();
		// charAt(0) needs every examined run to have non-empty text; spaceBefore from the first
		// run is reused for every later run.
		boolean specialChar = CharClassifier.isSpecialChar(currentRun.getText().charAt(0));
		lastCharClass.set(run.getCharClass());
		int breakClass = classifyBreak(run.getCharClass(), specialChar, spaceBefore);
		
		int nextCharClass = lastCharClass.get();
		int nextBreakClass = breakClass;
		CharacterInfo endRun;
		
		// extend the run while the following runs can be shaped together
		do
		{
			// a separator takes the class of the following run
			if (CharClassTable.isSeparatorClass(lastCharClass.get()))
			{
				lastCharClass.set(nextCharClass);
			}
			
			// a neutral break class takes the class of the following run
			if (breakClass == BREAK_CLASS_NEUTRAL)
			{
				breakClass = nextBreakClass;
			}
			
			endRun = currentRun;
			// endRun is set before stepping, so the group stops at the last accepted run when the
			// next sibling is null or not a continuation.
			if ((currentRun = MathNodeUtil.nextOf((CharacterInfo) currentRun.getNextSibling())) == null
					    || !currentRun.isContinuation())
			{
				break;
			}
			
			nextCharClass = currentRun.getCharClass();
			nextBreakClass = classifyBreak(nextCharClass,
					CharClassifier.isSpecialChar(currentRun.getText().charAt(0)), spaceBefore);
		}
		while (isCompatibleBreak(breakClass, nextBreakClass) && isSameBreakClass(lastCharClass.get(), nextCharClass)
				    && hasSameFormat(run, currentRun));
		
		isTight.set(breakClass == BREAK_CLASS_TIGHT);
		return endRun;
	}
	
	/**
	 * Class B characters are neutral. The one script class checked by value is tight after a space
	 * or on a special character, and non-tight otherwise. Pair classes are tight, and everything
	 * else is non-tight.
	 */
	private static int classifyBreak(int charClass, boolean specialChar, boolean spaceBefore)
	{
		if (CharClassTable.isClassB(charClass))
		{
			return BREAK_CLASS_NEUTRAL;
		}
		
		// 'Zyyy' script
		if (charClass == 1517910393)
		{
			return (!spaceBefore && !specialChar) ? BREAK_CLASS_NONTIGHT : BREAK_CLASS_TIGHT;
		}
		
		if (CharClassTable.isClassPair(charClass))
		{
			return BREAK_CLASS_TIGHT;
		}
		
		return BREAK_CLASS_NONTIGHT;
	}
	
	/**
	 * Neutral on either side matches anything; otherwise the classes must be equal, so a tight run
	 * followed by a non-tight one ends the group.
	 */
	private static boolean isCompatibleBreak(int preceedingBreakClass, int succeedingBreakClass)
	{
		return (preceedingBreakClass == BREAK_CLASS_NEUTRAL || succeedingBreakClass == BREAK_CLASS_NEUTRAL)
				    || preceedingBreakClass == succeedingBreakClass;
	}
	
	/**
	 * Equal classes match, and a class B running class never matches a different one. Otherwise a
	 * mismatch is accepted only when either side is a separator class.
	 */
	private static boolean isSameBreakClass(int class1, int char2)
	{
		if (class1 == char2)
		{
			return true;
		}
		if (CharClassTable.isClassB(class1))
		{
			CharClassTable.isClassB(char2);
			return false;
		}
		if (!CharClassTable.isSeparatorClass(class1) && !CharClassTable.isSeparatorClass(char2))
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Runs need the same parent list object by reference and equal values for every listed
	 * property. Names use ordinal comparison, the border spec uses equals, text effects use a
	 * null-aware check, and fonts are compared by font key.
	 */
	private static boolean hasSameFormat(CharacterInfo run1, CharacterInfo run2)
	{
		// check if control lists are the same
		if (((ControlItemList) run1.getParent()) != ((ControlItemList) run2.getParent()))
		{
			return false;
		}
		
		RunFormat fmt1 = run1.getRunFormat();
		RunFormat fmt2 = run2.getRunFormat();
		
		boolean result;
		
		if (StringFormatter.equalsWith(fmt1.getName(), fmt2.getName(), StringComparison2.ORDINAL)
				    && StringFormatter.equalsWith(fmt1.getAltName(), fmt2.getAltName(), StringComparison2.ORDINAL)
				    && StringFormatter.equalsWith(fmt1.getOtherName(), fmt2.getOtherName(),
				            StringComparison2.ORDINAL)
				    && fmt1.getCapsMode() == fmt2.getCapsMode() && fmt1.getVerticalAlign() == fmt2.getVerticalAlign()
				    && fmt1.isCompressed() == fmt2.isCompressed() && fmt1.getEmphasis() == fmt2.getEmphasis()
				    && fmt1.getPosition() == fmt2.getPosition() && fmt1.getScaling() == fmt2.getScaling()
				    && fmt1.getExpansion() == fmt2.getExpansion() && fmt1.getSpacingAdjust() == fmt2.getSpacingAdjust()
				    && fmt1.getBorderSpec().equals(fmt2.getBorderSpec())
				    && fmt1.getEffectiveSize() == fmt2.getEffectiveSize() && fmt1.getKerning() == fmt2.getKerning()
				    && fmt1.getStyleFlags() == fmt2.getStyleFlags()
				    && fmt1.getLocaleIdFarEast() == fmt2.getLocaleIdFarEast() && fmt1.getLocaleId() == fmt2.getLocaleId()
				    && MapUtil.equalsNullable(fmt1.getTextEffects(), fmt2.getTextEffects())
				    && fmt1.getExtraSpacing() == fmt2.getExtraSpacing()
				    && fmt1.getHintMode() == fmt2.getHintMode() && fmt1.getBaselineShift() == fmt2.getBaselineShift()
				    && IntPair4.sameValue(fmt1.getLanguage(), fmt2.getLanguage())
				    && fmt1.getTextLayout().getFontEntry().getFontKey()
				    == fmt2.getTextLayout().getFontEntry().getFontKey()
				    && fmt1.isDoubleStrike() == fmt2.isDoubleStrike())
		{
			result = true;
		}
		else
		{
			result = false;
		}
		
		return result;
	}
	
	private final static int BREAK_CLASS_NONTIGHT = 2;
	private final static int BREAK_CLASS_TIGHT = 1;
	private final static int BREAK_CLASS_NEUTRAL = 0;
	
	/**
	 * Builds the feature map and the default shaper when the class initializes, before any static
	 * method can use them.
	 */
	static
	{
		featureTagMap = buildFeatureTagMap();
		defaultShaper = new PlainTextMeasure();
	}
	
	// maps feature bits to the OpenType tags 'ss01'..'ss20'
	private static HashMap<Integer, Integer> buildFeatureTagMap()
	{
		// The keys are the twenty consecutive powers of two from 1 to 524288, and each maps to one
		// tag.
		HashMap<Integer, Integer> featureTagMap = new HashMap<Integer, Integer>();
		featureTagMap.put(1, 1936928817);
		featureTagMap.put(2, 1936928818);
		featureTagMap.put(4, 1936928819);
		featureTagMap.put(8, 1936928820);
		featureTagMap.put(16, 1936928821);
		featureTagMap.put(32, 1936928822);
		featureTagMap.put(64, 1936928823);
		featureTagMap.put(128, 1936928824);
		featureTagMap.put(256, 1936928825);
		featureTagMap.put(512, 1936929072);
		featureTagMap.put(1024, 1936929073);
		featureTagMap.put(2048, 1936929074);
		featureTagMap.put(4096, 1936929075);
		featureTagMap.put(8192, 1936929076);
		featureTagMap.put(16384, 1936929077);
		featureTagMap.put(32768, 1936929078);
		featureTagMap.put(65536, 1936929079);
		featureTagMap.put(131072, 1936929080);
		featureTagMap.put(262144, 1936929081);
		featureTagMap.put(524288, 1936929328);
		return featureTagMap;
	}
}
