/*
 * Ties a relationship container to an OPC package, handing the package straight to
 * RelationshipContainerBase and adding no members.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.OpcPackageBase;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipContainerBase;

class ShapeGeometryContext extends RelationshipContainerBase {
    ShapeGeometryContext(OpcPackageBase opcPackage) {
        super(opcPackage);
    }

}
