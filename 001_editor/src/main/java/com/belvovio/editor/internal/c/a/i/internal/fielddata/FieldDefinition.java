/*
 * Holds the data of one field object as typed tags plus three lists, and exposes each one through
 * a getter and, except for keys, a setter that replaces the whole tag or list. The constructor
 * gives every tag its numeric code, so each getter returns a ready tag until a setter puts
 * something else there. FieldValue items are kept in the entries list. Visitors reach the object
 * through acceptForward.
 */
package com.belvovio.editor.internal.c.a.i.internal.fielddata;

import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FieldDefinition extends DwgVertexEntity
{
	private StringTag text;
	private StringTag fieldName;
	private StringTag fieldType;
	private IntTag flags;
	/**
	 * Final and without a setter, so the keys can only be changed by editing this list in place.
	 */
	private final List<StringTag> keys;
	private IntTag version;
	private List<StringTag> arguments;
	private IntTag argumentCount;
	private StringTag expression;
	private StringTag textValue;
	private IntTag dataSize;
	private List<FieldValue> entries;
	private IntTag resultFlags;
	private IntTag formatFlags;
	private IntTag evalStatus;
	private IntTag evalMode;
	private IntTag evalLimit;
	private StringTag description;
	/**
	 * Some tags are built directly with their code, and others come from TagFactory.create with
	 * this object as owner and the "AcDbField" name. The casts require the factory to return a
	 * StringTag or IntTag for the code given; any other type throws ClassCastException here.
	 */
	public FieldDefinition()
	{
		setMode(47);
		text = new StringTag(1);
		fieldName = (StringTag)TagFactory.create(2, this, "AcDbField");
		fieldType = (StringTag)TagFactory.create(3, this, "AcDbField");
		flags = new IntTag(90);
		resultFlags = new IntTag(91);
		formatFlags = new IntTag(92);
		evalStatus = new IntTag(94);
		evalMode = new IntTag(95);
		evalLimit = new IntTag(96);
		description = new StringTag(300);
		// The lists start empty. Nothing in this class ties argumentCount to the size of
		// arguments, or dataSize to the size of entries, so callers must keep each pair in step
		// themselves.
		keys = new List<StringTag>();
		version = (IntTag)TagFactory.create(97, this, "AcDbField");
		arguments = new List<StringTag>();
		argumentCount = (IntTag)TagFactory.create(93, this, "AcDbField");
		expression = (StringTag)TagFactory.create(301, this, "AcDbField");
		textValue = (StringTag)TagFactory.create(9, this, "AcDbField");
		dataSize = (IntTag)TagFactory.create(98, this, "AcDbField");
		entries = new List<FieldValue>();
	}
	public final StringTag getDescription()
	{
		return description;
	}
	public final void setDescription(StringTag value)
	{
		description = value;
	}
	public final IntTag getEvalLimit()
	{
		return evalLimit;
	}
	public final void setEvalLimit(IntTag value)
	{
		evalLimit = value;
	}
	public final IntTag getEvalMode()
	{
		return evalMode;
	}
	public final void setEvalMode(IntTag value)
	{
		evalMode = value;
	}
	public final IntTag getEvalStatus()
	{
		return evalStatus;
	}
	public final void setEvalStatus(IntTag value)
	{
		evalStatus = value;
	}
	public final IntTag getFormatFlags()
	{
		return formatFlags;
	}
	public final void setFormatFlags(IntTag value)
	{
		formatFlags = value;
	}
	public final IntTag getResultFlags()
	{
		return resultFlags;
	}
	public final void setResultFlags(IntTag value)
	{
		resultFlags = value;
	}
	public final List<FieldValue> getEntries()
	{
		return entries;
	}
	/**
	 * Plain assignment: the previous list is neither cleared nor copied, so any other holder of it
	 * keeps its items.
	 */
	public final void setEntries(List<FieldValue> value)
	{
		entries = value;
	}
	public final IntTag getDataSize()
	{
		return dataSize;
	}
	public final void setDataSize(IntTag value)
	{
		dataSize = value;
	}
	public final StringTag getTextValue()
	{
		return textValue;
	}
	public final void setTextValue(StringTag value)
	{
		textValue = value;
	}
	public final StringTag getExpression()
	{
		return expression;
	}
	public final void setExpression(StringTag value)
	{
		expression = value;
	}
	public final IntTag getArgumentCount()
	{
		return argumentCount;
	}
	public final void setArgumentCount(IntTag value)
	{
		argumentCount = value;
	}
	public final List<StringTag> getArguments()
	{
		return arguments;
	}
	/**
	 * Like setEntries, this swaps the list reference only and leaves argumentCount as it was.
	 */
	public final void setArguments(List<StringTag> value)
	{
		arguments = value;
	}
	public final IntTag getVersion()
	{
		return version;
	}
	public final void setVersion(IntTag value)
	{
		version = value;
	}
	public final List<StringTag> getKeys()
	{
		return keys;
	}
	public final StringTag getText()
	{
		return text;
	}
	public final void setText(StringTag value)
	{
		text = value;
	}
	public final StringTag getFieldName()
	{
		return fieldName;
	}
	public final void setFieldName(StringTag value)
	{
		fieldName = value;
	}
	public final StringTag getFieldType()
	{
		return fieldType;
	}
	public final void setFieldType(StringTag value)
	{
		fieldType = value;
	}
	public final IntTag getFlags()
	{
		return flags;
	}
	public final void setFlags(IntTag value)
	{
		flags = value;
	}
	/**
	 * Hands only this object to the visitor; the tags and the entries list are not traversed by
	 * this method.
	 */
	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
}
