/*
 * A selectable entry with a key and a description; by default the language-specific description
 * ignores the language.
 */
package ch.bellevo.launcher.expovit.ui.pm.model;

import ch.bellevo.launcher.expovit.service.text.ITextService;

public interface ISelectionFieldData {

    String getKey();

    default String getDesc(ITextService.Language language){
        return getDesc();
    }

    String getDesc();

}
