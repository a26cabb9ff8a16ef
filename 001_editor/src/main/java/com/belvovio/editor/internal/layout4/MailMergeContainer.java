/*
 * Holds two child records, a DrawingGroupRecord and a NodeCollection2, under record type 0xf000.
 * Both children are found again by class lookup rather than kept in fields. writeTo and readFrom
 * hand the work to the NodeCollection2 child and do nothing when it is absent. Once
 * removeEmptyRecipients drops an empty collection, both of those calls become no-ops.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

class MailMergeContainer extends ShapeRecord3
{
	MailMergeContainer()
	{
		super(0xf000);
	}

	/**
	 * Adds the DrawingGroupRecord first and the NodeCollection2 second, so a freshly created
	 * container always has both children for the lookups below.
	 */
	static MailMergeContainer create()
	{
		MailMergeContainer mailMerge = new MailMergeContainer();
		DrawingGroupRecord records = new DrawingGroupRecord();
		mailMerge.getChildren().add(records);
		NodeCollection2 recipients = new NodeCollection2();
		mailMerge.getChildren().add(recipients);
		return mailMerge;
	}

	final void writeTo(BinaryReader2 writer) throws Exception
	{
		if (getRecipients() != null)
			getRecipients().writeChildren(writer);
	}

	final void readFrom(BinaryWriter writer) throws Exception
	{
		if (getRecipients() != null)
			getRecipients().acceptChildren(writer);
	}

	/**
	 * The collection is removed only when it exists and has zero items; a non-empty collection
	 * stays.
	 */
	final void removeEmptyRecipients()
	{
		if (getRecipients() != null && getRecipients().getCount() == 0)
		{
			getChildren().remove(getRecipients());
		}
	}

	final NodeCollection2 getRecipients()
	{
		return (NodeCollection2) findChildByClass(NodeCollection2.class);
	}

	final DrawingGroupRecord getSourceData()
	{
		return (DrawingGroupRecord) findChildByClass(DrawingGroupRecord.class);
	}
}
