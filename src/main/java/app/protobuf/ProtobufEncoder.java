/*
 * Turns a ClientMetrics object into protobuf bytes using per-type encoders. ProtobufConfigurator
 * collects object encoders and value encoders, keeping each type in at most one of its two maps.
 * The constructor takes such maps together with a fallback encoder. encode starts a
 * ProtobufEncoderContext on those shared maps, which then finds encoders for nested values as it
 * goes.
 */
package app.protobuf;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufEncoder {
    /**
     * Keyed by exact runtime class, so a subclass does not pick up its parent's encoder.
     */
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    /**
     * Applied to any value that no other rule in the context handles.
     */
    public final ObjectEncoder<Object> fallbackEncoder;

    public static final class ProtobufConfigurator implements EncoderConfig<ProtobufConfigurator> {
        /**
         * A single shared instance, because the encoder holds no state.
         */
        public static final UnsupportedTypeEncoder FALLBACK_ENCODER = new UnsupportedTypeEncoder();
        public final HashMap<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
        public final HashMap<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();

        @Override
        public <U> ProtobufConfigurator registerEncoder(Class<U> type, ObjectEncoder<? super U> encoder) {
            // Registering removes any encoder of the other kind for the same type, so the last
            // registration wins. For example, a value encoder registered after an object encoder
            // for X leaves only the value encoder.
            objectEncoders.put(type, encoder);
            valueEncoders.remove(type);
            return this;
        }

        @Override
        public <U> ProtobufConfigurator registerEncoder(Class<U> type, ValueEncoder<? super U> encoder) {
            // This mirrors the object case, dropping any object encoder for this type.
            valueEncoders.put(type, encoder);
            objectEncoders.remove(type);
            return this;
        }
    }

    /**
     * Builds a fresh context per call, writing straight into the given stream. The root needs an
     * encoder registered for exactly ClientMetrics, or this throws before writing anything.
     */
    public final void encode(ClientMetrics value, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        ProtobufEncoderContext protobufEncoderContext = new ProtobufEncoderContext(byteArrayOutputStream, this.objectEncoders, this.valueEncoders, this.fallbackEncoder);
        ObjectEncoder objectEncoder = this.objectEncoders.get(ClientMetrics.class);
        if (objectEncoder != null) {
            // The root is written as a bare message: its fields go straight into the stream, with
            // no tag or length around them.
            objectEncoder.encode(value, protobufEncoderContext);
            return;
        }
        StringBuilder sb = new StringBuilder("No encoder for ");
        sb.append(ClientMetrics.class);
        throw new EncodingException(sb.toString());
    }

    /**
     * The maps are kept as given, so entries added to them later still take part in encoding.
     */
    public ProtobufEncoder(HashMap hashMap, HashMap hashMap2, UnsupportedTypeEncoder unsupportedTypeEncoder) {
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = unsupportedTypeEncoder;
    }
}
