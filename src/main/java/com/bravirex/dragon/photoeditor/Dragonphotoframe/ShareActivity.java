// SKELETON
package com.bravirex.dragon.photoeditor.Dragonphotoframe;

import androidx.appcompat.app.AppCompatActivity;

public class ShareActivity extends AppCompatActivity {
}
