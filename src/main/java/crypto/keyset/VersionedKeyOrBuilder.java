package crypto.keyset;

import com.google.crypto.tink.proto.AesEaxParams;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

public interface VersionedKeyOrBuilder extends MessageLiteOrBuilder {

    int getVersion();

    /**
     * Tells whether params is set; by protobuf's rule getParams still answers a default when it is
     * not.
     */
    boolean hasParams();

    AesEaxParams getParams();

    ByteString getKeyValue();
}
