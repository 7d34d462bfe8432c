package app.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the encoder registries that every context it creates reuses.
 */
public final class ProtobufEncoder {
    public final Map<Class<?>, t6.d<?>> objectEncoders;
    public final Map<Class<?>, t6.f_2<?>> valueEncoders;
    public final t6.d<Object> fallbackEncoder;

    public static final class ProtobufConfigurator implements u6.a_2<ProtobufConfigurator> {
        public static final UnsupportedTypeEncoder FALLBACK_ENCODER = new UnsupportedTypeEncoder();
    }

    /**
     * Builds a fresh context per call, writing straight into the given stream. The root needs an
     * encoder registered for exactly b3.a_2, or this throws before writing anything.
     */
    public final void encode(b3.a_2 value, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        ProtobufEncoderContext protobufEncoderContext = new ProtobufEncoderContext(byteArrayOutputStream, this.objectEncoders, this.valueEncoders, this.fallbackEncoder);
        t6.d objectEncoder = this.objectEncoders.get(b3.a_2.class);
        if (objectEncoder != null) {
            objectEncoder.a(value, protobufEncoderContext);
            return;
        }
        StringBuilder sb = new StringBuilder("No encoder for ");
        sb.append(b3.a_2.class);
        throw new t6.b_2(sb.toString());
    }

    public ProtobufEncoder(HashMap hashMap, HashMap hashMap2, UnsupportedTypeEncoder unsupportedTypeEncoder) {
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = unsupportedTypeEncoder;
    }
}
