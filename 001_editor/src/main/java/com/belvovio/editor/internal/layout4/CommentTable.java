/*
 * Reads and writes the comment annotation tables in two modes. The reading constructor seeks to
 * each recorded range and loads the authors, comment records, defaults, element records, plcf list
 * and element indexes, then builds a lookup from each element's width value to its slot. A saving
 * instance starts empty and is filled through writeComment, setDefault, addElement and linkPlcf.
 * write then serializes the tables and stores each start offset and length back into info.
 * linkPlcf must be called for every element index before write, or buildWriteIndex throws.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.IteratorSource;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

/**
 Provides parsing and writing of comment annotation data.
*/
final class CommentTable
{
	private CommentList comments = new CommentList();
	private ZeroDefaultValue defaults = new ZeroDefaultValue();
	private ArrayList<String> authors = new ArrayList<String>();
	private ElementFactory elements = new ElementFactory();
	private PlcfList plcf = new PlcfList(0);
	private IntList elementIndexes = new IntList();
	/**
	 * Set only by the reading constructor; it maps each element's width value to that element's
	 * slot.
	 */
	private CharRankTable readIndex;
	/**
	 * Set only by the saving constructor; it is keyed by the position given to linkPlcf and holds
	 * the plcf item index.
	 */
	private CharRankTable writeIndex;
	/**
	 * Comment ids in the order writeComment received them, so a parent's place can be turned into
	 * a relative offset.
	 */
	private EdgeList commentIds = new EdgeList();
	/**
	 * Left null by the reading constructor, and writeComment dereferences it, so comments can only
	 * be written on saving instances.
	 */
	private SaveContext context;
	
	/** 
	 Creates an instance of the CommentTable type.
	 @param context Save context for tracking written comments.
	*/
	CommentTable(SaveContext context)
	{
		this.writeIndex = new CharRankTable();
		this.context = context;
	}
	
	CommentTable(DocVersionUtils info, BinaryReader2 r) throws Exception
	{
		this.readIndex = new CharRankTable();
		r.getStream().seek(info.table.authorRange.first);
		// The range pair is start offset and byte length, so authors are read until the stream
		// reaches start plus length.
		int end = info.table.authorRange.first + info.table.authorRange.second;
		while (r.getStream().getPosition() < end)
		{
			String author = ChunkReader.readString(r, true, false);
			ListUtil.add(this.authors, author);
		}
		
		this.comments.read(r, info.table.commentRange);
		this.comments.readItems(r, info.extRefs.itemRange.first, info.extRefs.itemRange.second);
		this.defaults.read(r, info.table.defaultRange);
		this.elements.read(r, info.table.elementRange);
		this.plcf.readFrom(r, info.table.plcfRange);
		this.elementIndexes.readCountedRecords(r, info.table.idRange.first, info.table.idRange.second);
		// Runs after elements and plcf are fully read.
		CommentTable.truncate(this.elements);
		CommentTable.truncate(this.plcf);
		this.buildReadIndex();
	}
	
	/**
	 * Non-empty sources get their limit set to Integer.MAX_VALUE; an empty source is left as is.
	 */
	private static void truncate(IteratorSource source)
	{
		if (source.size() > 0)
		{
			source.setLimit(Integer.MAX_VALUE);
		}
	}
	
	/** 
	 Writes binary data to specified writer.
	 @param info Save-time document info.
	 @param w Binary writer for writing.
	*/
	final void write(DocVersionUtils info, BinaryWriter w) throws Exception
	{
		// Each range is recorded as start and length. For authors the length is the position
		// difference, for example start 100 and end 160 gives 60; the other tables use the count
		// returned by their write call.
		info.table.authorRange.first = (int) w.getStream().getPosition();
		for (String author : this.authors)
		{
			ChunkReader.writeString(author, w);
		}
		
		info.table.authorRange.second = (int) w.getStream().getPosition() - info.table.authorRange.first;
		info.table.commentRange.first = (int) w.getStream().getPosition();
		info.table.commentRange.second = this.comments.write(w);
		info.extRefs.itemRange.first = (int) w.getStream().getPosition();
		info.extRefs.itemRange.second = this.comments.writeItems(w);
		info.table.defaultRange.first = (int) w.getStream().getPosition();
		info.table.defaultRange.second = this.defaults.write(w);
		// Must run before elements.write, because it fills each element's width field that is then
		// serialized.
		this.buildWriteIndex();
		info.table.elementRange.first = (int) w.getStream().getPosition();
		info.table.elementRange.second = this.elements.write(w);
		info.table.plcfRange.first = (int) w.getStream().getPosition();
		info.table.plcfRange.second = this.plcf.writeTo(w);
		info.table.idRange.first = (int) w.getStream().getPosition();
		info.table.idRange.second = this.elementIndexes.write(w, false);
	}
	
