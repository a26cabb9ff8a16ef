/*
 * Moves VBA project bytes into and out of a Presentation: loading wraps them in a storage object
 * and a VbaProject built on it, and writing puts the storage's bytes into the part.
 */
package com.belvovio.editor.internal.presentation;

class VbaProjectHandler {

    void loadVbaProject(byte[] bytes, IPresentation presentation) {
        if (bytes == null) {
            return;
        }
        Presentation pres = (Presentation) presentation;
        pres.setVbaStorage(new com.belvovio.editor.internal.vba.VbaProject2(bytes));
        pres.setVbaProject(new VbaProject(pres.getVbaStorage()));
    }

    void writeVbaProject(com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part, IPresentation presentation) {
        if (((Presentation) presentation).getVbaStorage() == null) {
            return;
        }
        part.setRelationships(((Presentation) presentation).getVbaStorage().toBytes());
    }
}
