package investment;

import android.view.View;

/** CalculatorFragment's action button (not the app.facebook fetcher): recomputes the results. */
public final class FacebookInstallFetcher implements View.OnClickListener {
    private final CalculatorFragment fragment;

    public FacebookInstallFetcher(CalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.updateResult();
    }
}
