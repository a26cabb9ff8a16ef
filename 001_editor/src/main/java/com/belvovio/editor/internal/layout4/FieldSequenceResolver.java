package com.belvovio.editor.internal.layout4;

/**
 * Field accessor that evaluates only the field type handled as FieldSeq. Other types and all names
 * give null. The sequence numbering is created on first use and dropped by resetSequence.
 */
class FieldSequenceResolver implements FieldAccessor
{
	// Fields
	private BookmarkIndex fieldContext;
	private Document document;
	private SequenceNumbering sequenceResolver;
	// Constructors
	
	// 
	// 		<summary>
	// 			Initializes a new instance from the bookmark index and document of the given field context.
	// 		</summary>
	// 		<param name="source">
	// 			Provides the bookmark index and the document.
	// 		</param>
	//
	FieldSequenceResolver(FieldContext source)
	{
		fieldContext = source.getBookmarkIndex();
		document = source.getDocument();
	}
	
	// 
	// 		<summary>
	// 			Initializes a new instance on top of an <see cref="T:Aspose.Words.Document" />.
	// 		</summary>
	//
	FieldSequenceResolver(Document document)
	{
		// A document alone needs its own bookmark index.
		fieldContext = new BookmarkIndex(document);
		this.document = document;
	}
	// Methods
	
	// 
	// 		<summary>
	// 			Always returns null.
	// 		</summary>
	//
	@Override
	public final Object getFieldName(Field field)
	{
		return null;
	}
	
	
	// 
	// 		<summary>
	// 			Evaluates SEQ fields; returns null for other field types.
	// 		</summary>
	//
	@Override
	public final ResultValue getFieldValue(Field field) throws Exception
	{
		switch (field.getType())
		{
			case 12:
				ensureSequenceResolver();
				return sequenceResolver.resolveField((FieldSeq)field);
			
			default:
				return null;
		}
	}
	
	
	// 
	// 		<summary>
	// 			<para>Passes the given bookmark name on to the sequence numbering.</para>
	// 			<para>If there have been no SEQ fields encountered yet, this method has no effect.
	// 			</para>
	// 		</summary>
	//
	final void updateSequence(String bookmark) throws Exception
	{
		// Before the first SEQ field nothing is recorded, so bookmarks seen earlier never reach
		// the numbering.
		if (sequenceResolver == null)
		{
			return;
		}

		sequenceResolver.updateBookmark(bookmark);
	}
	
	
	// 
	// 		<summary>
	// 			Discards the sequence numbering so that a new one is started on next use.
	// 		</summary>
	//
	final void resetSequence()
	{
		sequenceResolver = null;
	}
	
	
	// 
	// 		<summary>
	// 			Allocates the sequence numbering only when actually needed.
	// 		</summary>
	//
	private void ensureSequenceResolver()
	{
		if (sequenceResolver != null)
		{
			return;
		}

		sequenceResolver = new SequenceNumbering(document, fieldContext);
	}
}
