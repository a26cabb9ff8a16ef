/*
 * Gathers the text settings for one shape from its record containers and its slide, and keeps the
 * results for later readers. The RenderingContext constructor runs a fixed chain. It loads the
 * text style from the shape's main container, the label format from the shape group, and a
 * fallback style from the master styles. It then reads the auto-text flag, swaps in a cached
 * record, derives flags from the final label format, and last picks the bullet slot by
 * labelPosition. The TextFrame constructor has no source or model and runs only applyLabelFormat.
 * The text frame is created lazily by getTextFrame2 and set on an AutoShape through bindShape or
 * bindTextFrame.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

final class TextLabelContext
{
    private RenderingContext source;
    private com.belvovio.editor.internal.ppt.records.EscherContainer model;

    private com.belvovio.editor.internal.ppt.records.RecordContext labelFormat;

    /**
     * Slot index 4 by default; loadBullet indexes slots with it unless applyLabelFormat reads a
     * position record, and it also drives wrapText.
     */
    private int labelPosition = 4;
    private com.belvovio.editor.internal.presentation.internal.records.TextStyleRecord textStyle = null;
    private List<com.belvovio.editor.internal.ppt.records.IntPairLongRecord> textLines = null;
    private TextFrame textFrame = null;

    /**
     * Set from bit 14 of options child 255 in loadAutoText, and left false when that child is
     * absent.
     */
    private boolean autoText = false;

    /**
     * hasFrame is true when the source has a frame; hasRtl turns true at the first label-text
     * character of direction class 2 and is never reset.
     */
    private boolean hasFrame = false;
    private boolean hasRtl = false;

    private boolean wrapText = false;

    private ChartLevelHolder bullet;
    /**
     * Explicit context from bindContext; while null, getContext falls back to the slide's context.
     */
    private DocumentContext context = null;

    /**
     * Root records of a replaced label format that reported itself attachable; loadAttachment
     * fills this list.
     */
    private List<com.belvovio.editor.internal.ppt.records.Record> attachments =
            new List<com.belvovio.editor.internal.ppt.records.Record>();

    /**
     * Initializes a new instance of the TextLabelContext class.<br/>
     *
     * @param source The source.
     */
    TextLabelContext(RenderingContext source)
    {
        this.source = source;

        model = source.getShapeData();

        // Order matters. computeTextStyle only looks up a style when loadTextStyle found none, and
        // loadAttachment replaces the format read by loadLabelFormat and sets hasFrame.
        // applyLabelFormat then reads that final format and hasFrame, and loadBullet indexes slots
        // with the labelPosition that applyLabelFormat may have changed.
        loadTextStyle();
        loadLabelFormat();
        computeTextStyle();
        loadAutoText();
        loadAttachment();
        applyLabelFormat();
        loadBullet();
    }

    /**
     * Initializes a new instance of the TextLabelContext class.<br/>
     *
     * @param textFrame  The text frame.
     * @param textHolder The text holder.
     */
    TextLabelContext(TextFrame textFrame, com.belvovio.editor.internal.ppt.records.TextRunHolder textHolder)
    {
        // Here source, model and hasFrame stay unset, so applyLabelFormat skips the frame-based
        // wrap rules and only the position switch can set wrapText.
        this.textFrame = textFrame;
        labelFormat = textHolder.getContainer();
        applyLabelFormat();
    }

    /**
     * Binds the shape.<br/>
     */
    final void bindShape()
    {
        // Goes through bindTextFrame, so nothing is bound unless a text frame already exists.
        AutoShape shape = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(source.resolveSlideComponent(), AutoShape.class);
        bindTextFrame(shape);
    }

    /**
     * Binds the text frame.<br/>
     *
     * @param shape The shape.
     */
    final void bindTextFrame(AutoShape shape)
    {
        TextFrame frame = textFrame;
        // Checks the field rather than calling getTextFrame2. With the RenderingContext
        // constructor nothing is bound until getTextFrame2 has run once; after that, the cached
        // frame is set on the shape.
        if (shape != null && frame != null)
        {
            shape.setTextFrame(getTextFrame2());
        }
    }

    /**
     * Binds the context.<br/>
     *
     * @param source The source.
     */
    final void bindContext(Object source)
    {
        // Anything that is not a DocumentContext, null included, leaves the stored context
        // unchanged.
        DocumentContext context = (DocumentContext) ((source instanceof DocumentContext) ? source : null);
        if (context != null)
        {
            this.context = context;
        }
    }

    /**
     * Loads the bullet.<br/>
     */
    private void loadBullet()
    {
        // Cleared first so the bullet stays null whenever no slot is found.
        bullet = null;
        if (getSource() == null)
        {
            return;
        }

        SlideLoader slide = getSource().getSlide();

        // Defaults come from findSlide(2) for slide type 4, otherwise from the master; for notes
        // or handout slides the context's current slide replaces either choice.
        SlideLoader defaults = null;
        if (slide.getSlideType() == 4)
            defaults = slide.findSlide(2);

        if (defaults == null)
            defaults = slide.getMaster();

        if (slide.isNotes() || slide.isHandout())
            defaults = slide.getContext().getCurrentSlide();

        // When a defaults slide exists, its slot is used or nothing is, and the slide's own slots
        // are read only when no defaults slide was found. For example, a master with an empty slot
        // 4 leaves the bullet null even if the slide fills slot 4.
        if (defaults != null)
        {
            if (defaults.getSlots()[labelPosition] != null)
            {
                bullet = defaults.getSlots()[labelPosition];
            }
        }
        else if (slide.getSlots() != null
                && slide.getSlots()[labelPosition] != null)
        {
            bullet = slide.getSlots()[labelPosition];
        }
    }

    /**
     * Loads the text style.<br/>
     */
    private void loadTextStyle()
    {
        // Leaves textStyle null when the main container, its options cache or its Ppt9 part is
        // missing, which lets computeTextStyle try the master styles.
        com.belvovio.editor.internal.ppt.records.MainContainer mainContainer = model.getMainContainer();
        if (mainContainer == null)
        {
            return;
        }

        com.belvovio.editor.internal.ppt.records.ExtraDataContainer extra = mainContainer.getOptionsCache();
        if (extra != null && extra.getPpt9() != null)
        {
            textStyle = extra.getPpt9().getTextStyleRecord();
        }
    }

    /**
     * Loads the label format.<br/>
     */
    private void loadLabelFormat()
    {
        // Reset to null so a shape without a shape group has no label format before loadAttachment
        // runs.
        labelFormat = null;

        com.belvovio.editor.internal.ppt.records.TextRunHolder runHolder = model.getShapeGroup();
        if (runHolder == null)
        {
            return;
        }

        labelFormat = runHolder.getContainer();
    }

    /**
     * Computes the text style.<br/>
     */
    private void computeTextStyle()
    {
        // Acts only as a fallback: a style that is already loaded is kept. A missing source,
        // frame, master styles, document stream or text record stops the lookup with textStyle
        // still null.
        if (textStyle != null)
        {
            return;
        }

        if (source == null)
        {
            return;
        }

        if (source.getFrame() == null)
        {
            return;
        }

        SlideLoader slide = getSource().getSlide();

        if (slide.getContext().getStyleHolder().getMasterStyles() == null)
        {
            return;
        }

        com.belvovio.editor.internal.ppt.records.PptSpecialStreams streams = slide.getContext().getStyleHolder().getMasterStyles().getPicturesStream();
        if (streams != null)
        {
            com.belvovio.editor.internal.ppt.records.ShapeContainer3 container = null;
            com.belvovio.editor.internal.ppt.records.ItemLookup lookup = null;

            container = streams.getDocumentStream();
            if (container != null)
            {
                lookup = container.getTextRecord();
            }

            if (lookup != null)
            {
                // The lookup key is the frame index shifted left four bits and narrowed to short.
                // Index 3 gives 48, while index 2048 gives 32768, which wraps to -32768.
                textStyle = lookup.findFollowingItem(slide.getSlide().getSlideId().getId(), (short) ((int) source.getFrame().getIndex() << 4));
            }
        }
    }

    /**
     * Loads the auto text flag.<br/>
     */
    private void loadAutoText()
    {
        if ((model.getDgChild()) != null)
        {
            if (model.getDgChild().getOptions().hasChild(255))
            {
                com.belvovio.editor.internal.ppt.records.FlagsRecord flags = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(model.getDgChild().getOptions().getChild(255), com.belvovio.editor.internal.ppt.records.FlagsRecord.class);

                autoText = flags.isBit14();
            }
        }
    }

    /**
     * Loads the attachment.<br/>
     */
    private void loadAttachment()
    {
        // Reads source directly, so this step relies on the RenderingContext constructor.
        hasFrame = source.getFrame() != null;

        int idx = getSource().getCachedIndex();
        // A negative cached index keeps the format from loadLabelFormat. Otherwise the slide
        // record at that index replaces it, and the replaced format's root record is kept as an
        // attachment only if that format exists and is attachable.
        if (idx >= 0)
        {
            com.belvovio.editor.internal.ppt.records.RecordContext oldLabelFormat = labelFormat;
            labelFormat = (com.belvovio.editor.internal.ppt.records.RecordContext) getSource().getSlide().getRecords().get_Item(idx);

            if (oldLabelFormat == null)
            {
                return;
            }

            if (oldLabelFormat.isAttachable())
            {
                com.belvovio.editor.internal.ppt.records.Record record = oldLabelFormat.getRootRecord();
                attachments.addItem(record);
            }
        }
    }

    /**
     * Applies the label format.<br/>
     */
    private void applyLabelFormat()
    {
        if (labelFormat == null)
        {
            return;
        }

        // Text lines and position are overwritten only when the format has them; otherwise the
        // initial null and 4 stay.
        if (labelFormat.hasTextLines())
        {
            textLines = labelFormat.getTextLineRecords();
        }

        if (labelFormat.hasLabelPosition())
        {
            labelPosition = labelFormat.getPositionRecord().getPosition();
        }

        if (labelFormat.hasText())
        {
            // Stops at the first character of direction class 2, and because hasRtl uses |=, a
            // true value from an earlier call is kept.
            for (int i = 0; i < labelFormat.getText().length(); i++)
            {
                char ch = labelFormat.getText().charAt(i);
                hasRtl |= com.belvovio.editor.internal.imaging.util.CharClassifier.getDirection((int) ch) == 2;

                if (hasRtl)
                    break;
            }
        }

        // The short-circuit keeps source.getFrame() from being read when there is no frame, which
        // is always the case after the TextFrame constructor.
        boolean hasFlags = hasFrame && source.getFrame().getFlags() == 0;
        wrapText = hasFlags;

        // The position switch can only raise wrapText, and for a frame with zero flags, frame
        // types 7, 8 and 9 clear it again. Position 0 with frame type 8 and zero flags ends false.
        // Position 4 ends false with no frame, and true with frame type 3 and zero flags.
        switch (labelPosition)
        {
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
                wrapText = true;
        }

        if (hasFlags)
        {
            switch (source.getFrame().getFrameType())
            {
                case 7:
                case 8:
                case 9:
                    wrapText = false;
            }
        }
    }

    /**
     * Gets the source.<br/>
     */
    final RenderingContext getSource()
    {

        return source;
    }

    /**
     * Gets the model.<br/>
     */
    final com.belvovio.editor.internal.ppt.records.EscherContainer getModel()
    {

        return model;
    }


    /**
     * Gets the label position.<br/>
     */
    final int getLabelPosition()
    {

        return labelPosition;
    }

    /**
     * Gets the label format.<br/>
     */
    final com.belvovio.editor.internal.ppt.records.RecordContext getLabelFormat()
    {

        return labelFormat;
    }

    /**
     * Gets the text style.<br/>
     */
    final com.belvovio.editor.internal.presentation.internal.records.TextStyleRecord getTextStyle()
    {

        return textStyle;
    }

    /**
     * Gets the text frame.<br/>
     */
    final TextFrame getTextFrame2()
    {
        // On the first call this reuses the AutoShape's existing frame or builds one for the
        // resolved component. It caches the result, so later calls and bindTextFrame see the same
        // instance.
        if (textFrame == null)
        {
            ParentProvider parent = (ParentProvider) getSource().resolveSlideComponent();
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(parent, AutoShape.class))
            {
                TextFrame tf = (TextFrame) ((AutoShape) parent).getTextFrame();
                if (tf == null)
                    tf = new TextFrame(parent);

                textFrame = tf;
            }
            else
            {
                textFrame = new TextFrame(parent);
            }
        }

        return textFrame;
    }

    /**
     * Gets the context.<br/>
     */
    final DocumentContext getContext()
    {
        // Prefers the context set through bindContext, then the source slide's context, and
        // returns null only when neither is available.
        if (context != null)
        {
            return context;
        }

        if (getSource() != null)
        {
            return getSource().getSlide().getContext();
        }

        return null;
    }

    /**
     * Gets the bullet.<br/>
     */
    final ChartLevelHolder getBullet()
    {

        return bullet;
    }

    /**
     * Gets the attachments.<br/>
     */
    final List<com.belvovio.editor.internal.ppt.records.Record> getAttachments()
    {

        return attachments;
    }

    /**
     * Gets the text lines.<br/>
     */
    final List<com.belvovio.editor.internal.ppt.records.IntPairLongRecord> getTextLines()
    {

        return textLines;
    }

    /**
     * Shows whether is wrap text.<br/>
     */
    final boolean isWrapText()
    {

        return wrapText;
    }

    /**
     * Shows whether is auto text.<br/>
     */
    final boolean isAutoText()
    {
        return autoText;
    }

    final boolean hasFrameFlag()
    {
        return hasFrame;
    }

    final boolean hasRtlFlag()
    {
        return hasRtl;
    }
}
