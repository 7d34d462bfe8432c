/*
 * Tests ProtobufEncoder, which turns objects into protobuf bytes by running per-class
 * ObjectEncoders that add fields tagged by a ProtobufAttribute. One test feeds it the generated
 * encoders for the transport's ClientMetrics types and compares its output with the protobuf
 * library's own serialisation. Another checks the exact bytes for each wire type. A third checks
 * the error for a value that has no encoder.
 */
package app.protobuf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.datatransport.runtime.AutoProtoEncoderDoNotUseEncoder;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import org.junit.Test;

public class ProtobufEncoderTest {
    /**
     * Gathers what the encoder writes into a byte array so the tests can compare raw bytes.
     */
    private static byte[] encode(ProtobufEncoder encoder, ClientMetrics metrics) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        encoder.encode(metrics, out);
        return out.toByteArray();
    }

    /**
     * The property carries only the protobuf tag; the name "f" + tag never reaches the wire bytes.
     */
    private static FieldDescriptor field(int tag) {
        return FieldDescriptor.builder("f" + tag).withProperty(new ProtobufAttribute(tag)).build();
    }

    @Test
    public void encodesNestedRepeatedAndEnumFieldsAsTheLibraryDoes() throws Exception {
        ProtobufEncoder.ProtobufConfigurator config = new ProtobufEncoder.ProtobufConfigurator();
        // Fills the configurator's object and value encoder maps, which the constructor below
        // takes along with the fallback encoder.
        AutoProtoEncoderDoNotUseEncoder.CONFIG.configure(config);
        ProtobufEncoder encoder = new ProtobufEncoder(config.objectEncoders, config.valueEncoders,
                ProtobufEncoder.ProtobufConfigurator.FALLBACK_ENCODER);
        // An end time of 1_700_000_000_000 needs a varint of several bytes, and "sé" holds a
        // two-byte UTF-8 character, so lengths and varints are checked beyond one byte.
        ClientMetrics metrics = ClientMetrics.newBuilder()
                .setWindow(TimeWindow.newBuilder().setStartMs(300).setEndMs(1_700_000_000_000L).build())
                .addLogSourceMetrics(LogSourceMetrics.newBuilder().setLogSource("sé")
                        .addLogEventDropped(LogEventDropped.newBuilder().setEventsDroppedCount(7)
                                .setReason(LogEventDropped.Reason.CACHE_FULL).build())
                        .build())
                .setAppNamespace("app")
                .build();

        assertArrayEquals(metrics.toByteArray(), encode(encoder, metrics));
    }

    @Test
    public void writesVarintsStringsMapsAndFixedWidthValues() throws Exception {
        HashMap<Class<?>, com.google.firebase.encoders.ObjectEncoder<?>> objectEncoders = new HashMap<>();
        objectEncoders.put(ClientMetrics.class, (com.google.firebase.encoders.ObjectEncoder<ClientMetrics>) (m, ctx) -> ctx
                .add(field(1), 300)
                .add(field(3), "hi")
                .add(field(3), Collections.singletonMap("k", 5))
                .add(field(4), 1.0d)
                .add(field(5), 0));
        ProtobufEncoder encoder = new ProtobufEncoder(objectEncoders, new HashMap<>(),
                ProtobufEncoder.ProtobufConfigurator.FALLBACK_ENCODER);

        // Tag 1 with 300 gives key 0x08, then 0xAC 0x02 (the low seven bits 0x2C with the
        // continuation bit set, then 300 >> 7 = 2). "hi" under tag 3 gives key 0x1A and length 2.
        // The map entry is a nested message under tag 3 holding key "k" as field 1 and value 5 as
        // field 2. The tag 4 double is fixed64 (key 0x21) holding 1.0 in little-endian order. Tag
        // 5 with 0 writes nothing.
        byte[] expected = {0x08, (byte) 0xAC, 0x02, 0x1A, 0x02, 0x68, 0x69, 0x1A, 0x05, 0x0A, 0x01, 0x6B, 0x10, 0x05,
                0x21, 0, 0, 0, 0, 0, 0, (byte) 0xF0, 0x3F};
        assertArrayEquals(expected, encode(encoder, ClientMetrics.getDefaultInstance()));
    }

    @Test
    public void refusesTypesWithoutAnEncoder() {
        HashMap<Class<?>, com.google.firebase.encoders.ObjectEncoder<?>> objectEncoders = new HashMap<>();
        // A Class value, here the class of StringBuilder[], has neither an object encoder nor a
        // value encoder.
        objectEncoders.put(ClientMetrics.class, (com.google.firebase.encoders.ObjectEncoder<ClientMetrics>) (m, ctx) -> ctx
                .add(field(2), new StringBuilder[0].getClass()));
        ProtobufEncoder encoder = new ProtobufEncoder(objectEncoders, new HashMap<>(),
                ProtobufEncoder.ProtobufConfigurator.FALLBACK_ENCODER);

        EncodingException e = assertThrows(EncodingException.class, () -> encode(encoder, ClientMetrics.getDefaultInstance()));
        assertEquals("Couldn't find encoder for type java.lang.Class", e.getMessage());
        // With empty maps, even the top-level ClientMetrics has no encoder, so it is refused as
        // well.
        assertThrows(EncodingException.class, () -> encode(new ProtobufEncoder(new HashMap<>(), new HashMap<>(),
                ProtobufEncoder.ProtobufConfigurator.FALLBACK_ENCODER), ClientMetrics.getDefaultInstance()));
    }
}
