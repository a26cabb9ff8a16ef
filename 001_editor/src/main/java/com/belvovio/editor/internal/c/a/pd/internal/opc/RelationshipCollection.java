package com.belvovio.editor.internal.c.a.pd.internal.opc;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumeratorMethod;
import com.belvovio.editor.internal.c.a.pd.internal.textio.KeyedCollection;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UriUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Stores a part's or package's relationships in two keyed collections, one by id and one by
 * target, which every add and clear updates together. getOrAddRelationshipId uses the target index
 * to give one target a single id, and iteration, counting and type lookup all read the id index.
 */
public class RelationshipCollection implements IEnumerable2<Relationship>, Disposable {
    public RelationshipCollection(String baseUri) {
        byId = new KeyedCollection<Relationship>(true);
        byTarget = new KeyedCollection<Relationship>(false);

        this.baseUri = baseUri;
    }

    public String getOrAddRelationshipId(String relationshipType, String targetUri, boolean isExternal) {
        if (isExternal) {
            if (UriUtil.isRootedPath(targetUri)) {
                targetUri = UriUtil.escapeUriString(StringUtil.concatAll(new String[]{"file:///", targetUri}));
            }
        } else {
            targetUri = OpenXmlPackage.makeRelativeUri(baseUri, targetUri);
        }

        Relationship[] relationship = new Relationship[]{null};
        // The match is by target only, so an existing relationship's id is returned even when its
        // type differs from relationshipType.
        if (byTarget.tryGetValue(targetUri, relationship)) {
            return relationship[0].getId();
        } else {
            // Ids are numbered from the counter, giving "rId1", then "rId2", and so on. Ids added
            // through addRelationship or add do not advance it.
            String relId = StringUtil.format("rId{0}", new Object[]{Integer.valueOf(nextIdNumber)});
            nextIdNumber++;

            addRelationship(relId, relationshipType, targetUri, isExternal);
            return relId;
        }

    }


    public void addRelationship(String id, String type, String target, boolean isExternal) {
        Relationship rel = new Relationship(id, type, target, isExternal);
        // set_Item is used on both indices, whereas add and copyFrom use addItem.
        byId.set_Item(id, rel);
        byTarget.set_Item(target, rel);
    }

    public void add(Relationship value) {
        byId.addItem(value.getId(), value);
        byTarget.addItem(value.getTarget(), value);
    }

    public void copyFrom(RelationshipCollection sourceCollection) {
        // Both indices are emptied before refilling, so the result reflects only the source
        // collection's relationships, taken from its id index.
        byId.clear();
        byTarget.clear();

        for (Relationship relationship : sourceCollection) {
            byId.addItem(relationship.getId(), relationship);
            byTarget.addItem(relationship.getTarget(), relationship);
        }
    }

    public Relationship getById(String id) {
        return byId.get_Item(id);
    }

    public Relationship getFirstByType(String type) {
        // The first relationship of the matching type in id-index order is returned, or null if
        // none has that type.
        for (Relationship r : byId.values()) {
            if (StringUtil.areEqual(r.getType(), type)) {
                return r;
            }
        }

        return null;
    }

    @EnumeratorMethod
    @Override
    public ElementIterator<Relationship> iterator() {
        return byId.values().iterator();
    }

    public int getCount() {
        return byId.size();
    }

    public String getBaseUri() {
        return baseUri;
    }

    @Override
    public void dispose() {
        byId.clear();
        byTarget.clear();
    }

    private final KeyedCollection<Relationship> byId;
    private final KeyedCollection<Relationship> byTarget;

    private final String baseUri;

    private int nextIdNumber = 1;

}
