/*
 * Constants for how TIFF samples are laid out: chunky, with a pixel's components stored together,
 * or planar, with each component in its own plane. They are registered with EnumBase as Chunky and
 * Planar.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Common.Images.TiffPlanarConfigurationCore")
final class TiffPlanarConfiguration extends EnumBase {

    public static final int chunky = 1;

    /**
     * Numbered from 1, so a zero-initialized int matches neither layout.
     */
    public static final int planar = 2;

    static {
        EnumBase.register(new EnumRegistration(TiffPlanarConfiguration.class, Integer.class) {

            {
                addValue("Chunky", 1L);
                addValue("Planar", 2L);

            }
        });
    }

    private TiffPlanarConfiguration() {
    }
}
