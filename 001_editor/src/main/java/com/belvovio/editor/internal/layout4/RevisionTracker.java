package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.IntStack;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 Tracks revisions (inserts and deletes) and language ids for a markup element 
 that contains a StyleFlags.
 
*/
@SuppressWarnings("all")
final class RevisionTracker
{
    /**
     * These five stacks move together. Each enterElement pushes one entry onto every stack, and
     * exitElement pops one from every stack.
     */
    private IntStack localeStack = new IntStack();
    private IntStack localeBiStack = new IntStack();
    private IntStack localeFarEastStack = new IntStack();
    private ObjectStack<InsertRevision> insertStack=new ObjectStack<InsertRevision>();
    private ObjectStack<InsertRevision> deleteStack = new ObjectStack<InsertRevision>();

	/**
	 Sets up the tracker to start working on an individual element 
	 that contains a StyleFlags.
	*/
	final void enterElement(StyleFlags styleFlags, StyleProperties4 styleProperties)
	{
		updateLocales(styleFlags, styleProperties);
		pushRevisions(styleFlags);
	}

	/**
	 Pops the entries pushed by enterElement.
	*/
	final void exitElement()
	{
		insertStack.pop();
		deleteStack.pop();
		localeStack.pop();
		localeBiStack.pop();
		localeFarEastStack.pop();
	}

	/**
	 Establishes the current insertion and deletion trackers 
	 as a peer of the current element.
	*/
	private void pushRevisions(StyleFlags styleFlags)
	{
            InsertRevision ins;

            // An element that is not an "ins" or "del" pushes its parent's revision again. That
            // keeps the stacks the same depth while children inherit the active revision. Type 0
            // is an insertion and type 1 is a deletion.
            if ("ins".equals(styleFlags.getLocalName()))
                ins = createRevision(styleFlags, 0);
            else
                ins = peekOrNull(insertStack);
		insertStack.push(ins);

            InsertRevision del;

		if ("del".equals(styleFlags.getLocalName()))
                del = createRevision(styleFlags, 1);
            else
                del = peekOrNull(deleteStack);

		deleteStack.push(del);
	}

	/**
	 Creates a revision instance based on the given type 
	 and some attributes.
	 
	 @param styleFlags Tree element containing the attributes.
	 @param type Enumerated type.
	 
	 @return Insert revision instance.
	*/
	private static InsertRevision createRevision( StyleFlags styleFlags, int type)
	{
            // A missing cite attribute gives an empty author.
            String author = styleFlags.getAttributeValue("cite", "");
            DateValue date = NumberFormatter.parseDate(styleFlags.getAttributeValue("datetime", ""));

		return new InsertRevision(type, author, date);
	}

	/**
	 Peeks an insert revision from a stack.
	
	 @param stack The stack to peek.
	
	 @return The top revision or null if the stack is empty.
	*/
	private static InsertRevision peekOrNull(ObjectStack<InsertRevision> stack)
	{
            InsertRevision item = null;

		if (stack.size()!=0)
			item = stack.peek();

		return item;
	}

	/**
	 Establishes the current language id trackers as a peer of the current element.
	*/
	private void updateLocales(StyleFlags styleFlags, StyleProperties4 styleProperties)
	{
            // The current ids are read before pushing, so an element without a usable lang
            // inherits all three unchanged.
            int latin = getLocaleId();
            int bi = getLocaleIdBi();
            int farEast = getLocaleIdFarEast();

            String lang = styleFlags.getAttribute("lang");

		if (StringUtils.isNotNullOrEmpty(lang))
		{
			int langValue = CultureMapper.lcidForCulture(lang);
			// A culture that maps to 127 leaves the ids unchanged.
			if (langValue != 127)
			{
				byte dir = (byte) CssValueConverter.directionFromStyle(styleProperties);
				// A direction of 2 updates only the bidirectional id. Any other direction sets
				// both the Latin and far east ids.
				if (dir == 2)
				{
					bi = (langValue);
				}
				else
				{
					latin = farEast = langValue;
				}
			}
		}
		localeStack.push(latin);
		localeBiStack.push(bi);
		localeFarEastStack.push(farEast);
	}

	/**
	 Provides the current language id.
	
	 @return The current language id.
	*/
	final int getLocaleId()
	{
		// 0x0400 is returned while nothing has been pushed.
		return localeStack.getCount() != 0 ? localeStack.peek() : 0x0400;
	}

	/**
	 Provides the current bidirectional language id.
	
	 @return The current bidirectional language id.
	*/
	final int getLocaleIdBi()
	{
		return localeBiStack.getCount() != 0 ? localeBiStack.peek() : 0x0400;
	}

	/**
	 Provides the current far east language id.
	
	 @return The current far east language id.
	*/
	final int getLocaleIdFarEast()
	{
		return localeFarEastStack.getCount() != 0 ? localeFarEastStack.peek() : 0x0400;
	}

	/**
	 Gets the current active insertion.
	
	 @return The current active insertion or null if no insertion is active.
	*/
	final InsertRevision currentInsertion()
	{
		return insertStack.size()!=0 ? insertStack.peek() : null;
	}

	/**
	 Gets the current active deletion.
	
	 @return The current active deletion or null if no deletion is active.
	*/
	final InsertRevision currentDeletion()
	{
		return deleteStack.size()!=0 ? deleteStack.peek() : null;
	}
}
