/*
 * Exposes an action's NAME and SHORT_DESCRIPTION values as properties, which the action init
 * blocks use to set button text and tooltips.
 */
package ch.bellevo.launcher.ui

import javax.swing.AbstractAction

var AbstractAction.name: String
    get() = getValue(AbstractAction.NAME).toString()
    set(value) {
        putValue(AbstractAction.NAME, value)
    }


var AbstractAction.toolTip: String
    get() = getValue(AbstractAction.SHORT_DESCRIPTION).toString()
    set(value) {
        putValue(AbstractAction.SHORT_DESCRIPTION, value)
    }
