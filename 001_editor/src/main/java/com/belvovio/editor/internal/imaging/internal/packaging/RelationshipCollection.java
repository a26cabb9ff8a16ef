package com.belvovio.editor.internal.imaging.internal.packaging;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.CollectionMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.OrderedDictionary;
import com.belvovio.editor.internal.c.a.s.internal.util.UriHelper;

public class RelationshipCollection implements Enumerable {

    private final String sourceUri;
    private final OrderedDictionary byId = new OrderedDictionary(true);
    private final OrderedDictionary byTarget = new OrderedDictionary(false);
    private int nextId = 1;

    /**
     * Creates instance of RelationshipCollection
     *
     * @param sourceUri URI of the source resource (the package root or a part).
     */
    public RelationshipCollection(String sourceUri) {
        this.sourceUri = sourceUri;
    }

    /**
     * Gets or creates a new relationship
     *
     * @param type         Relationship type
     * @param target       Relationship target
     * @param isExternal   Is the relationship external
     * @return Relationship id
     */
    public String getOrAddRelationship(String type, String target, boolean isExternal) {
        if (isExternal) {
            if (UriHelper.isRooted(target)) {
                target = UriHelper.escapeUriIfNeeded(StringUtils.concat(new String[]{"file:///", target}));
            }
        } else {
            target = OpcPackage.resolveUri(this.sourceUri, target);
        }
        Relationship existing = (Relationship) this.byTarget.get(target);
        if (existing != null) {
            return existing.getId();
        }
        String id = StringUtils.format("rId{0}", new Object[]{this.nextId});
        this.nextId += 1;
        this.addRelationship(id, type, target, isExternal);
        return id;
    }

    /**
     * Adds the relationship
     *
     * @param id         New relationship id
     * @param type       Relationship type
     * @param target     Relationship target
     * @param isExternal Is the relationship external
     */
    public void addRelationship(String id, String type, String target, boolean isExternal) {
        Relationship relationship = new Relationship(id, type, target, isExternal);
        this.byId.add(id, relationship);
        this.byTarget.add(target, relationship);
    }

    /**
     * Gets the relationship by its id, or null
     *
     * @param id A string representing the relationship id
     * @return a Relationship object or null
     */
    public Relationship getById(String id) {
        return (Relationship) this.byId.get(id);
    }

    /**
     * Gets the relationship by type, or null.
     *
     * @param type A string representing the relationship type
     * @return a Relationship or null
     */
    public Relationship getFirstByType(String type) {
        for (Object rel : this.byId.values()) {
            String relType = ((Relationship) rel).getType();
            if (StringUtils.equals(relType, type)) {
                return (Relationship) rel;
            }
        }
        return null;
    }

    /**
     * Returns an enumerator.
     *
     * @return an enumerator over the relationships
     */
    @Override
    @CollectionMarker
    public Enumerator iterator() {
        return this.byId.values().iterator();
    }

    public int getCount() {
        return this.byId.size();
    }

    /**
     * Gets the URI of the source resource
     *
     * @return the URI of the source resource.
     */
    public String getSourceUri() {
        return sourceUri;
    }

}
