/*
 * Pairs a path command type with a repeat count and works out how many points the command uses: a
 * per-item count set by the type, times the count, plus one leading point for type 2.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class PathCommand {
    private int type;
    private int count;

    PathCommand() {
        // The default command has type -1, which getPointsPerItem rejects, so getPointCount throws
        // on it.
        this(-1, 0);
    }

    PathCommand(int type, int count) {
        this.type = type;
        this.count = count;
    }

    final int getType() {
        return this.type;
    }

    final int getCount() {
        return this.count;
    }

    @Override
    public final String toString() {
        return StringFormatter.format("PathType: {0}, Count: {1}", new Object[]{this.type, this.count});
    }

    final int getPointCount() {
        // For example, type 1 with count 2 needs 0 + 3 × 2 = 6 points, and type 2 with count 5
        // needs 1 + 0 × 5 = 1.
        return this.getLeadingPoints() + this.getPointsPerItem() * this.count;
    }

    private int getLeadingPoints() {
        switch (this.type) {
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Unlisted types throw, so a new type must be added here before points can be counted for it.
     */
    final int getPointsPerItem() {
        switch (this.type) {
            case 0:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            case 181:
            case 182:
                return 1;
            case 1:
                return 3;
            case 2:
            case 3:
            case 4:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
                return 0;
            default:
                throw new IllegalStateException("Unrecognized command in geometry path.");
        }
    }
}
