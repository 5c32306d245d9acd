package com.yalantis.ucrop;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for uCrop's crop screen (uCrop is not served).
 */
public class UCropActivity extends AppCompatActivity {
}
