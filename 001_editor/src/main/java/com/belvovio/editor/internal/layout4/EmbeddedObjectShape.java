/*
 * Sets fixed identity values for one kind of shape options record: type code 2, clsid cache index
 * 23 and a fixed CLSID string.
 */
package com.belvovio.editor.internal.layout4;

final class EmbeddedObjectShape extends ShapeOptionsRecord {
    
    private Dimensions2 size;

    EmbeddedObjectShape(String name) {
        super(name);
        
        // The size is set here, so every instance starts at 72 by 18 until a caller changes it.
        this.size = Dimensions2.fromDoubles(72.0, 18.0);
        this.setSize(this.size);
    }

    @Override
    public final int getType() {
        
        return 2;
    }

    @Override
    final int getClsidCacheIndex() {
        
        return 23;
    }

    @Override
    protected final String getClsidVirtual() {
        
        return "8bd21d10-ec42-11ce-9e0d-00aa006002f3";
    }
}
