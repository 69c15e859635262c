package com.lib.common.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity with no layout of its own, for trampolines.
 */
public class SimpleActivity extends AppCompatActivity {
}
