/*
 * Flag configuration whose only varying value is the count. The constructor maps flag 32 to type 1
 * and flag 96 to type 32, and getCount maps back, so those two flags round-trip and any other flag
 * gives 64.
 */
package com.belvovio.editor.internal.shapes;

class SimpleFlagConfig implements FlagConfig {
    private final byte type;

    public SimpleFlagConfig(int flag) {
        int result = 0;

        switch (flag) {
            case 32:
                result = 1;
                break;
            case 96:
                result = 32;
                break;
            default:
                break;
        }

        this.type = (byte) result;
    }

    @Override
    public int getCount() {
        switch (this.type) {
            case 1:
                return 32;
            case 32:
                return 96;
            default:
                return 64;
        }
    }

    /**
     * Both index mappings ignore index and return 64; both colour indexes are 0 and inversion is
     * always on.
     */
    @Override
    public int toOuter(int index) {
        return 64;
    }

    @Override
    public int toInner(int index) {
        return 64;
    }

    @Override
    public int getForegroundIndex() {
        return 0;
    }

    @Override
    public int getBackgroundIndex() {
        return 0;
    }

    @Override
    public boolean isInverted() {
        return true;
    }
}
