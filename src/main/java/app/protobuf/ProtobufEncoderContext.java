/*
 * Writes objects to an output stream as protobuf wire-format fields. encodeObject picks the
 * encoding from the value's class: length-delimited for text and bytes, fixed 8 or 4 bytes for
 * double and float, and a varint for other numbers and booleans. Other classes go to a registered
 * object encoder as a nested message, to a value encoder through the shared ValueEncoderContext,
 * or to the fallback. Nested messages are measured first by pointing output at a
 * CountingOutputStream and then written for real. output is therefore mutable state, and one
 * context can serve only one encode at a time.
 */
package app.protobuf;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

public final class ProtobufEncoderContext implements ObjectEncoderContext {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Tags 1 and 2 give each map entry the key and value fields of a protobuf map-entry message.
     */
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    public static final ObjectEncoder<Map.Entry<?, ?>> MAP_ENTRY_ENCODER;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final ValueEncoderContext valueEncoderContext;
    public OutputStream output;

    static {
        KEY_DESCRIPTOR = FieldDescriptor.builder("key").withProperty(new ProtobufAttribute(1)).build();
        VALUE_DESCRIPTOR = FieldDescriptor.builder("value").withProperty(new ProtobufAttribute(2)).build();
        // The entry is added through add, which skips nulls and default values. A zero key or
        // value is therefore left out of its entry message.
        MAP_ENTRY_ENCODER = (entry, context) -> {
            context.add(KEY_DESCRIPTOR, entry.getKey());
            context.add(VALUE_DESCRIPTOR, entry.getValue());
        };
    }

    public ProtobufEncoderContext(ByteArrayOutputStream outputStream, Map<Class<?>, ObjectEncoder<?>> map, Map<Class<?>, ValueEncoder<?>> map2, ObjectEncoder<Object> dVar) {
        this.objectEncoders = map;
        this.valueEncoders = map2;
        this.fallbackEncoder = dVar;
        this.valueEncoderContext = new ValueEncoderContext(this);
        this.output = outputStream;
    }

