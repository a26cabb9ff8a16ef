/*
 * Creates a BaseRecord with record id 20 and no payload set.
 */
package com.belvovio.editor.internal.shapes;

class EmptyRecord extends BaseRecord {
   EmptyRecord(Object source) {
      this.recordId = 20;
   }
}
