/*
 * Lets an encoder measure how many bytes a write sequence would produce without storing any of
 * them.
 */
package app.protobuf;

import java.io.OutputStream;

/** Discards all bytes and only counts how many were written. */
public final class CountingOutputStream extends OutputStream {
    /**
     * Never reset, so each measurement needs a fresh instance.
     */
    public long count = 0;

    @Override
    public final void write(int i) {
        this.count++;
    }

    @Override
    public final void write(byte[] bArr) {
        this.count += (long) bArr.length;
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) {
        boolean z = true;
        // The offset may equal the array length, which is an empty tail. A negative offset or
        // length, or a range past the end, throws; the i3 < 0 test catches int overflow of offset
        // plus length. For example, offset 8 and length 4 on a 10-byte array gives 12, which is
        // over 10, so it throws.
        if (i < 0 || i > bArr.length)
            z = false;
        if (!z || i2 < 0) {
            throw new IndexOutOfBoundsException();
        }
        int i3 = i + i2;
        if (i3 > bArr.length || i3 < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.count += (long) i2;
    }
}
