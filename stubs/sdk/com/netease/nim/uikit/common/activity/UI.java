package com.netease.nim.uikit.common.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for the NetEase UI kit's base activity UI (the kit is not served). */
public abstract class UI extends AppCompatActivity {
}
