/*
 * Adds nothing to SpreadsheetNode and only gives the node its own type.
 */
package com.belvovio.editor.internal.shapes;

class ReservedSpreadsheetNode extends SpreadsheetNode {
}
