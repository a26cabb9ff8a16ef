/*
 * Reads an ODF forms element into the sheet's form list. Each form child becomes an Item holding
 * its attributes, a property list and a list of controls built by tag name. Attribute and tag
 * names are mapped to numbers through the NAMES table. The parser keeps one shared reader and must
 * leave it after each element it consumes, so the caller's loop can go on to the next sibling.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

class OdfFormParser
{

	private XmlReader2 reader;
	private OdsImportContext context;
	/**
	 * The case labels in this class are positions in this list, so inserting or reordering names
	 * changes what every switch matches.
	 */
	private static final StringIndexMap NAMES = new StringIndexMap("automatic-focus", "apply-design-mode", "name",
			"apply-filter", "command-type", "control-implementation", "target-frame", "properties", "button", "checkbox",
			"combobox", "listbox", "radio", "textarea", "formatted-text", "fixed-text", "value-range", "image", "time",
			"property-name", "value-type", "id", "label", "image-data", "delay-for-repeat", "image-position",
			"current-selected", "current-state", "current-value", "min-value", "max-value", "orientation", "for",
			"linked-cell", "option");

	OdfFormParser(OdsImportContext context)
	{
		this.context = context;
	}

	void parse(OdsSheet forms, XmlReader2 rd) throws Exception
	{
		EntryList hdr = forms.formList;
		this.reader = rd;
		// Attribute names on the root element are looked up without lowercasing, unlike those on
		// forms and controls.
		if (this.reader.moveToFirstAttribute())
		{
			while (this.reader.moveToNextAttribute())
			{
				switch (NAMES.indexOf(this.reader.getLocalName()))
				{
				case 0:
					hdr.key = this.reader.getValue();
					break;

				case 1:
					hdr.value = this.reader.getValue();
					break;
				}
			}
			// Returns the reader from the attributes to the element, so the empty-element check
			// and the reads that follow see the element itself.
			this.reader.moveToElement();
		}

		if (this.reader.isEmptyElement())
		{
			this.reader.skip();
			return;
		}

		this.reader.readStartElement();
		while (XmlHelper.moveToNextChild(this.reader))
		{
			// Only form children are parsed; any other child is skipped as a whole.
			if ("form".equals(this.reader.getLocalName().toLowerCase()))
			{
				Item item = new Item();
				item.controls = new ArrayList();
				hdr.add(item);

				if (this.reader.moveToFirstAttribute())
				{
					while (this.reader.moveToNextAttribute())
					{
						switch (NAMES.indexOf(this.reader.getLocalName().toLowerCase()))
						{
						case 2:
							item.name = this.reader.getValue();
							break;

						case 3:
							item.applyFilter = this.reader.getValue();
							break;

						case 4:
							item.commandType = this.reader.getValue();
							break;

						case 5:
							item.controlImplementation = this.reader.getValue();
							break;
						}
					}
					this.reader.moveToElement();
				}

				if (this.reader.isEmptyElement())
				{
					this.reader.skip();
				}
				else
				{
					this.reader.readStartElement();
					while (XmlHelper.moveToNextChild(this.reader))
					{
						switch (NAMES.indexOf(this.reader.getLocalName().toLowerCase()))
						{
						case 7:
							item.properties = readProperties();
							break;

						// Every control tag from button to time is handed to readControl;
						// createControl decides the concrete type.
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
							readControl(item);
							break;

						default:
							this.reader.skip();
						}
					}
				}
			}
			else
			{
				this.reader.skip();
			}
		}
	}

	/**
	 * Collects one TextTriplet per property child: property-name gives name, value-type gives
	 * value, and any attribute named office:value or ending in -value gives kind. Each property
	 * element is skipped after its attributes are read, and other children are skipped whole.
	 */
	private ArrayList readProperties() throws Exception
	{
		ArrayList result = new ArrayList();

		this.reader.readStartElement();
		while (XmlHelper.moveToNextChild(this.reader))
		{
			if ("property".equals(this.reader.getLocalName().toLowerCase()))
			{
				TextTriplet text = new TextTriplet();
				ListUtil.add(result, text);

				if (this.reader.moveToFirstAttribute())
				{
					while (this.reader.moveToNextAttribute())
					{
						switch (NAMES.indexOf(this.reader.getLocalName().toLowerCase()))
						{
						case 19:
							text.name = this.reader.getValue();
							break;

						case 20:
							text.value = this.reader.readValue();
							break;

						default:
							if ("office:value".equals(this.reader.getName())
									|| this.reader.getName().toLowerCase().endsWith("-value"))
							{
								text.kind = this.reader.getValue();
							}
						}
					}
				}

				this.reader.skip();
			}
			else
			{
				this.reader.skip();
			}
		}

		return result;
	}

	private void readControl(Item holder) throws Exception
	{
		// The control joins the item before its attributes are read, so it is listed even if
		// parsing stops part way.
		ControlBase control = createControl(this.reader.getLocalName().toLowerCase());
		ListUtil.add(holder.controls, control);

		if (this.reader.moveToFirstAttribute())
		{
			while (this.reader.moveToNextAttribute())
			{
				String name = this.reader.getLocalName().toLowerCase();
				switch (NAMES.indexOf(name))
				{
				case 2:
					control.name = this.reader.getValue();
					break;

				case 5:
					control.controlImplementation = this.reader.readValue();
					break;

				case 6:
					control.targetFrame = this.reader.readValue();
					break;

				case 21:
					control.id = this.reader.readValue();
					break;

				case 22:
					control.label = this.reader.getValue();
					break;

				case 23:
					control.imageData = this.reader.readValue();
					break;

				case 24:
					control.delayForRepeat = this.reader.readValue();
					break;

				case 25:
					control.imagePosition = this.reader.readValue();
					break;

				// Type-specific attributes are applied only when the created control has the
				// matching subclass and are otherwise ignored.
				case 26:
					if (control instanceof RadioControl)
					{
						((RadioControl) control).selected = this.reader.getBooleanValue(false);
					}
					break;

				case 27:
					if (control instanceof CheckBoxControl)
					{
						((CheckBoxControl) control).currentState = this.reader.readValue();
					}
					break;

				case 28:
					control.currentValue = this.reader.readValue();
					break;

				case 29:
					control.minValue = this.reader.readValue();
					break;

				case 30:
					control.maxValue = this.reader.readValue();
					break;

				case 31:
					if (control instanceof ValueRangeInfo)
					{
						((ValueRangeInfo) control).horizontal = !this.reader.valueEquals("vertical");
					}
					break;

				case 32:
					if (control instanceof FixedTextControl)
					{
						((FixedTextControl) control).forControl = this.reader.readValue();
					}
					break;

				case 33:
					control.linkedCell = this.reader.readValue();
					break;
				}
			}
			this.reader.moveToElement();

			if (this.reader.isEmptyElement())
			{
				this.reader.skip();
				return;
			}

			this.reader.readStartElement();
			while (XmlHelper.moveToNextChild(this.reader))
			{
				switch (NAMES.indexOf(this.reader.getLocalName().toLowerCase()))
				{
				case 7:
					control.properties = readProperties();
					break;

				// Option children count only for list boxes, whose options list createControl sets
				// up beforehand. Their attribute names are matched case-sensitively: label gives
				// name and current-selected gives enabled.
				case 34:
					if (control instanceof ListBoxControl)
					{
						NamedFlag option = new NamedFlag();
						ListUtil.add(((ListBoxControl) control).options, option);

						if (this.reader.moveToFirstAttribute())
						{
							while (this.reader.moveToNextAttribute())
							{
								switch (NAMES.indexOf(this.reader.getLocalName()))
								{
								case 22:
									option.name = this.reader.getValue();
									break;

								case 26:
									option.enabled = this.reader.getBooleanValue(false);
									break;
								}
							}
							this.reader.moveToElement();
						}

						if (this.reader.isEmptyElement())
						{
							this.reader.skip();
						}
					}
					break;

				default:
					this.reader.skip();
				}
			}
		}
	}

	/**
	 * Maps a lowercased tag to a control type. Tags with no specific class, among them button,
	 * textarea, formatted-text and image, become a plain ControlBase that keeps its tag name. List
	 * boxes get an empty options list here, which readControl needs before adding options.
	 */
	private ControlBase createControl(String tagName)
	{
		ControlBase form = null;
		switch (NAMES.indexOf(tagName))
		{
		case 9:
			form = new CheckBoxControl();
			break;

		case 12:
			form = new RadioControl();
			break;

		case 10:
			form = new ComboBoxControl();
			break;

		case 11:
			ListBoxControl lb = new ListBoxControl();
			lb.options = new ArrayList();
			form = lb;
			break;

		case 13:
		case 14:
		case 17:
		case 19:
		default:
			form = new ControlBase();
			form.tagName = tagName;
			break;

		case 18:
			form = new TimeFormat();
			break;

		case 16:
			form = new ValueRangeInfo();
			break;

		case 15:
			form = new FixedTextControl();
			break;
		}

		return form;
	}
}
