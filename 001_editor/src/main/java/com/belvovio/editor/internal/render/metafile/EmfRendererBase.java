package com.belvovio.editor.internal.render.metafile;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.gdi2.EmfRecordType2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.ObjectState;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.ObjectTable;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.ObjectTypeRegistry;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * The EMF renderer base.
 */
public abstract class EmfRendererBase extends MetafileRenderer {

    /**
     * One device context per renderer, reused by every play call, so its state carries over
     * between plays.
     */
    private DeviceContext recordPlayer;

    /**
     * Initializes a new instance of the EmfRendererBase class.
     *
     * @param metafile The metafile.
     * @param settings The render settings.
     */

    protected EmfRendererBase(EmfMetafile metafile, RenderSettings settings) {
        super(metafile, settings);
        ObjectState p = new ObjectState();
        this.recordPlayer = new DeviceContext(p);
        // The mask keeps the low 16 bits, so the count is read as unsigned and -1 becomes 65535.
        this.recordPlayer.setObjectTable(new ObjectTable(metafile.getHeader().getHeader().getHandles() & 0xFFFF));
        // Slot 0 of the table holds the metafile itself.
        this.recordPlayer.getObjectTable().setObject(0L, metafile);
    }

    /**
     * Sets the image to render into.
     *
     * @param pageSize The target image.
     */
    @Override
    public void create(RasterBitmap pageSize) {
        this.recordPlayer.setRenderTarget(pageSize);
    }

    /**
     * Plays the metafile with the specified output render context.
     *
     * @param ctx       The output render context.
     * @param transform The pre-calculated transform matrix.
     */
    @Override
    public void play(Object ctx, Matrix2 transform) {
        // Settings and surface must be set before playRecord, because playRecord reads the surface
        // back from the device context.
        this.recordPlayer.setSourceObject(getSettings());
        this.recordPlayer.setSurface(ctx);
        playRecord(transform, this.recordPlayer);

        // Records play in index order. An unknown type throws WmfStructureException and stops
        // playback.
        Iterator<CopyableObject> dEmr = getMetafile().getIndex().iterator();
        try {
            while (dEmr.hasNext()) {
                EmfRecord2 emr = (EmfRecord2) dEmr.next();
                StateOperator play = ObjectTypeRegistry.getType(emr.getType());
                if (play == null) {
                    throw new WmfStructureException(StringHelper.concat(new String[]{"Player for ",
                            EnumFormatter.format(EmfRecordType2.class, emr.getType()), " was not found."}));
                }
                play.execute(emr, this.recordPlayer);
                // A type 14 record is executed and then ends playback, so any later records are
                // skipped.
                if (emr.getType() == 14) {
                    break;
                }
            }
        } finally {
            {
                // Runs even when a record throws, so a disposable iterator is always released.
                if (TypeHelper.isDisposableIterator(dEmr, IDisposable.class)) {
                    ((IDisposable) ((dEmr instanceof IDisposable) ? dEmr : null))
                            .dispose();
                }
            }
        }
    }

    /**
     * Prepares the device context for playing with the specified transform.
     *
     * @param transform     The pre-calculated transform matrix.
     * @param deviceContext device context.
     */
    protected abstract void playRecord(Matrix2 transform, DeviceContext deviceContext);
}
