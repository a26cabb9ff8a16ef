/*
 * Holds one named counter or font style: size, rank, fallback names, source path, data URL, size
 * bounds, a map from code points to names, and the name of another face that metrics defer to.
 * Fallback names and map names pass through decodeEscapes, which reads backslash escapes with a
 * shared pattern. resolveMetrics looks up the deferred face through the resolver and asks it for
 * CounterStyle metrics. setResolver must therefore run before resolveMetrics, as FontRegistry does
 * for every face it stores.
 */
package com.belvovio.editor.internal.c.a.s.internal.font2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.s.internal.counterstyles.CounterStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class FontFace {

	private final String familyName;
	private int size;
	private int rank;

    private final List<String> fallbackNames;
	private String dataUrl;
	private String sourcePath;
	private float minSize;
	private float maxSize;

	private final List<CharMapEntry> charMap;
	private String encodingName;
	private IFontResolver resolver;

	/**
	 * Matches a backslash followed by two to six characters, each a hex digit or a line-break
	 * character.
	 */
	private static final PatternMatcher escapePattern = new PatternMatcher("\\\\([\\n\\r\\f0-9a-fA-F]{2,6})", 0);

	public FontFace(String familyName)
	{
		this.familyName = familyName;
		// Defaults are rank 1 and unbounded size limits, until setMinSize narrows the lower bound.
		this.rank = 1;
		this.fallbackNames = new List<String>();
		this.minSize = Float.NEGATIVE_INFINITY;
		this.maxSize = Float.POSITIVE_INFINITY;
		this.charMap = new List<CharMapEntry>();
	}

	public final void setResolver(IFontResolver value)
	{
		resolver = value;
	}

	public final String getFamilyName()
	{
		return familyName;
	}

	public final int getSize()
	{
		return size;
	}

	public final void setSize(int value)
	{
		size = value;
	}

	public final int getRank()
	{
		return rank;
	}

	public final void setRank(int value)
	{
		rank = value;
	}

	public final void addFallbackNames(String... values)
	{
        for (String value : values)
        {
            fallbackNames.addItem(decodeEscapes(value));
        }
	}

	// Builds a string from the characters given by the backslash hex escapes in the source.
	private String decodeEscapes(String source)
	{
        TextBuilder2 result = new TextBuilder2();
        Iterator iterator = escapePattern.matches(source).iterator();
        try {
            while (iterator.hasNext()) {
                Match match = (Match)iterator.next();
                // Each match loses its leading backslash, and the rest is parsed with
                // Int32.parseRadix. The result is cast to char, so values above 0xFFFF keep only
                // their low 16 bits.
                result.append((char)Int32.parseRadix(StringHelper.substring(match.getValue(), 1), 515));
            }
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
		return result.toString();
	}

	public final List<String> getFallbackNames()
	{
		return fallbackNames;
	}

	public final void setDataUrl(String value)
	{
		dataUrl = value;
	}

	public final void setSourcePath(String value)
	{
		sourcePath = value;
	}

	public final void setMinSize(float value)
	{
		minSize = value;
	}

	// Values come in pairs: a code point followed by its escaped symbol.
	public final void addCharMapping(Object... values)
	{
        IEnumerator2 enumerator = ArrayHelper2.asEnumerable((Object) values).iterator();
        while (enumerator.hasNext())
        {
            // Example: the pair (65, "\\41") adds an entry with code 65 and the decoded form of
            // the escape. The code element goes through TypeHelper.checkNotNull before it is
            // unboxed.
            int cp = TypeHelper.checkNotNull(enumerator.next(), int.class).intValue();
            enumerator.hasNext();
            String name = decodeEscapes((String)enumerator.next());
            charMap.addItem(new CharMapEntry(cp, name));
        }
	}

	public final List<CharMapEntry> getCharMap()
	{
		return charMap;
	}

	public final void setEncodingName(String value)
	{
		encodingName = value;
	}

	public final CounterStyle toMetrics()
	{
		return CounterStyle.create(this);
	}

	public final CounterStyle resolveMetrics()
	{
		// A null or empty encoding name defers to the decimal face.
		if (StringHelper.isNullOrEmpty(encodingName))
		{
			return resolver.resolve("decimal").toMetrics();
		}
		return resolver.resolve(encodingName).toMetrics();
	}

	/**
	 * Immutable pair of a code point and its decoded name, created by addCharMapping.
	 */
	public static class CharMapEntry
	{
		private int code;
		private String name;

		public CharMapEntry(int code, String name)
		{
			this.code = code;
			this.name = name;
		}

		public final int getCode()
		{
			return code;
		}

		public final String getName()
		{
			return name;
		}
	}
}
