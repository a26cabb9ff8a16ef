/*
 * Collects comment data read from a document and later applies it to the comment nodes. Callers
 * first record per-comment state (done flag and parent id) and info (durable id), both keyed by
 * comment id. They then register paragraphs, which are kept only for ids already recorded. The two
 * apply methods walk those maps and set the values on the comment that is each paragraph's
 * ancestor. Para ids and durable ids are kept unique within the registry by replacing a taken id
 * with a random positive one.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;
import java.util.Map;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.RandomBytes;

final class CommentIdRegistry
{
	private ObjectSet<Integer> paraIds;
	/**
	 * Holds every durable id that was accepted or generated; nextId adds to it, so generated ids
	 * are not handed out twice.
	 */
	private ObjectSet<Integer> durableIds = new ObjectSet<Integer>();
	private IntKeyMap<LevelState> commentStates;
	private HashMap<Integer, CommentModel> commentInfos;
	/**
	 * Filled by registerParagraph, and only for comment ids already present in commentStates or
	 * commentInfos.
	 */
	private IntKeyMap<Paragraph> commentParagraphs;

	CommentIdRegistry()
	{
		this.paraIds = new ObjectSet<Integer>();
		this.commentStates = new IntKeyMap<LevelState>();
		this.commentInfos = new HashMap<Integer, CommentModel>();
		this.commentParagraphs = new IntKeyMap<Paragraph>();
	}

	final void applyDoneStates()
	{
		for (IntKeyMap.KeyValueIterator c = this.commentStates.getEnumerator();
			 c.moveNext(); )
		{
			int commentId = c.key();
			LevelState stateInfo = (LevelState)c.value();
			Paragraph para;
			// 19: comment node type.
			if ((para = this.commentParagraphs.get(commentId)) != null)
			{
				Comment comment = (Comment)para.getAncestor(19);
				comment.setDone(stateInfo.flag);
				// The state's level holds the parent comment id; the parent link is set only if
				// that parent's paragraph was also registered.
				if ((para = this.commentParagraphs.get(stateInfo.level)) != null)
				{
					comment.setParentId(((Comment)para.getAncestor(19)).getId());
				}
			}

		}
	}

	final void applyCommentInfos()
	{
		for (Map.Entry<Integer, CommentModel> commentInfo : this.commentInfos.entrySet())
		{
			int commentId = commentInfo.getKey();
			CommentModel id = commentInfo.getValue();
			Paragraph para;
			if ((para = this.commentParagraphs.get(commentId)) != null)
			{
				Comment comment = (Comment)para.getAncestor(19);
				comment.setCommentIndex(id.getCommentIndex());
				comment.setModifiedTime(id.getModifiedTime());
				comment.setHidden(id.isHidden());
			}

		}
	}

	/**
	 * Returns the first info whose comment index equals parentId, or null if none matches; HashMap
	 * order is unspecified, so with duplicates any match may come back.
	 */
	final CommentModel findInfoByParentId(int parentId)
	{
		for (CommentModel id : this.commentInfos.values())
			if (id.getCommentIndex() == parentId)
			{
				return id;
			}
		return null;
	}

	/** 
	 Stores information about comment.
	*/
	final void registerInfo(int commentId, int durableId)
	{
		if (this.durableIds.contains(durableId))
		{
			// Duplicate durable id: allocate a fresh one unless the comment is already registered.
			if (!this.commentInfos.containsKey(commentId))
			{
				durableId = this.nextDurableId();
			}
		}
		else
		{
			this.durableIds.add(durableId);
		}

		// Overwrites any earlier info stored for the same comment id.
		this.commentInfos.put(commentId, new CommentModel(commentId, durableId));
	}

	/** 
	 Stores paragraph with the given comment ID.
	*/
	final void registerParagraph(int commentId, Paragraph para)
	{
		// Paragraphs with comment id Integer.MIN_VALUE are not registered.
		if (commentId != Integer.MIN_VALUE)
		{
			// Order matters: the state or info must be registered before the paragraph, or the
			// paragraph is ignored.
			if (this.commentStates.containsKey(commentId) || this.commentInfos.containsKey(commentId))
			{
				this.commentParagraphs.add(commentId, para);
			}
		}
	}

	/** 
	 Stores state (done flag and parent id) of the comment.
	*/
	final void registerState(int commentId, int parentId, boolean done)
	{
		this.commentStates.set(commentId, new LevelState(parentId, done));
	}

	/** 
	 Checks if specified id of comment para is already in use and if it is, generates and registers a new one.
	*/
	final int allocateParaId(int paraId)
	{
		if (!this.paraIds.contains(paraId))
		{
			this.paraIds.add(paraId);
			return paraId;
		}

		int newParaId = this.nextParaId();
		// When the taken id belongs to a comment with state, the new id gets a default state
		// (parent 0, not done) and info with a fresh durable id.
		if (this.commentStates.containsKey(paraId))
		{
			this.commentStates.add(newParaId, new LevelState(0, false));

			int newDurableId = this.nextDurableId();
			MapUtil.add(this.commentInfos, Integer.valueOf(newParaId), new CommentModel(newParaId, newDurableId));
		}

		return newParaId;
	}

	private int nextParaId()
	{
		return nextId(this.paraIds, "ParaId");
	}

	private int nextDurableId()
	{
		return nextId(this.durableIds, "DurableId");
	}

	private static int nextId(ObjectSet<Integer> existingIds, String salt)
	{
		int result;
		// Masking clears the sign bit, and zero or taken values are retried, so the result lies
		// between 1 and Integer.MAX_VALUE.
		while (
			(result = (RandomBytes.generate(salt).hashCode() &
				(int)0x7FFFFFFF)) == 0 ||
					existingIds.contains(result))
		{
		}

		// Reserving the id here keeps later calls from returning it again.
		existingIds.add(result);
		return result;
	}
}
