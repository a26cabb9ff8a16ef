package com.belvovio.editor.internal.engine.spreadsheet.shapes;

/**
 * Adds no members and behaves exactly as SvgPresentationAttributes.
 */
class PlainPresentationAttributes extends SvgPresentationAttributes {

}
