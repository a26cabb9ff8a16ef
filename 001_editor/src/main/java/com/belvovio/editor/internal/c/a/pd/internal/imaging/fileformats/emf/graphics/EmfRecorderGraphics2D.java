package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.graphics;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.EmfImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaImage;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfHeaderObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.EmfRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transforms.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.RecordCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.RecordSequence;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterization.EmfRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.casting.ObjectCaster;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recording.EmfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recording.EmfRecorder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bounds.BoundsCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.headers.EmfHeaderWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.playback.EmfPlayer;

/**
 * Instance of the class provides access to EMF recorder encapsulating recording API specific
 * to EMF metafile format.
 */
public final class EmfRecorderGraphics2D extends MetafileRecorderGraphics2D {
    //region fields
    private int arcDirection = -1;
    /**
     * Set only after the recorder finishes, so a second finishRecording call throws.
     */
    private boolean recordingEnded = false;
    /**
     * Filled in place from the frame size in the constructor.
     */
    private Size pageSize = new Size();

    //endregion fields
    //region constructors
    /**
     * Creates instance of the class using frame and resolution data to initialize.
     *
     * @param frame The frame rectangle.
     * @param device The device’s resolution.
     * @param millimeters The millimeters resolution.
     */
    public EmfRecorderGraphics2D(Rectangle frame, Size device, Size millimeters) {
        // Initialize recorder with the EmfRecorder type and factory will be specific for the same EMF.
        this.initialize(new EmfRecorder(frame, device, millimeters), new EmfObjectFactory());
        // Starts at 1 rather than the base default of -1, so the first hatch brush or hatched pen
        // records a background mode.
        this.setBackgroundMode(1);
        // The recorder reports sweep angles here; updateArcDirection records a new direction only
        // when it changes.
        ObjectCaster.<EmfRecorder>cast(this.getRecorder(), EmfRecorder.class).addArcDirectionListener(new EmfRecorder.ArcDirectionListener() {
            public void onArcDirectionChanged(float sweepAngle) {
                // Invoke the implementation of the EmfRecorderGraphics2D which requires to set one of two values for the Arc direction.
                EmfRecorderGraphics2D.this.updateArcDirection(sweepAngle);
            }
        });
        // Copies the frame size into the existing pageSize instance instead of keeping the frame's
        // Size.
        frame.getSize().CloneTo(this.pageSize);
    }

    //endregion constructors
    //region properties
    @Override
    public Size getPageSize() {
        // Returns the stored instance itself, not a copy.
        return this.pageSize;
    }
    //endregion properties

    @Override
    public int getBackgroundMode() {
        // Exposes the inherited background mode accessor publicly.
        return super.getBackgroundMode();
    }

    @Override
    public void setBackgroundMode(int backgroundMode) {
        // Exposes the inherited background mode mutator publicly.
        super.setBackgroundMode(backgroundMode);
    }

    //region public methods
    public final EmfImage endRecording() {
        // The cast holds because finishRecording below always returns the recorder's EmfImage; a
        // second call throws InvalidOperationException.
        return (EmfImage) this.finishRecording();
    }

    /**
     * Rasterizes the image to records, writes a new header with recalculated bounds, and replays
     * everything into a fresh recorder whose tag is the image's attached object.
     */
    public static EmfRecorderGraphics2D fromEmfImage(EmfImage image) {
        EmfRasterizationOptions options = new EmfRasterizationOptions();
        options.setBackgroundColor(image.getBackgroundColor());
        options.setPageSize(Size.to_SizeF(image.getSize()));
        RecordSequence records = new EmfRasterizer(image, 1).rasterize(options);
        // 96/72 is about 1.333, so a length of 72 in the records becomes 96 under the collection
        // transform.
        float uX = 96.0f / 72.0f;
        float uY = 96.0f / 72.0f;

        // Collect the rasterized records under an initial scaling transformation.
        RecordCollection collection = new RecordCollection();
        collection.setTransform(
                new TransformMatrix(
                        uX,
                        0,
                        0,
                        uY,
                        0,
                        0));
        // Records are appended in their rasterized order; playback depends on that order.
        for (int recordCounter = 0; recordCounter < records.count(); recordCounter++) {
            collection.add(records.get(recordCounter));
        }
        // Use size values from the source EMF
        Rectangle frame = image.getHeader().getEmfHeader().getFrame().Clone();
        Size device = image.getHeader().getEmfHeader().getDevice().Clone();
        Size millimeters = image.getHeader().getEmfHeader().getMillimeters().Clone();
        // ... but recalculate the bounds
        EmfHeaderObject emfobj = new EmfHeaderObject();
        // Bounds are recalculated from frame, device and millimeters instead of being copied from
        // the source header.
        emfobj.setBounds(BoundsCalculator.calculate(frame, device, millimeters));
        emfobj.setFrame(frame);
        emfobj.setDevice(device);
        emfobj.setMillimeters(millimeters);
        EmfHeaderWriter writer = new EmfHeaderWriter(emfobj);
        // The header is written into the collection before playback so the player sees it.
        writer.write(collection);
        // Built from the same frame, device and millimeters as the new header.
        EmfRecorderGraphics2D recorderGraphics2D = new EmfRecorderGraphics2D(frame, device, millimeters);
        // Set before play so finishRecording later passes it on to the resulting image.
        recorderGraphics2D.setTag(image.getAttachedObject());
        new EmfPlayer(writer, recorderGraphics2D).play();
        return recorderGraphics2D;
    }

    @Override
    public void updateArcDirection(float sweepAngle) {
        // A negative sweep gives 1; zero or positive gives 2, so a sweep of 0 counts as positive.
        int newArcDirection = sweepAngle < (float) 0 ? 1 : 2;
        // arcDirection starts at -1, so the first call always records; later calls record only on
        // a change.
        if (this.arcDirection != newArcDirection) {
            this.arcDirection = newArcDirection;
            ObjectCaster.<EmfRecorder>cast(this.getRecorder(), EmfRecorder.class).setArcDirection(newArcDirection);
        }
    }

    @Override
    public MetaImage finishRecording() {
        // Recording can be finished once; recordingEnded is set only after recorder.finish()
        // returns.
        if (this.recordingEnded) {
            throw new InvalidOperationException("The current instance was ended.");
        }

        EmfRecorder recorder = (EmfRecorder) this.getRecorder();
        recorder.finish();

        this.recordingEnded = true;

        EmfImage dstImage = recorder.getImage();
        // The tag travels with the image, which is how fromEmfImage keeps the attached object.
        dstImage.setAttachedObject(this.getTag());
        return dstImage;
    }
    //endregion public methods
}
