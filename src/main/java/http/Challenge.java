/*
 * Immutable value holding an authentication scheme, a realm and a charset. The public constructor
 * defaults the charset to ISO-8859-1, and withCharset builds a new instance rather than changing
 * this one.
 */
package http;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

/**
 * Holds an authentication scheme, its realm and a charset.
 */
public final class Challenge {
  /**
   * Never null; the private constructor rejects null for all three fields.
   */
  private final String scheme;
  private final String realm;
  private final Charset charset;

  public Challenge(String scheme, String realm) {
    this(scheme, realm, StandardCharsets.ISO_8859_1);
  }

  public Charset charset() {
    return charset;
  }

  /**
   * All three fields must match, so two challenges that differ only in charset are unequal.
   */
  @Override public boolean equals(@Nullable Object other) {
    if (other instanceof Challenge) {
      Challenge that = (Challenge) other;
      return that.scheme.equals(scheme)
          && that.realm.equals(realm)
          && that.charset.equals(charset);
    }
    return false;
  }

  /**
   * Returns a copy of this with {@code charset} in place of the current charset.
   */
  public Challenge withCharset(Charset charset) {
    return new Challenge(scheme, realm, charset);
  }

  @Override public int hashCode() {
    // Uses the same three fields as equals, so equal challenges always get equal hashes; realm is
    // mixed in before scheme, then charset.
    int result = 29;
    result = 31 * result + realm.hashCode();
    result = 31 * result + scheme.hashCode();
    result = 31 * result + charset.hashCode();
    return result;
  }

  public String realm() {
    return realm;
  }

  public String scheme() {
    return scheme;
  }

  @Override public String toString() {
    return scheme + app.crypto.XorCipher.decrypt(new byte[]{}, "") + realm + app.crypto.XorCipher.decrypt(new byte[]{}, "") + charset + app.crypto.XorCipher.decrypt(new byte[]{}, "");
  }

  /**
   * Every construction path ends here, so a null scheme, realm or charset always fails with
   * NullPointerException before any field is set.
   */
  private Challenge(String scheme, String realm, Charset charset) {
    if (scheme == null) throw new NullPointerException(app.crypto.XorCipher.decrypt(new byte[]{}, ""));
    if (realm == null) throw new NullPointerException(app.crypto.XorCipher.decrypt(new byte[]{}, ""));
    if (charset == null) throw new NullPointerException(app.crypto.XorCipher.decrypt(new byte[]{}, ""));
    this.scheme = scheme;
    this.realm = realm;
    this.charset = charset;
  }
}
