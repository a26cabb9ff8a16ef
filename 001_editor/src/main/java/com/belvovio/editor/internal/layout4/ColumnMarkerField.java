/*
 * Builds range-marker nodes during import. Element types 55 and 57 create a start or end marker,
 * 56 and 58 create a start or end reference, and each is registered with the style context; other
 * types go to the superclass. getChildHandler returns this instance for the four types, so the
 * nodes kept in its fields carry over to later calls. onElementOpen sets names, authors and ids
 * from the element text, and onElementClose sets columns. visitElement must run first for a type,
 * since the later calls read the field it fills.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ColumnMarkerField extends MarkupElementHandler
{
	ColumnMarkerField(RtfImportContext context)
	{
		super(context);
	}

	@Override
	final void visitElement(TextToken element) throws Exception
	{
		switch (getOptions().getType())
		{
			case 55:
				startMarker = new VisitableNode3(getDocument(), 0, "",
					"", DateValue.DEFAULT, 2);
				getStyleContext().addOrReplace(startMarker);
				return;

			case 56:
				startRef = new VisitableNode(getDocument(), 0, 2);
				getStyleContext().addIfNotNull(startRef);
				return;

			case 57:
				endMarker = new CommentNode(getDocument(), 0, "",
					"", DateValue.DEFAULT, 2);
				getStyleContext().addOrReplace(endMarker);
				return;

			case 58:
				endRef = new TextFieldNode(getDocument(), 0, 2);
				getStyleContext().addIfNotNull(endRef);
				return;

			default:
				super.visitElement(element);
				break;
		}
	}

	@Override
	final void onElementClose(TextToken element) throws Exception
	{
		switch (getOptions().getType())
		{
			case 55:
				applyMarkerValue(element, startMarker);
				break;

			case 57:
				applyMarkerValue(element, endMarker);
				break;

			default:
				super.onElementClose(element);
				break;
		}
	}

	private static void applyMarkerValue(TextToken element, RangeMarkerNode marker) throws Exception
	{
		// Only match results 0 and 1 are handled; any other element name leaves the marker
		// unchanged.
		switch (markerMatcher.match(element.getName()))
		{
			case 0:
				marker.setFirstColumn(element.parseInt());
				break;

			case 1:
				// The stored last column is one less than the parsed value, so 5 becomes 4.
				marker.setLastColumn(element.parseInt() - 1);
				break;
		}
	}

	private void applyNameAndAuthor(String value, RangeMarkerNode marker)
	{
		// Text that does not split into exactly two segments leaves the marker's name, author and
		// location unset.
		String[] segments = StringFormatter.split(value, (char[]) null);
		if (segments.length == 2)
		{
			marker.setName(segments[0]);

			// The second segment is read as a short author index into Diagnostics.getAuthors(),
			// then an int giving the packed date.
			HexStringReader stream = new HexStringReader(segments[1]);
			short authorIndex = stream.readShort();
			
			marker.setAuthor(Diagnostics.getAuthors().get(authorIndex));
			marker.setLocation(RtfControlWords.dateFromPacked(stream.readInt()));
		}
	}

	private void bindMarkerId(String value, IdentifiedNode target, int index)
	{
		// The start reference looks up with index 1 and the end reference with index 0; if no
		// marker is found, the id stays unchanged.
		RangeMarkerNode marker = NodeFinder.findNodeByName(getDocument(), value, index);
		if (marker != null)
			target.setId(marker.getId());
	}

	@Override
	final void onElementOpen(TextToken element) throws Exception
	{
		switch (getOptions().getType())
		{
			case 55:
				applyNameAndAuthor(element.getText(), startMarker);
				return;

			case 56:
				bindMarkerId(element.getText(), startRef, 1);
				return;

			case 57:
				applyNameAndAuthor(element.getText(), endMarker);
				return;

			case 58:
				bindMarkerId(element.getText(), endRef, 0);
				break;

			default:
				super.onElementOpen(element);
				return;
		}
	}

	@Override
	final ElementHandler getChildHandler(TypedName name) throws Exception
	{
		switch (name.getType())
		{
			case 55:
			case 56:
			case 57:
			case 58:
				return this;
		}

		return super.getChildHandler(name);
	}

	/**
	 * These fields are set in visitElement and read by onElementOpen and onElementClose for the
	 * same type.
	 */
	private RangeMarkerNode startMarker;
	private IdentifiedNode startRef;
	private RangeMarkerNode endMarker;
	private IdentifiedNode endRef;

	private static final KeywordTable markerMatcher
		= new KeywordTable("\\bkmkcolf", "\\bkmkcoll");
}
