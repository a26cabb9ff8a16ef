package com.belvovio.editor.internal.c.a.pd.operators;

import com.belvovio.editor.internal.c.a.pd.IOperatorSelector;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedContentPropertiesBegin;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * The DP operator
 */
public class DP extends Operator
{
	private String tag;
	/**
	 * One field holds the properties either as a dictionary or as a name. Each setter pair
	 * overwrites the same field, so the last one set decides which form is stored.
	 */
	private PdfObject properties;

	/**
	 * Initializes a new instance of the {@link DP} class.
	 * @param tag The tag.
	 */
	public DP(String tag)
	{
		super(-1, null);
		this.tag = tag;
	}

	/**
	 * Initializes a new instance of the {@link DP} class.
	 * @param position The position in the content stream.
	 * @param command The operator command.
	 */
	public DP(int position, OperatorBase2 command)
	{
		super(position, command);
	}

	/**
	 * Initializes a new instance of the {@link DP} class.
	 * @param tag The tag.
	 * @param properties The properties dictionary.
	 */
	public DP(String tag, PdfDictionary properties)
	{
		super(-1, null);
		this.tag = tag;
		this.properties = properties;
	}

	/**
	 * Accepts the specified selector.
	 * @param selector The selector.
	 */
	@Override
	public void accept(IOperatorSelector selector)
	{
		selector.visit(this);
	}

	/**
	 * Gets the tag.
	 */
	public String getTag()
	{
		return tag;
	}

	/**
	 * Sets the tag.
	 * @param value The value.
	 */
	public void setTag(String value)
	{
		tag = value;
	}

	/**
	 * Gets the properties dictionary.
	 */
	public PdfDictionary getPropertiesDictionary()
	{
		// Converts whatever object is stored, whether it came from setPropertiesName,
		// setPropertiesDictionary or a parsed operand.
		return properties.asDictionary();
	}

	/**
	 * Sets the properties dictionary.
	 * @param value The value.
	 */
	public void setPropertiesDictionary(PdfDictionary value)
	{
		this.properties = value;
	}

	/**
	 * Gets the dictionary name.
	 */
	public PdfName getPropertiesName()
	{
		return properties.asName();
	}

	/**
	 * Sets the dictionary alias.
	 * @param value The value.
	 */
	public void setPropertiesName(PdfName value)
	{
		this.properties = value;
	}

	/**
	 * Returns a <see cref="System.String"/> that represents this instance.
	 * @return A <see cref="System.String"/> that represents this instance.
	 */
	@Override
	public String toString()
	{
		// Creates the properties object first if it is missing, so the formatted text always has a
		// second operand. Calling toString therefore can assign the field.
		ensureProperties();
		return StringUtil.format("/{0} {1} DP", new Object[]{tag, toString(properties)});
	}

	/**
	 * Converts the internal representation of the operator to a command.
	 * @return The operator command.
	 */
	@Override
	public OperatorBase2 toCommand()
	{
		MarkedContentPropertiesBegin command = new MarkedContentPropertiesBegin();
		// The tag goes in before the properties, the same order as "/tag properties DP" in
		// toString.
		command.add(new NamedProperty("tag", PdfObjectFactory.create(getTag())));
		ensureProperties();
		command.add(new NamedProperty("parameters", properties));
		return command;
	}

	private void ensureProperties()
	{
		if (properties == null)
		{
			// Builds a new object from this operator's context when no properties were given.
			properties = PdfObjectFactory.create(getContext());
		}
	}

	/**
	 * Populates internal representation from the specified operator command.
	 * @param command The operator command.
	 */
	@Override
	public void fromCommand(OperatorBase2 command)
	{
		if (command.getCount() > 0)
		{
			// Operand 0 must be a PdfObject holding a name, and its string form becomes the tag.
			// Operand 1 is kept as given, whether it is a dictionary or a name.
			tag = TypeHelper.cast(command.getOperand(0).getValue(), PdfObject.class).asName().toString();
		}
		if (command.getCount() > 1)
		{
			properties = TypeHelper.cast(command.getOperand(1).getValue(), PdfObject.class);
		}
	}
}
