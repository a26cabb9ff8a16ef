/*
 * Shared table of default values for keys 0 to 19, built once when the class loads and returned by
 * getInstance.
 */
package com.belvovio.editor.internal.layout4;

final class DefaultPropertyTable4 extends ChainedPropertyMap {
    private static DefaultPropertyTable4 instance = new DefaultPropertyTable4();

    private DefaultPropertyTable4() {
        this.setValue(0, 0);
        this.setValue(1, false);
        this.setValue(2, false);
        this.setValue(3, 1);
        this.setValue(4, 0);
        this.setValue(5, false);
        this.setValue(6, false);
        this.setValue(7, false);
        // This single FontData2 instance is the key 8 default for every user of the table.
        this.setValue(8, new FontData2());
        this.setValue(9, false);
        this.setValue(10, 0);
        this.setValue(11, 0);
        this.setValue(12, 0);
        this.setValue(13, 0);
        this.setValue(14, 0);
        this.setValue(15, false);
        this.setValue(16, 91440);
        this.setValue(17, 45720);
        this.setValue(18, 91440);
        this.setValue(19, 45720);
    }

    static DefaultPropertyTable4 getInstance() {
        return instance;
    }
}
