/*
 * Per-document cache of font objects, stored on the document's ResourceHolder and created on the
 * first getCache call. CID fonts are keyed by buildKey and Type1 standard fonts by their standard
 * name. Each newly created font is also put into reverseIndex, so containsFont can test membership
 * by object. A separate map holds FontMetrics2 descriptors; composite fonts are normalised to
 * their CID font first, so a composite font and its CID font share one slot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.collections.StringMap;
import com.belvovio.editor.internal.c.a.pd.internal.factory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ResourceHolder;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.type1.Type1FontUtil;
import com.belvovio.editor.internal.c.a.pd.internal.font.DocumentHandle;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.typography.FontProgram;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FontResourceCache implements FontProvider {
	/**
	 * Font name or composite key mapped to the font created for it.
	 */
	private StringMap<String, FontObject> fonts = new StringMap<String, FontObject>();
	/**
	 * Maps each cached font to itself, letting containsFont test by object.
	 */
	private StringMap<FontObject, FontObject> reverseIndex = new StringMap<FontObject, FontObject>();
	/**
	 * Metrics per font; first registration wins, and removal is explicit.
	 */
	private Dictionary2<FontObject, FontMetrics2> descriptors = new Dictionary2<FontObject, FontMetrics2>();
	
	private FontResourceCache() {
	}
	
	public static FontResourceCache getCache(PdfDocument document) {
		ResourceHolder resources = document.getResources();
		FontResourceCache cache = resources.getFontCache();
		if (cache == null) {
			cache = new FontResourceCache();
			resources.setFontCache(cache);
		}
		return cache;
	}
	
	/**
	 * Keys are gathered first and removed afterwards, so the key collection is not modified while
	 * it is being iterated; each unused font is disposed before its key is dropped.
	 */
	public void purgeUnused() {
		List2<String> toRemove = new List2<String>();
		for (String font : fonts.getKeys()) {
			FontObject f = fonts.get(font);
			if (f.isUnused()) {
				f.dispose();
				toRemove.addItem(font);
			}
		}
		for (String font : toRemove) {
			fonts.removeItemByKey(font);
		}
	}
	
	@Override
	public CidFont getFontInstance(RenderContext context, FontProgram sourceFont, boolean bold, boolean italic, String[] fontName) {
		// The key varies only with the document handle, source name and the italic argument; bold
		// affects only the flags set on a newly created font.
		String fontKey = buildKey(sourceFont, true, true, italic);
		CidFont font;
		if (!fonts.containsKey(fontKey)) {
			font = (CidFont)FontProgramFactory.toCidFont(FontProgramFactory.createCidProgram(context, sourceFont));
			fonts.put(fontKey, font);
			reverseIndex.put(font, font);
			
			// Flags are applied only at creation, so a cached font keeps whatever style the first
			// request gave it.
			if (bold && italic) {
				font.enableBoth();
			}
			else {
				font.setFlag(bold);
			}
		}
		else {
			font = (CidFont)fonts.get(fontKey);
		}
		// The out name is filled on both the new and the cached path.
		fontName[0] = context.resolve(font).getName();
		return font;
	}

	public FontObject getFont(RenderContext context, int fontIndex, String[] name) {
		// Standard Type1 fonts are keyed by the standard name for their index, so each index maps
		// to one font per cache.
		String fontName = Type1FontUtil.standardName(fontIndex);
		FontObject font;
		if (!fonts.containsKey(fontName)) {
			font = FontProgramFactory.createType1Font(context, fontIndex);
			fonts.put(fontName, font);
			reverseIndex.put(font, font);
		}
		else {
			font = fonts.get(fontName);
		}
		name[0] = context.resolve(font).getName();
		return font;
	}

	public void putDescriptor(FontObject font, FontMetrics2 descriptor) {
		// Normalising to the CID font means a descriptor stored for a composite font is found
		// again through either object.
		if (font.isComposite()) {
			font = ((CompositeFont)font).getCidFont();
		}
		if (!descriptors.containsKey(font)) {
			// An existing descriptor is kept; later calls for the same font are ignored.
			descriptors.addItem(font, descriptor);
		}
	}
	
	public void release(FontObject font) {
		// Only the descriptor is dropped; the font stays in the font maps.
		removeDescriptor(font);
	}
	
	public void removeDescriptor(FontObject font) {
		if (font.isComposite()) {
			font = ((CompositeFont)font).getCidFont();
		}
		if (descriptors.containsKey(font)) {
			descriptors.removeItemByKey(font);
		}
	}

	public FontMetrics2 getDescriptor(FontObject font) {
		FontMetrics2 result = null;
		if (font.isComposite()) {
			font = ((CompositeFont)font).getCidFont();
		}
		FontMetrics2[] resultRef = {result};
		// tryGetValue reports through the one-element array, and a miss returns null.
		boolean found = descriptors.tryGetValue(font, resultRef);
		result = resultRef[0];
		if (found) {
			return result;
		}
		return null;
	}

	public boolean containsFont(FontObject font) {
		// Accepts a CidFont directly or a CompositeFont's CID font; any other type yields false.
		CidFont cid = TypeHelper.tryCast(font, CidFont.class);
		
		if (cid == null) {
			CompositeFont comp = TypeHelper.tryCast(font, CompositeFont.class);
			if (comp != null) {
				cid = (CidFont)comp.getCidFont();
			}
		}
		return cid != null && reverseIndex.containsKey(cid);
	}

	// Cache key built from the document handle, the font name and the three flags.
	private String buildKey(FontProgram source, boolean italic, boolean extract, boolean embed) {
		// Sources that are not a DocumentHandle use version 0, so such sources share keys whenever
		// their names and flags match.
		long version = 0L;
		DocumentHandle dh = TypeHelper.tryCast(source, DocumentHandle.class);
		
		if (dh != null) {
			version = dh.getDocument().getHandle().getValue();
		}
		return Strings.format("{0}-{1}-{2}-{3}-{4}", new Object[]{TypeHelper.box(Long.valueOf(version)),
			source.getName(), TypeHelper.box(Boolean.valueOf(italic)), TypeHelper.box(Boolean.valueOf(extract)),
			TypeHelper.box(Boolean.valueOf(embed))});
	}
	
}
