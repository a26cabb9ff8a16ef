package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;

/**
 * The character collection of a CID font (its CIDSystemInfo): the issuer (Registry), the collection
 * name (Ordering) and its supplement number. CidSystemInfo implements it.
 */
public interface CidInfo
{
	PageObject getRegistry();

	PageObject getOrdering();

	GlyphProperty getSupplement();
}
