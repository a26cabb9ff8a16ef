/*
 * Decides whether a scan media feature holds by matching the scan type named in the CSS value
 * against the scan type the device reports. The text is parsed once in the constructor. If parsing
 * fails, progressive is used instead, so the constructor itself does not fail on unreadable text.
 * isSatisfiedBy only compares the stored scan type with the device's.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.devices.ScanType;
import com.belvovio.editor.internal.c.a.pd.internal.media.MediaFeatureExpression;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.ScanFeatureExpression")
@ApiType
public class ScanFeatureExpression extends MediaFeatureExpression {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.Features.ScanFeatureExpression.scan")
    private ScanType scan;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.ScanFeatureExpression.#ctor(string,CSSValue)")
    public ScanFeatureExpression(String str, CSSValue value) {
        super(str, value);
        // Any exception thrown by getCSSText or ScanType.parse is swallowed here. Because of that,
        // an unrecognised keyword silently becomes a progressive test rather than an error.
        try {
            this.scan = ScanType.parse(value.getCSSText());
        } catch (Exception e) {
            this.scan = ScanType.PROGRESSIVE;
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.ScanFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // The stored scan type is the receiver of equals, so a null scan type from the device
        // service simply yields false.
        return this.scan.equals(deviceInformationService.getScan());
    }
}
