/*
 * Resolves the background shorthand from its five longhand entries: buildFromMatches reads each
 * longhand from the matched property set and packs them into one LinearGradient, while getChildren
 * lists the same five names as descriptors.
 */
package com.belvovio.editor.internal.layout4;

final class BackgroundProperty extends StyleResolver4 {
    BackgroundProperty() {

        super("background", false);
    }

    @Override
    protected final ItemSet buildFromMatches(StyleProperties4 stylePropertySet) {
        StyleDeclaration color = stylePropertySet.getEntry("background-color");
        StyleDeclaration image = stylePropertySet.getEntry("background-image");
        StyleDeclaration repeat = stylePropertySet.getEntry("background-repeat");
        StyleDeclaration attachment =stylePropertySet.getEntry("background-attachment");
        StyleDeclaration position =stylePropertySet.getEntry("background-position");
        if (position != null) {
            position.getValue();
        }

        // Each absent longhand becomes null; each present one contributes the first item of its
        // value, except position, whose whole value is passed as a BidiRunPair.
        return new LinearGradient(
                color!=null?color.getValue().first():null,
                image!=null?image.getValue().first():null,
                repeat!=null?repeat.getValue().first():null,
                attachment!=null?attachment.getValue().first():null,
                position!=null?(BidiRunPair) position.getValue():null);
    }

    private LookupResult[] descriptors;

    @Override
    protected final LookupResult[] getChildren() {
        // The array is built on the first call and cached, so later calls return the same array
        // instance.
        if (this.descriptors != null) {
            return this.descriptors;
        }
        this.descriptors = new LookupResult[]{
                new LookupResult("background-color", false),
                new LookupResult("background-image", false),
                new LookupResult("background-repeat", false),
                new LookupResult("background-attachment", false),
                new LookupResult("background-position", false)};
        return this.descriptors;
    }
}
