package app.protobuf;

/**
 * Fallback for types with no registered encoder. It always throws and names the class.
 */
public final class UnsupportedTypeEncoder implements t6.d {
    @Override
    public final void a(Object obj, Object obj2) {
        StringBuilder sb = new StringBuilder("Couldn't find encoder for type ");
        sb.append(obj.getClass().getCanonicalName());
        throw new t6.b_2(sb.toString());
    }
}
