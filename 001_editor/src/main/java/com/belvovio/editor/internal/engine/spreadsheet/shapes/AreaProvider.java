/*
 * Exposes an Area2 through getArea together with an update hook.
 */
package com.belvovio.editor.internal.engine.spreadsheet.shapes;

interface AreaProvider {

    //region --Functions--

    Area2 getArea();

    void update();

    //endregion
}
