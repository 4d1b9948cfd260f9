/*
 * Checks that each listed message bundle has French and Spanish versions whose key sets equal the
 * English one, so a translation key that is missing or extra fails with the bundle and language
 * named.
 */
package lanmeno.personal;

import static org.junit.Assert.*;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

public class ResourceBundlesTest {

    @Test
    public void frenchAndSpanishHoldEveryKeyOfTheEnglish() {
        String[] bundles = {"TimeDateBundle", "TimeSheetBundle", "NPMessagesBundle", "CDMessagesBundle",
                "PPMessagesBundle", "AIMessagesBundle", "LNMessagesBundle"};
        for (String name : bundles) {
            ResourceBundle english = ResourceBundle.getBundle("lanmeno.personal." + name, new Locale("en"));
            for (String language : new String[] {"fr", "es"}) {
                ResourceBundle other = ResourceBundle.getBundle("lanmeno.personal." + name, new Locale(language));
                // Without this check, a missing translation file would fall back to another bundle
                // and the key sets could still match.
                assertEquals(name, language, other.getLocale().getLanguage());
                assertEquals(name + " " + language, english.keySet(), other.keySet());
            }
        }
    }
}
