package com.belvovio.editor.internal.formatting;

public class ScaleRecord extends AbstractSubRecord {
	/// Create a new instance of the <see cref="ScaleRecord" /> class.
	public ScaleRecord(BaseRecord stream) {
          // Adds no state; everything comes from the given record's header fields.
          super(stream);
	}
}
