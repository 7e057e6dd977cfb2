package runtime;

/**
 * Exposes current as its record. The record's value is final, so a new value needs a new record.
 */
public class MutableIntState extends A0.d_2 {
    public IntStateRecord current;

    @Override
    public final x.g_2 Y() {
        return this.current;
    }

    @Override
    public final String toString() {
        return "MutableIntState(value=" + x.f_2.a(this.current).value + ")@" + hashCode();
    }

    public static final class IntStateRecord extends x.g_2 {
        public final int value;

        public IntStateRecord(int value) {
            this.value = value;
        }
    }
}
