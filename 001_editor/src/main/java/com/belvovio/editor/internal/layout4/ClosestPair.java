/*
 * Finds the nearest pair of points between two polygon paths by checking every pair, doing the
 * whole search once in the constructor and exposing the result through getters. The start and
 * length values are only stored and returned as given; the search does not read them.
 */
package com.belvovio.editor.internal.layout4;

final class ClosestPair {
    private float minDistance = Float.MAX_VALUE;
    private int firstIndex;
    private int secondIndex;
    private int start;
    private int length;

    ClosestPair(PolygonPath path1, PolygonPath path2, int start, int length) {
        this.start = start;
        this.length = length;
        search(path1, path2);
    }

    private void search(PolygonPath path1, PolygonPath path2) {
        for (int i = 0; i < path1.size(); i++) {
            for (int j = 0; j < path2.size(); j++) {
                float distance = com.belvovio.editor.internal.support.internal.MapUtil.distance(path1.getPoint(i)
                        .getPosition(), path2.getPoint(j).getPosition());
                // Strict less-than keeps the first pair found on ties, and with an empty path the
                // indices stay 0 and the distance stays Float.MAX_VALUE.
                if (distance < minDistance) {
                    minDistance = distance;
                    this.firstIndex = i;
                    this.secondIndex = j;
                }
            }
        }
    }

    final float getMinDistance() {
        return minDistance;
    }

    final int getFirstIndex() {
        return firstIndex;
    }

    final int getSecondIndex() {
        return secondIndex;
    }

    final int getStart() {
        return start;
    }

    final int getLength() {
        return length;
    }
}
