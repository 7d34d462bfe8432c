/*
 * Lets a ValueEncoder write exactly one value into the field that ProtobufEncoderContext set on it
 * just before the call. Each add forwards to the owning context with the stored field and
 * skipDefault flag. The encoded flag turns a second add within the same call into an
 * EncodingException. The owner clears that flag before each value encoder runs.
 */
package app.protobuf;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

public final class ValueEncoderContext implements com.google.firebase.encoders.ValueEncoderContext {
    /**
     * Cleared by the owner before each use and set by the first add.
     */
    public boolean encoded = false;
    public boolean skipDefault = false;
    public FieldDescriptor field;
    public final ProtobufEncoderContext objectEncoderContext;

    public ValueEncoderContext(ProtobufEncoderContext protobufEncoderContext) {
        this.objectEncoderContext = protobufEncoderContext;
    }

    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(String str) throws IOException {
        if (!this.encoded) {
            this.encoded = true;
            ProtobufEncoderContext protobufEncoderContext = this.objectEncoderContext;
            FieldDescriptor fieldDescriptor = this.field;
            boolean z = this.skipDefault;
            // The string takes the text branch, so an empty string is dropped when skipDefault is
            // set.
            protobufEncoderContext.encodeObject(fieldDescriptor, str, z);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(boolean z) throws IOException {
        if (!this.encoded) {
            this.encoded = true;
            ProtobufEncoderContext protobufEncoderContext = this.objectEncoderContext;
            FieldDescriptor fieldDescriptor = this.field;
            boolean z2 = this.skipDefault;
            // Written as varint 1 or 0, so false is dropped when defaults are skipped.
            protobufEncoderContext.encodeInt(fieldDescriptor, z ? 1 : 0, z2);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(float value) throws IOException {
        return addValue(value);
    }

    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(double value) throws IOException {
        return addValue(value);
    }

    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(int value) throws IOException {
        return addValue(value);
    }

    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(long value) throws IOException {
        return addValue(value);
    }

    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(byte[] value) throws IOException {
        return addValue(value);
    }

    /**
     * Values are boxed so encodeObject picks the wire type: float gives fixed 4 bytes, double
     * fixed 8 bytes, int and long a 64-bit varint, and byte[] length-delimited. A negative int
     * therefore takes ten bytes here.
     */
    private com.google.firebase.encoders.ValueEncoderContext addValue(Object value) throws IOException {
        if (this.encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
        this.objectEncoderContext.encodeObject(this.field, value, this.skipDefault);
        return this;
    }
}
