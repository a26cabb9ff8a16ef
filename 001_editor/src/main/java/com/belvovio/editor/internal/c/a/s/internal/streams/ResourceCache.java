/*
 * Resolves a font's platform family by first loading its font source into a cache and then
 * searching by family name. Named sources become directory-backed holders keyed by name in
 * fontStreams, while byte-array sources are added to the single ownStream holder. The lookup
 * prefers the holder for the font's source name; otherwise it scans every named holder and then
 * ownStream. release disposes all holders, ownStream included, together.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.s.internal.arraysegment.Segment;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font.ByteArrayFontSource;
import com.belvovio.editor.internal.c.a.s.internal.font.FontSource2;
import com.belvovio.editor.internal.c.a.s.internal.font.NamedFontSource;
import com.belvovio.editor.internal.fonts3.FontHolder;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ResourceCache implements IDisposable {
	private boolean disposed = false;
	
	private final Dictionary<String, FontHolder> fontStreams = new Dictionary<String, FontHolder>();
	private final FontHolder ownStream;
	private final Dictionary<FontSource2, Integer> sourceIds = new Dictionary<FontSource2, Integer>();
	
	public ResourceCache() {
		this.ownStream = new FontHolder();
	}
	
	@Override
	public final void dispose() {
		release(true);
		GC2.keepAlive(this);
	}

	
	/**
	 * Runs once. The iterator is disposed in the finally block if it implements IDisposable, and
	 * only then are both maps cleared and ownStream freed.
	 */
	protected void release(boolean disposing) {
		if (!disposed) {
			Iterator iterator = fontStreams.getValues().iterator();
			try {
				while (iterator.hasNext()) {
					((FontHolder) iterator.next()).dispose();
				}
			} finally {
				if (TypeHelper.isType(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
			fontStreams.clear();
			sourceIds.clear();
			ownStream.dispose();
			disposed = true;
		}
	}
	
	/**
	 * The source must be loaded before the lookup, or a font from a new directory or byte array
	 * would not yet be searchable.
	 */
	public final PlatformFontFamily resolveFont(FontMetrics2 font) {
		loadSource(font.getFontSpec().getSource());	
		return findByNameInSource(font.getName(), font.getFontSpec().getSourceName());	
	}

	/**
	 * A source already in sourceIds is skipped, and a named source is skipped when its name is
	 * already cached; a source of neither known kind is ignored.
	 */
	private void loadSource(FontSource2 source) {
		if (sourceIds.containsKey(source)) {
			return;
		}
		
		NamedFontSource namedFontSource = TypeHelper.<NamedFontSource>asType(source, NamedFontSource.class);
		if(namedFontSource != null) {
			if (fontStreams.containsKey(namedFontSource.getName())) {
				return;
			}
			FontHolder holder = new FontHolder();
			try {
				holder.addFontDirectory(namedFontSource.getName());
				fontStreams.addItem(namedFontSource.getName(), holder);
			}
			catch(FileNotFoundException e) {}
				// A missing directory throws FileNotFoundException, which is swallowed and leaves
				// the name unregistered. This return runs either way, so a named source never
				// reaches the byte-array branch.
				return;
			
		}
		ByteArrayFontSource byteArraySource = TypeHelper.<ByteArrayFontSource>asType(source, ByteArrayFontSource.class);
		if(byteArraySource != null) {
			loadFontStream((ByteArrayFontSource) byteArraySource);
		}
		return;
	}

	private void loadFontStream(ByteArrayFontSource source) {
		byte[] fontBytes = source.getData();
		Segment segment = Segment.of(fontBytes);
		ownStream.addFontEntry(segment.toSpan(), fontBytes.length);
		segment.release();
	}

	/**
	 * Returns the first family whose name matches, checking named holders in dictionary order
	 * before the byte-array fonts in ownStream; returns null when nothing matches.
	 */
	private PlatformFontFamily findByName(String fontName) {
		Iterator iterator = fontStreams.getValues().iterator();
		try {
			while (iterator.hasNext()) {
				for (PlatformFontFamily font : ((FontHolder) iterator.next()).getFontFiles()) {
					if (ArgumentGuard.matchesName(font.getFamilyName(), fontName)) {
						return font;
					}
				}
			}
		} finally {
			if (TypeHelper.isType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		for (PlatformFontFamily font : ownStream.getFontFiles()) {
			if (ArgumentGuard.matchesName(font.getFamilyName(), fontName)) {
				return font;
			}
		}
		return null;
	}
	
	private PlatformFontFamily findByNameInSource(String fontName, String sourceName) {
		// An empty or unknown source name falls back to the search over all holders. A known name
		// restricts the search to that one holder and returns null if it lacks the font, without
		// trying the others.
		if (StringHelper.isNullOrEmpty(sourceName) || !fontStreams.containsKey(sourceName)) {
			return findByName(fontName);
		}
		for (PlatformFontFamily font : fontStreams.get_Item(sourceName).getFontFiles()) {
			if (ArgumentGuard.matchesName(font.getFamilyName(), fontName)) {
				return font;
			}
		}
		return null;
	}

}