	private void buildWriteIndex()
	{
		for (int i = 0; (i < this.elements.getCount()); i++)
		{
			SizeRecord e = this.elements.getItem(i);
			// For example, if element i has element index 7 and linkPlcf(x, 7) returned plcf index
			// 2, the width becomes 2. An element index with no linkPlcf call yields the sentinel
			// and throws.
			int index = this.writeIndex.get(this.getElementIndex(i));
			if (CharRankTable.isSentinel(index))
			{
				throw new IllegalStateException();
			}
			
			e.width = index;
		}
		
	}
	
	final String getAuthor(int index)
	{
		// Any index outside the list, including a negative one, yields an empty string rather than
		// an exception.
		if ((0 <= index) && (index < this.authors.size()))
		{
			return this.authors.get(index);
		}
		else
		{
			return "";
		}
		
	}
	
	/** 
	 Adds and writes a comment.
	 @param index Comment sequential index.
	 @param comment Comment to write.
	*/
	final void writeComment(int index, Comment comment)
	{
		AxisRecord record = new AxisRecord();
		record.name = comment.getInitial();
		record.type = comment.getTimeStamp();
		// The author is looked up by equality. For example, with authors [A, B] a new author C is
		// appended and gets flags 2.
		record.flags = this.authors.indexOf(comment.getAuthor());
		if (record.flags < 0)
		{
			record.flags = this.authors.size();
			ListUtil.add(this.authors, comment.getAuthor());
		}
		
		// The id is kept only when the save context holds this comment; otherwise it is -1.
		record.offset = this.context.containsComment(comment) ? comment.getId() : -1;
		// The id is added before the parent lookup, so getCount() - 1 is this comment's own
		// position.
		this.commentIds.add(comment.getId());
		if (comment.getParentId() != -1)
		{
			int parentIndex = this.commentIds.indexOf(comment.getParentId());
			if (parentIndex >= 0)
			{
				// The size is a negative distance back to the parent. For example, with ids [10,
				// 20, 30], comment 30 with parent 10 gives 0 - 2 = -2.
				record.size = parentIndex - (this.commentIds.getCount() - 1);
				record.count = 1;
			}
			else
			{
				// A parent not written earlier leaves size and count unset, and only a warning is
				// logged.
				this.context.warnings.warn(1, 10, StringFormatter.format("Unable to write parent reference for comment id: {0}.", comment.getId()));
			}
			
		}
		
		this.comments.setItem(index, record);
	}
	
	final void setDefault(int index)
	{
		this.defaults.setItem(index, null);
	}
	
	/**
	 * elementIndexes is appended in call order while elements is set at index. getElementIndex(i)
	 * pairs them correctly only if calls arrive with index 0, 1, 2 and so on.
	 */
	final void addElement(int index, int elementIndex)
	{
		this.elements.setItem(index, new SizeRecord());
		this.elementIndexes.add(elementIndex);
	}
	
	final void linkPlcf(int itemIndex, int position)
	{
		// The new plcf index is stored under position. buildWriteIndex later looks it up by
		// element index, so position must match an element index given to addElement.
		int index = this.plcf.addItem(itemIndex, null);
		this.writeIndex.set(position, index);
	}
	
	final CommentList getComments()
	{
		return this.comments;
	}
	
	final ZeroDefaultValue getDefaults()
	{
		return this.defaults;
	}
	
	final ElementFactory getElements()
	{
		return this.elements;
	}
	
	final PlcfList getPlcf()
	{
		return this.plcf;
	}
	
	final int getElementIndex(int index)
	{
		return this.elementIndexes.get(index);
	}
	
	private void buildReadIndex()
	{
		for (int i = 0; i < this.elements.getCount(); i++)
		{
			SizeRecord e = this.elements.getItem(i);
			this.readIndex.set(e.width, i);
		}
		
	}
	
	/** 
	 Maps character position to the sequential index in <b>Elements</b> table.
	 @param endIndex Character position.
	*/
	final int resolveIndex(int endIndex)
	{
		// For example, if slot 3 has width 50 and element index 12, resolveIndex(50) returns 12.
		// Any key not present throws.
		int index = this.readIndex.get(endIndex);
		if (CharRankTable.isSentinel(index))
		{
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: endIndex");
		}
		
		return this.getElementIndex(index);
	}
}
