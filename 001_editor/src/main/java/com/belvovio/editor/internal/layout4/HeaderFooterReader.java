/*
 * Builds one header or footer from the reader's current element and attaches it to a section.
 * addHeaderFooter resolves the section's control state, creates the part with a kind from
 * headerFooterKind, and sets the even/odd and first-page flags that the tag suffix asks for. It
 * then reads the attributes with readDisplayFlag before readHeaderFooterContent walks the
 * children, so both use the same cursor in that order. The finished part is unlinked from the
 * previous one and added to the section's collection.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * HeaderFooterReader: builds one {@link HeaderFooter} header or footer part
 * and appends it to the corresponding section.
 *
 * <p>The content elements are dispatched by their index in
 * {@link #elementTypes}.
 */
final class HeaderFooterReader
{
	/**
	 * Each position in this table is a case label in readHeaderFooterContent, so inserting or
	 * reordering names changes the dispatch.
	 */
	private static final com.belvovio.editor.internal.support.internal.KeywordTable elementTypes = new com.belvovio.editor.internal.support.internal.KeywordTable("p",
        "h", "list", "table", "section", "tracked-changes", "change",
        "change-start", "change-end", "user-field-decls", "region-center",
        "region-left", "region-right", "alphabetical-index-auto-mark-file",
        "dde-connection-decls", "index-title", "sequence-decls",
        "variable-decls");

	static void addHeaderFooter(ImportContext ctx, SectionInfo sec, String tag) throws Exception
	{
		ControlState st = MapUtil.safeCast(
            ctx.getStyles().find(sec.getText(), null,
            ctx.getStyleScope(), true), ControlState.class);
		// Without a matching control state nothing is built and the element's content is left
		// unread.
		if (st == null)
			return;
		// A left-page variant is dropped when the section has no style name of its own.
		if (StringUtils.isNullOrEmpty(sec.getStyle()) && StringFormatter.endsWith(
            tag, "-left", StringComparison2.ORDINAL))
			return;
		HeaderFooter hf = new HeaderFooter(ctx.getDocument(),
            headerFooterKind(sec, tag));
		// Header tags take the caption state and footer tags take the label state; either one may
		// lack a frame.
		LayoutState3 stye = (StringFormatter.startsWith(tag,
            "header", StringComparison2.ORDINAL)) ? st
            .getCaption() : st.getLabel();
		SectionProperties s = stye != null ? stye.getFrame() : null;
		if (StringFormatter.endsWith(tag, "-left", StringComparison2.ORDINAL))
			ctx.getDocument().getSettings().evenAndOddHeaders = true;
		if (s != null)
			s.setColumnDefinitions(sec.getSection().getSectionProperties());
		if (StringFormatter.endsWith(tag, "-first", StringComparison2.ORDINAL))
			sec.getSection().getPageSetup().setDifferentFirstPageHeaderFooter(
                true);
		// Attributes must be consumed before nextChild starts walking the children of the same
		// element.
		readDisplayFlag(ctx, tag);
		readHeaderFooterContent(ctx, sec, tag, hf);
		// Each imported part carries its own content, so it is not linked to the previous
		// section's part.
		hf.isLinkedToPrevious(false);
		sec.getSection().getHeadersFooters().add(hf);
	}

	private static void readHeaderFooterContent(ImportContext ctx, SectionInfo sec, String tag, HeaderFooter hf)
			throws Exception {
		// Clears the region references that TrackedChangesReader registered, so change marks in
		// this part cannot resolve to regions read earlier.
		ctx.getActiveReferences().clear();
        ElementCursor2 oc = ctx.getReader();
        while (oc.nextChild(tag))
        {
            String cn = oc.getLocalName();
            if (OdfValueUtils.isKnownFieldName(cn))
            {
                // Field elements are tried before the name table; if no field is inserted, the
                // element is skipped so the cursor still moves past it.
                if (!TocFieldBuilder.insertTocField(ctx, hf, sec, tag))
                    ctx.getReader().skip();
                continue;
            }
            switch(elementTypes.indexOf(cn))
            {
                case 0: case 1:
                    ElementConverter.readParagraph(ctx, cn, hf); continue;
                case 2: ListParser.parseList(ctx, hf, null); continue;
                case 3: TableImporter.importTable(ctx, hf); continue;
                case 4: IndexBodyReader.readSection(
                    ctx, "section", hf); continue;
                case 5: TrackedChangesReader.readTrackedChanges(ctx); continue;
                // A change mark becomes an empty paragraph, and StyleResolver2.applyFill fills it
                // in.
                case 6: {
                    Paragraph p = new Paragraph(ctx.getDocument());
                    hf.appendChild(p);
                    StyleResolver2.applyFill(ctx, p);
                    continue;
                }
                case 7: StyleResolver2.readChangeStart(ctx); continue;
                case 8: StyleResolver2.readChangeEnd(ctx); continue;
                case 9: UserFieldReader.readUserFields(ctx); continue;
                case 10: case 11: case 12: case 13:
                case 14: case 15: case 16: case 17:
                    ctx.warn(1, true, tag); continue;
            }
            // Only names that match no case reach this point, so their whole subtree is skipped.
            oc.skip();
        }
	}

	private static void readDisplayFlag(ImportContext ctx, String t)
	{
		ElementCursor2 oc = ctx.getReader();
		while (oc.nextAttribute())
			if ("display".equals(oc.getLocalName()))
                ctx.warn(256, false, t);
	}

	/**
	 * Maps the tag to a part kind; first is true for header tags. For example, "footer-left" gives
	 * 2, "header-first" gives 4, and "header" gives 4 when the section has no style name and 1
	 * when it has one.
	 */
	private static int headerFooterKind(SectionInfo item, String t)
	{
		boolean first = StringFormatter.startsWith(t, "header",
            StringComparison2.ORDINAL);
		if (StringFormatter.endsWith(t, "-left", StringComparison2.ORDINAL))
			return first ? 0 : 2;
		if (StringUtils.isNullOrEmpty(item.getStyle())
            || StringFormatter.endsWith(
                    t, "-first", StringComparison2.ORDINAL))
			return first ? 4 : 5;
		return first ? 1 : 3;
	}

}
