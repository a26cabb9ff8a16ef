/*
 * Holds one relationship's id, type, target and target mode, plus optional CryptoProvider extra
 * data. Only the target mode and the extra data can change after construction.
 */
package com.belvovio.editor.internal.shapes;

class Relationship {
    
    private String id;
    String getId() { return id; }

    private String type;
    String getType() { return type; }

    private String target;
    String getTarget() { return target; }
    
    private int targetMode;
    int getTargetMode() { return targetMode; }
    void setTargetMode(int value) { targetMode = value; }

    private CryptoProvider extraData = null;
    CryptoProvider getExtraData() { return extraData; }
    void setExtraData(CryptoProvider value) { extraData = value; }

    /**
     * Without a target, target stays null and targetMode is -1.
     */
    Relationship(String id, String type) {
        this(id, type, null, -1);
    }

    Relationship(String id, String type, String target, int targetMode) {
        this.id = id;
        this.type = type;
        this.target = target;
        this.targetMode = targetMode;
    }
}
