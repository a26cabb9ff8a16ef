/*
 * Holds the data of one placement, with all fields set only in the constructor: depth, an optional
 * matrix, character id, name and clip flag. The four-argument constructor passes clipped = false.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class PlacedObject {
    private short depth;
    /**
     * May be null; PlacementWriter then clears its matrix flag and writes no matrix.
     */
    private Matrix2 matrix;
    private short characterId;
    private String name;
    private boolean clipped;
    public PlacedObject(short depth, Matrix2 matrix, short characterId, String name)
    {
        this(depth, matrix, characterId, name, false);
    }
    public PlacedObject(short depth, Matrix2 matrix, short characterId, String name, boolean clipped) {
        this.depth = depth;
        this.matrix = matrix;
        this.characterId = characterId;
        this.name = name;
        this.clipped = clipped;
    }
    public final short getDepth(){
        return depth;
    }
    public final Matrix2 getMatrix(){
        return matrix;
    }
    public final short getCharacterId(){
        return characterId;
    }
    public final String getName(){
        return name;
    }
    public final boolean isClipped(){
        return clipped;
    }
}
