/*
 * Numbered-list definition with an id, a level number, a unique id, a name and a collection of
 * levels, tied to one document. It may be linked to a list style through styleId. getStyle,
 * isListStyleDefinition and isListStyleReference decide whether the template defines that style's
 * list or only points to another definition. resolveDefinition and getListLevels follow such
 * references to find real levels. Equivalence and hashing use the level number, the two style
 * flags, the style and the levels, and leave out the ids and the name.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ComparisonState;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;

import java.util.Iterator;

final class ListTemplate implements Cloneable, Comparable
{
	private DocumentBase document;
	private int listId;
	private int levelNumber;
	private int uniqueId;
	private String name;
	private boolean restartAtEachSection;
	private ListLevelCollection levels;
	private int styleId;
	
	ListTemplate(DocumentBase document)
	{
		// Level number 1 and style id 12 are the defaults. With style id 12, getStyle returns
		// null, so a new template has no list style.
		this.levelNumber = 1;
		this.styleId = 12;
		this.document = document;
		this.levels = new ListLevelCollection();
	}
	
	ListTemplate(DocumentBase document, int listId, int levelNumber, int uniqueId)
	{
		this.levelNumber = 1;
		this.styleId = 12;
		this.document = document;
		this.listId = listId;
		this.levelNumber = levelNumber;
		this.uniqueId = uniqueId;
		// The levels are built from the document and the given level number, unlike the first
		// constructor, which starts with an empty collection.
		this.levels = new ListLevelCollection(document, levelNumber);
	}
	
	private int compareListId(ListTemplate other)
	{
		return MapUtil.compare(this.listId, other.listId);
	}
	
	@Override
	public final int compareTo(Object o)
	{
		// Ordering uses the list id alone. Passing anything other than a ListTemplate throws
		// ClassCastException from the cast.
		return this.compareListId((ListTemplate)o);
	}
	
	final ListTemplate cloneFor(DocumentBase toDocument, int newListId)
	{
		// The clone is shallow. The document, the list id and the levels are then replaced, the
		// levels by a copy made for the target document.
		ListTemplate result = (ListTemplate)this.memberwiseClone();
		result.document = toDocument;
		result.listId = newListId;
		result.levels = this.levels.copyFor(toDocument);
		return result;
	}
	
	final void resetLevels()
	{
		this.levels = new ListLevelCollection(this.document, this.levelNumber);
	}
	
	final boolean isEquivalentTo(ListTemplate other, ObjectSet<ComparisonState> visited)
	{
		if (other == null)
		{
			return false;
		}
		if (this.levelNumber != other.levelNumber)
		{
			return false;
		}
		if (this.levels.getCount() != other.levels.getCount())
		{
			return false;
		}
		if (this.isListStyleDefinition() != other.isListStyleDefinition())
		{
			return false;
		}
		if (this.isListStyleReference() != other.isListStyleReference())
		{
			return false;
		}
		// Both templates have a style or neither does at this point, because a style makes exactly
		// one of the two flags above true. So the style comparison is skipped only when both sides
		// have none.
		Style potentialStyle = this.getStyle();
		if (potentialStyle != null)
		{
			if (!potentialStyle.isEqualTo(other.getStyle(), visited))
			{
				return false;
			}
		}
		for (int i = 0; i < this.levels.getCount(); i++)
		{
			// Level counts already match, so indexing the other collection by i stays in range.
			if (!this.levels.get(i).isEqualTo(other.levels.get(i), visited))
			{
				return false;
			}
		}
		return true;
	}
	
	@Override
	public final int hashCode()
	{
		// The same fields that isEquivalentTo compares are mixed in by repeated multiply-by-397
		// and XOR, in level order.
		int hashCode = this.levelNumber;
		hashCode = hashCode * 397 ^ HashUtil.hashOf(this.isListStyleDefinition());
		hashCode = hashCode * 397 ^ HashUtil.hashOf(this.isListStyleReference());
		Iterator iterator = this.levels.iterator();
		while (iterator.hasNext())
		{
			hashCode = hashCode * 397 ^ ((ListLevel)iterator.next()).hashCode();
		}
		return hashCode;
	}
	
	final void setListId(int value)
	{
		this.listId = value;
	}
	
	final void setLevelNumber(int value)
	{
		this.levelNumber = value;
	}
	
	final void setUniqueId(int value)
	{
		this.uniqueId = value;
	}
	
	final ListTemplate resolveDefinition()
	{
		ListTemplate actualDefinition = this;
		// References are followed from style to list definition until a template that is not a
		// reference is reached.
		while (actualDefinition.isListStyleReference())
		{
			actualDefinition = actualDefinition.getStyle().getList().getDefinition();
		}
		if (actualDefinition.levels.getCount() > 0)
		{
			return actualDefinition;
		}
		// If the resolved definition has no levels, the list definition of the document's style
		// with id 12 is used instead.
		Style normalStyle = actualDefinition.document.getStyles().getStyleById(12, false);
		return normalStyle.getList().getDefinition();
	}
	
	final ListFormat2 createNumberingInfo(int level, CommentAuthor revision)
	{
		// A level at or beyond the level count gives null rather than an exception.
		if (level >= this.levels.getCount())
		{
			return null;
		}
		ListFormat2 result = new ListFormat2();
		result.setAuthor(revision.getAuthor());
		result.setDateTime(revision.getData());
		result.setLocked(true);
		ListLevel targetLevel = this.levels.get(level);
		result.setNumberFormat(targetLevel.getNumberFormat());
		// Slots 0 through level inclusive are filled. For level 2, indices 0, 1 and 2 receive each
		// level's number style and start-at value.
		for (int i = 0; i <= level; i++)
		{
			ListLevel currentLevel = this.levels.get(i);
			result.getLevelStarts()[i] = currentLevel.getNumberStyle();
			result.getLevelOffsets()[i] = currentLevel.getStartAt();
		}
		return result;
	}
	
	final int getListId()
	{
		return this.listId;
	}
	
	final int getLevelNumber()
	{
		return this.levelNumber;
	}
	
	final int getUniqueId()
	{
		return this.uniqueId;
	}
	
	final String getName()
	{
		return this.name;
	}
	
	final void setName(String value)
	{
		this.name = value;
	}
	
	final boolean isRestartAtEachSection()
	{
		return this.restartAtEachSection;
	}
	
	final void isRestartAtEachSection(boolean value)
	{
		this.restartAtEachSection = value;
	}
	
	final ListLevelCollection getLevels()
	{
		return this.levels;
	}
	
	final boolean isListStyleDefinition()
	{
		Style style = this.getStyle();
		// This is true only when the style's list definition is this very template. Without a
		// style, both this and isListStyleReference are false.
		return style != null && style.getList().getDefinition() == this;
	}
	
	final boolean isListStyleReference()
	{
		Style style = this.getStyle();
		return style != null && style.getList().getDefinition() != this;
	}
	
	final int getStyleId()
	{
		return this.styleId;
	}
	
	final void setStyleId(int value)
	{
		this.styleId = value;
		// 12287 is stored as the default style id 12
		if (this.styleId == 12287)
		{
			this.styleId = 12;
		}
	}
	
	final Style getStyle()
	{
		// Both 12 and 12287 mean that no style is linked. A found style is returned only when its
		// type is 4.
		if (this.styleId == 12287 || this.styleId == 12)
		{
			return null;
		}
		Style style = this.document.getStyles().getStyleById(this.styleId, true);
		if (style != null && style.getType() == 4)
		{
			return style;
		}
		return null;
	}
	
	final ListLevelCollection getListLevels()
	{
		// A reference template with no levels of its own borrows the levels of its resolved
		// definition.
		if (this.isListStyleReference() && this.levels.getCount() == 0)
		{
			return this.resolveDefinition().levels;
		}
		return this.levels;
	}
	
	final DocumentBase getDocument()
	{
		return this.document;
	}
	
	private Object memberwiseClone()
	{
		try
		{
			// The class implements Cloneable, so clone is expected to succeed. The checked
			// exception is wrapped as unchecked.
			return this.clone();
		}
		catch (CloneNotSupportedException unsupported)
		{
			throw new IllegalStateException(unsupported);
		}
	}
}
