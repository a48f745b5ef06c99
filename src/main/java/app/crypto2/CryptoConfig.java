package app.crypto2;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeyTemplates;

import java.security.GeneralSecurityException;

/** The choices behind AeadEncryptor's keyset. */
final class CryptoConfig {

    private CryptoConfig() {
    }

    enum OutputPrefix {
        DEFAULT
    }

    enum KeyTemplateType {
        DEFAULT_AEAD;

        KeyTemplate keyTemplate() throws GeneralSecurityException {
            // AES-256 in GCM mode, looked up by name among Tink's templates; throws if it is not
            // registered.
            return KeyTemplates.get("AES256_GCM");
        }
    }
}
