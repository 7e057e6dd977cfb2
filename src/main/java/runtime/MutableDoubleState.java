package runtime;

/**
 * Exposes current as its record. The record's value is final, so a new value needs a new record.
 */
public class MutableDoubleState extends A0.d_2 {
    public DoubleStateRecord current;

    @Override
    public final x.g_2 Y() {
        return this.current;
    }

    @Override
    public final String toString() {
        return "MutableDoubleState(value=" + x.f_2.a(this.current).value + ")@" + hashCode();
    }

    public static final class DoubleStateRecord extends x.g_2 {
        public final double value;

        public DoubleStateRecord(double value) {
            this.value = value;
        }
    }
}
