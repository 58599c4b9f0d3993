package ch.bellevo.launcher.ui.label

import javax.swing.JLabel

/**
 * Shows its text on the label bound with setLabel.
 */
class LabelModel {

    private var label: JLabel? = null

    fun setLabel(label: JLabel) {
        this.label = label
    }

    fun setText(text: String) {
        label?.text = text
    }
}
