/*
 * Checks that MutableState and MutableFloatState read their values from their records and print
 * them as "Name(value=…)@hashCode".
 */
package runtime;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StateTest {

    @Test
    public void statesReadAndPrintTheirValues() {
        MutableState<Object> state = new MutableState<>("7", StructuralEqualityPolicy.INSTANCE);
        assertEquals("7", state.getValue());
        assertEquals("MutableState(value=7)@" + state.hashCode(), state.toString());

        MutableFloatState typed = new MutableFloatState();
        // The record is set directly, so the value comes from it without any snapshot.
        typed.current = new MutableFloatState.FloatStateRecord(1.5f);
        assertEquals(1.5f, typed.getValue(), 0f);
        assertEquals("MutableFloatState(value=1.5)@" + typed.hashCode(), typed.toString());
    }
}
