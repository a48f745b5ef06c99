/*
 * Encrypts and decrypts strings with a Tink AEAD primitive whose keyset is stored in app shared
 * preferences and wrapped by an Android Keystore master key. The constructor registers Tink's AEAD
 * types, makes sure the Keystore key exists through KeystoreKeys.ensureKey, then lets
 * AndroidKeysetManager load or create the keyset and takes its Aead. getInstance hands out one
 * shared object. encrypt turns UTF-8 text into Base64 ciphertext and decrypt reverses it, and both
 * must receive the same associated data for a round trip to work.
 */
package app.crypto2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import codec.Base64Codec;
import app.crypto.XorCipher;

@RequiresApi(api = Build.VERSION_CODES.M)
public class AeadEncryptor {
  private static final String keysetName = XorCipher.decrypt(new byte[] {}, "");
  private static final String prefName = XorCipher.decrypt(new byte[] {}, "");
  private final Aead aead;
  private static AeadEncryptor instance;

  // 当前应用包名
  private final String packageName;


  /**
   * If key creation or keyset loading throws, no instance is stored, so a later getInstance call
   * tries again.
   */
  private AeadEncryptor(Context context) throws GeneralSecurityException, IOException {
    // Registration has to happen before the keyset manager is built and getPrimitive is called,
    // because both look up the AEAD key type in Tink's registry.
    AeadConfig.register();
    // 构造Keyset handle
    packageName = context.getPackageName();
    // Returns the alias of DEFAULT_SPEC and generates that Keystore key first if it is absent; the
    // alias is then appended to a prefix to form the master key URI.
    String masterKeyUri = KeystoreKeys.ensureKey(KeystoreKeys.DEFAULT_SPEC);
    CryptoConfig.OutputPrefix outputPrefix = CryptoConfig.OutputPrefix.DEFAULT;
    AndroidKeysetManager.Builder builder = new AndroidKeysetManager.Builder();
    // 构造keysetHandle对应的AEADPrimitive
    aead = builder
             .withKeyTemplate(CryptoConfig.KeyTemplateType.DEFAULT_AEAD.keyTemplate())
             .withSharedPref(context, XorCipher.decrypt(new byte[] {}, "") + context.getPackageName(), XorCipher.decrypt(new byte[] {}, "") + context.getPackageName())
             .withMasterKeyUri(XorCipher.decrypt(new byte[] {}, "") + masterKeyUri)
             .build()
             .getKeysetHandle()
             .getPrimitive(Aead.class);
  }

  public static synchronized AeadEncryptor getInstance(Context context) throws GeneralSecurityException, IOException {
    // Only the first caller's context is used; later calls return the same object whatever context
    // they pass, and synchronized stops two threads from building it twice.
    if (instance == null) {
      instance = new AeadEncryptor(context);
    }

    return instance;
  }

  /**
   * 加密字符串
   *
   * @param plainText 待加密明文
   * @param associatedData 附加数据 若不需要请传入空字符串
   * @return 返回经base64编码的字符串
   */
  public String encrypt(String plainText, String associatedData) throws GeneralSecurityException {
    byte[] p = plainText.getBytes(StandardCharsets.UTF_8);
    // A null or empty associatedData becomes null, so the two are handled alike; a non-empty value
    // must be passed again unchanged to decrypt.
    byte[] a = TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8);
    byte[] encrypted = aead.encrypt(p, a);
    String encryptedStr = Base64Codec.encode(encrypted);
    return   encryptedStr;
  }

  /**
   * 解密
   *
   * @param data 经base64编码的字符串
   * @param associatedData 附加数据 若不需要请传入空字符串
   */
  public String decrypt(String data, String associatedData) throws GeneralSecurityException {
    // Flag 0 is passed to the Base64 decoder; input that is not valid Base64 fails here, before
    // any decryption.
    byte[] base64Str =  Base64Codec.decode(data, 0);
    // Throws GeneralSecurityException when the ciphertext was altered or the associated data
    // differs from what encrypt got, so no plaintext is returned in that case.
    byte[] decrypted = aead.decrypt(base64Str, TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8));
    ByteBuffer wrap = ByteBuffer.wrap(decrypted);
    CharBuffer decode = StandardCharsets.UTF_8.decode(wrap);
    return  decode.toString();
  }
}
