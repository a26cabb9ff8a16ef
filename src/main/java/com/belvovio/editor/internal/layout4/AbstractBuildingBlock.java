/*
 * Abstract node carrying a unique flag plus gallery and category strings that start empty rather
 * than null; copy returns a field-by-field clone made through memberwiseClone.
 */
package com.belvovio.editor.internal.layout4;

abstract class AbstractBuildingBlock extends CloneableNode2 implements Cloneable {
    private boolean unique;
    private String buildingBlockGallery = "";
    private String buildingBlockCategory = "";

    @Override final CloneableNode2 copy() {
        AbstractBuildingBlock clone;
        // Object.clone copies every field, including those of subclasses, by reference; for the
        // two immutable strings and the boolean that already gives an independent copy.
        clone = (AbstractBuildingBlock) memberwiseClone();
        return clone;
    }

    final String getBuildingBlockCategory() {
        return buildingBlockCategory;
    }

    final void setBuildingBlockCategory(String buildingBlockCategory) {
        this.buildingBlockCategory = buildingBlockCategory;
    }

    final String getBuildingBlockGallery() {
        return this.buildingBlockGallery;
    }
    final void setBuildingBlockGallery(String buildingBlockGallery) {
        this.buildingBlockGallery = buildingBlockGallery;
    }

    final boolean isUnique() {
        return unique;
    }

    final void setUnique(boolean unique) { this.unique = unique; }

    @Override protected final Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
