/*
 * Declares one operation that turns an XmlSignatureReference into a ByteStream2.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;

interface ShapeBuilder {
    ByteStream2 createShape(XmlSignatureReference ref) throws Exception;
}
