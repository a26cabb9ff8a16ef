/*
 * Holds the numbering state of one list level: its ListLevel plus a start value and flags for
 * restarting and continuing, and answers which value numbering starts from. isSameNumbering and
 * hashCode compare states, and copyForDocument clones a state onto another document. The
 * no-argument constructor leaves listLevel null, so setListLevel must be called, once only, before
 * any comparing, hashing, copying or start lookup.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ComparisonState;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;

final class ListNumberingState3 implements Cloneable
{
    private ListLevel listLevel;
    
    /**
     * Used as the start unless numbering both restarts and continues; defaults to 1.
     */
    int startValue = 1;
    
    boolean restartsNumbering;
    
    boolean isContinued;
    
    int levelIndex;
    
    int listId;
    
    ListNumberingState3()
    {
    
    }
    
    ListNumberingState3(DocumentBase document, int listStyleId)
    {
        listLevel = new ListLevel(document, listStyleId);
    }
    
    final ListNumberingState3 copyForDocument(DocumentBase newDocument)
    {
        // The shallow clone copies the flags and ints, and only the list level is rebuilt for the
        // new document.
        ListNumberingState3 copy = (ListNumberingState3)memberwiseClone();
        copy.listLevel = listLevel.copyFor(newDocument);
        return copy;
    }
    
    final int getCurrentStartAt()
    {
        // Restarting and continued together take the level's startAt. Any other combination keeps
        // startValue, so restartsNumbering true, isContinued false and startValue 5 give 5.
        if (restartsNumbering && isContinued)
        {
            return listLevel.getStartAt();
        }
        return startValue;
    }
    
    final ListLevel getListLevel()
    {
        return listLevel;
    }
    
    final void setListLevel(ListLevel value)
    {
        if (this.listLevel != null)
        {
            throw new IllegalStateException("ListLevel object already assigned.");
        }
        
        this.listLevel = value;
    }
    
    final boolean isSameNumbering(ListNumberingState3 other, ObjectSet<ComparisonState> visited)
    {
        if (!this.listLevel.isEqualTo(other.listLevel, visited))
        {
            return false;
        }
        
        // If either state continues, the restart flags and start values are not compared.
        if (!isContinued && !other.isContinued)
        {
            if (restartsNumbering != other.restartsNumbering ||
                restartsNumbering && startValue != other.startValue)
            {
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    public final int hashCode()
    {
        int result = listLevel.hashCode();
        
        // A continued state hashes from its level alone; others mix in the restart flag and, when
        // restarting, startValue, each with multiplier 397.
        if (isContinued)
        {
            return result;
        }
        
        result = (result * 397) ^ HashUtil.hashOf(restartsNumbering);
        if (restartsNumbering)
        {
            result = (result * 397) ^ startValue;
        }
        
        return result;
    }
    
    private Object memberwiseClone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
