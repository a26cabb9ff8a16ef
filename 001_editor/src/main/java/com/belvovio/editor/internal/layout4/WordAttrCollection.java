package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;

/**
 The base class containing various attributes. This is an abstract class.
 

 */
abstract class WordAttrCollection extends AttrSource
{
    /** 
	 Attribute value version constants.
	 
	*/
    protected final class ValueVersion
    {
    	/** 
         Original object attribute value.
  
        */
        public static final int ORIGINAL  =  0;
 
        /** 
         Final (stable) object attribute value (after revision checkout).
  
        */
        public static final int FINAL = 1;
 
        /** 
         Intermediate (unstable) object attribute values (before revision checkout).
 
        */
        public static final int AFTER_CHANGES = 2;
 
        /**
         * Counts the three version constants above.
         */
        public static final int length = 3;
    }
    
    /**
     * Versions other than FINAL are passed on as ORIGINAL, so AFTER_CHANGES reads the same as
     * ORIGINAL here; defaults fill in when nothing resolves.
     */
    Object getAttribute(int attrType, int valueVersion)
    {
        return getAttr(attrType, toVersionIndex(valueVersion), true);
    }

    /**
     * Same lookup without the defaults fallback, so null means no value was set.
     */
    Object getDirectAttribute(int attrType, int valueVersion)
    {
        return getAttr(attrType, toVersionIndex(valueVersion), false);
    }

    /**
     * The version is not mapped here, so only callers of getAttr can reach the AFTER_CHANGES
     * branch of resolveAttr.
     */
    protected final Object getAttr(int attrType, int valueVersion, boolean checkDefaults)
    {
        Object result = resolveAttr(attrType, valueVersion);
        if (checkDefaults == false)
        {
            return result;
        }
        if (result != null)
        {
            return result;
        }
        // Reached only when resolution found nothing; the defaults ignore the version.
        result = getDefaults().get(attrType);
        return result;
    }

    /** 
     Maps FINAL to FINAL and every other version to ORIGINAL.
 
    */
    private static int toVersionIndex(int valueVersion)
    {
        return (valueVersion == ValueVersion.FINAL) ? ValueVersion.FINAL : ValueVersion.ORIGINAL;
    }

    private Object resolveAttr(int attrType, int valueVersion)
    {
        // AFTER_CHANGES reads only the revision attributes, with no fallback to this collection
        // when the key is missing.
        if (valueVersion == ValueVersion.AFTER_CHANGES && hasRevisionAttrs())
        {
            return getRevisionContext().getAttributes().get(attrType);
        }
        // FINAL prefers the revision value and falls back to this collection unless one of the
        // marker keys below is present.
        if (valueVersion == ValueVersion.FINAL && hasRevisionAttrs())
        {
            WordAttrCollection revisionAttrs = getRevisionContext().getAttributes();
            Object value = revisionAttrs.get(attrType);
            if (value != null)
            {
                return value;
            }
            // either of these keys in the revision attributes means there is no final value
            if (revisionAttrs.containsKey(1000) || revisionAttrs.containsKey(50))
            {
                return null;
            }
        }
        // ORIGINAL, or any version without revision attributes, reads this collection directly.
        return this.get(attrType);
    }

    void clearRevisionAttrs()
    {
        // Passing -1 skips the retain step, so all own attributes stay and only the revision
        // context is detached.
        this.clearAttrs(-1, null);
    }

    /**
     * Removes the revision context and releases this collection from the revision attributes.
     * 
     * @param preventDestroyByChildAttrType A revision attribute type; when present, only ignoredAttrTypes are retained.
     * @param ignoredAttrTypes              An attributes list to retain.
    */
    protected final void clearAttrs(int preventDestroyByChildAttrType, int[] ignoredAttrTypes)
    {
        RevisionProperties rev;

        if ((rev = getRevisionContext()) != null)
        {
            WordAttrCollection level1 = rev.getAttributes();
            // All three conditions must hold; otherwise this collection keeps every attribute.
            if (preventDestroyByChildAttrType >= 0 && level1.getRawAttr(preventDestroyByChildAttrType) != null && ignoredAttrTypes != null)
            {
                this.retainAttrs(ignoredAttrTypes);
            }
            this.remove(10010);
            level1.releaseAttributes(this);
        }
        // Runs on both paths, so key 10010 is always absent on return.
        this.remove(10010);
    }

