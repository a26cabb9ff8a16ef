/*
 * Holds one hyperlink relationship's id, type, target and target mode, plus the offset and sink
 * used by takeOffset.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Hyperlink reference.
 * Holds id, type, target and target mode.
 */
class Hyperlink2 {
    String id = null;
    String type = null;
    String target = null;
    String targetMode = null;
    String name;
    int offset;
    int sequence = -1;
    BinaryReader2 sink;
    byte[] data;
    boolean dirty;

    Hyperlink2() {
        id = null;
        type = null;
        target = null;
        targetMode = null;
        offset = -1;
    }

    /**
     * When dirty and a sink is present, advances the sink by one before returning the stored
     * offset, which the no-argument constructor sets to -1.
     */
    int takeOffset(boolean dirty) {
        if (dirty && sink != null) {
            sink.advance(1);
        }
        return offset;
    }

    Hyperlink2(String id, String type, String target, String targetMode) {
        this.id = id;
        this.type = type;
        // External absolute Windows paths ("C:\..." or "C:/...") become file URIs
        if (targetMode != null && targetMode.equals("External") && target != null && target.length() > 3
                && target.charAt(1) == ':' && (target.charAt(2) == '/' || target.charAt(2) == '\\')) {
            char c = target.charAt(0);
            if ((c >= 97 && c <= 122) || (c >= 65 && c <= 90)) {
                target = "file:///" + target;
            }
        }
        this.target = target;
        this.targetMode = targetMode;
    }
}
