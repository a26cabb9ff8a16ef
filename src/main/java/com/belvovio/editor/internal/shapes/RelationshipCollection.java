/*
 * Keeps relationships in a map keyed by id, so adding an entry whose id is already present
 * replaces the old one. New ids take the form "rId" plus a counter, which addNewRelationship
 * advances past every id already in use.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class RelationshipCollection {
    HashMap relationships;
    private int nextId = 1;

    static RelationshipCollection createRelationships(String type, String target, String targetMode) {
        // The first entry is fixed as rId1 while nextId stays 1, so a later addNewRelationship
        // finds rId1 taken and returns rId2.
        StringEntry rel = new StringEntry("rId1", type, target, targetMode);
        RelationshipCollection relationshipCollection = new RelationshipCollection();
        relationshipCollection.addRelationship(rel);
        return relationshipCollection;
    }

    RelationshipCollection() {
        this.relationships = new HashMap<>();
    }

    int size() {
        return this.relationships.size();
    }

    void addRelationship(StringEntry rel) {
        this.relationships.put(rel.id, rel);
    }

    void addAllFiltered(ArrayList list, int rights) {
        // with bit 1 set, the first volatile-dependencies relationship is left out
        boolean skipVolatile = (rights & 1) != 0;
        // Only the first volatile-dependencies entry is dropped; later ones and all other entries
        // are added, replacing any entry with the same id.
        for (StringEntry e : (ArrayList<StringEntry>) list) {
            if (skipVolatile && "http://schemas.openxmlformats.org/officeDocument/2006/relationships/volatileDependencies".equals(e.type)) {
                skipVolatile = false;
                continue;
            }
            this.relationships.put(e.id, e);
        }
    }

    void addAllFromMap(HashMap relationships) {
        // Copies every entry from the given map, replacing entries with the same id.
        for (String id : (Set<String>) relationships.keySet()) {
            this.relationships.put(id, relationships.get(id));
        }
    }

    StringEntry addNewRelationship(String type, String target, String targetMode) {
        String id = null;
        // Probes "rId" plus nextId upward until the map has no entry for it. nextId stays at the
        // free number, and the next call moves past it because that id is then in the map. For
        // example, with rId1 and rId2 present the result is rId3.
        while ((id = "rId" + this.nextId) != null && this.relationships.get(id) != null) {
            ++this.nextId;
        }
        StringEntry newRel = new StringEntry(id, type, target, targetMode);
        this.relationships.put(id, newRel);
        return newRel;
    }

    StringEntry addRelationshipWithoutMode(String type, String target) {
        return this.addNewRelationship(type, target, null);
    }
}
