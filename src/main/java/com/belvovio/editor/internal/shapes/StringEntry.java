package com.belvovio.editor.internal.shapes;

/**
 * One relationship of a package part: its id (rId1…), type URI, target and target mode (null for
 * an internal target). data holds the target part's bytes once read; sequence caches the id's hash
 * (-1 until HashCodeComparator computes it); dirty marks a part that is not to be loaded.
 */
class StringEntry
{
    String id;
    String type;
    String target;
    String targetMode;
    byte[] data;
    int sequence = -1;
    boolean dirty;

    StringEntry(String id, String type, String target, String targetMode)
    {
        this.id = id;
        this.type = type;
        this.target = target;
        this.targetMode = targetMode;
    }
}
