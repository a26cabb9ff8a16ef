package com.belvovio.editor.internal.support.internal;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The relationships of an OPC package or part, by id, in the order they were added. Ids given by
 * the collection are "rId1", "rId2" ..., the first number no relationship uses.
 */
public class RelationshipCollection implements Iterable<Relationship> {

    private final LinkedHashMap<String, Relationship> relationships = new LinkedHashMap<>();

    public int getCount() {
        return this.relationships.size();
    }

    @Override
    public Iterator<Relationship> iterator() {
        return this.relationships.values().iterator();
    }

    /** Adds a relationship under a new id and returns the id. */
    public String add(String type, String target, boolean external) {
        int number = this.relationships.size() + 1;
        while (this.relationships.containsKey("rId" + number))
            number++;
        return this.add("rId" + number, type, target, external);
    }

    /** Adds (or replaces) the relationship with this id and returns the id. */
    public String add(String id, String type, String target, boolean external) {
        this.relationships.put(id, new Relationship(id, type, target, external));
        return id;
    }

    public String addRelationship(String type, String target, boolean external) {
        return this.add(type, target, external);
    }

    public String addWithId(String id, String type, String target, boolean external) {
        return this.add(id, type, target, external);
    }

    /** The relationship with this id, or null. */
    public Relationship findRelationship(String id) {
        return this.relationships.get(id);
    }

    public Relationship getById(String id) {
        return this.findRelationship(id);
    }

    /** The target of the relationship with this id, or null. */
    public String getTarget(String id) {
        Relationship relationship = this.relationships.get(id);
        return relationship == null ? null : relationship.getTarget();
    }

    public void remove(String id) {
        this.relationships.remove(id);
    }
}
