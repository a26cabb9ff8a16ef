/*
 * A page component that also exposes its page setup and section, which header, footer and footnote
 * builds read.
 */
package com.belvovio.editor.html.component;

import com.belvovio.editor.internal.layout4.PageSetup;
import com.belvovio.editor.internal.layout4.Section;

interface SectionComponent2 extends PageComponent {
    PageSetup getPageSetup2();

    Section getSection();
}
