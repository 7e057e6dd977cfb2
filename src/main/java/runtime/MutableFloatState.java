package runtime;

/**
 * Exposes current as its record. The record's value is final, so a new value needs a new record.
 */
public class MutableFloatState extends A0.d_2 {
    public FloatStateRecord current;

    @Override
    public final x.g_2 Y() {
        return this.current;
    }

    @Override
    public final String toString() {
        return "MutableFloatState(value=" + x.f_2.a(this.current).value + ")@" + hashCode();
    }

    /**
     * Reads through x.f_2.e with this state passed along, while toString reads through x.f_2.a.
     */
    public final float getValue() {
        return x.f_2.e(this.current, this).value;
    }

    public static final class FloatStateRecord extends x.g_2 {
        public final float value;

        public FloatStateRecord(float value) {
            this.value = value;
        }
    }
}
