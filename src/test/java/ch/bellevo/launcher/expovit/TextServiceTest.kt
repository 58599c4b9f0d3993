/*
 * Checks how TextService picks its language. The language file named by the config service wins
 * over the default locale; once the file is deleted, user.language decides. Each step builds a
 * fresh TextService and looks up the same key.
 */
package ch.bellevo.launcher.expovit

import ch.bellevo.launcher.expovit.service.Services
import ch.bellevo.launcher.expovit.service.config.IConfigService
import ch.bellevo.launcher.expovit.service.text.internal.TextService
import java.util.Locale
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TextServiceTest {

    @Test
    fun `language txt chooses the texts, else the system language does`() {
        // The default locale is French, so a German result must come from the file or from
        // user.language and never from the locale.
        Locale.setDefault(Locale.FRENCH)
        val languageFile = Services.get(IConfigService::class.java).languageFilePath

        languageFile.writeText("fr")
        assertEquals("Enregistrer", TextService().getText("201"))
        languageFile.writeText("de")
        assertEquals("Speichern", TextService().getText("201"))

        languageFile.delete()
        System.setProperty("user.language", "de")
        assertEquals("Speichern", TextService().getText("201"))
    }
}
