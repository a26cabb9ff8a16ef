/*
 * Keeps the list of audio items for a presentation, with each item's data stored in the owner's
 * blob manager. Additions from bytes, from a plain stream, or from another audio go through
 * createAudio. That path reuses an existing item whose bytes are identical, checked by CRC, then
 * length, then byte by byte. Additions with an explicit stream behaviour or from a loaded part
 * always append a new item.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.checksum.CrcCalculator;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartSource;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobHandler;
import com.belvovio.editor.internal.c.a.s.internal.blob.StreamUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.io.InputStream;
import java.util.Iterator;

/**
 * <p>Represents a collection of audio data in the presentation</p>
 */
public class AudioCollection extends DomObject<Presentation> implements IAudioCollection
{
    AudioCollection(Presentation ownerObject)
    {
        super(ownerObject);
    }

    private final List<IAudio> items = new List<IAudio>();

    @Override
    public final int size()
    {
        return items.size();
    }

    @Override
    public final IAudio get_Item(int index)
    {
        return items.get_Item(index);
    }

    @Override
    public final IAudio addAudio(IAudio audio)
    {
        // A non-Audio argument fails this cast with ClassCastException.
        final Audio aud = (Audio)audio;
        final Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Identity check: an item that is already in the list is returned unchanged.
                if (aud == (Audio) iterator.next())
                {
                    return audio;
                }
            }
        }
        finally
        {
            // The enumerator is disposed in finally, so it is released on both the early return
            // and the normal exit.
            if (TypeHelper.isType(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        // A foreign item is re-added through its raw bytes, content type and file name, so it may
        // resolve to an existing item with the same content.
        return createAudio(aud.getRawData(), aud.getContentType(), aud.getFileName());
    }

    /**
     * <p>Adds a new audio data to collection by source stream</p>
     * @param stream The source stream
     * @return New audio instance
     */
    @Override
    public final IAudio addAudio(InputStream stream)
    {
        return addAudioFromStreamData(SeekableStream.fromJava(stream));
    }

    IAudio addAudioFromStreamData(SeekableStream stream)
    {
        // The whole stream is read into memory so its bytes can be compared with existing items.
        // Content type and file name stay null.
        final byte[] streamData = StreamUtils.readAllBytes(stream);
        return createAudio(streamData, null, null);
    }

    /**
     * <p>Adds a new audio data to collection by source stream</p>
     * @param stream The source stream
     * @param streamBehavior A value, which specifies how to handle the source stream
     * @return New audio instance
     */

    @Override
    public final IAudio addAudio(InputStream stream, int streamBehavior)
    {
        return addAudioFromStreamWithBehavior(SeekableStream.fromJava(stream), streamBehavior);
    }

    IAudio addAudioFromStreamWithBehavior(SeekableStream stream, int streamBehavior)
    {
        BlobHandler data;
        switch (streamBehavior)
        {
		// Behaviour 0 reads the stream into memory first. Behaviour 1 hands the stream itself to
		// the blob manager. Any other value throws ArgumentOutOfRangeException. No duplicate check
		// is made on this path.
		case 0:
	        data = owner.getBlobManager().addBlob(StreamUtils.readToMemoryStream(stream), false, true);
			break;
		case 1:
	        data = owner.getBlobManager().addBlobFromStream(stream);
			break;
		default:
			throw new ArgumentOutOfRangeException("loadingStreamBehavior", EnumFormatter.format(LoadingStreamBehavior.class, streamBehavior), null);
		}
        final Audio audio = new Audio(data, this);
        items.addItem(audio);
        return audio;
    }

    /**
     * <p>Adds a new audio data to collection by source byte array</p>
     * @param sourceBytes The source byte array
     * @return New audio instance
     */
    @Override
    public final IAudio addAudio(byte[] sourceBytes)
    {
        // The caller's array is cloned, so later changes to it do not alter the stored audio. A
        // null array throws NullPointerException here.
        final byte[] streamData = sourceBytes.clone();
        return createAudio(streamData, null, null);
    }

    final IAudio addAudioFromBlob(PartSource resource)
    {
        // The clone flag is set only when the load options' presentation locking behaviour equals
        // 1.
        final boolean cloneNeeded = owner.getLoadOptions().getBlobManagementOptions().getPresentationLockingBehavior() == 1;
        final BlobHandler blob = owner.getBlobManager().addBlobFromPart(resource, cloneNeeded);
        return addAudioFromLoadedData(blob);
    }

    final IAudio addAudioFromLoadedData(BlobHandler data)
    {
        final Audio audio = new Audio(data, this);
        items.addItem(audio);
        return audio;
    }

	private Audio createAudio(byte[] audioBytes, String contentType, String fileName)
    {
        // A one-element array acts as an out parameter, filled by tryFindExisting on a match.
        final Audio[] audio = {null};
        final boolean isExisted = tryFindExisting(audioBytes, audio);
        final Audio oldAudio = audio[0];
        if (isExisted)
        {
            return oldAudio;
        }
        // A new blob and item are created only when no byte-identical audio exists.
        final BlobHandler data = owner.getBlobManager().addBlobFromBytes(audioBytes);
        final Audio newAudio = new Audio(data, contentType, fileName, this);
        items.addItem(newAudio);
        return newAudio;
    }

    private boolean tryFindExisting(byte[] audioBytes, Audio[] audio)
    {
        // Clearing the slot first means a false result always leaves it null.
        audio[0] = null;
        final long audioHash = CrcCalculator.compute(audioBytes);
        final Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                final Audio currentAudio = (Audio) iterator.next();
                final long existingHash = currentAudio.getCrc();
                // The CRCs are compared as unsigned 32-bit values. A matching CRC does not prove
                // equal data, so length and bytes are checked next.
                if ((existingHash & 0xFFFFFFFFL) != (audioHash & 0xFFFFFFFFL))
                {
                    continue;
                }
                final byte[] existingBytes = currentAudio.getRawData();
                // Example: two clips with equal CRC but lengths of 100 and 120 are skipped here
                // without a byte compare.
                if (existingBytes.length != audioBytes.length)
                {
                    continue;
                }
                boolean oldAudio = true;
                // For two empty arrays the loop does not run and the item counts as a match.
                for (int j = 0; j < audioBytes.length; j++)
                {
                    if ((audioBytes[j] & 0xFF) != (existingBytes[j] & 0xFF))
                    {
                        oldAudio = false;
                        break;
                    }
                }
                if (oldAudio)
                {
                    audio[0] = currentAudio;
                    return true;
                }
            }
            return false;
        }
        finally
        {
            if (TypeHelper.isType(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public final void copyTo(ArrayHelper2 array, int startIndex)
    {
        items.copyTo(array, startIndex);
    }

    @Override
    public final boolean isSynchronized()
    {
        // No locking is done, and the collection itself serves as the sync root.
        return false;
    }

    @Override
    public final Object getSyncRoot()
    {
        return this;
    }

    @Override
    public final IGenericEnumerator<IAudio> iterator()
    {
        return items.iterator();
    }

    @Override
    public final IGenericEnumerator<IAudio> iteratorJava()
    {
    	return items.iteratorJava();
    }

    void clearItems()
    {
        // Only list entries are removed. This method makes no call to the blob manager.
        items.clear();
    }
}