    /** 
     Discards the items with different types keeps only specified types.

     @param retainAttrTypes The array of types of retaining items.

    */
    final void retainAttrs(int[] retainAttrTypes)
    {
        // A null or empty keep-list keeps nothing: the whole collection is cleared.
        if (retainAttrTypes == null || retainAttrTypes.length == 0)
        {
            clear();
            return;
        }
        // The index advances only for kept items, because removeAt shifts the next item into slot
        // i.
        for (int i = 0; i < getCount(); )
        {
            int type = getKeyAt(i);
            if (0 > ArrayUtil2.indexOf(retainAttrTypes, type, 0, retainAttrTypes.length))
            {
                removeAt(i);
            }
            else
            {
                ++i;
            }
        }
    }

    /** 
     Gets the specified attribute if it's available or create it otherwise.

     @param attrType The attribute type.

     @return The available attribute value.

    */
    protected final Object getOrCloneAttr(int attrType)
    {
    	Object entry;
        if ((entry = get(attrType)) != null)
        {
            return entry;
        }
        // The default must be a non-null ComplexAttribute2, or the cast or the clone call throws.
        Object value = getDefaults().get(attrType);
        value = ((ComplexAttribute2)value).deepCloneComplexAttr(); // clone for avoid change of defaults
        setRawAttr(attrType, value);
        return value;
    }

    /** 
     Checks if the tracked changes are not being processed.

    */
    final boolean isPendingRevisions()
    {
        // True when a context exists but its attribute set is empty.
        return ((getRevisionContext()!=null) && !hasRevisionAttrs());
    }

    /** 
     Checks if instance contains changes.

    */
    final boolean hasRevisionAttrs()
    {
        // A context with an empty attribute set counts as having no revision attributes.
        return (getRevisionContext() != null) && (getRevisionContext().getAttributes().getCount() > 0);
    }

    /** 
     Checks if text was deleted.

    */
    final boolean hasDeleteRevision()
    {
        return getDeleteRevision() != null;
    }

    /** 
     Checks if text was inserted.

    */
    final boolean hasInsertRevision()
    {
        return getInsertRevision() != null;
    }

    final boolean hasRevisions()
    {
        // Any one of the five revision kinds makes this true.
        return hasRevisionAttrs() || hasInsertRevision() || hasDeleteRevision() || hasMoveFromRevision() || hasMoveToRevision();
    }
    
    /** 
     Checks if text has a move-from revision.

    */
    final boolean hasMoveFromRevision()
    {
        return getMoveFromRevision() != null;
    }

    /** 
     Checks if text has a move-to revision.

    */
    final boolean hasMoveToRevision()
    {
        return getMoveToRevision() != null;
    }

    /** 
     Returns a revision context for the item.

    */
    final RevisionProperties getRevisionContext()
    {
        // Key 10010 holds the context; clearAttrs removes it.
        return (RevisionProperties)getRawAttr(10010);
    }

    final void setRevisionContext(RevisionProperties value)
    {
        setRawAttr(10010, value);
    }

    final InsertRevision getDeleteRevision()
    {
        // Deletes share the InsertRevision type with inserts and differ only by key, 12 here and
        // 14 below.
        return (InsertRevision)getRawAttr(12);
    }

    final InsertRevision getInsertRevision()
    {
        return (InsertRevision)getRawAttr(14);
    }

    final MoveRevision getMoveFromRevision()
    {
        return (MoveRevision)getRawAttr(13);
    }

    final MoveRevision getMoveToRevision()
    {
        return (MoveRevision)getRawAttr(15);
    }

    /** 
     Returns the source collection if one is set, otherwise this collection.

    */
    final WordAttrCollection getSourceCollection()
    {
        // Key 9999 holds a SourceCollectionHolder set by setSourceCollection; without it the
        // collection is its own source.
        if (this.containsKey(9999))
        {
            SourceCollectionHolder sourceCollectionHolder = (SourceCollectionHolder)this.get(9999);
            return sourceCollectionHolder.getAttributes();
        }

        return this;
    }

    final void setSourceCollection(WordAttrCollection value)
    {
       // A new holder is stored on each call, replacing any earlier one.
       this.setRawAttr(9999, new SourceCollectionHolder(value));

    }
}
