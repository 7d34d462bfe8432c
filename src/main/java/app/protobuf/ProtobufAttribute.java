/*
 * Supplies a Protobuf annotation value at runtime, so a FieldDescriptor can carry a field tag
 * without a declared annotation. ProtobufEncoderContext reads the tag back through getProperty,
 * and the integer encoding is always DEFAULT.
 */
package app.protobuf;

import com.google.firebase.encoders.proto.Protobuf;

import java.lang.annotation.Annotation;

public final class ProtobufAttribute implements Protobuf {
    /**
     * The protobuf field number that the encoder shifts left by three and combines with a wire
     * type.
     */
    public final int tag;

    public ProtobufAttribute(int i) {
        this.tag = i;
    }

    @Override
    public final int tag() {
        return this.tag;
    }

    @Override
    public final Protobuf.IntEncoding intEncoding() {
        return Protobuf.IntEncoding.DEFAULT;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Protobuf)) {
            return false;
        }
        ProtobufAttribute protobufAttribute = (ProtobufAttribute) obj;
        // Since intEncoding is always DEFAULT, equality comes down to the tag alone.
        if (this.tag == protobufAttribute.tag && Protobuf.IntEncoding.DEFAULT.equals(Protobuf.IntEncoding.DEFAULT)) {
            return true;
        }
        return false;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }

    @Override
    public final int hashCode() {
        // Combines the tag and the DEFAULT encoding's hash with fixed constants, so equal tags
        // always give equal hashes, as equals requires.
        return (this.tag ^ 0xde0d66) + (Protobuf.IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + Protobuf.IntEncoding.DEFAULT + ")";
    }
}
