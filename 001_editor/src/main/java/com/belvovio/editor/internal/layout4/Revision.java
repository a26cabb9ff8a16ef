package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.Date;

/**
* Represents a tracked change made to a document node or a style.
*/
public class Revision
{
	/**
	 * Node revision. It counts as inline only when the parent node is an InlineContext.
	 */
	Revision(int type, Revision2 properties, Node parentNode, RevisionCollection revisionCollection)
	{
		this(type, properties, revisionCollection);

		this.parentNode = parentNode;
		this.inline = parentNode instanceof InlineContext;
	}

	Revision(int type, Revision2 properties, Style parentStyle, RevisionCollection revisionCollection)
	{
		// A style revision always has revision type 3.
		this(3, properties, revisionCollection);

		this.parentStyle = parentStyle;
	}

	/**
	 * Shared initialisation. Each calling constructor sets exactly one of parentNode and
	 * parentStyle, and other members rely on that.
	 */
	private Revision(int type, Revision2 revision2, RevisionCollection revisionCollection)
	{
		this.revisionCollection = revisionCollection;
		this.revisionType = type;
		this.properties = revision2;
	}

	/**
	 * Accepts a tracked change made to the document node. While doing this,
	 * the tracked change is removed from the document node.
	 */
	public void accept() throws Exception
	{
		// Passes true, so after the change is applied the revision is also removed from its
		// collection.
		apply(true, new RevisionTracker2(true, getRevisionType()));
	}

	/**
	 * Rejects a tracked change made to the document node. When you reject a change, 
	 * its effect is removed from the document node and removes the tracked change from the document node.
	 */
	public void reject() throws Exception
	{
		apply(true, new RevisionTracker2(false, getRevisionType()));
	}

	/**
	 * Node revisions delegate to RevisionApplier. Style revisions are accepted by clearing
	 * revision data from both paragraph and run formatting, and rejected by removing attribute
	 * 10010 from both.
	 */
	final void apply(boolean removeFromCollection, RevisionTracker2 fillSource) throws Exception
	{
		// Read before any change so we can tell afterwards whether applying already bumped the
		// version.
		int originalContentVersion = this.getDocument().getChangeCount();

		if (this.parentNode != null)
		{
			RevisionApplier.ApplyFill(this.parentNode, fillSource);
		}
		else
		{
			if (fillSource.isAccept())
			{
				ParagraphFormat2bf paFormat = this.parentStyle.getParagraphProperties();
				paFormat.clearRevision();
				RunPr directRunFmt = this.parentStyle.getRunProperties();
				directRunFmt.clearRevision();
			}
			else
			{
				ParagraphFormat2bf paFormat = this.parentStyle.getParagraphProperties();
				paFormat.remove(10010);
				RunPr directRunFmt = this.parentStyle.getRunProperties();
				directRunFmt.remove(10010);
			}

		}

		// Make sure the change is registered even if the content version was not bumped.
		if (this.getDocument().getChangeCount() == originalContentVersion)
			this.getDocument().incrementChangeCount();

		// Removal comes last, after the document is marked changed. Callers passing false leave
		// the revision in its collection.
		if (removeFromCollection)
			this.revisionCollection.removeRevision(this);
	}

	/**
	 * Returns or sets the author of the tracked change.
	 */
	public String getAuthor()
	{
		return properties.getAuthor();
	}

	public void setAuthor(String value)
	{
		// Null and empty authors are rejected.
		if (!StringUtils.isNotNullOrEmpty(value))
			throw new IllegalArgumentException(value);

		properties.setAuthor(value);
	}

	final DateValue getDateTimeValue()
	{
		return properties.getDateTime();
	}

	/**
	 * Returns or sets the date and time of the tracked change.
	 */
	public Date getDateTime()
	{
		return DateValue.toDate(getDateTimeValue());
	}

	private void setDateTimeValue(DateValue value)
	{
		properties.setDateTime(value);
	}

	public void setDateTime(Date value)
	{
		setDateTimeValue(DateValue.fromDate(value));
	}

	/**
	 * Specifies the type of the tracked change.
	 */
	public int getRevisionType()
	{
		return this.revisionType;
	}

	/**
	 * Returns the parent node.
	 */
	public Node getParentNode()
	{
		if (this.parentNode == null)
			throw new IllegalStateException("Can not access ParentNode for a style revision. Use ParentStyle instead.");

		return this.parentNode;
	}

	/**
	 * Returns the parent style.
	 */
	public Style getParentStyle()
	{
		if (this.parentStyle == null)
			throw new IllegalStateException("Can not access ParentStyle for a node revision. Use ParentNode instead.");

		return this.parentStyle;
	}

	/**
	 * Gets a sequence of revisions that the current revision is part of, and that have same grouping.
	 */
	public RevisionGroup getGroup()
	{
		// Style revisions belong to no group and always get null here.
		if (this.revisionType == 3)
			return null;

		return this.revisionCollection.findGroup(this);
	}

	final boolean isInline()
	{
		if (this.revisionType == 3)
			return false;

		return this.inline;
	}

	/**
	 * Relies on one of the two parents being non-null.
	 */
	private DocumentBase getDocument()
	{
		if (this.parentNode != null)
			return this.parentNode.getDocument();
		else
			return this.parentStyle.getDocument();
	}

	private int revisionType;
	private Revision2 properties;

	private Node parentNode;
	private Style parentStyle;
	private boolean inline;

	private RevisionCollection revisionCollection;
}
