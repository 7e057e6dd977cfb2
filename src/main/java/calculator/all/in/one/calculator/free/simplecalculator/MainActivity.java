/*
 * Inflates activity_main and sends every button through open. open tells a screen from a fragment
 * by the ".UIScreen." segment in the tag: screens start through an explicit Intent, and anything
 * else is instantiated by the fragment factory into fragment_container.
 */
package calculator.all.in.one.calculator.free.simplecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The launcher: each button names a screen or a fragment in its tag. A screen is started; a
 * fragment is shown below the buttons.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void open(View button) {
        // The tag must be a non-null String holding a full class name, or the cast or contains
        // throws.
        String name = (String) button.getTag();
        if (name.contains(".UIScreen.")) {
            startActivity(new Intent().setClassName(this, name));
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        // commitNow applies the replacement before open returns, replacing whichever fragment was
        // shown.
        manager.beginTransaction()
                .replace(R.id.fragment_container, manager.getFragmentFactory().instantiate(getClassLoader(), name))
                .commitNow();
    }
}