    /**
     * Throws if the descriptor carries no Protobuf property, so every field written through this
     * context needs a tag.
     */
    public static int getTag(FieldDescriptor fieldDescriptor) {
        Protobuf protobuf = (Protobuf) fieldDescriptor.getProperty(Protobuf.class);
        if (protobuf != null) {
            return protobuf.tag();
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    /**
     * When skipDefault is set, default values are dropped: empty text or bytes, numeric zero,
     * false, and nested messages that encode to zero bytes. A null value is always skipped,
     * whatever skipDefault says.
     */
    public final ProtobufEncoderContext encodeObject(FieldDescriptor fieldDescriptor, Object obj, boolean skipDefault) throws IOException {
        if (obj == null) {
            return this;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (!skipDefault || charSequence.length() != 0) {
                // The key is tag << 3 | wire type, and wire type 2 means length-delimited. For tag
                // 3 the key is 26, followed by the byte count and the UTF-8 bytes. The count is of
                // bytes, not chars, so "é" counts as 2.
                writeVarint32((getTag(fieldDescriptor) << 3) | 2);
                byte[] bytes = charSequence.toString().getBytes(UTF8);
                writeVarint32(bytes.length);
                this.output.write(bytes);
                return this;
            }
            return this;
        } else if (obj instanceof Collection) {
            for (Object element : (Collection) obj) {
                // Each element becomes its own field with the same tag. Elements pass false, so
                // even empty or zero elements are written and the element count is kept.
                encodeObject(fieldDescriptor, element, false);
            }
            return this;
        } else if (obj instanceof Map) {
            // Each map entry is written as a nested message.
            for (Object entry : ((Map) obj).entrySet()) {
                // Each entry is measured and framed like any nested message, under the map field's
                // own tag.
                encodeNested(MAP_ENTRY_ENCODER, fieldDescriptor, entry, false);
            }
            return this;
        } else if (obj instanceof Double) {
            double doubleValue = ((Double) obj).doubleValue();
            if (!skipDefault || doubleValue != 0.0d) {
                // Wire type 1 is a fixed 8-byte little-endian double, so tag 2 gives key byte 17
                // followed by 8 bytes.
                writeVarint32((getTag(fieldDescriptor) << 3) | 1);
                this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
                return this;
            }
            return this;
        } else if (obj instanceof Float) {
            float floatValue = ((Float) obj).floatValue();
            if (!skipDefault || floatValue != 0.0f) {
                // Wire type 5 is a fixed 4-byte little-endian float.
                writeVarint32((getTag(fieldDescriptor) << 3) | 5);
                this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
                return this;
            }
            return this;
        } else if (obj instanceof Number) {
            // Any other Number, such as Integer, Long or Short, is widened to long and written as
            // a varint, so a negative value takes ten bytes.
            long longValue = ((Number) obj).longValue();
            if (!skipDefault || longValue != 0) {
                Protobuf protobuf = (Protobuf) fieldDescriptor.getProperty(Protobuf.class);
                if (protobuf != null) {
                    writeVarint32((protobuf.tag() << 3) | 0);
                    writeVarint64(longValue);
                    return this;
                }
                throw new EncodingException("Field has no @Protobuf config");
            }
            return this;
        } else if (obj instanceof Boolean) {
            // A boolean becomes varint 1 or 0, and false is dropped when defaults are skipped.
            encodeInt(fieldDescriptor, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefault);
            return this;
        } else {
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                if (!skipDefault || bArr.length != 0) {
                    writeVarint32((getTag(fieldDescriptor) << 3) | 2);
                    writeVarint32(bArr.length);
                    this.output.write(bArr);
                    return this;
                }
                return this;
            }
            // Lookups use the exact class. Object encoders win over value encoders, and both win
            // over the enum rules below, so a registered encoder replaces an enum's default
            // number.
            ObjectEncoder objectEncoder = this.objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                encodeNested(objectEncoder, fieldDescriptor, obj, skipDefault);
                return this;
            }
            ValueEncoder valueEncoder = this.valueEncoders.get(obj.getClass());
            if (valueEncoder != null) {
                // The one value context is reused, so its flag, field and skipDefault are reset
                // before each value encoder runs.
                ValueEncoderContext context = this.valueEncoderContext;
                context.encoded = false;
                context.field = fieldDescriptor;
                context.skipDefault = skipDefault;
                valueEncoder.encode(obj, context);
                return this;
            } else if (obj instanceof ProtoEnum) {
                // Enums always skip their zero value, whatever the caller passed. A ProtoEnum uses
                // its declared number; other enums use their ordinal, so the first constant (0) is
                // not written.
                encodeInt(fieldDescriptor, ((ProtoEnum) obj).getNumber(), true);
                return this;
            } else if (obj instanceof Enum) {
                encodeInt(fieldDescriptor, ((Enum) obj).ordinal(), true);
                return this;
            } else {
                // The fallback runs inside encodeNested. The default fallback therefore throws
                // during the counting pass, before any byte of this field reaches the real stream.
                encodeNested(this.fallbackEncoder, fieldDescriptor, obj, skipDefault);
                return this;
            }
        }
    }

