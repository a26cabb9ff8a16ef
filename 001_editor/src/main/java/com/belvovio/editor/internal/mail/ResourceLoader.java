/*
 * Opens a named resource stream from the module that contains ResourceLoader, and reads the
 * entries of a serialized package from such a stream. TimeZoneResolver combines resourceBase with
 * these two calls to load its data.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.lang.TypeConverter;
import com.belvovio.editor.internal.reflection.ModuleInfo;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class ResourceLoader {

    static final String resourceBase = StringHelper.concat(new String[]{"", StringDecoder.decode(new byte[]{})});

    static Stream openResource(String name) {
        return ModuleInfo.getInstance().getResourceStream(TypeConverter.fromClass(ResourceLoader.class), name);
    }

    static IGenericEnumerable<StreamSerializer2.SerializedEntry> readEntries(Stream input) {
        return StreamSerializer2.readPackage(input, "").getEntries();
    }

}
