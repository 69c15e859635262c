package com.to.withdraw.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the withdraw module's pages.
 */
public class BaseWithdrawActivity extends AppCompatActivity {
}
