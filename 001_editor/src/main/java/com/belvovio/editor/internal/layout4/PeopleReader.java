package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

/** Reads the people part. */
final class PeopleReader
{
	// Permitted tags.
	private static final com.belvovio.editor.internal.support.internal.KeywordTable TAGS = new com.belvovio.editor.internal.support.internal.KeywordTable(
		"person",
		"author",
		"presenceInfo",
		"providerId",
		"userId"
	);

	/**
	 * Returns without changes when the people part cannot be opened. The options provider is
	 * enabled only after the part is open.
	 */
	static void readPeople(DocumentConverter converter) throws Exception
	{
		// Open the people part of the package.
		OoxmlReader container;
		if ((container = converter.openPart(converter.getMetrics().getPartName())) == null)
			return;

		converter.getOptionsProvider().setEnabled(true);

		// Load the list of people.
		while (container.isElement("people"))
		{
			// The case numbers are indexes into TAGS, so reordering TAGS changes which tag each
			// case handles.
			switch (TAGS.indexOf(container.getLocalName()))
			{
				case 0:
						{
							readPerson(converter);
							break;
						}

				default:
						{
							// The warning does not move the reader, so skipElement is still needed
							// to pass over the unknown element.
							skipUnknown(container);
							container.skipElement();
							break;
						}
			}
		}
		
		// Matches the reader opened by openPart above.
		converter.popReader();
	}

	/**
	 * A person is always added, even when it has no author or child elements.
	 */
	private static void readPerson(DocumentConverter converter)
	{
		OoxmlReader container = converter.getSpanBuilder();
		// Initialize a new person profile.
		StyleSnapshot2 profile = new StyleSnapshot2();

		// Process the attributes of the person element first.
		while (container.hasNextChild())
		{
			switch (TAGS.indexOf(container.getLocalName()))
			{
				case 1:
						{
							profile.setAuthor(container.getValue());
							break;
						}

				default:
						{
							// Unknown attributes are only reported; the loop itself moves on to
							// the next one.
							skipUnknown(container);
							break;
						}
			}
		}

		// Moves from the attributes of the person element to its content.
		container.moveToElement();

		// Now read the nested elements of the person element.
		while (container.isElement("person"))
		{
			switch (TAGS.indexOf(container.getLocalName()))
			{
				case 2:
						{
							readPersonInfo(profile, container);
							break;
						}

				default:
						{
							skipUnknown(container);
							container.skipElement();
							break;
						}
			}
		}

		// Add the new person to the list of people.
		converter.getDocument().getPeopleList().addPerson(profile);
	}

	private static void readPersonInfo(StyleSnapshot2 profile, OoxmlReader container)
	{
		while (container.hasNextChild())
		{
			switch (TAGS.indexOf(container.getLocalName()))
			{
				// The providerId value is parsed into the depth, and userId is stored as the
				// label.
				case 3:
						{
							profile.setDepth(MathValueParser.parse(container.getValue()));
							break;
						}

				case 4:
						{
							profile.setLabel(container.getValue());
							break;
						}

				default:
						{
							skipUnknown(container);
							break;
						}
			}
		}
	}

	// Reports an unexpected tag or attribute as a warning.
	private static void skipUnknown(OoxmlReader container)
	{
		// Only emits a warning; it never moves the reader.
		container.emitWarning
			(
				16777216, 
				9, 
				StringFormatter.format("Tag or attribute with name '{0}' is unexpected.", container.getLocalName())
			);
	}
}
