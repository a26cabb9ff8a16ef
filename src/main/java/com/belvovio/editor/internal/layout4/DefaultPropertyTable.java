/*
 * A single shared table of default property values keyed by integer. It is built once when the
 * class loads and reached through getInstance.
 */
package com.belvovio.editor.internal.layout4;

final class DefaultPropertyTable extends ChainedPropertyMap {
	private static DefaultPropertyTable instance = new DefaultPropertyTable();

	private DefaultPropertyTable() {
		setValue(0, 0);
		setValue(1, 0);
		setValue(2, 914400);
		setValue(3, true);
        setValue(4, 3);
        setValue(5, false);
		setValue(6, 0);
		setValue(7, false);
		setValue(8, 0);
		setValue(9, 0);
		setValue(10, false);
		setValue(12, new DoubleAttribute());
        setValue(13, new CloneableFormat());
        setValue(14, new CloneableFormat());
        // Key 20 is stored with an explicit null value rather than left unset.
        setValue(20, null);
	}

    static DefaultPropertyTable getInstance() {
        return instance;
    }
}
