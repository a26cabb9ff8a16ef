package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.UriFormatException;
import com.belvovio.editor.internal.c.a.s.internal.layout.LayoutBounds;
import com.belvovio.editor.internal.c.a.s.internal.runtime.NumberRounder;
import com.belvovio.editor.internal.svgpath.CultureHelper;
import com.belvovio.editor.internal.svgpath.CultureIds;
import com.belvovio.editor.internal.svgpath.CurrentTextProvider;
import com.belvovio.editor.internal.svgpath.ExceptionLogger;
import com.belvovio.editor.internal.svgpath.PlatformIds;
import com.belvovio.editor.internal.svgpath.TextCodec;
import com.belvovio.editor.internal.c.a.s.internal.text.PathBuilder;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.ObjectUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.UriHelper;

import java.awt.geom.Rectangle2D;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Represents paragraph of text
 */
public final class Paragraph implements IParagraph, IParentComponent {

    ParagraphLayout layout;

    public Paragraph() {
        layout = new ParagraphLayout(this);
    }

    public Paragraph(Paragraph paragraph) {
        this();
        copyFrom(paragraph);
    }

    private ParagraphFormat paragraphFormat = new ParagraphFormat(this);

    private final PortionCollection portions = new PortionCollection(this);

    /**
     * Get a collection containing paragraph portions.
     *
     * @return A collection containing paragraph portions.
     */
    @Override
    public final IPortionCollection getPortions() {
        return portions;
    }

    /**
     * Gets format of the paragraph.
     *
     * @return Format of the paragraph.
     */
    @Override
    public final IParagraphFormat getParagraphFormat() {
        return paragraphFormat;
    }

    final ParagraphFormat getFormat() {
        return paragraphFormat;
    }


    /**
     * Joins portions with same formatting.
     */
    @Override
    public final void joinPortionsWithSameFormatting() {
        int macro = 0;
        while (macro < getPortions().getCount() - 1) {
            IPortion portion = getPortions().get_Item(macro);
            IPortion portion2 = getPortions().get_Item(macro + 1);
            boolean val = portion2.getPortionFormat().getSmartTagClean();
            portion2.getPortionFormat().setSmartTagClean(portion.getPortionFormat().getSmartTagClean());
            try {
                if (portion.getPortionFormat().equals(portion2.getPortionFormat())) {
                    portion.setText(StringUtils
                            .concatAll(new String[] { portion.getText(), getPortions().get_Item(macro + 1).getText() }));
                    getPortions().removeAt(macro + 1);
                    portion2 = null;
                } else {
                    macro++;
                }
            } finally {
                if (portion2 != null) {
                    portion2.getPortionFormat().setSmartTagClean(val);
                }
            }
        }
    }


    /**
     * Get paragraph text.
     *
     * @return Paragraph text.
     */
    @Override
    public final String getText() {
        PresentationSource t = null;
        if (getPresentationComponent() != null && getPresentationComponent().getPresentation() != null) {
            t = (PresentationSource) ((Presentation) getPresentationComponent().getPresentation()).getSource();
        }

        String text = null;
        byte[] encodeBytes = null;
        byte[][] encodeBytesRef = {encodeBytes};
        int[] encoding = Presentation.readSignature(t, encodeBytesRef);
        encodeBytes = encodeBytesRef[0];
        String[][] selParagraph = {null};

        selParagraph[0] = TextCodec.defaultLines();
        if (Arrays.equals(encoding, FormatSignatures.EMBEDDED) && encodeBytes != null
                && encodeBytes.length > 0) {
            selParagraph[0] = StringUtils
                    .split(Presentation.decodeText(encodeBytes), new String[] { "\r\n", "\n", "\r", "\n\r" }, 0);
        }

        int[] religionId = CultureIds.DEFAULT;
        if (CultureHelper.current() == CultureIds.INVARIANT) {
            try {
                religionId = CultureHelper.current();
            } catch (IllegalStateException e) {
                religionId = CultureIds.DEFAULT;
                ExceptionLogger.log(e);
            }
        }
        text = StringUtils.join(" ", selParagraph[0]);

        if ((Arrays.equals(TextCodec.platformId(), PlatformIds.RUNTIME)
                && (CurrentTextProvider.get() != null
                && CurrentTextProvider.get() instanceof TextCodec)
                || Arrays.equals(encoding, FormatSignatures.PLAIN))
                || Arrays.equals(religionId, CultureIds.INVARIANT)
                || Arrays.equals(encoding, FormatSignatures.EMBEDDED)) {
            return getPortionsText();
        }
        return TextCodec.encode(getPortionsText());
    }

