/*
 * Creates and looks up key-encryption keys in a Keystore provider, and AeadEncryptor uses them as
 * its master key. ensureKey validates a KeyGenParameterSpec, checks whether the provider's
 * KeyStore already holds its alias, and generates a 256-bit key under that alias only when it is
 * missing. It then returns the alias. DEFAULT_SPEC is built once when the class loads, through
 * buildSpec with a fixed alias.
 */
package app.crypto2;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import app.crypto.XorCipher;

/**
 * 这个类具备 KEK Key 生成、获取、存储
 */

@RequiresApi(api = Build.VERSION_CODES.M)
public final class KeystoreKeys {
  // 密钥库及密钥生成器使用的提供者
  private static String keyStoreProvider = XorCipher.decrypt(new byte[] {}, "");
  static final String specName = XorCipher.decrypt(new byte[] {}, "");
  static String keyAlias = XorCipher.decrypt(new byte[] {}, "");
  /**
   * Both buildSpec and validateSpec rely on this size, so changing it changes which specs are
   * accepted.
   */
  private static final int KEY_SIZE_BITS = 256;

  /**
   * 默认的KEK生成规则
   */
  @NonNull
  public static final KeyGenParameterSpec DEFAULT_SPEC = buildSpec(XorCipher.decrypt(new byte[] {}, ""));

  /**
   * 按指定别名构造生成参数
   */
  @NonNull
  private static KeyGenParameterSpec buildSpec(@NonNull  String keystoreAlias) {
    // The spec allows both encryption and decryption, which validateSpec requires; the block mode
    // and padding names come from XorCipher.
    return new KeyGenParameterSpec.Builder(keystoreAlias,  KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(XorCipher.decrypt(new byte[] {}, ""))
        .setEncryptionPaddings(XorCipher.decrypt(new byte[] {}, ""))
        .setKeySize(KEY_SIZE_BITS)
        .build();
  }

  @NonNull
  private static KeyGenParameterSpec defaultSpec(){
    return buildSpec(keyAlias);
  }

  /**
   * Repeated calls with the same alias generate the key only once. An existing key is reused, and
   * its parameters are not compared with the spec passed in.
   */
  @NonNull
  public static String ensureKey(@NonNull KeyGenParameterSpec spec) throws GeneralSecurityException, IOException {
    // 1. 验证参数
    validateSpec(spec);
    // 2. 判断当前KeystoreInstance中是否有这个密钥
    if (!containsAlias(spec.getKeystoreAlias())) {
     // 3. 生成相应KEK
      generateKey(spec);
    }
    return spec.getKeystoreAlias();
  }

  private static void validateSpec(KeyGenParameterSpec spec) {
    // A size other than 256 is rejected; a 128-bit spec, for example, throws
    // IllegalArgumentException with the size in its message.
    if (spec.getKeySize() != KEY_SIZE_BITS) {
      throw new IllegalArgumentException(XorCipher.decrypt(new byte[] {}, "") + spec.getKeySize() + XorCipher.decrypt(new byte[] {}, ""));
    }
    if (spec.getBlockModes().equals(new String[]{XorCipher.decrypt(new byte[] {}, "")})) {
      throw new IllegalArgumentException(XorCipher.decrypt(new byte[] {}, "") + Arrays.toString(spec.getBlockModes()));
    }
    // The purposes must equal encrypt plus decrypt exactly, so an encrypt-only spec or one with an
    // extra purpose is rejected.
    if (spec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
      throw new IllegalArgumentException(XorCipher.decrypt(new byte[] {}, "") + spec.getPurposes());
    }
    if (spec.getEncryptionPaddings().equals(new String[]{XorCipher.decrypt(new byte[] {}, "")})) {
      throw new IllegalArgumentException(XorCipher.decrypt(new byte[] {}, "") + Arrays.toString(spec.getEncryptionPaddings()));
    }
  }

  //为KEK生成指定的keyAlias
  private static void generateKey(@NonNull KeyGenParameterSpec spec) throws GeneralSecurityException {
    // The key is generated inside the named provider and saved there under the spec's alias; the
    // returned SecretKey is not kept, because later lookups go by alias.
    KeyGenerator keyGen = KeyGenerator.getInstance(XorCipher.decrypt(new byte[] {}, ""), keyStoreProvider);
    keyGen.init(spec);
    keyGen.generateKey();
  }

  // 验证Keystore中是否有这个alias
  private static boolean containsAlias(@NonNull String keystoreAlias) throws GeneralSecurityException, IOException {
    KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
    // A KeyStore must be loaded before it is queried, because containsAlias on an unloaded
    // instance throws KeyStoreException.
    keyStore.load(null);
    return keyStore.containsAlias(keystoreAlias);
  }
}
