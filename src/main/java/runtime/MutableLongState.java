package runtime;

/**
 * Exposes current as its record. The record's value is final, so a new value needs a new record.
 */
public class MutableLongState extends A0.d_2 {
    public LongStateRecord current;

    @Override
    public final x.g_2 Y() {
        return this.current;
    }

    @Override
    public final String toString() {
        return "MutableLongState(value=" + x.f_2.a(this.current).value + ")@" + hashCode();
    }

    public static final class LongStateRecord extends x.g_2 {
        public final long value;

        public LongStateRecord(long value) {
            this.value = value;
        }
    }
}
