/*
 * Copies chart-title settings between a ChartTitleElement and an IChartTitle. applyTitle reads the
 * element's getters into the title. applyTitleDeferred writes the title back into the element,
 * passing NoArgDelegate objects so that the shape-properties, layout, text and text-properties
 * children are added only when the writer it calls invokes them. Both methods cast the title to
 * ChartTitle and use its w9() settings object to carry the layout, a string-reference text and the
 * extension list across the round trip.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartLayout2;
import com.belvovio.editor.internal.markup.elements.ChartText;
import com.belvovio.editor.internal.c.a.s.internal.elements.ChartTitleElement;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.TextBody;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ChartTitleConverter
{
    public static void applyTitle(final IChartTitle title, final ChartTitleElement element, final PresentationContext3 context) {
        // A null element leaves the title unchanged.
        if (element == null) {
            return;
        }
        final DataLabelSettings labelSettings = ((ChartTitle)title).w9();
        // cutValue becomes 1 only when the major part of the app version parses to 12 or less; for
        // example "12.0000" gives 1 and "16.0" gives 0. A missing or unparsable version leaves it
        // at 0, because FormatException is caught and ignored.
        int cutValue = 0;
        final String appVersion = ((DocumentProperties)context.getPresentation().getDocumentProperties()).getAppVersion();
        if (!StringHelper.isNullOrEmpty(appVersion)) {
            final String[] split = StringHelper.split(appVersion, '.');
            if (split.length > 0) {
                try {
                    // Files saved by application version 12 or older
                    if (Int32.parse(split[0]) <= 12) {
                        cutValue = 1;
                    }
                }
                catch (FormatException ex) {}
            }
        }
        final boolean versionDependent = ((DocumentProperties)context.getPresentation().getDocumentProperties()).eb();
        // With no explicit overlay, the default depends on the eb() flag. When that flag is set,
        // the overlay is true only if cutValue stayed 0, so a version-12 file gets false.
        // Otherwise the overlay is always true.
        if (element.getOverlay() == null) {
            if (versionDependent) {
                title.setOverlay(cutValue == 0);
            }
            else {
                title.setOverlay(true);
            }
        }
        else {
            title.setOverlay(element.getOverlay().getValue());
        }
        // Only text whose inner element is named "strRef" is kept in the settings object.
        // applyTitleDeferred reads it again to restore it.
        if (element.getText() != null && "strRef".equals(element.getText().getText().getElementName())) {
            ((ChartTitle)title).w9().setFormatInfo(element.getText());
        }
        // The format is applied first and the extension list last, so the layout and text are
        // loaded between them.
        FormatApplier.applyFormat(title.getFormat(), element.getShapeProperties(), context);
        ShapeFormatUtil.loadLayout(labelSettings, element.getLayout());
        TextBodyWriter.applyTextElement(title, element.getText(), element.getTextProperties(), context);
        labelSettings.setLabelStyleInfo(element.getExtensionList());
    }
    
    public static void applyTitleDeferred(final IChartTitle title, final ChartTitleElement element, final PptxMediaContext mediaContext) {
        final DataLabelSettings labelStyle = ((ChartTitle)title).w9();
        // The overlay is always written explicitly, so a reload takes this value instead of the
        // version-dependent default in applyTitle.
        element.addOverlay().setValue(title.getOverlay());
        FormatApplier.applyFormatLazy(title.getFormat(), new NoArgDelegate() {
            public ShapeProperties6 resolveShapeProperties() {
                return element.addShapeProperties();
            }
            
            @Override
            public Object invoke() {
                return this.resolveShapeProperties();
            }
            
            @Override
            public String getDelegateId() {
                // Each delegate id joins the element's identity hash with a fixed suffix naming
                // its add method, so the id differs per element and per child kind.
                return System.identityHashCode(element) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddSpPr()";
            }
        }, mediaContext, null, false);
        ShapeFormatUtil.saveLayout(labelStyle, new NoArgDelegate() {
            public ChartLayout2 resolveLayout() {
                return element.addLayout();
            }
            
            @Override
            public Object invoke() {
                return this.resolveLayout();
            }
            
            @Override
            public String getDelegateId() {
                return System.identityHashCode(element) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddLayout()";
            }
        });
        // Before the text delegates are passed on, every paragraph of the overriding text frame
        // has q0().w9(true) called on its format. The iterator is disposed in finally when it
        // supports that.
        if (title.getTextFrameForOverriding() != null) {
            final Iterator<IParagraph> iterator = title.getTextFrameForOverriding().getParagraphs().iterator();
            try {
                while (iterator.hasNext()) {
                    final IParagraph original = iterator.next();
                    ((ParagraphFormat)original.getParagraphFormat()).q0().w9(true);
                }
            }
            finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
        }
        TextBodyWriter.applyDeferredElement(title, new NoArgDelegate() {
            public ChartText resolveText() {
                return element.addText();
            }
            
            @Override
            public Object invoke() {
                return this.resolveText();
            }
            
            @Override
            public String getDelegateId() {
                return System.identityHashCode(element) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddTx()";
            }
        }, new NoArgDelegate() {
            public TextBody resolveTextProperties() {
                return element.addTextProperties();
            }
            
            @Override
            public Object invoke() {
                return this.resolveTextProperties();
            }
            
            @Override
            public String getDelegateId() {
                return System.identityHashCode(element) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TitleElementData.AddTxPr()";
            }
        }, mediaContext);
        // If a string reference was stored on load and the text writer added no text element, the
        // stored reference is written back. A title linked by reference therefore keeps that link.
        if (((ChartTitle)title).w9().getFormatInfo() != null && element.getText() == null) {
            element.setText(((ChartTitle)title).w9().getFormatInfo());
        }
        element.setExtensionList(labelStyle.getLabelStyleInfo());
    }
}
