package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * TrackedChangesReader: reads the {@code tracked-changes} element and its
 * {@code changed-region} records into the importer's change-tracking store.
 */
final class TrackedChangesReader
{
	/**
	 * Element names looked up by index in the switches below.
	 */
	private static final com.belvovio.editor.internal.support.internal.KeywordTable elementTypes = new com.belvovio.editor.internal.support.internal.KeywordTable("deletion",
        "insertion", "format-change", "change-info", "p", "h", "list", "table",
        "numbered-paragraph", "soft-page-break", "regular-polygon",
        "page-thumbnail", "measure", "scene", "change", "change-end",
        "change-start", "section", "a", "caption", "circle", "connector",
        "control", "custom-shape", "ellipse", "frame", "g", "line", "path",
        "polygon", "polyline", "rect", "alphabetical-index", "table-of-content",
        "illustration-index", "table-index", "object-index", "user-index",
        "bibliography", "creator", "date");

	/** Reads the tracked-changes element. */
	static void readTrackedChanges(ImportContext ctx) throws Exception
	{
		ElementCursor2 oc = ctx.getReader();
		// Only the exact value "true" turns revision tracking on. A missing attribute also counts
		// as "true", and any other value turns it off.
		ctx.getDocument().getSettings().trackRevisions = "true".equals(oc
            .getAttribute("track-changes", "true"));
		// Only changed-region children are read. Everything else is skipped so the cursor stays on
		// the tracked-changes element's children.
		while (oc.nextChild("tracked-changes"))
		{
			if ("changed-region".equals(oc.getLocalName()))
			{
				readChangedRegion(ctx);
				continue;
			}
			oc.skip();
		}
	}

	/** Reads one changed-region and registers it under its id. */
	private static void readChangedRegion(ImportContext ctx) throws Exception
	{
		ElementCursor2 oc = ctx.getReader();
		NamedReference regionEntry = new NamedReference();
		while (oc.nextAttribute())
		{
			if ("id".equals(oc.getLocalName()))
			{
				if ("text".equals(oc.getPrefix()))
					regionEntry.setLabel(oc.getValue());
				if ("xml".equals(oc.getPrefix()))
					regionEntry.setLabel(oc.getValue());
			}
		}
		// Each deletion or insertion replaces the region's reference, so only the last one read is
		// kept.
		while (oc.nextChild("changed-region"))
		{
			switch (TrackedChangesReader.elementTypes.indexOf(oc.getLocalName()))
			{
				case 0: // deletion
					{
						// The deletion and insertion readers consume their own element, which is
						// why no skip follows.
						regionEntry.setReference(readDeletion(ctx));
						continue;
					}
				case 1: // insertion
					{
						regionEntry.setReference(readInsertion(oc));
						continue;
					}
				case 2: // format-change
				{
					ctx.warn(1, true, "changed-region");
					continue;
				}
				default:
				{
					oc.skip();
					continue;
				}
			}
		}
		// The region is stored under the label taken from the id attributes above.
		MapUtil.put(ctx.getActiveReferences(), regionEntry.getLabel(), regionEntry);
	}

	/** Reads an insertion element. */
	private static PlaceholderBase readInsertion(ElementCursor2 oc)
    {
		PlaceholderBase ci = new PlaceholderBase();
		// Only change-info is kept from an insertion; any other child is skipped.
		while (oc.nextChild("insertion"))
		{
			if ("change-info".equals(oc.getLocalName()))
			{
				readChangeInfo(oc, ci);
				continue;
			}
			oc.skip();
		}
		return ci;
	}

	/** Reads a deletion element together with the deleted content. */
	private static CompositeNodeList readDeletion(ImportContext ctx) throws Exception
	{
		ElementCursor2 oc = ctx.getReader();
		CompositeNodeList dm = new CompositeNodeList();
		while (oc.nextChild("deletion"))
		{
			String tag = oc.getLocalName();
			// The case numbers are positions in elementTypes, so reordering that table changes
			// which branch a name takes.
			switch (TrackedChangesReader.elementTypes.indexOf(oc.getLocalName()))
			{
				case 3: // change-info
				{
					// These handlers consume the whole element themselves, so continue bypasses
					// the skip at the end of the loop.
					readChangeInfo(oc, dm);
					continue;
				}
				case 4: // p
				case 5: // h
				{
					appendParagraph(ctx, tag, dm);
					continue;
				}
				case 6: // list
				{
					appendSectionBody(ctx, dm);
					continue;
				}
				case 7: // table
				{
					appendBody(ctx, dm);
					continue;
				}
				// other deleted content is reported and skipped
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
				case 38:
				{
					ctx.warn(1, true, "text:deletion");
					break;
				}
				default:
					break;
			}
			oc.skip();
		}
		return dm;
	}

