/*
 * Declares the conversions from an EPUB source. Each overload takes a StreamBasedSource, save
 * options for one of four targets (DOC, image, PDF or XPS), and a destination that is either an
 * ICreateStreamProvider or a String. The compiler picks the overload from the declared type of the
 * options argument and of the destination argument. Every overload returns a ConversionResult2,
 * which carries a validity flag, an error message and an exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference("T:Aspose.Html.Converters.IEpubConverter")
public interface EpubConverter2 {
/**
 * For DOC and image options, the String parameter is declared as dirPath.
 */
@DocReference("M:Aspose.Html.Converters.IEpubConverter.ConvertEPUB(StreamBasedSource,DocSaveOptions,ICreateStreamProvider)")

    ConversionResult2 convertEpub(StreamBasedSource streamBasedSource, DocSaveOptions saveOptions, ICreateStreamProvider streamProvider);

@DocReference("M:Aspose.Html.Converters.IEpubConverter.ConvertEPUB(StreamBasedSource,DocSaveOptions,string)")

    ConversionResult2 convertEpub(StreamBasedSource streamBasedSource, DocSaveOptions saveOptions, String dirPath);

@DocReference("M:Aspose.Html.Converters.IEpubConverter.ConvertEPUB(StreamBasedSource,ImageSaveOptions,ICreateStreamProvider)")

    ConversionResult2 convertEpub(StreamBasedSource streamBasedSource, ImageSaveOptions saveOptions, ICreateStreamProvider streamProvider);

@DocReference("M:Aspose.Html.Converters.IEpubConverter.ConvertEPUB(StreamBasedSource,ImageSaveOptions,string)")

    ConversionResult2 convertEpub(StreamBasedSource streamBasedSource, ImageSaveOptions saveOptions, String dirPath);

@DocReference("M:Aspose.Html.Converters.IEpubConverter.ConvertEPUB(StreamBasedSource,PdfSaveOptions,ICreateStreamProvider)")

    ConversionResult2 convertEpub(StreamBasedSource streamBasedSource, PdfSaveOptions saveOptions, ICreateStreamProvider streamProvider);

/**
 * For PDF and XPS options, the String parameter is declared as fileName, not dirPath as in the DOC
 * and image overloads above. Pass whatever the implementation expects for each target.
 */
@DocReference("M:Aspose.Html.Converters.IEpubConverter.ConvertEPUB(StreamBasedSource,PdfSaveOptions,string)")

    ConversionResult2 convertEpub(StreamBasedSource streamBasedSource, PdfSaveOptions saveOptions, String fileName);

@DocReference("M:Aspose.Html.Converters.IEpubConverter.ConvertEPUB(StreamBasedSource,XpsSaveOptions,ICreateStreamProvider)")

    ConversionResult2 convertEpub(StreamBasedSource streamBasedSource, XpsSaveOptions saveOptions, ICreateStreamProvider streamProvider);

@DocReference("M:Aspose.Html.Converters.IEpubConverter.ConvertEPUB(StreamBasedSource,XpsSaveOptions,string)")

    ConversionResult2 convertEpub(StreamBasedSource streamBasedSource, XpsSaveOptions saveOptions, String fileName);
}
