package com.belvovio.editor.internal.presentation.internal.text;

import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.c.a.s.internal.streams.FontResolver;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;
import com.belvovio.editor.internal.c.a.s.internal.streams.ResourceCache;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Measures text with a rendering context and a string format.
 */
public class EditorSession implements SessionProvider, IDisposable
{
	private boolean disposed = false;

	/**
	 * Rendering context used for measuring
	 */
	private RenderContext2 engine;
	/**
	 * Target surface
	 */
	private RasterImage2 surface;
	
	/**
	 * Text formatting parameters
	 */
	private StringFormat2 settings;
	
	private boolean ownsEngine = true;

	/**
	 * Field initialisers run before constructor bodies, so the lock already exists inside each
	 * constructor.
	 */
	private Object lock = new Object();

	public EditorSession()
	{
		synchronized (lock)
		{
			// A 1x1 surface is enough because the context is only used for measuring.
			surface = new RasterImage2(1, 1);
			engine = DibReader.createContext(surface.getNativeImage());
			engine.setOriginX(3);
			ownsEngine = true;

			settings = new StringFormat2(StringFormat2.getGenericTypographic());
			// Bit 0x800 is ORed in, so the other typographic default flags are kept.
			settings.setFormatFlags(settings.getFormatFlags() | 0x800);
		}
	}

	public EditorSession(StringFormat2 settings)
		{
			// Builds its own surface and engine, so this session still owns and disposes them;
			// only the format is replaced.
			this();

			synchronized (lock)
		{
			this.settings = settings;
		}
	}

	/**
	 * The engine belongs to the caller: disposing leaves it alone, and no surface is created here.
	 */
	public EditorSession(RenderContext2 engine, StringFormat2 settings)
		{
			synchronized (lock)
		{
			this.engine = engine;
			this.settings = settings;
			ownsEngine = false;
		}
	}

	/**
	 * Releases the surface and the engine when this session created them.
	 *
	 */
	protected void releaseResources(boolean disposing)
	{
		// Second and later calls return at once.
		if (disposed)
		{
			return;
		}

		synchronized (lock)
		{
			// Sessions built on a caller's engine release nothing here.
			if (ownsEngine)
			{
				if (surface != null)
				{
					surface.dispose();
					surface = null;
				}

				if (engine != null)
				{
					engine.dispose();
					engine = null;
				}
			}
		}

		disposed = true;
	}

	/**
	 * Releases the resources used by this object.
	 */
	@Override
	public final void dispose()
	{
		releaseResources(true);
		GC2.keepAlive(this);
	}

	/**
	 * fontName carries the text to measure; for Tai fonts it is rewritten before measuring.
	 */
	public final SizeF2 openDocument(String fontName, EditorFont font)
	{
		synchronized (lock)
		{
			// A one-element array lets normalizeTaiText hand back the rewritten text.
			String[] result = new String[1];
			result[0] = fontName;
			boolean specialCase = normalizeTaiText(font, result);
			String temp_0 = result[0];

			if (specialCase)
			{
				return engine.measureTextInBox(temp_0, font, PointF2.Factory.getEmptySize(), settings);
			}
			else
			{
				return engine.measureTextInBox(temp_0, font, PointF2.Factory.getEmptySize(), settings);
			}
		}
	}

	@Override
	public final SizeF2 openDocument(String fontName, FontMetrics2 fontMetrics)
	{
		// A fresh cache is made on each call; the finally block releases it even when resolving or
		// measuring throws.
		ResourceCache resources = new ResourceCache();
		try
		{
			EditorFont font = FontResolver.resolveFont(fontMetrics, resources);

			return openDocument(fontName, font);
		}
		finally
		{
			if (resources != null)
			{
				resources.dispose();
			}
		}
	}

	@Override
	public final StringFormat2 getSettings()
	{
		synchronized (lock)
		{
			return settings;
		}
	}

	private static boolean normalizeTaiText(EditorFont font, String[] text)
	{
		// Matches any family name containing "Tai", and returns true even when the text held none
		// of these signs.
		if (StringHelper.indexOf(font.getFamilyName(), "Tai") != -1)
		{
			// Appends a dotted circle (U+25CC) after these New Tai Lue vowel signs.

			// U+19B5 NEW TAI LUE VOWEL SIGN E
			text[0] = StringHelper.replace(text[0], "\u19b5", "\u19b5\u25cc");

			// U+19B6 NEW TAI LUE VOWEL SIGN AE
			text[0] = StringHelper.replace(text[0], "\u19b6", "\u19b6\u25cc");

			// U+19B7 NEW TAI LUE VOWEL SIGN O
			text[0] = StringHelper.replace(text[0], "\u19b7", "\u19b7\u25cc");

			// U+19BA NEW TAI LUE VOWEL SIGN AY
			text[0] = StringHelper.replace(text[0], "\u19ba", "\u19ba\u25cc");

			return true;
		}

		return false;
	}

}
