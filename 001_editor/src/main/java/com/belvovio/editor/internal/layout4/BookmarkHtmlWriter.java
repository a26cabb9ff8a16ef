package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

/**
 * Handles bookmarks and comment markers during HTML export.
 */
final class BookmarkHtmlWriter extends BookmarkHandler {

	//Writer used to output anchors and roundtrip markers
	private FieldProcessor2 htmlWriter;

	//Maps bookmark names to exported names
	private ExtensionList<String> nameMap;

	//Export options
	private com.belvovio.editor.internal.layout4.HtmlSaveOptions options;

	//Remembers name of currently open bookmark anchor
	private String lastName;

	//Remembers names of bookmarks exported before
	private ArrayList<String> exportedNames;

	//True when export of bookmarks is deferred
	private boolean deferred;

	//Names of bookmarks whose export is deferred
	private ArrayList<String> deferredNames;


	/**
	 * A null nameMap is allowed; resolveName then keeps the original names.
	 */
	BookmarkHtmlWriter(ExtensionList<String> nameMap, com.belvovio.editor.internal.layout4.HtmlSaveOptions options, FieldProcessor2 htmlWriter)
	{
		this.nameMap = nameMap;
		this.options = options;
		this.htmlWriter = htmlWriter;
		// An empty lastName means no anchor is open; every check below compares against "".
		this.lastName = "";
		this.deferred = false;
		deferredNames = new ArrayList<>();
		exportedNames = new ArrayList<>();
	}

	@Override
	final void handleBookmarkStart(BookmarkStart bookmark)
	{
		writeBookmarkStart(bookmark.getName(), bookmark.getNodeType());
	}

	@Override
	final void handleBookmarkEnd(BookmarkEnd bookmark)
	{
		writeBookmarkEnd(bookmark.getName(), bookmark.getNodeType());
	}

	/**
	 * Starts exporting bookmark
	 */
	final void writeBookmarkStart(String name, int nodeType)
	{
		// Skipped names produce neither an anchor nor a roundtrip span, at either start or end.
		if (isSkippedBookmark(name))
			return;

		String mappedName = resolveName(name);

		//Defer the bookmark, only export extra roundtrip information now
		if (deferred)
		{
			// Queued names are already mapped and are written later by endDeferred.
			ListUtil.add(deferredNames, mappedName);
			if (this.options.getExportRoundtripInformation())
			{
				String elementAttr = "";
				switch (nodeType) {
					case 9:
						elementAttr = "-aw-bookmark-start";
						break;

					case 33:
						elementAttr = "-aw-comment-start";
						break;

				}

				if (StringUtils.hasText(elementAttr))
				{
					htmlWriter.getFieldInfo().openElement(("span"), 0);
					CssStyle style = new CssStyle();
					style.putString(elementAttr, mappedName);
					htmlWriter.getFieldResultType().add(style);

					htmlWriter.getFieldInfo().closeNamedElement(("span"));
				}

				// Recording the name lets the matching end write its roundtrip span. In deferred
				// mode this happens only when roundtrip export is on.
				ListUtil.add(exportedNames, mappedName);
			}

			return;
		}

		//Close last anchor
		if (!StringFormatter.isEqual(lastName, ""))
			htmlWriter.getFieldInfo().closeNamedElement(("a"));

		lastName = mappedName;

		ListUtil.add(exportedNames, mappedName);

		htmlWriter.getFieldInfo().openElement(("a"), 0);
		//html5 should use "id" instead of "name"
		htmlWriter.getFieldInfo().addStyleAttribute(this.options.isHtml5OrEpub() ? ("id") : ("name"), mappedName);
	}

	/// <summary>
	/// Finishes exporting bookmark
	/// </summary>
	final void writeBookmarkEnd(String name, int nodeType)
	{
		if (isSkippedBookmark(name))
			return;

		String mappedName = resolveName(name);

		//Close anchor
		if (StringFormatter.isEqual(lastName, mappedName))
		{
			htmlWriter.getFieldInfo().closeNamedElement(("a"));
			lastName = "";
		}
		else
		{
			//Export extra roundtrip information
			if (this.options.getExportRoundtripInformation() && exportedNames.contains(mappedName))
			{
				String elementAttr = "";
				switch (nodeType) {
					case 10:
						elementAttr = "-aw-bookmark-end";
						break;

					case 34:
						elementAttr = "-aw-comment-end";
						break;

				}

				if (StringUtils.hasText(elementAttr))
				{
					htmlWriter.getFieldInfo().openElement(("span"), 0);

					CssStyle style = new CssStyle();
					style.putString(elementAttr, mappedName);
					htmlWriter.getFieldResultType().add(style);

					htmlWriter.getFieldInfo().closeNamedElement(("span"));
				}
			}
		}
	}

	/**
	 * Writes bookmark element
	 */
	final void writeBookmark(String name, int nodeType)
	{
		// Node type 20 matches no roundtrip case, so only the anchor is written.
		writeBookmarkStart(name, 20);
		writeBookmarkEnd(name, 20);
	}

	/**
	 * Begins deferred output of bookmarks
	 */
	final void beginDeferred()
	{
		deferred = true;
		// Closing here keeps deferred content out of any anchor that is still open.
		closeOpenAnchor();
	}

	/**
	 * Writes deferred bookmarks
	 */
	final void endDeferred()
	{
		deferred = false;
		// With deferred now false, each queued name gets an anchor that opens and closes at once.
		for (String name : deferredNames)
		{
			writeBookmarkStart(name, 9);
			writeBookmarkEnd(name, 10);
		}

		// Clearing the queue keeps a later endDeferred from writing these names again.
		deferredNames.clear();
	}

	/**
	 * Closes any opened anchor
	 */
	final void closeOpenAnchor()
	{
		if (!StringFormatter.isEqual(lastName, ""))
		{
			htmlWriter.getFieldInfo().closeNamedElement(("a"));
			lastName = "";
		}
	}

	/**
	 * Does not export service bookmarks "_goback" and "_Hlt..."
	 */
	static boolean isSkippedBookmark(String name)
	{
		// "_goback" is matched ignoring case and "_Hlt" exactly, so "_GoBack1" is skipped but
		// "_hlt1" is not.
		return StringFormatter.startsWith(name, "_goback", StringComparison2.ORDINAL_IGNORE_CASE)
				|| StringFormatter.startsWith(name, "_Hlt", StringComparison2.ORDINAL);
	}

	private String resolveName(String name)
	{
		if (nameMap != null)
		{
			String mappedName = nameMap.get(name);
			if (mappedName != null)
				return mappedName;
		}

		return name;
	}

	@Override
	final boolean isHandled()
	{
		// Always false, whatever was written.
		return false;
	}
}
