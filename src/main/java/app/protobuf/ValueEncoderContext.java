package app.protobuf;

import java.io.IOException;

/**
 * Lets a value encoder emit a single primitive under the field and skipDefault that encodeObject
 * set.
 */
public final class ValueEncoderContext implements t6.g_2 {
    public boolean encoded = false;
    public boolean skipDefault = false;
    public t6.c_2 field;
    public final ProtobufEncoderContext objectEncoderContext;

    public ValueEncoderContext(ProtobufEncoderContext protobufEncoderContext) {
        this.objectEncoderContext = protobufEncoderContext;
    }

    @Override
    public final t6.g_2 f(String str) throws IOException {
        // encoded enforces one value per use. A second write throws until encodeObject resets the
        // flag.
        if (!this.encoded) {
            this.encoded = true;
            ProtobufEncoderContext protobufEncoderContext = this.objectEncoderContext;
            t6.c_2 fieldDescriptor = this.field;
            boolean z = this.skipDefault;
            protobufEncoderContext.encodeObject(fieldDescriptor, str, z);
            return this;
        }
        throw new t6.b_2("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override
    public final t6.g_2 g(boolean z) throws IOException {
        if (!this.encoded) {
            this.encoded = true;
            ProtobufEncoderContext protobufEncoderContext = this.objectEncoderContext;
            t6.c_2 fieldDescriptor = this.field;
            boolean z2 = this.skipDefault;
            // A boolean is written as varint 0 or 1. false is omitted when skipDefault is set.
            protobufEncoderContext.encodeInt(fieldDescriptor, z ? 1 : 0, z2);
            return this;
        }
        throw new t6.b_2("Cannot encode a second value in the ValueEncoderContext");
    }
}
