package crypto.keyset;

import com.google.crypto.tink.proto.AesEaxParams;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class VersionedKey extends
        GeneratedMessageLite<VersionedKey, VersionedKey.Builder> implements
        VersionedKeyOrBuilder {
    private VersionedKey() {
        keyValue_ = ByteString.EMPTY;
    }

    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    private void clearVersion() {

        version_ = 0;
    }

    private void setVersion(int value) {

        version_ = value;
    }

    public static final int PARAMS_FIELD_NUMBER = 2;
    private AesEaxParams params_;

    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private ByteString keyValue_;

    private void setKeyValue(ByteString value) {
        value.getClass();

        keyValue_ = value;
    }

    private void clearKeyValue() {

        keyValue_ = getDefaultInstance().getKeyValue();
    }

    public static VersionedKey parseFrom(
            ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VersionedKey parseFrom(ByteString bytes)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static VersionedKey parseFrom(
            ByteString bytes,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    @Override
    public boolean hasParams() {
        return params_ != null;
    }

    @Override
    public AesEaxParams getParams() {
        return params_ == null ? AesEaxParams.getDefaultInstance() : params_;
    }

    private void setParams(AesEaxParams value) {
        value.getClass();

        params_ = value;
    }

    private void mergeParams(AesEaxParams value) {
        value.getClass();
        AesEaxParams prevParams_ = params_;
        if (prevParams_ != null &&
                prevParams_ != AesEaxParams.getDefaultInstance()) {
            params_ =
                    AesEaxParams.newBuilder(prevParams_).mergeFrom(value).buildPartial();
        } else {
            params_ = value;
        }
    }

    private void clearParams() {

        params_ = null;
    }

    public static VersionedKey parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static VersionedKey parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static VersionedKey parseDelimitedFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }

    @Override
    public int getVersion() {
        return version_;
    }

    public static VersionedKey parseFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static VersionedKey parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static VersionedKey parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder toBuilder(VersionedKey prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE : {
                return new VersionedKey();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "version_",
                        "params_",
                        "keyValue_",
                };
                // proto3 message info: 3 fields numbered 1..3, types uint32 (11), message (9), bytes (10)
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\t\u0003\n";
                return newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<VersionedKey> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedKey.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new DefaultInstanceBasedParser<VersionedKey>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static VersionedKey parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VersionedKey parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VersionedKey parseFrom(
            byte[] bytes,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    @Override
    public ByteString getKeyValue() {
        return keyValue_;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    VersionedKey, Builder>
            implements
            VersionedKeyOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public boolean hasParams() {
            return instance.hasParams();
        }

        @Override
        public AesEaxParams getParams() {
            return instance.getParams();
        }

        public Builder setParams(AesEaxParams value) {
            copyOnWrite();
            instance.setParams(value);
            return this;
        }

        public Builder setParams(
                AesEaxParams.Builder builderForValue) {
            copyOnWrite();
            instance.setParams(
                    builderForValue.build());
            return this;
        }

        public Builder mergeParams(AesEaxParams value) {
            copyOnWrite();
            instance.mergeParams(value);
            return this;
        }

        public Builder clearParams() {
            copyOnWrite();
            instance.clearParams();
            return this;
        }

        @Override
        public int getVersion() {
            return instance.getVersion();
        }

        public Builder setVersion(int value) {
            copyOnWrite();
            instance.setVersion(value);
            return this;
        }

        public Builder clearVersion() {
            copyOnWrite();
            instance.clearVersion();
            return this;
        }

        @Override
        public ByteString getKeyValue() {
            return instance.getKeyValue();
        }

        public Builder setKeyValue(ByteString value) {
            copyOnWrite();
            instance.setKeyValue(value);
            return this;
        }

        public Builder clearKeyValue() {
            copyOnWrite();
            instance.clearKeyValue();
            return this;
        }

    }

    private static final VersionedKey DEFAULT_INSTANCE;
    static {
        VersionedKey defaultInstance = new VersionedKey();

        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                VersionedKey.class, defaultInstance);
    }

    public static VersionedKey getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<VersionedKey> PARSER;

    public static Parser<VersionedKey> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

}
