/*
 * Holds the shared state of one comparison between an old and a new document. It keeps id
 * remapping tables for insert, delete, move and format revisions, and the set of list ids defined
 * in both documents. It also keeps two name sets, a table of compact unique ids, and a revision
 * flag. Callers record mappings with the put and add methods and later read them back with the
 * getMapped and has methods. mergeCommonLists rewrites the old document's lists from the new one.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.HashMap;

final class CompareContext
{
    private boolean revised;
    private Document oldDocument;
    private Document newDocument;
    /**
     * Starts at Integer.MIN_VALUE, so no real revision id compares lower.
     */
    int lastRevisionId = Integer.MIN_VALUE;
    CompareOptions options;
    ObjectStack<ComparisonItem> changes = new ObjectStack<ComparisonItem>();
    HashMap<Node, CompositeNode> compositeNodes = new HashMap<Node, CompositeNode>();
    HashMap<Integer, StructuredDocumentTagNode> idMap = new HashMap<Integer, StructuredDocumentTagNode>();
    CounterMap idSet = new CounterMap();
    private HashMap<Integer, Integer> insertMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> deleteMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> moveMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> formatMap = new HashMap<Integer, Integer>();
    private ObjectSet<Integer> deletedIds = new ObjectSet<Integer>();
    private ObjectSet<Integer> commonListIds = new ObjectSet<Integer>();
    private CharRankTable uniqueIds = new CharRankTable();
    private ObjectSet<String> bookmarkNames = new ObjectSet<String>();
    private ObjectSet<String> otherNames = new ObjectSet<String>();
    
    /**
     * commonListIds gets the ids of old list definitions that the new document also defines, and
     * it stays empty if either document is null. "_GoBack" is registered in both name sets up
     * front, so isNameRegistered reports it as taken from the start.
     */
    CompareContext(Document oldDocument, Document newDocument, CompareOptions options)
    {
        this.oldDocument = oldDocument;
        this.newDocument = newDocument;
        this.options = options;
        if (oldDocument != null && newDocument != null)
        {
            for (ListTemplate l : oldDocument.getLists().getDefinitions())
            {
                if (newDocument.getLists().indexOfDefinition(l.getListId()) != -1)
                {
                    this.commonListIds.add(l.getListId());
                }
            }
        }
        
        this.bookmarkNames.add("_GoBack");
        this.otherNames.add("_GoBack");
    }
    
    /**
     * Each getMapped method falls back to the id passed in. For example, getMappedInsertId(7)
     * returns 7 until putInsertMapping(7, 12) is made, and returns 12 after that.
     */
    final int getMappedInsertId(int oldId)
    {
        return MapUtil.getOrDefault(this.insertMap, oldId, oldId);
    }
    
    final int getMappedDeleteId(int id)
    {
        return MapUtil.getOrDefault(this.deleteMap, id, id);
    }
    
    final int getMappedFormatId(int oldId)
    {
        return MapUtil.getOrDefault(this.formatMap, oldId, oldId);
    }
    
    final int getMappedMoveId(int oldId)
    {
        return MapUtil.getOrDefault(this.moveMap, oldId, oldId);
    }
    
    final boolean hasInsertMapping(int oldId)
    {
        return this.insertMap.containsKey(oldId);
    }
    
    final boolean hasDeleteMapping(int id)
    {
        return this.deleteMap.containsKey(id);
    }
    
    final void putInsertMapping(int oldId, int newId)
    {
        this.insertMap.put(oldId, newId);
    }
    
    final void putFormatMapping(int oldId, int newId)
    {
        this.formatMap.put(oldId, newId);
    }
    
    final void putMoveMapping(int oldId, int newId)
    {
        this.moveMap.put(oldId, newId);
    }
    
    /**
     * Looks up new ids, the values stored by addDeleteMapping, not the keys of the delete map.
     */
    final boolean isDeletedId(int id)
    {
        return this.deletedIds.contains(id);
    }
    
    final void addDeleteMapping(int oldId, int newId)
    {
        this.deleteMap.put(oldId, newId);
        this.deletedIds.add(newId);
    }
    
    final boolean hasCommonLists()
    {
        if (this.commonListIds.getCount() > 0)
            return true;
        
        return false;
    }
    
    /**
     * Returns null for any id not in both documents. This also covers a context built with a null
     * document, because the set check comes before oldDocument is touched.
     */
    final ListTemplate getOldList(int listId)
    {
        if (!this.commonListIds.contains(listId))
            return null;
        
        return oldDocument.getLists().findDefinitionById(listId);
    }
    
    final ListTemplate getNewList(int listId)
    {
        if (!this.commonListIds.contains(listId))
            return null;
        
        return this.newDocument.getLists().findDefinitionById(listId);
    }
    
    ///* Replaces common (by ListId) lists in the oldDocument by the lists from the newDocument. */
    final void mergeCommonLists()
    {
        for (int listId : this.commonListIds)
        {
            ListTemplate newListTemplate = this.newDocument.getLists().findDefinitionById(listId);
            int oldListIndex = this.oldDocument.getLists().indexOfDefinition(listId);
            this.oldDocument.getLists().getDefinitions().set(oldListIndex, newListTemplate.cloneFor(this.oldDocument, listId));
            this.oldDocument.getLists().removeListById(listId);
        }
    }
    
    /**
     * On first request, an id is given the table's count at that moment. Distinct ids therefore
     * get consecutive ranks in first-request order: 57, 12, 57 on an empty table yield 0, 1, 0.
     */
    final int getUniqueId(int id)
    {
        if (!this.uniqueIds.contains(id))
        {
            this.uniqueIds.put(id, this.uniqueIds.getCount());
        }
        
        return this.uniqueIds.get(id);
    }
    
    /**
     * Bookmark starts and other named values use separate sets, so one name can be registered once
     * in each.
     */
    final void registerName(NamedValue2 namedValue)
    {
        ObjectSet<String> set = namedValue instanceof BookmarkStart ? this.bookmarkNames : this.otherNames;
        if (!isNameRegistered(namedValue))
        {
            set.add(namedValue.getName());
        }
    }
    
    final boolean isNameRegistered(NamedValue2 namedValue)
    {
        ObjectSet<String> set = namedValue instanceof BookmarkStart ? this.bookmarkNames : this.otherNames;
        return set.contains(namedValue.getName());
    }
    
    final boolean hasRevisions()
    {
        return this.revised;
    }
    
    final void markHasRevisions(boolean hasChanges)
    {
        this.revised = true;
    }
    
    final Document getOldDocument()
    {
        return this.oldDocument;
    }
    
    final Document getNewDocument()
    {
        return this.newDocument;
    }
}