	/** Reads a deleted table into a new body and adds it to the deletion. */
	private static void appendBody(ImportContext ctx, CompositeNodeList dm) throws Exception
    {
		// The deleted table gets its own Body so that it can be held in the deletion's node list.
		Body b = new Body(ctx.getDocument());
		com.belvovio.editor.internal.layout4.TableImporter.importTable(
            ctx, b);
		com.belvovio.editor.internal.support.internal.ListUtil.add(
            dm.getNodes(), (Object) b);
	}

	/** Reads a deleted list into a new body and adds it to the deletion. */
	private static void appendSectionBody(ImportContext ctx, CompositeNodeList dm) throws Exception
	{
		Body b = new Body(ctx.getDocument());
		ListParser.parseList(ctx, b, null);
		com.belvovio.editor.internal.support.internal.ListUtil.add(
            dm.getNodes(), (Object) b);
	}

	/** Reads a deleted paragraph or heading and adds it to the deletion. */
	private static void appendParagraph(ImportContext ctx, String tag, CompositeNodeList dm) throws Exception
	{
		Paragraph p = new Paragraph(ctx.getDocument());
		ElementConverter.readParagraphAttributes(ctx, p);
		// The style name is only known once the paragraph attributes have been read above. When no
		// style is found, the content is read with null paragraph properties.
		Entity2 ps = (Entity2) ctx.getStyles().find(
            ctx.getStyleName(), "paragraph", ctx.getStyleScope(), true);
		ElementConverter.readParagraphContent(ctx, p, tag,
            ps == null ? null : ps.getParagraphProperties(), null);
		// The style is applied after the content has been read, and the paragraph is finished
		// last.
		ElementConverter.applyParagraphStyle(ctx, ps, p);
		ElementConverter.finishParagraph(p);
		com.belvovio.editor.internal.support.internal.ListUtil.add(
            dm.getNodes(), (Object) p);
	}

	/** Reads the author and date of a change-info element. */
	private static void readChangeInfo(ElementCursor2 oc, RuleHolder item)
        {
		// A fresh rule is set on every call, so a second change-info replaces the author and date
		// of the first.
		item.setRule(new StyleRule());
		while (oc.nextChild("change-info"))
		{
			switch (TrackedChangesReader.elementTypes.indexOf(oc.getLocalName()))
			{
				case 39: // creator
				{
					item.getRule().setAuthor(oc.readText());
					continue;
				}
				case 40: // date
				{
					item.getRule().setDate(com.belvovio.editor.internal.support.internal
                        .NumberFormatter.parseDate(oc.readText()));
					continue;
				}
				default:
				{
					oc.skip();
					continue;
				}
			}
		}
	}

	/**
	 * Applies the author and date of the most recently registered region's
	 * insertion to the given run properties as an insert revision.
	 */
	static void applyChangeHighlight(ImportContext ctx, InlineContext ctx2)
	{
		com.belvovio.editor.internal.support.internal.IntKeyMap regionReferences = ctx.getReferenceIndex();
		// If no region is active, the run properties are left unchanged.
		if (regionReferences.getCount() <= 0)
			return;
		// The entry used is the one stored under count - 1.
		NamedReference regionEntry = (NamedReference) regionReferences.get(
            regionReferences.getCount() - 1);
		if (regionEntry == null)
			return;
		// This expects the region's reference to be the PlaceholderBase built by readInsertion,
		// with a rule set by its change-info.
		PlaceholderBase ci = (PlaceholderBase) regionEntry.getReference();
		StyleRule i = ci.getRule();
		WordAttrCollection attrs = ctx2.getRunPr_IInline();
		InsertRevision data = new InsertRevision(0, i.getAuthor(), i.getDate());
		((RunProperties)attrs).setAttr(14, data);
	}

}
