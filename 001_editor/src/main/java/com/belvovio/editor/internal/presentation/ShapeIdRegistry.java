/*
 * Wraps a map from shapes to ids together with either a media context or a slide writer, depending
 * on the constructor used, and answers lookups through whichever one is present. Relationship and
 * audio part queries go through the media context, while audio indexing and warnings go through
 * the writer. Missing context is handled per method: some return null or 0, getCell throws
 * NotImplementedException, and setTrackValue throws InvalidOperationException. The dirty flag is
 * only stored for callers.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ShapeIdRegistry
{
    private boolean dirty;
    private Dictionary<IShape, Long> idMap;
    private PptxMediaContext document;
    private PresentationSlideWriter model;

    public ShapeIdRegistry(PptxMediaContext document, Dictionary<IShape, Long> idMap)
    {
        this.idMap = idMap;
        this.document = document;
    }

    public ShapeIdRegistry(Dictionary<IShape, Long> shapeIds, PresentationSlideWriter model)
    {
        idMap = shapeIds;
        this.model = model;
    }

    final Dictionary<IShape, Long> getIdMap()
    {
        return idMap;
    }

    public final Dictionary<Long, AuthorNameField> getTrackMap()
    {
        return model.getDrawingRecords();
    }

    /**
     * Compares keys by reference, not through the map's key equality, so an equal but distinct
     * shape is not found.
     */
    final boolean containsShape(IShape shape)
    {
        Iterator<IShape> it = getIdMap().getKeys().iterator();
        try
        {
            while (it.hasNext())
            {
                if ((IShape)it.next() == shape)
                {
                    return true;
                }
            }
        }
        finally
        {
            // The iterator is disposed in finally when it implements IDisposable, whether the loop
            // returns early or runs to the end.
            if (TypeHelper.isType(it, IDisposable.class))
            {
                ((IDisposable)it).dispose();
            }
        }

        return false;
    }

    /**
     * Each key is cast to Shape, so a key of another IShape type throws ClassCastException.
     * Returns true at the first key whose shape id equals the argument.
     */
    final boolean containsShapeId(long id)
    {
        Iterator<IShape> it = getIdMap().getKeys().iterator();
        try
        {
            while (it.hasNext())
            {
                if (((Shape)it.next()).getShapeId() == id)
                {
                    return true;
                }
            }
        }
        finally
        {
            if (TypeHelper.isType(it, IDisposable.class))
            {
                ((IDisposable)it).dispose();
            }
        }

        return false;
    }

    public final Relationship getCell(RelationshipsPart part)
    {
        if (document != null)
        {
            return document.getRelationships().getRelationship(part);
        }

        // Without a media context this lookup is not supported and throws.
        throw new NotImplementedException();
    }

    /**
     * Finds the relationship by id with a fixed second argument; without a media context it
     * returns null instead of throwing.
     */
    public final Relationship getCellByName(String relId)
    {
        if (document != null)
        {
            return document.getRelationships().findRelationship(relId, "NULL");
        }

        return null;
    }

    final RelationshipsPart getAudioRef(IAudio audio)
    {
        if (document != null)
        {
            return document.getAudioPart(audio);
        }

        return null;
    }

    final int getAudioIndex(IAudio audio)
    {
        if (model != null)
        {
            return AudioIndexer.getAudioIndex(audio, model);
        }

        return 0;
    }

    final int getAudioIndexByName(String relId)
    {
        if (model != null && document != null)
        {
            // Resolves the id to a relationship, then to a part, then to an audio; a null part or
            // a null audio returns 0.
            RelationshipsPart part = document.getRelationships().findRelationship(relId).getPart();
            if (part != null)
            {
                IAudio audio = document.getAudioPart(part);
                if (audio != null)
                {
                    return AudioIndexer.getAudioIndex(audio, model);
                }
            }
        }

        // 0 is also returned when either the writer or the media context is missing.
        return 0;
    }

    final boolean isDirty()
    {
        return dirty;
    }

    final void setDirty(boolean value)
    {
        dirty = value;
    }

    /**
     * Passes the key and value on to the writer, so it needs the writer-based constructor.
     */
    final void setTrackValue(String key, int value)
    {
        if (model == null)
        {
            throw new InvalidOperationException();
        }

        model.sendWarning2(key, value);
    }
}
