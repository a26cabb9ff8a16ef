/*
 * Chains ICC profiles into a per-pixel color conversion. Each addXform call checks the profile's
 * device class and reads its source and destination spaces from the header. It then checks that
 * the source links to the previous transform's destination, sizes the shared pixel arrays and
 * appends a begun IccXform. The direction alternates with every added profile, so by default the
 * first profile maps its device space to the PCS and the second maps the PCS back to its device
 * space. apply copies a pixel into a scratch buffer, runs each transform in order with IccPcs
 * adapting the encoding between neighbours, and copies the result out. Direction and rendering
 * intent can only be changed while the chain is empty.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

public class IccCmm {
    private boolean _isInputProfileFirst;
    private int _renderingIntent;
    private ArrayList _xforms;
    private float[] _buffer;
    private float[] _src;
    private float[] _dst;

    // 1061109567 ('????') marks a rendering intent that is not set yet
    public IccCmm() {
        this(true, 1061109567);
    }

    public IccCmm(boolean isInputProfileFirst) {
        this(isInputProfileFirst, 1061109567);
    }

    /**
     * The three-element arrays are placeholders; addXform resizes them to the channel counts of
     * the first source space and the latest destination space.
     */
    public IccCmm(boolean isInputProfileFirst, int renderingIntent) {
        _isInputProfileFirst = isInputProfileFirst;
        _renderingIntent = renderingIntent;
        _xforms = new ArrayList();
        _buffer = new float[3];
        _src = new float[3];
        _dst = new float[3];
    }

    /**
     * Builds the common two-profile chain: the input profile runs device-to-PCS, then the output
     * profile runs PCS-to-device, with the intent taken from the input profile's header.
     */
    public IccCmm(Stream inputProfile, Stream outputProfile) {
        this(true, 1061109567);
        addXform(inputProfile);
        addXform(outputProfile);
    }

    /**
     * Same two-profile chain, but each profile is read from a file path through the String
     * overload of addXform.
     */
    public IccCmm(String inputProfile, String outputProfile) {
        this(true, 1061109567);
        addXform(inputProfile);
        addXform(outputProfile);
    }

    public void addXform(String fileName) {
        // The stream is disposed in the finally block even if attach or addXform throws.
        FileStream stream = File.openRead(fileName);
        try {
            IccProfile profile = new IccProfile();
            profile.attach(stream);
            addXform(profile);
            profile.detach();
        } finally {
            if (stream != null)
                stream.dispose();
        }
    }

    public void addXform(Stream stream) {
        if (stream == null)
            throw new ArgumentNullException("stream");

        // Unlike the file overload, this one does not dispose the caller's stream; detach runs
        // only after the transform has been created and begun.
        IccProfile profile = new IccProfile();
        profile.attach(stream);
        addXform(profile);
        profile.detach();
    }

    public void addXform(IccProfile profile) {
        if (profile == null)
            throw new ArgumentNullException("profile");

        // Only scanner, monitor and printer profiles can be chained; any other device class is
        // rejected, with its signature rendered by IccUtil.convert in the message.
        int deviceClass = profile.getHeader().DeviceClass;
        switch (deviceClass) {
            case 1935896178: // 'scnr'
            case 1835955314: // 'mntr'
            case 1886549106: // 'prtr'
                break;

            default:
                throw new NotSupportedException(StringExtensions.format("Type of profile {0} is not supported", IccUtil.convert(deviceClass)));
        }

        int src;
        int dst;
        // The alternating flag picks which side of the profile is the input: true reads device
        // color space to PCS, false reads PCS to device color space.
        if (_isInputProfileFirst) {
            src = profile.getHeader().ColorSpace;
            dst = profile.getHeader().Pcs;
        } else {
            src = profile.getHeader().Pcs;
            dst = profile.getHeader().ColorSpace;
        }

        // The intent is resolved once, on the first profile. It comes from that profile's header
        // only when the profile is read in the forward direction; if the result is still '????' it
        // falls back to 0. After that it is no longer '????', so later profiles never change it.
        if (_renderingIntent == 1061109567) {
            if (_isInputProfileFirst)
                _renderingIntent = profile.getHeader().RenderingIntent;
            if (_renderingIntent == 1061109567)
                _renderingIntent = 0;
        }

        // Each new profile must start in a space compatible with where the previous transform
        // ends. Otherwise IccBadSpaceLinkException is thrown before the arrays or the list change.
        if (_xforms.size() > 0 && !IccUtil.isCompatSpace(((IccXform) (_xforms.get_Item(_xforms.size() - 1))).getDstSpace(), src))
            throw new IccBadSpaceLinkException();

        // _src is sized only by the first profile, since only it defines the chain's input. _dst
        // is resized for every profile, so it always matches the last destination. Example: a
        // 3-channel source and a 4-channel final destination give _src length 3 and _dst length 4.
        if (_xforms.size() == 0) {
            if (_src.length != (IccUtil.getDimension(src) & 0xFF))
                _src = new float[(IccUtil.getDimension(src) & 0xFF)];
        }

        if (_dst.length != (IccUtil.getDimension(dst) & 0xFF))
            _dst = new float[(IccUtil.getDimension(dst) & 0xFF)];

        // _buffer only grows, never shrinks, to the larger of the input and output lengths, for
        // example 4 in the 3-in, 4-out case.
        if (_buffer.length < msMath.max(_src.length, _dst.length))
            _buffer = new float[msMath.max(_src.length, _dst.length)];

        // begin runs before the transform joins the list. The flag then flips, so the next profile
        // is read in the opposite direction.
        IccXform xform = IccXform.create(profile, _isInputProfileFirst, _renderingIntent);
        xform.begin();
        _xforms.addItem(xform);
        _isInputProfileFirst = !_isInputProfileFirst;
    }

    public void apply(final float[] srcPixel, final float[] dstPixel) {
        if (srcPixel == null)
            throw new ArgumentNullException("srcPixel");
        if (dstPixel == null)
            throw new ArgumentNullException("dstPixel");
        if (_xforms.size() == 0) {
            // no transforms: copy the pixel through
            for (int i = 0; i < srcPixel.length; i++)
                dstPixel[i] = srcPixel[i];
            return;
        }
        // With at least one transform, lengths must match the chain's channel counts exactly, so a
        // 4-element source fails against a 3-channel input.
        if (srcPixel.length != _src.length)
            throw new IccInvalidPixelDimensionExeption();
        if (dstPixel.length != _dst.length)
            throw new IccInvalidPixelDimensionExeption();
        for (int i = 0; i < srcPixel.length; i++)
            _buffer[i] = srcPixel[i];
        // The pixel is converted in place in _buffer. Before each stage, IccPcs.check adapts the
        // values from the previous stage's output encoding (there is none for the first stage) to
        // what the next stage expects. After the last stage, checkLast converts a legacy Lab
        // result; prev is never null there because an empty chain has already returned.
        IccXform prev = null;
        for (IccXform next : (Iterable<IccXform>) _xforms) {
            IccPcs.check(_buffer, prev, next);
            next.apply(_buffer);
            prev = next;
        }
        IccPcs.checkLast(_buffer, prev);
        for (int i = 0; i < dstPixel.length; i++)
            dstPixel[i] = _buffer[i];
    }


    public void apply(final double[] srcPixel, final double[] dstPixel) {
        if (srcPixel == null)
            throw new ArgumentNullException("srcPixel");
        if (dstPixel == null)
            throw new ArgumentNullException("dstPixel");
        if (_xforms.size() == 0) {
            // no transforms: copy the pixel through
            for (int i = 0; i < srcPixel.length; i++)
                dstPixel[i] = srcPixel[i];
            return;
        }
        if (srcPixel.length != _src.length)
            throw new IccInvalidPixelDimensionExeption();
        if (dstPixel.length != _dst.length)
            throw new IccInvalidPixelDimensionExeption();
        // The values are narrowed to float in the instance's _src and _dst arrays and passed to
        // the float path. Both overloads therefore share per-instance scratch arrays, so one
        // instance handles one pixel at a time.
        for (int i = 0; i < srcPixel.length; i++)
            _src[i] = (float) srcPixel[i];
        apply(_src, _dst);
        for (int i = 0; i < dstPixel.length; i++)
            dstPixel[i] = _dst[i];
    }

    /**
     * Only the transform list is emptied; the direction flag and the resolved rendering intent
     * keep their current values, and the setters accept new values again once the list is empty.
     */
    public void clearXforms() {
        _xforms.clear();
    }

    public boolean isInputProfileFirst() {
        return _isInputProfileFirst;
    }

    /**
     * Allowed only while the chain is empty, because addXform reads this flag and flips it for
     * each profile.
     */
    public void isInputProfileFirst(boolean value) {
        if (_xforms.size() != 0)
            throw new IccInitializationException("Set this value before adding profiles.");
        _isInputProfileFirst = value;
    }

    public int getRenderingIntent() {
        return _renderingIntent;
    }

    /**
     * Also only while the chain is empty, since addXform resolves the intent on the first profile
     * and builds every transform with it.
     */
    public void setRenderingIntent(int renderingIntent) {
        if (_xforms.size() != 0)
            throw new IccInitializationException("Set this value before adding profiles.");
        _renderingIntent = renderingIntent;
    }
}
