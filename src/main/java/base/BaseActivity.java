package base;

import androidx.appcompat.app.AppCompatActivity;

/** The calculator screens' superclass. */
public class BaseActivity extends AppCompatActivity {
}
