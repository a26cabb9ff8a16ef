package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.ResolveRequest;
import com.belvovio.editor.internal.support.internal.CodePage;

/**
 * Holds the position in a resolve request where an empty anchor for a bookmark is written.
 * Subclasses supply the tag kind.
 */
abstract class BookmarkElement
{
	/**
		 Initializes a new instance of the BookmarkElement class.

		 @param index The index.
		 @param name The bookmark name.
		 @param anchorName The anchor name.
		 @param position The tag position.
	*/
	protected BookmarkElement(int index, String name, String anchorName, int position)
	{
		StringUtils.checkNotNull(name);
		StringUtils.checkNotNull(anchorName);

		this.index = index;
		this.name = name;
		this.anchorName = anchorName;
		this.position = position;
	}

	/**
		 Gets the "href" attribute of the paired tag.

		 @return The "href" attribute corresponding to this bookmark.
	*/
	final String getHrefAttribute()
	{
		// anchorName is inserted without escaping, so it must not contain a double quote.
		return "href=\"#" + this.anchorName + "\"";
	}

	/**
		 Returns whether the bookmark position is within the resolve request range.

		 @param request The resolve request.

		 @return TRUE if it is possible to write an anchor at the bookmark position.
	*/
	final boolean isPositionValid(ResolveRequest request)
	{
		// A position equal to the count is accepted, so an anchor can be appended at the very end.
		if (0 <= this.position && this.position <= request.getCount())
		{
			return true;
		}

		return false;
	}

	/**
		 Moves the position behind the next "&gt;" if it comes before the next "&lt;".

		 @param request The resolve request.
	*/
	final void advancePastTag(ResolveRequest request)
	{
		// Quotes inside tags are not respected.

		int nextOpen = request.indexOf((byte)'<', this.position);
		int nextClose = request.indexOf((byte)'>', this.position);

		// The position moves only when a '>' exists before the next '<'; for example, at "b>x<" it
		// moves just past the '>'. A negative nextOpen also leaves the position unchanged.
		if (nextClose >= 0 && nextClose < nextOpen)
		{
			this.position = nextClose + 1;
		}
	}

	/**
		 Writes an empty anchor (`&lt;a&gt;`) to the resolve request.

		 @param request The resolve request.
		 @param encoding The request encoding.
	*/
	final void writeAnchor(ResolveRequest request, CodePage encoding)
	{
		// Positions outside the request are skipped without writing anything.
		if (this.isPositionValid(request))
		{
			byte[] bytes = encoding.getBytes("<a id=\"" + this.anchorName + "\"></a>");
			request.insert(this.position, bytes);
		}
	}

	/**
		 Gets the kind of the bookmark tag.

		 @return The kind of the bookmark tag.
	*/
	abstract int getKind();

	/**
		 Gets the bookmark name.
	*/
	final String getName()
	{
		return name;
	}

	private String name;

	/** Gets the index.*/
	final int getIndex()
	{
		return index;
	}

	private int index;
	private String anchorName;
	private int position;
}
