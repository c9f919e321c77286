// SKELETON
package com.bravirex.dragon.photoeditor.Dragonphotoframe;

import androidx.appcompat.app.AppCompatActivity;

public class FrameActivity extends AppCompatActivity {
    public static int selectedStickerRes;
}