    /**
     * Same encoding as the Double branch above, for callers holding a primitive double.
     */
    public final void encodeDouble(FieldDescriptor fieldDescriptor, double d2, boolean skipDefault) throws IOException {
        if (skipDefault && d2 == 0.0d) {
            return;
        }
        writeVarint32((getTag(fieldDescriptor) << 3) | 1);
        this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d2).array());
    }

    /**
     * A negative int goes through writeVarint32 and takes five bytes, while the same value passed
     * as a Number takes ten.
     */
    public final void encodeInt(FieldDescriptor fieldDescriptor, int i, boolean skipDefault) throws IOException {
        if (!skipDefault || i != 0) {
            Protobuf protobuf = (Protobuf) fieldDescriptor.getProperty(Protobuf.class);
            if (protobuf != null) {
                writeVarint32((protobuf.tag() << 3) | 0);
                writeVarint32(i);
                return;
            }
            throw new EncodingException("Field has no @Protobuf config");
        }
    }

    /** Encodes the object once into a counting stream to learn its length, then writes it length-delimited. */
    public final void encodeNested(ObjectEncoder objectEncoder, FieldDescriptor fieldDescriptor, Object obj, boolean skipDefault) throws IOException {
        long length;
        try (CountingOutputStream countingOutputStream = new CountingOutputStream()) {
            OutputStream outputStream = this.output;
            // While output points at the counter, all writes by the encoder, including those of
            // deeper nested objects, are only counted. The finally block restores the real stream
            // even if the encoder throws.
            this.output = countingOutputStream;
            try {
                objectEncoder.encode(obj, this);
            } finally {
                this.output = outputStream;
            }
            length = countingOutputStream.count;
        }
        // The encoder runs a second time for the real write, so it must produce the same bytes on
        // both passes. If defaults are skipped and the length is 0, no tag, length or body is
        // written at all.
        if (!skipDefault || length != 0) {
            writeVarint32((getTag(fieldDescriptor) << 3) | 2);
            // The count is a long, so the length is written with the 64-bit varint writer.
            writeVarint64(length);
            objectEncoder.encode(obj, this);
        }
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        // Object fields added through this interface skip default values.
        return encodeObject(fieldDescriptor, obj, true);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean z) throws IOException {
        encodeInt(fieldDescriptor, z ? 1 : 0, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double d2) throws IOException {
        encodeDouble(fieldDescriptor, d2, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int i) throws IOException {
        encodeInt(fieldDescriptor, i, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long j) throws IOException {
        // A zero long is always skipped. tag << 3 alone gives wire type 0 (varint), and -1 takes
        // ten bytes.
        if (j != 0) {
            Protobuf protobuf = (Protobuf) fieldDescriptor.getProperty(Protobuf.class);
            if (protobuf != null) {
                writeVarint32(protobuf.tag() << 3);
                writeVarint64(j);
                return this;
            }
            throw new EncodingException("Field has no @Protobuf config");
        }
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, float f) throws IOException {
        // The float is boxed, so it takes the Float branch of encodeObject.
        return encodeObject(fieldDescriptor, f, true);
    }

    @Override
    public final ObjectEncoderContext add(String name, Object obj) throws IOException {
        // These name-only overloads work only if the descriptor built from the name carries a
        // Protobuf property; otherwise the tag lookup throws.
        return add(FieldDescriptor.of(name), obj);
    }

    @Override
    public final ObjectEncoderContext add(String name, double d2) throws IOException {
        return add(FieldDescriptor.of(name), d2);
    }

    @Override
    public final ObjectEncoderContext add(String name, int i) throws IOException {
        return add(FieldDescriptor.of(name), i);
    }

    @Override
    public final ObjectEncoderContext add(String name, long j) throws IOException {
        return add(FieldDescriptor.of(name), j);
    }

    @Override
    public final ObjectEncoderContext add(String name, boolean z) throws IOException {
        return add(FieldDescriptor.of(name), z);
    }

    /** Writes the object's fields into the current message, with no tag or length of its own. */
    @Override
    public final ObjectEncoderContext inline(Object obj) throws IOException {
        // Unlike encodeObject, this has no null check and no value-encoder or enum rules: it uses
        // either the object encoder for the exact class or the fallback.
        ObjectEncoder objectEncoder = this.objectEncoders.get(obj.getClass());
        (objectEncoder != null ? objectEncoder : this.fallbackEncoder).encode(obj, this);
        return this;
    }

    @Override
    public final ObjectEncoderContext nested(String name) throws IOException {
        return nested(FieldDescriptor.of(name));
    }

    /** Protobuf needs each nested message's length up front, so nested contexts are not offered. */
    @Override
    public final ObjectEncoderContext nested(FieldDescriptor fieldDescriptor) throws IOException {
        throw new EncodingException("nested() is not implemented for protobuf encoding.");
    }

    /** Writes the value as an unsigned base-128 varint. */
    public final void writeVarint32(int i) throws IOException {
        while (true) {
            // -128 masks every bit above the low seven. When none are set, the final byte goes out
            // without the continuation bit. For 300, it writes (44 | 128) = 172 and then 2.
            if ((i & -128) == 0) {
                this.output.write(i & 127);
                return;
            } else {
                this.output.write((i & 127) | 128);
                // The unsigned shift lets a negative int finish after five bytes.
                i >>>= 7;
            }
        }
    }

    /** Writes the value as an unsigned base-128 varint. */
    public final void writeVarint64(long j) throws IOException {
        while (true) {
            if ((j & -128) == 0) {
                // Only the low seven bits of each cast are used, so narrowing to int loses
                // nothing. A negative long ends after ten bytes.
                this.output.write(((int) j) & 127);
                return;
            } else {
                this.output.write((((int) j) & 127) | 128);
                j >>>= 7;
            }
        }
    }
}
