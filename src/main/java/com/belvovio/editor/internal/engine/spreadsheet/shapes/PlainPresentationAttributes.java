/*
 * Subclasses SvgPresentationAttributes without adding or overriding any member.
 */
package com.belvovio.editor.internal.engine.spreadsheet.shapes;

import com.belvovio.editor.internal.shapes.SvgPresentationAttributes;

class PlainPresentationAttributes extends SvgPresentationAttributes {

}