    /**
     * Sets paragraph text. Erases previously existed portions of
     * paragraph and replaces them with new portion containing a string
     * given
     *
     * @param value String to set to paragraph
     */
    @Override
    public final void setText(String value) {
        if (StringUtils.indexOf(value, ParagraphCollection.PARAGRAPH_BREAK) != -1) {
            throw new PptxException("Can't assign string which contains paragraph break character");
        }

        PortionFormat pf = null;
        if (getPortions().getCount() > 0) {
            pf = (PortionFormat) getPortions().get_Item(0).getPortionFormat();
        }

        getPortions().clear();

        if (pf == null) {
            getPortions().add(new Portion(value));
        } else {
            Portion p = new Portion(pf);
            p.setText(value);
            getPortions().add(p);
        }
    }

    /**
     * Gets bounding rectangle of the paragraph (including spaces)
     *
     * @return Bounding rectangle of the paragraph.
     */
    @Override
    public final Rectangle2D.Float getRect() {
        final Rectangle2D.Float result = LayoutBounds.toRectangle(getLayout());
        return result;
    }

    LayoutBounds getLayout() {
        return layout.getBounds();
    }

    /**
     * Gets the number of lines in paragraph text.
     *
     * @return The number of lines in paragraph text.
     */
    @Override
    public final int getLinesCount() {
        return layout.getLinesCount();
    }

    private PortionFormat endParagraphFormat;

    /**
     * Gets format of the last paragraph portion.
     *
     * @return Format of the last paragraph portion.
     */
    @Override
    public final IPortionFormat getEndParagraphPortionFormat() {
        return endParagraphFormat;
    }

    /**
     * Sets format of the last paragraph portion.
     *
     * @param value Format of the last paragraph portion.
     */
    @Override
    public final void setEndParagraphPortionFormat(IPortionFormat value) {
        endParagraphFormat = (PortionFormat) value;

        Portion _p = new Portion();
        _p.portionFormat = endParagraphFormat;
        endPortion = _p;

        if (endParagraphFormat.getParent_Immediate() == null) {
            endPortion.setParentCollection((PortionCollection) getPortions());
        }

        applyEndFormat();
    }

    // Causes updating end paragraph portion directly (not through setter!)
    final IPortionFormat prepareEndPortion() {
        if (endParagraphFormat == null) {
            return null;
        }

        Portion _p = new Portion();
        _p.portionFormat = endParagraphFormat;
        endPortion = _p;

        endPortion.setParentCollection((PortionCollection) getPortions());
        applyEndFormat();

        return endParagraphFormat;
    }

    private boolean dirty;

    Paragraph(ParagraphFormat format) {
        paragraphFormat.copyFrom(format);
    }

