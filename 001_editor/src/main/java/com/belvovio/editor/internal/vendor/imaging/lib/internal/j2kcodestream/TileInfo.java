/*
 * Carries one tile's bookkeeping as plain mutable state: six long position values, an index,
 * marker names, segments, the encoding options and two flags. Every accessor reads or stores a
 * field directly with no checks, so callers must keep each start and end pair consistent
 * themselves.
 */
package com.belvovio.editor.internal.vendor.imaging.lib.internal.j2kcodestream;

import com.belvovio.editor.internal.vendor.imaging.lib.internal.j2kmarkers.TileSegment;

public class TileInfo {
    private int tileIndex;
    private long tileStart;
    private long tileEnd;
    private long dataStart;
    private long dataEnd;
    private String[] markerNames;
    private long packetStart;
    private long packetEnd;
    private TileSegment[] segments;
    private com.belvovio.editor.internal.vendor.imaging.lib.internal.j2koptions.EncodeOptions options;
    private boolean useMct;
    private boolean lastTile;

    /**
     * Package-private, so only code in this package builds one; it fixes the last-tile flag and
     * the options up front, while every other field keeps Java's default of zero, null or false
     * until its setter runs.
     */
    TileInfo(boolean isLastTile, com.belvovio.editor.internal.vendor.imaging.lib.internal.j2koptions.EncodeOptions coderOptions) {
        lastTile = isLastTile;
        options = coderOptions;
    }

    public int getTileIndex() {
        return tileIndex;
    }

    public void setTileIndex(int value) {
        tileIndex = value;
    }

    public long getTileStart() {
        return tileStart;
    }

    public void setTileStart(long value) {
        tileStart = value;
    }

    public long getTileEnd() {
        return tileEnd;
    }

    public void setTileEnd(long value) {
        tileEnd = value;
    }

    public long getDataStart() {
        return dataStart;
    }

    public void setDataStart(long value) {
        dataStart = value;
    }

    public long getDataEnd() {
        return dataEnd;
    }

    public void setDataEnd(long value) {
        dataEnd = value;
    }

    public String[] getMarkerNames() {
        return markerNames;
    }

    /**
     * Stores the caller's array itself rather than a copy, so later changes to it show through
     * getMarkerNames; setSegments behaves the same way.
     */
    public void setMarkerNames(String[] value) {
        markerNames = value;
    }

    public long getPacketStart() {
        return packetStart;
    }

    public void setPacketStart(long value) {
        packetStart = value;
    }

    public long getPacketEnd() {
        return packetEnd;
    }

    public void setPacketEnd(long value) {
        packetEnd = value;
    }

    public TileSegment[] getSegments() {
        return segments;
    }

    public void setSegments(TileSegment[] value) {
        segments = value;
    }

    public com.belvovio.editor.internal.vendor.imaging.lib.internal.j2koptions.EncodeOptions getOptions() {
        return options;
    }

    /**
     * Replaces the options given to the constructor; null is accepted and later returned as is.
     */
    public void setOptions(com.belvovio.editor.internal.vendor.imaging.lib.internal.j2koptions.EncodeOptions value) {
        options = value;
    }

    public boolean getUseMct() {
        return useMct;
    }

    public void setUseMct(boolean value) {
        useMct = value;
    }

    public boolean getLastTile() {
        return lastTile;
    }

    public void setLastTile(boolean value) {
        lastTile = value;
    }
}
