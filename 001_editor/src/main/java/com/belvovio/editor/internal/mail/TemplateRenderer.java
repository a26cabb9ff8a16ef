/*
 * Renders a recipient property list into one text block, with each value formatted through a
 * template chosen by key. render writes fallbackText, then the sections enabled by the options
 * bits in a fixed order, then defaultText, then an optional cleaned-up message. Each section
 * writer looks up its template in the templates dictionary by a MhtTemplateName.Contact key. When
 * the key is missing, it builds a template by formatting templateText with that key, and appends
 * the property value through appendFormat. tagMatcher turns parameter strings into an index that
 * picks which template a value gets. render only reads the fields, so it can be called again on
 * the same instance.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.globalization.LineSeparator;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.lookup.HeaderMapping;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;

class TemplateRenderer
{
	/**
	 * Pattern used to build a template when templates has no entry for a key, for example
	 * StringHelper.format(templateText, contactKey21) for the date template.
	 */
	private String templateText;
	/**
	 * Appended first in render, before any section output.
	 */
	private String fallbackText;
	/**
	 * Appended after every section and before the optional message part.
	 */
	private String defaultText;
	/**
	 * A null lookup result is the signal to fall back to templateText; the constructor stores the
	 * caller's dictionary reference itself.
	 */
	private final StringDictionary templates;

	/**
	 * Bit 0x0100 enables every section; bits 0x0001 to 0x0080 enable one section each. For
	 * example, 0x0005 writes only the sender and reply sections, while 0x0105 writes all of them.
	 */
	private final int options;

	/**
	 * The writers switch on the index indexOf gives here: 0 to 3 in writeAddressLines, and 4, 5, 6
	 * and 7 in the other sections; any other index matches no case and writes nothing for that
	 * string.
	 */
	private static final HeaderMapping tagMatcher = new HeaderMapping(StringDecoder.decode(new byte[]{}),
		StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
		StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
		StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
		StringDecoder.decode(new byte[]{}));

	/**
	 * With an empty dictionary every lookup misses, so every template comes from templateText, and
	 * options 0x0100 turns on all sections.
	 */
	TemplateRenderer() {
		this.templates = new StringDictionary();
		this.templateText = StringDecoder.decode(new byte[]{});
		this.options = 0x0100;
	}

	/**
	 * lastText becomes fallbackText, the text written before all sections.
	 */
	TemplateRenderer(StringDictionary templates, String template, String lastText, String defaultText, int options) {
		this.templates = templates;
		this.templateText = template;
		this.fallbackText = lastText;
		this.defaultText = defaultText;
		this.options = options;
	}

	/**
	 * shouldWriteAll overrides the single bits, so a cleared bit cannot turn a section off while
	 * 0x0100 is set.
	 */
	public final String render(RecipientList attributes) {
		Preconditions.requireNonNull(attributes, StringDecoder.decode(new byte[]{}));

		boolean shouldWriteAll = (options & 0x0100) == 0x0100;
		boolean shouldWriteSenders = (options & 0x0001) == 0x0001;
		boolean shouldWriteReceipents = (options & 0x0002) == 0x0002;
		boolean shouldWriteReplyFields = (options & 0x0004) == 0x0004;
		boolean shouldWriteAttachments = (options & 0x0008) == 0x0008;
		boolean shouldWriteOtherHeaders = (options & 0x0010) == 0x0010;
		boolean shouldWriteDisplayNames = (options & 0x0020) == 0x0020;
		boolean shouldWriteDates = (options & 0x0040) == 0x0040;
		boolean shouldWriteAddressLines = (options & 0x0080) == 0x0080;

		TextBuilder2 result = new TextBuilder2(1024);
		result.appendString(this.fallbackText);

		// Sections are always written in this order: senders, recipients, reply fields,
		// attachments, headers, display names, dates, address lines. The order of the bits in
		// options does not change it.
		if (shouldWriteAll || shouldWriteSenders)
		{
			this.writeSenderFields(result, attributes);
		}

		if (shouldWriteAll || shouldWriteReceipents)
		{
			this.writeRecipientFields(result, attributes);
		}

		if (shouldWriteAll || shouldWriteReplyFields)
		{
			this.writeReplyFields(result, attributes);
		}

		if (shouldWriteAll || shouldWriteAttachments)
		{
			this.writeAttachmentFields(result, attributes);
		}

		if (shouldWriteAll || shouldWriteOtherHeaders)
		{
			this.writeHeaderFields(result, attributes);
		}

		if (shouldWriteAll || shouldWriteDisplayNames)
		{
			this.writeDisplayNames(result, attributes);
		}

		if (shouldWriteAll || shouldWriteDates)
		{
			this.writeDates(result, attributes);
		}

		if (shouldWriteAll || shouldWriteAddressLines)
		{
			this.writeAddressLines(result, attributes);
		}

		result.appendString(this.defaultText);

		// The six replacements run in sequence, so each one sees the output of the previous one;
		// the cleaned message is appended after a fixed prefix, following defaultText.
		if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			String message = attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue();
			message = StringHelper.replace(message, StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
			message = StringHelper.replace(message, StringDecoder.decode(new byte[]{}), LineSeparator.value());
			message = StringHelper.replace(message, StringDecoder.decode(new byte[]{}), ".");
			message = StringHelper.replace(message, StringDecoder.decode(new byte[]{}), ",");
			message = StringHelper.replace(message, StringDecoder.decode(new byte[]{}), ":");
			message = StringHelper.replace(message, StringDecoder.decode(new byte[]{}), ";");

			result.appendString(StringDecoder.decode(new byte[]{}));
			result.appendString(message);
		}

		return result.toString();
	}

	/**
	 * Only the first parameter of each entry picks its template: index 0 to 3 maps to contactKey29
	 * to contactKey32. Entries with null or empty parameters, or a first parameter with any other
	 * index, are skipped because defaultTemplate stays null.
	 */
	private void writeAddressLines(TextBuilder2 result, RecipientList attributes) {
		RecipientEntry[] items = attributes.getProperties(StringDecoder.decode(new byte[]{}));
		for (RecipientEntry item : items)
		{
			if (item.getParameters() != null && item.getParameters().size() > 0)
			{
				String defaultTemplate = null;
				switch (tagMatcher.indexOf((String) item.getParameters().get_Item(0)))
				{
					case 0:
					{
						defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey29);
						if (defaultTemplate == null)
						{
							defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey29});
						}

						break;
					}
					case 1:
					{
						defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey30);
						if (defaultTemplate == null)
						{
							defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey30});
						}

						break;
					}
					case 2:
					{
						defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey31);
						if (defaultTemplate == null)
						{
							defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey31});
						}

						break;
					}
					case 3:
					{
						defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey32);
						if (defaultTemplate == null)
						{
							defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey32});
						}

						break;
					}
				}

				// Also skips a template that was found but is empty.
				if (!StringHelper.isNullOrEmpty(defaultTemplate))
				{
					result.appendFormat(defaultTemplate, item.getValue());
				}
			}
		}
	}

	/**
	 * Writes up to two dates. The first comes from one property through tryParseDate with the
	 * contactKey21 template. The second comes from the first present of four properties with the
	 * contactKey22 template.
	 */
	private void writeDates(TextBuilder2 result, RecipientList attributes) {
		DateTime date = new DateTime();
		String defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey21);
		if (defaultTemplate == null)
		{
			defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey21});
		}

		String dateTemplate = defaultTemplate;

		// A one-element array serves as an out parameter, so tryParseDate and tryParse can hand
		// back a date.
		DateTime[] outDate = new DateTime[1];
		outDate[0] = date;
		boolean readResult = attributes.hasProperty(StringDecoder.decode(new byte[]{}))
			&& attributes.getProperty(StringDecoder.decode(new byte[]{})).tryParseDate(outDate);

		outDate[0].assign(date);

		// Nothing is written when the property is absent or tryParseDate returns false.
		if (readResult)
		{
			result.appendFormat(dateTemplate, date.toLongDateString());
		}

		String value = StringHelper.EMPTY;

		// Only the first property found in this chain is used; later ones are not consulted even
		// if the chosen value is empty.
		if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			value = attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue();
		}
		else if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			value = attributes.getProperty(StringDecoder.decode(new byte[]{}))
				.getValue();
		}
		else if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			value = attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue();
		}
		else if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			value = attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue();
		}

		date = new DateTime();

		outDate = new DateTime[1];
		outDate[0] = date;
		// The second date is written only when the value is non-empty, DateTime.tryParse returns
		// false, and tryParseExact with the fixed format returns true.
		readResult = !StringHelper.isNullOrEmpty(value)
			&& !DateTime.tryParse(value, outDate)
			&& DateTime.tryParseExact(value, StringDecoder.decode(new byte[]{}), null,
			0, outDate);

		outDate[0].assign(date);

		if (readResult)
		{
			dateTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey22);
			if (dateTemplate == null)
			{
				dateTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey22});
			}

			result.appendFormat(dateTemplate, date.toLongDateString());
		}

		return;
	}

	/**
	 * Writes at most three entries, using contactKey15, contactKey17 and contactKey19 in that
	 * order; a fourth entry and any after it are ignored.
	 */
	private void writeDisplayNames(TextBuilder2 result, RecipientList attributes) {
		RecipientEntry[] items = attributes.getProperties(StringDecoder.decode(new byte[]{}));
		if (items.length > 0)
		{
			String defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey15);
			if (defaultTemplate == null)
			{
				defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey15});
			}

			String nameTemplate = defaultTemplate;
			result.appendFormat(nameTemplate, items[0].getValue());

			if (items.length > 1)
			{
				nameTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey17);
				if (nameTemplate == null)
				{
					nameTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey17});
				}

				result.appendFormat(nameTemplate, items[1].getValue());
				if (items.length > 2)
				{
					nameTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey19);
					if (nameTemplate == null)
					{
						nameTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey19});
					}

					result.appendFormat(nameTemplate, items[2].getValue());
				}
			}
		}

		return;
	}

	/**
	 * Writes one property directly with contactKey1, then splits another property's value and
	 * writes up to three parts. For parts [a, b, c], a uses contactKey2, b uses contactKey4 and c
	 * uses contactKey3; a fourth part is dropped.
	 */
	private void writeSenderFields(TextBuilder2 result, RecipientList attributes) {
		String defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey1);
		if (defaultTemplate == null)
		{
			defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey1});
		}

		String template = defaultTemplate;
		if (attributes.hasProperty(""))
		{
			result.appendFormat(template, attributes.getProperty("").getValue());
		}

		if (attributes.hasProperty(""))
		{
			String[] items = RecipientEntry.split(attributes.getProperty("").getValue());
			if (items.length > 0)
			{
				template = this.templates.get_Item(MhtTemplateName.Contact.contactKey2);
				if (template == null)
				{
					template = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey2});
				}

				result.appendFormat(template, items[0]);

				if (items.length > 1)
				{
					template = this.templates.get_Item(MhtTemplateName.Contact.contactKey4);
					if (template == null)
					{
						template = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey4});
					}

					result.appendFormat(template, items[1]);

					if (items.length > 2)
					{
						template = this.templates.get_Item(MhtTemplateName.Contact.contactKey3);
						if (template == null)
						{
							template = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey3});
						}

						result.appendFormat(template, items[2]);
					}
				}
			}
		}

		return;
	}

	/**
	 * Runs four steps in order. The first present of four properties is written with contactKey23.
	 * A value from two properties is written with contactKey26. One property is written with
	 * contactKey28. Then each entry is written with the calendar and card templates its parameters
	 * select.
	 */
	private void writeRecipientFields(TextBuilder2 result, RecipientList attributes) {
		String value = null;
		String defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey23);
		if (defaultTemplate == null)
		{
			defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey23});
		}

		String template = defaultTemplate;
		if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			value = attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue();
		}
		else if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			value = attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue();
		}
		else if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			value = attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue();
		}
		else if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			value = attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue();
		}

		if (!StringHelper.isNullOrEmpty(value))
		{
			result.appendFormat(template, value);
		}

		value = null;
		defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey26);
		if (defaultTemplate == null)
		{
			defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey26});
		}

		template = defaultTemplate;
		// The two checks are independent, so when both properties exist the second one's value
		// replaces the first.
		if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			value = attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue();
		}

		if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			value = attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue();
		}

		// A null or empty value skips the contactKey26 output.
		if (!StringHelper.isNullOrEmpty(value))
		{
			result.appendFormat(template, value);
		}

		if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey28);
			if (defaultTemplate == null)
			{
				defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey28});
			}

			template = defaultTemplate;
			result.appendFormat(template, attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue());
		}

		RecipientEntry[] items = attributes.getProperties(StringDecoder.decode(new byte[]{}));
		if (items != null)
		{
			for (RecipientEntry item : items)
			{
				// Reset for each entry. Repeated matching parameters then set a flag again instead
				// of writing again, so each template is written at most once per entry.
				boolean bCardAdded = false;
				boolean bCalAdded = false;

				List<String> pStrings = VCardParameterCollector.collectParameterValues(item);

				for (String pString : pStrings)
				{
					String sNorm = StringHelper.normalize(pString);
					switch (tagMatcher.indexOf(sNorm))
					{
						case 4:
							bCardAdded = true;
							break;
						case 5:
							bCalAdded = true;
							break;
					}
				}

				// When both flags are set, the calendar template (contactKey24) is written before
				// the card template (contactKey25), whatever order the parameters came in.
				if (bCalAdded)
				{
					defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey24);
					if (defaultTemplate == null)
					{
						defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey24});
					}

					template = defaultTemplate;
					result.appendFormat(template, item.getValue());
				}

				if (bCardAdded)
				{
					defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey25);
					if (defaultTemplate == null)
					{
						defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey25});
					}

					template = defaultTemplate;
					result.appendFormat(template, item.getValue());
				}
			}
		}

		return;
	}

	/**
	 * Writes one property with contactKey5, then up to two parts of a split value: the first with
	 * contactKey7, the second with contactKey6, with later parts dropped. Last comes the first
	 * present of two properties with contactKey27.
	 */
	private void writeReplyFields(TextBuilder2 result, RecipientList attributes) {
		String defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey5);
		if (defaultTemplate == null)
		{
			defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey5});
		}

		String template = defaultTemplate;
		if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			result.appendFormat(template, attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue());
		}

		if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			String[] items = RecipientEntry.split(attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue());
			if (items.length > 0)
			{
				defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey7);
				if (defaultTemplate == null)
				{
					defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey7});
				}

				template = defaultTemplate;
				result.appendFormat(template, items[0]);

				if (items.length > 1)
				{
					defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey6);
					if (defaultTemplate == null)
					{
						defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey6});
					}

					template = defaultTemplate;
					result.appendFormat(template, items[1]);
				}
			}
		}

		String value = null;

		if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			value = attributes.getProperty(StringDecoder.decode(new byte[]{}))
				.getValue();

		}
		else if (attributes.hasProperty(StringDecoder.decode(new byte[]{})))
		{
			value = attributes.getProperty(StringDecoder.decode(new byte[]{})).getValue();
		}

		// contactKey27 is looked up only when a non-empty value was found.
		if (!StringHelper.isNullOrEmpty(value))
		{
			defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey27);
			if (defaultTemplate == null)
			{
				defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey27});
			}

			template = defaultTemplate;
			result.appendFormat(template, value);
		}

		return;
	}

	/**
	 * Each parameter of each entry writes the entry's trimmed value once, so an entry with two
	 * matching parameters is written twice.
	 */
	private void writeAttachmentFields(TextBuilder2 result, RecipientList attributes) {
		String defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey10);
		if (defaultTemplate == null)
		{
			defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey10});
		}

		String template = defaultTemplate;

		RecipientEntry[] items = attributes.getProperties(StringDecoder.decode(new byte[]{}));
		if (items != null)
		{
			for (RecipientEntry item : items)
			{
				List<String> pStrings = VCardParameterCollector.collectParameterValues(item);

				for (String pString : pStrings)
				{
					String sNorm = StringHelper.normalize(pString);
					// Index 4 selects contactKey8 and index 5 selects contactKey9. Index 6 reuses
					// whatever template is current: contactKey10 at the start, otherwise the last
					// one chosen, which carries over across entries. For example, parameters [5,
					// 6] write the value twice, both with the contactKey9 template.
					switch (tagMatcher.indexOf(sNorm))
					{
						case 4:
							defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey8);
							if (defaultTemplate == null)
							{
								defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey8});
							}

							template = defaultTemplate;
							result.appendFormat(template, StringHelper.trim(item.getValue(), new char[]{}));
							break;
						case 5:
							defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey9);
							if (defaultTemplate == null)
							{
								defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey9});
							}

							template = defaultTemplate;
							result.appendFormat(template, StringHelper.trim(item.getValue(), new char[]{}));
							break;
						case 6:
							result.appendFormat(template, StringHelper.trim(item.getValue(), new char[]{}));
							break;
					}
				}
			}
		}

		return;
	}

	/**
	 * An entry whose parameters contain one marker value is written once with the current
	 * template. Other entries are written once for each parameter whose index is 4, 5 or 7, using
	 * contactKey11, contactKey12 or contactKey13.
	 */
	private void writeHeaderFields(TextBuilder2 result, RecipientList attributes) {
		String defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey14);
		if (defaultTemplate == null)
		{
			defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey14});
		}

		// This variable keeps its last assignment across entries. If an earlier entry set
		// contactKey12, a later marker entry is written with contactKey12 rather than
		// contactKey14.
		String template = defaultTemplate;

		RecipientEntry[] items = attributes.getProperties(StringDecoder.decode(new byte[]{}));
		if (items != null)
		{
			for (RecipientEntry item : items)
			{
				List<String> parameters = VCardParameterCollector.collectParameterValues(item);

				// continue skips the per-parameter loop, so a marker entry is never also written
				// through the index-based templates.
				if (parameters.containsItem(StringDecoder.decode(new byte[]{})))
				{
					result.appendFormat(template, item.getValue());
					continue;
				}

				for (String parameter : parameters)
				{
					String sNorm = StringHelper.normalize(parameter);

					switch (tagMatcher.indexOf(sNorm))
					{
						case 4:
							defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey11);
							if (defaultTemplate == null)
							{
								defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey11});
							}

							template = defaultTemplate;
							result.appendFormat(template, item.getValue());
							break;
						case 5:
							defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey12);
							if (defaultTemplate == null)
							{
								defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey12});
							}

							template = defaultTemplate;
							result.appendFormat(template, item.getValue());
							break;
						case 7:
							defaultTemplate = this.templates.get_Item(MhtTemplateName.Contact.contactKey13);
							if (defaultTemplate == null)
							{
								defaultTemplate = StringHelper.format(this.templateText, new Object[]{MhtTemplateName.Contact.contactKey13});
							}

							template = defaultTemplate;
							result.appendFormat(template, item.getValue());
							break;
					}
				}
			}
		}

		return;
	}
}