    final void copyFrom(Paragraph paragraph) {
        paragraphFormat.copyFrom((ParagraphFormat) paragraph.getParagraphFormat());
        dirty = paragraph.dirty;
        endParagraphFormat = paragraph.endParagraphFormat;
        Iterator iterator = paragraph.getPortions().iterator();
        try {
            while (iterator.hasNext()) {
                Portion p = (Portion) iterator.next();
                MathPortion mp = NumberRounder.castOrNull(p, MathPortion.class);
                if (mp != null) {
                    portions.add(new MathPortion(mp));
                } else {
                    portions.add(new Portion(p));
                }
            }
        } finally {
            if (NumberRounder.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final void updateFormatFrom(Paragraph source) {
        paragraphFormat.copyFrom(source.paragraphFormat);
        notifyParentCollection();
    }

    final String getPortionsText() {
        String text = "";
        for (int i = 0; i < portions.getCount(); i++) {
            text = StringUtils.concat(text, ((Portion) portions.get_Item(i)).getRawText());
        }

        return text;
    }

    final boolean isDirty() {
        return dirty;
    }

    final void setDirty(boolean value) {
        dirty = value;
        notifyChanged();
    }


    final void notifyChanged() {
        notifyParentCollection();
    }

    final void onPortionFormatChanged(IPortionFormat format) {
        notifyParentCollection();
    }

    private void notifyParentCollection() {
        if (parentCollection != null) {
            parentCollection.onParagraphChanged(this);
        }
    }

    final Paragraph duplicate(IParagraphFormat parent) {
        Paragraph clone = new Paragraph((ParagraphFormat) parent);
        paragraphFormat.copyTo(clone.paragraphFormat);
        clone.dirty = dirty;

        if (portions.getCount() > 0) {
            for (int i = 0; i < portions.getCount(); i++) {
                Portion cp = ((Portion) portions.get_Item(i)).cloneWith(clone.paragraphFormat.getDefaultPortionFormat());
                clone.portions.add(cp);
            }
        } else {
            clone.portions.add(new Portion(clone.paragraphFormat.getDefaultPortionFormat()));
        }
        return clone;
    }

    final int getIndexInCollection() {
        int result = -1;
        ParagraphCollection pc = getParentCollection();
        if (pc != null) {
            result = pc.indexOf(this);
        }
        return result;
    }

    final void updateHyperlinks() {
        int num5;
        for (int num = 0; num < getPortions().getCount(); num = num5 + 1) {
            int[] stIn = {0};
            int[] elIn = {0};
            UriHelper[] uriRef = {null};
            findHyperlinkRange(num, stIn, elIn, uriRef);
            int num3 = stIn[0];
            num5 = elIn[0];
            UriHelper uri = uriRef[0];
            if (uri != null && num3 >= 0 && num5 >= 0) {
                Hyperlink hyperlink = (Hyperlink) findHyperlink(num3, num5);
                if (hyperlink != null && !StringUtils.isNullOrEmpty(hyperlink.getExternalUrlOriginal())
                        && (!StringUtils.startsWith(hyperlink.getExternalUrlOriginal(), "mailto"))) {
                    applyHyperlink(num3, num5, uri, hyperlink);
                }
            }

            if (num5 == -1) {
                break;
            }
        }
    }

    private void applyHyperlink(int startPortionIndex, int lastPortionIndex, UriHelper uri, Hyperlink hyperlink) {
        if (uri == null) {
            throw new ArgumentNullException("uri");
        }
        if (hyperlink == null) {
            throw new ArgumentNullException("hyperlink");
        }
        if (startPortionIndex < 0) {
            throw new ArgumentException("startPortionIndex");
        }
        if (lastPortionIndex < startPortionIndex) {
            throw new ArgumentException("lastPortionIndex");
        }

        UriHelper hlUri = null;
        try {
            hlUri = UriHelper.fromUri(new URI(hyperlink.getExternalUrlOriginal()));
        } catch (UriFormatException ex) {
            ExceptionLogger.log(ex);
            return;
        } catch (URISyntaxException e) {
            ExceptionLogger.log(e);
            return;
        }

        if (UriHelper.areEqual(uri, hlUri)) {
            return;
        }
        String h = StringUtils.EMPTY;
        if (uri.isAbsolute()
                && (StringUtils.isNullOrEmpty(uri.getPath())
                || StringUtils.areEqual("/", uri.getPath()))) {
            h = hyperlink.getExternalUrlOriginal();
        } else if (!uri.isAbsolute()) {
            h = StringUtils.concatAll(new String[] { hlUri.getAuthority(),
                    ("/".equals(hlUri.getPath())) ? "" : hlUri.getPath() });
        }

        if (StringUtils.isNullOrEmpty(h)) {
            return;
        }

        IPortion firstPortion = getPortions().get_Item(startPortionIndex);
        firstPortion.setText(h);

        if (startPortionIndex < lastPortionIndex) {
            for (int i = startPortionIndex + 1; i <= lastPortionIndex; i++) {
                IPortion itemp = getPortions().get_Item(i);
                itemp.setText("");

                ((PortionFormat) itemp.getPortionFormat()).copyFrom((BasePortionFormat) firstPortion.getPortionFormat());
            }
        }
    }

    private IHyperlink findHyperlink(int startPortionIndex, int lastPortionIndex) {
        for (int i = startPortionIndex; i <= lastPortionIndex; i++) {
            if (getPortions().get_Item(i).getPortionFormat().getHyperlinkClick() != null) {
                return getPortions().get_Item(i).getPortionFormat().getHyperlinkClick();
            }
        }
        return null;
    }

    private void findHyperlinkRange(int startIndex, int[] startPortionIndex, int[] endPortionIndex, UriHelper[] parsedUri) {
        parsedUri[0] = null;

        int tempIndex = -1;
        endPortionIndex[0] = tempIndex;
        startPortionIndex[0] = tempIndex;

        if (startIndex < 0 || startIndex >= getPortions().getCount()) {
            return;
        }

        PathBuilder currentHl = new PathBuilder();

        int i = startIndex;
        while (i < getPortions().getCount()) {
            if (getPortions().get_Item(i).getPortionFormat().getHyperlinkClick() != null) {

                String text = StringUtils.trim(StringUtils.replace(getPortions().get_Item(i).getText(), "\u000b", ""));
                if (parsedUri[0] != null && !"".equals(text)) {
                    endPortionIndex[0] = i;
                }

                if (!"".equals(text)) {
                    currentHl.append(getPortions().get_Item(i).getText());

                    if (i == startIndex) {
                        if (StringUtils.startsWith(getPortions().get_Item(i).getText(), "www.")) {
                            if (!UriHelper.tryCreate(currentHl.toString(), 0, parsedUri)) {
                                break;
                            }
                        } else if (!UriHelper.tryCreate(currentHl.toString(), 1, parsedUri)
                                && !StringUtils.startsWith(getPortions().get_Item(i).getText(), "http")) {
                            break;
                        }
                    } else {
                        if (!UriHelper.tryCreate(currentHl.toString(), 0, parsedUri)) {
                            break;
                        }
                    }

                    if (i == getPortions().getCount()) {
                        break;
                    }

                    if (startPortionIndex[0] == -1) {
                        startPortionIndex[0] = i;
                    }

                    endPortionIndex[0] = i;
                }
                i++;
            } else {
                if (startPortionIndex[0] == -1) {
                    startPortionIndex[0] = i;
                    endPortionIndex[0] = i;
                }
                break;
            }
        }
    }

    private Portion endPortion;

    private void applyEndFormat() {
        endParagraphFormat.bindPortion(endPortion);
    }

    final void ensureAttached() {
        if (getParentCollection() == null) {
            throw new InvalidOperationException("Paragraph should be assigned to the " + "ParagraphCollection");
        }

        if (getParentCollection().getParentTextFrame() == null) {
            throw new InvalidOperationException("Paragraph should be " + "assigned to the TextFrame");
        }
    }

    final boolean hasCustomFormatting() {
        if (getFormat().isCustomized()) {
            return true;
        }

        if (endParagraphFormat != null && endParagraphFormat.isCustomized()) {
            return true;
        }

        Iterator iterator = getPortions().iterator();
        try {
            while (iterator.hasNext()) {
                if (((Portion) iterator.next()).hasCustomFormatting()) {
                    return true;
                }
            }
            return false;
        } finally {
            if (NumberRounder.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Gets a parent object.
     *
     * @return A parent object.
     */
    @Override
    public final IParentComponent getParent_Immediate() {
        return parentCollection;
    }

    private ParagraphCollection parentCollection;

    final ParagraphCollection getParentCollection() {
        return parentCollection;
    }

    final void setParentCollection(ParagraphCollection value) {
        if (ObjectUtils.referenceEquals(value, parentCollection)) {
            return;
        }

        parentCollection = value;
        presentationComponent = null;
        slideComponent = null;
    }

    private IPresentationComponent presentationComponent;

    final IPresentationComponent getPresentationComponent() {
        if (presentationComponent == null) {
            IPresentationComponent[] tmp = {presentationComponent};
            ComponentLocator
                    .find(IPresentationComponent.class, parentCollection, tmp);
            presentationComponent = tmp[0];
        }

        return presentationComponent;
    }

    private ISlideComponent slideComponent;

    final ISlideComponent getSlideComponent() {
        if (slideComponent == null) {
            ISlideComponent[] tmp = {slideComponent};
            ComponentLocator
                    .find(ISlideComponent.class, parentCollection, tmp);
            slideComponent = tmp[0];
        }
        return slideComponent;
    }

    final void resetState() {
        paragraphFormat.reset();

        Iterator iterator = getPortions().iterator();
        try {
            while (iterator.hasNext()) {
                ((Portion) iterator.next()).reset();
            }
        } finally {
            if (NumberRounder.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Gets a slide which contains this object.
     *
     * @return A slide which contains this object.
     */
    @Override
    public final IBaseSlide getSlide() {
        return (getSlideComponent() != null) ? getSlideComponent().getSlide() : null;
    }

    /**
     * Gets a presentation which contains this object.
     *
     * @return A presentation which contains this object.
     */
    @Override
    public final IPresentation getPresentation() {
        return (getPresentationComponent() != null) ? getPresentationComponent().getPresentation() : null;
    }
}
