package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.threading.SyncLock;

import java.nio.ByteBuffer;

/// <summary>
/// Serializer for cloneable (value) item types and types not serialized automatically: the items
/// are stored as by <see cref="ObjectArraySerializer"/>, while holding the page stream's lock, so
/// the items are not changed while they are written or filled.
/// </summary>
class LockingSaverLoader<T> extends ObjectArraySerializer<T> {
    private final SyncLock syncLock;

    LockingSaverLoader(SyncLock syncLock) {
        this.syncLock = syncLock;
    }

    @Override
    public void write(Object buffer, ByteBuffer memory) {
        syncLock.enter();
        try {
            super.write(buffer, memory);
        } finally {
            syncLock.exit();
        }
    }

    @Override
    public void read(Object buffer, ByteBuffer memory) {
        syncLock.enter();
        try {
            super.read(buffer, memory);
        } finally {
            syncLock.exit();
        }
    }
}
