/*
 * Declares the font cache and lookup operations a document uses: registering and querying fonts by
 * name and kind, creating fonts from system files or standard font codes, and building a
 * FontProgram from a file. In DefaultFontRepository the int type arguments take FontType2
 * constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xref;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

public interface FontRepository2
{
    ObjectDictionary<String, GenericList<KeyValuePair2<String, String>>> getFontFamilies();

	void registerFont(String fontName, DocumentHost font);

	boolean containsFontOfType(String fontName, int type);

	boolean containsFont(String fontName);

	DocumentHost getFontOfType(String fontName, int type);

	DocumentHost getFont(String fontName);

	DocumentHost findSystemFont(String fontName);

	DocumentHost loadFontFile(String fontName);

	DocumentHost getStandardFont(int id);

	FontProgram createFontProgram(String fileName);
}
