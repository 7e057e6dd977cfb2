/*
 * Narrows LayoutTouchListener's constructor to InvestmentFragment; the behaviour is inherited
 * unchanged.
 */
package investment;

/** InvestmentFragment's outer layout: a touch hides the keyboard and goes on, as in CalculatorFragment. */
public final class OuterTouchListener extends LayoutTouchListener {

    public OuterTouchListener(InvestmentFragment fragment) {
        super(fragment);
    }
}
