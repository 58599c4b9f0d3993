/*
 * Looks up translated strings in four property bundles, one per language, which are loaded once
 * when the class initializes. It also holds a current language, read at construction from the
 * first line of a language file named by the config service. When that file is missing, empty or
 * unrecognized, the system's user.language property decides instead. getText with only a key
 * resolves against the current language. A key that exists in some bundle but not the requested
 * one yields an empty string, while a key found in no bundle comes back unchanged.
 */
package ch.bellevo.launcher.expovit.service.text.internal;

import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.service.config.IConfigService;
import ch.bellevo.launcher.expovit.service.logging.ILoggingService;
import ch.bellevo.launcher.expovit.service.text.ITextService;
import ch.bellevo.launcher.expovit.service.text.ITextServiceListener;
import ch.bellevo.launcher.expovit.util.FileUtil;
import ch.bellevo.launcher.expovit.util.disposable.ListenerList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.jetbrains.annotations.PropertyKey;

public class TextService implements ITextService {
        
    /**
     * Set in the constructor from the language file; getText reads it and saveLanguage writes it
     * out.
     */
    private Language currentLanguage;
    private final ListenerList<ITextServiceListener> listeners = new ListenerList<>();
    
    public static final String BUNDLE_NAME = "ch.bellevo.launcher.expovit.service.text.translation";
    private static final String BUNDLE_PATH = "ch/bellevo/launcher/expovit/service/text.translation";
    /**
     * Without a fallback to the JVM's default locale, German stays German on a French system.
     */
    private static final ResourceBundle.Control NO_FALLBACK = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT);
    /**
     * Every bundle is loaded with NO_FALLBACK, so a missing locale is not replaced by the bundle
     * for the JVM's default locale; if a bundle cannot be found, loading this class fails.
     */
    private static final ResourceBundle translation_default = ResourceBundle.getBundle(BUNDLE_PATH, Language.de.getLocale(), NO_FALLBACK);
    private static final ResourceBundle translation_fr = ResourceBundle.getBundle(BUNDLE_PATH, Language.fr.getLocale(), NO_FALLBACK);
    private static final ResourceBundle translation_it = ResourceBundle.getBundle(BUNDLE_PATH, Language.it.getLocale(), NO_FALLBACK);
    private static final ResourceBundle translation_en = ResourceBundle.getBundle(BUNDLE_PATH, Language.en.getLocale(), NO_FALLBACK);

    public TextService() {
        currentLanguage = readCurrentLanguage();
    }
    
    private Language readCurrentLanguage() {
        File file = getLanguageFile();
        if (!file.exists()) {
            return getDefaultLanguage();
        }
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line = br.readLine();
            if (line == null) {
                return getDefaultLanguage();
            }
            // Only de and fr are recognized in the file; a stored it or en, like any other text,
            // falls through to getDefaultLanguage.
            if (line.equals(ITextService.Language.de.name())) {
                return ITextService.Language.de;
            }
            if (line.equals(ITextService.Language.fr.name())) {
                return ITextService.Language.fr;
            }
            return getDefaultLanguage();
        }
        catch (Exception e) {
            // A read failure returns German directly instead of consulting the system language as
            // the other fallbacks do.
            return ITextService.Language.de;
        }
    }

    /**
     * Used either on the first time where it is guessed on the current locale or in case the language-file is corrupted.
     */
    private Language getDefaultLanguage() {
        String lan = System.getProperty("user.language");
        if (lan == null) {
            return ITextService.Language.de;
        }
        if (lan.isEmpty()) {
            return ITextService.Language.de;
        }
        // The check uses contains, not equals, so any language code with fr as a substring selects
        // French; every other value, including it and en, gives German.
        if (lan.contains("fr")) {
            return ITextService.Language.fr;
        }
        return ITextService.Language.de;
    }

    private File getLanguageFile() {
        return Services.get(IConfigService.class).getLanguageFilePath();
    }

    @Override
    public String getText(@PropertyKey(resourceBundle = BUNDLE_NAME) String id) {
        return getText(getCurrentLanguage(), id);
    }

    private ResourceBundle getBundleForLanguage(Language language) {
        ResourceBundle current;
        switch (language) {
            case de: 
                current = translation_default;
                break;
            case fr:
                current = translation_fr;
                break;
            case it:
                current = translation_it;
                break;
            case en:
                current = translation_en;
                break;
            // Unreachable for the four current constants; a new constant would use the German
            // bundle.
            default:
                current = translation_default;
                break;
        }
        return current;
    }
    
    private boolean containsKey(ResourceBundle bundle, String key) {
        // handleGetObject checks only this bundle's own entries, not parent bundles as
        // ResourceBundle.containsKey would; the cast assumes every bundle is property-file based.
        return ((PropertyResourceBundle) bundle).handleGetObject(key) != null;
    }

    @Override
    public String getText(Language language, String key) {
        ResourceBundle bundle = getBundleForLanguage(language);
        if (containsKey(bundle, key)) {
            return bundle.getString(key);
        }
        // Example: a key defined only in the French bundle, requested in German, returns an empty
        // string, so a missing translation shows blank rather than the raw key.
        if (availableInAtLeastOneLanguage(key)) {
            return "";
        }
        return key;
    }
    
    private boolean availableInAtLeastOneLanguage(String key) {
        return containsKey(translation_default, key) || containsKey(translation_fr, key) || containsKey(translation_it, key) || containsKey(translation_en, key);
    }

    @Override
    public Language getCurrentLanguage() {
        return currentLanguage;
    }
    
    private void saveLanguage() {
        File file = getLanguageFile();
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            // Writes the enum name, the same text that readCurrentLanguage compares the file's
            // first line against.
            writer.write(currentLanguage.name());
        }
        catch (Exception e) {
            Services.get(ILoggingService.class).logSilent(e, "Failed to save language-file");
        }
        finally {
            FileUtil.close(writer);
        }
    }

    @Override
    public void add(ITextServiceListener listener) {
        listeners.add(listener);
    }

}
