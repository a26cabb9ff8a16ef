/*
 * Exposes the run, paragraph, table, section and page format properties of a PropertySource, plus
 * its font family. The five format getters each call getTypedValue with their PropertyId and
 * target class. The font family instead reads the raw CssValue and wraps it with
 * FontFamilyValue.of, which splits a function form into a family and a name.
 */
package com.belvovio.editor.internal.c.a.i.internal.styles2;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertySource;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css4.StyleHolder;
import com.belvovio.editor.internal.c.a.i.internal.values.FontFamilyValue;
import com.belvovio.editor.internal.ported.dotnet.styling.internal.kinds.PageFormat;
import com.belvovio.editor.internal.ported.dotnet.styling.internal.kinds.ParagraphFormat;
import com.belvovio.editor.internal.ported.dotnet.styling.internal.kinds.RunFormat;
import com.belvovio.editor.internal.ported.dotnet.styling.internal.kinds.SectionFormat;
import com.belvovio.editor.internal.ported.dotnet.styling.internal.kinds.TableFormat;

public class TextFormatGroup extends StyleHolder {
	/**
	 * Package-private, so only code in this package can create the group. It is built from a
	 * PropertySource, not from an ElementNode.
	 */
	TextFormatGroup(PropertySource source) {
		super(source);
	}

	public RunFormat getRunFormat() {
		return getTypedValue(PropertyId.RUN_FORMAT, RunFormat.class);
	}

	public ParagraphFormat getParagraphFormat() {
		return getTypedValue(PropertyId.PARAGRAPH_FORMAT, ParagraphFormat.class);
	}

	public TableFormat getTableFormat() {
		return getTypedValue(PropertyId.TABLE_FORMAT, TableFormat.class);
	}

	public SectionFormat getSectionFormat() {
		return getTypedValue(PropertyId.SECTION_FORMAT, SectionFormat.class);
	}

	public PageFormat getPageFormat() {
		return getTypedValue(PropertyId.PAGE_FORMAT, PageFormat.class);
	}

	public FontFamilyValue getFontFamily() {
		return FontFamilyValue.of(getValue(PropertyId.FONT_FAMILY));
	}
}
